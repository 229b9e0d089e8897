/*
 * Notice of a camera's id and its newly accepted fps.
 */
package obvovan.robot.equipement.camera;

public class CameraMotoriseeFpsChangeEvenement {
	public final int id;
	public final int fps;
	
	public CameraMotoriseeFpsChangeEvenement(int id, int fps) {
		this.id = id;
		this.fps = fps;
	}
}
