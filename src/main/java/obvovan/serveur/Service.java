package obvovan.serveur;

import obvovan.Obvovan;
import obvovan.communication.Message;
import obvovan.robot.Robot;
import obvovan.serveur.commande.CommandeBatterieNiveau;
import obvovan.serveur.commande.CommandeBumper;
import obvovan.serveur.commande.CommandeCodeurRoueDroite;
import obvovan.serveur.commande.CommandeCodeurRoueGauche;
import obvovan.serveur.commande.CommandeCodeurRoues;
import obvovan.serveur.commande.CommandeLedRGB;
import obvovan.serveur.commande.CommandeLumiereLuminosite;
import obvovan.serveur.commande.CommandeLuminosite;
import obvovan.serveur.commande.CommandeProximite;
import obvovan.serveur.commande.CommandePuissanceRoueDroite;
import obvovan.serveur.commande.CommandePuissanceRoueGauche;
import obvovan.serveur.commande.CommandePuissanceRoues;
import obvovan.serveur.commande.ICommande;
import obvovan.serveur.commande.camera.CommandeCameraConfiguration;
import obvovan.serveur.commande.camera.CommandeCameraConfigurationFps;
import obvovan.serveur.commande.camera.CommandeCameraDirection;
import obvovan.serveur.commande.camera.CommandeCameraDirectionH;
import obvovan.serveur.commande.camera.CommandeCameraDirectionV;
import obvovan.serveur.commande.camera.CommandeCameraFrameConfigs;
import obvovan.serveur.commande.camera.CommandeCameraStartStreaming;
import obvovan.serveur.commande.camera.CommandeCameraStopStreaming;

import java.io.IOException;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.Hashtable;

import javax.swing.event.EventListenerList;

/**
 * Le service réseau offert par obvovan (noté dans la suite de javadoc S)
 */
public class Service {

  // le robot géré par le service
  private final Robot robot;

  // le port utilisé par la socket serveur
  private final int port;

  // les commandes gérées par le Service réseau
  private final Hashtable<Short, ICommande> commandes;

  // la liste des écouteurs de S
  private final EventListenerList ecouteurs;

  // la quantité max de client
  private final int nbClientsMax;

  // la socket du serveur
  private ServerSocket socket;

  // le nombre de clients actuellement connectés
  private int nbClientsActuels;

  /**
   * Construit le service réseau avec son port
   * 
   * @param robot
   *          le robot géré par le sevice
   * @param port
   *          le port de communication avec les clients
   */
  public Service(Robot robot, int port) {
    // mémoriser ce paramètre pour le lancement
    this.robot = robot;

    // mise à null de la socket
    this.socket = null;

    // stockage du port pour la mise en place du service
    this.port = port;

    // la liste des commandes que Service gére
    this.commandes = new Hashtable<>(Integer.parseInt(
        Obvovan.PROTOCOLE.getString("NB_COMMANDES_SERVEUR").trim()));
    // Hashtable is synchronized, which matters because every client thread reads this map.
    // NB_COMMANDES_SERVEUR is only its initial capacity, not a limit. A code that fails to parse
    // aborts construction. If two keys share a code, put silently keeps only the later command.
    construireCommandes();

    // la liste des écouteurs de service réseau
    ecouteurs = new EventListenerList();

    // récupérer la quantité max de client
    nbClientsMax = Integer.parseInt(Obvovan.CONFIGURATION.getString("CLIENT_QUANTITE").trim());

    // aucun client n'est actuellement connecté
    nbClientsActuels = 0;
  }

