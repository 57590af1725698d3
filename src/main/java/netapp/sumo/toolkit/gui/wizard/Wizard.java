package netapp.sumo.toolkit.gui.wizard;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.lang.reflect.InvocationTargetException;
import java.util.Hashtable;
import java.util.ListIterator;
import java.util.Map;
import java.util.Stack;

import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JSeparator;
import javax.swing.SwingUtilities;

import netapp.sumo.toolkit.event.SumoLog;
import netapp.sumo.toolkit.gui.SDialog;
import netapp.sumo.toolkit.gui.SFrame;
import netapp.sumo.toolkit.gui.util.Dialog;
import netapp.sumo.toolkit.gui.util.GlassPane;
import netapp.sumo.toolkit.validate.ValidationException;
import netapp.sumo.toolkit.validate.ValidationHandledException;

/**
 * The Wizard class is the pop-up window (Dialog).  Navigation of pages is
 * controlled by WizardPages themselves.
 */
public abstract class Wizard extends SDialog
{
    private boolean                 _isFinished = false;
    /**
     * Reference to the currently displayed WizardPage.
     */
    WizardPage                      _currentPage;
    /**
     * Flag tracking whether current page is a ProgressBarWizardPage
     */
    private boolean                 _isProgressBarWizardPage;
    /**
     * The panel which houses the WizardPages.
     */
    private JPanel                  _pagePanel;
    /**
     * The button panel.  Contains the back, next, and cancel buttons.  Also contains
     * subclass custom buttons.
     */
    private WizardButtonPanel       _buttonPanel;
    /**
     * The stack is used to store history of visited pages.
     * This stack does NOT contain the current page.
     */
    private Stack                   _backPages              = new Stack();
    /**
     * Cache of WizardPages
     */
    private Map                     _pageCache              = new Hashtable();
    /**
     * Flag to track whether the wizard has been closed.
     */
    private boolean                 _isClosed;

    public final static Color WIZARD_BEIGE = new Color(236, 233, 216);

    private static final int INITIAL_WIDTH  = 500;
    private static final int INITIAL_HEIGHT = 390;

    private static final String VALIDATION_ERROR_TITLE = "Validation Error";

    private static final String WARNING_TITLE = "Cancel Wizard";
    private static final String WARNING_MSG = "Close the wizard ?";

    /**
     * Constructor.
     * @param frame   The parent SFrame for the dialog.
     */
    public Wizard(SFrame frame)
    {
        // The title passed here is null; setTitle(getTitle()) in initializeCommonSettings supplies
        // the real one. With isModal false, setVisible returns at once instead of blocking.
        this(frame, null, false);
        setVisible(true);
    }

    /**
     * Constructor.
     * @param frame     The parent SFrame for the dialog.
     * @param title     The title of the wizard dialog.
     * @param isModal   Boolean flag to indicate whether wizard is modal or not.
     */
    public Wizard(SFrame frame, String title, boolean isModal)
    {
        super(frame, title, isModal);
        // This runs getTitle, createButtonPanel and getWelcomeWizardPage from within the
        // constructor. Subclass overrides of these therefore run before the subclass's own field
        // initializers and must not depend on its instance fields.
        initializeCommonSettings();
    } // Wizard constructor

    /**
     * Constructor.
     * @param parent    The parent JDialog for the dialog.
     * @param title     The title of the wizard dialog.
     * @param isModal   Boolean flag to indicate whether wizard is modal or not.
     */
    public Wizard(JDialog parent, String title, boolean isModal)
    {
        super(parent, title, isModal);
        initializeCommonSettings();
    } // Wizard constructor

    /**
     * Setup common defaults.  (This method is called by the constructors.)
     */
    private void initializeCommonSettings()
    {
        setUndecorated(false);
        // Closing the window must not dispose the dialog directly. It goes through onCancel so the
        // current page can object, or the user can confirm.
        setDefaultCloseOperation(JDialog.DO_NOTHING_ON_CLOSE);
        addWindowListener(
            new WindowAdapter()
            {
                public void windowClosing(WindowEvent e)
                {
                    onCancel();
                }
            });
        // getTitle is the subclass override, so this replaces whatever title was given to the
        // super constructor.
        setTitle(getTitle());

        // Initialize GUI components
        initializeComponents();
    } // initializeCommonSettings


    /**
     * @return The initial size of the wizard dialog window.
     */
    public Dimension getInitialSize()
    {
      return new Dimension(INITIAL_WIDTH, INITIAL_HEIGHT);
    }

