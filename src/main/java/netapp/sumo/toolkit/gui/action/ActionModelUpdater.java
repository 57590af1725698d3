package netapp.sumo.toolkit.gui.action;

/**
 * A component that brings its actions up to date.
 */
public interface ActionModelUpdater {

    /** Updates the actions. */
    public void updateActions();
}
