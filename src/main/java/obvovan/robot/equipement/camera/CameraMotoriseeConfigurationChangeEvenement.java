/*
 * Notice of a camera's id and its newly applied frame width, height and fps, sent after each
 * accepted configuration.
 */
package obvovan.robot.equipement.camera;

public class CameraMotoriseeConfigurationChangeEvenement {
	public final int id;
	public final int largeur;
	public final int hauteur;
	public final int fps;
	
	public CameraMotoriseeConfigurationChangeEvenement(int id, int largeur, int hauteur, int fps) {
		this.id = id;
		this.largeur = largeur;
		this.hauteur = hauteur;
		this.fps = fps;
	}
}
