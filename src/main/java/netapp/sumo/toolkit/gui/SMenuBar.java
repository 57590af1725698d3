package netapp.sumo.toolkit.gui;

import java.util.Iterator;
import java.util.List;

import javax.swing.JMenuBar;

import netapp.sumo.toolkit.gui.action.ActionModel;
import netapp.sumo.toolkit.gui.node.ActionNode;

/**
 * A menu bar that can be populated with action nodes.
 */
public class SMenuBar extends JMenuBar {
    
    /**
     * Sets the menus.
     * 
     * @param nodes List of menu nodes.
     * @param model The action model.
     */
    public void setMenus(List nodes, ActionModel model) {
        createMenus(nodes, model);
    }
    
    private void createMenus(List nodes, ActionModel model) {
        
        // This replaces any existing menus. Each node becomes one top-level item, in list order.
        removeAll();
        for (Iterator it = nodes.iterator(); it.hasNext();) {
            ActionNode node = (ActionNode) it.next();
            add(ActionNode.createMenuItem(node, model));
        }
        
        // The bar may already be on screen, so it is laid out and redrawn.
        validate();
        repaint();
    }
}
