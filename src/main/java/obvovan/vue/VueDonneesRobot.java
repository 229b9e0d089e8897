/*
 * Gathers the robot's live data into one vertical column: a compass, one camera information panel
 * per configured camera, a speed panel and a sensors panel, each followed by a 3-pixel gap. The
 * class listens to wheel, bumper, light, proximity, LED, battery, camera and simulation events. It
 * routes each event to the sub-panel that displays it, using the event's id to pick the wheel side
 * or the camera. It has no logic of its own beyond that routing.
 */
package obvovan.vue;

import obvovan.Obvovan;
import obvovan.robot.Robot;
import obvovan.robot.equipement.BatterieChangeEvenement;
import obvovan.robot.equipement.BatterieEcouteur;
import obvovan.robot.equipement.BumperChangeContactEvenement;
import obvovan.robot.equipement.BumperEcouteur;
import obvovan.robot.equipement.LedRGBChangeEvenement;
import obvovan.robot.equipement.LedRGBEcouteur;
import obvovan.robot.equipement.LuminositeChangeEvenement;
import obvovan.robot.equipement.LuminositeEcouteur;
import obvovan.robot.equipement.ProximiteChangeEvenement;
import obvovan.robot.equipement.ProximiteEcouteur;
import obvovan.robot.equipement.RoueMotoriseeChangeCodeurEvenement;
import obvovan.robot.equipement.RoueMotoriseeChangePuissanceEvenement;
import obvovan.robot.equipement.RoueMotoriseeEcouteur;
import obvovan.robot.equipement.camera.CameraMotoriseeConfigurationChangeEvenement;
import obvovan.robot.equipement.camera.CameraMotoriseeDirectionChangeEvenement;
import obvovan.robot.equipement.camera.CameraMotoriseeEcouteur;
import obvovan.robot.equipement.camera.CameraMotoriseeFpsChangeEvenement;
import obvovan.robot.equipement.camera.CameraMotoriseeStreamerInformations;
import obvovan.robot.equipement.camera.CameraMotoriseeStreamingChangeEvenement;
import obvovan.simulation.SimulationEcouteur;
import obvovan.simulation.SimulationEtatEvenement;
import obvovan.simulation.SimulationEvenement;
import obvovan.vue.boussole.Boussole;
import obvovan.vue.camera.InformationsCamera;
import obvovan.vue.robot.RobotCapteurs;
import obvovan.vue.robot.RobotVitesse;

import java.awt.Dimension;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JPanel;

