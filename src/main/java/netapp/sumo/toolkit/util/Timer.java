/*
 * Measures wall-clock milliseconds from start to stop, or to now while running; every method locks
 * the instance, so another thread may read the time.
 */
package netapp.sumo.toolkit.util;

/**
 * Measures the milliseconds between start and stop (or now, while running).
 */
public class Timer
{
    private long _start;
    private long _stop;
    private boolean _running;

    public synchronized void start()
    {
        _start = System.currentTimeMillis();
        _running = true;
    }

    public synchronized void stop()
    {
        // A second stop keeps the first stop time.
        if (_running) {
            _stop = System.currentTimeMillis();
            _running = false;
        }
    }

    public synchronized long getElapsedTime()
    {
        // Started at 1000 and stopped at 1250 gives 250; before any start both fields are 0,
        // giving 0.
        return (_running ? System.currentTimeMillis() : _stop) - _start;
    }
}
