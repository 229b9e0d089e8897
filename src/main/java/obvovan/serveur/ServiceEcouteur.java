package obvovan.serveur;

import java.util.EventListener;

/**
 * L'interface d'écoute pour le Service
 */
public interface ServiceEcouteur extends EventListener {

  /**
   * Attention le service vient de démarrer
   * 
   * @param evenement
   *          l'évenement aggrégé par l'écouteur et construit par le Service
   */
  public abstract void serviceOuverture(ServiceOuvertureEvenement evenement);

  /**
   * Attention le service se termine
   */
  public abstract void serviceFermeture();

  /**
   * Attention un client vient d'arriver
   * 
   * @param evenement
   *          l'évenement aggrégé par l'écouteur et construit par le Service
   */
  public abstract void serviceArriveeClient(ServiceClientArriveeEvenement evenement);

  /**
   * Attention un client vient de quitter
   * 
   * @param evenement
   *          l'évenement aggrégé par l'écouteur et construit par le Service
   */
  public abstract void serviceDepartClient(ServiceClientDepartEvenement evenement);

  /**
   * Attention un message vient d'arriver
   * 
   * @param evenement
   *          l'évenement aggrégé par l'écouteur et construit par le Service
   */
  public abstract void serviceReceptionMessage(ServiceMessageReceptionEvenement evenement);

  /**
   * Attention un message vient d'être envoyé
   * 
   * @param evenement
   *          l'évenement aggrégé par l'écouteur et construit par le Service
   */
  public abstract void serviceEnvoiMessage(ServiceMessageEnvoiEvenement evenement);

}
