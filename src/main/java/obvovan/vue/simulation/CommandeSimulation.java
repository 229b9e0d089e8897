/*
 * Builds a Swing panel with two buttons that drive a Simulation: one switches its active state on
 * or off, the other reinitialises it. Button sizes are read from the VUES resource and labels from
 * MESSAGES, once, during construction. Clicks pass through actionPerformed into the simulation,
 * while the activation label is refreshed only when the simulation reports a state change through
 * simulationChangeEtat.
 */
package obvovan.vue.simulation;

import obvovan.Obvovan;
import obvovan.simulation.Simulation;
import obvovan.simulation.SimulationEcouteur;
import obvovan.simulation.SimulationEtatEvenement;
import obvovan.simulation.SimulationEvenement;

import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JPanel;

/**
 * Permet de contrôler la simulation depuis l'interface graphique.
 * @see Simulation
 */
public class CommandeSimulation extends JPanel implements ActionListener, SimulationEcouteur {
	private static final long serialVersionUID = 6203778562622404845L;
	private final Simulation simulation;
    private JButton boutonReinitialisation;
    private JButton boutonActivation;

    public CommandeSimulation(Simulation simulation) {
        // Must be assigned before construireCommandes runs, because that method reads the
        // simulation's current state to pick the initial activation label.
        this.simulation = simulation;
        construireCommandes();
    }

    /**
     * Construction des composants graphiques de la classe.
     */
    private void construireCommandes() {
        // Lecture des dimensions des boutons depuis une ressource.
        Dimension dimensionBoutonActivation = new Dimension(
            Integer.parseInt(Obvovan.VUES.getString("COMMANDE_SIMULATION_LARGEUR_BOUTON_ACTIVATION").trim()), 
            Integer.parseInt(Obvovan.VUES.getString("COMMANDE_SIMULATION_HAUTEUR_BOUTON_ACTIVATION").trim())
        );   

        // Each resource value is trimmed before parsing, so " 120 " gives 120; a value that is not
        // an integer makes parseInt throw NumberFormatException out of the constructor.
        Dimension dimensionBoutonReinitialisation = new Dimension(
            Integer.parseInt(Obvovan.VUES.getString("COMMANDE_SIMULATION_LARGEUR_BOUTON_REINITIALISATION").trim()), 
            Integer.parseInt(Obvovan.VUES.getString("COMMANDE_SIMULATION_HAUTEUR_BOUTON_REINITIALISATION").trim())
        );    

        // Détermine la chaine à utiliser comme label pour le bouton d'activation en fonction 
        // de l'état actuel de la simulation.
        String labelBoutonActivation = simulation.estActive() ? 
            Obvovan.MESSAGES.getString("COMMANDE_SIMULATION_BOUTON_ACTIVATION_DESACTIVE").trim() : 
            Obvovan.MESSAGES.getString("COMMANDE_SIMULATION_BOUTON_ACTIVATION_ACTIVE").trim();
            
        this.boutonActivation = new JButton(labelBoutonActivation);
        // Both buttons share this panel as their listener; actionPerformed tells them apart by
        // comparing the event source.
        this.boutonActivation.addActionListener(this);
        this.boutonActivation.setPreferredSize(dimensionBoutonActivation);
        this.add(this.boutonActivation);

        this.boutonReinitialisation = new JButton(Obvovan.MESSAGES.getString("COMMANDE_SIMULATION_BOUTON_REINITIALISATION").trim());
        this.boutonReinitialisation.addActionListener(this);
        this.boutonReinitialisation.setPreferredSize(dimensionBoutonReinitialisation);
        this.add(this.boutonReinitialisation);
    }

    /**
     * Gestion des événements liés aux boutons.
     */
    @Override
    public void actionPerformed(ActionEvent ev) {
        try {
            if(ev.getSource().equals(this.boutonActivation)) {
                // Inverts the state just read, so successive clicks alternate between activating
                // and deactivating; the button text is not touched here and changes only when
                // simulationChangeEtat is called.
                this.simulation.active(!this.simulation.estActive());
            } else if (ev.getSource().equals(this.boutonReinitialisation)) {
                this.simulation.initialise();
            }  
        } catch (NumberFormatException ex) {
            System.err.println("Impossible d'effectuer une action sur les commandes de la simulation.");
            System.err.println(ex.getMessage());
        }
    }

    /**
     * Actualise le bouton d'activation en fonction de l'état de la simulation détectée.
     */
    @Override
    public void simulationChangeEtat(SimulationEtatEvenement ev) {
        // Same rule as at construction: an active simulation shows the ..._DESACTIVE text, an
        // inactive one the ..._ACTIVE text.
        String label = ev.estActive ? 
        Obvovan.MESSAGES.getString("COMMANDE_SIMULATION_BOUTON_ACTIVATION_DESACTIVE").trim() : 
        Obvovan.MESSAGES.getString("COMMANDE_SIMULATION_BOUTON_ACTIVATION_ACTIVE").trim();

        this.boutonActivation.setText(label);
    }

    /**
     * Other simulation notifications leave the buttons unchanged, so this method and
     * simulationInitialisation have empty bodies.
     */
    @Override
    public void simulationChange(SimulationEvenement ev) {
        
    }

    @Override
    public void simulationInitialisation() {

    }
}
