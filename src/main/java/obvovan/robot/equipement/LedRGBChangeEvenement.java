/*
 * An immutable event carrying an LED id and its new red, green and blue values.
 */
package obvovan.robot.equipement;

public class LedRGBChangeEvenement
{
	public final int id;
	public final int red;
	public final int green;
	public final int blue;
	
	public LedRGBChangeEvenement(int id,int red,int green,int blue)
	{
		this.id = id;
		this.red = red;
		this.green = green;
		this.blue = blue;
	}
}