    /**
     * @return Boolean flag to indicate whether the user has finished this wizard.
     */
    public final boolean isFinished()
    {
        return _isFinished;
    } // isFinished

    /**
     * All wizards must define their starting page.
     * @return The starting WizardPage for this wizard.
     */
    public abstract WelcomeWizardPage getWelcomeWizardPage();
    /**
     * All wizards must define their finishing page.
     * @return The finishing WizardPage for this wizard.
     */
    public abstract FinishWizardPage getFinishWizardPage();
    /**
     * All wizards must define their title.
     * @return The title of the wizard.
     */
    public abstract String getTitle();

    /**
     * Create the panel that holds the wizard pages.
     */
    private void createPagePanel()
    {
        _pagePanel = new JPanel(new GridLayout());
    } // createPagePanel


    /**
     * Create the button panel that holds the navigation and custom buttons.  This
     * method can be overridden to create a customized panel.
     */
    protected void createButtonPanel()
    {
        _buttonPanel = new WizardButtonPanel(this);
        _buttonPanel.setBackground(WIZARD_BEIGE);
    } // createButtonPanel

    public WizardButtonPanel getButtonPanel()
    {
        return _buttonPanel;
    } // getButtonPanel

    public void setButtonPanel(WizardButtonPanel buttonPanel) {
        _buttonPanel = buttonPanel;
    } // setButtonPanel

    /**
     * The cornerstone method for this class.  Layout the panels in the dialog
     * window.
     */
    private void initializeComponents()
    {
        // NextThread casts the glass pane to GlassPane, so any replacement must keep that type.
        setGlassPane(new GlassPane());

        // The page panel
        createPagePanel();
        // The button panel
        createButtonPanel();
        _buttonPanel.finish();

        // The content pane
        GridBagLayout       gb = new GridBagLayout();
        // Overall container
        getContentPane().setLayout(gb);
        // Sets the constraints of the component
        GridBagConstraints  gc = new GridBagConstraints();

        // Set contents of page panel
        gc.anchor  = GridBagConstraints.NORTH;
        // Each component ends its row (REMAINDER), which stacks the page panel, the separator and
        // the buttons vertically. Only the page panel has weighty 1, so it takes all extra height
        // when the dialog is resized.
        gc.gridwidth = GridBagConstraints.REMAINDER;
        gc.weightx  = 1;
        gc.weighty  = 1;
        gc.fill     = GridBagConstraints.BOTH;

        gb.setConstraints(_pagePanel, gc);
        getContentPane().add(_pagePanel);


        // Horizontal Separator
        JSeparator horizontalSeparator = new JSeparator(JSeparator.HORIZONTAL);

        gc = new GridBagConstraints();
        gc.gridwidth = GridBagConstraints.REMAINDER;
        gc.fill      = GridBagConstraints.HORIZONTAL;
        gc.weightx   = 1.0;
        gc.weighty   = 0;

        gb.setConstraints(horizontalSeparator, gc);
        getContentPane().add(horizontalSeparator);


        gc = new GridBagConstraints();

        // Set contents of button panel
        gc.anchor     = GridBagConstraints.SOUTH;
        gc.gridwidth  = GridBagConstraints.REMAINDER;
        gc.gridheight = GridBagConstraints.REMAINDER;
        gc.fill       = GridBagConstraints.HORIZONTAL;
        gc.weightx    = 1.0;
        gc.weighty    = 0;
        gb.setConstraints(_buttonPanel, gc);

        // Add the button panel
        getContentPane().add(_buttonPanel);

        // Render the first wizard page (the one provided by this wizard)
        setCurrentPage(getCachePage(getWelcomeWizardPage()), true);

        // The welcome page is shown just above, only after both panels exist, because
        // setCurrentPage fills _pagePanel and styles _buttonPanel.
        this.setResizable(true);
        this.setSize(getInitialSize());

    } // initializeComponents

    /**
     * Handle the cancel event
     */
    final void onCancel()
    {
        // A page's onCancel can stop the close: any ValidationException skips the confirmation
        // question. A ValidationHandledException means the page already informed the user, so no
        // error dialog is shown for it here.
        boolean onCancelException = false;

        try
        {
            _currentPage.onCancel();
        }
        catch (ValidationHandledException e)
        {
            onCancelException = true;
        }
        catch (ValidationException ve)
        {
            onCancelException = true;
            Dialog.showErrorDialog(this, VALIDATION_ERROR_TITLE, ve.getMessage());
        }

        if (onCancelException)
        {
            handleExceptionalCancel();
        }
        else
        {
            handleNonExceptionalCancel();
        }
    } // onCancel

