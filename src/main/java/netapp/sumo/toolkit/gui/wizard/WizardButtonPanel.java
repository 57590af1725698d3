package netapp.sumo.toolkit.gui.wizard;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JRootPane;

import netapp.sumo.toolkit.gui.form.ButtonPanel;

/**
 * The WizardButtonPanel is the panel which houses the back, next, and cancel buttons.
 * This panel also needs reference to the Wizard for some of its methods.
 * This panel can be subclassed if custom buttons are needed in the wizard.
 */
public class WizardButtonPanel extends ButtonPanel implements ActionListener
{
    /**
     * Reference to Wizard
     */
    private Wizard  _parent;

    public final static String LABEL_BACK           = "< Back";
    public final static String LABEL_NEXT           = "Next >";
    public final static String LABEL_FINISH         = "Finish";
    public final static String LABEL_COMMIT         = "Commit";
    public final static String LABEL_CANCEL         = "Cancel";
    public final static String LABEL_EXECUTE        = "Execute";

    // Padding between the back and next buttons.
    private final static int BACK_NEXT_PADDING = 2;
    // Padding between the next and cancel buttons.
    private final static int CANCEL_PADDING = 12;

    /**
     * Back button
     */
    private JButton _backButton;
    /**
     * Next Button
     */
    private JButton _nextButton;
    /**
     * Cancel Button
     */
    private JButton _cancelButton;

    /**
     * Constructor.  Creates the buttons.
     * @param parent    the wizard hosting this panel
     */
    public WizardButtonPanel(Wizard parent)
    {
        super();
        _parent = parent;

        // A null background makes the panel and its buttons take their parent's color.
        // Wizard.createButtonPanel sets the panel's own color after construction.
        this.setBackground(null);

        _backButton = new JButton(LABEL_BACK);
        _nextButton = new JButton(LABEL_NEXT);
        _cancelButton = new JButton(LABEL_CANCEL);

        _backButton.addActionListener(this);
        _nextButton.addActionListener(this);
        _cancelButton.addActionListener(this);

        _backButton.setBackground(null);
        _nextButton.setBackground(null);
        _cancelButton.setBackground(null);

        // Every button starts disabled; the wizard enables them per page through setButtonStyle
        // whenever a page is shown.
        disableAllButtons();

        // Add buttons to the panel adding any and all padding
        addButton(_backButton);
        addPadding(BACK_NEXT_PADDING);
        addButton(_nextButton);
        addPadding(CANCEL_PADDING);
        addButton(_cancelButton);
        addPadding(CANCEL_PADDING);

        // NextThread turns off focusability for back and cancel while onNext runs, and
        // setDefaultButton turns off focusability for back. Both become focusable again only when
        // the next button gains focus.
        _nextButton.addFocusListener(new FocusAdapter()
        {
            public void focusGained(FocusEvent fe)
            {
                setButtonFocusability(true);
            }
        });
    }

    /**
     * Sets whether the back and cancel buttons are focusable.
     */
    protected void setButtonFocusability(boolean focusable)
    {
        _backButton.setFocusable(focusable);
        _cancelButton.setFocusable(focusable);
    } // setButtonFocusability

    /**
     * Set the enabled state of the back button
     *
     * @param    isEnabled    the state of the back button
     */
    public void setBackEnabled(boolean isEnabled)
    {
        _backButton.setEnabled(isEnabled);
    }

    /**
     * Set the enabled state of the next button
     *
     * @param    isEnabled    the state of the next button
     */
    public void setNextEnabled(boolean isEnabled)
    {
        _nextButton.setEnabled(isEnabled);
    }

    /**
     * Make the next button the default button of the root pane
     */
    void setDefaultButton()
    {
        JRootPane rootPane = this.getRootPane();
        _backButton.setFocusable(false);
        if (rootPane != null) {
            rootPane.setDefaultButton(_nextButton);
        }
    } // setDefaultButton

    /**
     * Set the enabled state of the cancel button
     *
     * @param    isEnabled    the state of the cancel button
     */
    public void setCancelEnabled(boolean isEnabled)
    {
        _cancelButton.setEnabled(isEnabled);
    }


    /**
     * Disables the back, next and cancel buttons.
     */
    private void disableAllButtons()
    {
        setNextEnabled(false);
        setBackEnabled(false);
        setCancelEnabled(false);
    } // disableAllButtons

    /**
     * @return   the enabled state of the back button
     */
    public boolean isBackEnabled()
    {
        return _backButton.isEnabled();
    } // isBackEnabled

    /**
     * @return   the enabled state of the next button
     */
    public boolean isNextEnabled()
    {
        return _nextButton.isEnabled();
    } // isNextEnabled

    /**
     * @return   the enabled state of the cancel button
     */
    public boolean isCancelEnabled()
    {
        return _cancelButton.isEnabled();
    } // isCancelEnabled

    /**
     * Set the label of the next button to the user specified label
     *
     * @param   label   the text whose label is requested
     */
    public void setNextButtonLabel(String label)
    {
        // The label also decides what the next button does, since actionPerformed dispatches on
        // the button text.
        _nextButton.setText(label);
    } // setNextButtonLabel


    /**
     * Implementation of the interface that makes the button panel
     * active and behave appropriately
     */
    public void actionPerformed(ActionEvent evt)
    {
        // The action command defaults to the button text. The fixed labels are tested before the
        // next button's current text, so a next label of Finish, Commit or Execute routes to
        // onFinish or onCommit, and any other label routes to onNext. All buttons are disabled
        // first to block repeated clicks; they return only when the wizard restyles them for the
        // page it shows or restores.
        String command = evt.getActionCommand();
        // Disable all the buttons to prevent any interaction by the user
        this.disableAllButtons();

        // Action based on the type of button
        if (LABEL_BACK.equals(command))
        {
                this._parent.onBack();
        }
        else if (LABEL_CANCEL.equals(command))
        {
            this._parent.onCancel();
        }
        // The commit and execute buttons are both handled as a commit
        else if (LABEL_COMMIT.equals(command) ||
                 LABEL_EXECUTE.equals(command))
        {
            this._parent.onCommit();
        }
        else if (LABEL_FINISH.equals(command))
        {
            this._parent.onFinish();
        }
        else if (this._nextButton.getText().equals(command))
        {
            this._parent.onNext();
        }
    } // actionPerformed


    /**
     * For testing purposes only.
     *
     * @param   args    the arguments from the command line
     */
    public static void main(String[] args)
    {
        JFrame f = new JFrame();
        f.setSize(600, 200);

        WizardButtonPanel wbp = new WizardButtonPanel(null);
        wbp.finish();

        f.getContentPane().add(wbp);


        f.setVisible(true);
    } // main
}
