package obvovan.vue.camera;

import obvovan.Obvovan;
import obvovan.robot.equipement.camera.CameraMotorisee;

import java.awt.Dimension;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

// ############################################################################
// InformationCameraDirection
// ############################################################################

public class InformationCameraDirection extends JPanel implements ActionListener
	{
	// variable de sérialisation
	private static final long serialVersionUID = -6571128591054275694L;

	// variables de configuration
	private final CameraMotorisee camera;
	private final JLabel labelDirectionH, labelDirectionV;
	private final JTextField textDirectionH, textDirectionV;
	private final JButton reinitialiserDirection;

	// ------------------------------------------------------------------------
	// Constructeur
	// ------------------------------------------------------------------------

	// InformationCameraDirection : constructeur
	// @param c : caméra concernée par le composant graphique
	// @param largeur : largeur du composant
	// @param h : direction horizontale initiale
	// @param v : direction verticale initiale

	public InformationCameraDirection(CameraMotorisee c, int largeur, int h, int v)
		{
		// mémorisation de la caméra
		camera = c;

		// composant d'affichage de la direction courante pour la caméra
		labelDirectionH = new JLabel(Obvovan.MESSAGES.getString("INFO_CAMERA_LABEL_H").trim());
		labelDirectionV = new JLabel(Obvovan.MESSAGES.getString("INFO_CAMERA_LABEL_V").trim());
		// Both fields take their column count from the same VUES key; a non-integer value throws
		// NumberFormatException.
		textDirectionH = new JTextField(
			"", Integer.parseInt(Obvovan.VUES.getString("CAMERA_ROBOT_INFO_DIRECTION_LARGEUR_TEXTE").trim()));
		// Display only: not editable and not focusable, so keyboard focus skips them.
		textDirectionH.setEditable(false);
		textDirectionH.setFocusable(false);
		textDirectionV = new JTextField(
			"", Integer.parseInt(Obvovan.VUES.getString("CAMERA_ROBOT_INFO_DIRECTION_LARGEUR_TEXTE").trim()));
		textDirectionV.setEditable(false);
		textDirectionV.setFocusable(false);
		reinitialiserDirection = new JButton("><");
		reinitialiserDirection.setMargin(new Insets(1, 1, 1, 1));
		reinitialiserDirection.addActionListener(this);

		add(labelDirectionH);
		add(textDirectionH);
		add(labelDirectionV);
		add(textDirectionV);
		add(reinitialiserDirection);

		// taille définitive
		Dimension dimension = new Dimension(largeur - 4, getPreferredSize().height);
		// The height is read after the children are added, so it reflects their preferred height;
		// the width is the given width minus 4.
		setPreferredSize(dimension); setMaximumSize(dimension); setMinimumSize(dimension);

		// état initial des composants
		afficheDirection(h, v);
		}

	// ------------------------------------------------------------------------
	// afficheDirection
	// ------------------------------------------------------------------------

	// afficheDirection : affichage de la direction de la caméra
	// @param h : direction horizontale
	// @param v : direction verticale

	public void afficheDirection(int h, int v)
		{
		textDirectionH.setText("" + h + "°");
		textDirectionV.setText("" + v + "°");
		}

	// ------------------------------------------------------------------------
	// actionPerformed
	// ------------------------------------------------------------------------

	// actionPerformed : évènement de l'interface utilisateur
	// @param ev : évènement de l'interface utilisateur

	public void actionPerformed(ActionEvent ev)
		{
		// The button only asks the camera to go back to its origin; the fields change only when
		// afficheDirection is called.
		if (ev.getSource().equals(reinitialiserDirection)) camera.fixeDirectionOrigine();
		}
	}
