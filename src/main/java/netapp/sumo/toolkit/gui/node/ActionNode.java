package netapp.sumo.toolkit.gui.node;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.beans.PropertyChangeListener;
import java.util.Enumeration;
import java.util.EventListener;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.ImageIcon;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.KeyStroke;
import javax.swing.event.EventListenerList;

import netapp.sumo.toolkit.gui.ActionId;
import netapp.sumo.toolkit.gui.action.ActionModel;

/**
 *
 * <P> Node for an action item. 
 *
 */
public class ActionNode extends PresentationNode implements Action, ActionListener
{
    /**
     * Helper class used to implement Action methods
     */
    private static class ActionImpl extends AbstractAction 
    {
        /**
         * Implement actionPerformed() for the Action interface
         * @param evt Action event
         */
        public void actionPerformed(ActionEvent evt) 
        {
            // Do nothing. 
        }
    }

    /**
     * The _actionImpl encapsulates the Action functions, including the
     * stored values and the property change listeners.
     * Action listeners are held in a javax.swing.event.EventListenerList.
     */
    private ActionImpl _actionImpl = new ActionImpl();
    private Component _component;
    private Object _id;
    private EventListenerList _listeners;
    private boolean _isSelected;

    /**
      * ActionNode node action is ready for user activation. 
      */
    public final static int ACTIVE   = 0x0004;

    /** 
     * Node action is displayed but disabled.
     */
    public final static int DISABLED = 0x0002;

    /**
     * Node action is not visible while HIDDEN is set. 
     */
    public final static int HIDDEN   = 0x0001;


    /**
     * Builds and returns a JMenuItem (or JMenu) from an ActionNode
     * (leaf or non-leaf, respectively) using actions from the ActionModel.
     */
    public static JMenuItem createMenuItem(ActionNode node, ActionModel actionModel)
    {
 
        JMenuItem menuItem = null;
        Action action;

        action = node;

        // Replace with item from ActionModel so menu items are uniform
        if (actionModel != null && node.getId() != null)
        {
            action = actionModel.getAction(node.getId());
            if (action == null)
                action = node;
        }

        if (node.isLeaf())
        {
			if (node.getComponent() instanceof JMenuItem)
			{
				menuItem = (JMenuItem)node.getComponent();
			}
			else
			{
				menuItem = new JMenuItem();
			}
            menuItem.setAction(action);
        }
        else
        {
            JMenu menu = new JMenu();
            menu.setAction(action);

            if (node.getId() == null)
            {
                // Top-level menu
                menu.setEnabled(true);
            }
            for (Enumeration e = node.children();e.hasMoreElements();)
            {
                ActionNode child = (ActionNode)e.nextElement();
                if (ActionId.SEPARATOR == child.getId())
                {
                    // Insert Separator line
                    menu.addSeparator();
                }
                else
                {
                    menuItem = createMenuItem(child,actionModel);
                    if (menuItem != null)
                    {
                        menu.add(menuItem);
                    }
                }
            }
            menuItem = menu;
			}
		
        return menuItem;
    }

/**
 * Creates a menu separator
 */
public static ActionNode createSeparator()
{
    return new ActionNode(ActionId.SEPARATOR);
}

    /**
     * Creates a new, initially disabled ActionNode.
     */
    public ActionNode()
    {
        setEnabled(false);
    }

    /**
     * Creates a new ActionNode with the given status.
     * @param status ActionNode status (<code>ACTIVE</code> | <code>DISABLED</code> | <code>HIDDEN</code>)
     */
    public ActionNode(int status)
    {
        this();
        setEnabled((status & DISABLED) == 0);
    }

    /**
     * Creates a new ActionNode and sets its <code>Action</code> name. 
     * @param name The name of the ActionNode, usually a simple action.
     */
    public ActionNode(String name)
    {
        this();
        setName(name);
    }


