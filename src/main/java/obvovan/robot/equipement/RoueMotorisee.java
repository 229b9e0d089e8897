/*
 * Driven wheel with fixed dimensions, speed and encoder settings, holding a fractional encoder
 * value and an integer power; each setter notifies every registered RoueMotoriseeEcouteur through
 * its matching callback with a fresh event.
 */
package obvovan.robot.equipement;

public class RoueMotorisee extends AEquipement
{
	public final double rayon;
	public final double largeur;
	public final int arrondi;
	public final double vitesseMax;
	public final int codeurMax;
	public final int codeurMin;
	public final int codeurTour;
	
	// état codeur roue
	private double codeur;
	public double donneCodeur()
	{
		return this.codeur;
	}
	/**
	 * Notifies only on change and applies no bound; codeurMin and codeurMax are not checked here.
	 * A NaN always counts as changed since NaN != NaN.
	 */
	public void fixeCodeur(double valeur)
	{
		if(this.codeur!=valeur)
		{
			this.codeur = valeur;
			signalCodeurMoteurRoue();
		}
	}
	
	// état puissance roue
	private int puissance;
	public int donnePuissance()
	{
		return this.puissance;
	}
	/**
	 * Stores and notifies on every call, even with an unchanged value, and does not limit the
	 * percentage range.
	 */
	public void fixePuissance(int pourcentage)
	{
		this.puissance = pourcentage;
		signalPuissanceMoteurRoue();
	}

	public RoueMotorisee(int id, double rayon, double largeur, int arrondi,double vitesseMax,int codeurMin, int codeurMax, int codeurTour)
	{
		super(id);

		this.rayon = rayon;
		this.largeur = largeur;
		this.arrondi = arrondi;
		this.vitesseMax = vitesseMax;
		this.codeurMin = codeurMin;
		this.codeurMax = codeurMax;
		this.codeurTour = codeurTour;
		
		this.puissance = 0;
		// Both start at zero, and construction sends no event.
		this.codeur = 0;
	}
	
	
	private void signalPuissanceMoteurRoue()
	{
		RoueMotoriseeEcouteur[] ecouteursListe = donneEcouteurs().getListeners(RoueMotoriseeEcouteur.class);
		for(RoueMotoriseeEcouteur ecouteur:ecouteursListe)
		{
			ecouteur.roueMotoriseeChangePuissance(new RoueMotoriseeChangePuissanceEvenement(id,puissance));
		}		
	}	
	
	
	private void signalCodeurMoteurRoue()
	{
		RoueMotoriseeEcouteur[] ecouteursListe = donneEcouteurs().getListeners(RoueMotoriseeEcouteur.class);
		for(RoueMotoriseeEcouteur ecouteur:ecouteursListe)
		{
			ecouteur.roueMotoriseeChangeCodeur(new RoueMotoriseeChangeCodeurEvenement(id,codeur));
		}		
	}
}
