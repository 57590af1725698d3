package netapp.sumo.toolkit.gui.form;

import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;

/**
 * Lays its components out top to bottom, each at the full
 * width of the panel, in the order they were added.
 */
public class VerticalInputPanel extends LayoutPanel
{
	public VerticalInputPanel()
	{
		super();
	}


	/**
	 * One grid row a component; the rows keep their preferred
	 * heights and stay at the top of the panel.
	 */
	protected void layoutComponents()
	{
		GridBagLayout layout = new GridBagLayout();
		setLayout( layout );

		for ( int i = 0; i < _components.size(); i++ )
		{
			Component component = ( Component ) _components.elementAt( i );
			GridBagConstraints c = new GridBagConstraints();
			c.gridx = 0;
			c.gridy = i;
			c.fill = GridBagConstraints.HORIZONTAL;
			c.anchor = GridBagConstraints.NORTH;
			c.weightx = 1.0;
			// The last row takes the spare height, so the rows stay at the top.
			c.weighty = ( i == _components.size() - 1 ) ? 1.0 : 0.0;
			layout.setConstraints( component, c );
			add( component );
		}
	}
}
