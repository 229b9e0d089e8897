/*
 * Answers a query for one brightness sensor, selected by index at construction. traite ignores
 * options and parameters and always returns one message with that sensor's reading, tagged with
 * the command code resolved for the index.
 */
package obvovan.serveur.commande;

import obvovan.Obvovan;
import obvovan.communication.Message;
import obvovan.communication.Options;
import obvovan.communication.Parametres;
import obvovan.communication.Protocole;
import obvovan.robot.Robot;
import obvovan.serveur.Client;

/**
 * Capteur de luminosité
 */
public final class CommandeLuminosite implements ICommande {

    private final int id;
    private final short cmdProtocole;

    public CommandeLuminosite(int id) {
        this.id = id;
        // Index 3 reads key CMD_LUMINOSITE_3; parseShort throws if the value is not a short.
        this.cmdProtocole = Short.parseShort(Obvovan.PROTOCOLE.getString("CMD_LUMINOSITE_" + this.id));
    }

    @Override
    public Message[] traite(Client client, Robot robot, Options options, Parametres parametres) {
        Message[] messages =
        {
            new Message(this.cmdProtocole, Protocole.OPTION_NULL, new Parametres(robot.donneLuminosite(this.id).donneLuminosite()))
        };
        return messages;
    }

}
