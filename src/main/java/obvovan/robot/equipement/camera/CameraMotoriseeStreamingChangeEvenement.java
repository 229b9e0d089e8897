/*
 * Notice of a camera's id and its streaming state after a change.
 */
package obvovan.robot.equipement.camera;

public class CameraMotoriseeStreamingChangeEvenement {
	public final int id;
	public final boolean streaming;
	
	public CameraMotoriseeStreamingChangeEvenement(int id, boolean streaming) {
		this.id = id;
		this.streaming = streaming;
	}
}
