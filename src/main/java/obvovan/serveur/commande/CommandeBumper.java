/*
 * Reports the contact state of one bumper, selected by index at construction. traite ignores its
 * options and parameters and always returns a single message carrying that bumper's contact value
 * under the code resolved for the index.
 */
package obvovan.serveur.commande;

import obvovan.Obvovan;
import obvovan.communication.Message;
import obvovan.communication.Options;
import obvovan.communication.Parametres;
import obvovan.communication.Protocole;
import obvovan.robot.Robot;
import obvovan.serveur.Client;

public final class CommandeBumper implements ICommande {

    private final int id;
    private final short cmdProtocole;

    public CommandeBumper(int id) {
        this.id = id;
        // Index 0 reads key CMD_BUMPER_0; a value that is not a short makes parseShort throw.
        this.cmdProtocole = Short.parseShort(Obvovan.PROTOCOLE.getString("CMD_BUMPER_" + this.id));
    }

    @Override
    public Message[] traite(Client client, Robot robot, Options options, Parametres parametres) {
        Message[] messages =
        {
            new Message(this.cmdProtocole, Protocole.OPTION_NULL, new Parametres(robot.donneBumper(this.id).donneContact()))
        };
        return messages;
    }

}
