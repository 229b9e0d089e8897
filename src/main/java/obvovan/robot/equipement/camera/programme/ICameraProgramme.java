/*
 * Contract for camera programmes, each painting its own picture onto a frame image supplied by the
 * caller.
 */
package obvovan.robot.equipement.camera.programme;

import java.awt.image.BufferedImage;

public interface ICameraProgramme {
  /**
   * The shown implementations paint over the whole image in black first, and the ball programme
   * moves its ball on each call.
   */
  public abstract void dessineImage(BufferedImage imageAModifier);
}
