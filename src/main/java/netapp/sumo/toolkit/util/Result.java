package netapp.sumo.toolkit.util;

import java.util.List;
import java.util.Vector;

/**
 * The outcome of one operation: a status, the exceptions and messages.
 * Status 0 is not set (ThreadRunner.reap turns it into -2).
 */
public class Result
{
    public static final int OK = 1;
    public static final int FAILED = -1;

    private int _status = 0;
    private Vector _exceptions = new Vector();
    private Vector _messages = new Vector();

    public void setOk()
    {
        _status = OK;
    }

    public void setFailed()
    {
        _status = FAILED;
    }

    public int getStatus()
    {
        return _status;
    }

    public void setStatus(int status)
    {
        _status = status;
    }

    public synchronized void addException(Exception ex)
    {
        _exceptions.add(ex);
    }

    List getExceptions()
    {
        return _exceptions;
    }

    public void addMessage(String message)
    {
        _messages.add(message);
    }
}
