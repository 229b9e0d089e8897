/*
 * A button tied to a sensor id. Each click passes that id to the Action callback, so one callback
 * can serve several buttons.
 */
package obvovan.vue.robot;

import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;

public class CapteurBouton extends JButton implements ActionListener {

	private static final long serialVersionUID = 1242371818876258519L;

	private final Action action;
	private final int idCapteur;

	public CapteurBouton(String label, Dimension dimension, int idCapteur, Action action) {
		super(label);
		this.idCapteur = idCapteur;
		this.action = action;
		addActionListener(this);
		setPreferredSize(dimension);
	}

	@Override
	public void actionPerformed(ActionEvent ev) {
		action.execute(idCapteur);
	}

	public interface Action {
		void execute(int idCapteur);
	}

}
