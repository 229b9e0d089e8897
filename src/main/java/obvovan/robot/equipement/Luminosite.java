/*
 * Tracks ambient brightness as a bounded integer and a separate on/off light flag; a change to
 * either sends every registered LuminositeEcouteur one event carrying both values, so the event
 * holds no marker of which value moved.
 */
package obvovan.robot.equipement;

public class Luminosite extends AEquipement
{
	public final double positionCentre;
	public final double positionAxe;
	public final double rayon;
	public final int luminositeMin;
	public final int luminositeMax;

	// etat luminosite ambiante
	private int luminosite;
	public int donneLuminosite()
	{
		return luminosite;
	}
	/**
	 * Values equal to the current one or outside luminositeMin..luminositeMax are dropped without
	 * notice.
	 */
	public void fixeLuminosite(int l)
	{
		if(luminosite!=l && luminositeMin<=l && l<=luminositeMax)
		{		
			this.luminosite = l;
			signalLuminosite();
		}
	}
	
	// etat lumiere
	private boolean lumiere;
	public boolean donneLumiere()
	{
		return this.lumiere;
	}
	public void fixeLumiere(boolean etat)
	{
		if(this.lumiere!=etat)
		{
			this.lumiere = etat;
			signalLuminosite();
		}
	}

	public Luminosite(int id, int luminositeMin, int luminositeMax, double positionCentre, double positionAxe, double rayon)
	{
		super(id);
		
		this.luminositeMin = luminositeMin;
		this.luminositeMax = luminositeMax;
		
		this.positionCentre = positionCentre;
		this.positionAxe = positionAxe;
		this.rayon = rayon;
				
		// Starts at the lower bound with the light off.
		this.luminosite = luminositeMin;
		this.lumiere = false;
	}
	
	private void signalLuminosite()
	{
		LuminositeEcouteur[] ecouteursListe = donneEcouteurs().getListeners(LuminositeEcouteur.class);
		for(LuminositeEcouteur ecouteur:ecouteursListe)
		{
			ecouteur.luminositeChange(new LuminositeChangeEvenement(id,luminosite,lumiere));
		}		
	}
}
