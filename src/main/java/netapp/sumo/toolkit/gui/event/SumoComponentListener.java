package netapp.sumo.toolkit.gui.event;

/**
 * Receives the events fired by a SumoComponent.
 */
public interface SumoComponentListener
{
	/** Called for each event the component fires. */
	public void onSumoComponentEvent( SumoComponentEvent e );
}