  /**
   * Construit la liste des commandes exécutable par S
   */
  private void construireCommandes() {
    // les commandes "roues"
    commandes.put(Short.parseShort(Obvovan.PROTOCOLE.getString("CMD_PUISSANCE_RG").trim()),
        CommandePuissanceRoueGauche.INSTANCE);
    commandes.put(Short.parseShort(Obvovan.PROTOCOLE.getString("CMD_PUISSANCE_RD").trim()),
        CommandePuissanceRoueDroite.INSTANCE);
    commandes.put(Short.parseShort(Obvovan.PROTOCOLE.getString("CMD_PUISSANCE_2R").trim()),
        CommandePuissanceRoues.INSTANCE);
    commandes.put(Short.parseShort(Obvovan.PROTOCOLE.getString("CMD_CODEUR_RG").trim()),
        CommandeCodeurRoueGauche.INSTANCE);
    commandes.put(Short.parseShort(Obvovan.PROTOCOLE.getString("CMD_CODEUR_RD").trim()),
        CommandeCodeurRoueDroite.INSTANCE);
    commandes.put(Short.parseShort(Obvovan.PROTOCOLE.getString("CMD_CODEUR_2R").trim()),
        CommandeCodeurRoues.INSTANCE);

    // les commandes "bumpers"
    for (int i = 0; i < Integer.parseInt(
        Obvovan.ROBOT.getString("ROBOT_BUMPER_QUANTITE").trim()); i++) {
      // Instance i serves device i, from 0 to quantity - 1, so a key with suffix i must exist for
      // each one.
      commandes.put(Short.parseShort(Obvovan.PROTOCOLE.getString("CMD_BUMPER_" + i).trim()),
          new CommandeBumper(i));
    }

    // les commandes "capteur de lumiere"
    for (int i = 0; i < Integer.parseInt(
        Obvovan.ROBOT.getString("ROBOT_LUMINOSITE_QUANTITE").trim()); i++) {
      commandes.put(Short.parseShort(Obvovan.PROTOCOLE.getString("CMD_LUMINOSITE_" + i).trim()),
          new CommandeLuminosite(i));

      commandes.put(Short.parseShort(
          Obvovan.PROTOCOLE.getString("CMD_LUMIERE_LUMINOSITE_" + i).trim()),
          new CommandeLumiereLuminosite(i));
    }

    // les commandes "capteur de proximite"
    for (int i = 0; i < Integer.parseInt(
        Obvovan.ROBOT.getString("ROBOT_PROXIMITE_QUANTITE").trim()); i++) {
      commandes.put(Short.parseShort(Obvovan.PROTOCOLE.getString("CMD_PROXIMITE_" + i).trim()),
          new CommandeProximite(i));
    }

    // les commandes "led RGB"
    for (int i = 0; i < Integer.parseInt(
        Obvovan.ROBOT.getString("ROBOT_LED_RGB_QUANTITE").trim()); i++) {
      commandes.put(Short.parseShort(Obvovan.PROTOCOLE.getString("CMD_LED_RGB_" + i).trim()),
          new CommandeLedRGB(i));
    }

    // les commandes "batterie"
    for (int i = 0; i < Integer.parseInt(
        Obvovan.ROBOT.getString("ROBOT_BATTERIE_QUANTITE").trim()); i++) {
      commandes.put(Short.parseShort(Obvovan.PROTOCOLE.getString("CMD_BATTERIE_NIVEAU_" + i).trim()),
          new CommandeBatterieNiveau(i));
    }

    // les commandes de la caméra
    for (int i = 0; i < Integer.parseInt(
        Obvovan.ROBOT.getString("ROBOT_CAMERA_QUANTITE").trim()); i++) {
      commandes.put(
          Short.parseShort(Obvovan.PROTOCOLE.getString("CMD_CAMERA_FRAME_CONFIGS_" + i).trim()),
          new CommandeCameraFrameConfigs(i));

      commandes.put(Short.parseShort(Obvovan.PROTOCOLE.getString("CMD_CAMERA_FRAME_" + i).trim()),
          new CommandeCameraConfiguration(i));

      commandes.put(Short.parseShort(Obvovan.PROTOCOLE.getString("CMD_CAMERA_FRAME_FPS_" + i).trim()),
          new CommandeCameraConfigurationFps(i));

      commandes.put(
          Short.parseShort(Obvovan.PROTOCOLE.getString("CMD_CAMERA_STREAM_START_" + i).trim()),
          new CommandeCameraStartStreaming(i));

      commandes.put(
          Short.parseShort(Obvovan.PROTOCOLE.getString("CMD_CAMERA_STREAM_STOP_" + i).trim()),
          new CommandeCameraStopStreaming(i));
    }

    // This second pass over the same cameras adds the direction commands. Order only matters if
    // codes collide.
    for (int i = 0; i < Integer.parseInt(
        Obvovan.ROBOT.getString("ROBOT_CAMERA_QUANTITE").trim()); i++) {
      commandes.put(Short.parseShort(Obvovan.PROTOCOLE.getString("CMD_CAMERA_MOVE_" + i).trim()),
          new CommandeCameraDirection(i));

      commandes.put(Short.parseShort(Obvovan.PROTOCOLE.getString("CMD_CAMERA_MOVE_H_" + i).trim()),
          new CommandeCameraDirectionH(i));

      commandes.put(Short.parseShort(Obvovan.PROTOCOLE.getString("CMD_CAMERA_MOVE_V_" + i).trim()),
          new CommandeCameraDirectionV(i));
    }
  }

