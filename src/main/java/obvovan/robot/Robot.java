/*
 * Builds a simulated robot entirely from string values in the Obvovan.ROBOT configuration. It
 * reads the body, two motorized wheels and the wheel spacing, then arrays of bumpers, light
 * sensors, proximity sensors, RGB LEDs, batteries and motorized cameras. Element i of each array
 * is read from keys ending in i. The getters return an element by its array index. The Simulation
 * is created only after every other field is assigned. assureFinCameraStreaming turns off
 * streaming on each camera whose streaming client has the same id as the given client.
 */
package obvovan.robot;

import obvovan.Obvovan;
import obvovan.robot.equipement.Batterie;
import obvovan.robot.equipement.Bumper;
import obvovan.robot.equipement.LedRGB;
import obvovan.robot.equipement.Luminosite;
import obvovan.robot.equipement.Proximite;
import obvovan.robot.equipement.RoueMotorisee;
import obvovan.robot.equipement.camera.CameraMotorisee;
import obvovan.serveur.Client;
import obvovan.simulation.Simulation;

import java.awt.Color;

/**
 * Obvovan Robot simulé.
 */
public class Robot {
	/** Simulation associée au robot. */
	public final Simulation simulation;
	/** Structure (extérieur) composant le robot. */
	public final Structure structure;
	/** Identifiant de la roue gauche. */
	public static final int ROUE_GAUCHE = 11;
	/** Identifiant de la roue droite. */
	public static final int ROUE_DROITE = 12;
	/** Roue gauche. */
	public final RoueMotorisee roueGauche;
	/** Roue droite. */
	public final RoueMotorisee roueDroite;
	/** Distance entre les roues. */
	public final double distanceRoues;
	/** Bumper. */
	private final Bumper[] bumper;
	/** Luminosité. */
	private final Luminosite[] luminosite;
	/** Proximité. */
	private final Proximite[] proximite;
	/** LED RGB. */
	private final LedRGB[] ledRGB;
	/** Batterie. */
	private final Batterie[] batterie;
	/** Camera. */
	private final CameraMotorisee[] cameraMotorisee;

	/**
	 * Donne l'objet bumper associé à un numéro donné.
	 *
	 * @param numeroBumper  Numéro du bumper.
	 * @return L'objet bumper associé.
	 */
	public Bumper donneBumper(final int numeroBumper) {
		// The index is zero-based, from 0 to ROBOT_BUMPER_QUANTITE minus one. There is no check,
		// so any other value throws ArrayIndexOutOfBoundsException.
		return this.bumper[numeroBumper];
	}

	/**
	 * Donne l'objet luminosité associé à un numéro donné.
	 *
	 * @param numeroLuminosite  Numéro de la luminosité.
	 * @return L'objet luminosité associé.
	 */
	public Luminosite donneLuminosite(final int numeroLuminosite) {
		// The index is zero-based and bounded by ROBOT_LUMINOSITE_QUANTITE, with no range check.
		return this.luminosite[numeroLuminosite];}

	/**
	 * Donne l'objet proximité associé à un numéro donné.
	 *
	 * @param numeroProximite  Numéro de la proximité.
	 * @return L'objet proximité associé.
	 */
	public Proximite donneProximite(final int numeroProximite) {
		// The index is zero-based and bounded by ROBOT_PROXIMITE_QUANTITE, with no range check.
		return this.proximite[numeroProximite];
	}

	/**
	 * Donne l'objet LED RGB associé à un numéro donné.
	 *
	 * @param numeroLedRGB  Numéro de la LED RGB.
	 * @return L'objet LED RGB associé.
	 */
	public LedRGB donneLedRGB(final int numeroLedRGB) {
		// The index is zero-based and bounded by ROBOT_LED_RGB_QUANTITE, with no range check.
		return this.ledRGB[numeroLedRGB];
	}

	/**
	 * Donne l'objet batterie associée à un numéro donné.
	 *
	 * @param numeroBatterie  Numéro de la batterie.
	 * @return L'objet batterie associé.
	 */
	public Batterie donneBatterie(final int numeroBatterie) {
		// The index is zero-based and bounded by ROBOT_BATTERIE_QUANTITE, with no range check.
		return this.batterie[numeroBatterie];
	}

	/**
	 * Donne l'objet caméra motorisée associée à un numéro donné.
	 *
	 * @param numeroCameraMotorisee  Numéro de la caméra motorisée.
	 * @return L'objet caméra motorisée associée.
	 */
	public CameraMotorisee donneCameraMotorisee(final int numeroCameraMotorisee) {
		// The index is zero-based and bounded by ROBOT_CAMERA_QUANTITE, with no range check.
		return this.cameraMotorisee[numeroCameraMotorisee];
	}

