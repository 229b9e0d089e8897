/*
 * Stacks panels top to bottom, each framed by a gray titled border and followed by a fixed 5-pixel
 * vertical gap.
 */
package obvovan.vue;

import java.awt.Color;
import java.awt.Dimension;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JPanel;
import javax.swing.border.TitledBorder;

public class VueConsole extends JPanel {
    private static final long serialVersionUID = 1934021982393076694L;

    private final Dimension espacement;

    public VueConsole() {
        super();
        setLayout(new BoxLayout(this, BoxLayout.PAGE_AXIS));
        espacement = new Dimension(0, 5);
    }

    /**
     * The order of calls sets the top-to-bottom order, and the titled border set here replaces any
     * border the panel already had.
     */
    public void ajoute(JPanel vue, String titre) {
        final TitledBorder bord = BorderFactory.createTitledBorder(titre);
        bord.setTitleColor(Color.GRAY);
        vue.setBorder(bord);
        add(vue);
        add(Box.createRigidArea(espacement));
    }
}
