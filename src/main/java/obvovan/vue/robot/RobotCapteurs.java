/*
 * Draws a robot's sensor and actuator state in a panel whose centre stands for the robot's centre.
 * The constructor copies each bumper, light sensor, proximity sensor, RGB LED and battery from the
 * Robot into small private holder objects. The number of each kind comes from the Obvovan.ROBOT
 * settings, and the constructor also takes the two wheel encoder values. This class reads the
 * robot only in its constructor; after that, callers push new readings through the fixe* methods,
 * which store the value and call repaint. paintComponent draws the encoder labels first and then
 * each component group in a fixed order, so later groups paint over earlier ones.
 */
package obvovan.vue.robot;

import obvovan.Obvovan;
import obvovan.robot.Robot;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Polygon;
import java.awt.RenderingHints;
import java.awt.geom.AffineTransform;

public class RobotCapteurs extends ARobotInfo
{
	private static final long serialVersionUID = -794296418544184644L;

	/**
	 * Display copy of one bumper, where only contact changes after construction. type picks the
	 * shape: HORIZONTAL draws a triangle, VERTICAL a square.
	 */
	private static final class Bumper
	{
		private static final Color COULEUR_CONTACT     = Color.DARK_GRAY;
		private static final Color COULEUR_SANS_CONTACT = Color.WHITE;
		private static final int HORIZONTAL = 0;
		private static final int VERTICAL = 1;

		private boolean contact;
		private final int type;
		/**
		 * positionCentre is the offset on the vertical screen axis, with up as positive, and
		 * positionAxe is the offset on the horizontal axis, with right as positive. Both are in
		 * robot units and are multiplied by donneRatio() when drawn; the holder classes below use
		 * the same convention.
		 */
		private final double positionCentre;
		private final double positionAxe;
		private final double largeur;

		private Bumper(boolean etat, double positionCentre, double positionAxe, double largeur, int type)
		{
			this.contact = etat;
			this.positionCentre = positionCentre;
			this.positionAxe = positionAxe;
			this.largeur = largeur;
			this.type = type;
		}
	}
	/**
	 * Arrays are sized by the count read in the constructor, and the *Quantite fields keep that
	 * size for the paint loops.
	 */
	private final Bumper[] bumper;
	private final int bumperQuantite;
	/**
	 * id must be in 0..bumperQuantite-1, or the array access throws
	 * ArrayIndexOutOfBoundsException. Every fixe method below follows this rule and calls repaint
	 * so the new state shows on a later paint.
	 */
	public void fixeContactBumper(int id, boolean valeur)
	{
		bumper[id].contact = valeur;
		repaint();
	}

	/**
	 * lumiere picks the outer ring colour, white or grey. luminosite, scaled between luminositeMin
	 * and luminositeMax, gives the grey of the inner disc.
	 */
	private static final class Luminosite
	{
		private final double positionCentre;
		private final double positionAxe;
		private final double rayon;
		private final int luminositeMin;
		private final int luminositeMax;
		private int luminosite;
		private boolean lumiere;

		private Luminosite(int min, int max, int val, boolean lumiere, double positionCentre, double positionAxe, double rayon)
		{
			this.luminositeMin = min;
			this.luminositeMax = max;
			this.luminosite = val;
			this.lumiere = lumiere;
			this.positionCentre = positionCentre;
			this.positionAxe = positionAxe;
			this.rayon = rayon;
		}
	}
	private final Luminosite[] luminosite;
	private final int luminositeQuantite;
	public void fixeLuminosite(int id, int valeur, boolean etat)
	{
		luminosite[id].luminosite = valeur;
		luminosite[id].lumiere = etat;
		repaint();
	}

	private static final class Proximite
	{
		private final double positionCentre;
		private final double positionAxe;
		private final double largeur;
		/**
		 * angle is in degrees; it is converted with Math.toRadians when drawn and turns the arrow
		 * about its tip.
		 */
		private final double angle;
		private final int proximiteMin;
		private final int proximiteMax;
		private int proximite;