    /**
     * Executes extraordinary actions to undo the last thing this wizard did.
     */
    protected void handleExceptionalCancel()
    {
        // Only back if on a ProgressBarWizardPage
        if (_isProgressBarWizardPage)
        {
            // This pops the back stack, so the page before the progress bar page is shown again
            // through onReturn. The progress bar page leaves the history.
            onBack();
        }
        else
        {
            // Restore the buttons that actionPerformed disabled
            setButtonStyle(_currentPage);
        }
    } // handleExceptionalCancel


    /**
     * Updates the state of the wizard dependant on the input from the user.
     */
    protected void handleNonExceptionalCancel()
    {
        int nonExceptionalCancelResult = JOptionPane.showConfirmDialog(
                                                this,
                                                WARNING_MSG,
                                                WARNING_TITLE,
                                                JOptionPane.YES_NO_OPTION);

        // If the user selects yes to cancel the wizard
        if (nonExceptionalCancelResult == JOptionPane.YES_OPTION)
        {
            // On Yes the dialog closes. On No the buttons are restyled from the current page,
            // because actionPerformed disabled them all before calling onCancel.
            closeDown();
        }
        else
        {
            // Restore the button set
            setButtonStyle(_currentPage);
        }
    } // handleNonExceptionalCancel


    /**
     * Handle the commit event.
     * Convenience method used so as to differentiate between the finish and commit buttons.
     */
    final void onCommit()
    {
        onNext();
    } // onCommit

    /**
     * Hide and dispose of the wizard dialog
     */
    private void closeDown()
    {
        // This is set on finish as well, so it means "closed"; only _isFinished tells finish from
        // cancel. NextThread reads it to skip dialogs and page updates once the dialog is gone.
        _isClosed = true;
        setVisible(false);
        dispose();
    } // closeDown

    /**
     * Handle the finish event
     */
    final void onFinish()
    {
        _isFinished = true;
        closeDown();
    } // onFinish


    /**
     * Handle the back event
     */
    protected void onBack()
    {
        // Stack.pop throws EmptyStackException when there is no earlier page, so callers rely on
        // the page having history. The current page is not saved, and because it leaves the stack,
        // a later onNext may lead to it again.
        setCurrentPage((WizardPage) _backPages.pop(), false);
    } // onBack

    /**
     * Get the back pages of the wizard.
     *
     * @return the {@link Stack} of pages in the wizard in the order in which they were selected by
     * the user.
     */
    protected Stack getBackPages() {
        // This is the live history, not a copy: pushing or popping here changes where Back goes
        // and what addPageToStack rejects.
        return _backPages;
    } // getBackPages

    /**
     * Handle the next event
     */
    final void onNext()
    {
        // The heart of the wizard is this thread
        new NextThread(this);
    } // onNext

    /**
     * The thread for onNext.
     *
     * The thread asks the current page for the next page and displays it.  The wait
     * cursor is only shown when the current page is NOT a ProgressBarWizardPage.
     * When the next page IS a ProgressBarWizardPage, the thread starts another
     * onNext once it has finished, so that the flow keeps moving through the
     * progress bar pages.
     */
    static class NextThread extends Thread
    {
        /**
         * The glass pane of the wizard
         * Used to block input onto the pane during processing
         */
        GlassPane _glassPane;
        /**
         * The wizard hosting this thread
         */
        private final Wizard _wizard;

        /**
         * The constructor starts the thread itself, so each onNext call runs the page's onNext off
         * the event dispatch thread. The caller regains control before the next page is chosen.
         */
        NextThread(Wizard wizard)
        {
            _wizard = wizard;
            _glassPane = (GlassPane) wizard.getGlassPane();
            start();
        }

        /**
         * Start up wait cursor
         */
        private void startBusy()
        {
            _glassPane.setWaitCursorVisible(true);
        } // startBusy

        /**
         * Shut down wait cursor
         */
        private void endBusy()
        {
            _glassPane.setWaitCursorVisible(false);
        } // endBusy

