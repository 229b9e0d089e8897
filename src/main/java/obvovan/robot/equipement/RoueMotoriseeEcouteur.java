/*
 * Wheel callbacks; implementers must handle both power settings and encoder changes, which arrive
 * separately.
 */
package obvovan.robot.equipement;

import java.util.EventListener;

public interface RoueMotoriseeEcouteur extends EventListener
{
	void roueMotoriseeChangePuissance(RoueMotoriseeChangePuissanceEvenement evenement);
	void roueMotoriseeChangeCodeur(RoueMotoriseeChangeCodeurEvenement evenement);
}
