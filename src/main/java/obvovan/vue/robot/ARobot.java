/*
 * Draws a top-down view of a two-wheeled robot into an off-screen ARGB image and paints that image
 * at the panel's origin. Body, wheel and axle sizes are copied from the Robot when the object is
 * built, and ratio turns each model unit into that many pixels. The image is either a size the
 * caller gives or, in auto-calibration mode, a square whose side is the diagonal of the scaled
 * footprint. Changing the scale goes through fixeRatio, which clears the image, recalibrates if
 * needed, redraws and repaints.
 */
package obvovan.vue.robot;

import obvovan.robot.Robot;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Polygon;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;

import javax.swing.JPanel;

public abstract class ARobot extends JPanel {

	private static final long serialVersionUID = 7759133947731886525L;

	protected final double rayonRoueGauche;
	protected final double rayonRoueDroite;
	protected final double distanceRoues;

	private final double largeurRoueGauche;
	private final double largeurRoueDroite;
	private final int arrondiRoueGauche;
	private final int arrondiRoueDroite;

	private final double largeurCaisse;
	private final double longueurCaisse;
	private final int arrondiCaisse;
	private final Polygon caissePersonnalisee;
	private final boolean indicateurDirection;

	private int largeur;
	private int hauteur;
	/**
	 * Integer pixels per model unit; every length and corner arc below is multiplied by it.
	 */
	private int ratio;
	/**
	 * Set only by the constructors: true for the size-less constructor, which makes fixeRatio
	 * resize the image to the new scale.
	 */
	private boolean autoCalibration;

	/**
	 * Cached drawing, redrawn only when the ratio changes; paintComponent just copies it.
	 */
	private BufferedImage imgRobot;

	public int donneLargeur() {
		return largeur;
	}

	public int donneHauteur() {
		return hauteur;
	}

	protected int donneRatio() {
		return ratio;
	}

	/**
	 * Does nothing when the ratio is unchanged. In fixed-size mode the same image is reused, so it
	 * must be cleared before redrawing or the old scale would stay underneath.
	 */
	protected void fixeRatio(int ratio) {
		if (this.ratio != ratio) {
			effacerRobot();
			this.ratio = ratio;
			if (autoCalibration) {
				calibration();
			}
			dessinerRobot();
			repaint();
		}
	}

	/**
	 * Copies every dimension into final fields; the custom body polygon is kept by reference.
	 */
	private ARobot(Robot robot) {
		largeurCaisse = robot.structure.largeurCaisse;
		longueurCaisse = robot.structure.longueurCaisse;
		arrondiCaisse = robot.structure.arrondiCaisse;
		caissePersonnalisee = robot.structure.caissePersonnalisee;
		indicateurDirection = robot.structure.indicateurDirection;

		rayonRoueGauche = robot.roueGauche.rayon;
		rayonRoueDroite = robot.roueDroite.rayon;
		largeurRoueGauche = robot.roueGauche.largeur;
		largeurRoueDroite = robot.roueDroite.largeur;
		arrondiRoueGauche = robot.roueGauche.arrondi;
		arrondiRoueDroite = robot.roueDroite.arrondi;
		distanceRoues = robot.distanceRoues;
	}

	/**
	 * The caller fixes the image size, and anything drawn outside it is clipped.
	 */
	public ARobot(Robot robot, int largeur, int hauteur, int ratio) {
		this(robot);
		setDoubleBuffered(true);
		this.largeur = largeur;
		this.hauteur = hauteur;
		this.ratio = ratio;
		autoCalibration = false;

		imgRobot = new BufferedImage(this.largeur, this.hauteur, BufferedImage.TYPE_INT_ARGB_PRE);
		dessinerRobot();
	}

	public ARobot(Robot robot, int ratio) {
		this(robot);
		setDoubleBuffered(true);
		this.ratio = ratio;
		autoCalibration = true;

		calibration();
		dessinerRobot();
	}

