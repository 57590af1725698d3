package netapp.sumo.toolkit.gui.form;

import info.clearthought.layout.TableLayout;

import java.awt.Color;
import java.util.Enumeration;
import java.util.Vector;

import javax.swing.DefaultListModel;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.SwingUtilities;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

import netapp.sumo.toolkit.gui.LookAndFeel;
import netapp.sumo.toolkit.gui.util.Dialog;
import netapp.sumo.toolkit.util.Validate;

/**
 * Panel for listing and viewing objects of the same type.<br>
 * Add-ing, modifying, or deleting can all occur immediately
 * on items in the list.
 */
public class AMDListRow extends FormRow implements ListSelectionListener,
													AMDButtonCallback
{
	private String _objType;
	private	DefaultListModel _listModel;
	private JList _list = new JList();
	private AMDButtonPanel _buttonPanel;
	private ChangeListener _changeListener;


	/**
	 * Construct a row of MAD panel buttons.
	 * @param	objType	The name of the object type that the MAD row 
	 * 					allows the user to manipulate.
	 * @param	objects	The objects to display in the list.
	 * @param	changeListener	The listener interested in changes to the list.
	 */
	public AMDListRow( final String objType, final Vector objects, 
											 final ChangeListener changeListener )
	{
		_objType = objType;

		// Null becomes an empty Vector, so the list starts empty.
		Vector v = objects;
		if ( objects == null )
		{
			v = new Vector();
		}

		/* Set the change listener property */
		_changeListener = changeListener;

		/* Initialize the list */
		setObjects( v );

		/* Create tha MAD row */
		createRow();
	}


	/**
	 * Construct a row of MAD panel buttons.
	 * @param	objType	The name of the object type that the MAD Row
	 * 					allows the user to manipulate.
	 * @param	objects	The objects to display in the list.
	 */
	public AMDListRow( final String objType, final Vector objects )
	{
		this( objType, objects, null );
	}


	/**
	 * Constructs a row of MAD panel buttons.
	 * @param	objType	The name of the object type that the MAD Row
	 * 					allows the user to manipulate.
	 */
	public AMDListRow( final String objType )
	{
		this( objType, null, null );
	}
	

	/**
	 * Get a reference to the list component.
	 */
	public JList getListComponent()
	{
		return _list;
	}


	/**
	 * Allows you to retrieve the list of elements in the list.
	 */
	public Vector getObjects()
	{
		// Returns a copy, so changing the returned Vector leaves the list itself unchanged.
		final Vector v = new Vector(_listModel.size());
		for(int i=0; i < _listModel.size(); i++)
		{
			v.addElement(_listModel.getElementAt(i));
		}
		return v;
	}
	

	/**
	 * Creates the row by using the a horizontal table
	 * layout.
	 */ 
	private void createRow()
	{
		// One full-width column over two preferred-height rows: the scrolling list in row 0 and
		// the button panel in row 1.
		final double[][] size =  { 	{TableLayout.FILL},
									{TableLayout.PREFERRED, 
									 TableLayout.PREFERRED} };

		final JPanel panel = new JPanel();

		panel.setLayout( new TableLayout( size ));

		/* Create the scroller */
		_list.addListSelectionListener(this);
		// Five rows are shown by default; setListRows changes this.
		_list.setVisibleRowCount( 5 );
		panel.add( new JScrollPane( _list ), "0,0" );

		/* Create the MAD button panel */
		_buttonPanel	= new AMDButtonPanel( this );
		_buttonPanel.setBackground( LookAndFeel.getPropertyBackgroundColor() );
		// Modify and Delete start disabled because nothing is selected yet; valueChanged turns
		// them on.
		_buttonPanel.setEnabledModify( false );
		_buttonPanel.setEnabledDelete( false );
		panel.add( _buttonPanel, "0,1" );

		/* Add the panel to the row */
		super.addComponent( panel );
	}


	/**
	 * Set the number of rows in the list.
	 */
	public void setListRows( final int numRows )
	{
		_list.setVisibleRowCount( numRows );
	}

	/**
	 * Set the background color of the Button panel.
	 * By default, the color is the panel color the rows are drawn
	 * on.
	 */
	public void setButtonPanelBackGround( final Color color )
	{
		_buttonPanel.setBackground( color );
	}


	/**
	 * Called when a list value is changed.
	 * This enables/disables the mad buttonpanel.
	 */
	public void valueChanged( final ListSelectionEvent evt )
	{
		// Events fired while the selection is still being dragged are skipped; only the settled
		// selection sets the buttons.
		if ( evt.getValueIsAdjusting() )
		{
			return;
		}

		final int numItemsInList 		= _listModel.getSize();
		final int numItemsSelectedInList 		= _list.getSelectedIndices().length;

		// Delete needs at least one selected item and Modify exactly one. For example, three
		// selected items enable Delete only.
		if ( numItemsInList == 0 || numItemsSelectedInList == 0)
		{
			_buttonPanel.setEnabledDelete( false );
			_buttonPanel.setEnabledModify( false );
			return;
		}

		if ( numItemsSelectedInList == 1)
		{
			_buttonPanel.setEnabledModify( true );
		}
		else
		{
			_buttonPanel.setEnabledModify( false );
		}
		_buttonPanel.setEnabledDelete( true );
	}
	

	/**
	 * Called when the Delete button is clicked.
	 */
	public void onDelete()
	{
		final String title = "Delete " + _objType;
		final String message = "Do you want to delete the selected " + _objType + "(s) ?";

		// The list is left untouched unless the dialog returns YES_OPTION.
		if ( Dialog.showConfirmDialog( null, title, message ) != JOptionPane.YES_OPTION )
		{
			return;
		}

		/* Cycle through and remove all of the selected values */
		final Object[] selectedValues = _list.getSelectedValues();
		// Removal goes by value, so for each selected value the first equal element in the model
		// is removed.
		for ( int i=0; i < selectedValues.length; i++ )
		{
			_listModel.removeElement(selectedValues[i]);
		}

		_list.setModel(_listModel);

		/* Fire a state change event */
		if ( _changeListener != null )
		{
			// The event's source is the JList; listeners read the new contents through getObjects.
			_changeListener.stateChanged( new ChangeEvent( _list ) );	
		}
	}


	/**
	 * Called when the user clicks on the Modify button.
	 */
	public void onModify()
	{
		// Precondition: exactly one item is selected, which is the only case in which valueChanged
		// enables Modify.
		final int index = _list.getSelectedIndex( );
		final Object selectedObject = _list.getSelectedValue();
		final String value = selectedObject.toString();

		final String message = "Enter the new" + "  " + _objType;

		final Object modifiedValue = JOptionPane.showInputDialog(
						 SwingUtilities.getWindowAncestor(_list),
									   message,
						 "Modify" + " " + _objType, 
						  JOptionPane.INFORMATION_MESSAGE, null, null, value);

		// Null means the input dialog was cancelled, so the item stays as it was.
		if ( modifiedValue == null )
		{
			return;
		}

		final String newValue = modifiedValue.toString().trim();
		// A blank edit is ignored rather than clearing the item, and then no event is fired.
		if ( !Validate.isNullOrBlank( newValue ) )
		{
			_listModel.setElementAt( newValue, index );
			_list.setModel(_listModel);

			/* Fire a state change event */
			if ( _changeListener != null )
			{
				_changeListener.stateChanged( new ChangeEvent( _list ) );	
			}
		}
	}


	/**
	 * This method is called when the Add button is clicked.
	 */
	public void onAdd()
	{
		/* Build the title and message      */
		final String message = "Enter a new " + _objType ;
		// Null on cancel; addNewObject ignores null and blank input.
		final String value = JOptionPane.showInputDialog( 
					SwingUtilities.getWindowAncestor( _list ), 
					message, "Enter " + _objType ,
							JOptionPane.INFORMATION_MESSAGE );

		addNewObject( value );

	}


	/**
	 * Add the object to the end of the list, unless it is blank
	 * or already present (ignoring case).
	 * @param	obj	The object to add to the list.
	 */
	public void addNewObject( final String obj )
	{
		/* Check for Null      */
		if( Validate.isNullOrBlank( obj ) )
		{
			return;
		}

		// Values are stored trimmed, so " abc " is added as "abc".
		final String value = obj.trim();

		/* Test for duplicates and add the item */
		boolean duplicate = false;
		final Enumeration enumeration = _listModel.elements();
		while ( enumeration.hasMoreElements() )
		{
			// Assumes every element in the model is a String, including those passed to
			// setObjects; any other element throws ClassCastException here.
			final String element = ( String ) enumeration.nextElement();
			// Case is ignored, so "Foo" is rejected when "foo" is already listed, and no event is
			// fired.
			if ( value.equalsIgnoreCase( element ))
			{
				duplicate = true;
				break;
			}
		}
		if ( !duplicate )
		{
			_listModel.addElement( value );
			_list.setModel(_listModel);

			/* Fire a state change event */
			if ( _changeListener != null )
			{
				_changeListener.stateChanged( new ChangeEvent( _list ) );	
			}
		}
	}


	/**
	 * Set the vector of objects to display in the list.
	 * @param	objects	The objects to display in the list.
	 */
	public void setObjects( final Vector objects )
	{
		// A new model replaces the old one, and the change listener is not called for this.
		_listModel = new DefaultListModel();
		if(objects != null)
		{
			for(int i=0; i < objects.size(); i++)
			{
				_listModel.addElement(objects.elementAt(i));
			}
		}
		_list.setModel(_listModel);
	}


	/**
	 * Method to get the selected object.
	 */
	public Object[] getSelectedObjects()
	{
		// Values come in increasing index order; the array is empty when nothing is selected.
		return _list.getSelectedValues();
	}
}
