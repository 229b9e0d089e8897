package obvovan.serveur.commande.camera;

import obvovan.communication.Message;
import obvovan.communication.Options;
import obvovan.communication.Parametres;
import obvovan.robot.Robot;
import obvovan.serveur.Client;
import obvovan.serveur.commande.ICommande;

/**
 * Commande de positionnement de la direction.
 */
public class CommandeCameraDirectionH implements ICommande {
	
	private final int id;
	
	public CommandeCameraDirectionH(int id) {
		this.id = id;
	}
	
	/**
	 * Exécute la commande.
	 * 
	 * @param client Le client envoyant la commande.
	 * @param robot L'instance du robot.
	 * @param options Les options.
	 * @param parametres Les paramètres. 0 : Puissance.
	 * @return Un ensemble de messages renvoyé au client.
	 */
	public Message[] traite(Client client, Robot robot, Options options, Parametres parametres) {
		robot.donneCameraMotorisee(id).fixeDirectionH(parametres.donneParametre(0));
		// No reply is built for this command. It returns null rather than an empty array.
		return null;
	}

}
