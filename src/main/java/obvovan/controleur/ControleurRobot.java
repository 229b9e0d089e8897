package obvovan.controleur;

import obvovan.Obvovan;
import obvovan.robot.Robot;
import obvovan.robot.equipement.BatterieEcouteur;
import obvovan.robot.equipement.BumperEcouteur;
import obvovan.robot.equipement.LedRGBEcouteur;
import obvovan.robot.equipement.LuminositeEcouteur;
import obvovan.robot.equipement.ProximiteEcouteur;
import obvovan.robot.equipement.RoueMotoriseeEcouteur;
import obvovan.robot.equipement.camera.CameraMotoriseeEcouteur;
import obvovan.serveur.Service;
import obvovan.vue.VueConsole;
import obvovan.vue.VueDeplacementRobot;
import obvovan.vue.VueDonneesRobot;
import obvovan.vue.VueObvovan;
import obvovan.vue.camera.CommandeCamera;
import obvovan.vue.robot.CommandeCapteurs;
import obvovan.vue.service.InformationsService;
import obvovan.vue.simulation.CommandeSimulation;

import java.awt.BorderLayout;
import java.awt.event.ComponentEvent;
import java.awt.event.ComponentListener;
import java.io.IOException;

/**
 * Contrôleur de la vue du robot. Basé sur les principes du design pattern MVC.
 */
public class ControleurRobot implements ComponentListener {

  // ===================================================================
  // ATTRIBUTS
  // ===================================================================

  /** Service. */
  private final Service service;

  /** Robot. */
  private final Robot robot;

  /** Vue principale de l'interface graphique. */
  private final VueObvovan vueObvovan;
  /** Vue de déplacement du robot. */
  private final VueDeplacementRobot vueDeplacementRobot;
  /** Vue de données du robot. */
  private final VueDonneesRobot vueDonneesRobot;
  /** Vue de la console. */
  private final VueConsole vueConsole;
  /** Vue des informations du service. */
  private final InformationsService vueInformationsService;
  /** Vue de commandes de la simulation. */
  private final CommandeSimulation vueCommandeSimulation;
  /** Vue de commandes de la caméra. */
  private final CommandeCamera vueCommandeCamera;
  /** Vue de commandes des capteurs. */
  private final CommandeCapteurs vueCommandesCapteurs;

  // ===================================================================
  // CONSTRUCTEURS
  // ===================================================================

