package netapp.sumo.toolkit.gui;

import java.util.ArrayList;
import java.util.List;

import netapp.sumo.toolkit.gui.event.ActionChangeEvent;
import netapp.sumo.toolkit.gui.event.SumoComponentEvent;
import netapp.sumo.toolkit.gui.event.SumoComponentListener;

/**
 * Acts as a delegate class for SumoComponent implementations;
 * delegates should subclass this class.
 */
public class SumoComponentAdapter implements SumoComponent {
	
	///////////////////////////////////////
	// attributes
	///////////////////////////////////////
	
	private ArrayList _listeners = new ArrayList();
	
	///////////////////////////////////////
	// constructor
	///////////////////////////////////////
	
	/* Constructor. */
	protected SumoComponentAdapter() {
	}
	
	///////////////////////////////////////
	// SumoComponent implementation
	///////////////////////////////////////
	
	/** Adds an SumoComponent event listener to the SumoComponent. */
	public void addSumoComponentListener(SumoComponentListener listener) {
		// Adding, removing and the copy taken for firing lock the list.
		synchronized (_listeners) {
			_listeners.add(listener);
		}
	}
	
	/** Removes an SumoComponent listener. */
	public void removeSumoComponentListener(SumoComponentListener listener) {
		synchronized (_listeners) {
			_listeners.remove(listener);
		}
	}
	
	/** Fires an event to all registered listeners. */
	public void fireSumoComponentEvent(SumoComponentEvent e) {
		// Listeners are called from last to first, so the most recently added is notified first. A
		// listener removing itself during dispatch does not make the others get skipped.
		Object[] listeners;
		synchronized (_listeners) {
			listeners = _listeners.toArray();
		}
		for (int i = listeners.length - 1; i >= 0; i--) {
			((SumoComponentListener) listeners[i]).onSumoComponentEvent(e);
		}
	}
	
	/** Gets the dynamic actions from this SumoComponent. */
	public void getDynamicActions(List list) {
	}
	
	/** Gets the popup actions from this SumoComponent. */
	public List getPopupActions() {
		// Each call returns a new empty list that callers may fill.
		return new ArrayList();
	}
	
	/** Broadcast the notification that one or more actions have changed. */
	public void fireActionChanged() {
		// Listeners receive this event through the same dispatch as any other event.
		fireSumoComponentEvent(new ActionChangeEvent());
	}
}
