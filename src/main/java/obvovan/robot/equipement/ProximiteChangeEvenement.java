/*
 * Immutable notice of a sensor's identifier and its newly stored reading.
 */
package obvovan.robot.equipement;

public class ProximiteChangeEvenement
{
	public final int id;
	public final int proximite;
	
	public ProximiteChangeEvenement(int id,int proximite)
	{
		this.id = id;
		this.proximite = proximite;
	}
}
