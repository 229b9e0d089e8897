/*
 * Shows a robot moving over a graduated plan: a Plan on layer 1 and a RobotMouvement on layer 2 of
 * this layered pane, so the robot is painted above the grid. Robot positions are in plan units and
 * become pixels when multiplied by the ratio, with y pointing up on the plan and down on screen.
 * In follow mode each move shifts the plan's origin under a robot that stays still on screen;
 * otherwise the robot's location is recomputed against a fixed plan.
 */
package obvovan.vue.deplacement;

import obvovan.robot.Robot;

import java.awt.Color;
import java.awt.Dimension;

import javax.swing.BorderFactory;
import javax.swing.JLayeredPane;

public class Animation extends JLayeredPane {

	private static final long serialVersionUID = -6164795690814805038L;

	//Plan
	private final Plan plan;
	//Robot
	private final RobotMouvement robot;

	//Echelle des distances du robot sur le plan
	private int ratio;
	
	
	//Suivi des mouvement du robot ou non
	private boolean suivi;
	
	
	
	//Accesseurs
	//Ratio
	public void fixeRatio(int ratio) {
		this.ratio = ratio;
		robot.fixeRatio(ratio);
		plan.fixeRatio(ratio);
		// Must run after plan.fixeRatio because it reads the plan's rescaled origin, and because
		// robot.fixeRatio has just reset the robot's bounds to (0,0).
		positionneRobot();
	}


	
	//Suivi
	public void fixeSuivi(boolean suivi) {
		this.suivi = suivi;
		if(this.suivi) centreSurRobot();
	}
	

	

	//Constructeur
	public Animation(Robot robot, int largeurPlan, int hauteurPlan, int ratio, int graduation) {
		this.ratio = ratio;
		suivi = true;
		
		plan = new Plan(largeurPlan, hauteurPlan, ratio, graduation);
	    plan.setDoubleBuffered(true);
		
	    this.robot = new RobotMouvement(robot, ratio, 0.0, 0.0, 0.0);
	    this.robot.setDoubleBuffered(true);
	    // The plan origin starts at the plan centre and the robot at (0,0), so the robot starts
	    // centred.
	    positionneRobot();
	    
	    setPreferredSize(new Dimension(plan.donneLargeur(), plan.donneHauteur()));
	    //Bordure
		setBorder(BorderFactory.createLineBorder(Color.LIGHT_GRAY));
		
	    setOpaque(false);
	    
	    //Le robot est dessine au-dessus du plan
	    add(plan,Integer.valueOf(1));
	    add(this.robot,Integer.valueOf(2));
	}

	public void changePosition(double positionX, double positionY, double angle) {
		if(suivi) {
			//Le plan se deplace sous le robot
			double deltaX = (positionX - robot.donnePositionX()) * ratio;
			double deltaY = (positionY - robot.donnePositionY()) * ratio; 
			// The origin moves opposite to the robot, so the robot stays still on screen: with
			// ratio 5 and x going from 2 to 4, deltaX is 10 px and the origin moves 10 px left; y
			// is added because screen y grows downwards.
			plan.fixeDeltaXY(plan.donneDeltaX()-deltaX, plan.donneDeltaY()+deltaY);
			robot.fixeAnglePositions(positionX, positionY, angle);
		}
		else {
			//Fixer les positions du Robot et le plan
			robot.fixeAnglePositions(positionX, positionY, angle);
			positionneRobot();	
		}
	}
	
	private void positionneRobot() {
	    // Puts the robot's centre at origin plus x*ratio and origin minus y*ratio: origin
	    // (200,150), ratio 5, robot at (4,2) and a 20x20 size give location (210,130).
	    robot.setLocation(plan.donneDeltaXi() - (robot.donneLargeur()/2) + (int)(robot.donnePositionX()*ratio), plan.donneDeltaYi() - (robot.donneHauteur()/2) - (int)(robot.donnePositionY()*ratio));
	}
	
	public void centreSurRobot() {	
		// Shifts the origin by the distance between the robot's centre and the plan's centre, then
		// moves the robot to the plan's centre, so its plan position is kept.
		plan.fixeDeltaXY(plan.donneDeltaXi() - ((robot.getLocation().x + robot.donneLargeur()/2) - plan.donneLargeur()/2), plan.donneDeltaYi() - ((robot.getLocation().y + robot.donneHauteur()/2) - plan.donneHauteur()/2));
		robot.setLocation(plan.donneLargeur()/2 - robot.donneLargeur()/2, plan.donneHauteur()/2 - robot.donneHauteur()/2);
		if(suivi) positionneRobot();
	}
		
	public void changeInterpolation(boolean interpolation) {
		robot.fixeInterpolation(interpolation);
	}
	
	public void changeAffichageGrille(boolean affichage) {
		plan.fixeAffichageGrille(affichage);
	}
	
	public void changeAffichageOrigines(boolean affichage) {
		plan.fixeAffichageOrigines(affichage);
	}
	
	public void changeGraduationGrille(int graduation) {
		plan.fixeGraduationGrille(graduation);
	}
	
	public void changeDimensions(int largeur, int hauteur) {
		setPreferredSize(new Dimension(largeur,hauteur));
		
		plan.fixeLargeurHauteur(largeur, hauteur);
		// The resized plan keeps its origin, so in follow mode the view is recentred on the robot.
		if(suivi) centreSurRobot();
	}
}
