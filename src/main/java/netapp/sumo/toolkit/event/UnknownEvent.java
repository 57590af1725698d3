package netapp.sumo.toolkit.event;

/**
 * An unexpected throwable, logged as an error with its stack trace.
 */
public class UnknownEvent extends LogEvent
{
    public UnknownEvent(Throwable throwable)
    {
        super(5, getStackTraceString(throwable));
    }
}
