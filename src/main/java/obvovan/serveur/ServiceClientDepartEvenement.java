package obvovan.serveur;

/**
 * L'évenement lancé par le Service lorsqu'un client se déconnecte
 */
public class ServiceClientDepartEvenement {
  // le client associé au départ et donc l'évenement
  public final Client client;

  /**
   * Built by Service, one per listener, once the client's read loop has ended.
   */
  public ServiceClientDepartEvenement(Client client) {
    this.client = client;
  }
}
