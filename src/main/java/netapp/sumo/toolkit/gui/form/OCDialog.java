package netapp.sumo.toolkit.gui.form;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;

import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JRootPane;
import javax.swing.KeyStroke;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

import netapp.sumo.toolkit.gui.SDialog;
import netapp.sumo.toolkit.gui.form.field.Field;
import netapp.sumo.toolkit.gui.util.Dialog;
import netapp.sumo.toolkit.util.Validate;
import netapp.sumo.toolkit.validate.ValidationException;

/**
 * OCDialog is an advanced dialog with an Ok button and a Cancel button.
 * No changes to this dialog are applied until Ok is clicked.
 */
public abstract class OCDialog extends SDialog implements WindowListener
{
    /* start fields managed by constructor */
    private PaddedPanel _topPanel;
    protected ButtonPanel _buttonPanel;
    /* end fields managed by constructor */

    private boolean      _isCanceled;
    protected boolean    _hasPendingChanges = false;
    protected ChangeListener _changeListener;

    /**
     * The dialog is modal. Overridden getDialogTitle() and getButtonPanel() run inside this
     * constructor, before any subclass field is initialized, so overrides must not depend on
     * subclass state.
     */
    public OCDialog(JFrame frame)
    {
        super(frame, true);
        setTitle(getDialogTitle());
        setResizable(false);
        layoutDialog();
        // The X button must not hide the dialog directly. windowClosing() routes it through the
        // cancel thread, so onCancel() runs first.
        setDefaultCloseOperation(DO_NOTHING_ON_CLOSE);
        addWindowListener(this);

        // This listener is created after layoutDialog(), so it is still null while the button
        // panel is being built.
        _changeListener = new ChangeListener(){
                public void stateChanged(ChangeEvent e){
                    setHasPendingChanges(true);
                }
            };
    }


    /**
     * Returns the panel where the top-half of the dialog should be constructed.
     * This is the real inner panel.
     */
    protected JPanel getTopPanel()
    {
        // Subclasses build into the inner panel, not the padded wrapper.
        return _topPanel.getInnerPanel();
    }

    protected void showErrorDialog(Exception error)
    {
        // The flag is set only after onCancel() returns, and cleared when the dialog is shown again.
        if (_isCanceled){
            // when dialog is canceled you can have spurious errors that are unrelated
            return;
        }

        // A null or blank message falls back to toString(), which at least includes the exception
        // class.
        String errorMessage = error.getMessage();
        if (Validate.isNullOrBlank(errorMessage)){
            errorMessage = error.toString();
        }
        Dialog.showErrorDialog(this, getDialogTitle(), errorMessage);
    }

    // default implementation is to do nothing
    protected void onCancel()throws ValidationException
    {
    }

    /** Clears the canceled flag each time the dialog is shown, so a new showing reports its errors. */
    public void setVisible(boolean b)
    {
        if (b){
            _isCanceled = false;
        }
        super.setVisible(b);
    }

    /**
     * This only constructs the thread object; no reference to it is kept here.
     */
    void startCancelThread()
    {
        new CancelThread(this);
    }

    static class CancelThread extends DialogButtonThread
    {
        private final OCDialog dialog;

        CancelThread(OCDialog dialog)
        {
            super(dialog);
            this.dialog = dialog;
        }

        /**
         * onCancel() runs first. If it throws, the canceled flag stays false and the dialog stays
         * visible.
         */
        void buttonHandler() throws ValidationException
        {
            _dialog.onCancel();
            _dialog._isCanceled = true;
            _dialog.setVisible(false);
        }
    }

    /**
     *  Sets up a flag that specifies whether there are any pending (uncommitted) changes to the setup.
     *  The flag is necessary to tell the difference between the case where an error occurs
     *  and nothing has changed, and the case where something has changed and
     *  there was an error in committing the change.
     */
    protected void setHasPendingChanges(boolean hasPending)
    {
        _hasPendingChanges = hasPending;
    }

    protected boolean hasPendingChanges()
    {
        return _hasPendingChanges;
    }


    /**
     * This method is inteded to be overridden by subclasses to
     * have behaviour other than the default implementation of
     * performing saveSettings().
     * Default implementation is as follows -
     * if hasPendingChanges() returns true then saveSettings() is called
     * and setHasPendingChanges(false) is called.  After that
     * the dialog is hidden.
     *
     * If the validation of the fields or saving settings fails
     * an Exception should be thrown.
     */
    protected void onOk() throws ValidationException
    {
        // With nothing pending, saveSettings() is skipped entirely. The flag is cleared only after
        // a successful save, so a failed save leaves the changes pending.
        if (hasPendingChanges()){
            saveSettings();
            setHasPendingChanges(false);
        }
    }


    void startOkThread()
    {
        new OkThread(this);
    }

    /**
     * Calls onOk() and if that succeeds it hides the dialog.
     */
    static class OkThread extends DialogButtonThread
    {
        private final OCDialog dialog;

        OkThread(OCDialog dialog)
        {
            super(dialog);
            this.dialog = dialog;
        }

        /**
         * If onOk() throws, the hide below is never reached and the dialog stays open.
         */
        void buttonHandler() throws ValidationException
        {
            _dialog.onOk();
            _dialog.setVisible(false);
        }
    }


