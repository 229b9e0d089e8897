/*
 * Callback receiving a proximity sensor's events after each effective reading change.
 */
package obvovan.robot.equipement;

import java.util.EventListener;

public interface ProximiteEcouteur extends EventListener
{
	void proximiteChange(ProximiteChangeEvenement evenement);
}