    /**
     * Creates a new ActionNode and sets its ID. 
     * @param id Unique ID associated with this action. When an action is triggered,
     * its id identifies it.
     */
    public ActionNode(Object id)
    {
        this();
        setId(id);
    }

    public String getName()
    {
        return (String)this.getValue(Action.NAME);
    }

    public void setName(String name)
    {
        this.putValue(Action.NAME,name);
    }


    /**
     * Sets the ID object for this node
     * @param id Unique ID associated with this action. When an action is triggered,
     * its id identifies it.
     */
    public void setId(Object id)
    {
        _id = id;
    }

    /**
     * Returns the ID object for this node
     * @return Unique ID associated with this action. When an action is triggered,
     * its id identifies it.
     */
    public Object getId()
    {
        return _id;
    }

    /**
     * Returns the small icon for this node
     * @return small icon image
     */
    public ImageIcon getSmallIcon()
    {
        return (ImageIcon)this.getValue(Action.SMALL_ICON);
    }

    /**
     * Sets the small icon for this node
     * @param icon Small icon image
     */
    public void setSmallIcon(ImageIcon icon)
    {
        this.putValue(Action.SMALL_ICON,icon);
    }

    /**
     * A integer that will be used instead of a String when
     * associated with a KeyStroke.  For example, VK_A.  Corresponds
     * to the raw KeyEvent keyCode.
     */
    public int getMnemonic()
    {
        Integer val = (Integer)this.getValue(Action.MNEMONIC_KEY);
        if (val != null)
        {
            return val.intValue();
        }
        return 0;
    }
    
    /**
     * A char that will be used instead of a String when
     * associated with a KeyStroke.  For example, 'A'.  
     */
    public void setMnemonic(char mnemonic)
    {
        this.putValue(Action.MNEMONIC_KEY,new Integer(mnemonic));
    }

    /**
     * A integer that will be used instead of a String when
     * associated with a KeyStroke.  For example, VK_A.  Corresponds
     * to the raw KeyEvent keyCode.
     */
    public void setMnemonic(int mnemonic)
    {
        this.putValue(Action.MNEMONIC_KEY,new Integer(mnemonic));
    }


    /**
     * As a KeyStroke (accelerator key)
     */
    public KeyStroke getAcceleratorKeystroke()
    {
        return (KeyStroke)this.getValue(Action.ACCELERATOR_KEY);
    }


    /**
     * As a KeyStroke (accelerator key)
     */
    public void setAcceleratorKeystroke(KeyStroke ks)
    {
        this.putValue(Action.ACCELERATOR_KEY,ks);
    }

    /**
     * As a keystroke
     */
    public void setAcceleratorKeystroke(int keycode)
    {
        setAcceleratorKeystroke(keycode,0);
    }

    /**
     * As a keystroke
     */
    public void setAcceleratorKeystroke(int keycode,int modifiers)
    {
        setAcceleratorKeystroke(KeyStroke.getKeyStroke(keycode,modifiers));
    }

    
    /**
     * Returns <code>true</code> if this node is in a selectable state.
     * @see #setEnabled
     * @return true if this action is in a selectable state.
     */
    public boolean isEnabled()
    {
        return this._actionImpl.isEnabled();
    }

    /**
     * Sets the selectable state for this node. Disabled actions should 
     * not respond in any way to user interface events.
     * @param isEnabled Indicate that this action may be activated by the user
     */
    public void setEnabled(boolean isEnabled)
    {
        if (_actionImpl == null)
        {
            _actionImpl = new ActionImpl();
        }
        this._actionImpl.setEnabled(isEnabled);
    }

    public void setSelected(boolean newValue)
    {
        _isSelected = newValue;
    }

    public boolean isSelected()
    {
        return _isSelected;
    }

    /**
     * Sets the user-interface component for this action. Components 
     * include JButton, JMenuItem and other components supported by
     * Java Swing and AWT.
     * @param component User interface component
     */
    public void setComponent(Component component)
    {
        _component = component;
    }

