package obvovan.robot.equipement.camera.programme;

import obvovan.Obvovan;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;
import java.io.IOException;
import java.net.URL;

import javax.imageio.ImageIO;

/**
 * Dessine sur l'image une mire
 */
public class ProgrammeMire implements ICameraProgramme {
  /**
   * Each format names an image resource, looked up relative to the Obvovan class.
   */
  public static enum Format {
    F_4_3("img/streamer_programme_mire_4-3.png"),
    F_16_9("img/streamer_programme_mire_16-9.png");

    // le chemin de l'image
    private final String chemin;

    private Format(String chemin) {
      this.chemin = chemin;
    }
  }

  // l'image calculée par la classe
  private final BufferedImage imageMire;

  /**
   * Constructeur chargeant l'image mire du format demandé à la taille voulue
   */
  public ProgrammeMire(Format format, int largeur, int hauteur) {
    // The mire is loaded and scaled once, here. It is fitted by aspect ratio: a 1920x1080 target
    // with an 800x600 image keeps the height, giving 1440x1080. A 640x480 target with a 1600x900
    // image keeps the width, giving 640x360.
    URL urlMire = Obvovan.class.getResource(format.chemin);

    // créer l'image
    imageMire = creerImage(urlMire, largeur, hauteur);
  }

  /**
   * Charge l'image mire et la redimensionne en conservant son ratio pour tenir dans la taille
   * donnée
   * 
   * @param url
   *          l'emplacement de l'image mire
   * @param largeur
   *          la largeur maximale de l'image à créer
   * @param hauteur
   *          la hauteur maximale de l'image à créer
   * @return l'image redimensionnée, ou null si le chargement a échoué
   */
  private BufferedImage creerImage(URL url, int largeur, int hauteur) {
    // charger l'image
    BufferedImage img = null;
    try {
      img = ImageIO.read(url);
    } catch (IOException e) {
      System.err.println(e.getMessage());
      // On a read error the mire stays null, and every frame is plain black.
      return null;
    }

    // largeur d'image pour la hauteur spécifié
    if (largeur / (float) hauteur > img.getWidth() / (float) img.getHeight()) {
      // largeur supérieure au ratio de l'image
      return redimensionneImage(img,
          (hauteur * img.getWidth()) / img.getHeight(),
          hauteur);
    } else {
      // largeur inférieure au ratio de l'image
      return redimensionneImage(img,
          largeur,
          (largeur * img.getHeight()) / img.getWidth());
    }
  }

  /**
   * Dessiner l'image passée en argument
   * 
   * @param imageAModifier
   *          l'image à modifier
   */
  @Override
  public void dessineImage(BufferedImage imageAModifier) {
    // sur l'image copier du buffer
    Graphics2D g = (Graphics2D) imageAModifier.getGraphics();

    g.setColor(Color.BLACK);

    g.fillRect(0, 0, imageAModifier.getWidth(), imageAModifier.getHeight());

    if (imageMire != null) {
      // The mire is centred horizontally but pinned to the top, so spare height stays black below
      // it. It is drawn at its scaled size, not stretched to this image.
      g.drawImage(imageMire, (imageAModifier.getWidth() - imageMire.getWidth()) / 2, 0, null);
    }

    g.dispose();
  }

  /**
   * Redimesionne une image
   * 
   * @param imageAModifier
   *          l'image a modifier
   * @param newWidth
   *          la nouvelle largeur de l'image
   * @param newHeight
   *          la nouvelle hauteur de l'image
   * @return l'image modifiée
   */
  private BufferedImage redimensionneImage(BufferedImage imageAModifier,
      int newWidth,
      int newHeight) {
    // TYPE_INT_RGB has no alpha channel, so transparency in the source image is not kept.
    BufferedImage newImage = new BufferedImage(newWidth,
        newHeight,
        BufferedImage.TYPE_INT_RGB);

    Graphics2D g = newImage.createGraphics();
    // Bilinear interpolation smooths the scaling instead of Java2D's default nearest-neighbour.
    g.setRenderingHint(RenderingHints.KEY_INTERPOLATION,
        RenderingHints.VALUE_INTERPOLATION_BILINEAR);

    g.drawImage(imageAModifier, 0, 0, newWidth, newHeight, null);
    g.dispose();

    return newImage;
  }
}
