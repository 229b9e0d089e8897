package obvovan.vue.robot;

import obvovan.robot.Robot;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Polygon;
import java.awt.RenderingHints;

/**
 * Un JPanel représentant une vue en plan avec des informations sur les vitesses
 * du robot.
 */
public class RobotVitesse extends ARobotInfo {
    private static final long serialVersionUID = 7599324076965327384L;
    /**
     * La vitesse maximau de la roue gauche du robot.
     */
    private final double        vitesseMaxGauche;
    /**
     * La vitesse maximale de la roue droite du robot.
     */
    private final double        vitesseMaxDroite;
    /**
     * La puissance à horizon 0 qui a été commandée sur la roue gauche sous
     * forme d'un pourcentage de la vitesse maximale.
     */
    private Integer             puissanceGauche;
    /**
     * La puissance à horizon 0 qui a été commandée sur la roue droite sous
     * forme d'un pourcentage de la vitesse maximale.
     */
    private Integer             puissanceDroite;
    /**
     * La vitesse du robot en cm/s.
     */
    private double              vitesseRobot;

    public void fixePuissanceGauche(int puissance) {
        // The Integer field is unboxed here, so values are compared. The constructor sets it to 0,
        // so it is not null at this point. A repaint only happens on an actual change.
        if (this.puissanceGauche != puissance) {
            this.puissanceGauche = puissance;
            this.repaint();
        }
    }

    public void fixePuissanceDroite(int puissance) {
        if (this.puissanceDroite != puissance) {
            this.puissanceDroite = puissance;
            this.repaint();
        }
    }

    public void fixeVitesseRobot(double vitesse) {
        // Exact double comparison: any difference, however small, triggers a repaint.
        if (this.vitesseRobot != vitesse) {
            this.vitesseRobot = vitesse;
            this.repaint();
        }
    }

    // ------------------------------------------------------------------------------
    // -------------
    // - Constructeurs -
    // ------------------------------------------------------------------------------
    // -------------

    /**
     * Construit un RobotVitesse à partir des valeurs dimensionnelles du robot
     * sous-jacent.
     *
     * @param robot     le robot à afficher.
     * @param largeur   la largeur du panneau.
     * @param hauteur   la hauteur du panneau.
     * @param ratioMin  le plus petit ratio de transformation des dimensions
     *                  réelles du robot.
     * @param ratioMax  le plus grand ratio de transformation des dimensions
     *                  réelles du robot.
     * @param ratioInit le ratio initial de transformation des dimensions réelles
     *                  du robot.
     */
    public RobotVitesse(Robot robot, int largeur, int hauteur, int ratioMin, int ratioMax, int ratioInit) {
        super(robot, largeur, hauteur, ratioMin, ratioMax, ratioInit);
        // The maximum speeds are copied once. Later changes on the robot's wheels do not change
        // the scale.
        this.vitesseMaxGauche = robot.roueGauche.vitesseMax;
        this.vitesseMaxDroite = robot.roueDroite.vitesseMax;
        this.vitesseRobot = 0;
        this.puissanceGauche = 0;
        this.puissanceDroite = 0;
    }

    // ------------------------------------------------------------------------------
    // --------------
    // - Méthodes privées -
    // ------------------------------------------------------------------------------
    // --------------

    /**
     * Affiche les puissances appliquées sur les roues et la vitesse du robot.
     *
     * @param g le graphique 2D sur lequel les informations seront dessinées.
     */
    private void dessinerInformationsVitesses(Graphics2D g) {
        g.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);

        // point au milieu de la roue gauche
        int xG = (int) ((donneLargeur() / 2) - (distanceRoues * donneRatio() / 2.0));

        // point au milieu de la roue droite
        int xD = (int) ((donneLargeur() / 2) + (distanceRoues * donneRatio() / 2.0));

        int xC = donneLargeur() / 2;
        int yC = donneHauteur() / 2;

