package netapp.sumo.toolkit.gui.wizard;

import javax.swing.JPanel;

import netapp.sumo.toolkit.validate.ValidationException;

/**
 * Abstract base class for wizard pages.
 * Subclasses of WizardPage should implements its required abstract methods, and
 * can override its other methods as needed.
 */
public abstract class WizardPage extends JPanel
{
    /**
     * Reference back to Wizard which hosts pages
     */
    private Wizard _wizard;


    /**
     * The constructor of a wizard page
     */
    public WizardPage()
    {
    } // WizardPage

    /**
     * Set the wizard hosting this page
     *
     * @param   wizard  the wizard to host this page
     */
    protected final void setWizard(Wizard wizard)
    {
        // The wizard's page cache calls this just before layoutPage, once per page class.
        this._wizard = wizard;
    } // setWizard


    /**
     * Accessor for the wizard hosting this page
     *
     * @return  the wizard hosting this page
     */
    public final Wizard getWizard()
    {
        // This is null until the page has passed through the wizard's cache, so it cannot be used
        // from the constructor.
        return _wizard;
    } // getWizard


    /**
     * layoutPage will be invoked when a page is first
     * created in the wizard flow.  Messy business logic
     * should be avoided in this method as the time it takes
     * perform the method is directly proportional to the
     * wait time of the user.
     */
    public abstract void layoutPage();


    /**
     * onEntry is invoked on the page immediately after it
     * is set as the current page within the wizard.  No
     * business logic should be maintained in this page.
     */
    public abstract void onEntry();


    /**
     * onReturn will be invokes as the page is current in the
     * wizard flow and the user has selected to return to
     * this page.  Business logic can be maintained in this method.
     * The base class method does nothing based on the assumption
     * that typically when the user selected to return to this
     * page, the state of the page is already correctly shown.
     */
    public void onReturn()
    {
    }


    /**
     * onCancel is invoked on the current page when the user has selected
     * to cancel the flow.  Business logic can be maintained in this
     * method.  The message of a ValidationException thrown by this
     * method is shown to the user.
     *
     * @exception   ValidationException     the action is not valid and must be corrected.
     */
    public void onCancel() throws ValidationException
    {
    }


    /**
     * onNext is invoked on the current page when the wizard moves on to
     * the next page.  Business logic can be maintained in this method.
     * It is invoked on a non-AWT thread.
     *
     * @return  the next page to display
     * @exception   ValidationException     the action is not valid and must be corrected.
     */
    public abstract WizardPage onNext() throws ValidationException;


    /**
     * Indicates whether the back button is enabled for this page
     *
     * @return  the state of the back button
     */
    abstract boolean isBackEnabled();


    /**
     * Indicates whether the cancel button is enabled for this page
     *
     * @return  the state of the cancel button
     */
    abstract boolean isCancelEnabled();


    /**
     * Indicates whether the next button is enabled for this page
     *
     * @return  the state of the next button
     */
    abstract boolean isNextEnabled();


    /**
     * Indicates the label of the next button for this page
     *
     * @return  the label of the next button
     */
    abstract String getNextButtonLabel();

    /**
     * Indicates whether the page should be surrounded with a scrollable panel.
     * Defaults to false.
     *
     * @return whether the page should be surrounded with a scrollable panel.
     */
    public boolean isScrollable() {
        return false;
    }
} // netapp.sumo.toolkit.gui.wizard.WizardPage