    /**
     * Saves the settings of the dialog; called by the default onOk()
     * when there are pending changes.
     * If there are any problems the method should throw a ValidationException
     * with the appropriate error message.
     */
    protected abstract void saveSettings() throws ValidationException;

    /*
    *  WARNING: All layout should be contained to this dialog
    * so more powerful "public"  layout operations such as
    * split panel layout should be made private to avoid
    * confusing the developer with too many choices
    */

    private void layoutDialog()
    {
        // Each component takes a whole grid row (REMAINDER), stacking the top panel over the
        // buttons. Only the top panel has weight, so it absorbs all extra space.
        GridBagConstraints gcons;
        GridBagLayout layout = new GridBagLayout();
        getContentPane().setLayout(layout);

        _topPanel = new PaddedPanel();
        gcons = new GridBagConstraints();
        gcons.fill = GridBagConstraints.BOTH;
        gcons.gridwidth = GridBagConstraints.REMAINDER;
        gcons.weightx = 1.0;
        gcons.weighty = 1.0;
        layout.setConstraints(_topPanel, gcons);
        getContentPane().add(_topPanel);

        // The overridable getButtonPanel() is called from the constructor.
        _buttonPanel = getButtonPanel();
        gcons = new GridBagConstraints();
        gcons.fill = GridBagConstraints.HORIZONTAL;
        gcons.gridwidth = GridBagConstraints.REMAINDER;
        layout.setConstraints(_buttonPanel, gcons);
        getContentPane().add(_buttonPanel);
    }

    /**
     * Classes that extend this should overrride this if a different
     * button panel is desired
     */
    protected ButtonPanel getButtonPanel()
    {
        return new OCButtonPanel(this);
    }

    /**
     * Disables the buttons so they won't interfere
     * with the potential to receive user actions.
     */
    void disableButtons()
    {
        // Both setters cast the button panel to OCButtonPanel. Any other ButtonPanel type from
        // getButtonPanel() throws ClassCastException here.
        setEnabledOk(false);
        setEnabledCancel(false);
    }

    /**
     * Enables the buttons.
     * @see #disableButtons
     */
    void enableButtons()
    {
        setEnabledOk(true);
        setEnabledCancel(true);
    }


    protected void setEnabledOk(boolean enabled)
    {
        ((OCButtonPanel)_buttonPanel).setEnabledOk(enabled);
    }

    protected void setEnabledCancel(boolean enabled)
    {
        ((OCButtonPanel)_buttonPanel).setEnabledCancel(enabled);
    }

    protected abstract String getDialogTitle();

    /**
     * Setup ESC as Cancel and ENTER as OK for the dialog
     */
    protected JRootPane createRootPane() {
        // Escape takes the same path as the Cancel button.
        ActionListener cancelListener = new ActionListener() {
                public void actionPerformed(ActionEvent e) {
                    startCancelThread();
                }
            };

        // JDialog calls createRootPane() during its own construction, before _buttonPanel exists.
        // The returned listener reads _buttonPanel only when Enter is pressed.
        ActionListener okListener = getReturnActionListener();
        KeyStroke escapeStroke =
            KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0);

        JRootPane rootPane = new JRootPane();
        // WHEN_IN_FOCUSED_WINDOW makes the keys work whichever child component has focus.
        rootPane.registerKeyboardAction(
            cancelListener,
            escapeStroke,
            JComponent.WHEN_IN_FOCUSED_WINDOW);
         rootPane.registerKeyboardAction(
            okListener,
             KeyStroke.getKeyStroke(KeyEvent.VK_ENTER, 0),
             JComponent.WHEN_IN_FOCUSED_WINDOW);
        return rootPane;
    }

    protected OCActionListener getReturnActionListener()
    {
            return new OCActionListener();
    }

    class OCActionListener implements ActionListener
    {
        public void actionPerformed(ActionEvent e) {

            OCButtonPanel panel = (OCButtonPanel)_buttonPanel;

            // Enter cancels when OK is disabled or the Cancel button has focus. Otherwise it
            // behaves as OK.
            if (!panel.isOkEnabled() || panel._cancelButton.hasFocus()){
                startCancelThread();
            }
            else{
                startOkThread();
            }
        }
    }


    /**
     * Any change in the field marks the dialog as having pending changes, so the default onOk()
     * will call saveSettings().
     */
    protected void enableApplyOnChange(Field field)
    {
        field.addChangeListener(_changeListener);
    }

    //*****************************************************
    // WindowListener implementation
    //*****************************************************

    public void windowActivated(WindowEvent e)
    {
    }

    public void windowDeactivated(WindowEvent e)
    {
    }

    public void windowIconified(WindowEvent e)
    {
    }

    public void windowDeiconified(WindowEvent e)
    {
    }

    public void windowOpened(WindowEvent e)
    {
    }

    /**
     * If user clicks the X in the dialog (different from the
     * cancel button the cancel action is invoked.
     */
    public void windowClosing(WindowEvent e)
    {
        // The X button takes the same path as the Cancel button.
        startCancelThread();
    }

    public void windowClosed(WindowEvent e)
    {
    }
}
