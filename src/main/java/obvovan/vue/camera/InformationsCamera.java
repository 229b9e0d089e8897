package obvovan.vue.camera;

import obvovan.robot.equipement.camera.CameraMotorisee;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics2D;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JPanel;

// #############################################################################
// InformationsCamera
// #############################################################################

public class InformationsCamera extends JPanel
	{
	// variable de sérialisation
	private static final long serialVersionUID = 458520292478730731L;

	// paramètres
	private final int largeur, hauteur, marge;
	private final CameraMotorisee camera;
	private final JLabel texteConfiguration;
	private final JLabel texteStreaming;
	private final String texteStreamingMessageDefaut;
	private final JPanel panImage;
	/**
	 * Size of the image area, computed once in the constructor and used for every frame drawn.
	 */
	private final int panImageLargeur, panImageHauteur;
	private final InformationCameraDirection panDirection;

	// ------------------------------------------------------------------------
	// Constructeur
	// ------------------------------------------------------------------------

	// InformationsCamera
	// c : caméra à commander
	// L : largeur du contrôleur en pixels
	// h : hauteur du contrôleur en pixels
	// M : marge intérieure au contrôleur
	// message : message affiché en l'absence de streaming

	public InformationsCamera(CameraMotorisee c, int L, int h, int M, String message)
		{
		// définition des paramètres géométriques
		largeur = L;
		hauteur = h;
		marge = M;

		// prise de référence
		camera = c;

		// variables
		Dimension dimension;
		int margeInterne = 2;

		//----------------------------------------
		// définitions générales du composant

		dimension = new Dimension(largeur, hauteur);
		setPreferredSize(dimension);
		setMaximumSize(dimension);
		setMinimumSize(dimension);
		setBackground(Color.WHITE);
		setForeground(Color.BLACK);
		setBorder(BorderFactory.createLineBorder(Color.LIGHT_GRAY));
		setOpaque(true);

		//----------------------------------------
		// état de la configuration

		texteConfiguration = new JLabel();
		texteConfiguration.setBackground(Color.WHITE);
		texteConfiguration.setForeground(Color.DARK_GRAY);
		texteConfiguration.setText("[?x?] ? fps");

		//----------------------------------------
		// état du streaming

		texteStreaming = new JLabel();
		texteStreaming.setBackground(Color.WHITE);
		texteStreaming.setForeground(Color.DARK_GRAY);
		texteStreamingMessageDefaut = message;

		//----------------------------------------
		// information sur la direction

		panDirection = new InformationCameraDirection(camera, largeur, camera.donneH(), camera.donneV());

		//----------------------------------------
		// pan qui recevra l'image

		panImage = new JPanel();
		panImageLargeur = largeur - 2 * marge;
		// The height is what remains after the margins and the other three rows with their insets.
		// For example, with hauteur 300, marge 10, labels 16 high and a direction row 26 high: 300
		// - 20 - 20 - 20 - 27 = 213. texteStreaming holds no text yet when it is measured.
		panImageHauteur = hauteur - 2 * marge
			- (texteConfiguration.getPreferredSize().height + margeInterne * 2)
			- (texteStreaming.getPreferredSize().height + margeInterne * 2)
			- (panDirection.getPreferredSize().height + 1);
		dimension = new Dimension(panImageLargeur, panImageHauteur);
		panImage.setPreferredSize(dimension);
		panImage.setMaximumSize(dimension);
		panImage.setMinimumSize(dimension);
		panImage.setBackground(Color.WHITE);
		panImage.setBorder(BorderFactory.createLineBorder(Color.LIGHT_GRAY));
		panImage.setOpaque(true);

		//----------------------------------------
		// disposition du composant

		setLayout(new GridBagLayout());
			// GridBagLayout copies the constraints on each add, so one object can be modified and
			// reused for every row.
			GridBagConstraints contrainte = new GridBagConstraints();
			contrainte.gridheight = 1;
			contrainte.gridwidth = 1;
			contrainte.gridx = 0;
			contrainte.anchor = GridBagConstraints.PAGE_START;
			int position = 0;

		contrainte.insets = new Insets(margeInterne, 0, margeInterne, 0);
		contrainte.gridy = position++;
		add(texteConfiguration, contrainte);

		contrainte.insets = new Insets(margeInterne, 0, margeInterne, 0);
		contrainte.gridy = position++;
		add(panImage, contrainte);

		contrainte.insets = new Insets(margeInterne, 0, margeInterne, 0);
		contrainte.gridy = position++;
		add(texteStreaming, contrainte);

		// The direction row gets a double gap above it and none below.
		contrainte.insets = new Insets(margeInterne * 2, 0, 0, 0);
		contrainte.gridy = position++;
		// Shows the default message at start when the camera is not streaming.
		add(panDirection, contrainte);

		//----------------------------------------
		// états initiaux

		afficheEtatStreaming();
		}

	// ------------------------------------------------------------------------
	// afficheConfiguration
	// ------------------------------------------------------------------------

	// afficheConfiguration : affiche l'état de la configuration de la caméra
	// @param L : largeur en pixels
	// @param h : hauteur en pixels
	// @param f : nombre d'image par seconde

	public void afficheConfiguration(int L, int h, int f)
		{
		texteConfiguration.setText("[" + L + "x" + h + "] " + f + " fps");
		}

	// ------------------------------------------------------------------------
	// afficheConfigurationFps
	// ------------------------------------------------------------------------

	// afficheConfigurationFps : affiche le nombre d'image par seconde
	// @param f : nombre d'image par seconde

	public void afficheConfigurationFps(int f)
		{
		texteConfiguration.setText("[" + camera.donneLargeur() + "x" + camera.donneHauteur() + "] " + f + " fps");
		}

	// ------------------------------------------------------------------------
	// afficheEtatStreaming
	// ------------------------------------------------------------------------

	// afficheEtatStreaming : affiche le message par défaut si le streaming est inactif

	public void afficheEtatStreaming()
		{
		// While streaming, the current text is left as it is.
		if (! camera.donneStreaming()) texteStreaming.setText(texteStreamingMessageDefaut);
		}

	// ------------------------------------------------------------------------
	// afficheDirection
	// ------------------------------------------------------------------------

	// afficheDirection : affichage de la direction de la caméra
	// @param h : direction horizontale
	// @param v : direction verticale

	public void afficheDirection(int h, int v) { panDirection.afficheDirection(h, v); }

	// ------------------------------------------------------------------------
	// afficheInformationStreamer
	// ------------------------------------------------------------------------

	// afficheInformationStreamer : affiche des informations sur le streamer
	// @param fps : nombre d'images par seconde
	// @param tempsRetard : temps de retard de la diffusion
	// @param image : image reçue (null pour effacer la zone d'image)

	public void afficheInformationStreamer(int fps, long tempsRetard, BufferedImage image)
		{
		// affichage du message d'information associé au streaming
		if(fps != 0)
			{
			// HTML renders the text in italics; the non-breaking spaces keep it on one line. An
			// fps of 0 falls back to the default message.
			String message = String.format(
				"<html><body><i>%d&nbsp;fps&nbsp;(%d&nbsp;ms)</i></body></html>", fps, tempsRetard);
			texteStreaming.setText(message);
			}
		else texteStreaming.setText(texteStreamingMessageDefaut);

		// préparation du dessin (image centrée en conservant ses proportions)
		Graphics2D g = (Graphics2D)panImage.getGraphics();
		// This draws straight onto the panel's Graphics outside the paint cycle, so a Swing
		// repaint of panImage clears it until the next call.
		if(image == null)
			{
			g.setColor(Color.WHITE);
			g.fillRect(0,  0, panImageLargeur, panImageHauteur);
			panImage.setBorder(BorderFactory.createLineBorder(Color.LIGHT_GRAY));
			}
		else if(((float)panImageLargeur / panImageHauteur) > (float)image.getWidth() / image.getHeight())
			{
			// The area is wider in proportion than the image, so the height is fitted and the
			// width centred: area 320x200 with image 640x480 gives l = 200 * 640 / 480 = 266 and x
			// = (320 - 266) / 2 = 27.
			int l = (panImageHauteur * image.getWidth() / image.getHeight());
			g.drawImage(redimensionneImage(image, (panImageHauteur * image.getWidth() / image.getHeight()), panImageHauteur),
				(panImageLargeur - l) / 2, 0, null);
			}
		else
			{
			// Otherwise the width is fitted and the height centred: area 320x200 with image
			// 640x360 gives h = 180 and y = 10.
			int h = (panImageLargeur * image.getHeight() / image.getWidth());
			g.drawImage(redimensionneImage(image, panImageLargeur, (panImageLargeur * image.getHeight() / image.getWidth())),
				0, (panImageHauteur - h) / 2, null);
			}
		// The context came from getGraphics, so it is disposed here.
		g.dispose();
		}

	// ------------------------------------------------------------------------
	// redimensionneImage
	// ------------------------------------------------------------------------

	// redimensionneImage : redimensionne une image avec interpolation bilinéaire
	// @param image : image à redimensionner
	// @param largeur : largeur de l'image agrandie ou réduite
	// @param hauteur : hauteur de l'image agrandie ou réduite
	
	private BufferedImage redimensionneImage(BufferedImage image, int largeur, int hauteur)
		{
    	// The result has no alpha channel; transparent source pixels leave the initial black.
    	BufferedImage nouvelleImage = new BufferedImage(largeur, hauteur, BufferedImage.TYPE_INT_RGB);
    	Graphics2D g = nouvelleImage.createGraphics();
    	g.setRenderingHint(RenderingHints.KEY_INTERPOLATION, RenderingHints.VALUE_INTERPOLATION_BILINEAR);
    	// Scaled to exactly the requested size, so the aspect ratio is whatever the caller passes.
    	g.drawImage(image, 0, 0, largeur, hauteur, null);
    	g.dispose();
		return nouvelleImage;
		}
	}
