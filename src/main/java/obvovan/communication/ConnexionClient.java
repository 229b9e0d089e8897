package obvovan.communication;

import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.Socket;
import java.net.SocketException;

/**
 * Connexion réseau avec un client du robot. Permet de lire et écrire sur la connexion réseau.
 */
public class ConnexionClient {

    // ===================================================================
    // ATTRIBUTS
    // ===================================================================

    /** Socket de connexion. */
    private final Socket socket;
    /** Flux de sortie (écriture) du socket. */
    private final OutputStream fluxEcriture;
    /** Flux d'entrée (lecture) du socket. */
    private final InputStream fluxLecture;

    // ===================================================================
    // METHODES PUBLIQUES - ACCESSEURS
    // ===================================================================

    /**
     * Donne l'adresse réseau du socket de connexion du client.
     * 
     * @return Adresse réseau.
     */
    public String donneAdresse() {
        return this.socket.getRemoteSocketAddress().toString().substring(1);
    }

    // ===================================================================
    // CONSTRUCTEURS
    // ===================================================================

    /**
     * Initialise la connexion réseau avec un client du robot.
     * 
     * @param socket
     *            Socket de connexion lors de l'acceptation d'une requête de connexion.
     * @throws IOException
     *             Erreur lors de l'instanciation de la connexion réseau.
     */
    public ConnexionClient(final Socket socket) throws IOException {
        // On failure the error is logged and rethrown; the socket is not closed here.
        try {
            // Socket et flux de la connexion client.
            this.socket = socket;
            this.fluxLecture = this.socket.getInputStream();
            this.fluxEcriture = this.socket.getOutputStream();
        } catch (IOException ex) {
            System.err.println("Problème de connexion avec un client.");
            throw ex;
        }
    }

    // ===================================================================
    // METHODES PUBLIQUES
    // ===================================================================

    /**
     * Écrit un message sur la connexion réseau.
     * 
     * @param message
     *            Message à écrire sur la connexion réseau.
     * @throws IOException
     *             Erreur lors de l'écriture sur la connexion réseau.
     */
    public void ecrire(final byte[] message) throws IOException {
        // A SocketException or a "Broken pipe" error is swallowed, so a write to a client that has
        // gone returns normally and the message is lost.
        try {
            this.fluxEcriture.write(message, 0, message.length);
            this.fluxEcriture.flush();
        } catch (IOException ex) {
            // Ne signale pas le problème de connexion si il n'est dû au client externe.
            if (!(ex instanceof SocketException) && !"Broken pipe".equals(ex.getMessage())) {
                System.err.println("Problème de connexion avec le client (envoi de message).");
                throw ex;
            }
        }
    }

    /**
     * Lecture de données sur la connexion réseau.
     * 
     * @param message
     *            Variable où enregistrer les données lues sur la connexion réseau.
     * @param taille
     *            Taille du message attendu à la lecture sur la connexion réseau.
     * @throws EOFException
     *             Erreur lors de la lecture du message sur la connexion réseau, fin de fichier atteinte.
     * @throws IOException
     *             Erreur lors de la lecture du message sur la connexion réseau.
     */
    public void lire(final byte[] message, final int taille) throws IOException {
        try {
            // The first read may fill the whole buffer, and it returns -1 only at end of stream.
            int donneesLues = this.fluxLecture.read(message);
            // un message peut arriver en plusieurs segments : lire la suite jusqu'à sa taille
            int lues = donneesLues;
            // Stops once taille bytes are in or a read returns 0 or -1; if the first read already
            // returned -1 the loop is skipped and that value reaches the EOF test.
            while (lues > 0 && donneesLues < taille) {
                lues = this.fluxLecture.read(message, donneesLues, taille - donneesLues);
                // Math.max keeps a final -1 from being subtracted: 12 bytes followed by end of
                // stream leaves 12, which is reported below as a size error, not EOF.
                donneesLues += Math.max(lues, 0);
            }

            if (donneesLues == -1) {
                throw new EOFException();
            } else if (donneesLues < taille) {
                throw new IOException(new StringBuilder("Taille des données lues incorrecte - lue : ")
                        .append(donneesLues).append(" bytes, ").append("- attendue : ").append(taille).toString());
            }
        } catch (EOFException ex) {
            // Rethrown without logging; this clause must stay before the IOException one, which
            // would otherwise catch it.
            throw ex;
        } catch (IOException ex) {
            // Ne signale pas le problème de connexion si il n'est dû au client externe.
            if (!(ex instanceof SocketException) && !"Connection reset".equals(ex.getMessage())) {
                System.err.println("Problème de connexion avec le client (lecture de message).");
                throw ex;
            }

            // Client-side disconnections become EOFException, so callers handle them like end of
            // stream.
            throw new EOFException();
        }
    }

    /**
     * Ferme la connexion réseau.
     */
    public void ferme() {
        // Each close has its own try so that a failure still closes the rest; ferme never throws.
        try {
            this.fluxLecture.close();
        } catch (IOException ex) {
            System.err.println(
                    new StringBuilder("Problème de fermeture de connexion - flux de lecture : ").append(fluxLecture)
                            .toString());
            System.err.println(ex.getMessage());
        }

        try {
            this.fluxEcriture.close();
        } catch (IOException ex) {
            System.err.println(
                    new StringBuilder("Problème de fermeture de connexion - flux d'écriture : ").append(fluxEcriture)
                            .toString());
            System.err.println(ex.getMessage());
        }

        try {
            this.socket.close();
        } catch (IOException ex) {
            System.err
                    .println(new StringBuilder("Problème de fermeture de connexion - fermeture socket : ").append(
                            socket).toString());
            System.err.println(ex.getMessage());
        }
    }
}
