/*
 * Streamer report: camera id, effective fps, accumulated overrun in ms and the current image; idle
 * and closing reports carry zeros and null.
 */
package obvovan.robot.equipement.camera;

import java.awt.image.BufferedImage;

public class CameraMotoriseeStreamerInformations {
	public final int id;
	public final int fps;
	public final long tempsRetard;
	public final BufferedImage image;
	
	public CameraMotoriseeStreamerInformations(int id, int fps, long tempsRetard, BufferedImage image) {
		this.id = id;
		this.fps = fps;
		this.tempsRetard = tempsRetard;
		this.image = image;
	}
}
