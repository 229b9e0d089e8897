/*
 * Shows the robot drawing at a fixed size with a horizontal slider below it that picks the
 * drawing's ratio. Releasing the slider passes its value to fixeRatio, which redraws at the new
 * scale.
 */
package obvovan.vue.robot;

import obvovan.robot.Robot;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;

import javax.swing.BorderFactory;
import javax.swing.JSlider;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

public class ARobotInfo extends ARobot implements ChangeListener {

	private static final long serialVersionUID = 7806681268921981337L;

	private final JSlider slider;

	public ARobotInfo(Robot robot, int largeur, int hauteur, int ratioMin, int ratioMax, int ratio) {
		super(robot, largeur, hauteur, ratio);

		// Slider
		slider = new JSlider(JSlider.HORIZONTAL, ratioMin, ratioMax, donneRatio());
		slider.addChangeListener(this);
		slider.setMajorTickSpacing(5);
		slider.setMinorTickSpacing(1);
		slider.setPaintTicks(true);
		slider.setPaintTrack(true);
		slider.setSnapToTicks(true);

		// Dessin général
		Dimension dimension = new Dimension(donneLargeur(), donneHauteur() + slider.getPreferredSize().height);
		setPreferredSize(dimension);
		setMaximumSize(dimension);
		setMinimumSize(dimension);
		setBackground(Color.WHITE);
		setForeground(Color.BLACK);
		setBorder(BorderFactory.createLineBorder(Color.LIGHT_GRAY));
		setOpaque(true);
		setLayout(new BorderLayout());
		add(slider, BorderLayout.SOUTH);
	}

	@Override
	public void stateChanged(ChangeEvent ev) {
		if (ev.getSource() instanceof JSlider) {
			JSlider source = (JSlider) ev.getSource();
			// Acts only when the drag ends, so the robot is redrawn once per release, not on every
			// intermediate value.
			if (!source.getValueIsAdjusting()) {
				fixeRatio(source.getValue());
			}
		}
	}

	@Override
	public void paintComponent(Graphics g) {
		super.paintComponent(g);
	}

}
