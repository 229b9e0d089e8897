package obvovan.serveur;

import obvovan.communication.Message;

/**
 * L'évenement lancé par le Service lorsqu'il reçoi un message
 */
public class ServiceMessageReceptionEvenement {
  // le message reçu associé à l'évenement
  public final Message message;

  /**
   * Built only for known commands; pings and unknown codes never produce one.
   */
  public ServiceMessageReceptionEvenement(Message message) {
    this.message = message;
  }
}