  /**
   * Crée et initialise le contrôleur associé à la vue du robot.
   * 
   * @param service Service.
   * @param robot Robot à commander.
   * @throws IOException Erreur lors de l'initialisation du contrôleur du robot.
   */
  public ControleurRobot(final Service service, final Robot robot) throws IOException {
    // Service et modèle du robot.
    this.service = service;
    // The constructor builds every view, attaches the listeners, starts the simulation and finally
    // the service, all on the calling thread.
    this.robot = robot;

    // Crée les différentes vues de l'intéraction homme-machine.
    this.vueObvovan = new VueObvovan(Integer.parseInt(Obvovan.VUES.getString("OBVOVAN_FENETRE_LARGEUR")),
            Integer.parseInt(Obvovan.VUES.getString("OBVOVAN_FENETRE_HAUTEUR")), Obvovan.MESSAGES
            .getString("OBVOVAN_FENETRE_TITRE"));
    // Registered on the main window only; its resizes then reach componentResized.
    this.vueObvovan.addComponentListener(this);

    this.vueConsole = new VueConsole();

    this.vueInformationsService = new InformationsService();
    this.vueConsole.ajoute(this.vueInformationsService, Obvovan.MESSAGES.getString("INFO_SERVICE_TITRE").trim());

    // Ajoute la vue de commande de la simulation.
    this.vueCommandeSimulation = new CommandeSimulation(this.robot.simulation);
    this.vueConsole.ajoute(this.vueCommandeSimulation, Obvovan.MESSAGES.getString("COMMANDE_SIMULATION_TITRE").trim());

    // Ajoute les vues de commandes d'équipements (selon la présence de ceux-ci).
    this.vueCommandeCamera = new CommandeCamera(this.robot);
    // The camera view is always built so that the final field is set, but it is shown only when
    // the Robot bundle declares at least one camera.
    if (Integer.parseInt(Obvovan.ROBOT.getString("ROBOT_CAMERA_QUANTITE").trim()) > 0) {
      this.vueConsole.ajoute(this.vueCommandeCamera, Obvovan.MESSAGES.getString("COMMANDE_CAMERA_TITRE").trim());
    }

    this.vueCommandesCapteurs = new CommandeCapteurs(this.robot);
    this.vueConsole.ajoute(this.vueCommandesCapteurs, Obvovan.MESSAGES.getString("COMMANDE_CAPTEURS_TITRE").trim());

    this.vueObvovan.ajouteDroite(this.vueConsole, BorderLayout.NORTH);

    this.vueDonneesRobot = new VueDonneesRobot(this.robot);
    this.vueObvovan.ajouteCentre(this.vueDonneesRobot, BorderLayout.NORTH);

    // The initial drawing width is what remains after the console and data views: a 1200-pixel
    // window with widths 300 and 250 leaves 650.
    final int lVueDeplacementRobot =
            this.vueObvovan.getWidth() - Integer.parseInt(Obvovan.VUES.getString("VUE_CONSOLE_LARGEUR").trim())
            - Integer.parseInt(Obvovan.VUES.getString("VUE_DONNEES_LARGEUR").trim());
    // Uses the window's outer height; later resizes use the content pane instead.
    final int hVueDeplacementRobot = this.vueObvovan.getHeight();

    this.vueDeplacementRobot = new VueDeplacementRobot(this.robot, lVueDeplacementRobot, hVueDeplacementRobot);
    this.vueObvovan.ajouteGauche(this.vueDeplacementRobot, BorderLayout.NORTH);

    // Affiche les vues.
    this.afficheVues();

    // Ajoute les écouteurs sur le service, les équipements et la simulation.
    this.ajouteServiceEcouteurs();
    // Each loop reparses its quantity from the Robot bundle on every iteration; indices run from 0
    // to that quantity minus 1.
    this.ajouteEquipementEcouteurs();
    // These listeners are attached before simulation.start() is called below.
    this.ajouteSimulationEcouteurs();

    // Lance la simulation.
    this.robot.simulation.start();

    // Démarre le service du robot par la connexion réseau.
    try {
      // The service starts last, once the views and the simulation are running; on failure the
      // window and simulation are left as they are and the exception goes back to main.
      this.service.lanceService();
    } catch (IOException ex) {
      System.err
              .println("Problème lors du lancement du service de commande du robot par connexion réseau.");
      throw ex;
    }
  }

  // ===================================================================
  // METHODES PRIVEES
  // ===================================================================

  /**
   * Ajoute les vues en tant qu'écouteurs au service. L'objectif est de pouvoir afficher les informations
   * sur le(s) client(s) connecté(s).
   */
  private void ajouteServiceEcouteurs() {
    // The service information view is the only service listener.
    this.service.ajouteEcouteur(this.vueInformationsService);
  }

