/*
 * Callback receiving a light's identifier and all three components after each accepted change.
 */
package obvovan.robot.equipement;

import java.util.EventListener;

public interface LedRGBEcouteur extends EventListener
{
	void ledRGBChange(LedRGBChangeEvenement evenement);
}
