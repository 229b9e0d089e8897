/*
 * Battery level holder that keeps an integer level within fixed bounds, along with drawing
 * geometry and fill colour, and notifies each registered BatterieEcouteur with a new event
 * whenever the level actually changes.
 */
package obvovan.robot.equipement;

import java.awt.Color;

public class Batterie extends AEquipement
{
	public final double positionCentre;
	public final double positionAxe;
	public final double largeur;
	public final double hauteur;
	public final int arrondi;
	public final int niveauMin;
	public final int niveauMax;
	public final Color couleurRemplissage;
	
	// etat de la batterie
	private int niveau;
	public int donneNiveau()
	{
		return niveau;
	}
	/**
	 * Silently ignores values equal to the current level or outside niveauMin..niveauMax; e.g.
	 * with bounds 0..100, 150 is dropped and 40 is stored and announced.
	 */
	public void fixeNiveau(int niveau)
	{
		if(this.niveau!=niveau && this.niveauMin<=niveau && niveau<=this.niveauMax)
		{
			this.niveau = niveau;
			signalBatterie();
		}
	}

	public Batterie(int id,int niveauMin,int niveauMax,double positionCentre, double positionAxe, double largeur, double hauteur, int arrondi,Color couleurRemplissage)
	{
		super(id);
		
		this.niveauMin = niveauMin;
		this.niveauMax = niveauMax;
		
		this.positionCentre = positionCentre;
		this.positionAxe = positionAxe;
		
		this.largeur = largeur;
		this.hauteur = hauteur;
		this.arrondi = arrondi;
		
		this.couleurRemplissage = couleurRemplissage;
	
		// Starts full, so setting niveauMax first sends nothing.
		this.niveau = niveauMax;
	}
	
	private void signalBatterie()
	{
		BatterieEcouteur[] ecouteursListe = donneEcouteurs().getListeners(BatterieEcouteur.class);
		for(BatterieEcouteur ecouteur:ecouteursListe)
		{
			ecouteur.batterieChange(new BatterieChangeEvenement(id,niveau));
		}		
	}

}
