package netapp.sumo.toolkit.gui.form;

import java.util.Vector;

import javax.swing.JPanel;

/**
 * This abstract class provides base functionality for
 * custom panel layout managers.  It allows an implementor
 * to pass a series of components to this abstract class,
 * which are then laid out as desired.
 */
public abstract class LayoutPanel extends JPanel
{
	/*
	 * The list of components this class lays out
	 */
	protected Vector _components;


	/*
	 * The list of components this class puts to the left of the spring
	 */
	protected Vector _leftComponents;

	/*
	 * Whether or not finish() has been called yet
	 */
	boolean _finished = false;


	/**
	 * Constructor.  Nothing fancy
	 */
	protected LayoutPanel()
	{
		_components = new Vector();
		_leftComponents = new Vector();
	}


	/**
	 * Lets the implementor add a component to this panel to
	 * be laid out at layout time.
	 */
	protected synchronized void addComponent( Object component )
	{
		// layoutComponents runs only once, so a later add would never be placed; hence the
		// exception. The lock orders this check against finish().
		if ( _finished )
		{
			throw new IllegalStateException(
				"you called addComponent() after finish() on an LayoutPanel" );
		}

		_components.add( component );
	}


	/**
	 * Lets the implementor add a component to this panel to
	 * be laid out at layout time.
	 * The component is added to the list of components placed
	 * to the left of the spring.
	 */
	protected synchronized void addComponentLeft( Object component )
	{
		if ( _finished )
		{
			throw new IllegalStateException(
				"you called addComponent() after finish() on an LayoutPanel" );
		}

		_leftComponents.add( component );
	}


	/**
	 * This must be called by the implementing subclass to finish
	 * off the layout of the components; this should happen sometime in the
	 * constructor.
	 */
	public synchronized void finish()
	{
		if ( _finished )
		{
			throw new IllegalStateException(
				"you called finish() more than once on an LayoutPanel" );
		}
		// Set before laying out, so a second call throws even if layoutComponents fails part way.
		_finished = true;
		layoutComponents();
	}


	/**
	 * This must be implemented by an implementing subclass.
	 * Each implementation is free to lay out the added
	 * components as it wishes.
	 */
	protected abstract void layoutComponents();


	/**
	 * Lays out the panel; fails if finish() has not been called yet.
	 */
	public void doLayout()
	{
		// Swing calls doLayout when the panel is validated, so showing a panel before finish()
		// throws here.
		if ( !_finished )
		{
			throw new IllegalStateException(
				"you forgot to call finish() on an LayoutPanel" );
		}
		super.doLayout();
	}
}
