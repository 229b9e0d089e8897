/*
 * Immutable notice of a wheel's identifier and the power value just set.
 */
package obvovan.robot.equipement;

public class RoueMotoriseeChangePuissanceEvenement
{
	public final int id;
	public final int puissance;
	
	public RoueMotoriseeChangePuissanceEvenement(int id,int puissance)
	{
		this.id = id;
		this.puissance = puissance;
	}
}
