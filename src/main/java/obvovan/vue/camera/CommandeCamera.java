/*
 * Builds a vertical panel with one row per motorized camera of the robot. The number of rows comes
 * from the ROBOT_CAMERA_QUANTITE key of the ROBOT resource. Each row holds a label and a
 * ConfigurationCamera bound to the robot's camera of the same index. The constructor stores the
 * robot before building the rows, because construireCommandes fetches each camera through it.
 */
package obvovan.vue.camera;

import obvovan.Obvovan;
import obvovan.robot.Robot;

import java.awt.Dimension;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JLabel;
import javax.swing.JPanel;

// #############################################################################
// CommandeCamera
// #############################################################################

public class CommandeCamera extends JPanel
	{
	// variable de sérialisation
	private static final long serialVersionUID = -4985775761468335241L;

	// constantes
	private final Robot robot;
	private final JPanel panCamera = new JPanel();
	private final ConfigurationCamera configurationCamera[] = new ConfigurationCamera[Integer.parseInt(Obvovan.ROBOT.getString("ROBOT_CAMERA_QUANTITE").trim())];

	private final Dimension
		espacementLabelCamera = new Dimension(5, 0),
		espacementConfigurationCamera = new Dimension(0, 10);

	// --------------------------------------------------------------------------
	// Constructeur
	// --------------------------------------------------------------------------

	// CommandeCamera : constructeur
	// @param r : robot dont les caméras sont commandées
	
	public CommandeCamera(Robot r)
		{
		// prise de références
		robot = r;

		// définition des propriétés du composant
		setLayout(new BoxLayout(this, BoxLayout.PAGE_AXIS));

		// construction des composant
		construireCommandes();
		}

	// --------------------------------------------------------------------------
	// construireCommandes
	// --------------------------------------------------------------------------

	private void construireCommandes()
		{
		panCamera.setLayout(new BoxLayout(panCamera, BoxLayout.PAGE_AXIS));
		add(panCamera);

		int nbCameras = Integer.parseInt(Obvovan.ROBOT.getString("ROBOT_CAMERA_QUANTITE").trim());
		JPanel sousPan[] = new JPanel[nbCameras];
		JLabel label[] = new JLabel[nbCameras];

		for(int i = 0; i < nbCameras; i++)
			{
			sousPan[i] = new JPanel();
			sousPan[i].setLayout(new BoxLayout(sousPan[i], BoxLayout.LINE_AXIS));
			panCamera.add(sousPan[i]);

			// The label key is built from the index, so camera 0 uses COMMANDE_CAMERA_ROBOT_0, and
			// every index below the count needs its own key.
			label[i] = new JLabel(Obvovan.MESSAGES.getString("COMMANDE_CAMERA_ROBOT_" + i).trim());
			sousPan[i].add(Box.createRigidArea(espacementLabelCamera));
			sousPan[i].add(label[i]);

			configurationCamera[i] = new ConfigurationCamera(robot.donneCameraMotorisee(i));
			sousPan[i].add(configurationCamera[i]);

			// The gap is added after each row, so a 10-pixel space also follows the last camera.
			panCamera.add(Box.createRigidArea(espacementConfigurationCamera));
			}
		}
	}
