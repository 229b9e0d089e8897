package obvovan.communication;

/**
 * Ensemble des paramètres pouvant être associés à un message de communication.
 */
public class Parametres {

	// ===================================================================
	// ATTRIBUTS
	// ===================================================================

	/** Liste des paramètres associés au message. */
	private final int[] parametres;

	// ===================================================================
	// METHODES PUBLIQUES - ACCESSEURS
	// ===================================================================

	/**
	 * Donne la valeur d'un paramètre.
	 * 
	 * @param index Indice du paramètre souhaité.
	 * @return Valeur de ce paramètre.
	 */
	public int donneParametre(final int index) {
		// index must be 0 to 3; any other value throws ArrayIndexOutOfBoundsException.
		return this.parametres[index];
	}

	// ===================================================================
	// CONSTRUCTEURS
	// ===================================================================

	/**
	 * Initialise les paramètres de gestion d'un message.
	 * 
	 * @param parametres Paramètres associés au message. Valeurs entières ou booléennes.
	 */
	public Parametres(final Object... parametres) {
		// Initialise la liste des paramètres associés au message.
		this.parametres = new int[Protocole.NB_PARAMETRES];

		// Mémorise chaque paramètre associé par ordre d'apparition.
		int i = 0;
		// Only Boolean (stored as 1 or 0) and Integer values take a slot; other types are skipped
		// without leaving a gap, unfilled slots stay 0, and a fifth accepted value throws
		// ArrayIndexOutOfBoundsException.
		for (Object parametre : parametres) {
			if (parametre instanceof Boolean) {
				this.parametres[i++] = (((Boolean) parametre) ? 1 : 0);
			} else if (parametre instanceof Integer) {
				this.parametres[i++] = (Integer) parametre;
			}
		}
	}

	/**
	 * Initialise les paramètres.
	 * 
	 * @param message Contenu du message.
	 */
	public Parametres(final byte[] message) {
		// Initialise la liste des paramètres associés au message.
		final int mask = 0xff;

		this.parametres = new int[Protocole.NB_PARAMETRES];

		// Extrait l'ensemble des paramètres du message.
		for (int i = 0; i < Protocole.NB_PARAMETRES; i++) {
			this.parametres[i] = 0;
			for (int j = 0; j < Protocole.TAILLE_PARAMETRE; j++) {
				// Parameters start after the 4 bytes of command and options, so parameter 1 spans
				// bytes 8 to 11.
				int indice = Protocole.TAILLE_COMMANDE + Protocole.TAILLE_OPTIONS + j + i * Protocole.TAILLE_PARAMETRE;
				// Masking each shifted byte keeps sign extension out, so bytes FF FF FF FF still
				// give -1 and 00 00 01 2C gives 300.
				this.parametres[i] |= (message[indice] << ((Protocole.TAILLE_PARAMETRE - 1 - j) * Byte.SIZE))
						& (mask << ((Protocole.TAILLE_PARAMETRE - 1 - j) * Byte.SIZE));
			}
		}
	}

	// ===================================================================
	// METHODES PUBLIQUES
	// ===================================================================

	/**
	 * Formate les paramètres pour le transport sur la connexion réseau vers le client.
	 * 
	 * @return Paramètres correctement formatés pour être transportés.
	 */
	public byte[] formateParametres() {
		// Initialise un tableau d'octets de la taille des paramètres associés au message.
		byte[] parametres = new byte[Protocole.NB_PARAMETRES * Protocole.TAILLE_PARAMETRE];

		// Formate chaque paramètre au format octet nécessaires pour le transport sur la connexion.
		for (int i = 0; i < Protocole.NB_PARAMETRES; i++) {
			for (int j = 0; j < Protocole.TAILLE_PARAMETRE; j++) {
				int indice = i * Protocole.TAILLE_PARAMETRE + j;
				// High byte first: 300 becomes 00 00 01 2C.
				parametres[indice] = (byte) (this.parametres[i] >> ((Protocole.TAILLE_PARAMETRE - 1 - j) * Byte.SIZE));
			}
		}

		return parametres;
	}
}
