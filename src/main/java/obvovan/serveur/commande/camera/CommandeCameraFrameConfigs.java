package obvovan.serveur.commande.camera;

import obvovan.Obvovan;
import obvovan.communication.Message;
import obvovan.communication.Options;
import obvovan.communication.Parametres;
import obvovan.communication.Protocole;
import obvovan.robot.Robot;
import obvovan.serveur.Client;
import obvovan.serveur.commande.ICommande;

/**
 * Commande de consultation de la résolution courante de la camera ainsi que les résolutions disponibles.
 */
public class CommandeCameraFrameConfigs implements ICommande {
	
	private final int id;
	private final short cmdProtocole;
	private final short cmdNbProtocole;
	
	public CommandeCameraFrameConfigs(int id) {
		this.id = id;
		this.cmdProtocole = Short.parseShort(Obvovan.PROTOCOLE.getString("CMD_CAMERA_FRAME_CONFIGS_" + id));
		this.cmdNbProtocole = Short.parseShort(Obvovan.PROTOCOLE.getString("CMD_CAMERA_FRAME_CONFIGS_NB_" + id));
	}
	
	/**
	 * Exécute la commande.
	 * 
	 * @param client Le client envoyant la commande.
	 * @param robot L'instance du robot.
	 * @param options Les options.
	 * @param parametres Les paramètres.
	 * @return Un ensemble de messages renvoyé au client.
	 */
	public Message[] traite(Client client, Robot robot, Options options, Parametres parametres) {
		// One slot holds the count message and one slot is added per configuration. For example, 3
		// configurations give 4 messages with the count first. With zero configurations, only the
		// count is sent.
		Message[] messages = new Message[robot.donneCameraMotorisee(id).nbFrameConfigurations + 1];
		messages[0] = new Message(cmdNbProtocole, Protocole.OPTION_NULL, new Parametres(robot.donneCameraMotorisee(id).nbFrameConfigurations));
		for (int i = 0; i < robot.donneCameraMotorisee(id).nbFrameConfigurations; i++) {
			// Each entry carries type, width, height and fps in that order. It sits at i + 1
			// because slot 0 holds the count.
			messages[i + 1] = new Message(cmdProtocole, Protocole.OPTION_NULL, new Parametres(robot.donneCameraMotorisee(id).frameConfigurations[i].type, robot.donneCameraMotorisee(id).frameConfigurations[i].largeur, robot.donneCameraMotorisee(id).frameConfigurations[i].hauteur, robot.donneCameraMotorisee(id).frameConfigurations[i].fps));
		}
		return messages;
	}

}
