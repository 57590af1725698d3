package netapp.sumo.toolkit.gui;

import javax.swing.JLabel;

/**
 * Sumo label.
 */
public class SLabel extends JLabel {

	/**
	 * Constructs a new SLabel. A JLabel shows one line, so a text with line breaks is shown as
	 * HTML, a line each.
	 * @param text The text to display.
	 */
	public SLabel(String text) {
		super(text.indexOf('\n') < 0 ? text
			: "<html>" + text.replace("&", "&amp;").replace("<", "&lt;").replace("\n", "<br>") + "</html>");
	}
}
