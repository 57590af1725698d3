package netapp.sumo.toolkit.gui.action;

import java.util.List;

/**
 * A component that provides ActionNodes for the current state.
 */
public interface ActionProvider {

    /** Adds the dynamic actions of this component to the list. */
    public void getDynamicActions(List list);
}
