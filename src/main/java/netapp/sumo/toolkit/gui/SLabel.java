package netapp.sumo.toolkit.gui;

import javax.swing.JLabel;

/**
 * Sumo label.
 */
public class SLabel extends JLabel {

	/**
	 * Constructs a new SLabel.
	 * @param text The text to display.
	 */
	public SLabel(String text) {
		super(text);
	}
}
