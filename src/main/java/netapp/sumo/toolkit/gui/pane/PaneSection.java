package netapp.sumo.toolkit.gui.pane;

import java.util.List;

/**
 * A section of a DividedPane.
 */
public interface PaneSection {

	/** Get the controls where a drag should cause this section to be resized. */
	public List getResizeControls();

	/** Get the controls where a click should cause this section to be maximized. */
	public List getMaximizeControls();

	/** Disable / enable resizing the section. */
	public void setResizeControlEnabled(boolean isEnabled);

	/** Add the contents back after the section was shown again. */
	public void reattachContents();
}
