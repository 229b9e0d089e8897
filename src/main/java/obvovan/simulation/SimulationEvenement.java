package obvovan.simulation;

/**
 * Evenement permettant de regrouper les informations relatives à la simulation du robot.
 */
public class SimulationEvenement {

	public final double positionX;
	public final double positionY;
	public final double vitesse;
	public final double angle;
	
	/**
	 * Immutable copy of the pose and speed, with the angle in radians. Later simulation steps do
	 * not alter an event already sent.
	 */
	public SimulationEvenement(double positionX, double positionY, double vitesse, double angle) {
		this.positionX = positionX;
		this.positionY = positionY;
		this.vitesse = vitesse;
		this.angle = angle;
	}

}