	/**
	 * Constructeur du robot, paramètres tirés de la configuration.
	 */
	public Robot() {
		final boolean indicateurDirection;

		// Unlike most keys, this one is optional. The flag is true only when the key exists and
		// its trimmed value equals "true" ignoring case. A missing key or any other text gives
		// false.
		indicateurDirection = (Obvovan.ROBOT.containsKey("ROBOT_INDICATEUR_DIRECTION")
				&& Boolean.parseBoolean(Obvovan.ROBOT.getString("ROBOT_INDICATEUR_DIRECTION")
						.trim()));

		// Caisse normale.
		if (!Obvovan.ROBOT.containsKey("ROBOT_CAISSE_PERSONNALISEE")) {
			// Without a custom body, the corner rounding ROBOT_ARRONDI_CAISSE is required and
			// parsed as an int.
			this.structure = new Structure(Double.parseDouble(Obvovan.ROBOT.getString("ROBOT_LARGEUR_CAISSE").trim()),
					Double.parseDouble(Obvovan.ROBOT.getString("ROBOT_LONGUEUR_CAISSE").trim()),
					Integer.parseInt(Obvovan.ROBOT.getString("ROBOT_ARRONDI_CAISSE").trim()),
					indicateurDirection);
		} else {
			// With a custom body, ROBOT_ARRONDI_CAISSE is not read and the rounding becomes 0. The
			// value is passed untrimmed, and Structure splits it on single spaces into x y integer
			// pairs.
			this.structure = new Structure(Double.parseDouble(Obvovan.ROBOT.getString("ROBOT_LARGEUR_CAISSE").trim()),
					Double.parseDouble(Obvovan.ROBOT.getString("ROBOT_LONGUEUR_CAISSE").trim()),
					Obvovan.ROBOT.getString("ROBOT_CAISSE_PERSONNALISEE"),
					indicateurDirection);
		}

		// The wheel is tagged with identifier 11. Each of its seven numeric settings must parse,
		// or NumberFormatException aborts the whole construction.
		this.roueGauche = new RoueMotorisee(ROUE_GAUCHE,
				Double.parseDouble(Obvovan.ROBOT.getString("ROBOT_ROUE_GAUCHE_RAYON").trim()),
				Double.parseDouble(Obvovan.ROBOT.getString("ROBOT_ROUE_GAUCHE_LARGEUR").trim()),
				Integer.parseInt(Obvovan.ROBOT.getString("ROBOT_ROUE_GAUCHE_ARRONDI").trim()),
				Double.parseDouble(Obvovan.ROBOT.getString("ROBOT_ROUE_GAUCHE_VITESSE_MOTEUR_MAX").trim()),
				Integer.parseInt(Obvovan.ROBOT.getString("ROBOT_ROUE_GAUCHE_CODEUR_MIN").trim()),
				Integer.parseInt(Obvovan.ROBOT.getString("ROBOT_ROUE_GAUCHE_CODEUR_MAX").trim()),
				Integer.parseInt(Obvovan.ROBOT.getString("ROBOT_ROUE_GAUCHE_CODEUR_TOUR").trim()));

		// This mirrors the left wheel, with identifier 12 and the ROBOT_ROUE_DROITE_ keys.
		this.roueDroite = new RoueMotorisee(ROUE_DROITE,
				Double.parseDouble(Obvovan.ROBOT.getString("ROBOT_ROUE_DROITE_RAYON").trim()),
				Double.parseDouble(Obvovan.ROBOT.getString("ROBOT_ROUE_DROITE_LARGEUR").trim()),
				Integer.parseInt(Obvovan.ROBOT.getString("ROBOT_ROUE_DROITE_ARRONDI").trim()),
				Double.parseDouble(Obvovan.ROBOT.getString("ROBOT_ROUE_DROITE_VITESSE_MOTEUR_MAX").trim()),
				Integer.parseInt(Obvovan.ROBOT.getString("ROBOT_ROUE_DROITE_CODEUR_MIN").trim()),
				Integer.parseInt(Obvovan.ROBOT.getString("ROBOT_ROUE_DROITE_CODEUR_MAX").trim()),
				Integer.parseInt(Obvovan.ROBOT.getString("ROBOT_ROUE_DROITE_CODEUR_TOUR").trim()));

		// The spacing is stored as read, with no check against the wheel widths.
		this.distanceRoues = Double.parseDouble(Obvovan.ROBOT.getString("ROBOT_ROUES_DISTANCE").trim());

		// A quantity of 0 gives an empty array and skips the loop. A negative quantity throws
		// NegativeArraySizeException.
		this.bumper = new Bumper[Integer.parseInt(Obvovan.ROBOT.getString("ROBOT_BUMPER_QUANTITE").trim())];

		// The bound re-parses the same key on every pass, so it always equals the array length.
		// For example, a quantity of 3 reads keys suffixed _0, _1 and _2.
		for (int i = 0; i < Integer.parseInt(Obvovan.ROBOT.getString("ROBOT_BUMPER_QUANTITE").trim()); i++) {
			// The bumper type is passed as a trimmed string and is not validated here.
			this.bumper[i] = new Bumper(i,
					Double.parseDouble(Obvovan.ROBOT.getString("ROBOT_BUMPER_POSITION_CENTRE_" + i).trim()),
					Double.parseDouble(Obvovan.ROBOT.getString("ROBOT_BUMPER_POSITION_AXE_" + i).trim()),
					Double.parseDouble(Obvovan.ROBOT.getString("ROBOT_BUMPER_LARGEUR_" + i).trim()),
					Obvovan.ROBOT.getString("ROBOT_BUMPER_TYPE_" + i).trim());
		}

		// The light sensor count follows the same zero and negative rules as the bumpers.
		this.luminosite = new Luminosite[Integer.parseInt(Obvovan.ROBOT.getString("ROBOT_LUMINOSITE_QUANTITE").trim())];

		for (int i = 0; i < Integer.parseInt(Obvovan.ROBOT.getString("ROBOT_LUMINOSITE_QUANTITE").trim()); i++) {
			// Each light sensor takes an integer min and max, then its centre and axis position
			// and a radius.
			this.luminosite[i] = new Luminosite(i,
					Integer.parseInt(Obvovan.ROBOT.getString("ROBOT_LUMINOSITE_MIN_" + i).trim()),
					Integer.parseInt(Obvovan.ROBOT.getString("ROBOT_LUMINOSITE_MAX_" + i).trim()),
					Double.parseDouble(Obvovan.ROBOT.getString("ROBOT_LUMINOSITE_POSITION_CENTRE_" + i).trim()),
					Double.parseDouble(Obvovan.ROBOT.getString("ROBOT_LUMINOSITE_POSITION_AXE_" + i).trim()),
					Double.parseDouble(Obvovan.ROBOT.getString("ROBOT_LUMINOSITE_RAYON_" + i).trim()));
		}

		// The proximity sensor count follows the same zero and negative rules.
		this.proximite = new Proximite[Integer.parseInt(Obvovan.ROBOT.getString("ROBOT_PROXIMITE_QUANTITE").trim())];

		for (int i = 0; i < Integer.parseInt(Obvovan.ROBOT.getString("ROBOT_PROXIMITE_QUANTITE").trim()); i++) {
			// A proximity sensor adds a width and an angle to the min, max and position values.
			this.proximite[i] = new Proximite(i,
					Integer.parseInt(Obvovan.ROBOT.getString("ROBOT_PROXIMITE_MIN_" + i).trim()),
					Integer.parseInt(Obvovan.ROBOT.getString("ROBOT_PROXIMITE_MAX_" + i).trim()),
					Double.parseDouble(Obvovan.ROBOT.getString("ROBOT_PROXIMITE_POSITION_CENTRE_" + i).trim()),
					Double.parseDouble(Obvovan.ROBOT.getString("ROBOT_PROXIMITE_POSITION_AXE_" + i).trim()),
					Double.parseDouble(Obvovan.ROBOT.getString("ROBOT_PROXIMITE_LARGEUR_" + i).trim()),
					Double.parseDouble(Obvovan.ROBOT.getString("ROBOT_PROXIMITE_ANGLE_" + i).trim()));
		}

		// The LED count follows the same zero and negative rules.
		this.ledRGB = new LedRGB[Integer.parseInt(Obvovan.ROBOT.getString("ROBOT_LED_RGB_QUANTITE").trim())];

		for (int i = 0; i < Integer.parseInt(Obvovan.ROBOT.getString("ROBOT_LED_RGB_QUANTITE").trim()); i++) {
			// An LED is configured like a light sensor: min, max, position and radius.
			this.ledRGB[i] = new LedRGB(i,
					Integer.parseInt(Obvovan.ROBOT.getString("ROBOT_LED_RGB_MIN_" + i).trim()),
					Integer.parseInt(Obvovan.ROBOT.getString("ROBOT_LED_RGB_MAX_" + i).trim()),
					Double.parseDouble(Obvovan.ROBOT.getString("ROBOT_LED_RGB_POSITION_CENTRE_" + i).trim()),
					Double.parseDouble(Obvovan.ROBOT.getString("ROBOT_LED_RGB_POSITION_AXE_" + i).trim()),
					Double.parseDouble(Obvovan.ROBOT.getString("ROBOT_LED_RGB_RAYON_" + i).trim()));
		}

		// The battery count follows the same zero and negative rules.
		this.batterie = new Batterie[Integer.parseInt(Obvovan.ROBOT.getString("ROBOT_BATTERIE_QUANTITE").trim())];

		for (int i = 0; i < Integer.parseInt(Obvovan.ROBOT.getString("ROBOT_BATTERIE_QUANTITE").trim()); i++) {
			// Color.decode accepts decimal, hexadecimal ("#" or "0x") or octal integers, so
			// "#00FF00" gives green. Any other text throws NumberFormatException.
			this.batterie[i] = new Batterie(i,
					Integer.parseInt(Obvovan.ROBOT.getString("ROBOT_BATTERIE_NIVEAU_MIN_" + i).trim()),
					Integer.parseInt(Obvovan.ROBOT.getString("ROBOT_BATTERIE_NIVEAU_MAX_" + i).trim()),
					Double.parseDouble(Obvovan.ROBOT.getString("ROBOT_BATTERIE_POSITION_CENTRE_" + i).trim()),
					Double.parseDouble(Obvovan.ROBOT.getString("ROBOT_BATTERIE_POSITION_AXE_" + i).trim()),
					Double.parseDouble(Obvovan.ROBOT.getString("ROBOT_BATTERIE_LARGEUR_" + i).trim()),
					Double.parseDouble(Obvovan.ROBOT.getString("ROBOT_BATTERIE_HAUTEUR_" + i).trim()),
					Integer.parseInt(Obvovan.ROBOT.getString("ROBOT_BATTERIE_ARRONDI_" + i).trim()),
					Color.decode(Obvovan.ROBOT.getString("ROBOT_BATTERIE_COULEUR_" + i).trim()));
		}

		// The camera count follows the same zero and negative rules.
		this.cameraMotorisee =
				new CameraMotorisee[Integer.parseInt(Obvovan.ROBOT.getString("ROBOT_CAMERA_QUANTITE").trim())];

		for (int i = 0; i < Integer.parseInt(Obvovan.ROBOT.getString("ROBOT_CAMERA_QUANTITE").trim()); i++) {
			// Each camera receives this robot before the constructor finishes. At that point
			// simulation is still null, because it is assigned last.
			this.cameraMotorisee[i] = new CameraMotorisee(i,
					this,
					Integer.parseInt(Obvovan.ROBOT.getString("ROBOT_CAMERA_HMIN_" + i).trim()),
					Integer.parseInt(Obvovan.ROBOT.getString("ROBOT_CAMERA_HMAX_" + i).trim()),
					Integer.parseInt(Obvovan.ROBOT.getString("ROBOT_CAMERA_VMIN_" + i).trim()),
					Integer.parseInt(Obvovan.ROBOT.getString("ROBOT_CAMERA_VMAX_" + i).trim()));
		}

		// The simulation is assigned last, so every equipment field is already set when the robot
		// is passed to it.
		this.simulation = new Simulation(this);
	}

	/**
	 * Arrête le streaming des caméras streamées par le client donné.
	 *
	 * @param client Client concerné.
	 */
	public void assureFinCameraStreaming(final Client client) {
		// The bound re-reads the camera count, which matches the array built in the constructor.
		for (int i = 0; i < Integer.parseInt(Obvovan.ROBOT.getString("ROBOT_CAMERA_QUANTITE").trim()); i++) {
			// The null test comes first because a camera with no streaming client would otherwise
			// fail on .id. Matching is done on the id field, not on the Client object.
			if (this.cameraMotorisee[i].donneClientStreaming() != null
					&& this.cameraMotorisee[i].donneClientStreaming().id == client.id) {
				// The loop does not stop at the first match, so every camera streamed to this
				// client is stopped.
				this.cameraMotorisee[i].fixeStreaming(false);
			}
		}
	}
}
