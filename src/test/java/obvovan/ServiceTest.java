/*
 * Runs against one shared Programme and reads the service view's private fields: client rows and
 * per-command counters of received and sent messages. After each test it waits until both client
 * rows are empty, so every test starts with the first row free. It also checks the client limit,
 * reassembly of a split message, and commands outside the protocol.
 */
package obvovan;

import static obvovan.Programme.attend;
import static obvovan.Programme.champ;
import static obvovan.Programme.code;
import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;

import obvovan.vue.service.InformationsService;

import java.io.OutputStream;
import java.nio.ByteBuffer;
import java.util.Map;

import javax.swing.JTextField;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/** Job 2 : clients, vue du service et commandes hors protocole. */
class ServiceTest
{
	private static Programme programme;
	private static InformationsService vue;

	@BeforeAll
	static void lance() throws Exception
	{
		programme = new Programme();
		vue = programme.composant(InformationsService.class);
	}

	@AfterEach
	void attendLeDepartDesClients()
	{
		// Only two rows are checked, matching the two clients served at once in the limit test.
		attend(() -> ligneClient(0).getText().isEmpty() && ligneClient(1).getText().isEmpty());
	}

	private static JTextField ligneClient(int i)
	{
		return ((JTextField[]) champ(vue, "texteClient"))[i];
	}

	@SuppressWarnings("unchecked")
	private static String compteur(String champ, String cle)
	{
		// The map is keyed by Short; the short from code is boxed, so the lookup matches the
		// command value.
		return ((Map<Short, JTextField>) champ(vue, champ)).get(code(cle)).getText();
	}

	@Test
	void clientAfficheAvecSesCompteursPuisEffaceASonDepart() throws Exception
	{
		// The service is shown bound to the wildcard address on the port it picked.
		assertEquals("0.0.0.0/0.0.0.0:" + programme.port, ((JTextField) champ(vue, "texteServeur")).getText());
		try (Programme.Client client = programme.client()) {
			attend(() -> ligneClient(0).getText().equals("127.0.0.1:" + client.socket.getLocalPort()));
			client.demande("CMD_PUISSANCE_RG", 1, 5);
			client.envoie("CMD_PUISSANCE_RG", 0, 6);
			client.demande("CMD_CAMERA_FRAME_FPS_0", 0, 5);
			// Both the demande and the one-way send count as received, but only the demande gets a
			// reply, so the sent counter shows 1.
			attend(() -> compteur("texteMessageReception", "CMD_PUISSANCE_RG").equals("2"));
			assertEquals("1", compteur("texteMessageEnvoi", "CMD_PUISSANCE_RG"));
			// Les commandes de configuration de la caméra partagent une ligne.
			assertEquals("1", compteur("texteMessageReception", "CMD_CAMERA_FRAME_CONFIGS_0"));
			assertEquals("1", compteur("texteMessageEnvoi", "CMD_CAMERA_FRAME_CONFIGS_0"));
		}
		attend(() -> ligneClient(0).getText().isEmpty());
		// After departure the counter shows "-" rather than 0.
		assertEquals("-", compteur("texteMessageReception", "CMD_PUISSANCE_RG"));
	}

	@Test
	void clientAuDelaDeLaQuantiteEstFerme() throws Exception
	{
		try (Programme.Client premier = programme.client(); Programme.Client second = programme.client();
				Programme.Client troisieme = programme.client()) {
			// The server closes the third connection, so its read returns -1 while the first two
			// are still served.
			assertEquals(-1, troisieme.lit());
			assertEquals(code("CMD_BUMPER_0"), second.demande("CMD_BUMPER_0", 0)[0]);
			assertEquals(code("CMD_BUMPER_1"), premier.demande("CMD_BUMPER_1", 0)[0]);
		}
		attendLeDepartDesClients();
		try (Programme.Client client = programme.client()) {
			// Once both have left, a new client is accepted again.
			assertEquals(code("CMD_BUMPER_0"), client.demande("CMD_BUMPER_0", 0)[0]);
		}
	}

	@Test
	void messageArriveEnDeuxSegmentsEstLu() throws Exception
	{
		// 20 bytes: command, options 1 and parameter 50, with the rest zero from allocate.
		byte[] message = ByteBuffer.allocate(20).putShort(code("CMD_PUISSANCE_RG")).putShort((short) 1).putInt(50).array();
		try (Programme.Client client = programme.client()) {
			// No-delay sends the 7-byte piece alone before the 200 ms pause; that piece cuts the
			// first parameter in half.
			client.socket.setTcpNoDelay(true);
			OutputStream sortie = client.socket.getOutputStream();
			sortie.write(message, 0, 7);
			Thread.sleep(200);
			sortie.write(message, 7, 13);
			assertArrayEquals(new int[] {code("CMD_PUISSANCE_RG"), 0, 50, 0, 0, 0}, client.recoit());
		}
	}

	@Test
	void pingIgnoreEtCommandeInconnueRepondErreurSiUneReponseEstDemandee() throws Exception
	{
		try (Programme.Client client = programme.client()) {
			// Neither ping nor the unknown code 999 may answer; otherwise the next read would not
			// return the error reply.
			client.envoie("CMD_PING", 1);
			client.envoie((short) 999, 0);
			assertArrayEquals(new int[] {code("CMD_ERREUR"), 0, 0, 0, 0, 0}, client.demande("CMD_ERREUR", 1));
			// Debug with options 2 also gets the error reply.
			assertArrayEquals(new int[] {code("CMD_ERREUR"), 0, 0, 0, 0, 0}, client.demande("CMD_DEBUG", 2));
			assertEquals(code("CMD_BUMPER_0"), client.demande("CMD_BUMPER_0", 0)[0]);
		}
	}
}
