/*
 * Starts the application's own assembly in-process: a Robot, a Service given port 0, and a
 * ControleurRobot built on a daemon thread. The constructor waits for the service's opening event
 * to learn the real port, then picks the window that did not exist before. Static helpers read
 * private fields, run actions on the event thread and poll conditions. Client speaks the 20-byte
 * protocol over a loopback socket.
 */
package obvovan;

import static org.junit.jupiter.api.Assertions.assertTrue;

import obvovan.controleur.ControleurRobot;
import obvovan.robot.Robot;
import obvovan.serveur.Service;
import obvovan.serveur.ServiceClientArriveeEvenement;
import obvovan.serveur.ServiceClientDepartEvenement;
import obvovan.serveur.ServiceEcouteur;
import obvovan.serveur.ServiceMessageEnvoiEvenement;
import obvovan.serveur.ServiceMessageReceptionEvenement;
import obvovan.serveur.ServiceOuvertureEvenement;

import java.awt.Component;
import java.awt.Container;
import java.awt.Frame;
import java.io.BufferedOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.lang.reflect.Field;
import java.net.Socket;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import javax.swing.AbstractButton;
import javax.swing.JFrame;
import javax.swing.SwingUtilities;

/**
 * Le programme tel qu'Obvovan.main le joint (Robot, Service, ControleurRobot), sur un port libre, avec ses clients.
 */
final class Programme
{
	final Robot robot = new Robot();
	final Service service = new Service(robot, 0);
	final JFrame fenetre;
	final int port;

	Programme() throws Exception
	{
		final CompletableFuture<Integer> ouverture = new CompletableFuture<>();
		// Registered before the controller thread starts, so the opening event cannot be missed;
		// only that event is used.
		service.ajouteEcouteur(new ServiceEcouteur() {
			public void serviceOuverture(ServiceOuvertureEvenement ev) { ouverture.complete(ev.socket.getLocalPort()); }
			public void serviceFermeture() { }
			public void serviceArriveeClient(ServiceClientArriveeEvenement ev) { }
			public void serviceDepartClient(ServiceClientDepartEvenement ev) { }
			public void serviceReceptionMessage(ServiceMessageReceptionEvenement ev) { }
			public void serviceEnvoiMessage(ServiceMessageEnvoiEvenement ev) { }
		});
		// Each test class builds its own Programme in the same JVM, so earlier windows are
		// excluded by comparing against this snapshot.
		final List<Frame> avant = Arrays.asList(Frame.getFrames());
		Thread controleur = new Thread(() -> {
			try {
				new ControleurRobot(service, robot);
			} catch (IOException ex) {
				// A failing controller fails the wait below instead of leaving it to time out.
				ouverture.completeExceptionally(ex);
			}
		});
		controleur.setDaemon(true);
		controleur.start();
		// Waits at most 20 s; a failure surfaces as ExecutionException, and a stall as
		// TimeoutException.
		port = ouverture.get(20, TimeUnit.SECONDS);
		// Assumes the window exists once the port is known; get throws if no new frame is found.
		fenetre = (JFrame) Arrays.stream(Frame.getFrames()).filter(f -> !avant.contains(f)).findFirst().get();
		// An empty task run with invokeAndWait returns only after events queued before it have
		// been handled.
		surEdt(() -> { });
	}

	static short code(String cle)
	{
		// The resource value is trimmed and parsed as a short, matching the two-byte command
		// field.
		return Short.parseShort(Obvovan.PROTOCOLE.getString(cle).trim());
	}

	/** Les composants d'une classe dans la fenêtre, dans l'ordre de l'arbre. */
	<T> List<T> composants(Class<T> classe)
	{
		List<T> trouves = new ArrayList<>();
		// Starts at the content pane, so the frame itself and its menu bar are not searched.
		cherche(fenetre.getContentPane(), classe, trouves);
		return trouves;
	}

	<T> T composant(Class<T> classe)
	{
		return composants(classe).get(0);
	}

	AbstractButton bouton(String texte)
	{
		// Exact text match; throws NoSuchElementException when no button has that text.
		return composants(AbstractButton.class).stream().filter(b -> texte.equals(b.getText())).findFirst().get();
	}

