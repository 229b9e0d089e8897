/*
 * Exercises the motorised camera end to end through one Programme shared by every test. Commands
 * go out through a Client and replies come back as six ints. Video frames arrive as a header
 * message followed by the announced number of H.264 bytes. Camera settings persist from test to
 * test, so each streaming test sets its own resolution first. Views are read by reflection and
 * changed only on the event thread.
 */
package obvovan;

import static obvovan.Programme.attend;
import static obvovan.Programme.champ;
import static obvovan.Programme.code;
import static obvovan.Programme.surEdt;
import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import obvovan.robot.equipement.camera.CameraMotorisee;
import obvovan.vue.camera.ConfigurationCamera;
import obvovan.vue.camera.InformationsCamera;

import java.awt.image.BufferedImage;
import java.io.IOException;
import java.net.SocketTimeoutException;
import java.nio.ByteBuffer;
import java.util.function.BooleanSupplier;

import javax.swing.AbstractButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JTextField;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/** Jobs 10 à 13 : configurations, configuration, flux vidéo et direction de la caméra. */
class CameraTest
{
	private static Programme programme;
	private static CameraMotorisee camera;
	private static InformationsCamera vue;

	@BeforeAll
	static void lance() throws Exception
	{
		programme = new Programme();
		camera = programme.robot.donneCameraMotorisee(0);
		vue = programme.composant(InformationsCamera.class);
	}

	private static String texte(Object objet, String nom)
	{
		return ((JLabel) champ(objet, nom)).getText();
	}

	/** Lit une image du flux : en-tête CMD_CAMERA_FRAME_IMG_0 donnant la taille, puis l'image H.264. */
	private static void image(Programme.Client client) throws IOException
	{
		// The header's first parameter is the payload length; readFully waits for exactly that
		// many bytes, or fails at end of stream or on the socket timeout.
		int[] entete = client.recoit();
		assertEquals(code("CMD_CAMERA_FRAME_IMG_0"), entete[0]);
		assertTrue(entete[2] > 0);
		byte[] image = client.lit(entete[2]);
		// Every frame must begin with the four-byte H.264 Annex B start code.
		assertArrayEquals(new byte[] {0, 0, 0, 1}, new byte[] {image[0], image[1], image[2], image[3]});
	}

	/** Lit le flux jusqu'à ce que la condition soit vraie. */
	private static void images(Programme.Client client, BooleanSupplier condition) throws IOException
	{
		// The condition is tested before each read, so nothing is read when it already holds;
		// after 300 frames the final assertion fails.
		for (int i = 0; i < 300 && !condition.getAsBoolean(); i++) {
			image(client);
		}
		assertTrue(condition.getAsBoolean());
	}

	/** Lit les images déjà envoyées, jusqu'à un silence de 300 ms. */
	private static void videFlux(Programme.Client client) throws IOException
	{
		// The short timeout makes draining end on the first 300 ms gap; assertThrows passes only
		// on SocketTimeoutException, so any other failure inside image fails it.
		client.socket.setSoTimeout(300);
		assertThrows(SocketTimeoutException.class, () -> {
			while (true) {
				image(client);
			}
		});
		client.socket.setSoTimeout(5000);
	}

	@Test
	void configurationsAnnonceesPuisUneParMessage() throws Exception
	{
		try (Programme.Client client = programme.client()) {
			// Options 0 asks for the list: the reply's first parameter, 3, announces how many
			// configuration messages follow on the same connection, and they are read in the order
			// sent.
			assertArrayEquals(new int[] {code("CMD_CAMERA_FRAME_CONFIGS_NB_0"), 0, 3, 0, 0, 0},
					client.demande("CMD_CAMERA_FRAME_CONFIGS_0", 0));
			short configs = code("CMD_CAMERA_FRAME_CONFIGS_0");
			assertArrayEquals(new int[] {configs, 0, 2, 160, 120, 5}, client.recoit());
			assertArrayEquals(new int[] {configs, 0, 3, 640, 480, 30}, client.recoit());
			assertArrayEquals(new int[] {configs, 0, 1, 160, 120, 5}, client.recoit());
		}
	}

