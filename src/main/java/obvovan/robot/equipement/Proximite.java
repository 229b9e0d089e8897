/*
 * Integer reading held within fixed bounds, with placement, width and angle, that notifies each
 * registered ProximiteEcouteur when the stored reading changes.
 */
package obvovan.robot.equipement;

public class Proximite extends AEquipement
{
	public final double positionCentre;
	public final double positionAxe;
	public final double largeur;
	public final double angle;
	public final int proximiteMin;
	public final int proximiteMax;
	
	// etat proximite
	private int proximite;
	public int donneProximite()
	{
		return proximite;
	}
	/**
	 * Readings equal to the current one or outside proximiteMin..proximiteMax are ignored; with
	 * bounds 0..1000, 1001 is dropped.
	 */
	public void fixeProximite(int proximite)
	{
		if(this.proximite!=proximite && proximiteMin<=proximite && proximite<=proximiteMax)
		{
			this.proximite = proximite;
			signalProximite();
		}
	}

	public Proximite(int id,int proximiteMin,int proximiteMax,double positionCentre, double positionAxe, double largeur, double angle)
	{
		super(id);
		
		this.proximiteMin = proximiteMin;
		this.proximiteMax = proximiteMax;
		
		this.positionCentre = positionCentre;
		this.positionAxe = positionAxe;
		this.largeur = largeur;
		this.angle = angle;
		
		// Starts at the upper bound, so setting proximiteMax first sends nothing.
		this.proximite = proximiteMax;
	}
	
	private void signalProximite()
	{
		ProximiteEcouteur[] ecouteursListe = donneEcouteurs().getListeners(ProximiteEcouteur.class);
		for(ProximiteEcouteur ecouteur:ecouteursListe)
		{
			ecouteur.proximiteChange(new ProximiteChangeEvenement(id,proximite));
		}
	}
}
