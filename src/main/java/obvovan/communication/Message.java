package obvovan.communication;

import obvovan.Obvovan;

import java.io.IOException;

/**
 * Message de communication entre le robot et un client. Le message comprend une commande, des options et des paramètres.
 */
public class Message {

	// ===================================================================
	// ATTRIBUTS
	// ===================================================================

	/** Commande. */
	public final short commande;

	/** Options. */
	public final Options options;

	/** Paramètres associés à la commande. */
	public final Parametres parametres;

	// ===================================================================
	// CONSTRUCTEURS
	// ===================================================================

	/**
	 * Initialise le message de communication.
	 * 
	 * @param commande Commande du message.
	 * @param options Options du message.
	 * @param parametres Paramètres du message.
	 */
	public Message(final short commande, final Options options, final Parametres parametres) {
		this.commande = commande;
		this.options = options;
		this.parametres = parametres;
	}

	/**
	 * Initialise le message de communication.
	 * 
	 * @param commande Commande du message.
	 * @param options Options du message.
	 * @param parametres Paramètres du message.
	 */
	public Message(final short commande, final short options, final Parametres parametres) {
		this.commande = commande;
		this.options = new Options(options);
		this.parametres = parametres;
	}

	/**
	 * Initialise le message de communication.
	 * 
	 * @param message Contenu du message.
	 * @throws IOException Erreur lors de l'extraction des données du message.
	 */
	public Message(final byte[] message) throws IOException {
		// Contrôle de la taille du message.
		if (message.length != Protocole.TAILLE_MESSAGE) {
			// A message is always 20 bytes: 2 for the command, 2 for the options, and 4 parameters
			// of 4 bytes each.
			throw new IOException(new StringBuilder("Taille du message envoyé au client incorrecte : ")
					.append("- taille : ").append(message.length).append(" bytes,").append(" - attendue : ")
					.append(Protocole.TAILLE_MESSAGE).toString());
		}

		// Extrait les différentes parties du message.
		final int mask = 0xff;
		// The command is read big-endian from bytes 0 and 1.
		short cmd = 0;

		for (int i = 0; i < Protocole.TAILLE_COMMANDE; i++) {
			// The mask removes sign extension: bytes 0x01, 0xFF give 0x01FF, whereas an unmasked
			// 0xFF would become -1 and set every bit.
			cmd |= (message[i] << ((Protocole.TAILLE_COMMANDE - 1 - i) * Byte.SIZE))
					& (mask << ((Protocole.TAILLE_COMMANDE - 1 - i) * Byte.SIZE));
		}

		// Recrée le message émis.
		this.commande = cmd;
		// Options and Parametres each decode their own offsets from the same full buffer.
		this.options = new Options(message);
		this.parametres = new Parametres(message);
	}

	// ===================================================================
	// METHODES PUBLIQUES - STATIQUES
	// ===================================================================

	/**
	 * Construction d'un message d'erreur.
	 * 
	 * @return Message correctement créé.
	 */
	public static Message formateMessageErreur() {
		// The command code is read from the Protocole bundle on each call; a value outside short
		// range throws NumberFormatException.
		return new Message(Short.parseShort(Obvovan.PROTOCOLE.getString("CMD_ERREUR")), Protocole.OPTION_NULL,
				new Parametres(0));
	}

	/**
	 * Construction d'un message d'information de debug.
	 * 
	 * @param valeur Valeur transmise en paramètre.
	 * @return Message correctement créé.
	 */
	public static Message formateMessageDebug(int valeur) {
		return new Message(Short.parseShort(Obvovan.PROTOCOLE.getString("CMD_DEBUG")), Protocole.OPTION_NULL,
				new Parametres(valeur));
	}

	// ===================================================================
	// METHODES PUBLIQUES
	// ===================================================================

	/**
	 * Contrôle si le message demande une réponse.
	 * 
	 * @return Vrai si le message demande une réponse - faux sinon.
	 */
	public boolean attendUneReponse() {
		// A reply is expected when either the RETOUR bit or the INFORMATION bit is set.
		if ((!this.options.stipule(Protocole.OPTION_RETOUR)) && (!this.options.stipule(Protocole.OPTION_INFORMATION))) {
			return false;
		}
		return true;
	}

	/**
	 * Formate le message pour le transport sur la connexion réseau vers le client.
	 * 
	 * @return Message correctement formaté pour être transporté.
	 */
	public byte[] formateMessage() {
		// Initialise un tableau d'octets de la taille d'un message.
		byte[] message = new byte[Protocole.TAILLE_MESSAGE];

		// Formate les différentes parties du message au format octet nécessaires pour le transport sur la connexion.
		final byte[] options = this.options.formateOptions();
		final byte[] parametres = this.parametres.formateParametres();

		for (int i = 0; i < Protocole.TAILLE_COMMANDE; i++) {
			// High byte first; the cast keeps the low eight bits, so 0x0102 gives 0x01, 0x02.
			message[i] = (byte) (this.commande >> ((Protocole.TAILLE_COMMANDE - 1 - i) * Byte.SIZE));
		}

		for (int i = 0; i < Protocole.TAILLE_OPTIONS; i++) {
			message[i + Protocole.TAILLE_COMMANDE] = options[i];
		}

		// Parameters fill bytes 4 to 19.
		for (int i = 0; i < Protocole.TAILLE_PARAMETRE * Protocole.NB_PARAMETRES; i++) {
			message[i + Protocole.TAILLE_COMMANDE + Protocole.TAILLE_OPTIONS] = parametres[i];
		}

		return message;
	}
}