  /**
   * Ajoute les vues en tant qu'écouteurs aux différents équipements présents sur le robot. L'objectif est
   * de pouvoir afficher les données des divers capteurs en temps réel.
   */
  private void ajouteEquipementEcouteurs() {
    // Roue gauche et droite.
    this.robot.roueGauche.ajouteEcouteur(RoueMotoriseeEcouteur.class, this.vueDonneesRobot);
    this.robot.roueDroite.ajouteEcouteur(RoueMotoriseeEcouteur.class, this.vueDonneesRobot);

    // Bumpers.
    for (int i = 0; i < Integer.parseInt(Obvovan.ROBOT.getString("ROBOT_BUMPER_QUANTITE").trim()); i++) {
      this.robot.donneBumper(i).ajouteEcouteur(BumperEcouteur.class,
              this.vueDonneesRobot);
    }

    // Luminosités.
    for (int i = 0; i < Integer.parseInt(Obvovan.ROBOT.getString("ROBOT_LUMINOSITE_QUANTITE").trim()); i++) {
      this.robot.donneLuminosite(i).ajouteEcouteur(LuminositeEcouteur.class,
              this.vueDonneesRobot);
    }

    // Proximités.
    for (int i = 0; i < Integer.parseInt(Obvovan.ROBOT.getString("ROBOT_PROXIMITE_QUANTITE").trim()); i++) {
      this.robot.donneProximite(i).ajouteEcouteur(ProximiteEcouteur.class,
              this.vueDonneesRobot);
    }

    // Leds RGB.
    for (int i = 0; i < Integer.parseInt(Obvovan.ROBOT.getString("ROBOT_LED_RGB_QUANTITE").trim()); i++) {
      this.robot.donneLedRGB(i).ajouteEcouteur(LedRGBEcouteur.class,
              this.vueDonneesRobot);
    }

    // Batteries.
    for (int i = 0; i < Integer.parseInt(Obvovan.ROBOT.getString("ROBOT_BATTERIE_QUANTITE").trim()); i++) {
      this.robot.donneBatterie(i).ajouteEcouteur(BatterieEcouteur.class,
              this.vueDonneesRobot);
    }

    // Caméras motorisées.
    for (int i = 0; i < Integer.parseInt(Obvovan.ROBOT.getString("ROBOT_CAMERA_QUANTITE").trim()); i++) {
      this.robot.donneCameraMotorisee(i).ajouteEcouteur(
              CameraMotoriseeEcouteur.class, this.vueDonneesRobot);
    }
  }

  /**
   * Ajoute les vues en tant qu'écouteurs à la simulation. L'objectif est de pouvoir modifier des
   * propriétés de la simulation et d'afficher la position du robot et le contenu de la mémoire interne
   * si possible.
   */
  private void ajouteSimulationEcouteurs() {
    // The data, movement and simulation-command views all listen to the same simulation.
    this.robot.simulation.ajouteEcouteur(this.vueDonneesRobot);
    this.robot.simulation.ajouteEcouteur(this.vueDeplacementRobot);
    this.robot.simulation.ajouteEcouteur(this.vueCommandeSimulation);
  }

  /**
   * Affiche les différentes vues de l'interface graphique.
   */
  public final void afficheVues() {
    // This method is public final and is called from the constructor, so a subclass cannot change
    // what runs before the object is fully built.
    this.vueObvovan.affiche();
  }

  /**
   * Adapte les dimensions de la vue de déplacement du robot après le redimensionnement de la fenêtre.
   */
  private void adapteDimensionsVueDeplacementRobot() {
    // Recomputed on every resize from the content pane, which excludes the window's borders and
    // title bar.
    final int largeurVueDeplacementRobot =
            this.vueObvovan.getContentPane().getWidth()
            - Integer.parseInt(Obvovan.VUES.getString("VUE_CONSOLE_LARGEUR").trim())
            - Integer.parseInt(Obvovan.VUES.getString("VUE_DONNEES_LARGEUR").trim());
    final int hauteurVueDeplacementRobot = this.vueObvovan.getContentPane().getHeight();

    this.vueDeplacementRobot.changeDimensions(largeurVueDeplacementRobot, hauteurVueDeplacementRobot);
    // validate lays the window out again so that the new dimensions take effect.
    this.vueObvovan.validate();
  }

  // ===================================================================
  // METHODES PUBLIQUES
  // ===================================================================

  /**
   * {@inheritDoc}
   * <p>
   * Lorsque la fenêtre de la vue principale est redimensionnée, il y a adaptation des dimensions de la
   * vue de déplacement du robot.
   */
  @Override
  public void componentResized(final ComponentEvent ev) {
    // Checks the source so that only the main window's resizes trigger the adjustment.
    if (ev.getSource().equals(this.vueObvovan)) {
      this.adapteDimensionsVueDeplacementRobot();
    }
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public void componentHidden(ComponentEvent ev) {
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public void componentMoved(ComponentEvent ev) {
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public void componentShown(ComponentEvent ev) {
  }
}
