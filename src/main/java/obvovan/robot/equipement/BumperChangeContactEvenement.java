/*
 * Immutable notice of a bumper's identifier and its contact state after setting.
 */
package obvovan.robot.equipement;

public class BumperChangeContactEvenement
{
	public final int id;
	public final boolean contact;
	
	public BumperChangeContactEvenement(int id,boolean contact)
	{
		this.id = id;
		this.contact = contact;
	}
}
