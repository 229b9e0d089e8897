package obvovan.vue.deplacement;

import obvovan.Obvovan;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSlider;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * Toolbar that forwards every control change to the Animation. Checkboxes and slider use
 * ChangeListener, the combo uses ItemListener and the button uses ActionListener.
 */
public class Barre extends JPanel implements ChangeListener, ItemListener, ActionListener {

	private static final long serialVersionUID = -4929058192955358743L;

	private final Animation vue;
	
	//UI
	//Interpolation du robot
	private JCheckBox optionInterpolation;
	//Grille
	private JCheckBox optionGrille;
	//Origines de la grille
	private JCheckBox optionOriginesGrille;
	//Graduation de la grille
	private JComboBox<String> listeGraduationsGrille;
	//Curseur de zoom
	private JSlider sliderZoom;
	//Centrage sur le Robot
	private JButton centrerSurRobot;
	//Suivi du Robot
	private JCheckBox optionSuivi;
	//Position du Robot
	private JLabel coordonneesPosition;
	
	
	//Ratio du plan
	private final int ratioMin;
	private final int ratioMax;
	private final int ratio;
	
	private int largeur;
	private final int hauteur;
	
	
	//Accesseurs
	//Largeur et hauteur
	public int donneLargeur() {return largeur; }
	public int donneHauteur() {return hauteur; }
    public void fixeLargeur(int largeur) {
    	// Only a real change of width resizes and repaints the bar. Preferred, minimum and maximum
    	// sizes are all pinned so a layout cannot stretch it.
    	if(this.largeur != largeur) {
			this.largeur = largeur;
			//Dimension de la barre
			Dimension dimension = new Dimension(this.largeur, hauteur);
			//Fixer les dimensions de la barre
			setPreferredSize(dimension);
			setMinimumSize(dimension);
			setMaximumSize(dimension);
			repaint(); 
    	}
    }
	
	
	//Constructeur
	public Barre(Animation vue, int largeur, int hauteur, int ratioMin, int ratioMax, int ratio) {
		super();
		this.vue = vue;
		//Stocker les dimensions de la barre
		this.largeur = largeur; 
		this.hauteur = hauteur;
		//Stocker les rapport du ratio
		this.ratioMin = ratioMin; 
		this.ratioMax = ratioMax;
		this.ratio = ratio;
	    
		Dimension dimension = new Dimension(this.largeur, this.hauteur);
		//Fixer les dimensions de la barre
		setPreferredSize(dimension);
		setMinimumSize(dimension);
		setBounds(0, 0, this.largeur, this.hauteur);
		setBackground(Color.WHITE);
		setForeground(Color.BLACK);	    

		setBorder(BorderFactory.createLineBorder(Color.LIGHT_GRAY));
		setOpaque(true);

		// LINE_AXIS places children left to right in the order they are added in construireBarre.
		setLayout(new BoxLayout(this, BoxLayout.LINE_AXIS));
		
		construireBarre();
	}
	
	/**
	 * This order is the on-screen order. optionGrille gets its listener before the combo exists
	 * and optionSuivi before the button, hence the null checks in stateChanged.
	 */
	private void construireBarre() {
		construireOptionInterpolation();
		construireOptionOriginesGrille();
		construireOptionGrille();
		construireListeGraduationsGrille();
		construireZoom();
		construireOptionSuiviRobot();
		construireCentrerSurRobot();
		construirePosition();
	}
	//Options d'interpolation et de la grille
    private void construireOptionInterpolation() {
		optionInterpolation = new JCheckBox("Interpolation", true);
		optionInterpolation.setBackground(Color.WHITE);
		// A ChangeListener on a checkbox also fires on rollover and press, not just on selection,
		// so the handlers re-apply the current state each time.
		optionInterpolation.addChangeListener(this);
		//Ajout de la case a cocher
		add(optionInterpolation);

    }
    private void construireOptionOriginesGrille() {
    	//Option d'affichage des axes
    	optionOriginesGrille = new JCheckBox("Axes", true);
    	optionOriginesGrille.setBackground(Color.WHITE);
		optionOriginesGrille.addChangeListener(this);
		//Ajout de la case a cocher
		add(optionOriginesGrille);
    }
    private void construireOptionGrille() {
    	//Option d'affichage de la grille
    	optionGrille = new JCheckBox("Grille", true);
    	optionGrille.setBackground(Color.WHITE);
		optionGrille.addChangeListener(this);
		//Ajout de la case a cocher
		add(optionGrille);
    }
    private void construireListeGraduationsGrille() {
    	//Dimension du combobox
    	final Dimension dimension = new Dimension(64,22);
    	String[] graduations = { "1 cm", "2 cm", "5 cm", "10 cm", "20 cm", "30 cm", "40 cm", "50 cm"};
    	//Liste des graduations de la grille
    	listeGraduationsGrille = new JComboBox<String>(graduations);
    	// The index comes from the VUES bundle. A non-integer value makes parseInt throw, and an
    	// index outside 0..7 makes setSelectedIndex throw. It is set before addItemListener so the
    	// initial choice does not call changeGraduationGrille.
    	listeGraduationsGrille.setSelectedIndex(Integer.parseInt(Obvovan.VUES.getString("DEPLACEMENT_ROBOT_GRILLE_GRADUATION_INDEX").trim()));
    	listeGraduationsGrille.setBackground(Color.WHITE);
    	listeGraduationsGrille.setPreferredSize(dimension);
    	listeGraduationsGrille.setMaximumSize(dimension);
    	listeGraduationsGrille.addItemListener(this);
    	//Ajout de la liste-deroulante
    	add(listeGraduationsGrille);
    }
    