        dessinerPuissances(g, xG, xD, xC, yC);
        dessinerVitesse(g, xG, xD, xC, yC);
    }

    /**
     * Dessine les puissances appliquées sur la roue gauche et la roue droite.
     *
     * @param g  le graphique 2D sur lequel les informations seront dessinées
     * @param xG la coordonnée x de la roue gauche
     * @param xD la coordonnée x de la roue droite
     * @param xC la coordonnée x du centre du robot
     * @param yC la coordonnée y du centre du robot
     */
    private void dessinerPuissances(Graphics2D g, int xG, int xD, int xC, int yC) {
        int rapport = 100; // signifie 100%
        double margeLabel = 1.5 * g.getFont().getSize();
        int margeLabelPuissancePositive = 2;
        int decallageLabelPuissanceRoue = 8;

        // A power in percent maps linearly from the center to margeLabel pixels from the top. AWT
        // y grows downward, so positive powers go up. For example, with yC = 200 and a 12-point
        // font, margeLabel = 18, so 50% gives 200 - 50 * 182 / 100 = 109. Powers beyond ±100 run
        // past that margin.
        int yVG = (int) (yC - (puissanceGauche * (yC - margeLabel)) / rapport);
        g.setColor(Color.BLACK);
        g.drawLine(xG, yC, xG, yVG);
        String labelPuissance = String.format("%d%%", puissanceGauche);
        g.setColor(Color.DARK_GRAY);
        g.drawString(labelPuissance,
                xG - (labelPuissance.length() * g.getFont().getSize() / 2) + decallageLabelPuissanceRoue,
                yVG + (puissanceGauche < 0 ? g.getFont().getSize() : -margeLabelPuissancePositive));

        // ratio pixel/puissance

        int yVD = (int) (yC - (puissanceDroite * (yC - margeLabel)) / rapport);
        g.setColor(Color.BLACK);
        g.drawLine(xD, yC, xD, yVD);
        labelPuissance = String.format("%d%%", puissanceDroite);
        g.setColor(Color.DARK_GRAY);
        g.drawString(labelPuissance,
                xD - (labelPuissance.length() * g.getFont().getSize() / 2) + decallageLabelPuissanceRoue,
                yVD + (puissanceDroite < 0 ? g.getFont().getSize() : -margeLabelPuissancePositive));
    }

    /**
     * Dessine la vitesse du robot.
     *
     * @param g  le graphique 2D sur lequel les informations seront dessinées.
     * @param xG la coordonnée x de la roue gauche.
     * @param xD la coordonnée x de la roue droite.
     * @param xC la coordonnée x du centre du robot.
     * @param yC la coordonnée y du centre du robot.
     */
    private void dessinerVitesse(Graphics2D g, int xG, int xD, int xC, int yC) {
        double margeLabel = 1.5 * g.getFont().getSize();
        int decallageLabelVitesseRobot = 10;
        int margeLabelVitessePositive = 2;

        // pi * (vitesseGauche + vitesseDroite) / 2 * (diametreGauche +
        // diametreDroite) / 2
        // donne la vitesse maximale en supposant que la vitesse de la roue est
        // contante et que les roues ont la même vitesse.
        double rapport = 2 * Math.PI * (vitesseMaxGauche + vitesseMaxDroite) / 2.0
                * (this.rayonRoueGauche + this.rayonRoueDroite) / 2.0;
        // One extra font height is reserved because the speed label takes two lines beyond the
        // tip.
        int yVR = (int) (yC - (vitesseRobot * (yC - margeLabel - g.getFont().getSize())) / rapport);
        g.setColor(Color.BLACK);
        g.drawLine(xC, yC, xC, yVR);

        // dessine la flèche du robot
        final int tailleFleche = 10;
        final int seuil = 12;
        final int nbPoints = 3;
        // si le segment de vitesse est trop court, la flèche n'est pas dessinée
        if (Math.abs(yC - yVR) >= seuil) {
            Polygon fleche;

            // A positive yC - yVR means the tip lies above the center, so the arrow points up with
            // its base below the tip.
            if (yC - yVR > 0) {
                // le robot va dans la direction avant
                int[] x = { xC, xC + tailleFleche / 2, xC - tailleFleche / 2 };
                int[] y = { yVR, yVR + tailleFleche, yVR + tailleFleche };
                fleche = new Polygon(x, y, nbPoints);
            } else {
                // le robot va dans la direction arrière
                int[] x = { xC, xC + tailleFleche / 2, xC - tailleFleche / 2 };
                int[] y = { yVR, yVR - tailleFleche, yVR - tailleFleche };
                fleche = new Polygon(x, y, nbPoints);
            }

            g.setColor(Color.LIGHT_GRAY);
            g.fillPolygon(fleche);
            g.setColor(Color.BLACK);
            g.drawPolygon(fleche);
        }

        // affiche la vitesse du robot
        String labelVitesse = String.format("%.2f", vitesseRobot);
        String labelUnite = "cm/s";
        g.setColor(Color.BLACK);
        // A forward label goes above the tip, and a backward label goes below it, so neither
        // overlaps the segment.
        if (vitesseRobot >= 0) {
            // robot dans la direction d'avant
            g.drawString(labelVitesse,
                    xC - (labelVitesse.length() * g.getFont().getSize() / 2) + decallageLabelVitesseRobot,
                    yVR - g.getFont().getSize() - margeLabelVitessePositive);
            g.drawString(labelUnite, xC - (labelUnite.length() * g.getFont().getSize() / 2)
                    + decallageLabelVitesseRobot, yVR - margeLabelVitessePositive);
        } else {
            // robot dans la direction d'arrière
            g.drawString(labelVitesse,
                    xC - (labelVitesse.length() * g.getFont().getSize() / 2) + decallageLabelVitesseRobot,
                    yVR + g.getFont().getSize());
            g.drawString(labelUnite, xC - (labelUnite.length() * g.getFont().getSize() / 2)
                    + decallageLabelVitesseRobot, yVR + 2 * g.getFont().getSize());
        }
    }

    // ------------------------------------------------------------------------------
    // - Redéfinition des méthodes de JPanel -
    // ------------------------------------------------------------------------------

    @Override
    public void paintComponent(Graphics g) {
        // Clears the background first, so earlier segments and labels do not remain.
        super.paintComponent(g);
        Graphics2D g2 = (Graphics2D) g;
        g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
        dessinerInformationsVitesses(g2);
    }
}
