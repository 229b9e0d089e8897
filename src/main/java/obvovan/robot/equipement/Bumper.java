/*
 * Contact sensor with placement, width and an orientation code, which tells each registered
 * BumperEcouteur its contact state every time that state is set.
 */
package obvovan.robot.equipement;

public class Bumper extends AEquipement 
{
	private static final int HORIZONTAL = 0;
	private static final int VERTICAL = 1;
	public final int type;
	public final double positionCentre;
	public final double positionAxe;
	public final double largeur;

	// contact
	private boolean contact;
	public boolean donneContact()
	{
		return contact;
	}
	/**
	 * Unlike the other setters in this package, notifies even when the value is unchanged, so
	 * repeated calls with the same state each reach the listeners.
	 */
	public void fixeContact(boolean contact)
	{
		this.contact = contact;
		signalContact();
	}
	
	public Bumper(int id,double positionCentre, double positionAxe, double largeur,String type)
	{
		super(id);
		
		this.positionCentre = positionCentre;
		this.positionAxe = positionAxe;
		
		this.largeur = largeur;

		// Any other string, null included, yields HORIZONTAL.
		if("vertical".equals(type))
		{
			this.type = VERTICAL;
		}
		else
		{
			this.type = HORIZONTAL;
		}
		
		this.contact = false;
	}
	
	// signalisation des changements
	private void signalContact()
	{
		BumperEcouteur[] ecouteursListe = donneEcouteurs().getListeners(BumperEcouteur.class);
		for(BumperEcouteur ecouteur:ecouteursListe)
		{
			ecouteur.bumperChangeContact(new BumperChangeContactEvenement(id,contact));
		}
	}
}
