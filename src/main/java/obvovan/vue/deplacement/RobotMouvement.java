/*
 * Robot sprite for the movement view: it keeps the robot's plan position and heading, which
 * Animation reads to place this component. It paints the inherited ARobot drawing turned by the
 * angle about the component's own centre, with bilinear interpolation when that option is on.
 */
package obvovan.vue.deplacement;

import obvovan.robot.Robot;
import obvovan.vue.robot.ARobot;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.geom.AffineTransform;

	public class RobotMouvement extends ARobot {

		private static final long serialVersionUID = -522522951923817593L;

		private boolean interpolation;
		
		/**
		 * Heading in radians, as passed to Graphics2D.rotate.
		 */
		private double angle;
			
		private double positionX;
		private double positionY;
		
		//Accesseurs
		public double donnePositionX() {return positionX; }
		public double donnePositionY() {return positionY; }
	    public void fixeAnglePositions(double positionX, double positionY, double angle) {
			this.positionX = positionX;
			this.positionY = positionY;
			this.angle = angle;
			repaint();
	    }
		//Interpolation
	    public void fixeInterpolation(boolean interpolation) {
			this.interpolation = interpolation;
			repaint();
	    }
	    
		public RobotMouvement(Robot robot, int ratio, double angle, double positionX, double positionY) {
			super(robot, ratio);
			this.interpolation = true;
			this.angle = angle;
			this.positionX = positionX;
			this.positionY = positionY;
		    //Fixer les dimensions du robot
		    setPreferredSize(new Dimension(donneLargeur(), donneHauteur()));
			setBounds(0,0, donneLargeur(), donneHauteur());
			// A fully transparent background, together with setOpaque(false), lets the plan show
			// around the robot.
			setBackground(new Color(0, 0, 0, 0));
			setForeground(Color.BLACK);
			
			setOpaque(false);
		}
		
		@Override
		public void fixeRatio(int ratio) {
			super.fixeRatio(ratio);
			setPreferredSize(new Dimension(donneLargeur(), donneHauteur()));
			// The bounds return to (0,0) at the new size, so the caller must place the component
			// again, as Animation.fixeRatio does.
			setBounds(0,0, donneLargeur(), donneHauteur());
		}
		
		@Override
		public void paintComponent(Graphics g) {
			//Rendering
		    if(interpolation)((Graphics2D)g).setRenderingHint(RenderingHints.KEY_INTERPOLATION, RenderingHints.VALUE_INTERPOLATION_BILINEAR);
			//Sauvegarde de la transformation
		    AffineTransform transformationSauvegarde = ((Graphics2D)g).getTransform();
		    //Rotation
		    ((Graphics2D)g).rotate(angle, donneLargeur()/2,donneHauteur()/2);
		    // The inherited drawing is done under the rotation; the saved transform is restored
		    // just after, so the rotation does not carry over to other painting on this Graphics.
		    super.paintComponent(g);
		    //Annuler la rotation
		    ((Graphics2D)g).setTransform(transformationSauvegarde);
		}
	}
