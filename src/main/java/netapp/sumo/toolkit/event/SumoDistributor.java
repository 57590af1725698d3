package netapp.sumo.toolkit.event;

import java.util.Vector;

/**
 * Hands each fired event to every listener added. Events come from many threads.
 */
public class SumoDistributor
{
    private Vector _listeners = new Vector();

    public SumoDistributor()
    {
    }

    public void addListener(EventListener listener)
    {
        _listeners.add(listener);
    }

    public void fireEvent(LogEvent event)
    {
        // a copy, so a listener added meanwhile does not disturb the loop
        Object[] listeners = _listeners.toArray();
        for (int i = 0; i < listeners.length; i++) {
            ((EventListener) listeners[i]).eventFired(event);
        }
    }
}
