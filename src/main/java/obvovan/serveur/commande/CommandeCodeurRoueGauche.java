/*
 * Writes and reports the left wheel's encoder through one shared instance. The information option
 * alone reads without changing anything. Without it the first parameter is stored. Return or
 * information produces a one-message reply, and in every other case traite gives null.
 */
package obvovan.serveur.commande;

import obvovan.Obvovan;
import obvovan.communication.Message;
import obvovan.communication.Options;
import obvovan.communication.Parametres;
import obvovan.communication.Protocole;
import obvovan.robot.Robot;
import obvovan.serveur.Client;

public final class CommandeCodeurRoueGauche implements ICommande {

    public static final CommandeCodeurRoueGauche INSTANCE = new CommandeCodeurRoueGauche();

    private final short cmdProtocole;

    private CommandeCodeurRoueGauche() {
        this.cmdProtocole = Short.parseShort(Obvovan.PROTOCOLE.getString("CMD_CODEUR_RG"));
    }

    @Override
    public Message[] traite(Client client, Robot robot, Options options, Parametres parametres) {
        Message messages[] = null;

        // With only the information option set, the encoder is left as it is and just read back.
        if (!(options.stipule(Protocole.OPTION_INFORMATION))) {
            robot.roueGauche.fixeCodeur(parametres.donneParametre(0));
        }

        // Example: options with return but not information set the encoder from parameter 0, then
        // reply with the stored value.
        if ((options.stipule(Protocole.OPTION_RETOUR)) || (options.stipule(Protocole.OPTION_INFORMATION))) {
            messages = new Message[1];
            messages[0] = new Message(this.cmdProtocole, Protocole.OPTION_NULL, new Parametres((int) robot.roueGauche.donneCodeur()));
        }

        return messages;
    }

}
