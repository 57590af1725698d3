package netapp.sumo.toolkit.gui.form;

/**
 * Lays out plain FormRows top to bottom, each in a box titled with the row's title, holding its
 * icon, description and components: the plain rows of a SelectableFormRowPanel.
 */
public class FormRowPanel extends SelectableFormRowPanel
{
	public FormRowPanel()
	{
		super();
	}
}
