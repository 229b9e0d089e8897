/*
 * Main window split into west, centre and east areas, each a BorderLayout panel that callers fill
 * through the three ajoute methods. The window is resizable, closing it ends the program, and it
 * stays hidden until affiche is called.
 */
package obvovan.vue;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Container;

import javax.swing.JFrame;
import javax.swing.JPanel;

public class VueObvovan extends JFrame {
    private static final long serialVersionUID = -8155319711764836689L;

    private final Container contenu;
    private final JPanel panGauche;
    private final JPanel panCentre;
    private final JPanel panDroite;

    public VueObvovan(int largeur, int hauteur, String titre) {
        super();
        // Closing the window ends the whole application, not just this frame.
        setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
        setSize(largeur, hauteur);
        setTitle(titre);
        setResizable(true);
        contenu = getContentPane();
        contenu.setLayout(new BorderLayout());

        panGauche = new JPanel();
        panGauche.setLayout(new BorderLayout());
        contenu.add(panGauche, BorderLayout.WEST);

        panCentre = new JPanel();
        panCentre.setLayout(new BorderLayout());
        contenu.add(panCentre, BorderLayout.CENTER);

        panDroite = new JPanel();
        panDroite.setLayout(new BorderLayout());
        contenu.add(panDroite, BorderLayout.EAST);
    }

    /**
     * The constraint is handed to a BorderLayout, so it is a position such as BorderLayout.NORTH;
     * of two components given the same position, only the later one is laid out.
     */
    public void ajouteGauche(Component composant, Object contrainte) {
        panGauche.add(composant, contrainte);
    }

    public void ajouteCentre(Component composant, Object contrainte) {
        panCentre.add(composant, contrainte);
    }

    public void ajouteDroite(Component composant, Object contrainte) {
        panDroite.add(composant, contrainte);
    }

    public void affiche() {
        setVisible(true);
    }

    public void ferme() {
        // Disposing releases the window directly and does not go through the close operation set
        // in the constructor.
        dispose();
    }
}
