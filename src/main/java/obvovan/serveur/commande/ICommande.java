/*
 * Shared contract for server commands: traite acts on the robot and returns reply messages, or
 * null.
 */
package obvovan.serveur.commande;

import obvovan.communication.Message;
import obvovan.communication.Options;
import obvovan.communication.Parametres;
import obvovan.robot.Robot;
import obvovan.serveur.Client;

public interface ICommande
{
    public Message[] traite(Client client, Robot robot, Options options, Parametres parametres);
}
