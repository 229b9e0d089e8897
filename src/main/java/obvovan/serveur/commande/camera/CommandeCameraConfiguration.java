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
 * Commande de configuration de la résolution.
 */
public class CommandeCameraConfiguration implements ICommande {
	
	private final int id;
	private final short cmdProtocole;
	private final short cmdProtocoleInfo;
	
	public CommandeCameraConfiguration(int id) {
		this.id = id;
		// The command codes are read from the protocol table once per camera id, here. A value
		// that does not parse as a short throws when the command is built, not when it runs.
		this.cmdProtocole = Short.parseShort(Obvovan.PROTOCOLE.getString("CMD_CAMERA_FRAME_RESULT_" + id));
		this.cmdProtocoleInfo = Short.parseShort(Obvovan.PROTOCOLE.getString("CMD_CAMERA_FRAME_" + id));
	}
	
	/**
	 * Exécute la commande.
	 * 
	 * @param client Le client envoyant la commande.
	 * @param robot L'instance du robot.
	 * @param options Les options.
	 * @param parametres Les paramètres. 0 : Type, 1 : Hauteur, 2 : FPS.
	 * @return Un ensemble de messages renvoyé au client.
	 */
	public Message[] traite(Client client, Robot robot, Options options, Parametres parametres) {
		// l'option 2 demande la configuration courante au lieu de la modifier
		if (!options.stipule(Protocole.OPTION_INFORMATION)) {
			boolean ok = robot.donneCameraMotorisee(id).fixeConfiguration(client, parametres.donneParametre(0), parametres.donneParametre(1), parametres.donneParametre(2));
			// The reply is the 1/0 success flag followed by the three requested values, echoed
			// even when the camera refused them.
			Message[] messages = {new Message(cmdProtocole, Protocole.OPTION_NULL, new Parametres(ok ? 1 : 0, parametres.donneParametre(0), parametres.donneParametre(1), parametres.donneParametre(2)))};
			return messages;
		}
		else {
			// The information reply carries width, height and fps. That is not the type, height
			// and fps layout that the setting request uses.
			Message[] messages = {new Message(cmdProtocoleInfo, Protocole.OPTION_NULL, new Parametres(robot.donneCameraMotorisee(id).donneLargeur(), robot.donneCameraMotorisee(id).donneHauteur(), robot.donneCameraMotorisee(id).donneFps()))};
			return messages;
		}
	}

}
