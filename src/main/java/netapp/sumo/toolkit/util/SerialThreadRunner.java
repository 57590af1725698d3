/*
 * Starts each tracked thread only after the previous one has finished waiting, polling it until
 * reapIfNecessary or interruptIfNecessary returns true or the runner stops.
 */
package netapp.sumo.toolkit.util;

import java.util.Iterator;

/**
 * Runs the threads one after another; run() returns when all are reaped or timed out.
 */
public class SerialThreadRunner extends ThreadRunner
{
    private static final long POLL_INTERVAL = 100;

    public SerialThreadRunner(TrackableThread thread)
    {
        super(thread);
    }

    public void run()
    {
        for (Iterator iter = iterator(); iter.hasNext() && !isStopped();) {
            TrackableThread thread = (TrackableThread) iter.next();
            thread.start();
            while (!isStopped()) {
                try {
                    // Waits at most 100 ms, so the stop flag and both checks are rechecked
                    // regularly.
                    thread.join(POLL_INTERVAL);
                }
                catch (InterruptedException ie) {
                    // An interrupt of the polling thread calls stop and leaves the wait; the outer
                    // loop then ends once isStopped is true.
                    stop();
                    break;
                }
                if (reapIfNecessary(thread) || interruptIfNecessary(thread))
                    break;
            }
        }
    }
}
