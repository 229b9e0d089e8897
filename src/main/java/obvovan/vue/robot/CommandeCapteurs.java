/*
 * Builds a vertical Swing panel of manual controls that let the user set the simulated sensor
 * readings of a Robot. The constructor calls construireCommandes, which adds each sensor group
 * only when its count from the ROBOT configuration is positive. Bumpers become toggle buttons,
 * while luminosity, proximity and battery level become horizontal sliders. Each control is given
 * its index as a sensor id plus a callback that writes the new value back into the matching Robot
 * sensor. Counts and sizes are read with Integer.parseInt, so a value that is not an integer
 * throws NumberFormatException while the panel is being built.
 */
package obvovan.vue.robot;

import obvovan.Obvovan;
import obvovan.robot.Robot;

import java.awt.Dimension;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

public class CommandeCapteurs extends JPanel {

	private static final long serialVersionUID = -1163157342899517587L;
	
	/**
	 * Every control callback reads this field when it fires, so the controls always act on the
	 * robot given to the constructor.
	 */
	private final Robot robot;
	
	private final JPanel panContact = new JPanel();
	/**
	 * Sized from the configured bumper count, so a negative count throws
	 * NegativeArraySizeException while the fields are initialised, before the constructor body
	 * runs.
	 */
	private final JButton[] boutonBumper = new JButton[Integer.parseInt(Obvovan.ROBOT.getString("ROBOT_BUMPER_QUANTITE").trim())];
	
	private final JPanel panLuminosite = new JPanel();
	/**
	 * Only the sliders are kept in fields; the row panels and labels are held in local arrays
	 * inside the build methods.
	 */
	private final CapteurSlider[] sliderLuminosite = new CapteurSlider[Integer.parseInt(Obvovan.ROBOT.getString("ROBOT_LUMINOSITE_QUANTITE").trim())];	
	
	private final JPanel panProximite = new JPanel();
	private final CapteurSlider[] sliderProximite = new CapteurSlider[Integer.parseInt(Obvovan.ROBOT.getString("ROBOT_PROXIMITE_QUANTITE").trim())];	
	
	private final JPanel panBatterieNiveau = new JPanel();
	private final CapteurSlider[] sliderBatterieNiveau = new CapteurSlider[Integer.parseInt(Obvovan.ROBOT.getString("ROBOT_BATTERIE_QUANTITE").trim())];	
	
	/**
	 * Vertical gap added below each slider row.
	 */
	private final Dimension espacementSlider = new Dimension(0, 10);
	/**
	 * Horizontal gap placed before each label so the text does not touch the panel edge.
	 */
	private final Dimension espacementLabelSlider = new Dimension(5, 0);

	public CommandeCapteurs(Robot robot) {
		this.robot = robot;
		// The layout must be set before construireCommandes adds children, so the groups stack top
		// to bottom in the order they are added.
		this.setLayout(new BoxLayout(this, BoxLayout.PAGE_AXIS));
		construireCommandes();
	}

	private void construireCommandes() {
		final Dimension espacementPan = new Dimension(0, 8);
		
		// Bumpers.
		if (Integer.parseInt(Obvovan.ROBOT.getString("ROBOT_BUMPER_QUANTITE").trim()) >0)
		{
			construireCommandesBumpers();
		}
			
		// This 8-pixel gap is added even when there are no bumpers, so it always separates the
		// bumper area from the slider groups.
		this.add(Box.createRigidArea(espacementPan));
				
		// Luminosités.
		if (Integer.parseInt(Obvovan.ROBOT.getString("ROBOT_LUMINOSITE_QUANTITE").trim()) >0)
		{
			construireCommandesLuminosites();	
		}
		
		// Luminosity and proximity groups have no separating gap of their own; only the per-row
		// gaps fall between them.
		if (Integer.parseInt(Obvovan.ROBOT.getString("ROBOT_PROXIMITE_QUANTITE").trim()) >0)
		{
			construireCommandesProximites();	
		}
				
		// Batteries.
		if (Integer.parseInt(Obvovan.ROBOT.getString("ROBOT_BATTERIE_QUANTITE").trim()) >0)
		{
			construireCommandesBatteries();	
		}
		
		
	}
	
