package netapp.sumo.toolkit.gui.action;

/**
 * A component holding the ActionModel of its descendants.
 */
public interface ActionModelProvider {

    /** Returns the action model. */
    public ActionModel getActionModel();
}
