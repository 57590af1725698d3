package netapp.sumo.toolkit.util;

import java.util.Iterator;
import java.util.Vector;

import netapp.sumo.toolkit.event.SumoLog;

/**
 *
 * abstract helper class to run all the Threads in a group
 * instance classes must override run() methods
 *
 */
public abstract class ThreadRunner
{
    // the collection of Threads
    protected Vector _threads;

    // a set of results if required
    protected ResultSet _results;

    // the list is finished or no longer valid
    protected boolean _stopped;

    //
    // Constructor
    //
    public ThreadRunner()
    {
        _threads = new Vector();
        _results = new ResultSet();
        _stopped = false;
    }

    //
    // alternate Constructor
    //
    public ThreadRunner(TrackableThread thread)
    {
        this();
        add(thread);
    }

    //
    // add a Thread -- set up a Result for it
    //
    public void add(TrackableThread thread)
    {
        _threads.add(thread);
        _results.add(thread.getResult());
    }

    //
    // return the associated Result objects
    //
    public ResultSet getResults()
    {
        return _results;
    }

    //
    // return an Iterator over the threads
    //
    public Iterator iterator()
    {
        return _threads.listIterator();
    }

    //
    // return the number of Threads
    //
    public int size()
    {
        return _threads.size();
    }

    //
    // mark as stopped and interrupt all the Threads
    //
    public void stop()
    {
        _stopped = true;
        for (Iterator iter = iterator(); iter.hasNext();) {
            TrackableThread thread = (TrackableThread) iter.next();
            thread.interrupt();
        }
    }

    protected boolean isStopped()
    {
        return _stopped;
    }

    //
    // if the Thread is overdue, kill it
    //
    protected boolean interruptIfNecessary(TrackableThread thread)
    {

        //
        // nothing to do if the thread has finished
        //
        if (!thread.isAlive())
            return false;

        //
        // is the thread overdue?
        //
        if (thread.isOverdue()) {
            //
            // stop the timer (manually)
            //
            thread.stopTimer();

            //
            // log the failure
            //
            long seconds = thread.getTimeout() / 1000;
            SumoLog.logWarning(
                "ThreadRunner: timing out '"
                    + thread.getName()
                    + "' after "
                    + seconds
                    + " seconds");

            //
            // interrupt the thread
            //
            thread.interrupt();

            //
            // associate an Exception describing the timeout with the thread
            //
            Result result = thread.getResult();
            StringBuffer msg = new StringBuffer("Requested operation did not complete in ");
            msg.append(seconds);
            msg.append(" second" + (seconds == 1 ? "" : "s"));
            msg.append("\nThis could be due to network latency or server problems.");
            msg.append("\nThe operation is still running and may succeed or fail later.");
            msg.append("\nYou may refresh the screen to see the result of the operation");
            result.addException(new Exception(msg.toString()));

            //
            // manually interrupted and timed-out
            //
            return true;
        }

        //
        // thread is still running and not timed-out
        //
        return false;
    }

    //
    // reap a single Thread
    //
    protected boolean reapIfNecessary(TrackableThread thread)
    {

        if (!thread.isAlive()) {
            //
            // finish timing for this thread
            //
            thread.stopTimer();

            //
            // reap the Thread
            //
            reap(thread);

            return true; // thread reaped
        }

        return false; // it wasn't;
    }

    //
    // worker method to clean up a single Thread
    //
    protected void reap(TrackableThread thread)
    {

        Result result = thread.getResult();
        if (0 == result.getStatus())
            result.setStatus(-2);
    }

    public abstract void run();
}
