/*
 * Answers a battery-level query for one battery, selected by index at construction. The
 * constructor resolves the reply's command code from that index, and traite ignores its options
 * and parameters, always returning one message with that battery's level.
 */
package obvovan.serveur.commande;

import obvovan.Obvovan;
import obvovan.communication.Message;
import obvovan.communication.Options;
import obvovan.communication.Parametres;
import obvovan.communication.Protocole;
import obvovan.robot.Robot;
import obvovan.serveur.Client;

public class CommandeBatterieNiveau implements ICommande {

    private final int id;
    private final short cmdProtocole;

    public CommandeBatterieNiveau(int id) {
        this.id = id;
        // Index 2 reads key CMD_BATTERIE_NIVEAU_2; parseShort throws if the stored text is not a
        // short.
        this.cmdProtocole = Short.parseShort(Obvovan.PROTOCOLE.getString("CMD_BATTERIE_NIVEAU_" + this.id));
    }

    @Override
    public Message[] traite(Client client, Robot robot, Options options, Parametres parametres) {
        Message[] messages =
        {
            new Message(this.cmdProtocole, Protocole.OPTION_NULL, new Parametres(robot.donneBatterie(this.id).donneNiveau()))
        };
        return messages;
    }

}