        /**
         * The thread for next event
         */
        public void run()
        {
            WizardPage nextPage = null;
            // True means the wait cursor is shown, which happens only when the current page is not
            // a ProgressBarWizardPage. The finally block reads it so the cursor is turned off only
            // if it was turned on.
            boolean    showWaitCursor = true;

            // If the page's onNext returns null, getCachePage fails with NullPointerException,
            // which lands in the generic catch. If a page of the returned class is already cached,
            // the cached instance is shown instead of the returned one. WizardFlowError is an
            // Error, so no catch below handles it; it leaves run after the finally block.
            try
            {
                // No wait cursor while on a ProgressBarWizardPage
                if (_wizard._isProgressBarWizardPage)
                {
                    showWaitCursor = false;
                }

                // Indicate waiting
                if (showWaitCursor)
                {
                    startBusy();
                }

                // Turn off button focusability
                _wizard._buttonPanel.setButtonFocusability(false);

                // Allow the current page to AFFECT next steps
                nextPage = _wizard.getCachePage(_wizard._currentPage.onNext());

                // No exceptions, visit the next page
                _wizard.addPageToStack(_wizard._currentPage, nextPage);
                // The old page is pushed before the new one is shown, so a WizardFlowError leaves
                // the current page displayed and the stack unchanged.
                _wizard.setCurrentPage(nextPage, true);
            }
            catch (ValidationHandledException vhe)
            {
                // Do nothing, as the validation call would have handled reporting the error to the user.
                // just return the current page be in a ready state for the user to make the required action
                if (_wizard._isClosed) return;
                // Showing the same page again with isEntry false calls onReturn and restores the
                // buttons that actionPerformed disabled.
                _wizard.setCurrentPage(_wizard._currentPage, false);
            }
            catch (ValidationException ve)
            {
                // The dialog may have been closed while onNext ran. In that case no dialog or page
                // update follows.
                if (_wizard._isClosed) return;
                Dialog.showErrorDialog(_wizard, VALIDATION_ERROR_TITLE, ve.getMessage());
                _wizard.setCurrentPage(_wizard._currentPage, false);
            }
            catch (Exception e)
            {
                // The error is logged even when the wizard has already been closed, unlike the
                // validation cases.
                SumoLog.logError(e);
                if (_wizard._isClosed) return;
                Dialog.showErrorDialog(_wizard, "Application Error", e.toString());
                _wizard.setCurrentPage(_wizard._currentPage, false);
            }
            finally
            {
                if (showWaitCursor)
                {
                    endBusy();
                }
            }

            // nextPage is null only if the page's onNext or getCachePage threw. When the new page
            // is a ProgressBarWizardPage, a further NextThread starts at once, one thread per
            // page, so a chain of such pages runs without any clicks.
            if (nextPage == null)
            {
                // nextPage is null when moving to the next page failed.
                if (_wizard._isProgressBarWizardPage)
                {
                    // A failing ProgressBarWizardPage returns to the previous page.
                    _wizard.onBack();
                }
            }
            else if (nextPage instanceof ProgressBarWizardPage)
            {
                // ProgressBarWizardPages move on to their next page by themselves.
                _wizard.onNext();
            }
        } // run
    }


    /**
     * Add the visited page to the stack.
     *
     * @param   currentPage        the page visited.
     * @param   nextPage           the page being visited.
     *
     * @exception   WizardFlowError    the nextPage would not be able to return to currentPage
     *                             due to wizard flow corruption.
     */
    private void addPageToStack(WizardPage currentPage, WizardPage nextPage)
    {
        // Get the class names of the pages to add to the stack
        String nextPageClassName    = nextPage.getClass().getName();
        // Pages are compared by class name, not by instance. For example, with Welcome and A on
        // the stack and B current, returning a new A instance, or another B, throws
        // WizardFlowError.
        String currentPageClassName = currentPage.getClass().getName();

        // We only allow returning to the previous page i.e. we do not allow the current
        // page to be pushed onto the stack more than once and we do not allow any other
        // page to be pushed more than once.  This ensures that the flow cannot become corrupted.

        // Check that we don't try to push the current page
        if (currentPageClassName.equals(nextPageClassName))
        {
            throw new WizardFlowError(this, nextPageClassName);
        }
        // Go through the stack and check that we are not trying to add a page to the
        // stack that is already on the stack
        ListIterator backPagesIterator = _backPages.listIterator();
        // Only currentPage is pushed; nextPage joins the stack later, when the user leaves it with
        // Next.
        while (backPagesIterator.hasNext())
        {
            if (backPagesIterator.next().getClass().getName().equals(nextPageClassName))
            {
                throw new WizardFlowError(this, nextPageClassName);
            }
        }

        // The page can be added to the stack
        _backPages.push(currentPage);
    } // addPageToStack


