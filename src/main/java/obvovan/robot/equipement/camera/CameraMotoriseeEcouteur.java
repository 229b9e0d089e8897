package obvovan.robot.equipement.camera;

import java.util.EventListener;

/**
 * Interface d'écoute aux événements liés à une caméra motorisée.
 */
public interface CameraMotoriseeEcouteur extends EventListener
{
	/**
	 * Notifie à l'auditeur que le changement de configuration d'une caméra motorisée vient de se produire.
	 *
	 * @param ev événement à capter
	 */
	public void cameraMotoriseeConfigurationChange(CameraMotoriseeConfigurationChangeEvenement ev);
	
	/**
	 * Notifie à l'auditeur que le changement de fps d'une caméra motorisée vient de se produire.
	 *
	 * @param ev événement à capter
	 */
	public void cameraMotoriseeFpsChange(CameraMotoriseeFpsChangeEvenement ev);
	
	/**
	 * Notifie à l'auditeur que le changement d'état du streaming d'une caméra motorisée vient de se produire.
	 *
	 * @param ev événement à capter
	 */
	public void cameraMotoriseeStreamingChange(CameraMotoriseeStreamingChangeEvenement ev);
	
	/**
	 * Notifie à l'auditeur qu'une image (et des informations) a été générée par une caméra motorisée.
	 * 
	 * @param ev événement à capter
	 */
	public void cameraMotoriseeStreamerInformation(CameraMotoriseeStreamerInformations ev);
	
	/**
	 * Notifie à l'auditeur que le changement de direction d'une caméra motorisée vient de se produire.
	 *
	 * @param ev événement à capter
	 */
	public void cameraMotoriseeDirectionChange(CameraMotoriseeDirectionChangeEvenement ev);
	
}
