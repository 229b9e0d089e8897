/*
 * Loads the configuration, message, view, robot and protocol resource bundles as static fields,
 * then starts the application from main. MESSAGES is built from the LANGAGE and PAYS keys of
 * CONFIGURATION, so CONFIGURATION must stay declared first, since static fields initialise in
 * textual order. main builds the robot model and its network service, then hands both to the
 * controller.
 */
package obvovan;

import obvovan.controleur.ControleurRobot;
import obvovan.robot.Robot;
import obvovan.serveur.Service;

import java.io.IOException;
import java.util.Locale;
import java.util.ResourceBundle;

/**
 * Classe de lancement de l'application Obvovan.
 */
public final class Obvovan {

	// ===================================================================
	// ATTRIBUTS
	// ===================================================================

	/** Configuration. */
	public static final ResourceBundle CONFIGURATION = ResourceBundle.getBundle("Configuration");
	/** Messages localisés. */
	public static final ResourceBundle MESSAGES =
			ResourceBundle.getBundle("Messages", new Locale(Obvovan.CONFIGURATION.getString("LANGAGE").trim(),
					Obvovan.CONFIGURATION.getString("PAYS").trim()));
	/** Vues. */
	public static final ResourceBundle VUES = ResourceBundle.getBundle("Vues");
	/** Robot. */
	public static final ResourceBundle ROBOT = ResourceBundle.getBundle("Robot");
	/** Protocole. */
	public static final ResourceBundle PROTOCOLE = ResourceBundle.getBundle("Protocole");

	// ===================================================================
	// CONSTRUCTEURS
	// ===================================================================

	/**
	 * Constructeur par défaut inutilisé.
	 */
	private Obvovan() {
	}

	// ===================================================================
	// METHODES PUBLIQUES
	// ===================================================================

	/**
	 * Lancement de l'application.
	 * 
	 * @param args Paramètres de la ligne de commande.
	 */
	public static void main(final String[] args) {

		System.out.println("Obvovan v0.5");

		Robot robot = new Robot();
		// The port comes from the trimmed OBVOVAN_PORT key; a non-integer value throws
		// NumberFormatException here, before any window is created.
		Service service = new Service(robot, Integer.parseInt(CONFIGURATION.getString("OBVOVAN_PORT").trim()));

		// The controller's constructor does the work: it builds and shows the views, registers
		// listeners, starts the simulation, then launches the service.
		try {
			// Contrôleur du robot.
			new ControleurRobot(service, robot);
		} catch (IOException ex) {
			// Only the exception message is printed, without a stack trace.
			System.err.println(ex.getMessage());
		}
	}
}