	private static <T> void cherche(Component composant, Class<T> classe, List<T> trouves)
	{
		if (classe.isInstance(composant)) {
			trouves.add(classe.cast(composant));
		}
		if (composant instanceof Container) {
			for (Component enfant : ((Container) composant).getComponents()) {
				cherche(enfant, classe, trouves);
			}
		}
	}

	/** Valeur d'un attribut privé (vues et modèle), cherché aussi dans les classes parentes. */
	static Object champ(Object objet, String nom)
	{
		// Walks up the superclass chain; the first class declaring the name wins, so a subclass
		// field hides a parent one.
		for (Class<?> classe = objet.getClass(); classe != null; classe = classe.getSuperclass()) {
			try {
				Field attribut = classe.getDeclaredField(nom);
				attribut.setAccessible(true);
				return attribut.get(objet);
			} catch (NoSuchFieldException ex) {
				// classe parente
			} catch (IllegalAccessException ex) {
				throw new AssertionError(ex);
			}
		}
		throw new AssertionError("Attribut absent : " + nom);
	}

	static void surEdt(Runnable action) throws Exception
	{
		// Blocks until the action has run on the event thread. Exceptions from the action arrive
		// wrapped in InvocationTargetException, and this must not be called from that thread.
		SwingUtilities.invokeAndWait(action);
	}

	/** Attend qu'une condition soit vraie, au plus 10 s. */
	static void attend(BooleanSupplier condition)
	{
		// Polls every 10 ms; the condition is tested once more after the deadline, so a late
		// success still passes.
		long fin = System.currentTimeMillis() + 10000;
		while (!condition.getAsBoolean() && System.currentTimeMillis() < fin) {
			try {
				Thread.sleep(10);
			} catch (InterruptedException ex) {
				throw new AssertionError(ex);
			}
		}
		assertTrue(condition.getAsBoolean(), "condition non atteinte");
	}

	Client client() throws IOException
	{
		return new Client(new Socket("127.0.0.1", port));
	}

	/** Client réseau du robot : messages de 20 octets. */
	static final class Client implements AutoCloseable
	{
		final Socket socket;
		private final DataInputStream entree;
		private final DataOutputStream sortie;

		Client(Socket socket) throws IOException
		{
			this.socket = socket;
			// A missing reply fails after 5 s with SocketTimeoutException instead of hanging the
			// test.
			socket.setSoTimeout(5000);
			entree = new DataInputStream(socket.getInputStream());
			// Buffered so that the 2 + 2 + 4 × 4 = 20 bytes leave together on flush.
			sortie = new DataOutputStream(new BufferedOutputStream(socket.getOutputStream()));
		}

		void envoie(String cle, int options, int... parametres) throws IOException
		{
			envoie(code(cle), options, parametres);
		}

		/** Envoie un message en une écriture. */
		void envoie(short commande, int options, int... parametres) throws IOException
		{
			sortie.writeShort(commande);
			sortie.writeShort(options);
			// Missing parameters are sent as 0, and any beyond the fourth are dropped.
			for (int i = 0; i < 4; i++) {
				sortie.writeInt(i < parametres.length ? parametres[i] : 0);
			}
			sortie.flush();
		}

		/** Reçoit un message : commande, options puis les quatre paramètres. */
		int[] recoit() throws IOException
		{
			int[] message = new int[6];
			// readShort sign-extends, consistently with code, which also returns a short.
			message[0] = entree.readShort();
			message[1] = entree.readShort();
			for (int i = 2; i < 6; i++) {
				message[i] = entree.readInt();
			}
			return message;
		}

		int[] demande(String cle, int options, int... parametres) throws IOException
		{
			envoie(cle, options, parametres);
			return recoit();
		}

		byte[] lit(int taille) throws IOException
		{
			byte[] donnees = new byte[taille];
			entree.readFully(donnees);
			return donnees;
		}

		int lit() throws IOException
		{
			// Returns -1 once the server has closed the connection.
			return entree.read();
		}

		@Override
		public void close() throws IOException
		{
			socket.close();
		}
	}
}
