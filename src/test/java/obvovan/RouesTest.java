/*
 * Checks wheel power and encoder commands over the network and in the speed and sensor views. It
 * then runs the simulation thread of one shared Programme: equal powers move the robot straight
 * ahead, and opposite powers turn it in place. Options follow the pattern seen here: 1 sets and
 * replies, 0 sets silently, and 2 reads and ignores parameters.
 */
package obvovan;

import static obvovan.Programme.attend;
import static obvovan.Programme.champ;
import static obvovan.Programme.code;
import static obvovan.Programme.surEdt;
import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import obvovan.simulation.Simulation;
import obvovan.vue.boussole.Boussole;
import obvovan.vue.deplacement.Barre;
import obvovan.vue.robot.RobotCapteurs;
import obvovan.vue.robot.RobotVitesse;

import javax.swing.AbstractButton;
import javax.swing.JLabel;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/** Jobs 3, 4 et 5 : puissance et codeurs des roues, simulation du déplacement. */
class RouesTest
{
	/**
	 * Labels come from the message resources, trimmed so they match the button text exactly.
	 */
	private static final String DEMARRER = Obvovan.MESSAGES.getString("COMMANDE_SIMULATION_BOUTON_ACTIVATION_ACTIVE").trim();
	private static final String ARRETER = Obvovan.MESSAGES.getString("COMMANDE_SIMULATION_BOUTON_ACTIVATION_DESACTIVE").trim();

	private static Programme programme;
	private static Simulation simulation;

	@BeforeAll
	static void lance() throws Exception
	{
		programme = new Programme();
		simulation = programme.robot.simulation;
	}

	/**
	 * Accepts any Number field, so int and double fields compare alike.
	 */
	private static double valeur(Object objet, String nom)
	{
		return ((Number) champ(objet, nom)).doubleValue();
	}

	@Test
	void puissanceFixeeRenvoyeeEtLueAvecSaVue() throws Exception
	{
		RobotVitesse vue = programme.composant(RobotVitesse.class);
		try (Programme.Client client = programme.client()) {
			assertArrayEquals(new int[] {code("CMD_PUISSANCE_RG"), 0, 40, 0, 0, 0}, client.demande("CMD_PUISSANCE_RG", 1, 40));
			client.envoie("CMD_PUISSANCE_RD", 0, -25);
			// The read returns the earlier one-way -25; 99 is ignored.
			assertArrayEquals(new int[] {code("CMD_PUISSANCE_RD"), 0, -25, 0, 0, 0}, client.demande("CMD_PUISSANCE_RD", 2, 99));
			// The two-wheel read returns left then right; its 1, 1 are ignored.
			assertArrayEquals(new int[] {code("CMD_PUISSANCE_2R"), 0, 40, -25, 0, 0}, client.demande("CMD_PUISSANCE_2R", 2, 1, 1));
			assertArrayEquals(new int[] {code("CMD_PUISSANCE_2R"), 0, 10, 20, 0, 0}, client.demande("CMD_PUISSANCE_2R", 1, 10, 20));
		}
		assertEquals(10, valeur(vue, "puissanceGauche"));
		assertEquals(20, valeur(vue, "puissanceDroite"));
	}

	@Test
	void codeursFixesRenvoyesEtLusAvecLeurVue() throws Exception
	{
		RobotCapteurs vue = programme.composant(RobotCapteurs.class);
		try (Programme.Client client = programme.client()) {
			assertArrayEquals(new int[] {code("CMD_CODEUR_RG"), 0, 300, 0, 0, 0}, client.demande("CMD_CODEUR_RG", 1, 300));
			client.envoie("CMD_CODEUR_RD", 0, 400);
			assertArrayEquals(new int[] {code("CMD_CODEUR_RD"), 0, 400, 0, 0, 0}, client.demande("CMD_CODEUR_RD", 2, 7));
			// Without parameters, the two-wheel read still returns both stored encoders.
			assertArrayEquals(new int[] {code("CMD_CODEUR_2R"), 0, 300, 400, 0, 0}, client.demande("CMD_CODEUR_2R", 2));
			assertArrayEquals(new int[] {code("CMD_CODEUR_2R"), 0, 11, 22, 0, 0}, client.demande("CMD_CODEUR_2R", 1, 11, 22));
		}
		assertEquals(11, valeur(vue, "codeurGauche"));
		assertEquals(22, valeur(vue, "codeurDroite"));
	}

