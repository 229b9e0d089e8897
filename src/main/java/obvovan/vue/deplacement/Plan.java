/*
 * Draws the plan into an off-screen image that paintComponent only copies: a white background,
 * light grey grid lines every ratio*graduation pixels and dark grey axes through the origin. The
 * origin's pixel position is kept both as doubles and as truncated ints. The image is redrawn when
 * the int position, size, ratio or a display option changes, and each of these changes calls
 * repaint. Callers pan through fixeDeltaXY and zoom through fixeRatio, which keeps the point at
 * the view centre fixed.
 */
package obvovan.vue.deplacement;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;

import javax.swing.BorderFactory;
import javax.swing.JPanel;

public class Plan extends JPanel {

	private static final long serialVersionUID = 4984777356523021013L;

	//Largeur et hauteur du plan
	private int largeur;
	private int hauteur;
	
	/**
	 * Pixel position of the plan origin, kept as a double so sub-pixel moves add up across calls.
	 */
	private double deltaX;
	private double deltaY;
	
	/**
	 * Truncated copy of deltaX/deltaY, used for drawing and for placing the robot.
	 */
	private int deltaXi;
	private int deltaYi;
	
	//Ratio
	private int ratio;
	
	private boolean affichageGrille;
	private boolean affichageOrigines;
	
	//Graduation de la grille en cm
	private int graduationGrille;
	
	/**
	 * Cached image of the plan and its Graphics2D, replaced together in initialiserPlan.
	 */
	private BufferedImage imgPlan;
	private Graphics2D buffer;
	
	//Accesseurs
	//Largeur et hauteur
	public int donneLargeur() {return largeur; }
	public int donneHauteur() {return hauteur; }
    public void fixeLargeurHauteur(int largeur, int hauteur) {
    	// A size below 1 becomes 1, since a BufferedImage needs a positive width and height.
    	if(largeur>0) this.largeur = largeur;
    	else this.largeur=1;
    	
    	if(hauteur>0) this.hauteur = hauteur;
    	else this.hauteur=1;
    	
    	// The image is recreated at the new size before being redrawn.
    	initialiserPlan();
    	dessinerPlan();
    	repaint();
    }
    
    //Delta
    public double donneDeltaX() {return deltaX; }
    public double donneDeltaY() {return deltaY; }
    public int donneDeltaXi() {return deltaXi; }
    public int donneDeltaYi() {return deltaYi; }
    public void fixeDeltaXY(double deltaX, double deltaY) {
    	fixeDeltaXY(deltaX, deltaY, false);
    }
    private void fixeDeltaXY(double deltaX, double deltaY, boolean force) {
    	int exDeltaXi = deltaXi;
    	int exDeltaYi = deltaYi;
    	
    	this.deltaX = deltaX;
    	this.deltaY = deltaY;
    	
    	// Example: deltaX 100.0 set to 99.6 truncates to 99 and triggers a redraw; a later 99.2
    	// still truncates to 99, so the image is kept.
    	deltaXi = (int)deltaX;
    	deltaYi = (int)deltaY;
    	
    	//Le plan n'est redessine que si le decalage entier a change
    	if(force || (exDeltaXi != deltaXi || exDeltaYi != deltaYi)) dessinerPlan();
    
    	repaint();
    }
    
    //Ratio
    public int donneRatio() {return ratio; }
	public void fixeRatio(int ratio) {
		//Le zoom conserve le centre de la vue
		int diffCx = ((largeur/2-deltaXi)*ratio)/this.ratio; 
		int diffCy = ((hauteur/2-deltaYi)*ratio)/this.ratio; 
		this.ratio = ratio; 
		// Forced, because the grid spacing changes with the ratio even when the origin's int
		// position stays the same.
		fixeDeltaXY(largeur/2-diffCx,hauteur/2-diffCy,true);
	}
	
	//Affichage de la grille
	public void fixeAffichageGrille(boolean affichage) {
		affichageGrille = affichage;
		dessinerPlan();
		repaint();
		}
	//Affichage des origines
	public void fixeAffichageOrigines(boolean affichage) {
		affichageOrigines = affichage;
		dessinerPlan();
		repaint();
		}

	//Graduation de la grille
	public void fixeGraduationGrille(int graduation) {
		graduationGrille = graduation;
		dessinerPlan();
		repaint();
		}
	
	

	//Constructeur
	public Plan(int largeur, int hauteur, int ratio, int graduation) {
		super();
		this.largeur = largeur;
		this.hauteur = hauteur;
		this.ratio = ratio;
		// The origin starts at the centre of the plan.
		deltaX = this.largeur/2;
		deltaY = this.hauteur/2;
		deltaXi = (int) deltaX;
		deltaYi = (int) deltaY;
		affichageGrille = true;
		affichageOrigines = true;
		graduationGrille = graduation;
		//Initialisation
		initialiserPlan();
		//Creation du plan
		dessinerPlan();
	}

	private void initialiserPlan() {
		//Fixer les dimensions du plan
	    setPreferredSize(new Dimension(largeur, hauteur));
		setBounds(0, 0, largeur, hauteur);	
		//Bordure
		setBorder(BorderFactory.createLineBorder(Color.LIGHT_GRAY));
		//Transparence
		setOpaque(false);
		//Image du plan
		imgPlan = new BufferedImage(largeur, hauteur, BufferedImage.TYPE_INT_ARGB_PRE);
		// The previous Graphics is released before its image is replaced.
		if(buffer != null) buffer.dispose();
		buffer = (Graphics2D)imgPlan.getGraphics();
		//Antialising
		buffer.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
	}
	private void dessinerPlan() {
		buffer.setColor(Color.WHITE);
		// The whole image is cleared first; the axes are drawn after the grid so they lie on top
		// of it.
		buffer.fillRect(0, 0, largeur, hauteur);
		//Grille
		if(affichageGrille) dessineGrille();
		//Axes
		if(affichageOrigines) dessineAxesOrigines();
	}
	
