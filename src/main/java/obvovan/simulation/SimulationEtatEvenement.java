package obvovan.simulation;

/**
 * Evenement permettant de regrouper les informations de l'état de simulation du robot.
 */
public class SimulationEtatEvenement {
	
	/** Etat de la simulation. */
	public final boolean estActive;
	
	/**
	 * Immutable copy of the active flag at the moment of the signal.
	 */
	public SimulationEtatEvenement(boolean estActive) {
		this.estActive = estActive;
	}

}
