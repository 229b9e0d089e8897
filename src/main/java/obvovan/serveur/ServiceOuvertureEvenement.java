/*
 * Holds the server socket passed to the constructor in one public final field.
 */
package obvovan.serveur;

import java.net.ServerSocket;

public class ServiceOuvertureEvenement
{
    public final ServerSocket socket;

    public ServiceOuvertureEvenement(ServerSocket socket)
    {
        this.socket = socket;
    }
}
