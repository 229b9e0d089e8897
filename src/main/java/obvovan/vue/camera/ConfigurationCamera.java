/*
 * Gives a motorized camera two drop-down lists, one for the streaming program and one for the
 * refresh delay, and passes each new choice on to the camera. The starting selection of each list
 * comes from an index key in the VUES resource. The panel listens to both lists. On a selection it
 * reads the leading number of the chosen text, converting small delay values to milliseconds, and
 * calls the matching camera method. Listeners are added only after the starting index is set, so
 * the starting values are not sent to the camera.
 */
package obvovan.vue.camera;

import obvovan.Obvovan;
import obvovan.robot.equipement.camera.CameraMotorisee;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.swing.JComboBox;
import javax.swing.JPanel;

// ############################################################################
// ConfigurationCamera
// ############################################################################

public class ConfigurationCamera extends JPanel implements ItemListener
	{
	// variable de sérialisation
	private static final long serialVersionUID = -6746643024213755078L;

	// paramètres 
	private final CameraMotorisee camera;
	private final JComboBox<String> listeProgramme;
	private final JComboBox<String> listeDelai;
	
	// ------------------------------------------------------------------------
	// Constructeur
	// ------------------------------------------------------------------------

	// ConfigurationCamera : constructeur
	// @param c : la caméra motorisée à commander

	public ConfigurationCamera(CameraMotorisee c)
		{
		// mémorisation de la caméra motorisée
		camera = c;

		//----------------------------------------
		// construction des composants

		// liste programme pour la modalité de streaming à afficher
		Dimension dimension = new Dimension(90, 22);
		// Each label begins with its own position, as in "2 - ...", because itemStateChanged sends
		// that leading number as the program choice. Reordering the entries without renumbering
		// them would send the wrong program.
		String choixProgramme[] =
			{
			"0 - " + Obvovan.MESSAGES.getString("CAMERA_ROBOT_CHOIX_STREAMING_ERREUR").trim(),
			"1 - " + Obvovan.MESSAGES.getString("CAMERA_ROBOT_CHOIX_STREAMING_AXES").trim(),
			"2 - " + Obvovan.MESSAGES.getString("CAMERA_ROBOT_CHOIX_STREAMING_BALLE").trim(),
			"3 - " + Obvovan.MESSAGES.getString("CAMERA_ROBOT_CHOIX_STREAMING_MIRE_4_3").trim(),
			"4 - " + Obvovan.MESSAGES.getString("CAMERA_ROBOT_CHOIX_STREAMING_MIRE_16_9").trim()
			};
		listeProgramme = new JComboBox<String>(choixProgramme);
		listeProgramme.setSelectedIndex(
			Integer.parseInt(Obvovan.VUES.getString("CAMERA_ROBOT_CHOIX_PROGRAMME_STREAMING_INDEX").trim()));
		listeProgramme.setBackground(Color.WHITE);
		listeProgramme.setPreferredSize(dimension);
		listeProgramme.setMaximumSize(dimension);
		listeProgramme.addItemListener(this);
		add(listeProgramme);

		// liste programme pour le délai de rafraîchissement de streaming
		dimension = new Dimension(74, 22);
		// Only the leading digits of each label are used, and numbers below 10 count as seconds.
		// For example, "50ms" gives 50 and "2 sec." gives 2000.
		String choixDelai[] =
			{
			"0 ms",
			"50ms",
			"100ms",
			"200 ms",
			"500 ms",
			"1 sec.",
			"2 sec.",
			"5 sec."
			};
		listeDelai = new JComboBox<String>(choixDelai);
		listeDelai.setSelectedIndex(
			Integer.parseInt(Obvovan.VUES.getString("CAMERA_ROBOT_CHOIX_DELAI_RAFRAICHISSEMENT_INDEX").trim()));
		listeDelai.setBackground(Color.WHITE);
		listeDelai.setPreferredSize(dimension);
		listeDelai.setMaximumSize(dimension);
		listeDelai.addItemListener(this);
		add(listeDelai);
		}

	// ------------------------------------------------------------------------
	// itemStateChanged
	// ------------------------------------------------------------------------

	// itemStateChanged : changement de valeur d'un item
	// @param ev : évènement correspondant au changement de valeur
	
	public void itemStateChanged(ItemEvent ev)
		{
		// A change fires DESELECTED for the old item and SELECTED for the new one. Keeping only
		// SELECTED makes one change send exactly one call.
		if(ev.getStateChange() == ItemEvent.SELECTED)
			{
			if(ev.getSource().equals(listeProgramme))
				{
				// The pattern can match an empty run at the start of the text, so find succeeds on
				// any text. Each item must therefore begin with digits, or parseInt receives an
				// empty string.
				Matcher m = Pattern.compile("([0-9]*)").matcher(ev.getItem().toString());
				if(m.find())
					{
					int valeurNumerique = Integer.parseInt(m.group(1));
					camera.changeChoixProgrammeStreamer(valeurNumerique);
					}
				}
			if(ev.getSource().equals(listeDelai))
				{
				Matcher m = Pattern.compile("([0-9]*)").matcher(ev.getItem().toString());
				if(m.find())
					{
					// les petites valeurs sont exprimées en secondes, les autres en millisecondes
					int valeurNumerique = Integer.parseInt(m.group(1));
					// "200 ms" stays 200, "5 sec." becomes 5 × 1000 = 5000, and "0 ms" gives 0 ×
					// 1000 = 0.
					int tInfoDelai = ((valeurNumerique>=10) ? valeurNumerique : (valeurNumerique * 1000));
					camera.changeInfoDelaiStreamer(tInfoDelai);
					}
				}
			}
		}
	}