    /**
     * Returns the user-interface component associated with this action.
     * @return user-interface component associated with this action
     */
    public Component getComponent()
    {
        return _component;
    }

    /**
     * Adds a property change listener to this action.
     * @param listener Listener object, notified when a property of this action changes.
     */
    public void addPropertyChangeListener(PropertyChangeListener listener)
    {
        _actionImpl.addPropertyChangeListener(listener);
    }
    /** 
     * Returns the value associated with the specified key.
     * @param key The <code>String</code> that identifies the stored value
     * @return The value for the specified key, <code>null</code> if the key
     *      does not exist.
     * @see #putValue
     */
    public Object getValue(String key)
    {
        return _actionImpl.getValue(key);
    }

    /** 
     * Associates a key with the specified value.
     * @param key The <code>String</code> that identifies the
     *      stored value.
     * @param value An <code>Object</code> representing the
     *      value for the specified key.
     * @see #getValue
     */
    public void putValue(String key,Object value)
    {
        _actionImpl.putValue(key,value);
    }    

    /**
     * Removes a property change listener from this action.
     * @param listener Listener object to remove.
     */
    public void removePropertyChangeListener(PropertyChangeListener listener)
    {
        _actionImpl.removePropertyChangeListener(listener);
    }
       

    static Class actionListenerClass;   

    // ---------------------------------
    // ActionListener interface
    // ---------------------------------

    /**
     * Adds an ActionListener to be notified when this action is performed.
    */
    public void addActionListener(ActionListener listener)
    {
        if (this._listeners == null)
        {
            this._listeners = new EventListenerList();
        }
        this._listeners.add(actionListenerClass == null ? 
            (actionListenerClass = classForName("java.awt.event.ActionListener")) : 
                actionListenerClass,listener);
    }

    /**
     * Removes the specified ActionListener from this ActionNode
    */
    public void removeActionListener(ActionListener listener)
    {
        if (this._listeners == null)
        {
            return;
        }
        this._listeners.remove(actionListenerClass == null ? 
            (actionListenerClass = classForName("java.awt.event.ActionListener")) : 
                actionListenerClass,listener);
    }
    
    /**
    * Clears all actionListeners from this ActionNode
      */
    public void clearActionListeners()
    {
        if (this._listeners == null)
        {
            return;
        }

        EventListener listeners[] = this._listeners.getListeners(actionListenerClass == null ? 
            (actionListenerClass = classForName("java.awt.event.ActionListener")) : 
                actionListenerClass);
        for (int i = 0; i < listeners.length; i++)
        {
            removeActionListener((ActionListener)listeners[i]);
        }
    }

    public int getActionListenerCount()
    {
        if (this._listeners == null)
        {
            return 0;
        }
        else
        {
            return this._listeners.getListenerCount();
        }
    }

    /**
     * Sends a notification that an action has been performed.
    */
    public void fireActionPerformed()
    {
        ActionEvent evt = new ActionEvent(this,ActionEvent.ACTION_PERFORMED,null);
        this.actionPerformed(evt);
    }

    /**
     * Forwards the event to all registered action listeners.
    */
    public void actionPerformed(ActionEvent event)
    {
        if (this._listeners != null)
        {
            Object listeners[] = this._listeners.getListenerList();
            // Process the listeners last to first, notifying
            // those that are interested in this event
            for (int i = listeners.length-2; i>=0; i-=2) 
            {
                if (listeners[i]== (actionListenerClass == null ? 
                    (actionListenerClass = classForName("java.awt.event.ActionListener")) : 
                        actionListenerClass)) 
                {
                ((ActionListener)listeners[i+1]).actionPerformed(event);
                }
            }
        }
    }

    // ---------------------------------
    // Support functions
    // ---------------------------------

    // Returns a class for the string.
    static Class classForName(String className)
    {
        try
        {
            return Class.forName(className);
        }
        catch (ClassNotFoundException e)
        {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }
}