		private Proximite(int min, int max, int val, double positionCentre, double positionAxe, double largeur, double angle)
		{
			this.proximiteMin = min;
			this.proximiteMax = max;
			this.proximite = val;
			this.positionCentre = positionCentre;
			this.positionAxe = positionAxe;
			this.largeur = largeur;
			this.angle = angle;
		}
	}
	private final Proximite[] proximite;
	private final int proximiteQuantite;
	/**
	 * valeur should stay within proximiteMin..proximiteMax, because painting turns it into a grey
	 * level and java.awt.Color accepts float components only from 0 to 1.
	 */
	public void fixeProximite(int id, int valeur)
	{
		proximite[id].proximite = valeur;
		repaint();
	}
	
	private static final class LedRGB
	{
		private final double positionCentre;
		private final double positionAxe;
		private final double rayon;
		/**
		 * min and max bound all three channels together, so every channel is scaled with the same
		 * range.
		 */
		private final int min;
		private final int max;
		private int red;
		private int green;
		private int blue;
		
		private LedRGB(int min, int max, int red, int green, int blue, double positionCentre, double positionAxe, double rayon)
		{
			this.min = min;
			this.max = max;
			this.red = red;
			this.green = green;
			this.blue = blue;
			this.positionCentre = positionCentre;
			this.positionAxe = positionAxe;
			this.rayon = rayon;
		}
	}
	private final LedRGB[] ledRGB;
	private final int ledRGBQuantite;
	public void fixeLedRGB(int id, int r, int g, int b)
	{
		ledRGB[id].red = r;
		ledRGB[id].green = g;
		ledRGB[id].blue = b;
		repaint();
	}
	
	/**
	 * Battery gauge filled with couleurRemplissage, where niveau is the only field that changes.
	 * arrondi is the corner arc size in pixels.
	 */
	private static final class Batterie
	{
		private final double positionCentre;
		private final double positionAxe;
		private final double largeur;
		private final double hauteur;
		public  final int    arrondi;
		private final int niveauMin;
		private final int niveauMax;
		private final Color couleurRemplissage;
		private int niveau;

		private Batterie(int min, int max, int val, double positionCentre, double positionAxe, double largeur, double hauteur, int arrondi, Color couleurRemplissage)
		{
			this.niveauMin = min;
			this.niveauMax = max;
			this.niveau = val;
			this.positionCentre = positionCentre;
			this.positionAxe = positionAxe;
			this.largeur = largeur;
			this.hauteur = hauteur;
			this.arrondi = arrondi;
			this.couleurRemplissage = couleurRemplissage;
		}
	}
	private final Batterie[] batterie;
	private final int batterieQuantite;
	public void fixeNiveauBatterie(int id, int valeur)
	{
		batterie[id].niveau = valeur;
		repaint();
	}

	/**
	 * The encoder reading is shown as a whole number under the left wheel.
	 */
	private double codeurGauche;
	public void fixeCodeurGauche(double valeur)
	{
		codeurGauche = valeur;
		repaint();
	}

	private double codeurDroite;
	public void fixeCodeurDroite(double valeur)
	{
		codeurDroite = valeur;
		repaint();
	}

