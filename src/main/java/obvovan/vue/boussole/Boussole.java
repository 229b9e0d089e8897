package obvovan.vue.boussole;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Polygon;
import java.awt.RenderingHints;
import java.awt.geom.AffineTransform;
import java.awt.image.BufferedImage;

import javax.swing.BorderFactory;
import javax.swing.JCheckBox;
import javax.swing.JPanel;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

// ############################################################################
// Boussole
// ############################################################################

public class Boussole extends JPanel implements ChangeListener
	{
	// variable de sérialisation
	private static final long serialVersionUID = -8033289135536893520L;

	// paramètres de la représentation graphique
	private final int largeur, hauteur;					// taille du panneau
	/**
	 * Margin in pixels between the panel edge and the dial circle; it also places the needle tips,
	 * the angle text and the checkbox.
	 */
	private final int marge;							// marge autour du cadran
	/**
	 * Divisor of the dial diameter giving the needle half-width; zero makes the constructor throw
	 * ArithmeticException.
	 */
	private final int finesseAiguille;					// coefficient de finesse de l'aiguille

	// paramètres des images
	private final BufferedImage imgFond;				// image du fond de la boussole
	/**
	 * Drawn once pointing north, then rotated about the panel centre at each paint.
	 */
	private final BufferedImage imgAiguille;			// image de l'aiguille

	// données de positionnement
	private double angle = 0;							// angle de l'aiguille (en radians)

	// autres paramètres
	private boolean interpolation = true;				// indique si il y a une interpolation pour le rendu
	private final JCheckBox optionInterpolation;		// case à cocher pour activer l'interpolation

	// ------------------------------------------------------------------------
	// fixeAngle
	// ------------------------------------------------------------------------

	// fixeAngle : fixe l'angle à afficher
	// @param angle : angle à afficher
	
	public void fixeAngle(double angle)
		{
		// Skips the repaint when the angle is unchanged.
		if(this.angle != angle)
			{
			this.angle = angle;
			repaint();
			}
		}

	// ------------------------------------------------------------------------
	// fixeInterpolation
	// ------------------------------------------------------------------------

	// fixeInterpolation : active ou désactive l'interpolation (pour le rendu graphique)
	// @param interpolation : permet ou non l'interpolation

	public void fixeInterpolation(boolean interpolation)
		{
		this.interpolation = interpolation;
		repaint();
		}

	// ------------------------------------------------------------------------
	// Constructeur
	// ------------------------------------------------------------------------

	// Boussole
	// @param Taille : taille en pixels du cadran
	// @param marge : marge du cadran de la boussole
	// @param finesseAiguille : coefficient de finesse de l'aiguille de la boussole

	public Boussole (int Taille, int marge, int finesseAiguille)
		{
		// indication de paramètres
		largeur = Taille;
		// The panel is square; the dial, needle and rotation centre all use largeur / 2 and
		// hauteur / 2.
		hauteur = Taille;
		this.marge = marge;
		this.finesseAiguille = finesseAiguille;

		// tailles de la boussole
		Dimension dimension;
		dimension = new Dimension(largeur, hauteur);
		// Minimum, preferred and maximum sizes are equal, so layouts cannot resize the panel away
		// from the size of the two images.
		setPreferredSize(dimension); setMaximumSize(dimension); setMinimumSize(dimension);

		// apparence de la boussole
		setBackground(Color.WHITE);
		setForeground(Color.BLACK);
		setBorder(BorderFactory.createLineBorder(Color.LIGHT_GRAY));
		// Opaque, so super.paintComponent clears to white before the images are drawn.
		setOpaque(true);

		// création de l'image de fond de la boussole
		imgFond = new BufferedImage(largeur, hauteur, BufferedImage.TYPE_INT_ARGB);

		// dessin du fond de la boussole
		dessinerFond();

		// création de l'image de l'aiguille de la boussole
		imgAiguille = new BufferedImage(largeur, hauteur, BufferedImage.TYPE_INT_ARGB);

		// dessin de l'aiguille de la boussole
		dessinerAiguille();

		//----------------------------------------
		// cases à cocher (options)

		optionInterpolation = new JCheckBox();
		optionInterpolation.setSelected(interpolation);
		optionInterpolation.setBackground(Color.WHITE);
		// A ChangeListener on a checkbox also fires on rollover and press, so fixeInterpolation
		// and a repaint can run several times per click.
		optionInterpolation.addChangeListener(this);

		//----------------------------------------
		// disposition du composant (case à cocher dans le coin inférieur gauche)

		setLayout(new GridBagLayout());
			GridBagConstraints contrainte = new GridBagConstraints();
			// Pushes the checkbox into the lower-left corner: with Taille 200 and marge 10 the
			// insets are top 180, left 10, bottom 10, right 180.
			contrainte.insets = new Insets(hauteur - 2 * this.marge, this.marge, this.marge, largeur - 2 * this.marge);
		add(optionInterpolation, contrainte);
		}

	// ------------------------------------------------------------------------
	// stateChanged
	// ------------------------------------------------------------------------

	// stateChanged : changement d'état des cases à cocher
	// @param Evenement : évènement associé au changement de valeur

	public void stateChanged(ChangeEvent Evenement)
		{
		if (Evenement.getSource().equals(optionInterpolation)) fixeInterpolation(optionInterpolation.isSelected());
		}

	// ------------------------------------------------------------------------
	// dessinerFond
	// ------------------------------------------------------------------------

	// dessinerFond : dessine le fond de la boussole

	private void dessinerFond()
		{
		// taille des couronnes
		int margeCouronnes = 5, nbCouronnes = 2;

		// préparation du dessin
		Graphics2D g = (Graphics2D)imgFond.getGraphics();
		g.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
		try {
			// dessin du cadre
			g.setColor(Color.GRAY);
			g.drawOval(marge, marge, largeur - 2 * marge, hauteur - 2 * marge);

			// traits centraux (nord-sud, est-ouest)
			g.setColor(Color.LIGHT_GRAY);
			g.drawLine(largeur / 2, marge, largeur / 2, hauteur - marge);
			// With margeCouronnes at 5 the loop below runs only for i = 5, drawing one ring 5
			// pixels inside the frame.
			g.drawLine(marge, hauteur / 2, largeur - marge, hauteur / 2);

			// dessin des couronnes
			for (int i = margeCouronnes; i < 2 * margeCouronnes; i += margeCouronnes)
				g.drawOval(marge + i, marge + i, largeur - 2 * marge - 2 * i, hauteur - 2 * marge - 2 * i);
			}
		finally { g.dispose(); }
		}

	// ------------------------------------------------------------------------
	// dessinerAiguille
	// ------------------------------------------------------------------------

	// dessinerAiguille : dessine l'aiguille

	private void dessinerAiguille()
		{
		// préparation des formes des aiguilles
		int largeurAiguille = (largeur - 2 * marge) / finesseAiguille;
		// Transparent ARGB image, so only the needle pixels cover the background when drawn over
		// it.
		Graphics2D g = (Graphics2D)imgAiguille.getGraphics();
		g.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);

		// aiguille nord (triangle pour la pointe)
		int xNord[] = { largeur / 2, largeur / 2 + largeurAiguille, largeur / 2 - largeurAiguille };
		// The tip sits 2 pixels inside the frame circle; the base lies on the horizontal centre
		// line.
		int yNord[] = { marge + 2, hauteur / 2, hauteur / 2 };	 
		Polygon triangleNord = new Polygon(xNord, yNord, 3);

		// aiguille sud (triangle pour la pointe)
		int xSud[] = { largeur / 2, largeur / 2 + largeurAiguille, largeur / 2 - largeurAiguille };
		int ySud[] = { hauteur - marge - 2, hauteur / 2, hauteur / 2 };	 
		Polygon triangleSud = new Polygon(xSud, ySud, 3);

		// dessin de la pointe de l'aiguille
		try {
			// Each triangle is filled before it is outlined, and its centre line comes after both,
			// so neither is hidden by the fill.
			g.setColor(Color.DARK_GRAY);
			g.fillPolygon(triangleNord);
			g.setColor(Color.BLACK);
			g.drawPolygon(triangleNord);
			g.setColor(Color.GRAY);
			g.drawLine(largeur / 2, marge, largeur / 2, hauteur / 2);
			g.setColor(Color.WHITE);
			g.fillPolygon(triangleSud);
			g.setColor(Color.BLACK);
			g.drawPolygon(triangleSud);
			g.setColor(Color.LIGHT_GRAY);
			g.drawLine(largeur / 2, hauteur / 2, largeur / 2, hauteur - marge);

			// dessin de l'axe central
			int tailleAxe = 10;
			// The axis is drawn last so it covers the point where the two triangle bases meet.
			g.setColor(Color.GRAY);
			g.fillOval(largeur / 2 - (tailleAxe / 2), hauteur / 2 - (tailleAxe / 2), tailleAxe, tailleAxe);
			g.setColor(Color.BLACK);
			g.drawOval(largeur / 2 - (tailleAxe / 2), hauteur / 2 - (tailleAxe / 2), tailleAxe, tailleAxe);
			}
		finally { g.dispose(); }
		}

	// ------------------------------------------------------------------------
	// paintComponent
	// ------------------------------------------------------------------------

	// paintComponent : dessine le compas
	// @param g : contexte graphique

	public void paintComponent(Graphics g)
		{
		// préparation du dessin
		super.paintComponent(g);
		Graphics2D g2 = (Graphics2D)g;

		// modalité de rendu
		if(interpolation) g2.setRenderingHint(RenderingHints.KEY_INTERPOLATION, RenderingHints.VALUE_INTERPOLATION_BILINEAR);
		// When interpolation is off, the interpolation hint is left as the received Graphics had
		// it.
		g2.setRenderingHint(RenderingHints.KEY_ALPHA_INTERPOLATION, RenderingHints.VALUE_ALPHA_INTERPOLATION_SPEED);

		// dessin du fond du compas
		g2.drawImage(imgFond, 0, 0, null);

		// préparation du positionnement de l'aiguille
		AffineTransform transformationSauvegarde = g2.getTransform();

		// dessin de l'aiguille
		g2.rotate(angle, largeur / 2, hauteur / 2);
		// Positive angles turn the needle clockwise on screen, because the y axis points down.
		g2.drawImage(imgAiguille, 0, 0, null);
		// The transform is restored so the text below is not rotated; it shows the angle rounded
		// to whole degrees without wrapping, so 3π/2 shows 270° and -π/2 shows -90°.
		g2.setTransform(transformationSauvegarde);

		//----------------------------------------
		// texte

		g2.drawString(String.format("%.0f°", Math.toDegrees(angle)), marge, 2 * marge);
		}
	}
