/*
 * Three-channel light with placement and radius whose components share one min..max range; each
 * accepted colour change is announced to every registered LedRGBEcouteur.
 */
package obvovan.robot.equipement;

public class LedRGB extends AEquipement
{
	public final double positionCentre;
	public final double positionAxe;
	public final double rayon;
	public final int min;
	public final int max;
	
	// etats led rgb
	private int red;
	public int donneR()
	{
		return red;
	}
	private int green;
	public int donneG()
	{
		return green;
	}
	private int blue;
	public int donneB()
	{
		return blue;
	}
	/**
	 * All three components must lie in min..max and at least one must differ, else nothing is
	 * stored; with 0..255, (256,0,0) is dropped whole while (255,0,0) from black is applied.
	 */
	public void fixeRGB(int r,int g, int b)
	{
		if((red!=r || green!=g || blue!=b) && min<=r && r<=max && min<=g && g<=max && min<=b && b<=max)
		{
			this.red=r;
			this.green=g;
			this.blue=b;
			signalLedRGB();
		}
	}

	public LedRGB(int id,int min,int max,double positionCentre, double positionAxe, double rayon)
	{
		super(id);
		
		this.positionCentre = positionCentre;
		this.positionAxe = positionAxe;
		this.rayon = rayon;
		this.min = min;
		this.max = max;
		
		this.red = 0;
		this.green = 0;
		this.blue = 0;
	}
	
	private void signalLedRGB()
	{
		LedRGBEcouteur[] ecouteursListe = donneEcouteurs().getListeners(LedRGBEcouteur.class);
		for(LedRGBEcouteur ecouteur:ecouteursListe)
		{
			ecouteur.ledRGBChange(new LedRGBChangeEvenement(id,red,green,blue));
		}
	}
}
