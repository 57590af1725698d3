package netapp.sumo.toolkit.util;

/**
 * A thread with a Result and a Timer, so that a ThreadRunner can time it out.
 * The timer starts when the thread starts.
 */
public abstract class TrackableThread extends Thread
{
    private static final long DEFAULT_TIMEOUT = 60000;

    private Result _result = new Result();
    private Timer _timer = new Timer();

    public Result getResult()
    {
        return _result;
    }

    protected Timer getTimer()
    {
        return _timer;
    }

    /**
     * Milliseconds the thread may run before it is overdue.
     */
    protected long getTimeout()
    {
        return DEFAULT_TIMEOUT;
    }

    public boolean isOverdue()
    {
        return _timer.getElapsedTime() > getTimeout();
    }

    public void stopTimer()
    {
        _timer.stop();
    }

    public synchronized void start()
    {
        _timer.start();
        super.start();
    }
}
