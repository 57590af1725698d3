package netapp.sumo.toolkit.gui.form;

import java.awt.BorderLayout;

import javax.swing.BorderFactory;
import javax.swing.JPanel;

/**
 * A panel that leaves a margin around one inner panel.
 * Build the contents in getInnerPanel(); a component added
 * to it without constraints fills it.
 */
public class PaddedPanel extends JPanel
{
	private static final int PADDING = 10;

	private JPanel _innerPanel;


	public PaddedPanel()
	{
		super( new BorderLayout() );
		setBorder( BorderFactory.createEmptyBorder( PADDING, PADDING, PADDING, PADDING ) );
		_innerPanel = new JPanel( new BorderLayout() );
		add( _innerPanel, BorderLayout.CENTER );
	}


	/**
	 * The panel inside the margin.
	 */
	public JPanel getInnerPanel()
	{
		return _innerPanel;
	}
}