	private void calibration() {
		// Example: distanceRoues 10, wheel widths 2 and 2, body length 15, ratio 5 gives 12*5=60
		// wide and 75 high, so the side is ceil(sqrt(3600+5625)) = ceil(96.05) = 97.
		double largeurTh = Math.ceil(distanceRoues + largeurRoueDroite / 2 + largeurRoueGauche / 2) * ratio;
		double hauteurTh = Math.ceil(longueurCaisse) * ratio;
		int taille = (int) Math.ceil(Math.sqrt(Math.pow(largeurTh, 2) + Math.pow(hauteurTh, 2)));
		largeur = taille;
		hauteur = taille;
		imgRobot = new BufferedImage(largeur, hauteur, BufferedImage.TYPE_INT_ARGB_PRE);
	}

	/**
	 * Everything is centred on the image centre, with y growing downward. Wheels are drawn last so
	 * they cover the axle and body.
	 */
	private void dessinerRobot() {
		Graphics2D g = (Graphics2D) imgRobot.getGraphics();
		g.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);

		try {
			// Axe transversal
			g.setColor(Color.DARK_GRAY);
			// The axle runs between the two wheel centres.
			g.drawLine((int) (largeur / 2 - (distanceRoues * ratio) / 2), hauteur / 2, (int) (largeur / 2 + (distanceRoues * ratio) / 2), hauteur / 2);

			// Caisse
			if (caissePersonnalisee.npoints > 0) {
				dessineStructurePersonnalisee(g);
			} else {
				dessineStructureRectangulaire(g);
			}
			if (indicateurDirection) {
				g.setColor(Color.GRAY);
				int xC = largeur / 2;
				int yC = hauteur / 2;
				// Example: body 20 long and 10 wide, ratio 2, centre (50,50): yT=10, so the tip is
				// at (50,36) and the arms end at (48,40) and (52,40).
				int yT = (int) (longueurCaisse * ratio / 4);
				g.drawLine(xC, (int) (yC - longueurCaisse * ratio / 10) - yT, (int) (xC - largeurCaisse * ratio / 10), yC - yT);
				g.drawLine(xC, (int) (yC - longueurCaisse * ratio / 10) - yT, (int) (xC + largeurCaisse * ratio / 10), yC - yT);
			}
			g.setColor(Color.GRAY);
			g.drawLine((int) (largeur / 2 - (largeurCaisse * ratio) / 2), hauteur / 2, (int) (largeur / 2 + (largeurCaisse * ratio) / 2), hauteur / 2);

			// Roue gauche
			g.setColor(Color.LIGHT_GRAY);
			// The wheel is a rectangle centred on the axle end, as wide as the tyre and 2r long (a
			// side view of the circle from above). The outline repeats the fill geometry.
			g.fillRoundRect((int) (largeur / 2 - (distanceRoues * ratio) / 2 - (largeurRoueGauche * ratio) / 2),
							(int) (hauteur / 2 - (rayonRoueGauche * ratio)),
							(int) (largeurRoueGauche * ratio),
							(int) (rayonRoueGauche * ratio * 2),
							arrondiRoueGauche * ratio,
							arrondiRoueGauche * ratio);
			g.setColor(Color.BLACK);
			g.drawRoundRect((int) (largeur / 2 - (distanceRoues * ratio) / 2 - (largeurRoueGauche * ratio) / 2),
							(int) (hauteur / 2 - (rayonRoueGauche * ratio)),
							(int) (largeurRoueGauche * ratio),
							(int) (rayonRoueGauche * ratio * 2),
							arrondiRoueGauche * ratio,
							arrondiRoueGauche * ratio);
			g.setColor(Color.GRAY);
			// A line through the wheel centre marks where the axle meets it.
			g.drawLine((int) (largeur / 2 - (distanceRoues * ratio) / 2),
						(int) (hauteur / 2 - (rayonRoueGauche * ratio)),
						(int) (largeur / 2 - (distanceRoues * ratio) / 2),
						(int) (hauteur / 2 + (rayonRoueGauche * ratio)));

			// Roue droite
			g.setColor(Color.LIGHT_GRAY);
			// Mirror of the left wheel, offset to the right by half the axle length.
			g.fillRoundRect((int) (largeur / 2 + (distanceRoues * ratio) / 2 - (largeurRoueDroite * ratio) / 2),
							(int) (hauteur / 2 - (rayonRoueDroite * ratio)),
							(int) (largeurRoueDroite * ratio),
							(int) (rayonRoueDroite * ratio * 2),
							arrondiRoueDroite * ratio,
							arrondiRoueDroite * ratio);
			g.setColor(Color.BLACK);
			g.drawRoundRect((int) (largeur / 2 + (distanceRoues * ratio) / 2 - (largeurRoueDroite * ratio) / 2),
							(int) (hauteur / 2 - (rayonRoueDroite * ratio)),
							(int) (largeurRoueDroite * ratio),
							(int) (rayonRoueDroite * ratio * 2),
							arrondiRoueDroite * ratio,
							arrondiRoueDroite * ratio);
			g.setColor(Color.GRAY);
			g.drawLine((int) (largeur / 2 + (distanceRoues * ratio) / 2),
					(int) (hauteur / 2 - (rayonRoueDroite * ratio)),
					(int) (largeur / 2 + (distanceRoues * ratio) / 2),
					(int) (hauteur / 2 + (rayonRoueDroite * ratio)));

		} finally {
			// Releases the Graphics even when drawing throws.
			g.dispose();
		}
	}

	private void dessineStructureRectangulaire(Graphics2D g) {
		g.setColor(Color.LIGHT_GRAY);
		// A rounded rectangle centred on the image; the corner arc scales with the ratio.
		g.fillRoundRect((int) (largeur / 2 - (largeurCaisse * ratio) / 2),
						(int) (hauteur / 2 - (longueurCaisse * ratio) / 2),
						(int) (largeurCaisse * ratio),
						(int) (longueurCaisse * ratio),
						arrondiCaisse * ratio,
						arrondiCaisse * ratio);
		g.setColor(Color.GRAY);
		g.drawRoundRect((int) (largeur / 2 - (largeurCaisse * ratio) / 2),
						(int) (hauteur / 2 - (longueurCaisse * ratio) / 2),
						(int) (largeurCaisse * ratio),
						(int) (longueurCaisse * ratio),
						arrondiCaisse * ratio,
						arrondiCaisse * ratio);
	}

	private void dessineStructurePersonnalisee(Graphics2D g) {
		int cX = largeur / 2;
		int cY = hauteur / 2;
		Polygon dessinCaisse = new Polygon();
		for (int i = 0; i < caissePersonnalisee.npoints; i++) {
			// Vertices are in model units relative to the centre, and y is negated so positive y
			// points up. Example: (2,3) at ratio 4 with centre (50,50) becomes (58,38).
			dessinCaisse.addPoint(cX + caissePersonnalisee.xpoints[i] * ratio, cY - caissePersonnalisee.ypoints[i] * ratio);
		}
		g.setColor(Color.LIGHT_GRAY);
		g.fillPolygon(dessinCaisse);
		g.setColor(Color.GRAY);
		g.drawPolygon(dessinCaisse);
	}

	private void effacerRobot() {
		Graphics2D g = (Graphics2D) imgRobot.getGraphics();
		g.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);

		try {
			// clearRect fills with the background colour, so a fully transparent background wipes
			// the pixels back to transparent.
			g.setBackground(new Color(0, 0, 0, 0));
			g.clearRect(0, 0, largeur, hauteur);
		} finally {
			g.dispose();
		}
	}

	@Override
	public void paintComponent(Graphics g) {
		super.paintComponent(g);
		Graphics2D g2 = (Graphics2D) g;
		g2.setRenderingHint(RenderingHints.KEY_ALPHA_INTERPOLATION, RenderingHints.VALUE_ALPHA_INTERPOLATION_QUALITY);
		g2.drawImage(imgRobot, 0, 0, null);
	}

}