	@Test
	void configurationAccepteeSelonMinMaxEtPasPuisLue() throws Exception
	{
		short resultat = code("CMD_CAMERA_FRAME_RESULT_0");
		try (Programme.Client client = programme.client()) {
			// 1 in the first parameter means accepted; refusals return 0 and keep the previous
			// setting, as the later read-back of 320x240 at 10 fps shows. 330 is refused even
			// though it lies between accepted widths.
			assertArrayEquals(new int[] {resultat, 0, 1, 320, 240, 10}, client.demande("CMD_CAMERA_FRAME_0", 0, 320, 240, 10));
			assertEquals("[320x240] 10 fps", texte(vue, "texteConfiguration"));
			assertArrayEquals(new int[] {resultat, 0, 0, 330, 240, 10}, client.demande("CMD_CAMERA_FRAME_0", 0, 330, 240, 10));
			assertEquals(0, client.demande("CMD_CAMERA_FRAME_0", 0, 800, 600, 10)[2]);
			assertEquals(0, client.demande("CMD_CAMERA_FRAME_0", 0, 80, 60, 10)[2]);
			assertEquals(0, client.demande("CMD_CAMERA_FRAME_0", 0, 320, 240, 7)[2]);
			// Options 2 reads the current configuration: the reply reuses the same command code,
			// with width, height and fps in the first three parameters.
			assertArrayEquals(new int[] {code("CMD_CAMERA_FRAME_0"), 0, 320, 240, 10, 0}, client.demande("CMD_CAMERA_FRAME_0", 2));

			short fps = code("CMD_CAMERA_FRAME_FPS_RESULT_0");
			// Changing only the rate keeps 320x240; 35 is refused and the camera stays at 20.
			assertArrayEquals(new int[] {fps, 0, 1, 20, 0, 0}, client.demande("CMD_CAMERA_FRAME_FPS_0", 0, 20));
			assertEquals("[320x240] 20 fps", texte(vue, "texteConfiguration"));
			assertArrayEquals(new int[] {fps, 0, 0, 35, 0, 0}, client.demande("CMD_CAMERA_FRAME_FPS_0", 0, 35));
			assertEquals(20, camera.donneFps());
		}
	}

	@Test
	void fluxH264SelonLeProgrammeChoisiPuisArrete() throws Exception
	{
		// Both lists are private fields of the configuration view; their selection is changed only
		// through surEdt.
		ConfigurationCamera configuration = programme.composant(ConfigurationCamera.class);
		JComboBox<?> programmes = (JComboBox<?>) champ(configuration, "listeProgramme");
		JComboBox<?> delais = (JComboBox<?>) champ(configuration, "listeDelai");
		try (Programme.Client client = programme.client()) {
			// 160x120 keeps the probe pixels in range: x = 80 is the centre column of a 160-pixel
			// width, and (10,10) lies near the corner.
			assertEquals(1, client.demande("CMD_CAMERA_FRAME_0", 0, 160, 120, 30)[2]);
			client.envoie("CMD_CAMERA_STREAM_START_0", 0);
			image(client);
			assertTrue(camera.donneStreaming());
			Object streamer = champ(camera, "cameraStreamer");
			// The test keeps this one reference and polls it between frames, so it relies on the
			// streamer drawing into the same image object.
			BufferedImage dessin = (BufferedImage) champ(streamer, "image");

			// Programme 1 (axes) : fond noir, axes blancs au centre.
			assertEquals(1, programmes.getSelectedIndex());
			// Masking with 0xffffff drops the alpha byte: white is expected on the vertical axis
			// near the top, black in the corner.
			images(client, () -> (dessin.getRGB(80, 10) & 0xffffff) == 0xffffff && (dessin.getRGB(10, 10) & 0xffffff) == 0);

			// Programme 3 (mire 4:3) : l'image provisoire, grise.
			surEdt(() -> programmes.setSelectedIndex(3));
			images(client, () -> (dessin.getRGB(10, 10) & 0xffffff) == 0x808080);

			// Délai de rafraîchissement : la vue montre les fps mesurés.
			surEdt(() -> delais.setSelectedIndex(0));
			assertEquals(0, champ(streamer, "tInfoDelai"));
			images(client, () -> texte(vue, "texteStreaming").contains("fps"));

			// Programme 0 : plus rien n'est envoyé.
			surEdt(() -> programmes.setSelectedIndex(0));
			// Frames queued before the WAIT state are drained first; after that the streaming
			// label must equal the trimmed resource text.
			attend(() -> champ(streamer, "state").toString().equals("WAIT"));
			videFlux(client);
			assertEquals(Obvovan.MESSAGES.getString("INFO_CAMERA_MESSAGE_STREAMING_0").trim(), texte(vue, "texteStreaming"));
			surEdt(() -> programmes.setSelectedIndex(2));
			image(client);

			// After stop, streaming turns off, leftover frames are drained, and the streamer
			// thread must end.
			client.envoie("CMD_CAMERA_STREAM_STOP_0", 0);
			attend(() -> !camera.donneStreaming());
			videFlux(client);
			attend(() -> !((Thread) streamer).isAlive());
		}
	}