	/**
	 * Throws NumberFormatException if a count setting is not an integer after trimming. For every
	 * index below a count, the robot's matching getter is called with that index, so the robot
	 * must provide that many components.
	 */
	public RobotCapteurs(Robot robot, int largeur, int hauteur, int ratioMin, int ratioMax, int ratio)
	{
		super(robot, largeur, hauteur, ratioMin, ratioMax, ratio);
		codeurGauche = robot.roueGauche.donneCodeur();
		codeurDroite = robot.roueDroite.donneCodeur();

		bumperQuantite = Integer.parseInt(Obvovan.ROBOT.getString("ROBOT_BUMPER_QUANTITE").trim());
		bumper = new Bumper[bumperQuantite];
		for (int i = 0; i < bumperQuantite; i++)
		{
			// Each value is read from the robot once here, and this class changes it afterwards
			// only through the fixe* setters.
			bumper[i] = new Bumper(robot.donneBumper(i).donneContact(),
					robot.donneBumper(i).positionCentre,
					robot.donneBumper(i).positionAxe,
					robot.donneBumper(i).largeur,
					robot.donneBumper(i).type);
		}

		luminositeQuantite = Integer.parseInt(Obvovan.ROBOT.getString("ROBOT_LUMINOSITE_QUANTITE").trim());
		luminosite = new Luminosite[luminositeQuantite];
		for (int i = 0; i < luminositeQuantite; i++)
		{
			luminosite[i] = new Luminosite(robot.donneLuminosite(i).luminositeMin,
					robot.donneLuminosite(i).luminositeMax,
					robot.donneLuminosite(i).donneLuminosite(),
					robot.donneLuminosite(i).donneLumiere(),
					robot.donneLuminosite(i).positionCentre,
					robot.donneLuminosite(i).positionAxe,
					robot.donneLuminosite(i).rayon);
		}

		proximiteQuantite = Integer.parseInt(Obvovan.ROBOT.getString("ROBOT_PROXIMITE_QUANTITE").trim());
		proximite = new Proximite[proximiteQuantite];
		for (int i = 0; i < proximiteQuantite; i++)
		{
			proximite[i] = new Proximite(robot.donneProximite(i).proximiteMin,
					robot.donneProximite(i).proximiteMax,
					robot.donneProximite(i).donneProximite(),
					robot.donneProximite(i).positionCentre,
					robot.donneProximite(i).positionAxe,
					robot.donneProximite(i).largeur,
					robot.donneProximite(i).angle
					);
		}

		ledRGBQuantite = Integer.parseInt(Obvovan.ROBOT.getString("ROBOT_LED_RGB_QUANTITE").trim());
		ledRGB = new LedRGB[ledRGBQuantite];
		for (int i = 0; i < ledRGBQuantite; i++)
		{
			ledRGB[i] = new LedRGB(robot.donneLedRGB(i).min,
					robot.donneLedRGB(i).max,
					robot.donneLedRGB(i).donneR(),
					robot.donneLedRGB(i).donneG(),
					robot.donneLedRGB(i).donneB(),
					robot.donneLedRGB(i).positionCentre,
					robot.donneLedRGB(i).positionAxe,
					robot.donneLedRGB(i).rayon);
		}

		batterieQuantite = Integer.parseInt(Obvovan.ROBOT.getString("ROBOT_BATTERIE_QUANTITE").trim());
		batterie = new Batterie[batterieQuantite];
		for (int i = 0; i < batterieQuantite; i++)
		{
			batterie[i] = new Batterie(robot.donneBatterie(i).niveauMin,
					robot.donneBatterie(i).niveauMax,
					robot.donneBatterie(i).donneNiveau(),
					robot.donneBatterie(i).positionCentre,
					robot.donneBatterie(i).positionAxe,
					robot.donneBatterie(i).largeur,
					robot.donneBatterie(i).hauteur,
					robot.donneBatterie(i).arrondi,
					robot.donneBatterie(i).couleurRemplissage);
		}
	}

	private void dessinerBumper(Graphics2D g, Bumper bumper)
	{
		// Any type other than HORIZONTAL or VERTICAL matches no case and draws nothing.
		switch (bumper.type)
		{
		case Bumper.HORIZONTAL:
			dessinerBumperHorizontal(g, bumper);
			break;
		case Bumper.VERTICAL:
			dessinerBumperVertical(g, bumper);
			break;
		}
	}

