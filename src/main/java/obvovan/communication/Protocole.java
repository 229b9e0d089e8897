package obvovan.communication;

/**
 * Donnees relatives au protocole de communication entre le robot et un client.
 */
public final class Protocole {

    // ===================================================================
    // CONSTRUCTEURS
    // ===================================================================

    /**
     * Constructeur par défaut inutilisé.
     */
    private Protocole() {
    }

    // ===================================================================
    // CONSTANTES
    // ===================================================================

    /** Taille de la partie commande d'un message (en octets). */
    public static final int TAILLE_COMMANDE = Short.SIZE / Byte.SIZE;

    /** Taille de la partie options d'un message (en octets). */
    public static final int TAILLE_OPTIONS = Short.SIZE / Byte.SIZE;

    /** Nombre maximal de paramètres associés au message. */
    public static final int NB_PARAMETRES = 4;

    /** Taille d'un paramètre (en octets). */
    public static final int TAILLE_PARAMETRE = Integer.SIZE / Byte.SIZE;

    /** Taille d'un message (en octets). */
    public static final int TAILLE_MESSAGE = TAILLE_COMMANDE + TAILLE_OPTIONS + NB_PARAMETRES * TAILLE_PARAMETRE;

    /** Aucune option à gérer dans le message. */
    public static final short OPTION_NULL = 0x0000;

    /** Option demandant une réponse de réception du travail confié au robot. */
    public static final short OPTION_RETOUR = 0x0001;

    /** Option demandant une réponse comprenant des informations relatives au déroulement du message. */
    public static final short OPTION_INFORMATION = 0x0002;
}