	private void dessineGrille() {
		buffer.setColor(Color.LIGHT_GRAY);
		dessineAbscisses();
		dessineOrdonnees();
	}
	
	/**
	 * Vertical lines, in three cases set by where the origin column lies: inside the plan, left of
	 * it or right of it.
	 */
	private void dessineAbscisses() {
	    if(deltaXi >= 0 && deltaXi <= largeur) {
			// The loops run margeX/ratio and deltaXi/ratio times, which for a graduation of 1 or
			// more covers every line that fits; lines past the image edge are clipped.
			int margeX = largeur-deltaXi;
		    //Ordonnees
	    	buffer.drawLine(deltaXi, 0, deltaXi, hauteur);
	    	//Droite
	    	for(int i=1;i<=(margeX/ratio);i++)
	    	    buffer.drawLine(deltaXi+i*ratio*graduationGrille, 0, deltaXi+i*ratio*graduationGrille, hauteur);
	    	//Gauche
	    	for(int i=1;i<=(deltaXi/ratio);i++)
	    	    buffer.drawLine(deltaXi-i*ratio*graduationGrille, 0, deltaXi-i*ratio*graduationGrille, hauteur);
	    	return;
	    }
	    else if(deltaXi < 0) {
	    	// Example: deltaXi -25 and step 10; 25/10 is integer division giving 2, so debutX is
	    	// -5 and lines fall at -5, 5, 15 and so on.
	    	int debutX = deltaXi + ((int)Math.ceil(Math.abs(deltaXi)/(ratio*graduationGrille)))*(ratio*graduationGrille);
	    	for(int i=0;i<=(largeur/ratio);i++)
	    	    buffer.drawLine(debutX+i*ratio*graduationGrille, 0, debutX+i*ratio*graduationGrille, hauteur);
	    	return;
	    }
	    else if(deltaXi > largeur) {
	    	// Example: width 400, deltaXi 425 and step 10; 25/10 gives 2, so debutX is 405 and
	    	// lines fall at 405, 395 and so on.
	    	int debutX = deltaXi - ((int)Math.ceil((deltaXi-largeur)/(ratio*graduationGrille)))*(ratio*graduationGrille);
	    	for(int i=0;i<=(largeur/ratio);i++)
	    	    buffer.drawLine(debutX-i*ratio*graduationGrille, 0, debutX-i*ratio*graduationGrille, hauteur);
	    	return;
	    }
	}
	
	private void dessineOrdonnees() {
		
	    // Same scheme as dessineAbscisses, for horizontal lines, with y growing downwards.
	    if(deltaYi >= 0 && deltaYi <= hauteur) {
			//Marges de la grille
			int margeY = hauteur-deltaYi;
		    //Abscisses
	    	buffer.drawLine(0, deltaYi, largeur, deltaYi);
	    	//Bas
	    	for(int i=1;i<=(margeY/ratio);i++)
	    	    buffer.drawLine(0, deltaYi+i*ratio*graduationGrille, largeur, deltaYi+i*ratio*graduationGrille);
	    	//Haut
	    	for(int i=1;i<=(deltaYi/ratio);i++)
	    	    buffer.drawLine(0, deltaYi-i*ratio*graduationGrille, largeur, deltaYi-i*ratio*graduationGrille);
	    	return;
	    }
	    else if(deltaYi < 0) {
	    	int debutY = deltaYi + ((int)Math.ceil(Math.abs(deltaYi)/(ratio*graduationGrille)))*(ratio*graduationGrille);
	    	for(int i=0;i<=(hauteur/ratio);i++)
	    	    buffer.drawLine(0, debutY+i*ratio*graduationGrille, largeur, debutY+i*ratio*graduationGrille);
	    	return;
	    }
	    else if(deltaYi > hauteur) {
	    	int debutY = deltaYi - ((int)Math.ceil((deltaYi-hauteur)/(ratio*graduationGrille)))*(ratio*graduationGrille);
	    	for(int i=0;i<=(hauteur/ratio);i++)
	    	    buffer.drawLine(0, debutY-i*ratio*graduationGrille, largeur, debutY-i*ratio*graduationGrille);
	    	return;
	    }	    
	}
	
	private void dessineAxesOrigines() {
	    //Ordonnees
		buffer.setColor(Color.DARK_GRAY);
    	// An axis is drawn only when the origin lies strictly inside the plan, not on its edge.
    	if(deltaXi > 0 && deltaXi < largeur) buffer.drawLine(deltaXi, 0, deltaXi, hauteur);
    	//Abscisses
    	if(deltaYi > 0 && deltaYi < hauteur)buffer.drawLine(0, deltaYi, largeur, deltaYi);
	}
	
	
	@Override
	public void paintComponent(Graphics g) {
	    // The panel is not opaque, so nothing but the cached image is drawn, at (0,0).
	    super.paintComponent(g);
	    //Afficher le plan
	    g.drawImage(imgPlan, 0, 0, null);
	}
}