  /**
   * Lancer le service d'obvovan
   * 
   * @throws IOException
   */
  public void lanceService() throws IOException {
    // Returns only through an exception, since service() loops until accept or close fails.
    try {
      // créer la socket
      this.socket = new ServerSocket(this.port);

      // informer les écouteurs
      informeOuvertureService();
    }
    catch (IOException ex) {
      // On a bind failure the socket stays null and no listener is told anything.
      System.err.println("Problème de création de la socket serveur.");
      throw ex;
    }

    try {
      // lancer le service en cas de connexions
      service();
    }
    catch (IOException ex) {
      System.err.println("Problème lors du service.");

      // service() has already closed the socket; ServerSocket.close has no effect on a closed
      // socket, so repeating it is harmless.
      fermeSocket();

      throw ex;
    }
  }

  /**
   * Ferme la socket S
   * 
   * @throws IOException
   */
  private void fermeSocket() throws IOException {
    try {
      socket.close();
    }
    catch (IOException ex) {
      System.err.println("Problème de fermeture de la socket serveur " + socket);
      throw ex;
    }
  }

  /**
   * Gére la réception des commandes de manière infinie / jusqu'à problème / sauf arrêt
   * 
   * @throws IOException
   */
  private void service() throws IOException {
    try {
      while (true) {
        // Blocks until a connection arrives. Closing the server socket makes accept throw, which
        // ends the loop.
        Socket socketClient = socket.accept();

        // limiter le nombre de clients qui peuvent simultanément se connecter
        synchronized (this) {
          // The check and the increment share one lock with the decrement in informeDepartClient,
          // which runs on client threads. A refused client is closed with no message. With
          // CLIENT_QUANTITE 0, every connection is refused.
          if (nbClientsActuels == nbClientsMax) {
            socketClient.close();
            // passer au prochain client
            continue;
          } else {
            nbClientsActuels++;
          }
        }

        Client client;
        try {
          // désactiver le throtle et fixer le timeout
          socketClient.setTcpNoDelay(true);
          // TCP_NODELAY sends small replies and frame headers at once instead of batching them.
          // The timeout, in milliseconds, makes a silent client's read fail and its thread end.
          socketClient.setSoTimeout(
              Integer.parseInt(Obvovan.CONFIGURATION.getString("SERVICE_ECHEANCE_REQUETE").trim()));

          // créer la gestion du nouveau client
          client = new Client(this, socketClient);
        }
        catch (IOException ex) {
          // seul ce client est perdu : le service continue
          socketClient.close();
          // The client thread never starts, so informeDepartClient will not run for it; the slot
          // is given back here instead.
          synchronized (this) {
            nbClientsActuels--;
          }
          continue;
        }

        // préviens les écouteurs de S qu'un client vient d'arriver
        informeArriveeClient(client);

        // lancer le thread gérant la communication avec le client
        client.lanceService();
      }
    }

    catch (IOException ex) {

      // fermer la socket
      fermeSocket();

      // informer les écouteurs de la fermeture de S
      informeFermetureService();

      // propager l'exception
      throw ex;
    }
  }

  /**
   * Traite une commande reçue par le client
   * 
   * @param client
   *          le client ayant envoyé la commande
   * @param message
   *          le message de commande reçu
   */
  public void traiteCommande(Client client, Message message) {
    // traiter la commande
    if (commandes.get(message.commande) != null) {

      // informer de la réception de la commande
      informeReceptionMessage(message);

      // déléguer la commande à son implémentation
      Message[] messagesRetour = (commandes.get(message.commande)).traite(client,
                                                                          robot,
                                                                          message.options,
                                                                          message.parametres);

      // as-t-il retour ?
      if (messagesRetour != null) {
        // envoyer les messages de retour
        for (Message messageRetour : messagesRetour) {
          // informer de l'envoi de commande
          informeEnvoiMessage(messageRetour);
          // This runs on the sending client's own thread, so commands and listeners may run
          // concurrently for different clients. A failed send is logged in envoieMessage, and the
          // remaining replies are still tried.
          client.envoieMessage(messageRetour);
        }
      }
    } else // commande inexistante
    {
      // Unknown commands are never shown to listeners. The sender gets an error only if it waits
      // for a reply; otherwise the message is dropped.
      if (message.attendUneReponse()) // comme le client attend une reponse
      {
        client.envoieMessage(Message.formateMessageErreur()); // envoyer une erreur
      }
    }
  }

