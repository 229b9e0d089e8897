/*
 * Writes and reports both wheels' power in one command. Parameter 0 goes to the left wheel and
 * parameter 1 to the right, unless the information option is set. With the return or information
 * option, the reply carries left then right power; otherwise traite returns null.
 */
package obvovan.serveur.commande;

import obvovan.Obvovan;
import obvovan.communication.Message;
import obvovan.communication.Options;
import obvovan.communication.Parametres;
import obvovan.communication.Protocole;
import obvovan.robot.Robot;
import obvovan.serveur.Client;

public final class CommandePuissanceRoues implements ICommande {

    public static final CommandePuissanceRoues INSTANCE = new CommandePuissanceRoues();

    private final short cmdProtocole;

    private CommandePuissanceRoues() {
        this.cmdProtocole = Short.parseShort(Obvovan.PROTOCOLE.getString("CMD_PUISSANCE_2R"));
    }

    @Override
    public Message[] traite(Client client, Robot robot, Options options, Parametres parametres) {
        Message messages[] = null;

        // Two parameters are needed here; with the information option neither wheel changes and no
        // parameter is read.
        if (!(options.stipule(Protocole.OPTION_INFORMATION))) {
            robot.roueGauche.fixePuissance(parametres.donneParametre(0));
            robot.roueDroite.fixePuissance(parametres.donneParametre(1));
        }

        if ((options.stipule(Protocole.OPTION_RETOUR)) || (options.stipule(Protocole.OPTION_INFORMATION))) {
            messages = new Message[1];
            // For parameters (50, -50) and the return option, the reply lists the stored left
            // power, then the stored right power.
            messages[0] = new Message(this.cmdProtocole, Protocole.OPTION_NULL, new Parametres(robot.roueGauche.donnePuissance(), robot.roueDroite.donnePuissance()));
        }

        return messages;
    }

}
