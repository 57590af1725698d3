/*
 * Fills a context menu for a TreeModelComponent. setComponent keeps the component for node lookup
 * and selection but gives its view component to the base controller. On each popup, a click
 * outside the current selection first makes the clicked node the only selection; then each of the
 * component's popup actions becomes a menu item, with separator ids becoming separators.
 */
package netapp.sumo.toolkit.gui.tree;

import java.awt.Component;
import java.awt.event.MouseEvent;
import java.util.Iterator;
import java.util.List;

import javax.swing.JPopupMenu;

import netapp.sumo.toolkit.gui.ActionId;
import netapp.sumo.toolkit.gui.action.ActionModel;
import netapp.sumo.toolkit.gui.controller.PopupMenuController;
import netapp.sumo.toolkit.gui.node.ActionNode;
import netapp.sumo.toolkit.gui.node.PresentationNode;

public class TreeModelPopupMenuController extends PopupMenuController
{
    /**
     * Set by setComponent; null until then.
     */
    TreeModelComponent _stree;

    /**
      An explicit call to setComponent() is required.
    */
    public TreeModelPopupMenuController() {
    }
     
    public TreeModelPopupMenuController(TreeModelComponent component) {
        setComponent(component);
    }
     
    public void setComponent(Component component) {
        if (component instanceof TreeModelComponent == false) {
            throw new IllegalArgumentException("The component must be an instance of TreeModelComponent.");
        }

        _stree = (TreeModelComponent)component;
        super.setComponent(_stree.getViewComponent());
    }

    public void addMenuItems(JPopupMenu popup, MouseEvent event) {
        PresentationNode selectedNode = _stree.getNodeAt(event.getPoint());
        // No node under the pointer means no items are added.
        if (selectedNode == null) {
            return;
        }

        int i;
        
        PresentationNode[] currentSelection = _stree.getSelectionNodes();
        // Identity search; i ends equal to the length when the clicked node is not selected.
        for (i = 0; 
            i < currentSelection.length && selectedNode != currentSelection[i];
                i += 1);
        
        // Clicking inside an existing multi-selection keeps it, so actions apply to all selected
        // nodes.
        if (i == currentSelection.length) {
            _stree.setSelectionNode(selectedNode);
        }  
             
        ActionModel actionModel = ActionModel.getActionModel(_stree);
        List popupActions = _stree.getPopupActions();
        for (Iterator it = popupActions.iterator(); it.hasNext();) {
            ActionNode node = (ActionNode)it.next();
             
            // Ids are compared by identity with the shared separator id.
            if (ActionId.SEPARATOR == node.getId()) {
                popup.addSeparator();
            } else {
                popup.add(ActionNode.createMenuItem(node, actionModel));
            }
        }
    }
}
