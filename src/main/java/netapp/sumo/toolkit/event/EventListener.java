package netapp.sumo.toolkit.event;

/**
 * Receives the events that a SumoDistributor fires.
 */
public interface EventListener
{
    void eventFired(LogEvent event);
}