	/**
	 * Draws a triangle whose base is largeur wide at the bumper position and whose tip points a
	 * quarter of the way toward the panel centre. Example: a 200 by 200 panel, ratio 10,
	 * positionAxe 0, positionCentre 5 and largeur 4 give xCB 100 and yCB 50, a base from 80 to
	 * 120, and a tip at y 50 + (100 - 50) / 4 = 62.
	 */
	private void dessinerBumperHorizontal(Graphics2D g, Bumper bumper)
	{
		int xC = donneLargeur() / 2;
		int yC = donneHauteur() / 2;

		// y is subtracted because screen y grows downward, so a positive positionCentre lies above
		// the centre.
		int xCB = (int) (xC + bumper.positionAxe * donneRatio());
		int yCB = (int) (yC - bumper.positionCentre * donneRatio());

		int xCBG = (int) (xC + bumper.positionAxe * donneRatio() - bumper.largeur * donneRatio() / 2);
		int xCBD = (int) (xC + bumper.positionAxe * donneRatio() + bumper.largeur * donneRatio() / 2);

		final int rapport   = 4;
		final int nbPoints = 3;
		int[] x = { xCBG, xCBD, xCB };
		int[] y = { yCB,  yCB,  yCB + (yC - yCB) / rapport };
		Polygon fleche = new Polygon(x, y, nbPoints);

		// The shape is filled dark grey while in contact and white otherwise, then outlined in
		// black over the fill.
		if (bumper.contact)
		{
			g.setColor(Bumper.COULEUR_CONTACT);
		}
		else
		{
			g.setColor(Bumper.COULEUR_SANS_CONTACT);
		}
		g.fillPolygon(fleche);
		g.setColor(Color.BLACK);
		g.drawPolygon(fleche);
	}

	/**
	 * Draws a square of side largeur centred on the bumper position, using largeur as both width
	 * and height.
	 */
	private void dessinerBumperVertical(Graphics2D g, Bumper bumper)
	{
		int xC = donneLargeur() / 2;
		int yC = donneHauteur() / 2;

		int yCBH = (int) (yC - bumper.positionCentre * donneRatio() - bumper.largeur * donneRatio() / 2);
		int yCBB = (int) (yC - bumper.positionCentre * donneRatio() + bumper.largeur * donneRatio() / 2);

		int xCBG = (int) (xC + bumper.positionAxe * donneRatio() - bumper.largeur * donneRatio() / 2);
		int xCBD = (int) (xC + bumper.positionAxe * donneRatio() + bumper.largeur * donneRatio() / 2);

		final int nbPoints = 4;
		int[] x = { xCBG, xCBD, xCBD, xCBG };
		int[] y = { yCBH, yCBH, yCBB, yCBB };
		Polygon carre = new Polygon(x, y, nbPoints);

		if (bumper.contact)
		{
			g.setColor(Bumper.COULEUR_CONTACT);
		}
		else
		{
			g.setColor(Bumper.COULEUR_SANS_CONTACT);
		}
		g.fillPolygon(carre);
		g.setColor(Color.BLACK);
		g.drawPolygon(carre);
	}

