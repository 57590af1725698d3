package netapp.sumo.toolkit.gui.form;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;

/**
 * A panel with Add, Modify and Delete buttons, each of
 * which calls its AMDButtonCallback.
 */
public class AMDButtonPanel extends ButtonPanel implements ActionListener
{
	private static final int PADDING = 6;

	private AMDButtonCallback _callback;
	private JButton _addButton;
	private JButton _modifyButton;
	private JButton _deleteButton;


	/**
	 * Constructor.  Builds the buttons and finishes the layout.
	 */
	public AMDButtonPanel( AMDButtonCallback callback )
	{
		_callback = callback;

		_addButton = new JButton( "Add" );
		_modifyButton = new JButton( "Modify" );
		_deleteButton = new JButton( "Delete" );
		_addButton.addActionListener( this );
		_modifyButton.addActionListener( this );
		_deleteButton.addActionListener( this );

		addButton( _addButton );
		addPadding( PADDING );
		addButton( _modifyButton );
		addPadding( PADDING );
		addButton( _deleteButton );
		finish();
	}


	public void setEnabledModify( boolean enabled )
	{
		_modifyButton.setEnabled( enabled );
	}


	public void setEnabledDelete( boolean enabled )
	{
		_deleteButton.setEnabled( enabled );
	}


	/**
	 * Passes a click on to the callback.
	 */
	public void actionPerformed( ActionEvent evt )
	{
		Object source = evt.getSource();
		if ( source == _addButton )
		{
			_callback.onAdd();
		}
		else if ( source == _modifyButton )
		{
			_callback.onModify();
		}
		else if ( source == _deleteButton )
		{
			_callback.onDelete();
		}
	}
}
