/*
 * Writes and reports the right wheel's power through one shared instance. Unless the information
 * option is set, the first parameter becomes the power. With the return or information option, the
 * current power is replied; otherwise traite returns null.
 */
package obvovan.serveur.commande;

import obvovan.Obvovan;
import obvovan.communication.Message;
import obvovan.communication.Options;
import obvovan.communication.Parametres;
import obvovan.communication.Protocole;
import obvovan.robot.Robot;
import obvovan.serveur.Client;

public final class CommandePuissanceRoueDroite implements ICommande {

    /**
     * Created when the class loads, so the command code lookup happens once.
     */
    public static final CommandePuissanceRoueDroite INSTANCE = new CommandePuissanceRoueDroite();

    private final short cmdProtocole;

    private CommandePuissanceRoueDroite() {
        this.cmdProtocole = Short.parseShort(Obvovan.PROTOCOLE.getString("CMD_PUISSANCE_RD"));
    }

    @Override
    public Message[] traite(Client client, Robot robot, Options options, Parametres parametres) {
        Message[] messages = null;

        if (!(options.stipule(Protocole.OPTION_INFORMATION))) {
            robot.roueDroite.fixePuissance(parametres.donneParametre(0));
        }

        // Evaluated after the write, so with the return option the reply echoes the power just
        // stored.
        if ((options.stipule(Protocole.OPTION_RETOUR)) || (options.stipule(Protocole.OPTION_INFORMATION))) {
            // The power is packed as read, with no cast, unlike the encoder commands.
            messages = new Message[]{new Message(this.cmdProtocole, Protocole.OPTION_NULL, new Parametres(robot.roueDroite.donnePuissance()))};
        }

        return messages;
    }

}
