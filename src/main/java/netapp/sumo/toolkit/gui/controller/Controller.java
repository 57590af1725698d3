package netapp.sumo.toolkit.gui.controller;

import java.awt.Component;

/**
  A controller watches the events of one component.
*/

public interface Controller {

/** Associates the controller with a component. */
    public void setComponent(Component c);

/** De-register events of interest. */
    public void detach();
}