	@Test
	void simulationAvanceSuivieParLesVuesPuisReinitialisee() throws Exception
	{
		AbstractButton activation = programme.bouton(DEMARRER);
		Barre barre = programme.composant(Barre.class);
		try (Programme.Client client = programme.client()) {
			// Round trips ensure that power and encoders are set before the simulation starts.
			client.demande("CMD_PUISSANCE_2R", 1, 50, 50);
			client.demande("CMD_CODEUR_2R", 1, 0, 0);
		}
		surEdt(activation::doClick);
		assertTrue(simulation.estActive());
		assertEquals(ARRETER, activation.getText());
		attend(() -> valeur(simulation, "positionY") > 5 && programme.robot.roueGauche.donneCodeur() > 50);
		// Même puissance : tout droit, à 2 pi x 2 tr/s x 3,5 cm x 50 % cm/s.
		assertEquals(0.0, simulation.donneAngle());
		assertEquals(0.0, valeur(simulation, "positionX"), 1e-9);
		// 2π × 2 × 3.5 × 0.5 ≈ 21.99, compared within 1e-9.
		assertEquals(2 * Math.PI * 2 * 3.5 * 0.5, valeur(simulation, "vitesse"), 1e-9);
		// Exact double equality: the view must hold the very value the simulation computed.
		attend(() -> valeur(programme.composant(RobotVitesse.class), "vitesseRobot") == valeur(simulation, "vitesse"));
		attend(() -> !((JLabel) champ(barre, "coordonneesPosition")).getText().equals("(0,0)"));

		surEdt(activation::doClick);
		assertEquals(DEMARRER, activation.getText());
		// WAITING shows the thread is parked. The unchanged Y after 50 ms confirms that motion
		// stopped, and equal powers leave both encoders equal.
		attend(() -> simulation.getState() == Thread.State.WAITING);
		double positionY = valeur(simulation, "positionY");
		Thread.sleep(50);
		assertEquals(positionY, valeur(simulation, "positionY"));
		assertEquals(programme.robot.roueGauche.donneCodeur(), programme.robot.roueDroite.donneCodeur(), 1e-9);

		// Reset clears position, powers and encoders, and returns the position label to (0,0).
		surEdt(programme.bouton(Obvovan.MESSAGES.getString("COMMANDE_SIMULATION_BOUTON_REINITIALISATION").trim())::doClick);
		assertEquals(0.0, valeur(simulation, "positionY"));
		assertEquals(0, programme.robot.roueGauche.donnePuissance());
		assertEquals(0.0, programme.robot.roueDroite.donneCodeur());
		assertEquals("(0,0)", ((JLabel) champ(barre, "coordonneesPosition")).getText());
	}

	@Test
	void puissancesOpposeesTournentSurPlaceEtLaBoussoleSuit() throws Exception
	{
		// Starts from the initial state and toggles the simulation directly rather than through
		// the button.
		simulation.initialise();
		try (Programme.Client client = programme.client()) {
			client.demande("CMD_PUISSANCE_2R", 1, 30, -30);
		}
		simulation.active(true);
		attend(() -> simulation.donneAngle() > 0.5);
		simulation.active(false);
		attend(() -> simulation.getState() == Thread.State.WAITING);
		// Turning in place keeps X and Y within 1e-6 of 0 and the speed at 0.
		assertEquals(0.0, valeur(simulation, "positionX"), 1e-6);
		assertEquals(0.0, valeur(simulation, "positionY"), 1e-6);
		assertEquals(0.0, valeur(simulation, "vitesse"), 1e-9);
		// Both encoders grow even though the right power is negative.
		assertTrue(programme.robot.roueGauche.donneCodeur() > 0 && programme.robot.roueDroite.donneCodeur() > 0);
		// After stopping, the compass angle must equal the simulation angle exactly.
		assertEquals(simulation.donneAngle(), valeur(programme.composant(Boussole.class), "angle"));
	}
}
