/*
 * A slider for one sensor's value. Every change reports the sensor id and new value to a callback,
 * and the tick labels are rebuilt so the current value is shown in bold. The min and max labels
 * are hidden when the value comes near them.
 */
package obvovan.vue.robot;

import java.awt.Dimension;
import java.awt.Font;
import java.util.Hashtable;

import javax.swing.JLabel;
import javax.swing.JSlider;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

public class CapteurSlider extends JSlider implements ChangeListener {

	private static final long serialVersionUID = 4537152680802557546L;

	private final Action action;
	private final int idCapteur;
	private final Integer min;
	private final Integer max;
	private final Hashtable<Integer, JLabel> labels;
	private final JLabel labelMin;
	private final JLabel labelMax;
	private final int margeMin;
	private final int margeMax;
	private final Font fontMinMax;
	private final Font fontValeur;

	public CapteurSlider(int orientation, int min, int max, int valeur, Dimension dimension, int idCapteur, Action action) {
		super(orientation, min, max, valeur);
		this.min = min;
		this.max = max;
		this.idCapteur = idCapteur;
		this.action = action;
		addChangeListener(this);

		// Labels
		labels = new Hashtable<Integer, JLabel>();
		fontMinMax = getFont().deriveFont(Font.PLAIN, 10f);
		fontValeur = fontMinMax.deriveFont(Font.BOLD);
		labelMin = new JLabel(this.min.toString());
		labelMin.setFont(fontMinMax);
		labelMax = new JLabel(this.max.toString());
		labelMax.setFont(fontMinMax);

		// Echelle
		int echelle = 1000;
		int espace = max - min;
		// Major tick spacing is one order of magnitude below the range. Example: range 2500 gives
		// 200, 250 gives 20, 50 gives 5, and under 10 gives 1. Ranges of 10000 or more keep 1000.
		if (1000 <= espace && espace <= 9999) {
			echelle = (espace / 1000) * 100;
		} else if (100 <= espace && espace <= 999) {
			echelle = (espace / 100) * 10;
		} else if (10 <= espace && espace <= 99) {
			echelle = espace / 10;
		} else if (espace < 10) {
			echelle = 1;
		}
		// These margins are guessed from the digit count times the tick spacing. Example: min 0,
		// max 2500, spacing 200 gives margeMin 260 and margeMax 520.
		float multiMin = 1.3f * String.valueOf(min).length();
		float multiMax = 0.65f * String.valueOf(max).length();
		margeMin = (int) (multiMin * echelle);
		margeMax = (int) (multiMax * echelle);

		// Paramétrage
		setMajorTickSpacing(echelle);
		setPaintTicks(true);
		setPaintTrack(true);
		setSnapToTicks(false);
		setPreferredSize(dimension);
		setMaximumSize(dimension);
		afficheLabels(valeur);
		setLabelTable(labels);
		setPaintLabels(true);
	}

	private void afficheLabels(int valeur) {
		// Rebuilds the shared table. The value label goes in last, so it replaces the min or max
		// label when the value equals that bound.
		labels.clear();
		if (valeur >= min + margeMin) {
			labels.put(min, labelMin);
		}
		if (valeur <= max - margeMax) {
			labels.put(max, labelMax);
		}
		JLabel labelValeur = new JLabel(Integer.valueOf(valeur).toString());
		labelValeur.setFont(fontValeur);
		labels.put(valeur, labelValeur);
	}

	@Override
	public void stateChanged(ChangeEvent ev) {
		// This runs on every change, including each step of a drag, so the callback receives every
		// intermediate value. The label table is set again because it was changed in place.
		int valeur = ((JSlider) ev.getSource()).getValue();
		afficheLabels(valeur);
		setLabelTable(labels);
		repaint();
		action.execute(idCapteur, valeur);
	}

	public interface Action {
		void execute(int idCapteur, int valeur);
	}

}
