/*
 * Drives the sensors and actuators of one shared Programme three ways: Swing controls on the event
 * thread, direct model setters, and network commands. Each change is then checked both in the
 * network reply and in the private fields of the sensor drawing. With options as used here, 1 sets
 * and replies, 0 sets silently, and 2 only reads.
 */
package obvovan;

import static obvovan.Programme.attend;
import static obvovan.Programme.champ;
import static obvovan.Programme.code;
import static obvovan.Programme.surEdt;
import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;

import obvovan.robot.Robot;
import obvovan.vue.robot.CommandeCapteurs;
import obvovan.vue.robot.RobotCapteurs;

import java.lang.reflect.Array;

import javax.swing.JSlider;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/** Jobs 6 à 9 : bumpers, luminosité, proximité, batterie, lumières et LED RGB. */
class CapteursTest
{
	private static Programme programme;
	private static RobotCapteurs vue;
	private static CommandeCapteurs commandes;

	@BeforeAll
	static void lance() throws Exception
	{
		programme = new Programme();
		vue = programme.composant(RobotCapteurs.class);
		commandes = programme.composant(CommandeCapteurs.class);
	}

	/** Attribut d'un capteur tel que la vue des capteurs le dessine. */
	private static Object dessin(String capteurs, int i, String nom)
	{
		// Array.get reads an element of any array type, so the helper works whatever the component
		// type of the view's array field.
		return champ(Array.get(champ(vue, capteurs), i), nom);
	}

	private static JSlider slider(String nom, int i)
	{
		return ((JSlider[]) champ(commandes, nom))[i];
	}

	@Test
	void boutonBumperBasculeLeContactLuEtDessine() throws Exception
	{
		try (Programme.Client client = programme.client()) {
			// The button is found by its exact trimmed resource text. Each click toggles bumper 1
			// only, so bumper 0 still reads 0, and a second click clears it.
			surEdt(programme.bouton(Obvovan.MESSAGES.getString("COMMANDE_CAPTEUR_ROBOT_BOUTON_BUMPER_1").trim())::doClick);
			assertArrayEquals(new int[] {code("CMD_BUMPER_1"), 0, 1, 0, 0, 0}, client.demande("CMD_BUMPER_1", 0));
			assertEquals(0, client.demande("CMD_BUMPER_0", 0)[2]);
			assertEquals(true, dessin("bumper", 1, "contact"));
			surEdt(programme.bouton(Obvovan.MESSAGES.getString("COMMANDE_CAPTEUR_ROBOT_BOUTON_BUMPER_1").trim())::doClick);
			assertEquals(0, client.demande("CMD_BUMPER_1", 0)[2]);
			assertEquals(false, dessin("bumper", 1, "contact"));
		}
	}

	@Test
	void curseursFixentLuminositeProximiteBatterieLuesEtDessinees() throws Exception
	{
		// All three sliders are set in one event-thread task, which has finished before the client
		// connects.
		surEdt(() -> {
			slider("sliderLuminosite", 1).setValue(600);
			slider("sliderProximite", 0).setValue(20);
			slider("sliderBatterieNiveau", 0).setValue(35);
		});
		try (Programme.Client client = programme.client()) {
			assertArrayEquals(new int[] {code("CMD_LUMINOSITE_1"), 0, 600, 0, 0, 0}, client.demande("CMD_LUMINOSITE_1", 0));
			assertArrayEquals(new int[] {code("CMD_PROXIMITE_0"), 0, 20, 0, 0, 0}, client.demande("CMD_PROXIMITE_0", 0));
			assertArrayEquals(new int[] {code("CMD_BATTERIE_NIVEAU_0"), 0, 35, 0, 0, 0},
					client.demande("CMD_BATTERIE_NIVEAU_0", 0));
		}
		assertEquals(600, dessin("luminosite", 1, "luminosite"));
		assertEquals(20, dessin("proximite", 0, "proximite"));
		assertEquals(35, dessin("batterie", 0, "niveau"));
	}

	@Test
	void valeursHorsBornesIgnorees() throws Exception
	{
		Robot robot = programme.robot;
		// Model setters are called directly, off the event thread. 1001 and -1 are ignored, as are
		// proximity 101 and battery -5, so the earlier values stay.
		robot.donneLuminosite(0).fixeLuminosite(400);
		robot.donneLuminosite(0).fixeLuminosite(1001);
		robot.donneLuminosite(0).fixeLuminosite(-1);
		int proximite = robot.donneProximite(1).donneProximite();
		robot.donneProximite(1).fixeProximite(101);
		int niveau = robot.donneBatterie(0).donneNiveau();
		robot.donneBatterie(0).fixeNiveau(-5);
		assertEquals(400, robot.donneLuminosite(0).donneLuminosite());
		assertEquals(proximite, robot.donneProximite(1).donneProximite());
		assertEquals(niveau, robot.donneBatterie(0).donneNiveau());
		// Checked without waiting, so the drawing must already be updated when the setter returns.
		assertEquals(400, dessin("luminosite", 0, "luminosite"));
	}

	@Test
	void lumiereAllumeeRenvoyeeEtLue() throws Exception
	{
		try (Programme.Client client = programme.client()) {
			// Options 1 with parameter 1 turns light 0 on and echoes 1; the later options 2 read
			// of light 1 ignores its parameter 0.
			assertArrayEquals(new int[] {code("CMD_LUMIERE_LUMINOSITE_0"), 0, 1, 0, 0, 0},
					client.demande("CMD_LUMIERE_LUMINOSITE_0", 1, 1));
			client.envoie("CMD_LUMIERE_LUMINOSITE_1", 0, 1);
			assertEquals(1, client.demande("CMD_LUMIERE_LUMINOSITE_1", 2, 0)[2]);
			assertEquals(true, dessin("luminosite", 1, "lumiere"));
			assertEquals(0, client.demande("CMD_LUMIERE_LUMINOSITE_0", 1, 0)[2]);
			assertEquals(false, dessin("luminosite", 0, "lumiere"));
		}
	}

	@Test
	void ledRgbFixeeDessineeEtHorsBornesIgnoree() throws Exception
	{
		try (Programme.Client client = programme.client()) {
			// The first colour is awaited on the drawing. 256 and -1 are ignored, and the bumper
			// round trip ensures they were handled before the final checks.
			client.envoie("CMD_LED_RGB_0", 0, 10, 20, 30);
			attend(() -> dessin("ledRGB", 0, "blue").equals(30));
			client.envoie("CMD_LED_RGB_0", 0, 256, 0, 0);
			client.envoie("CMD_LED_RGB_0", 0, 0, -1, 0);
			assertEquals(code("CMD_BUMPER_0"), client.demande("CMD_BUMPER_0", 0)[0]);
		}
		assertEquals(10, dessin("ledRGB", 0, "red"));
		assertEquals(20, dessin("ledRGB", 0, "green"));
		assertEquals(10, programme.robot.donneLedRGB(0).donneR());
	}
}
