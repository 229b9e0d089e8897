/*
 * Notice of a camera's id and its new h and v direction values.
 */
package obvovan.robot.equipement.camera;

public class CameraMotoriseeDirectionChangeEvenement {
	public final int id;
	public final int h;
	public final int v;
	
	public CameraMotoriseeDirectionChangeEvenement(int id, int h, int v) {
		this.id = id;
		this.h = h;
		this.v = v;
	}
}
