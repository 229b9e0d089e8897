/*
 * Immutable notice of a battery's identifier and its newly stored level.
 */
package obvovan.robot.equipement;

public class BatterieChangeEvenement
{
	public final int id;
	public final int niveau;
	
	public BatterieChangeEvenement(int id,int niveau)
	{
		this.id = id;
		this.niveau = niveau;
	}
}
