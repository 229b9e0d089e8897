package obvovan.simulation;

import java.util.EventListener;

/**
 * Permet de procéder à une mise à jour d'informations après une modification de la simulation.
 */
public interface SimulationEcouteur extends EventListener {
	
	/**
	 * Méthode utilisée pour signaler un changement d'état de la simulation.
	 * 
	 * @param evenement L'évènement renvoyant tous les renseignements sur la simulation.
	 */
	public void simulationChangeEtat(SimulationEtatEvenement evenement);
	
	/**
	 * Méthode utilisée pour signaler un changement de la simulation.
	 * 
	 * @param evenement L'évènement renvoyant tous les renseignements sur la simulation.
	 */
	public void simulationChange(SimulationEvenement evenement);
	
	/**
	 * Méthode utilisée pour signaler une réinitalisation de la simulation.
	 */
	public void simulationInitialisation();

}
