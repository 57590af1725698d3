package netapp.sumo.toolkit.gui.form;

/**
 * Called by an AMDButtonPanel when its Add, Modify or
 * Delete button is clicked.
 */
public interface AMDButtonCallback
{
	void onAdd();

	void onModify();

	void onDelete();
}
