package netapp.sumo.toolkit.gui.form;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.util.Iterator;

import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JPanel;

/**
 * This class provides a base class for panels
 * to provide buttons at, e.g., the bottom of the
 * form.  It provides methods for adding buttons and
 * spacing, it manages the layout of the buttons, and
 * handles resizing.
 */
public abstract class ButtonPanel extends LayoutPanel
{
	/*
	 * Padding between top/bottom of panel and buttons
	 */
	static final int TOP_BOTTOM_PADDING = 6;

	/**
	 * Adds a button to the panel.
	 */
	protected final void addButton( final JButton buttonToAdd )
	{
		// Goes to the right of the spring, in the order added.
		super.addComponent( buttonToAdd );
	}


	/**
	 * Adds a button to the panel, to the left of the spring.
	 * Buttons added this way are laid out in the order in
	 * which they were added.
	 */
	protected final void addButtonLeft(final JButton buttonToAdd )
	{
		super.addComponentLeft( buttonToAdd );
	}


	/**
	 * Adds some padding between the buttons on the panel.
	 */
	protected final void addPadding( final int width )
	{
		final JPanel panel = new JPanel();
		panel.setOpaque( false );
		// Zero height, so a spacer adds width only and never makes the row taller.
		panel.setPreferredSize( new Dimension( width, 0 ) );
		panel.setBackground( getBackground() );

		super.addComponent( panel );
	}


	/**
	 * Adds some padding between the buttons on the panel.
	 * Like addButtonLeft, this method adds the padding to
	 * the left of the spring.  It's only useful if you
	 * call it in a series with other addButtonLeft and 
	 * addPaddingLeft.
	 */
	protected final void addPaddingLeft( final int width )
	{
		final JPanel panel = new JPanel();
		panel.setOpaque( false );
		panel.setPreferredSize( new Dimension( width, 0 ) );
		panel.setBackground( getBackground() );
		super.addComponentLeft( panel );
	}


	/**
	 * Lays out the padding, the left components, the spring and
	 * the remaining components.  Called from finish().
	 */
	protected final void layoutComponents()
	{
		// Replaces any earlier layout; this runs once, from finish().
		final GridBagLayout layout = new GridBagLayout();
		setLayout( layout );

		/* Add padding before spring, and make it opaque */
		JPanel panel = new JPanel();
		panel.setOpaque( false );
		panel.setPreferredSize( new Dimension( 0, TOP_BOTTOM_PADDING ) );
		panel.setBackground( getBackground() );

		/* Horizontally resize, moving downward away from top */
		GridBagConstraints c = new GridBagConstraints();
		c.fill = GridBagConstraints.BOTH;
		// REMAINDER ends the first row, so this spacer alone forms a TOP_BOTTOM_PADDING-high strip
		// above the buttons.
		c.gridwidth = GridBagConstraints.REMAINDER;
		c.weighty = 0.0;
		c.anchor = GridBagConstraints.NORTH;

		layout.setConstraints( panel, c );
		super.add( panel );

		/* Now let's add in all the components to the left of the spring */
		Iterator iter = _leftComponents.iterator();
		while ( iter.hasNext() )
		{
			// Components given no constraints use GridBagLayout's defaults, which are one cell and
			// no weight.
			final JComponent component = ( JComponent ) iter.next();

			/* If it's the last component, give it a single cell without weight */
			if ( !iter.hasNext() )
			{
				c = new GridBagConstraints();
				c.gridwidth = 1;
				c.weightx = 0.0;
				c.weighty = 0.0;
				layout.setConstraints(component, c);
			}

			/* Add the component */
			super.add( component );
		}


		/* Now let's add a spring to the panel */
		panel = new JPanel();
		panel.setOpaque( false );
		c = new GridBagConstraints();
		c.fill = GridBagConstraints.HORIZONTAL;
		// On the button row only the spring has weight, so it takes the spare width and pushes the
		// later components to the right edge.
		c.weightx = 1.0;
		c.weighty = 1.0;
		// With nothing to its right, the spring itself ends the button row.
		if ( _components.isEmpty() )
		{
			c.gridwidth = GridBagConstraints.REMAINDER;
		}
		layout.setConstraints( panel, c );
		panel.setBackground( getBackground() );
		super.add( panel );


		/* Now let's add in all the components */
		iter = _components.iterator();
		while ( iter.hasNext() )
		{
			final JComponent component = ( JComponent ) iter.next();

			/* If it's the last component, make sure it ends the line */
			if (! iter.hasNext() )
			{
				// REMAINDER on the last component ends the button row, so the bottom padding
				// starts a new one.
				c = new GridBagConstraints();
				c.gridwidth = GridBagConstraints.REMAINDER;
				c.weightx = 0.0;
				c.weighty = 0.0;
				layout.setConstraints(component, c);
			}

			/* Add the component */
			super.add( component );
		}


		/* Add padding after spring, and make it opaque */
		panel = new JPanel();
		panel.setOpaque( false );
		panel.setPreferredSize( new Dimension( 0, TOP_BOTTOM_PADDING ) );
		panel.setBackground( getBackground() );

		/* Horizontally resize, moving upward away from bottom */
		c = new GridBagConstraints();
		c.fill = GridBagConstraints.BOTH;
		c.gridwidth = GridBagConstraints.REMAINDER;
		// With weighty 0 this strip stays TOP_BOTTOM_PADDING high below the buttons.
		c.anchor = GridBagConstraints.SOUTH;
		c.weighty = 0.0;
		c.weightx = 1.0;

		layout.setConstraints( panel, c );
		super.add( panel );
	}
}
