/*
 * Immutable snapshot of one sensor's brightness and light flag, taken after either value changed.
 */
package obvovan.robot.equipement;

public class LuminositeChangeEvenement
{
	public final int  id;
	public final int luminosite;
	public final boolean lumiere;
	
	public LuminositeChangeEvenement(int id,int luminosite,boolean lumiere)
	{
		this.id = id;
		this.luminosite=luminosite;
		this.lumiere=lumiere;
	}
}
