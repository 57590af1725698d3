package netapp.sumo.toolkit.gui.controller;

import java.awt.event.HierarchyEvent;
import java.awt.event.HierarchyListener;

/**
 A convenience class to make it easy to register for events
 occurring when a component changes in terms of its parent,
 displayability, or visibility.
 */

public class ComponentHierarchyController extends AbstractController {
    /**
     * A single listener instance is kept so detach removes exactly the one attach added.
     */
    private LocalHierarchyListener _listener;

    public ComponentHierarchyController() {
        _listener = new LocalHierarchyListener();
    }

/**
 Invoked when the component is attached.
 <p>
 You may override this method. But if you do, make sure to invoke
 <code>super.attach</code>
 within the method or events of interest from the associate component
 will not be delivered.
 */
    public void attach() {
        getComponent().addHierarchyListener(_listener);
    }

/**
 Invoked when the component is detached.
 <p>
 You may override this method. But if you do, make sure to invoke
 <code>super.detach</code>
 within the method or events of interest from the associate component
 will not be delivered.
 */
    public void detach() {
        getComponent().removeHierarchyListener(_listener);
    }

// Subclasses may override these callbacks. They will be called
// when interesting events occur.

/**
 Invoked when the component's parent changes.
 */
    public void onParentChanged(HierarchyEvent e) {
    }

/**
 Invoked when the component has become displayable.
 */
    public void onDisplayable(HierarchyEvent e) {
    }

/**
 Invoked when the component was displayable but is no longer at
 the time of the invocation.
 */
    public void onNotDisplayable(HierarchyEvent e) {
    }

/**
 Invoked when the component is showing because the component and all
 its ancestors are visible (but may not yet be on-screen).
 */
    public void onShown(HierarchyEvent e) {
    }

/**
 Invoked when the component was showing but now some ancestor is not visible
 at the time of the invocation.
 */
    public void onHidden(HierarchyEvent e) {
    }

/**
 This private listener class propagates hierarchy change events
 to the callbacks above.
 */
    private class LocalHierarchyListener implements HierarchyListener {
        public void hierarchyChanged(HierarchyEvent e) {
        // Events with any other id are ignored.
        if (e.getID() == HierarchyEvent.HIERARCHY_CHANGED) {
            long flags = e.getChangeFlags();
            // One event can carry several flags. The callbacks then run in this order: parent,
            // displayability, showing.
            if ((flags & HierarchyEvent.PARENT_CHANGED) > 0) {
                onParentChanged(e);
            }
            if ((flags & HierarchyEvent.DISPLAYABILITY_CHANGED) > 0) {
                // The new state is read from the component itself, not from the event.
                if (getComponent().isDisplayable()) {
                    onDisplayable(e);
                } else {
                    onNotDisplayable(e);
                }
            }
            if ((flags & HierarchyEvent.SHOWING_CHANGED) > 0) {
                if (getComponent().isShowing()) {
                    // Showing means the component and all its ancestors are visible. It does not
                    // mean the component is on screen.
                    onShown(e);
                } else {
                    onHidden(e);
                }
            }
        }

        }
    }
}