	/**
	 * Draws a ring of radius rayon + 1 first and then the inner disc of radius rayon over it, so
	 * only a one-unit band of the ring stays visible.
	 */
	private void dessinerCapteurLuminosite(Graphics2D g, Luminosite capteur)
	{
		int xC = donneLargeur() / 2;
		int yC = donneHauteur() / 2;

		if (capteur.lumiere)
			g.setColor(Color.WHITE);
		else
			g.setColor(Color.GRAY);

		double rayonCouronne = capteur.rayon + 1.0;
		// fillOval takes the top-left corner of the bounding box, so the centre is shifted left by
		// the radius and up by the radius before scaling.
		g.fillOval((int) (xC + (capteur.positionAxe - rayonCouronne) * donneRatio()),
				(int) (yC - (capteur.positionCentre + rayonCouronne) * donneRatio()),
				(int) (2.0 * rayonCouronne * donneRatio()),
				(int) (2.0 * rayonCouronne * donneRatio()));

		g.setColor(Color.BLACK);
		g.drawOval((int) (xC + (capteur.positionAxe - rayonCouronne) * donneRatio()),
				(int) (yC - (capteur.positionCentre + rayonCouronne) * donneRatio()),
				(int) (2.0 * rayonCouronne * donneRatio()),
				(int) (2.0 * rayonCouronne * donneRatio()));

		// Niveau ramené entre 0 et 1 pour le gris du capteur
		float luminosite = (float) (capteur.luminosite - capteur.luminositeMin) / (capteur.luminositeMax - capteur.luminositeMin);
		// Color(float, float, float) throws IllegalArgumentException for components outside 0..1,
		// so luminosite must lie between luminositeMin and luminositeMax. Example: min 0, max 1000
		// and a value of 250 give 0.25, a dark grey.
		Color couleur = new Color(luminosite, luminosite, luminosite);
		g.setColor(couleur);

		g.fillOval((int) (xC + (capteur.positionAxe - capteur.rayon) * donneRatio()),
				(int) (yC - (capteur.positionCentre + capteur.rayon) * donneRatio()),
				(int) (2.0 * capteur.rayon * donneRatio()),
				(int) (2.0 * capteur.rayon * donneRatio()));

		g.setColor(Color.BLACK);
		g.drawOval((int) (xC + (capteur.positionAxe - capteur.rayon) * donneRatio()),
				(int) (yC - (capteur.positionCentre + capteur.rayon) * donneRatio()),
				(int) (2.0 * capteur.rayon * donneRatio()),
				(int) (2.0 * capteur.rayon * donneRatio()));
	}

	/**
	 * Uses the same arrow shape as a horizontal bumper, filled with a grey taken from the reading
	 * and turned by angle.
	 */
	private void dessinerCapteurProximite(Graphics2D g, Proximite capteur)
	{
		// These hints are set on the shared Graphics2D and are not restored, so they stay in force
		// for everything drawn after this call.
		g.setRenderingHint(
				RenderingHints.KEY_INTERPOLATION,
				RenderingHints.VALUE_INTERPOLATION_BILINEAR);
		g.setRenderingHint(
				RenderingHints.KEY_ALPHA_INTERPOLATION,
				RenderingHints.VALUE_ALPHA_INTERPOLATION_SPEED);

		int xC = donneLargeur() / 2;
		int yC = donneHauteur() / 2;

		// Normalised like the light level: proximiteMin gives black (0) and proximiteMax gives
		// white (1).
		float proximite = (float) (capteur.proximite - capteur.proximiteMin) / (capteur.proximiteMax - capteur.proximiteMin);
		Color couleur = new Color(proximite, proximite, proximite);
		g.setColor(couleur);

		int xCB = (int) (xC + capteur.positionAxe * donneRatio());
		int yCB = (int) (yC - capteur.positionCentre * donneRatio());

		int xCBG = (int) (xC + capteur.positionAxe * donneRatio() - capteur.largeur * donneRatio() / 2);
		int xCBD = (int) (xC + capteur.positionAxe * donneRatio() + capteur.largeur * donneRatio() / 2);

		final int rapport   = 4;
		final int nbPoints = 3;
		int[] x = { xCBG, xCBD, xCB };
		int[] y = { yCB,  yCB,  yCB + (yC - yCB) / rapport };
		Polygon fleche = new Polygon(x, y, nbPoints);

		// Saving and restoring the transform keeps the rotation from carrying over to the next
		// sensor and to the LEDs and batteries drawn later.
		AffineTransform transformationSauvegarde = g.getTransform();

		// Rotation de la flèche autour de sa pointe selon l'angle du capteur
		g.rotate(Math.toRadians(capteur.angle), xCB, yCB + (yC - yCB) / rapport);
		g.fillPolygon(fleche);
		g.setColor(Color.BLACK);
		g.drawPolygon(fleche);

		g.setTransform(transformationSauvegarde);
	}
	
