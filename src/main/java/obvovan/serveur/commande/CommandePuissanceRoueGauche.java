/*
 * Writes and reports the left wheel's power through one shared instance. The information option
 * alone reads without changing anything. Without it, parameter 0 is stored. Return or information
 * yields a one-message reply, and any other case yields null.
 */
package obvovan.serveur.commande;

import obvovan.Obvovan;
import obvovan.communication.Message;
import obvovan.communication.Options;
import obvovan.communication.Parametres;
import obvovan.communication.Protocole;
import obvovan.robot.Robot;
import obvovan.serveur.Client;

public final class CommandePuissanceRoueGauche implements ICommande {

    public static final CommandePuissanceRoueGauche INSTANCE = new CommandePuissanceRoueGauche();

    private final short cmdProtocole;

    private CommandePuissanceRoueGauche() {
        this.cmdProtocole = Short.parseShort(Obvovan.PROTOCOLE.getString("CMD_PUISSANCE_RG"));
    }

    @Override
    public Message[] traite(Client client, Robot robot, Options options, Parametres parametres) {
        Message[] messages = null;

        // With only the information option set, the wheel's power stays as it is and is only read
        // back.
        if (!(options.stipule(Protocole.OPTION_INFORMATION))) {
            robot.roueGauche.fixePuissance(parametres.donneParametre(0));
        }

        // Example: return without information stores parameter 0, then replies with the stored
        // power.
        if ((options.stipule(Protocole.OPTION_RETOUR)) || (options.stipule(Protocole.OPTION_INFORMATION))) {
            messages = new Message[]{new Message(this.cmdProtocole, Protocole.OPTION_NULL, new Parametres(robot.roueGauche.donnePuissance()))};
        }

        return messages;
    }

}
