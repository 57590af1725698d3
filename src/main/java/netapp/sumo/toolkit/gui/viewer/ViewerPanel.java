package netapp.sumo.toolkit.gui.viewer;

import java.awt.Component;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.List;

import netapp.sumo.toolkit.actions.ViewActions;
import netapp.sumo.toolkit.gui.SPanel;
import netapp.sumo.toolkit.gui.action.ActionModel;
import netapp.sumo.toolkit.gui.event.ShowEvent;
import netapp.sumo.toolkit.gui.event.SumoComponentEvent;
import netapp.sumo.toolkit.gui.node.ActionNode;
import netapp.sumo.toolkit.gui.pane.DividedPane;

/**
 * Generic panel that can be used to hold a tree (or equivalent)
 * and a panel representing the information selected in the 
 * tree. 
 * 
 * 
 */

public class ViewerPanel extends SPanel
{
	public ViewerPanel() {
		super();

		dividedPane = new DividedPane(DividedPane.HORIZONTAL_ORIENTATION);

		_selectorHolder = new SPanel();
		_selectorHolder.setLayout(new GridLayout(1, 1));
		dividedPane.addSection(_selectorHolder);
				
		pageHolder = new SPanel();
		pageHolder.setLayout(new GridLayout(1, 1));
		dividedPane.addSection(pageHolder);
		dividedPane.setSectionSize(pageHolder, DividedPane.FILL_SIZE);
		
		setLayout(new GridLayout(1, 1));
		add(dividedPane, "0,0");
	}
			
	/**
	 * Replaces any previous selector, so the holder has at most one child.
	 */
	public void setSelector(Component selector) {

		if (_selector != null)
			_selectorHolder.remove(_selector);
		
		_selector = selector;
		
		_selectorHolder.add(_selector);
	}
	
	protected void setPage(ShowEvent evt) {

		if (_page != null)
			pageHolder.remove(_page);
		
		// The event's object must be a Component.
		_page = (Component)evt.getObject();
		
		pageHolder.add(_page);
		// The page is swapped after display, so layout and repaint must be redone explicitly.
		pageHolder.revalidate();
		pageHolder.repaint();
        
        // Lets actions that depend on the current page refresh their state.
        ActionModel.updateActions(this);
	}

	/**
	 * Used by the history mechanism to set the page selected 
	 * via the previous/next back/forward mechanism.
	 * 
	 * @param evt
	 */
	protected void setPageFromHistory(ShowEvent evt) {
		setPage(evt);
	}
	
	/**
	 * Back and forward nodes are rebuilt on every call with their enabled state fixed at that
	 * time, so changes show up only after ActionModel.updateActions.
	 */
	public void getDynamicActions(List actionList) {
		dividedPane.getDynamicActions(actionList);
		
		ActionNode backAction = ViewActions.createBackAction();
		backAction.setEnabled(_history.isBackEnabled());
		
		backAction.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				_history.goBack();
			}
		});
		
		actionList.add(backAction);

		ActionNode forwardAction = ViewActions.createForwardAction();
		forwardAction.setEnabled(_history.isForwardEnabled());

		forwardAction.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				_history.goForward();
			}
		});
		
		actionList.add(forwardAction);
	}

	/**
	 * Records a <code>ShowEvent</code> in the history and displays its page; any other
	 * event is passed on to this panel's listeners.
	 * 
	 * @param e
	 */
    protected void receivedSumoComponentEvent(SumoComponentEvent e) {
    	
    	if (e instanceof ShowEvent) {
    		_history.addEvent((ShowEvent)e);
    		setPage((ShowEvent)e);
    	} else
    		fireSumoComponentEvent(e);
    }

	/**
	 * Maintains history for this panel. 
	 *
	 */
	private class History
	{
		public History() {
			_eventList = new ArrayList();
			_eventIndex = -1;
		}

		public void addEvent(ShowEvent evt) {
			
			// If prior state of back/forward capability changes,
			// ensure that action list reflects the change.
			
			boolean backEnabled = isBackEnabled();
			boolean forwardEnabled = isForwardEnabled();

			// Adding after going back drops the forward entries. Example: list [A,B,C] at index 0,
			// add D gives [A,D] at index 1.
			for (int i = _eventList.size() - 1; i > _eventIndex; i--)
				_eventList.remove(i);
		
			_eventIndex = _eventList.size();
			_eventList.add(evt);

			if ((backEnabled != isBackEnabled()) || (forwardEnabled != isForwardEnabled())) {
				ActionModel.updateActions(ViewerPanel.this);
			}
		}

		/**
		 * Index 0 is the oldest entry, so back needs an index of at least 1.
		 */
		public boolean isBackEnabled() {
			if (_eventIndex > 0)
				return true;
			
			return false;
		}
		
		public boolean isForwardEnabled() {
			if (_eventIndex < _eventList.size() - 1)
				return true;
			
			return false;
		}
		
		public void goBack() {
			browseTo(_eventIndex - 1);
		}
		
		public void goForward() {
			browseTo(_eventIndex + 1);
		}

		/**
		 * The index must lie within the list; the back and forward actions are enabled only while
		 * isBackEnabled or isForwardEnabled holds.
		 */
		public void browseTo(int index) {
			
			_eventIndex = index;
			ShowEvent evt = (ShowEvent)_eventList.get(index);
			// This path only shows the page; nothing here adds to _eventList, so browsing leaves
			// the history unchanged.
			setPageFromHistory(evt);
		}
		
		private ArrayList _eventList;
		private int _eventIndex;
		private int MAX_HISTORY = 15;
	}
	
	// The divided pane holding the selector area and the page holder.
	protected DividedPane dividedPane;

	// The 'page holder' is the area where the page
	// pertaining to the selected node in the selector
	// is displayed. 
	protected SPanel pageHolder;
	
	private History _history = new History();
		
	private SPanel _selectorHolder;
	private Component _selector;
	private Component _page;
}
