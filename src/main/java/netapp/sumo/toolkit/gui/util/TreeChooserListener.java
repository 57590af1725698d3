package netapp.sumo.toolkit.gui.util;

/**
 * Told of the selection in a TreeChooser.
 */
public interface TreeChooserListener
{
	/**
	 * Called with the id of the selected node, or null when nothing selectable is selected.
	 */
	public void notifySelection(String id);
}
