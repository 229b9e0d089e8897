/*
 * Sets the colour of one RGB LED, selected by index at construction, from the first three
 * parameters. No reply is ever produced: traite always returns null.
 */
package obvovan.serveur.commande;

import obvovan.communication.Message;
import obvovan.communication.Options;
import obvovan.communication.Parametres;
import obvovan.robot.Robot;
import obvovan.serveur.Client;

public final class CommandeLedRGB implements ICommande {

    private final int id;

    public CommandeLedRGB(int id) {
        this.id = id;
    }

    @Override
    public Message[] traite(Client client, Robot robot, Options options, Parametres parametres) {
        // Parameters 0, 1 and 2 are passed to fixeRGB in that order.
        robot.donneLedRGB(this.id).fixeRGB(parametres.donneParametre(0), parametres.donneParametre(1), parametres.donneParametre(2));

        return null;
    }

}
