package netapp.sumo.toolkit.gui;

import java.util.Iterator;
import java.util.List;

import javax.swing.Action;
import javax.swing.JButton;
import javax.swing.JToolBar;

import netapp.sumo.toolkit.gui.action.ActionModel;
import netapp.sumo.toolkit.gui.node.ActionNode;

/**
 * A toolbar that can be populated with action nodes.
 */
public class SToolBar extends JToolBar {
    
    /**
     * Sets the buttons.
     * @param nodes List of buttons to create and add.
     */
    public void setButtons(List nodes) {
        // With no model, each node itself serves as the button's action.
        createButtons(nodes, null);
    }
    
    /**
     * Sets the buttons.
     * @param nodes List of buttons to create and add.
     * @param model The action model.
     */
    public void setButtons(List nodes, ActionModel model) {
        createButtons(nodes, model);
    }
    
    /**
     * Creates and adds buttons.
     * @param nodes The list of buttons for which to create and add action nodes.
     * @param model The action model.
     */
    public void createButtons(List nodes, ActionModel model) {
        // Buttons are appended without clearing existing ones first.
        for(Iterator i = nodes.iterator(); i.hasNext(); ) {
            ActionNode a = (ActionNode) i.next();
            
            // An ActionNode is itself an Action. With a model, the model's action for the node's
            // id is used instead.
            Action action = a;
            if (model != null) {
                action = model.getAction(a.getId());
            }
            
            JButton jb = new JButton();
            jb.setAction(action);
            add(jb);
        }
	}
}
