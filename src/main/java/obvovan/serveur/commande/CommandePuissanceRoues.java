package obvovan.serveur.commande;

import obvovan.Obvovan;
import obvovan.communication.Message;
import obvovan.communication.Options;
import obvovan.communication.Parametres;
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

        if (!(options.stipule((short) 2))) {
            robot.roueGauche.fixePuissance(parametres.donneParametre(0));
            robot.roueDroite.fixePuissance(parametres.donneParametre(1));
        }

        if ((options.stipule((short) 1)) || (options.stipule((short) 2))) {
            messages = new Message[1];
            messages[0] = new Message(this.cmdProtocole, (short) 0, new Parametres(robot.roueGauche.donnePuissance(), robot.roueDroite.donnePuissance()));
        }

        return messages;
    }

}
