package netapp.sumo.toolkit.gui;

import java.awt.Component;
import java.util.List;

import javax.swing.JPanel;

import netapp.sumo.toolkit.gui.event.SumoComponentEvent;
import netapp.sumo.toolkit.gui.event.SumoComponentListener;
import netapp.sumo.toolkit.gui.util.SumoComponentUtil;

/**
 * Sumo panel.
 */
public class SPanel extends JPanel implements SumoComponent {
	
	///////////////////////////////////////
	// attributes
	///////////////////////////////////////
	
	private SumoComponentAdapter _sumoCompAdapter = new SumoComponentAdapter();
	private EventForwarder _eventForwarder = new EventForwarder();
	
	///////////////////////////////////////
	// SumoComponent implementation
	///////////////////////////////////////
	
	/** Adds an SumoComponent event listener to the SumoComponent. */
	public void addSumoComponentListener(SumoComponentListener listener) {
		_sumoCompAdapter.addSumoComponentListener(listener);
	}
	
	/** Removes an SumoComponent listener. */
	public void removeSumoComponentListener(SumoComponentListener listener) {
		_sumoCompAdapter.removeSumoComponentListener(listener);
	}
	
	/** Gets the dynamic actions from this SumoComponent. */
	public void getDynamicActions(List list) {
		SumoComponentUtil.getDynamicActions(this, list);
	}
	
	/** Gets the popup actions from this SumoComponent. */
	public List getPopupActions() {
		return _sumoCompAdapter.getPopupActions();
	}
	
	/** Broadcast the notification that one or more actions have changed. */
	public void fireActionChanged() {
		_sumoCompAdapter.fireActionChanged();
	}
	
	/** Fires an event to all registered listeners. */
	public void fireSumoComponentEvent(SumoComponentEvent e) {
		_sumoCompAdapter.fireSumoComponentEvent(e);
	}
	
	///////////////////////////////////////
	// override methods
	///////////////////////////////////////
	
	public Component add(Component comp) {
		SumoComponentUtil.addSumoComponentListener(_eventForwarder, comp);
		return super.add(comp);
	}
	
	public void add(Component comp, Object constraint) {
		SumoComponentUtil.addSumoComponentListener(_eventForwarder, comp);
		super.add(comp, constraint);
	}
	
	public void remove(Component comp) {
		SumoComponentUtil.removeSumoComponentListener(_eventForwarder, comp);
		super.remove(comp);
	}
	
	public void removeAll(Component comp) {
		Component[] entries = this.getComponents();
		for (int i = 0; i < entries.length; i++) {
			this.remove(entries[i]);
		}
	}
	
	protected void receivedSumoComponentEvent(SumoComponentEvent e) {
		fireSumoComponentEvent(e);
	}
	
	// Forwards events from child components to this panel's listeners
	private class EventForwarder implements SumoComponentListener {
		public void onSumoComponentEvent(SumoComponentEvent e) {
			receivedSumoComponentEvent(e);
		}
	}
}
