/*
 * Connects one TreeSelectionListener to a TreeModelComponent's selection model: attach adds it and
 * detach removes it. setListener must come before attach, and detach removes whatever listener is
 * set at that moment.
 */
package netapp.sumo.toolkit.gui.tree;

import java.awt.Component;

import javax.swing.event.TreeSelectionListener;

import netapp.sumo.toolkit.gui.controller.AbstractController;

public class TreeModelSelectionController extends AbstractController
{
    private TreeSelectionListener _listener;

    public TreeModelSelectionController() {
    }

    public void setListener(TreeSelectionListener listener) {
        _listener = listener;
    }

    public void setComponent(Component component) {
        // attach and detach cast the component, so anything else is rejected here.
        if (component instanceof TreeModelComponent == false) {
            throw new IllegalArgumentException("The component must be an instance of TreeModelComponent.");
        }
         
        super.setComponent(component);
    } // setComponent

    public void attach() {
        TreeModelComponent component = (TreeModelComponent)getComponent();
        component.getTreeSelectionModel().addTreeSelectionListener(_listener);
    } // attach()

    public void detach() {
        TreeModelComponent component = (TreeModelComponent)getComponent();
        component.getTreeSelectionModel().removeTreeSelectionListener(_listener);
    } // detach()
}
