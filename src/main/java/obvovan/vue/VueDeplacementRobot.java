/*
 * Shows the robot's movement as an Animation placed above a Barre, with a 3-pixel gap after each,
 * and keeps both in step with simulation events. The Barre is built around the Animation, and both
 * start from the same configured zoom. Each simulation step passes the robot position to both
 * views, and initialisation recentres the animation on the robot. Sizes come from integer settings
 * in Obvovan.VUES, so a setting that is not an integer makes Integer.parseInt throw
 * NumberFormatException.
 */
package obvovan.vue;

import obvovan.Obvovan;
import obvovan.robot.Robot;
import obvovan.simulation.SimulationEcouteur;
import obvovan.simulation.SimulationEtatEvenement;
import obvovan.simulation.SimulationEvenement;
import obvovan.vue.deplacement.Animation;
import obvovan.vue.deplacement.Barre;

import java.awt.Dimension;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JPanel;

public class VueDeplacementRobot extends JPanel implements SimulationEcouteur {
    private static final long serialVersionUID = 8905186407062180055L;

    private final Animation animation;
    private final Barre barre;
    private final Dimension espacement;

    public VueDeplacementRobot(Robot robot, int largeur, int hauteur) {
        super();
        setBorder(BorderFactory.createEmptyBorder(0, 3, 0, 0));
        setLayout(new BoxLayout(this, BoxLayout.PAGE_AXIS));
        espacement = new Dimension(0, 3);
        // The animation gets the panel height minus the two gaps and the bar height; for example,
        // a height of 400 with a bar height of 30 leaves 400 - 2*3 - 30 = 364 pixels.
        animation = new Animation(robot, largeur,
                hauteur - 2 * espacement.height - Integer.parseInt(Obvovan.VUES.getString("DEPLACEMENT_ROBOT_HAUTEUR_BARRE").trim()),
                Integer.parseInt(Obvovan.VUES.getString("DEPLACEMENT_ROBOT_ZOOM").trim()),
                Integer.parseInt(Obvovan.VUES.getString("DEPLACEMENT_ROBOT_GRILLE_GRADUATION").trim()));
        animation.setDoubleBuffered(true);
        add(animation);
        add(Box.createRigidArea(espacement));
        barre = new Barre(animation, largeur,
                Integer.parseInt(Obvovan.VUES.getString("DEPLACEMENT_ROBOT_HAUTEUR_BARRE").trim()),
                Integer.parseInt(Obvovan.VUES.getString("DEPLACEMENT_ROBOT_ZOOM_MIN").trim()),
                Integer.parseInt(Obvovan.VUES.getString("DEPLACEMENT_ROBOT_ZOOM_MAX").trim()),
                Integer.parseInt(Obvovan.VUES.getString("DEPLACEMENT_ROBOT_ZOOM").trim()));
        add(barre);
        add(Box.createRigidArea(espacement));
    }

    /**
     * Recomputes the animation height with the same formula the constructor uses. The bar only
     * gets the new width, because its height stays at the configured value.
     */
    public void changeDimensions(int largeur, int hauteur) {
        animation.changeDimensions(largeur,
                hauteur - 2 * espacement.height - Integer.parseInt(Obvovan.VUES.getString("DEPLACEMENT_ROBOT_HAUTEUR_BARRE").trim()));
        barre.fixeLargeur(largeur);
    }

    @Override
    public void simulationChange(SimulationEvenement ev) {
        // Only the animation receives the angle; the bar uses the x and y position alone.
        animation.changePosition(ev.positionX, ev.positionY, ev.angle);
        barre.changePosition(ev.positionX, ev.positionY);
    }

    /**
     * State changes are deliberately ignored by this view.
     */
    @Override
    public void simulationChangeEtat(SimulationEtatEvenement ev) {
    }

    @Override
    public void simulationInitialisation() {
        animation.centreSurRobot();
    }
}
