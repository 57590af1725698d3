package netapp.sumo.toolkit.gui;

import java.util.Iterator;
import java.util.List;

import javax.swing.JPopupMenu;

import netapp.sumo.toolkit.gui.action.ActionModel;
import netapp.sumo.toolkit.gui.node.ActionNode;

/**
 * A popup menu that can be populated with action nodes.
 */
public class SPopupMenu extends JPopupMenu {
	
	/** Constructor */
	public SPopupMenu() {
	}
	
	/**
	 * Sets the menu.
	 * @param nodes List of menu nodes.
	 * @param model The action model.
	 */
	public void setMenu(List nodes, ActionModel model) {
		createMenu(nodes, model);
	}
	
	/**
	 * Creates the menu.
	 * @param nodes List of menu nodes.
	 * @param model The action model.
	 */
	public void createMenu(List nodes, ActionModel model) {
		// Items are appended without clearing first, so calling this twice duplicates the entries.
		for(Iterator i = nodes.iterator(); i.hasNext(); ) {
			ActionNode node = (ActionNode) i.next();
			add(ActionNode.createMenuItem(node, model));
        }
    }
}
