package obvovan.robot.equipement.camera.programme;

import obvovan.robot.equipement.camera.CameraMotorisee;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Stroke;
import java.awt.image.BufferedImage;

/**
 * Dessine sur l'image les axes de direction par défaut de la caméra
 */
public class ProgrammeAxesDirections implements ICameraProgramme {

  private final CameraMotorisee camera;

  // le type de trait utilisé
  private final Stroke epaisseurTraitImage;

  private final float tailleFonteImage;

  // taille des traits des croix des axes
  private final int tailleTraitAxe;

  // espace entre deux traits des croix des axes
  private final int espaceTraitAxe;

  /**
   * Constructeur stockant la camera et calculant les dimensions du dessin
   * 
   * @param camera
   *          le périphérique sur lequel calculer les angles
   */
  public ProgrammeAxesDirections(CameraMotorisee camera, int largeur, int hauteur) {
    this.camera = camera;

    // la taille de la fonte automqtiquement ajustée avec la résolution de l'image
    float tailleFonte = largeur / 48f;
    // Font size is width / 48, with a floor of 8. A 1920-wide image gives 40; a 320-wide image
    // would give 6.67 and is raised to 8.
    tailleFonteImage = (tailleFonte > 8) ? tailleFonte : 8;

    // Stroke width is width / 1024, rounded down. Any image narrower than 1024 gets width 0, the
    // thinnest line Java2D draws.
    epaisseurTraitImage = new BasicStroke(largeur >> 10);
    int taille = hauteur >> 7;
    // Tick half-length is height / 128, with a floor of 4. A 1080-high image gives 8; a 480-high
    // image gives 3, raised to 4.
    tailleTraitAxe = (taille > 4) ? taille : 4;

    // calculer un espace 1/32eme de l'image, arrodis à la dizaine
    // min : 10
    int espace = ((largeur >> 5) / 10) * 10;
    // Spacing is width / 32, cut down to a multiple of 10, with a floor of 10. Widths 1920, 640
    // and 256 give 60, 20 and 0, the last raised to 10.
    espaceTraitAxe = (espace > 10) ? espace : 10;
  }

  /**
   * The horizontal angle adds the robot heading, which Math.toDegrees treats as radians, to the
   * camera's own H angle. Sizes come from the constructor's dimensions, not from this image.
   */
  @Override
  public void dessineImage(BufferedImage imageAModifier) {
    // donner l'angle par rapport au robot
    // SIMULATION ONLY !!!
    int angleH = (int) Math.round(Math.toDegrees(camera.robot.simulation.donneAngle()))
        + camera.donneH();
    int angleV = camera.donneV();

    // taille de l'image
    int xL = imageAModifier.getWidth();
    int yH = imageAModifier.getHeight();

    // milieu de l'image
    int xC = imageAModifier.getWidth() / 2;
    int yC = imageAModifier.getHeight() / 2;

    // sur l'image copier du buffer
    Graphics2D g = (Graphics2D) imageAModifier.getGraphics();

    // The image is cleared to black first, so nothing of the previous frame stays under the axes.
    g.setColor(Color.BLACK);
    g.fillRect(0, 0, imageAModifier.getWidth(), imageAModifier.getHeight());

    // les indications
    g.setColor(Color.WHITE);
    g.setStroke(epaisseurTraitImage);
    g.setFont(g.getFont().deriveFont(tailleFonteImage));

    // tracer l'axe central de vision
    g.drawLine(0, yC, xL, yC);
    g.drawLine(xC, 0, xC, yH);

    // tracer le label des angles d'axes
    String labelHVCamera = String.format("(X = %d°, Y = %d°)", angleH, angleV);
    int decallageLabelHVCamera = 4 * tailleTraitAxe;
    g.drawString(labelHVCamera, xC + decallageLabelHVCamera, yC - decallageLabelHVCamera);

    // trouver l'espace entre les graduations le plus proche
    // de l'angle actuel
    int procheH = (angleH / espaceTraitAxe) * espaceTraitAxe;
    // One degree is one pixel, and ticks sit on multiples of the spacing. With spacing 60 and
    // angleH 75, differH is 15, so a tick lands 15 pixels left of centre. Division truncates
    // toward zero, so -75 puts it 15 pixels right.
    int differH = angleH - procheH;
    int procheXH = xC - differH;

    // tracer les petites croix sur l'axe de H
    for (int xH = procheXH; xH >= 0; xH -= espaceTraitAxe) {
      // Ticks are drawn from that anchor to the left edge, then to the right edge; both loops draw
      // the anchor tick.
      g.drawLine(xH, yC - tailleTraitAxe, xH, yC + tailleTraitAxe);
    }

    for (int xH = procheXH; xH <= xL; xH += espaceTraitAxe) {
      g.drawLine(xH, yC - tailleTraitAxe, xH, yC + tailleTraitAxe);
    }

    // axe de l'axe de V

    // trouver l'espace entre les graduations le plus proche
    // de l'angle actuel
    int procheY = (angleV / espaceTraitAxe) * espaceTraitAxe;
    // The vertical axis uses the same scheme: angleV 25 with spacing 20 puts a tick 5 pixels above
    // centre.
    int differY = angleV - procheY;
    int procheYV = yC - differY;

    // tracer les petites croix sur l'axe de V
    for (int yV = procheYV; yV >= 0; yV -= espaceTraitAxe) {
      g.drawLine(xC - tailleTraitAxe, yV, xC + tailleTraitAxe, yV);
    }

    for (int yV = procheYV; yV <= yH; yV += espaceTraitAxe) {
      g.drawLine(xC - tailleTraitAxe, yV, xC + tailleTraitAxe, yV);
    }

    // Releases the Graphics taken from getGraphics; none is kept between frames.
    g.dispose();
  }
}