public class VueDonneesRobot extends JPanel implements RoueMotoriseeEcouteur, BumperEcouteur, LuminositeEcouteur, ProximiteEcouteur,
        SimulationEcouteur, LedRGBEcouteur, BatterieEcouteur, CameraMotoriseeEcouteur {
    private static final long serialVersionUID = -7877787079000233356L;

    private final Boussole panBoussole;
    private final InformationsCamera[] panCamera;
    private final RobotVitesse panRobotVitesse;
    private final RobotCapteurs panRobotCapteurs;

    /**
     * The order of the add calls fixes the display order. All sizes, margins and zoom settings are
     * parsed as integers from Obvovan.VUES, and a value that is not an integer throws
     * NumberFormatException.
     */
    public VueDonneesRobot(Robot robot) {
        super();
        setLayout(new BoxLayout(this, BoxLayout.PAGE_AXIS));
        final Dimension espacement = new Dimension(0, 3);

        panBoussole = new Boussole(
                Integer.parseInt(Obvovan.VUES.getString("BOUSSOLE_ROBOT_TAILLE").trim()),
                Integer.parseInt(Obvovan.VUES.getString("BOUSSOLE_ROBOT_MARGE").trim()),
                Integer.parseInt(Obvovan.VUES.getString("BOUSSOLE_ROBOT_FINESSE_AIGUILLE").trim()));
        add(panBoussole);
        add(Box.createRigidArea(espacement));

        // The array length comes from ROBOT_CAMERA_QUANTITE, and the loop reads the same key again
        // as its bound. A quantity of 0 therefore gives no camera panels, and any camera event
        // would then fail on the array access.
        this.panCamera = new InformationsCamera[Integer.parseInt(Obvovan.ROBOT.getString("ROBOT_CAMERA_QUANTITE").trim())];
        for (int i = 0; i < Integer.parseInt(Obvovan.ROBOT.getString("ROBOT_CAMERA_QUANTITE").trim()); i++) {
            // Camera i is fetched from the robot by its index, and its streaming message key ends
            // with that index; for example, camera 1 uses INFO_CAMERA_MESSAGE_STREAMING_1, so each
            // index needs its own message entry.
            panCamera[i] = new InformationsCamera(robot.donneCameraMotorisee(i),
                    Integer.parseInt(Obvovan.VUES.getString("CAMERA_ROBOT_LARGEUR").trim()),
                    Integer.parseInt(Obvovan.VUES.getString("CAMERA_ROBOT_HAUTEUR").trim()),
                    Integer.parseInt(Obvovan.VUES.getString("CAMERA_ROBOT_MARGE").trim()),
                    Obvovan.MESSAGES.getString("INFO_CAMERA_MESSAGE_STREAMING_" + i).trim());
            add(panCamera[i]);
            add(Box.createRigidArea(espacement));
        }

        // The speed and sensors panels each take their own width, height, zoom bounds and starting
        // zoom, read from keys with separate VITESSE_ and CAPTEUR_ prefixes.
        panRobotVitesse = new RobotVitesse(robot,
                Integer.parseInt(Obvovan.VUES.getString("VITESSE_ROBOT_LARGEUR").trim()),
                Integer.parseInt(Obvovan.VUES.getString("VITESSE_ROBOT_HAUTEUR").trim()),
                Integer.parseInt(Obvovan.VUES.getString("VITESSE_ROBOT_ZOOM_MIN").trim()),
                Integer.parseInt(Obvovan.VUES.getString("VITESSE_ROBOT_ZOOM_MAX").trim()),
                Integer.parseInt(Obvovan.VUES.getString("VITESSE_ROBOT_ZOOM").trim()));
        add(panRobotVitesse);
        add(Box.createRigidArea(espacement));

        panRobotCapteurs = new RobotCapteurs(robot,
                Integer.parseInt(Obvovan.VUES.getString("CAPTEUR_ROBOT_LARGEUR").trim()),
                Integer.parseInt(Obvovan.VUES.getString("CAPTEUR_ROBOT_HAUTEUR").trim()),
                Integer.parseInt(Obvovan.VUES.getString("CAPTEUR_ROBOT_ZOOM_MIN").trim()),
                Integer.parseInt(Obvovan.VUES.getString("CAPTEUR_ROBOT_ZOOM_MAX").trim()),
                Integer.parseInt(Obvovan.VUES.getString("CAPTEUR_ROBOT_ZOOM").trim()));
        add(panRobotCapteurs);
        add(Box.createRigidArea(espacement));
    }

    @Override
    public void roueMotoriseeChangePuissance(RoueMotoriseeChangePuissanceEvenement ev) {
        // Only the left and right wheel ids are handled; an event with any other id is silently
        // dropped.
        switch (ev.id) {
            case Robot.ROUE_GAUCHE:
                panRobotVitesse.fixePuissanceGauche(ev.puissance);
                break;
            case Robot.ROUE_DROITE:
                panRobotVitesse.fixePuissanceDroite(ev.puissance);
                break;
        }
    }

    @Override
    public void roueMotoriseeChangeCodeur(RoueMotoriseeChangeCodeurEvenement ev) {
        // Encoder values go to the sensors panel, while wheel power goes to the speed panel.
        switch (ev.id) {
            case Robot.ROUE_GAUCHE:
                panRobotCapteurs.fixeCodeurGauche(ev.codeur);
                break;
            case Robot.ROUE_DROITE:
                panRobotCapteurs.fixeCodeurDroite(ev.codeur);
                break;
        }
    }

    @Override
    public void bumperChangeContact(BumperChangeContactEvenement ev) {
        // Bumper, light, proximity, LED and battery events all pass their id straight to the
        // sensors panel, which decides which indicator to update.
        panRobotCapteurs.fixeContactBumper(ev.id, ev.contact);
    }

    @Override
    public void luminositeChange(LuminositeChangeEvenement ev) {
        panRobotCapteurs.fixeLuminosite(ev.id, ev.luminosite, ev.lumiere);
    }

    @Override
    public void proximiteChange(ProximiteChangeEvenement ev) {
        panRobotCapteurs.fixeProximite(ev.id, ev.proximite);
    }

    @Override
    public void ledRGBChange(LedRGBChangeEvenement ev) {
        panRobotCapteurs.fixeLedRGB(ev.id, ev.red, ev.green, ev.blue);
    }

    @Override
    public void batterieChange(BatterieChangeEvenement ev) {
        panRobotCapteurs.fixeNiveauBatterie(ev.id, ev.niveau);
    }

    @Override
    public void simulationChange(SimulationEvenement ev) {
        // Only the angle and speed are used here; the position carried by the same event is not
        // shown by this view.
        panBoussole.fixeAngle(ev.angle);
        panRobotVitesse.fixeVitesseRobot(ev.vitesse);
    }

    @Override
    public void simulationChangeEtat(SimulationEtatEvenement ev) {
    }

    @Override
    public void simulationInitialisation() {
    }

    @Override
    public void cameraMotoriseeConfigurationChange(CameraMotoriseeConfigurationChangeEvenement ev) {
        // Camera events index panCamera directly by ev.id, so an id outside 0 to the configured
        // quantity minus one throws ArrayIndexOutOfBoundsException.
        panCamera[ev.id].afficheConfiguration(ev.largeur, ev.hauteur, ev.fps);
    }

    @Override
    public void cameraMotoriseeFpsChange(CameraMotoriseeFpsChangeEvenement ev) {
        panCamera[ev.id].afficheConfigurationFps(ev.fps);
    }

    @Override
    public void cameraMotoriseeStreamingChange(CameraMotoriseeStreamingChangeEvenement ev) {
        // The event only selects the camera panel; no value from it is passed on.
        panCamera[ev.id].afficheEtatStreaming();
    }

    @Override
    public void cameraMotoriseeStreamerInformation(CameraMotoriseeStreamerInformations ev) {
        // Forwards the frame rate, delay and latest image so the panel can display them together.
        panCamera[ev.id].afficheInformationStreamer(ev.fps, ev.tempsRetard, ev.image);
    }

    @Override
    public void cameraMotoriseeDirectionChange(CameraMotoriseeDirectionChangeEvenement ev) {
        panCamera[ev.id].afficheDirection(ev.h, ev.v);
    }
}
