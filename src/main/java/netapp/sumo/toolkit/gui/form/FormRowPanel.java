package netapp.sumo.toolkit.gui.form;

import java.awt.BorderLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.util.Iterator;

import javax.swing.ImageIcon;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.border.CompoundBorder;
import javax.swing.border.EmptyBorder;
import javax.swing.border.LineBorder;
import javax.swing.border.TitledBorder;

import netapp.sumo.toolkit.gui.LookAndFeel;
import netapp.sumo.toolkit.gui.SLabel;

/**
 * Lays out FormRows top to bottom, each in a box titled with
 * the row's title, holding its icon, description and components.
 */
public class FormRowPanel extends LayoutPanel
{
	public FormRowPanel()
	{
		super();
		setBackground( LookAndFeel.getPropertyBackgroundColor() );
	}


	/**
	 * The row is only stored; it is laid out by finish().
	 */
	public void addFormRow( FormRow row )
	{
		addComponent( row );
	}


	/**
	 * One box a row, at full width; the rows stay at the top.
	 */
	protected void layoutComponents()
	{
		GridBagLayout layout = new GridBagLayout();
		setLayout( layout );

		for ( int i = 0; i < _components.size(); i++ )
		{
			JPanel box = layoutFormRow( ( FormRow ) _components.elementAt( i ) );
			GridBagConstraints c = new GridBagConstraints();
			c.gridx = 0;
			c.gridy = i;
			c.fill = GridBagConstraints.HORIZONTAL;
			c.anchor = GridBagConstraints.NORTH;
			c.weightx = 1.0;
			c.weighty = ( i == _components.size() - 1 ) ? 1.0 : 0.0;
			layout.setConstraints( box, c );
			add( box );
		}
	}


	/**
	 * Builds the box of one row.
	 */
	private JPanel layoutFormRow( FormRow row )
	{
		JPanel box = new JPanel( new BorderLayout() );
		box.setOpaque( false );
		String title = row.getTitle();
		if ( title != null )
		{
			CompoundBorder border = new CompoundBorder( new EmptyBorder( 0, 0, 5, 0 ),
				new LineBorder( LookAndFeel.getPropertyLineColor(), 1 ) );
			TitledBorder tBorder = new TitledBorder( border, " " + title + " " );
			tBorder.setTitleColor( LookAndFeel.getPropertyTitleColor() );
			box.setBorder( tBorder );
		}

		ImageIcon icon = row.getIcon();
		if ( icon != null )
		{
			JLabel iconLabel = new JLabel( icon );
			iconLabel.setVerticalAlignment( JLabel.TOP );
			iconLabel.setBorder( new EmptyBorder( 5, 10, 0, 10 ) );
			box.add( iconLabel, BorderLayout.WEST );
		}

		VerticalInputPanel inputPanel = new VerticalInputPanel();
		inputPanel.setOpaque( false );
		inputPanel.setBorder( new EmptyBorder( 0, 8, 5, 10 ) );
		if ( row.getDescription() != null )
		{
			SLabel dscp = new SLabel( row.getDescription() );
			dscp.setBorder( new EmptyBorder( 0, 0, 7, 0 ) );
			inputPanel.addComponent( dscp );
		}
		Iterator iter = row.getComponents().iterator();
		while ( iter.hasNext() )
		{
			inputPanel.addComponent( ( JComponent ) iter.next() );
		}
		inputPanel.finish();
		box.add( inputPanel, BorderLayout.CENTER );

		return box;
	}
}