	private void construireCommandesBumpers(){
		
		this.add(panContact);
		
		// -- Création des bumpers.
		final Dimension dimension = new Dimension(
				Integer.parseInt(Obvovan.VUES.getString("COMMANDE_CAPTEUR_ROBOT_LARGEUR_BOUTON_BUMPER").trim()),
				Integer.parseInt(Obvovan.VUES.getString("COMMANDE_CAPTEUR_ROBOT_HAUTEUR_BOUTON_BUMPER").trim()));
		// The count is parsed again on every iteration but is the same configuration value that
		// sized boutonBumper, so the index never runs past the array.
		for (int i = 0; i < Integer.parseInt(Obvovan.ROBOT.getString("ROBOT_BUMPER_QUANTITE").trim()); i++){
			final CapteurBouton.Action action = new CapteurBouton.Action() {
				@Override
				public void execute(int idCapteur) {
					// Toggles the bumper: the current contact state is read and its negation is
					// written back, so each press flips between touching and not touching.
					robot.donneBumper(idCapteur).fixeContact(!robot.donneBumper(idCapteur).donneContact());
				}
			};
					
					
			// The label key ends with the index, so a count of 2 needs
			// COMMANDE_CAPTEUR_ROBOT_BOUTON_BUMPER_0 and _1 in MESSAGES.
			this.boutonBumper[i] = new CapteurBouton(Obvovan.MESSAGES.getString("COMMANDE_CAPTEUR_ROBOT_BOUTON_BUMPER_"+i).trim(), dimension, i, action);
			panContact.add(this.boutonBumper[i]);
		}
		
	}
	
	private void construireCommandesLuminosites () {
		panLuminosite.setLayout(new BoxLayout(panLuminosite, BoxLayout.PAGE_AXIS));
		this.add(panLuminosite);

		// -- Création des capteurs de luminosité.
		final Dimension dimension = new Dimension(
				Integer.parseInt(Obvovan.VUES.getString("COMMANDE_CAPTEUR_ROBOT_LARGEUR_SLIDER_LUMINOSITE").trim()),
				Integer.parseInt(Obvovan.VUES.getString("COMMANDE_CAPTEUR_ROBOT_HAUTEUR_SLIDER_LUMINOSITE").trim()));
		final int nbSliders = Integer.parseInt(Obvovan.ROBOT.getString("ROBOT_LUMINOSITE_QUANTITE").trim());
		JPanel[] sousPan = new JPanel[nbSliders];
		JLabel[] label = new JLabel[nbSliders];
		// Each iteration builds one row made of a gap, a label and a slider, then adds a vertical
		// gap below it in panLuminosite.
		for(int i = 0; i < nbSliders; i++){
			sousPan[i] = new JPanel();
			sousPan[i].setLayout(new BoxLayout(sousPan[i], BoxLayout.LINE_AXIS));
			panLuminosite.add(sousPan[i]);
			label[i] = new JLabel(Obvovan.MESSAGES.getString("COMMANDE_CAPTEUR_ROBOT_LUMINOSITE_"+i).trim());
			sousPan[i].add(Box.createRigidArea(espacementLabelSlider));
			sousPan[i].add(label[i]);
			final CapteurSlider.Action action = new CapteurSlider.Action() {

				
				@Override
				public void execute(int idCapteur, int valeur) {
					// Moving the slider writes its value straight into the sensor whose id the
					// slider was built with.
					robot.donneLuminosite(idCapteur).fixeLuminosite(valeur);
				}
			};
			// The slider range comes from the sensor's own luminositeMin and luminositeMax, and it
			// starts at the sensor's current reading, so the control matches the robot's state
			// when it is created.
			sliderLuminosite[i] = new CapteurSlider(SwingConstants.HORIZONTAL, robot.donneLuminosite(i).luminositeMin, robot.donneLuminosite(i).luminositeMax,
					robot.donneLuminosite(i).donneLuminosite(), dimension, i, action);
			sousPan[i].add(sliderLuminosite[i]);
			panLuminosite.add(Box.createRigidArea(espacementSlider));
		}
	
	}
	
