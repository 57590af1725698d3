package netapp.sumo.toolkit.gui;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.KeyboardFocusManager;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.ArrayList;

import javax.swing.JMenuBar;
import javax.swing.JToolBar;
import javax.swing.SwingUtilities;

import netapp.sumo.toolkit.gui.action.ActionModel;
import netapp.sumo.toolkit.gui.action.ActionModelProvider;
import netapp.sumo.toolkit.gui.action.ActionModelUpdater;
import netapp.sumo.toolkit.gui.action.ActionProvider;

/**
 * A component that represents a SUMO main window.
 * @see SFrame
 */
public abstract class SBrowser extends SFrame implements ActionModelProvider, ActionModelUpdater
{
    private ActionModel _actionModel;
    private Component _component;
    private SStatusBar _statusBar;
    private PropertyChangeListener _focusListener;

    /** 
     * Given a component attempt to set the status text of a browser
     * if possible.
     *
     * @param component The component used to search for a browser parent.
     * @param text The text to set the browser to.
     */
    public static void setStatusBarText(Component component, String text) {
        // This walks up the parents to the nearest SBrowser. The call does nothing if there is no
        // such ancestor or no status bar.
        SBrowser browser = (SBrowser)SwingUtilities.getAncestorOfClass(loadClass("netapp.sumo.toolkit.gui.SBrowser"), component);
        if (browser == null) {
            return;
        }

        SStatusBar bar = browser.getStatusBar();
        if (bar == null) {
            return;
        }

        bar.setStatusText(text);
    }

    /**
     * Create a browser and set up a focus listener to ensure actions get updated.
     */
	public SBrowser()
	{
		super();
        // The focus manager is global, so this fires for focus changes in every window. It is
        // registered while the browser is displayable, from addNotify to removeNotify (dispose).
        _focusListener = new PropertyChangeListener() {
                public void propertyChange(PropertyChangeEvent event) {
                    // The new owner is null when focus leaves the application.
                    Component focusOwner = (Component)event.getNewValue();
                    // Only a focus change inside this browser refreshes its actions.
                    if (focusOwner != null && isAncestorOf(focusOwner)) {
                        updateActions();
                    }
                }
            };
        // This makes getStatusBar non-null unless a caller later sets null.
        setStatusBar(new SStatusBar());
	}

    public void addNotify()
    {
        super.addNotify();
        KeyboardFocusManager.getCurrentKeyboardFocusManager().addPropertyChangeListener("permanentFocusOwner", _focusListener);
    }

    public void removeNotify()
    {
        KeyboardFocusManager.getCurrentKeyboardFocusManager().removePropertyChangeListener("permanentFocusOwner", _focusListener);
        super.removeNotify();
    }

	public ActionModel getActionModel()
	{
        return _actionModel;
	}

	public void setActionModel (ActionModel actionModel)
	{
	    _actionModel = actionModel;
	}

    /**
     * Set the menubar for this browser.
     */
    public void setMenuBar (JMenuBar menuBar)
    {
        setJMenuBar(menuBar);
    }

    /**
     * Set the toolbar for this browser.
     */
    public void setToolBar (JToolBar toolBar)
    {
        getContentPane().add(toolBar, BorderLayout.NORTH);
    }

    /** 
     * Set the statusBar for this browser.
     */
    public void setStatusBar (SStatusBar statusBar) {
        // The old bar is removed first, so at most one status bar sits in SOUTH. Passing null just
        // removes it.
        if (_statusBar != null) {
            getContentPane().remove(_statusBar);
        }
        _statusBar = statusBar;
        if (_statusBar != null) {
            getContentPane().add(_statusBar, BorderLayout.SOUTH);
        }
    }

    /**
     * Get the status bar for this browser
     */
    public SStatusBar getStatusBar() {
        return _statusBar;
    }

    /**
     * Set the component for this browser.
     */
    public void setComponent (Component component) 
    {
        if (_component != null) {
            getContentPane().remove(_component);
        }       
        _component = component;
        // With no constraint, BorderLayout places the component in CENTER.
        getContentPane().add(_component);  
        // Actions are refreshed so they match the new component.
        updateActions();
    }

    public void updateActions() {
        // Without an action model, or when the component is not an ActionProvider, nothing is
        // updated.
        if (_actionModel != null && _component instanceof ActionProvider) {
            ArrayList list = new ArrayList();
            ((ActionProvider)_component).getDynamicActions(list);
            _actionModel.updateActions(list);
            repaint();
        }
    }

    //Utility method which resolves Class names to actual Class instances.
    static Class loadClass(String name) {
        try {
            return Class.forName(name);
        } catch (ClassNotFoundException ex) {
            throw new NoClassDefFoundError(ex.getMessage());
        }
    }

}
