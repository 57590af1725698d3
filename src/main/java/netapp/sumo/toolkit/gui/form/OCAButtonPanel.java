package netapp.sumo.toolkit.gui.form;

import java.awt.event.ActionEvent;

import javax.swing.JButton;
import javax.swing.JFrame;

/**
 * Extends the OCButton panel to include an
 * "Apply" button.  This is optionally added
 * by an OCADialog's getButtonPanel() call.
 * preseting "OK" and "Cancel" buttons with
 * padding in between.
 */
public class OCAButtonPanel extends OCButtonPanel
{
	private static final String LABEL_APPLY = "Apply";

	JButton			_applyButton;


	/**
	 * Constructor. Calls the parent constructor (OCButtonPanel)
	 * and thus finishes the layout.
	 */
	public OCAButtonPanel( OCDialog dialog )
	{
		super( dialog );
	}


	/**
	 * Overrides construction to build an apply button.
	 */
	protected void constructButtons()
	{
		// Runs from within the OCButtonPanel constructor; _applyButton has no initializer, so the
		// value set here is kept.
		super.constructButtons();
		_applyButton	= new JButton( LABEL_APPLY );
		_applyButton.addActionListener( this );
		// Apply starts disabled until pending changes enable it.
		setEnabledApply( false );
	}


	/**
	 * Adds the apply button and its padding after the OK and
	 * Cancel buttons.
	 */
	protected void addButtons()
	{
		super.addButtons();
		// The final order, right of the spring, is OK, pad, Cancel, pad, Apply, pad.
		super.addButton( _applyButton );
		super.addPadding( PADDING );
	}


	/**
	 * Call this to enable the Apply button, e.g., when the
	 * inputs in a  dialog are valid.
	 */
	void setEnabledApply( boolean enabled )
	{
		_applyButton.setEnabled( enabled );
	}


	/**
	 * Gets the current status of the apply button.
	 */
	boolean isApplyEnabled()
	{
		return _applyButton.isEnabled();
	}


	/**
	 * Listen to clicks from these buttons here; the Apply button
	 * is handled here, everything else by the OCButtonPanel.
	 */
	public void actionPerformed( ActionEvent evt )
	{
		// A JButton's action command defaults to its label, so Apply is matched by text. Without
		// an OCADialog owner the event passes to OCButtonPanel, which ignores it.
		if ( _dialog instanceof OCADialog &&
			 LABEL_APPLY.equals( evt.getActionCommand() ) )
		{
			( ( OCADialog ) _dialog ).startApplyThread();
		}
		else
		{
			super.actionPerformed( evt );
		}
	}


	/**
	 * Shows the panel in a frame without an owning dialog.
	 */
	public static void main(String args[])
	{
		JFrame	frame = new JFrame();

		frame.setSize( 600, 200 );
		OCAButtonPanel	panel = new OCAButtonPanel(null);

		frame.getContentPane().add( panel );

		frame.setVisible( true );
	}
}