	private void construireCommandesProximites () {
		panProximite.setLayout(new BoxLayout(panProximite, BoxLayout.PAGE_AXIS));
		this.add(panProximite);

		// -- Création des capteurs de proximité.
		final Dimension dimension = new Dimension(
				Integer.parseInt(Obvovan.VUES.getString("COMMANDE_CAPTEUR_ROBOT_LARGEUR_SLIDER_PROXIMITE").trim()),
				Integer.parseInt(Obvovan.VUES.getString("COMMANDE_CAPTEUR_ROBOT_HAUTEUR_SLIDER_PROXIMITE").trim()));
		final int nbSliders = Integer.parseInt(Obvovan.ROBOT.getString("ROBOT_PROXIMITE_QUANTITE").trim());
		JPanel[] sousPan = new JPanel[nbSliders];
		JLabel[] label = new JLabel[nbSliders];
		for(int i = 0; i < nbSliders; i++){
			sousPan[i] = new JPanel();
			sousPan[i].setLayout(new BoxLayout(sousPan[i], BoxLayout.LINE_AXIS));
			panProximite.add(sousPan[i]);
			label[i] = new JLabel(Obvovan.MESSAGES.getString("COMMANDE_CAPTEUR_ROBOT_PROXIMITE_"+i).trim());
			sousPan[i].add(Box.createRigidArea(espacementLabelSlider));
			sousPan[i].add(label[i]);
			final CapteurSlider.Action action = new CapteurSlider.Action() {
				
				@Override
				public void execute(int idCapteur, int valeur) {
					robot.donneProximite(idCapteur).fixeProximite(valeur);
				}
			};
			// Same pattern as the luminosity rows: the range comes from proximiteMin and
			// proximiteMax, and the slider starts at the current proximity reading.
			sliderProximite[i] = new CapteurSlider(SwingConstants.HORIZONTAL, robot.donneProximite(i).proximiteMin, robot.donneProximite(i).proximiteMax,
					robot.donneProximite(i).donneProximite(), dimension, i, action);
			sousPan[i].add(sliderProximite[i]);
			panProximite.add(Box.createRigidArea(espacementSlider));
		}
	
	}
	
	
	private void construireCommandesBatteries () {
		panBatterieNiveau.setLayout(new BoxLayout(panBatterieNiveau, BoxLayout.PAGE_AXIS));
		this.add(panBatterieNiveau);
			
		// -- Création des capteurs de niveaux de batteries.
		final Dimension dimension = new Dimension(
				Integer.parseInt(Obvovan.VUES.getString("COMMANDE_CAPTEUR_ROBOT_LARGEUR_SLIDER_BATTERIE_NIVEAU").trim()),
				Integer.parseInt(Obvovan.VUES.getString("COMMANDE_CAPTEUR_ROBOT_HAUTEUR_SLIDER_BATTERIE_NIVEAU").trim()));
		final int nbSliders = Integer.parseInt(Obvovan.ROBOT.getString("ROBOT_BATTERIE_QUANTITE").trim());
		JPanel[] sousPan = new JPanel[nbSliders];
		JLabel[] label = new JLabel[nbSliders];
		for(int i = 0; i < nbSliders; i++){
			sousPan[i] = new JPanel();
			sousPan[i].setLayout(new BoxLayout(sousPan[i], BoxLayout.LINE_AXIS));
			panBatterieNiveau.add(sousPan[i]);
			// The message keys run from COMMANDE_CAPTEUR_ROBOT_BATTERIE_NIVEAU_0 up to the battery
			// count minus one.
			label[i] = new JLabel(Obvovan.MESSAGES.getString("COMMANDE_CAPTEUR_ROBOT_BATTERIE_NIVEAU_"+i).trim());
			sousPan[i].add(Box.createRigidArea(espacementLabelSlider));
			sousPan[i].add(label[i]);
			final CapteurSlider.Action action = new CapteurSlider.Action() {
				
				@Override
				public void execute(int idCapteur, int valeur) {
					robot.donneBatterie(idCapteur).fixeNiveau(valeur);
				}
			};
			// The battery slider covers niveauMin to niveauMax and starts at the battery's current
			// level; moving it calls fixeNiveau on that battery.
			sliderBatterieNiveau[i] = new CapteurSlider(SwingConstants.HORIZONTAL, robot.donneBatterie(i).niveauMin, robot.donneBatterie(i).niveauMax,
					robot.donneBatterie(i).donneNiveau(), dimension, i, action);
			sousPan[i].add(sliderBatterieNiveau[i]);
			panBatterieNiveau.add(Box.createRigidArea(espacementSlider));
		
		}
	}


}
