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
 * Commande de configuration du nombre d'images par seconde.
 */
public class CommandeCameraConfigurationFps implements ICommande {
	
	private final int id;
	private final short cmdProtocole;
	
	public CommandeCameraConfigurationFps(int id) {
		this.id = id;
		// The reply code is resolved per camera id at construction. A value that is not a short
		// throws here.
		this.cmdProtocole = Short.parseShort(Obvovan.PROTOCOLE.getString("CMD_CAMERA_FRAME_FPS_RESULT_" + id));
	}
	
	/**
	 * Exécute la commande.
	 * 
	 * @param client Le client envoyant la commande.
	 * @param robot L'instance du robot.
	 * @param options Les options.
	 * @param parametres Les paramètres. 0 : Fps.
	 * @return Un ensemble de messages renvoyé au client.
	 */
	public Message[] traite(Client client, Robot robot, Options options, Parametres parametres) {
		boolean ok = robot.donneCameraMotorisee(id).fixeFps(parametres.donneParametre(0));
		// The reply is the 1/0 success flag followed by the requested fps, echoed whether or not
		// it was applied.
		Message[] messages = {new Message(cmdProtocole, Protocole.OPTION_NULL, new Parametres(ok ? 1 : 0, parametres.donneParametre(0)))};
		return messages;
	}

}
