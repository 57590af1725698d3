package netapp.sumo.toolkit.gui.action;

import java.awt.Component;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import javax.swing.AbstractButton;
import javax.swing.Action;
import javax.swing.ImageIcon;
import javax.swing.KeyStroke;
import javax.swing.SwingUtilities;

import netapp.sumo.toolkit.gui.node.ActionNode;

/**
A class holding many similar Action objects each keyed by an ActionId
object. It could then be used by a series of objects such as a menu
and a toolbar which rely on external Action objects but do not have
direct access to them.
*/

public class ActionModel {
    private HashMap _actionMap;
    /**
     * Both Class fields start null and are resolved by name on first use, then reused. If the
     * class cannot be found, classForName raises NoClassDefFoundError.
     */
    static Class actionModelProviderClass;
    static Class actionModelUpdaterClass;

    /**
      Return the ActionModel held in the nearest ancestor of the component
      that is a netapp.sumo.toolkit.gui.action.ActionModelProvider.
     */
    public static ActionModel getActionModel(Component comp) {
        // The search walks up from comp. If no ancestor is an ActionModelProvider, the result is
        // null.
        ActionModelProvider provider =
            (ActionModelProvider) SwingUtilities.getAncestorOfClass(actionModelProviderClass == null ? (actionModelProviderClass = classForName("netapp.sumo.toolkit.gui.action.ActionModelProvider")) : actionModelProviderClass,comp);
        if (provider != null) {
            return provider.getActionModel();
        } else {
            return null;
        }
    }

    /**
      Update the actions from the nearest ancestor
     */
    public static void updateActions(Component comp) {
        ActionModelUpdater updater =
            (ActionModelUpdater) SwingUtilities.getAncestorOfClass(actionModelUpdaterClass == null? (actionModelUpdaterClass = classForName("netapp.sumo.toolkit.gui.action.ActionModelUpdater")) : actionModelUpdaterClass, comp);
        // If no ancestor is an ActionModelUpdater, this call does nothing.
        if (updater != null) updater.updateActions();
    }

    public ActionModel() {
        _actionMap = new HashMap();
    }

/**
  Add a new Action into the HashMap.
*/
    public void setAction(Object key, Action value) {
        _actionMap.put(key, value);
    }

    /**
      Adds an ActionNode into the HashMap. Any children are added
      as well.
     */
    public void setAction(ActionNode action) {
        // A node without an id is not stored, but its children are still walked below.
        if (action.getId() != null) {
            _actionMap.put(action.getId(), action);
        }

        // Recursion adds the whole subtree. A later node with the same id replaces the earlier map
        // entry.
        for (Enumeration e = action.children(); e.hasMoreElements(); ) {
            setAction((ActionNode)e.nextElement());
        }
    }

  /*This method makes the complete list of actions available to the model.*/
    public void setActions(List actionNodes) {
        Iterator iter = actionNodes.iterator();
        while (iter.hasNext()) {
            ActionNode action = (ActionNode) iter.next();
            this.setAction(action);
        }
    }


/**
  Return the object that has the key supplied from the HashMap.
*/
    public Action getAction(Object key) {
        return (Action) _actionMap.get(key);
    }

    /**
      Apply a set of ActionNodes to the actions in the map. Actions are
      selected by the ActionId object held in the ActionNode object and
      their primary attributes are copied from the node.

      It should be noted that any ActionListeners held with the Action
      object are removed. This correponds to the ActionNode
      clearActionListeners method.
     */
    public void updateActions(List actions) {
        // Create a HashMap of all the actions but only allow at most
        // one enabled node per ActionId.

        HashMap actionMap = new HashMap();
        // Per id, the first node is kept unless a later enabled node replaces a disabled one. A
        // second enabled node with the same id throws before any action has been updated. A null
        // id is a valid HashMap key here.
        for (Iterator iterator = actions.iterator(); iterator.hasNext(); ) {
            ActionNode node = (ActionNode) iterator.next();
            Object id = node.getId();
            ActionNode otherNode = (ActionNode) actionMap.get(id);
            if (otherNode == null
                || ( ! otherNode.isEnabled() && node.isEnabled())) {
                actionMap.put(id, node);
            } else if (otherNode.isEnabled() && node.isEnabled()) {
                throw new IllegalArgumentException("Two ActionNode bjects with the same ActionId are enabled at the same time. ActionId = " + id);
            }
        }

        // Update the actions with the new properties.
        for (Iterator iterator = actionMap.values().iterator();
            iterator.hasNext(); ) {
            ActionNode node = (ActionNode) iterator.next();

            // Nodes whose id has no action in this model are skipped by updateAction.
            updateAction(node);
        }
    }

    /**
      Update an individual action.
     */
    public void updateAction(ActionNode node) {
        Action action = getAction(node.getId());
        if (action == null) return;
        updateActionValues(action, node);
    }

    /**
      Change the action values to match the node.
     */
    private void updateActionValues(Action action, ActionNode node) {
        int mnemonic = node.getMnemonic();
        // A mnemonic of zero or less leaves the action's mnemonic alone. A missing mnemonic on the
        // action counts as 0, so a positive value is always written.
        if (mnemonic > 0) {
            int mne = 0;
            Integer mnegiven = (Integer) action.getValue(action.MNEMONIC_KEY);
            if (mnegiven != null) mne = mnegiven.intValue();
            if (mne != mnemonic) {
                action.putValue(action.MNEMONIC_KEY,
                    new Integer(mnemonic));
            }
        }
        String name = node.getName();
        // A null name leaves the action's name unchanged.
        if (name != null && ! name.equals(action.getValue(action.NAME))) {
            action.putValue(action.NAME, name);
        }
        ImageIcon icon = node.getSmallIcon();
        if (icon != null) {
            // This compares references, so an equal but distinct icon object is still written.
            if (icon !=  action.getValue(action.SMALL_ICON)) {
                action.putValue(action.SMALL_ICON, icon);
            }
        }
        KeyStroke accelerator = node.getAcceleratorKeystroke();
        if (accelerator != null) {
            KeyStroke acckey = (KeyStroke) action.getValue(action.ACCELERATOR_KEY);
            // A null current accelerator never equals a non-null one, so it gets replaced.
            if ( ! accelerator.equals(acckey)) {
                action.putValue(action.ACCELERATOR_KEY, accelerator);
            }
        }
        if (action.isEnabled() != node.isEnabled()) {
            action.setEnabled(node.isEnabled());
        }
        // If the action is itself an ActionNode, route its listeners to
        // the node and carry over the selected state.
        if( action instanceof ActionNode ){
            ActionNode menuItem = (ActionNode) action;
            // Clearing first leaves the node as the only listener. Repeated updates therefore
            // never stack listeners.
            menuItem.clearActionListeners();
            menuItem.addActionListener(node);

            // The component assigned to the node may be a button
            // which needs to be given the right selected state.
            if (menuItem.getComponent() instanceof AbstractButton) {
                ((AbstractButton)menuItem.getComponent()).setSelected(node.isSelected());
            }
        }
    }



    static Class classForName(String name) {
        try {
            return Class.forName(name);
        }
        catch (ClassNotFoundException e) {
            // The checked exception is rethrown as an Error, so callers of classForName need no
            // catch.
            throw new NoClassDefFoundError(e.getMessage());
        }
    }
}