	@Test
	void arretRecuAvecLeDemarrageArreteLeFlux() throws Exception
	{
		// Démarrage et arrêt d'une seule écriture : l'arrêt arrive avant que le thread du flux ne tourne.
		byte[] demarrageArret = ByteBuffer.allocate(40).putShort(code("CMD_CAMERA_STREAM_START_0")).position(20)
				.putShort(code("CMD_CAMERA_STREAM_STOP_0")).array();
		try (Programme.Client client = programme.client()) {
			assertEquals(1, client.demande("CMD_CAMERA_FRAME_0", 0, 640, 480, 30)[2]);
			Thread streamer = (Thread) champ(camera, "cameraStreamer");
			// The 40-byte buffer holds start at offset 0 and stop at offset 20, with options and
			// parameters left at zero by allocate, sent in a single write.
			client.socket.getOutputStream().write(demarrageArret);
			attend(() -> streamer.getState() == Thread.State.TERMINATED && !camera.donneStreaming());
		}
	}

	@Test
	void clientQuiPartArreteSonFlux() throws Exception
	{
		// The client closes without sending stop; once its departure is handled, streaming must
		// end and no streaming client remain.
		try (Programme.Client client = programme.client()) {
			assertEquals(1, client.demande("CMD_CAMERA_FRAME_0", 0, 160, 120, 30)[2]);
			client.envoie("CMD_CAMERA_STREAM_START_0", 0);
			image(client);
		}
		attend(() -> !camera.donneStreaming());
		assertEquals(null, camera.donneClientStreaming());
	}

	@Test
	void directionDansSesBornesAfficheeEtRecentree() throws Exception
	{
		Object direction = champ(vue, "panDirection");
		try (Programme.Client client = programme.client()) {
			client.envoie("CMD_CAMERA_MOVE_0", 0, 30, -10);
			attend(() -> camera.donneH() == 30 && camera.donneV() == -10);
			assertEquals("30°", ((JTextField) champ(direction, "textDirectionH")).getText());
			assertEquals("-10°", ((JTextField) champ(direction, "textDirectionV")).getText());
			// 90 and 45 are accepted; 91, -46 and the vertical 46 are ignored, leaving 90 and 45.
			client.envoie("CMD_CAMERA_MOVE_H_0", 0, 90);
			client.envoie("CMD_CAMERA_MOVE_V_0", 0, 45);
			client.envoie("CMD_CAMERA_MOVE_H_0", 0, 91);
			client.envoie("CMD_CAMERA_MOVE_V_0", 0, -46);
			client.envoie("CMD_CAMERA_MOVE_0", 0, 0, 46);
			// A round trip after the one-way moves, so the checks below run after the server has
			// answered a later message on this connection.
			client.demande("CMD_BUMPER_0", 0);
		}
		assertEquals(90, camera.donneH());
		assertEquals(45, camera.donneV());
		// The reset button, clicked on the event thread, recentres both axes and the horizontal
		// text field.
		surEdt(((AbstractButton) champ(direction, "reinitialiserDirection"))::doClick);
		assertEquals(0, camera.donneH());
		assertEquals(0, camera.donneV());
		assertEquals("0°", ((JTextField) champ(direction, "textDirectionH")).getText());
		assertFalse(camera.donneStreaming());
	}
}
