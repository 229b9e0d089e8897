/*
 * Base class shared by the equipment types: holds an integer identifier and a listener registry
 * keyed by listener interface, which subclasses read through donneEcouteurs to send their change
 * events.
 */
package obvovan.robot.equipement;

import java.util.EventListener;

import javax.swing.event.EventListenerList;

public abstract class AEquipement 
{
	public final int id;
	private final EventListenerList ecouteurs;
	
	protected EventListenerList donneEcouteurs()
	{
		return ecouteurs;
	}
	
	public AEquipement(int id)
	{
		this.id = id;
		ecouteurs = new EventListenerList();
	}
	
	public <T extends EventListener> void ajouteEcouteur(Class<T> classe,T ecouteur)
	{
		ecouteurs.add(classe, ecouteur);
	}
	
	public <T extends EventListener> void enleveEcouteur(Class<T> classe,T ecouteur)
	{
		ecouteurs.remove(classe, ecouteur);
	}
}
