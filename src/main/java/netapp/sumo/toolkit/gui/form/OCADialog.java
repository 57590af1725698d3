package netapp.sumo.toolkit.gui.form;

import java.awt.event.ActionEvent;

import javax.swing.JFrame;

import netapp.sumo.toolkit.validate.ValidationException;

/**
 * Extends the OCDialog to include an
 * Apply button.  It provides the same managed
 * dialog as the OCDialog with the additional
 * property of an apply button.  This is optionally 
 * added (disabled by default) by the getButtonPanel() call.
 */
public abstract class OCADialog extends OCDialog
{
	/**
	 * Constructor.
	 */
	public OCADialog( JFrame frame )
	{
		/* Pass it along to OCDialog */
		super( frame );
	}


	/**
	 * Return the stock button panel (which already has listeners hooked
	 * up to run OK and Cancel, so they'll work if subclasses don't override
	 * them).  The user can disable the OK and/or Cancel buttons here if
	 * desired.
	 */
	protected ButtonPanel getButtonPanel()
	{
		// setEnabledApply and OCAActionListener cast _buttonPanel to OCAButtonPanel, so a panel of
		// another type fails there with ClassCastException.
		return new OCAButtonPanel( this );
	}


	/*
	 * A thread to run the onApply() method
	 * without hanging the EDT.
	 */
	static class ApplyThread extends DialogButtonThread
	{
		/*
		 * The owner, typed as OCADialog
		 */
		private final OCADialog _ownerA;


		/**
		 * Constructor. Simply initialize the owning OCADialog.
		 */
		ApplyThread( OCADialog owner )
		{
			/* Let the parent class initialize itself */
			super( owner );
			_ownerA = owner;
		}


		/**
		 * When apply is clicked, this method is called.
		 */
		void buttonHandler()
			throws ValidationException
		{
			( ( OCADialog ) _dialog ).onApply();
		}
	}


	/**
	 * Instantiates the appropriate button handler and runs
	 * the thread.
	 */
	void startApplyThread()
	{
		// The thread starts itself in its constructor, so onApply runs off the event thread with
		// nothing more to call here.
		new ApplyThread( this );
	}


	/**
	 * The handler for the `Apply' button has been hit.
	 * This method is to be overridden, the default implementation is to
	 * call onOk();
	 */
	public void onApply()
		throws ValidationException
	{
		// By default Apply behaves like OK.
		onOk();
	}
	
	/**
	 * Helper method for enabling and disabling buttons.
	 * Overrides to handle apply button.
	 */
	void disableButtons()
	{
		super.disableButtons();
		// Apply is disabled together with OK and Cancel while a handler runs.
		setEnabledApply( false );
	}


	/**
	 * Re-enables the buttons.
	 * Overrides to enable the apply button only if there are pending changes.
	 */
	void enableButtons()
	{
		super.enableButtons();
		// Apply comes back only while changes are pending, so it stays off when nothing is left to
		// apply.
		setEnabledApply( hasPendingChanges() );
	}


	/**
	 * Alerts the dialog that there has been a
	 * data change of some sort.
	 * Overrides to enable the apply button accordingly.
	 */
	protected void setHasPendingChanges( boolean hasPending )
	{
		super.setHasPendingChanges( hasPending ) ;
		// Keeps Apply in step with the pending state on every change.
		setEnabledApply( hasPending );
	}


	/**
	 * Enables or disables the apply button.
	 * By default on construction, it is disabled.
	 */
	public void setEnabledApply( boolean enabled )
	{
		OCAButtonPanel	panel = (OCAButtonPanel) _buttonPanel;
		panel.setEnabledApply( enabled );
	}


	/**
	 * Factory method to enable subclasses to override the OCAdialog's
	 * return action listener to get custom behavior.
	 */
	protected OCActionListener getReturnActionListener()
	{
		return new OCAActionListener();
	}


	/**
	 * Action Listener to handle apply.
	 */
	class OCAActionListener extends OCDialog.OCActionListener
	{
		OCAActionListener()
		{
			super();
		}


		/**
		 * Handler called when the Return key is pressed.
		 * checks to see if the apply is enabled,
		 */
		public void actionPerformed( ActionEvent evt )
		{
			OCAButtonPanel	panel = (OCAButtonPanel) _buttonPanel;
			
			// Return triggers Apply only when Apply is both enabled and focused; otherwise the
			// usual OCDialog handling applies.
			if ( panel.isApplyEnabled()
				 && panel._applyButton.hasFocus() )
			{
				startApplyThread();
			}
			else
			{
				super.actionPerformed( evt );	
			}
		}
	}
}
