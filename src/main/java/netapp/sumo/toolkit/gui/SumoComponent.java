package netapp.sumo.toolkit.gui;

import java.util.List;

import netapp.sumo.toolkit.gui.action.ActionProvider;
import netapp.sumo.toolkit.gui.event.SumoComponentEvent;
import netapp.sumo.toolkit.gui.event.SumoComponentListener;

/**
 * A component that provides actions and fires SumoComponent events.
 */
public interface SumoComponent extends ActionProvider {

	/** Adds an SumoComponent event listener to the SumoComponent. */
	public void addSumoComponentListener(SumoComponentListener listener);

	/** Removes an SumoComponent listener. */
	public void removeSumoComponentListener(SumoComponentListener listener);

	/** Gets the dynamic actions from this SumoComponent. */
	public void getDynamicActions(List list);

	/** Gets the popup actions from this SumoComponent. */
	public List getPopupActions();

	/** Broadcast the notification that one or more actions have changed. */
	public void fireActionChanged();

	/** Fires an event to all registered listeners. */
	public void fireSumoComponentEvent(SumoComponentEvent e);
}
