/*
 * Switches the light of one brightness unit, selected by index, and can report its state. Unless
 * the information option is set, the first parameter sets the light. With the return or
 * information option a message carrying the current light state is returned; otherwise traite
 * gives null.
 */
package obvovan.serveur.commande;

import obvovan.Obvovan;
import obvovan.communication.Message;
import obvovan.communication.Options;
import obvovan.communication.Parametres;
import obvovan.communication.Protocole;
import obvovan.robot.Robot;
import obvovan.serveur.Client;

public final class CommandeLumiereLuminosite implements ICommande {

    private final int id;
    private final short cmdProtocole;

    public CommandeLumiereLuminosite(int id) {
        this.id = id;
        // Index 1 reads key CMD_LUMIERE_LUMINOSITE_1; parseShort throws on a non-short value.
        this.cmdProtocole = Short.parseShort(Obvovan.PROTOCOLE.getString("CMD_LUMIERE_LUMINOSITE_" + this.id));
    }

    @Override
    public Message[] traite(Client client, Robot robot, Options options, Parametres parametres) {
        Message messages[] = null;

        if (!(options.stipule(Protocole.OPTION_INFORMATION))) {
            // Any nonzero value counts as on: 5 or -1 give true, and only 0 gives false.
            boolean etat = (parametres.donneParametre(0) != 0);
            
            robot.donneLuminosite(this.id).fixeLumiere(etat);
        }

        if ((options.stipule(Protocole.OPTION_RETOUR)) || (options.stipule(Protocole.OPTION_INFORMATION))) {
            messages = new Message[1];
            // The state is read back from the robot after any change, so the reply shows what was
            // stored.
            messages[0] = new Message(this.cmdProtocole, Protocole.OPTION_NULL, new Parametres(robot.donneLuminosite(this.id).donneLumiere()));
        }

        return messages;
    }

}
