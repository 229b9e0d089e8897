/*
 * Drives the running program's Swing controls on the event thread, then reads private fields by
 * name to check that the plan, the robot view, the speed and sensor views and the compass took
 * each setting. All tests share one program built once before any of them, so some tests click an
 * option again or reinitialise the simulation to undo what they changed.
 */
package obvovan;

import static obvovan.Programme.attend;
import static obvovan.Programme.champ;
import static obvovan.Programme.surEdt;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import obvovan.vue.boussole.Boussole;
import obvovan.vue.deplacement.Barre;
import obvovan.vue.deplacement.Plan;
import obvovan.vue.deplacement.RobotMouvement;
import obvovan.vue.robot.RobotCapteurs;
import obvovan.vue.robot.RobotVitesse;

import java.awt.Dimension;

import javax.swing.AbstractButton;
import javax.swing.JComboBox;
import javax.swing.JSlider;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/** Jobs 14 et 15 : plan de déplacement et sa barre, zooms des vues du robot et boussole. */
class VuesTest
{
	/**
	 * Set once in lance and shared by every test, so a setting one test leaves changed is still
	 * there for the next.
	 */
	private static Programme programme;
	private static Barre barre;
	private static Plan plan;
	private static RobotMouvement robot;

	@BeforeAll
	static void lance() throws Exception
	{
		programme = new Programme();
		barre = programme.composant(Barre.class);
		plan = programme.composant(Plan.class);
		robot = programme.composant(RobotMouvement.class);
	}

	/**
	 * Casts the named field to a button and clicks it through surEdt, so its listeners run as for
	 * a user click.
	 */
	private static void clique(Object vue, String bouton) throws Exception
	{
		surEdt(((AbstractButton) champ(vue, bouton))::doClick);
	}

	@Test
	void barreReglePlanEtRobot() throws Exception
	{
		// Hiding the grid must also disable the graduation list; the second click restores the
		// grid.
		clique(barre, "optionGrille");
		assertEquals(false, champ(plan, "affichageGrille"));
		assertFalse(((JComboBox<?>) champ(barre, "listeGraduationsGrille")).isEnabled());
		clique(barre, "optionGrille");
		clique(barre, "optionOriginesGrille");
		assertEquals(false, champ(plan, "affichageOrigines"));
		clique(barre, "optionInterpolation");
		assertEquals(false, champ(robot, "interpolation"));
		// Index 5 of the graduation list must reach the plan as 30.
		surEdt(() -> ((JComboBox<?>) champ(barre, "listeGraduationsGrille")).setSelectedIndex(5));
		assertEquals(30, champ(plan, "graduationGrille"));
		// One zoom value must reach both the plan and the robot view.
		surEdt(() -> ((JSlider) champ(barre, "sliderZoom")).setValue(8));
		assertEquals(8, plan.donneRatio());
		assertEquals(8, champ(robot, "ratio"));
	}

	@Test
	void sansSuiviLeRobotSeDeplaceSurLePlanEtLeBoutonLeRecentre() throws Exception
	{
		// With follow mode off, the recentre button becomes usable and the robot view moves on the
		// plan.
		clique(barre, "optionSuivi");
		assertTrue(((AbstractButton) champ(barre, "centrerSurRobot")).isEnabled());
		int y = robot.getY();
		programme.robot.roueGauche.fixePuissance(100);
		programme.robot.roueDroite.fixePuissance(100);
		programme.robot.simulation.active(true);
		// Full power on both wheels; waits until the view has climbed more than 20 pixels.
		attend(() -> robot.getY() < y - 20);
		programme.robot.simulation.active(false);
		// Waits for the simulation thread to park, so the position no longer changes before
		// recentring.
		attend(() -> programme.robot.simulation.getState() == Thread.State.WAITING);
		clique(barre, "centrerSurRobot");
		assertEquals(plan.donneHauteur() / 2, robot.getY() + robot.donneHauteur() / 2);
		assertEquals(plan.donneLargeur() / 2, robot.getX() + robot.donneLargeur() / 2);
		// Restores follow mode and the simulation's starting state for later tests.
		clique(barre, "optionSuivi");
		programme.robot.simulation.initialise();
	}

	@Test
	void redimensionnerLaFenetreRedimensionneLePlan() throws Exception
	{
		Dimension taille = programme.fenetre.getSize();
		int colonnes = Integer.parseInt(Obvovan.VUES.getString("VUE_CONSOLE_LARGEUR").trim())
				+ Integer.parseInt(Obvovan.VUES.getString("VUE_DONNEES_LARGEUR").trim());
		surEdt(() -> programme.fenetre.setSize(taille.width - 200, taille.height - 100));
		// Expected plan height is the content height minus the bar and two 3-pixel gaps.
		int barreEtEspaces = Integer.parseInt(Obvovan.VUES.getString("DEPLACEMENT_ROBOT_HAUTEUR_BARRE").trim()) + 2 * 3;
		attend(() -> plan.donneLargeur() == programme.fenetre.getContentPane().getWidth() - colonnes
				&& plan.donneHauteur() == programme.fenetre.getContentPane().getHeight() - barreEtEspaces
				&& barre.donneLargeur() == plan.donneLargeur());
		// Restores the original size and waits for the plan to follow.
		surEdt(() -> programme.fenetre.setSize(taille));
		attend(() -> plan.donneLargeur() == programme.fenetre.getContentPane().getWidth() - colonnes);
	}

	@Test
	void zoomsDesVuesDuRobotEtInterpolationDeLaBoussole() throws Exception
	{
		RobotVitesse vitesse = programme.composant(RobotVitesse.class);
		RobotCapteurs capteurs = programme.composant(RobotCapteurs.class);
		// Each slider value must be copied unchanged into its view's ratio.
		surEdt(() -> ((JSlider) champ(vitesse, "slider")).setValue(10));
		surEdt(() -> ((JSlider) champ(capteurs, "slider")).setValue(4));
		assertEquals(10, champ(vitesse, "ratio"));
		assertEquals(4, champ(capteurs, "ratio"));
		Boussole boussole = programme.composant(Boussole.class);
		clique(boussole, "optionInterpolation");
		assertEquals(false, champ(boussole, "interpolation"));
	}
}
