package obvovan.serveur;

import obvovan.communication.Message;

/**
 * L'évenement lancé par le Service lorsqu'il envoie un message
 */
public class ServiceMessageEnvoiEvenement {
  /**
   * For a video frame this holds only the size header, not the frame bytes.
   */
  public final Message message;

  public ServiceMessageEnvoiEvenement(Message message) {
    this.message = message;
  }
}
