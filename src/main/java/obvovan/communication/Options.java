package obvovan.communication;

/**
 * Options utilisées pour la gestion d'un message de communication.
 */
public class Options {

    // ===================================================================
    // ATTRIBUTS
    // ===================================================================

    /** Options. */
    private final short options;

    // ===================================================================
    // METHODES PUBLIQUES - ACCESSEURS
    // ===================================================================

    /**
     * Contrôle si l'option est stipulée.
     * 
     * @param option
     *            Option sous la forme d'un entier où un bit à 1 a une signification bien précise.
     * @return Vrai si l'option est stipulée.
     */
    public boolean stipule(final short option) {
        // Any shared bit counts, so stipule(0x0003) holds if either bit is set;
        // stipule(OPTION_NULL) is always false.
        if ((this.options & option) != Protocole.OPTION_NULL) {
            return true;
        }
        return false;
    }

    // ===================================================================
    // CONSTRUCTEURS
    // ===================================================================

    /**
     * Initialise les options de gestion d'un message.
     * 
     * @param options
     *            Options sous la forme d'un entier où un bit à 1 a une signification bien précise.
     */
    public Options(final short options) {
        // No bit is checked against the known option flags; unknown bits are kept and sent back
        // unchanged.
        this.options = options;
    }

    /**
     * Initialise les options.
     * 
     * @param message
     *            Contenu du message.
     */
    public Options(final byte[] message) {
        // Extrait les options du message.
        final int mask = 0xff;

        short opt = 0;

        for (int i = 0; i < Protocole.TAILLE_OPTIONS; i++) {
            // Reads bytes 2 and 3, high byte first; the mask stops a byte such as 0x80 from being
            // sign-extended over the higher bits.
            opt |= (message[i + Protocole.TAILLE_COMMANDE] << ((Protocole.TAILLE_OPTIONS - 1 - i) * Byte.SIZE))
                    & (mask << ((Protocole.TAILLE_OPTIONS - 1 - i) * Byte.SIZE));
        }

        this.options = opt;
    }

    // ===================================================================
    // METHODES PUBLIQUES
    // ===================================================================

    /**
     * Formate les options pour le transport sur la connexion réseau vers le client.
     * 
     * @return Options correctement formatées pour être transportées.
     */
    public byte[] formateOptions() {
        // Initialise un tableau d'octets de la taille de l'ensemble des options à transmettre.
        byte[] options = new byte[Protocole.TAILLE_OPTIONS];

        // Formate les options au format octet nécessaire pour le transport sur la connexion.
        for (int i = 0; i < Protocole.TAILLE_OPTIONS; i++) {
            // High byte first: OPTION_INFORMATION (0x0002) becomes 0x00, 0x02, which matches the
            // decoding constructor.
            options[i] = (byte) (this.options >> ((Protocole.TAILLE_OPTIONS - 1 - i) * Byte.SIZE));
        }

        return options;
    }
}