	private void dessinerLedRGB(Graphics2D g, LedRGB led)
	{
		int xC = donneLargeur() / 2;
		int yC = donneHauteur() / 2;

		// Each channel is scaled on its own over the shared min..max range. Example: min 0, max
		// 255 and (255, 128, 0) give about (1.0, 0.50, 0.0), an orange.
		float red = (float)(led.red - led.min) / (led.max - led.min);
		float green = (float)(led.green - led.min) / (led.max - led.min);
		float blue = (float)(led.blue - led.min) / (led.max - led.min);
		Color couleur = new Color(red, green, blue);
		g.setColor(couleur);

		g.fillOval((int) (xC + (led.positionAxe - led.rayon) * donneRatio()),
				(int) (yC - (led.positionCentre + led.rayon) * donneRatio()),
				(int) (2.0 * led.rayon * donneRatio()),
				(int) (2.0 * led.rayon * donneRatio()));

		g.setColor(Color.BLACK);
		g.drawOval((int) (xC + (led.positionAxe - led.rayon) * donneRatio()),
				(int) (yC - (led.positionCentre + led.rayon) * donneRatio()),
				(int) (2.0 * led.rayon * donneRatio()),
				(int) (2.0 * led.rayon * donneRatio()));
	}

	/**
	 * Draws the outline, then the level fill, then the terminal on top.
	 */
	private void dessinerNiveauBatterie(Graphics2D g, Batterie batterie)
	{
		g.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
		int xC = (int)Math.ceil(donneLargeur() / 2);
		int yC = (int)Math.ceil(donneHauteur() / 2);

		int yCBH = (int)Math.ceil(yC - batterie.positionCentre * donneRatio() - batterie.hauteur * donneRatio() / 2);
		int yCBB = (int)Math.ceil(yC - batterie.positionCentre * donneRatio() + batterie.hauteur * donneRatio() / 2);

		int xCBG = (int)Math.ceil(xC + batterie.positionAxe * donneRatio() - batterie.largeur * donneRatio() / 2);
		int xCBD = (int)Math.ceil(xC + batterie.positionAxe * donneRatio() + batterie.largeur * donneRatio() / 2);

		g.setColor(Color.BLACK);
		g.drawRoundRect(xCBG,
						yCBH,
						(int)Math.floor(batterie.largeur * donneRatio()),
						(int)Math.floor(batterie.hauteur * donneRatio()),
						batterie.arrondi,
						batterie.arrondi);

		// niveau is the fraction of the range, from 0 for empty to 1 for full, and it sets both
		// the top and the height of the fill.
		float niveau = (float) (batterie.niveau - batterie.niveauMin) / (batterie.niveauMax - batterie.niveauMin);
		g.setColor(batterie.couleurRemplissage);

		final int marge = 2;
		// The fill is anchored to the bottom: with a 100-pixel body and niveau 0.25, yN is 75
		// pixels below the top and hN is 25.
		int yN = (int)Math.ceil(yCBH + (yCBB - yCBH) * (1.0f - niveau));
		int lN = (int)Math.ceil(batterie.largeur * donneRatio());
		int hN = (int)Math.floor(niveau * batterie.hauteur * donneRatio());
		// marge insets the fill by 2 pixels on every side, so in that example the drawn fill is 21
		// pixels high and 4 pixels narrower than the body.
		g.fillRoundRect(xCBG + marge, yN + marge, lN - marge * 2, hN - marge * 2, batterie.arrondi, batterie.arrondi);

		// Borne de la batterie, centrée sur le dessus
		g.setColor(Color.BLACK);
		// The terminal is half the body width wide and a quarter of it high, centred horizontally
		// and sitting right above the top edge. Its corner arc is a third of the body's.
		int xc = (int)Math.ceil((xCBD + xCBG) / 2.0) ;
		int l = (xCBD - xCBG) / 2;
		int h = l / 2;
		int 	x = xc - l / 2;
		int 	y = yCBH - h;
		int 	a = batterie.arrondi / 3;
		g.fillRoundRect(x, y, l, h, a, a);
	}

