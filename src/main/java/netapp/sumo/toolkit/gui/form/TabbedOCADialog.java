package netapp.sumo.toolkit.gui.form;

import javax.swing.JComponent;
import javax.swing.JFrame;

/**
 * base class for simple config dialogs whose content is organized in tabs
 * one component of the dialog, a panel containing OK, APPLY, and CANCEL buttons
 * This is really intended to be a shortcut so all of the code does not have to
 * be reproduced.  Due to the lack of multiple implementation inheritance in Java
 * this cannot be a subclass of LayoutPanel.
 */
public abstract class TabbedOCADialog extends OCADialog
{
    private TabbedHelper _helper;

    public TabbedOCADialog(JFrame owner)
    {
        // super() runs layoutDialog() and getButtonPanel() before _helper is assigned, so neither
        // may use it.
        super(owner);
        _helper = new TabbedHelper(this);
    }

    // override
    protected ButtonPanel getButtonPanel()
    {
        // OCDialog's setEnabledOk and setEnabledCancel cast this panel to OCButtonPanel.
        return new OCAButtonPanel(this);
    }


    public void addTab(String title, JComponent component)
    {
        _helper.addTab(title, component);
    }

    public abstract void display();
}
