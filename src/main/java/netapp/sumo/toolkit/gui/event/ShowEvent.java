package netapp.sumo.toolkit.gui.event;

/**
 * This is a simple class to use to raise an event to show
 * a particular object or id.  It carries
 * the appropriate object with it, and can carry additional
 * properties too.
 */
public class ShowEvent extends SumoComponentEvent
{
	private Object _object;


	/**
	 * The no-argument form leaves the object null until setObject is called.
	 */
	public ShowEvent()
	{
	}

	public ShowEvent( Object object )
	{
		_object = object;
	}

	/**	Sets the object associated with this Event*/
	public void setObject( Object object ) { _object = object; }

	/** Get the object associated with this Event. */
	public Object getObject() { return _object; }

}
