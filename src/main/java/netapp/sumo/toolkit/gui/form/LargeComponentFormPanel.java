package netapp.sumo.toolkit.gui.form;

import java.awt.BorderLayout;
import java.awt.GridLayout;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

import netapp.sumo.toolkit.gui.LookAndFeel;
import netapp.sumo.toolkit.gui.wizard.Wizard;

/**
 * This class handles the task of displaying a huge form.  The single
 * large component is displayed in a scrollable pane in the middle of the
 * panel, with optional extra components above and below it.
 *
 * You pass it a large JComponent via setLargeComponent() (which you should
 * only do once).  Any other components added will be ignored.
 * addDescription() only stores the description.  addBorderLabel() will give
 * a name to the border around the component.
 */
public class LargeComponentFormPanel extends LayoutPanel
{
	private String _label;
	private String _desc;
	private Vector _aboveComponents;
	private Vector _belowComponents;


	/**
	 * Constructor.
	 */
	public LargeComponentFormPanel()
	{
		super();
		setBackground( LookAndFeel.getPropertyBackgroundColor() );

		/* 
		 * Now let's initialize the lists that contains extra
		 * components.
		 */
		_aboveComponents = new Vector();
		_belowComponents = new Vector();
	}


	/**
	 * Sets label to string.
	 */
	public void setLabel( String str )
	{
		_label = str;
	}


	/**
	 * Sets description to string.
	 */
	public void addDescription( String str )
	{
		// Stored only; layoutComponents never displays _desc.
		_desc = str;
	}


	/**
	 * Sets label to string.
	 */
	public void addBorderLabel( String str )
	{
		// Same effect as setLabel; the label becomes the title of the border around the scroll
		// pane.
		_label = str;
	}


	/**
	 * Add a component to be placed above the main
	 * component in the page.  It will be placed in
	 * a gridlayout the same way addCompnonent adds
	 * to it.
	 */
	public void addExtraAboveComponent( JComponent component )
	{
		_aboveComponents.add( component );
	}


	/**
	 * Add a component to be placed below the main
	 * component in the page.  It will be placed in
	 * a gridlayout the same way addCompnonent adds
	 * to it.
	 */
	public void addExtraBelowComponent( JComponent component )
	{
		_belowComponents.add( component );
	}


	/**
	 * Sets the large component on this panel.
	 */
	public void setLargeComponent( JComponent component )
	{
		// Only the first component added is shown; any later ones are kept but ignored by
		// layoutComponents.
		super.addComponent( component );
	}


	/**
	 * Handle the final layout of the panel.
	 * This creates and wraps the central component instance inside a scrollable
	 * viewport.
	 */
	protected final void layoutComponents()
	{
		JComponent component;
		JScrollPane scrollPane;

		/*
		 * If we have no central component, return
		 */
		if( _components.size() == 0 )
		{
			// With no large component, no layout is set, and the extra above and below components
			// are not added either.
			return;
		}

		/* 
		 * We are going to be using a BorderLayout to lay out
		 * the components. And two `borders' that contain
		 * extra-above and extra-below components.
		 */
		setLayout( new BorderLayout() );

		/*
		 * Add extra components to both borders, if we have any...
		 */
		if( _aboveComponents.size() > 0 )
		{
			// Above goes to NORTH and below to SOUTH, each as a single panel wrapping its list.
			addExtraComponents( true, _aboveComponents );
		}
		if( _belowComponents.size() > 0 )
		{
			addExtraComponents( false, _belowComponents );
		}
		/*
		 * The one and only provided component ...
		 */
		component = ( JComponent ) _components.firstElement();

		/*
		 * Scroll bars are shown only when needed:
		 */
		scrollPane = new JScrollPane( component, 
									JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED,
									JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED );

		/* 
		 * Make sure the viewport has the same background as
		 * the rest of the content pane.
		 */
		scrollPane.getViewport().setBackground( LookAndFeel.getPropertyBackgroundColor() );
		// The viewport shows the property background, while the pane itself, including its border
		// area, uses WIZARD_BEIGE.
		scrollPane.setBackground( Wizard.WIZARD_BEIGE );

		/* 
		 * Put a titled border on that scroll pane, with the _label as title.
		 */
		scrollPane.setBorder( BorderFactory.createTitledBorder( _label ) );
		/* 
		 * Finally, Center it!.
		 */
		add( scrollPane, BorderLayout.CENTER );
	}


	/**
	 * Lay out the extra components that will be located on the main
	 * component border.
	 */
	private void addExtraComponents( boolean above, Vector compList )
	{
		JPanel panel;

		panel = new JPanel();

		int numComponents = compList.size();
		panel.setBackground( Wizard.WIZARD_BEIGE );
		// One column with one row per component gives equal heights, so three components make
		// three equal rows.
		panel.setLayout( new GridLayout(numComponents,1) );

		JComponent component = null;
		for( int i = 0; i < numComponents; i++)
		{
			component = (JComponent) compList.elementAt(i);
			panel.add( component );
		}

		if( above )
		{
			add( panel, BorderLayout.NORTH );
		}
		else
		{
			add( panel, BorderLayout.SOUTH );
		}
	}
}
