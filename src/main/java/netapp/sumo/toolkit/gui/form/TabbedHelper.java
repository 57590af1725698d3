package netapp.sumo.toolkit.gui.form;

import javax.swing.JComponent;
import javax.swing.JTabbedPane;

/**
 * Puts a tabbed pane in the top panel of an OCDialog and
 * adds tabs to it, for dialogs that cannot share a superclass.
 */
public class TabbedHelper
{
	private JTabbedPane _tabbedPane;


	public TabbedHelper( OCDialog dialog )
	{
		_tabbedPane = new JTabbedPane();
		dialog.getTopPanel().add( _tabbedPane );
	}


	/**
	 * Adds a tab after the ones added before.
	 */
	public void addTab( String title, JComponent component )
	{
		_tabbedPane.addTab( title, component );
	}
}
