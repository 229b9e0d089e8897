/*
 * Starts a Programme with standard output captured. It then checks the startup message and the
 * window title, and that each listed view appears exactly once and is showing. Finally it checks
 * that the simulation thread runs and that the service answers a request.
 */
package obvovan;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import obvovan.vue.VueConsole;
import obvovan.vue.VueDeplacementRobot;
import obvovan.vue.VueDonneesRobot;
import obvovan.vue.boussole.Boussole;
import obvovan.vue.camera.CommandeCamera;
import obvovan.vue.camera.InformationsCamera;
import obvovan.vue.deplacement.Barre;
import obvovan.vue.robot.CommandeCapteurs;
import obvovan.vue.robot.RobotCapteurs;
import obvovan.vue.robot.RobotVitesse;
import obvovan.vue.service.InformationsService;
import obvovan.vue.simulation.CommandeSimulation;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.List;

import org.junit.jupiter.api.Test;

/** Job 1 : le démarrage ouvre la fenêtre avec toutes les vues, lance la simulation et le service. */
class DemarrageTest
{
	@Test
	void demarrageOuvreLaFenetreLanceLaSimulationEtLeService() throws Exception
	{
		// System.out is swapped only while the constructor runs, and is restored in finally even
		// if startup throws.
		PrintStream sortie = System.out;
		ByteArrayOutputStream console = new ByteArrayOutputStream();
		// Autoflush pushes each printed line into the byte buffer.
		System.setOut(new PrintStream(console, true));
		Programme programme;
		try {
			programme = new Programme();
		} finally {
			System.setOut(sortie);
		}

		assertTrue(console.toString().contains("Ouverture du service"));
		assertTrue(programme.fenetre.isShowing());
		assertEquals(Obvovan.MESSAGES.getString("OBVOVAN_FENETRE_TITRE").trim(), programme.fenetre.getTitle());
		for (Class<?> vue : List.of(VueDeplacementRobot.class, Barre.class, VueDonneesRobot.class, Boussole.class,
				InformationsCamera.class, RobotVitesse.class, RobotCapteurs.class, VueConsole.class, InformationsService.class,
				CommandeSimulation.class, CommandeCamera.class, CommandeCapteurs.class)) {
			// Searched from the content pane, so a view found twice or not showing fails, with the
			// class name as the message.
			assertTrue(programme.composants(vue).size() == 1 && ((java.awt.Component) programme.composant(vue)).isShowing(),
					vue.getSimpleName());
		}
		assertTrue(programme.robot.simulation.isAlive());
		try (Programme.Client client = programme.client()) {
			// One round trip proves that the service accepts and answers clients.
			assertEquals(Programme.code("CMD_BUMPER_0"), client.demande("CMD_BUMPER_0", 0)[0]);
		}
	}
}
