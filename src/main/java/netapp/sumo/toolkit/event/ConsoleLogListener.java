package netapp.sumo.toolkit.event;

/**
 * Prints the events at or above the debug level: errors and worse on
 * System.err, the others on System.out.
 */
public class ConsoleLogListener implements EventListener
{
    public ConsoleLogListener()
    {
    }

    public void eventFired(LogEvent event)
    {
        if (event.getLevel() < SumoLog.getDebugLevel())
            return;

        if (event.getLevel() >= 5)
            System.err.println(event);
        else
            System.out.println(event);
    }
}
