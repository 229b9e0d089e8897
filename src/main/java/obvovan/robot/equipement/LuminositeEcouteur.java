/*
 * Callback receiving a brightness snapshot after a brightness or light-flag change.
 */
package obvovan.robot.equipement;

import java.util.EventListener;

public interface LuminositeEcouteur extends EventListener
{
	void luminositeChange(LuminositeChangeEvenement evenement);
}
