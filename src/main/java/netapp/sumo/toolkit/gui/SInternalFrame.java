package netapp.sumo.toolkit.gui;

import javax.swing.JInternalFrame;

/**
 * Sumo internal frame.
 */
public class SInternalFrame extends JInternalFrame {

	/** Constructs a new SInternalFrame. */
	public SInternalFrame() {
		super();
		SumoBrand.setupFrame(this);
	}
}
