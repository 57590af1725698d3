package netapp.sumo.toolkit.gui;

/**
 * Identifies an action. Ids are compared by identity, so each constant is
 * one key of an ActionModel.
 */
public final class ActionId
{
	/** Marks a menu separator. */
	public static final ActionId SEPARATOR = new ActionId("ActionId.SEPARATOR");

	private String _name;

	public ActionId(String name)
	{
		_name = name;
	}

	public String toString()
	{
		return _name;
	}
}
