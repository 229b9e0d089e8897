package obvovan.serveur;

import obvovan.Obvovan;
import obvovan.communication.ConnexionClient;
import obvovan.communication.Message;
import obvovan.communication.Parametres;
import obvovan.communication.Protocole;

import java.io.EOFException;
import java.io.IOException;
import java.net.Socket;

/**
 * Représente un client utilisant le service d'Obvovan
 */
public class Client extends Thread {
  // id
  public final String id;

  // la référence au service
  private final Service service;

  public String donneAdresse() {
    return connexion.donneAdresse();
  }

  // la connexion avec le client
  private final ConnexionClient connexion;

  public Client(Service service, Socket socket) throws IOException {
    this.service = service;

    try {
      this.connexion = new ConnexionClient(socket);
    }
    catch (IOException ex) {
      System.err.println("Problème de mise en place d'une gestion de client.");
      // Rethrown so the caller can close the socket and give back the client slot.
      throw ex;
    }

    // utiliser le nom de la socket comme id
    this.id = socket.toString();
  }

  /**
   * Lance le service en créant le thread de gestiond de client
   */
  public void lanceService() {
    // A Thread may be started only once; a second call throws IllegalThreadStateException.
    this.start();
  }

  /**
   * Méthode lançée lors de la création du thread (via la méthode start)
   */
  @Override
  public void run() {
    // bufffer de lecture du message
    byte[] message = new byte[Protocole.TAILLE_MESSAGE];

    // The same buffer is refilled on every read, and each Message is built from it before the next
    // read.
    try {
      // The loop ends only through an exception. A read timeout also arrives as an IOException, so
      // a client that sends nothing, not even pings, for that long is dropped.
      while (true) {
        // à chaque lecture un nouveau message est construit / dispatché
        connexion.lire(message, Protocole.TAILLE_MESSAGE);
        traiteMessage(new Message(message));
      }
    }
    catch (IOException ex) {
      // EOFException marks a client closing normally, so it is not logged.
      if (!(ex instanceof EOFException)) {
        System.err.println("Problème de gestion du client - id : " + this.id);
        System.err.println(ex.getMessage());
      }
    }
    finally {
      // The finally block runs however the loop ends, so the slot is freed and streaming stopped
      // once per client.
      service.informeDepartClient(this);
      connexion.ferme();
    }
  }

  /**
   * Délègue le traitement du message au service en gérant le ping
   * 
   * @param message
   *          le message reçu
   */
  private void traiteMessage(Message message) {
    // ne pas traiter le ping
    if (message.commande != Short.parseShort(Obvovan.PROTOCOLE.getString("CMD_PING").trim())) {
      // Pings only keep the read timeout from expiring. They reach neither the Service nor its
      // listeners, and get no reply.
      service.traiteCommande(this, message);
    }
  }

  /**
   * Envoi un message vers le client
   * 
   * @param message
   *          le message à envoyer
   */
  public void envoieMessage(Message message) {
    // Locking on this keeps a reply from being written in the middle of a frame sent by
    // envoieFrameVideo on another thread.
    synchronized (this) {
      try {
        // Write failures are logged and swallowed; the caller is not told.
        connexion.ecrire(message.formateMessage());
      }
      catch (IOException ex) {
        System.err.println("Problème d'envoie d'un message à un client - id : " + this.id);
        System.err.println(ex.getMessage());
      }
    }
  }

  /**
   * Envoi une frame vidéo vers le client
   * 
   * @param cmdProtocole
   *          la commande du message d'entête
   * @param taille
   *          la taille de la frame
   * @param frame
   *          la frame à envoyer
   * @throws IOException
   */
  public void envoieFrameVideo(short cmdProtocole, int taille, byte[] frame) throws IOException {
    // The header and the frame bytes are written under one lock, so no other message can slip
    // between them.
    synchronized (this) {
      try {
        Message message = new Message(cmdProtocole, Protocole.OPTION_NULL, new Parametres(taille));

        // envoyer le message d'entête i.e. la taille de la frame
        connexion.ecrire(message.formateMessage());

        // envoyer la frame
        connexion.ecrire(frame);

        // afficher qu'un message a été envoyé
        service.informeEnvoiMessage(message);
      }
      catch (IOException ex) {
        System.err.println("Problème d'envoie d'une frame vidéo à un client - id : " + this.id);
        System.err.println(ex.getMessage());

        // Unlike envoieMessage, the error is rethrown so the caller can stop sending frames.
        throw ex;
      }
    }
  }
}
