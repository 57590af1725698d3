package netapp.sumo.toolkit.gui.form;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JFrame;

/**
 * Base class for panels which want to provide "OK"
 * and "Cancel" buttons at the bottom of a panel,
 * preseting "OK" and "Cancel" buttons with
 * padding in between.
 */
public class OCButtonPanel extends ButtonPanel implements ActionListener
{
	/*
	 * The OCDialog that owns this panel
	 */
	OCDialog		_dialog;


	/*
	 * Standard labels
	 */
	private static final String LABEL_OK		= "OK";
	private static final String LABEL_CANCEL	= "Cancel";


	/*
	 * Default padding between OK and Cancel
	 */
	protected static final int PADDING = 6;


	/*
	 * Standard components
	 */
	JButton			_okButton;
	JButton			_cancelButton;


	/**
	 * Constructor.
	 */
	public OCButtonPanel( OCDialog dialog )
	{
		_dialog = dialog;

		// Both calls can be overridden and run inside this constructor; finish() then fixes the
		// layout, so adding buttons later throws.
		constructButtons();
		addButtons();
		super.finish();
	}


	/* Constructs the ok and cancel buttons */
	protected void constructButtons()
	{
		_okButton		= new JButton( LABEL_OK );
		_cancelButton	= new JButton( LABEL_CANCEL );
		_okButton.addActionListener( this );
		_cancelButton.addActionListener( this );
		// Both buttons start enabled.
		setEnabledOk( true );
		setEnabledCancel( true );
	}


	/* Adds the two buttons to the panel */
	protected void addButtons()
	{
		super.addButton( _okButton );
		// Both buttons and their padding go right of the spring, so they sit at the right edge in
		// OK, Cancel order.
		super.addPadding( PADDING );
		super.addButton( _cancelButton );
		super.addPadding( PADDING );
	}


	/**
	 * Call this to enable the OK button, e.g., when the
	 * inputs in a  dialog are valid.
	 */
	void setEnabledOk( boolean enabled )
	{
		_okButton.setEnabled( enabled );
	}


	/**
	 * Gets the current status of the ok button.
	 */
	boolean isOkEnabled()
	{
		return _okButton.isEnabled();
	}


	/**
	 * Call this to enable the Cancel button.
	 */
	void setEnabledCancel( boolean enabled )
	{
		_cancelButton.setEnabled( enabled );
	}


	/**
	 * Gets the current status of the cancel button.
	 */
	boolean isCancelEnabled()
	{
		return _cancelButton.isEnabled();
	}


	/**
	 * Listen to clicks from these buttons here;
	 * the OCDialog doesn't have access to
	 * the buttons.
	 */
	public void actionPerformed( ActionEvent evt )
	{
		// Matched by label text, since a JButton's action command defaults to its label; any other
		// command is ignored.
		if ( LABEL_OK.equals( evt.getActionCommand() ) )
		{
			_dialog.startOkThread();
		}
		else if ( LABEL_CANCEL.equals( evt.getActionCommand() ) )
		{
			_dialog.startCancelThread();
		}
	}


	/**
	 * Shows the panel in a frame without an owning dialog.
	 */
	public static void main(String args[])
	{
		JFrame	frame = new JFrame();

		frame.setSize( 600, 200 );
		OCButtonPanel	panel = new OCButtonPanel(null);

		frame.getContentPane().add( panel );

		frame.setVisible( true );
	}
}
