package netapp.sumo.toolkit.gui.controller;

import java.awt.Component;

/**
  AbstractController is a base class for most controllers.
*/

public abstract class AbstractController implements Controller {
    private Component _comp;

    public AbstractController() {
    }

/** Associates the controller with a component. */
    public void setComponent(Component c) {
        // The old component is detached while getComponent still returns it, so listeners come off
        // the right component.
        if (_comp != null) {
            detach();
        }
        _comp = c;
        // attach runs after _comp is replaced, so subclasses see the new component.
        attach();
    }

/** Returns the component being watched. */
    public Component getComponent() {
        return _comp;
    }

/** Register for the events of interest between the controller and the
    component. */
    public abstract void attach();

/** De-register events of interest. */
    public abstract void detach();
}
