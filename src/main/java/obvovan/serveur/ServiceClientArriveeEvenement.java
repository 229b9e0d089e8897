package obvovan.serveur;

/**
 * L'évenement lancé par le Service lorsqu'un client se connecte
 */
public class ServiceClientArriveeEvenement {
  // le client associé à l'arrivée et donc l'évenement
  public final Client client;

  /**
   * Built by Service, one per listener, before the client thread starts.
   */
  public ServiceClientArriveeEvenement(Client client) {
    this.client = client;
  }
}
