package netapp.sumo.toolkit.gui.form;

import java.util.List;
import java.util.Vector;

import javax.swing.ImageIcon;
import javax.swing.JComponent;

/**
 * One row of a form: a title, a description and the components
 * shown under them.  A FormRow is not a component itself; a
 * FormRowPanel lays it out.
 */
public class FormRow
{
	private String _title;
	private String _description;
	private Vector _components = new Vector();


	public FormRow()
	{
	}


	public void setTitle( String title )
	{
		_title = title;
	}


	public String getTitle()
	{
		return _title;
	}


	public void setDescription( String description )
	{
		_description = description;
	}


	public String getDescription()
	{
		return _description;
	}


	/**
	 * The icon shown left of the row; a plain row has none.
	 */
	public ImageIcon getIcon()
	{
		return null;
	}


	/**
	 * Adds a component below the ones added before.
	 */
	public void addComponent( JComponent component )
	{
		_components.add( component );
	}


	/**
	 * The components in the order added.
	 */
	public List getComponents()
	{
		return _components;
	}
}