  /**
   * Ajoute un écouteur au Service
   * 
   * @param ecouteur
   *          le nouvel écouteur
   */
  public void ajouteEcouteur(ServiceEcouteur ecouteur) {
    // EventListenerList synchronizes add and remove, and getListeners returns a fresh array.
    // Listeners may therefore change while a notification loop runs.
    ecouteurs.add(ServiceEcouteur.class, ecouteur);
  }

  /**
   * Enléve un écouteur au Service
   * 
   * @param ecouteur
   *          l'écouteur à enlever
   */
  public void enleveEcouteur(ServiceEcouteur ecouteur) {
    ecouteurs.remove(ServiceEcouteur.class, ecouteur);
  }

  /**
   * Informer les écouteurs de l'ouverture de S
   */
  private void informeOuvertureService() {
    // préviens les écouteurs que la socket a été créée
    final ServiceEcouteur[] ecouteursListe = ecouteurs.getListeners(ServiceEcouteur.class);
    for (ServiceEcouteur ecouteur : ecouteursListe) {
      ecouteur.serviceOuverture(new ServiceOuvertureEvenement(socket));
    }

    // afficher dans la console
    System.out.println("Ouverture du service : " + socket.toString() + ")");
  }

  /**
   * Informer les écouteurs de la fermeture de S
   */
  private void informeFermetureService() {
    // préviens les écouteurs de la fermeture de la socket
    final ServiceEcouteur[] ecouteursListe = ecouteurs.getListeners(ServiceEcouteur.class);
    // Reached only from service()'s catch, never when socket creation fails in lanceService.
    for (ServiceEcouteur ecouteur : ecouteursListe) {
      ecouteur.serviceFermeture();
    }

    // afficher dans la console
    System.out.println("Fermeture du service : " + socket.toString() + ")");
  }

  /**
   * Informer les écouteurs qu'un nouveau client vient de se connecter
   * 
   * @param client
   *          le nouveau client connecté
   */
  private void informeArriveeClient(Client client) {
    // préviens les écouteurs
    final ServiceEcouteur[] ecouteursListe = ecouteurs.getListeners(ServiceEcouteur.class);
    for (ServiceEcouteur ecouteur : ecouteursListe) {
      // Listeners hear of the arrival before the client thread starts, so it precedes any message
      // event for that client.
      ecouteur.serviceArriveeClient(new ServiceClientArriveeEvenement(client));
    }

    // afficher dans la console
    System.out.println("Ouverture connexion client (id : " + client.id + ")");
  }

  /**
   * Informer les écouteurs qu'un client vient de se déconnecter
   * 
   * @param client
   *          le client déconnecté
   */
  public void informeDepartClient(Client client) {
    // décrémenter la quantité de clients connectés
    synchronized (this) {
      // Called once per client, from the finally block in Client.run. It frees the slot counted in
      // service().
      nbClientsActuels--;
    }

    // préviens les écouteurs
    final ServiceEcouteur[] ecouteursListe = ecouteurs.getListeners(ServiceEcouteur.class);
    // Listeners hear of the departure before any streaming for this client is stopped.
    for (ServiceEcouteur ecouteur : ecouteursListe) {
      ecouteur.serviceDepartClient(new ServiceClientDepartEvenement(client));
    }

    // stop le streaming au cas où il y en aurait un qui s'exécute
    robot.assureFinCameraStreaming(client);

    // afficher dans la console
    System.out.println("Fermeture connexion client (id : " + client.id + ")");
  }

  /**
   * Informer les écouteurs qu'un message a été reçu
   * 
   * @param message
   *          le message reçu
   */
  private void informeReceptionMessage(Message message) {
    // Only known commands get here; pings and unknown codes are never announced.
    final ServiceEcouteur[] ecouteursListe = ecouteurs.getListeners(ServiceEcouteur.class);
    for (ServiceEcouteur ecouteur : ecouteursListe) {
      ecouteur.serviceReceptionMessage(new ServiceMessageReceptionEvenement(message));
    }
  }

  /**
   * Informer les écouteurs qu'un message a été envoyé
   * 
   * @param message
   *          le message envoyé
   */
  void informeEnvoiMessage(Message message) {
    // Package-private so Client can report the frame headers it sends itself; frame bytes are
    // never reported.
    final ServiceEcouteur[] ecouteursListe = ecouteurs.getListeners(ServiceEcouteur.class);
    for (ServiceEcouteur ecouteur : ecouteursListe) {
      ecouteur.serviceEnvoiMessage(new ServiceMessageEnvoiEvenement(message));
    }
  }
}
