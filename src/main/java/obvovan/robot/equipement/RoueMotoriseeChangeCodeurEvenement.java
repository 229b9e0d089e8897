/*
 * Immutable notice of a wheel's identifier and its new fractional encoder value.
 */
package obvovan.robot.equipement;

public class RoueMotoriseeChangeCodeurEvenement
{
	public final int id;
	public final double codeur;
	
	public RoueMotoriseeChangeCodeurEvenement(int id,double valeur)
	{
		this.id = id;
		this.codeur = valeur;
	}
}