	/**
	 * Writes each encoder value as a label below its wheel, on a white box with a grey border. The
	 * wheels sit half of distanceRoues on either side of the centre.
	 */
	private void dessinerCodeurs(Graphics2D g)
	{
		final int margeFondH = 4;
		final int margeFondV = 4;

		// The label baseline sits one wheel radius plus one and a half font sizes below the centre
		// line.
		final int margeLabel = (int)Math.ceil(1.5 * g.getFont().getSize());
		final int decallageLabelVg = (int)Math.ceil(rayonRoueGauche * donneRatio());
		final int decallageLabelVd = (int)Math.ceil(rayonRoueDroite * donneRatio());

		int xG = (int) (donneLargeur() / 2 - distanceRoues * donneRatio() / 2.0);
		int xD = (int) (donneLargeur() / 2 + distanceRoues * donneRatio() / 2.0);
		int yC = donneHauteur() / 2;

		// The cast truncates toward zero, so 12.9 shows as 12 and -3.7 as -3.
		String labelCodeurGauche = String.format("%d", (int) codeurGauche);
		// Half the text width is estimated as a third of the font size per character, and the
		// label starts that far left of the wheel. Example: "1234" at size 12 gives 16, and a box
		// 2 * (16 + 4) = 40 wide.
		int     dGd = labelCodeurGauche.length() * g.getFont().getSize() / 3;
		int xGd = xG - dGd;
		int yGd = yC + decallageLabelVg + margeLabel;
		g.setColor(Color.WHITE);
		// The box top is the baseline minus the font size minus one pixel, and its height is the
		// font size plus margeFondV.
		g.fillRect(xGd - margeFondH, yGd - g.getFont().getSize() - 1, 2 * (dGd + margeFondH), g.getFont().getSize() + margeFondV);
		g.setColor(Color.GRAY);
		g.drawRect(xGd - margeFondH, yGd - g.getFont().getSize() - 1, 2 * (dGd + margeFondH), g.getFont().getSize() + margeFondV);
		g.setColor(Color.BLACK);
		g.drawString(labelCodeurGauche, xGd, yC + decallageLabelVg + margeLabel);

		String labelCodeurDroite = String.format("%d", (int) codeurDroite);
		int     dDd = labelCodeurDroite.length() * g.getFont().getSize() / 3;
		int xDd = xD - dDd;
		int yDd = yC + decallageLabelVd + margeLabel;
		g.setColor(Color.WHITE);
		g.fillRect(xDd - margeFondH, yDd - g.getFont().getSize() - 1, 2 * (dDd + margeFondH), g.getFont().getSize() + margeFondV);
		g.setColor(Color.GRAY);
		g.drawRect(xDd - margeFondH, yDd - g.getFont().getSize() - 1, 2 * (dDd + margeFondH), g.getFont().getSize() + margeFondV);
		g.setColor(Color.BLACK);
		g.drawString(labelCodeurDroite, xDd, yC + decallageLabelVd + margeLabel);
	}

	/**
	 * Drawing order sets the stacking: encoder labels, bumpers, light sensors, proximity arrows,
	 * LEDs and then batteries, each painted over what came before. super.paintComponent runs
	 * first.
	 */
	@Override
	public void paintComponent(Graphics g)
	{
		super.paintComponent(g);
		Graphics2D g2 = ((Graphics2D)g);
		// Antialiasing is turned on once for the whole pass, and dessinerNiveauBatterie sets it
		// again for itself.
		g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
		dessinerCodeurs(g2);
		for (int i = 0; i < bumperQuantite; i++)
		{
			dessinerBumper(g2, bumper[i]);
		}
		for (int i = 0; i < luminositeQuantite; i++)
		{
			dessinerCapteurLuminosite(g2, luminosite[i]);
		}
		for (int i = 0; i < proximiteQuantite; i++)
		{
			dessinerCapteurProximite(g2, proximite[i]);
		}
		for (int i = 0; i < ledRGBQuantite; i++)
		{
			dessinerLedRGB(g2, ledRGB[i]);
		}
		for (int i = 0; i < batterieQuantite; i++)
		{
			dessinerNiveauBatterie(g2, batterie[i]);
		}
	}
}
