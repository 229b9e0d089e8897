/*
 * Callback receiving a bumper's contact state each time it is set.
 */
package obvovan.robot.equipement;

import java.util.EventListener;

public interface BumperEcouteur extends EventListener
{
	void bumperChangeContact(BumperChangeContactEvenement evenement);
}
