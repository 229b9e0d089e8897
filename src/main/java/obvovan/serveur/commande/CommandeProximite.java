/*
 * Answers a query for one proximity sensor, selected by index at construction. The command code is
 * resolved once from the index. Each call returns exactly one message holding that sensor's
 * current reading.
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
 * Capteur de proximité
 */
public final class CommandeProximite implements ICommande {

    private final int id;
    private final short cmdProtocole;

    /**
     * Constructeur
     */
    public CommandeProximite(int id) {
        this.id = id;
        // Index 0 reads key CMD_PROXIMITE_0; parseShort throws if the stored text is not a short.
        this.cmdProtocole = Short.parseShort(Obvovan.PROTOCOLE.getString("CMD_PROXIMITE_" + this.id));
    }

    /**
     * Traitement de la commande
     */
    @Override
    public Message[] traite(Client client, Robot robot, Options options, Parametres parametres) {
        // Options and parameters are unused; there is always exactly one reply.
        Message[] messages =
        {
            new Message(this.cmdProtocole, Protocole.OPTION_NULL, new Parametres(robot.donneProximite(this.id).donneProximite()))
        };
        return messages;
    }

}
