package netapp.sumo.toolkit.gui.form;

import netapp.sumo.toolkit.event.SumoLog;
import netapp.sumo.toolkit.validate.ValidationException;
import netapp.sumo.toolkit.validate.ValidationHandledException;

/**
 * Base class for dialog button handler threads.
 * Each handler runs on its own thread, which is
 * started on construction.
 */
abstract class DialogButtonThread extends Thread
{
	/*
	 * Instance-specific data
	 */
	OCDialog _dialog;


	/**
	 * Constructor.  Simply initializes the owner,
	 * and starts up the thread.
	 */
	DialogButtonThread( OCDialog owner )
	{
		// Set before start(), because run() reads _dialog on the new thread straight away.
		_dialog = owner;

		/* Start the thread */
		start();
	}


	/**
	 * Override this to instantiate a subclass
	 * for each button handler
	 */
	abstract void buttonHandler()
		throws ValidationException;


	/**
	 * Disables the dialog's buttons, runs the handler and
	 * re-enables the buttons.  Validation errors are shown
	 * by the dialog; other exceptions are logged.
	 */
	public void run()
	{
		try
		{
			_dialog.disableButtons();
			buttonHandler();
		}
		catch ( ValidationHandledException vhe )
		{
			/* This is OK, do nothing */
		}
		catch ( ValidationException ve )
		{
			/* Handle this with the dialog */
			_dialog.showErrorDialog( ve );
			// The finally block still runs after this return, so the buttons are re-enabled on
			// every path.
			return;
		}
		catch ( Exception e )
		{
			SumoLog.logError( e );
		}
		finally
		{
			_dialog.enableButtons();
		}
	}
}
