package netapp.sumo.toolkit.gui.event;

import java.util.HashMap;

/**
 * This class is a base class to be used to create events in the SUMO Gui Framework.
 */
public class SumoComponentEvent
{
	private Object _source;
	private Object _id;
	private HashMap	 _properties;

	/**	Sets the id associated with this Event*/
	public void setId( Object id ) { _id = id; }

	/** Get the id associated with this Event. */
	public Object getId() { return _id; }

	/**	Sets the source associated with this Event*/
	public void setSource( Object source ) { _source = source; }

	/** Get the source associated with this Event. */
	public Object getSource() { return _source; }

	/** 
	 * Set an arbitrary property associated with this event.
	 */
	public void setProperty( Object key, Object object )
	{
		// The map is created on the first property, so events that never carry one hold no map.
		if( _properties == null )
		{
			_properties = new HashMap();
		}
		_properties.put( key, object ); 
	}

	/** Get the property associated with this event.  This is very useful
	 * for passing data about an event to another component.
	 */
	public Object getProperty( Object key )
	{ 
		// Nothing has been set yet, so every key reads as null, the same as a key stored with a
		// null value.
		if( _properties == null )
		{
			return null;
		}
		return _properties.get( key );
	}


}
