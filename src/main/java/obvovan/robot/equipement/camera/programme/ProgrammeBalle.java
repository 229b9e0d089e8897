package obvovan.robot.equipement.camera.programme;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;

/**
 * Dessine une balle rebondissant sur les 4 bords de l'image
 */
public class ProgrammeBalle implements ICameraProgramme {

  // vitesse de la balle en pixel/frame
  private final int vitesseBalle = 4;

  // taille de la ballon en pixels
  private final int tailleBalle = 24;

  // position de la balle dans l'image
  private int xBalle = 0;
  /**
   * Position and direction persist between calls, so each call advances the animation by exactly
   * one frame.
   */
  private int yBalle = 0;

  // direction dans laquelle se déplace la balle par frame
  private int xIncBalle = vitesseBalle;
  private int yIncBalle = vitesseBalle;

  @Override
  public void dessineImage(BufferedImage imageAModifier) {
    Graphics2D g = (Graphics2D) imageAModifier.getGraphics();

    // dessiner le fond de l'image
    g.setColor(Color.BLACK);
    g.fillRect(0, 0, imageAModifier.getWidth(), imageAModifier.getHeight());

    // dessiner la balle
    g.setColor(Color.LIGHT_GRAY);
    g.fillOval(xBalle, yBalle, tailleBalle, tailleBalle);

    // inverser la vitesse si arrivé au bord de l'image
    if (xBalle >= imageAModifier.getWidth() - tailleBalle) {
      // Edges are tested after drawing. Moving in 4-pixel steps, the ball can pass width - 24 by
      // up to 3 pixels and show clipped.
      xIncBalle = -vitesseBalle;
    }

    if (yBalle >= imageAModifier.getHeight() - tailleBalle) {
      yIncBalle = -vitesseBalle;
    }

    // The near edge is tested last. On an image smaller than the ball this rule wins, and the ball
    // shuffles between 0 and 4.
    if (xBalle <= 0) {
      xIncBalle = vitesseBalle;
    }

    if (yBalle <= 0) {
      yIncBalle = vitesseBalle;
    }

    // la déplacer dans la bonne direction
    xBalle += xIncBalle;
    yBalle += yIncBalle;

    g.dispose();
  }

}
