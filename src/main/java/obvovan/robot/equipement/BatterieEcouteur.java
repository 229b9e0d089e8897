/*
 * Callback receiving a battery's events after each effective level change.
 */
package obvovan.robot.equipement;

import java.util.EventListener;

public interface BatterieEcouteur extends EventListener
{
	void batterieChange(BatterieChangeEvenement evenement);
}
