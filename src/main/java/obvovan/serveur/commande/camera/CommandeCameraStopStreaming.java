package obvovan.serveur.commande.camera;

import obvovan.communication.Message;
import obvovan.communication.Options;
import obvovan.communication.Parametres;
import obvovan.robot.Robot;
import obvovan.serveur.Client;
import obvovan.serveur.commande.ICommande;

/**
 * Commande d'arrêt du streaming sur la camera.
 */
public class CommandeCameraStopStreaming implements ICommande {
	
	private final int id;
	
	public CommandeCameraStopStreaming(int id) {
		this.id = id;
	}
	
	/**
	 * Exécute la commande.
	 * 
	 * @param client Le client envoyant la commande.
	 * @param robot L'instance du robot.
	 * @param options Les options.
	 * @param parametres Les paramètres.
	 */
	public Message[] traite(Client client, Robot robot, Options options, Parametres parametres) {
		// No reply is built. It returns null rather than an empty array.
		robot.donneCameraMotorisee(id).fixeStreaming(false);
		return null;
	}

}