    //Barre de zoom
	private void construireZoom() {
		//Espace horizontal
		final Dimension espacement = new Dimension(7,0);
		//Dimension horizontal et vertical du slider
		final Dimension dimension = new Dimension(150, 28);
		//Curseur de zoom
		sliderZoom = new JSlider(JSlider.HORIZONTAL, ratioMin, ratioMax, ratio);
		sliderZoom.addChangeListener(this);
		//Afficher les graduations principal
		sliderZoom.setMajorTickSpacing(5);
		//Afficher les graduations secondaire
		sliderZoom.setMinorTickSpacing(1);
		sliderZoom.setPaintTicks(true);
		sliderZoom.setPaintTrack(true);
		//S'accrocher sur les reperes
		sliderZoom.setSnapToTicks(true);
		sliderZoom.setBackground(Color.WHITE);
		sliderZoom.setPreferredSize(dimension);
		sliderZoom.setMaximumSize(dimension);
		//Ajout d'un espace
		add(Box.createRigidArea(espacement));
		//Ajout du slider
		add(sliderZoom);
		//Ajout d'un espace
		add(Box.createRigidArea(espacement));
	}
	
    //Centrer le plan sur le robot
	private void construireOptionSuiviRobot() {
    	optionSuivi = new JCheckBox("Suivi", true);
    	optionSuivi.setBackground(Color.WHITE);
    	optionSuivi.addChangeListener(this);
		add(optionSuivi);
	}
	private void construireCentrerSurRobot() {
		//Espace horizontal
		final Dimension espacement = new Dimension(2,0);
		//Bouton
    	centrerSurRobot = new JButton("><");
    	centrerSurRobot.setMargin(new Insets(1,1,1,1));
    	centrerSurRobot.addActionListener(this);
    	// Starts disabled because Suivi starts checked; it is enabled only while following is off.
    	centrerSurRobot.setEnabled(false);
		//Ajout d'un espace
		add(Box.createRigidArea(espacement));
		//Ajout du bouton
		add(centrerSurRobot);
		//Ajout d'un espace
		add(Box.createRigidArea(espacement));
	}
	
    
    //Position du robot sur la grille
	private void construirePosition() {
		//Taille du bloc de position du Robot
		final Dimension dimension = new Dimension(100+40, hauteur-2);
		//Espace horizontal
		final Dimension espacement = new Dimension(3,0);
		coordonneesPosition = new JLabel("(0,0)");
		//Fixer les dimensions du bloc de position du robot
		coordonneesPosition.setPreferredSize(dimension);
		//Ajout d'un espace
		add(Box.createRigidArea(espacement));
		//Ajout du label de position
		add(coordonneesPosition);

	}
	
    @Override
    public void stateChanged(ChangeEvent ev) {
    	if(ev.getSource().equals(sliderZoom)) {
    		// The ratio is applied only once the drag ends, so the plan is not redrawn at every
    		// intermediate value.
    		if(!sliderZoom.getValueIsAdjusting()) vue.fixeRatio(sliderZoom.getValue());
    	}
    	else if(ev.getSource().equals(optionInterpolation)) {
    		vue.changeInterpolation(optionInterpolation.isSelected());
    	}
    	else if(ev.getSource().equals(optionGrille)) {
    		vue.changeAffichageGrille(optionGrille.isSelected());
    		// The graduation list is greyed out whenever the grid is hidden.
    		if(listeGraduationsGrille != null) listeGraduationsGrille.setEnabled(optionGrille.isSelected());
    	}
    	else if(ev.getSource().equals(optionOriginesGrille)) {
    		vue.changeAffichageOrigines(optionOriginesGrille.isSelected());
    	}
    	else if(ev.getSource().equals(optionSuivi)) {

    		vue.fixeSuivi(optionSuivi.isSelected());
    		if(centrerSurRobot != null) centrerSurRobot.setEnabled(!optionSuivi.isSelected());
    		
    	}
    }
    
    
    @Override
	public void itemStateChanged(ItemEvent ev) {
		// Changing the selection also fires DESELECTED for the old item, so only SELECTED is
		// handled to apply each choice once.
		if(ev.getStateChange() == ItemEvent.SELECTED) {
			if(ev.getSource().equals(listeGraduationsGrille)) {
		   		//Pattern de reconnaissance des expressions regulieres
				Pattern patternG = Pattern.compile("([0-9]*)");
			    Matcher m = patternG.matcher(ev.getItem().toString());
			    if(m.find( ))
			    	vue.changeGraduationGrille(Integer.parseInt(m.group(1)));
			 }
		}
    }
    
    @Override
    public void actionPerformed(ActionEvent ev) {
    	if(ev.getSource().equals(centrerSurRobot)) vue.centreSurRobot();
    }
    
	
    public void changePosition(double positionX, double positionY) {
    	//Afficher la position du robot
    	coordonneesPosition.setText("("+(int)positionX+","+(int)positionY+")");
    }
    
	@Override
	public void paintComponent(Graphics g) {
	    super.paintComponent(g);
	}
	
}