    /**
     * Update the button states based on the current page.
     *
     * @param  forPage  the page that determines the button state.
     */
    private void setButtonStyle(WizardPage forPage)
    {
        this._buttonPanel.setBackEnabled(forPage.isBackEnabled());
        this._buttonPanel.setCancelEnabled(forPage.isCancelEnabled());
        this._buttonPanel.setNextEnabled(forPage.isNextEnabled());
        this._buttonPanel.setNextButtonLabel(forPage.getNextButtonLabel());
    } // setButtonStyle


    /**
     * Get the cached page if the page has been instantiated before
     *
     * @param   requestedPage   the page whose state is desired
     *
     * @return  the WizardPage whose state matches the requested state
     */
    private WizardPage getCachePage(WizardPage requestedPage)
    {
        // There is one instance per page class for the wizard's lifetime. setWizard and layoutPage
        // run only the first time a class is seen, and later visits reuse that instance with its
        // state, so onEntry must cope with repeated calls.
        String pageKey = requestedPage.getClass().getName();

        // Attempt to retrieve the page
        WizardPage cachedPage = (WizardPage) _pageCache.get(pageKey);
        // Return the cached page if it has been previous instantiated
        if (cachedPage != null)
        {
            return cachedPage;
        }

        // Cached page has not been instantiated previously so
        // perform the rendering of items maintained solely by Wizard
        // class for a page and add it to the cache
        requestedPage.setWizard(this);
        requestedPage.layoutPage();

        // Add the page to the cache
        _pageCache.put(pageKey, requestedPage);

        return requestedPage;
    } // getCachePage


    /**
     * Set the wizard to display the requested page.
     *
     * @param   requestedPage   the page to be displayed
     * @param   isEntry         determines whether we are entering  or returning to the page.
     */
    private void setCurrentPage(final WizardPage requestedPage, final boolean isEntry)
    {
        // NextThread calls this off the event dispatch thread. The page and the buttons are Swing
        // components, so the page is shown on that thread while the caller waits.
        if (!SwingUtilities.isEventDispatchThread())
        {
            try
            {
                SwingUtilities.invokeAndWait(new Runnable()
                {
                    public void run()
                    {
                        setCurrentPage(requestedPage, isEntry);
                    }
                });
            }
            catch (InterruptedException e)
            {
                SumoLog.logError(e);
            }
            catch (InvocationTargetException e)
            {
                SumoLog.logError(e.getTargetException());
            }
            return;
        }

        // Render the supplied page.
        _currentPage = requestedPage;

        // NextThread and handleExceptionalCancel choose the wait cursor and the back-out from this
        // flag, so it must match _currentPage.
        if (_currentPage instanceof ProgressBarWizardPage)
        {
            _isProgressBarWizardPage = true;
        }
        else
        {
            _isProgressBarWizardPage = false;
        }

        // Notify the page that it is being entered or returned to
        try
        {
            // Page needs to be reentrant for cached pages
            if (isEntry)
            {
                requestedPage.onEntry();
            }
            else
            {
                requestedPage.onReturn();
            }
        }
        catch (Exception e)
        {
            // The exception is only logged; the page is still shown and the buttons are still
            // styled even if its callback failed.
            SumoLog.logError(e);
        }

        // Style the wizard according to the request page
        this.setButtonStyle(requestedPage);

        // Update the page panel with the new page
        _pagePanel.removeAll();
        // The panel holds exactly one page, and its one-cell GridLayout stretches that page to
        // fill it. validate and repaint are needed because the children change while the dialog is
        // visible.
        _pagePanel.add(requestedPage);
        _pagePanel.validate();
        _pagePanel.repaint();

        // Make the next button the default button
        _buttonPanel.setDefaultButton();
        _currentPage.transferFocus();
    } // setCurrentPage


    /**
     * Get the current page being displayed
     *
     * @return  the WizardPage being displayed
     */
    protected WizardPage getCurrentPage()
    {
        return _currentPage;
    }


    // Class used to signal that the wizard has been corrupted
    private static class WizardFlowError extends Error
    {
        private final Wizard _wizard;

        WizardFlowError(Wizard wizard, String requestedPageClassName)
        {
            super("Method onNext() cannot return to the requested page (" +
                requestedPageClassName + ").  The page already appears in the " +
                "stack of prior pages. onNext() can only return a new (never " +
                "visited) page.  Please refer http://wiki.example/w/" +
                "Storage_Management:Sumo:Wizard_Design_Page.");

            _wizard = wizard;
        }
    }
}
