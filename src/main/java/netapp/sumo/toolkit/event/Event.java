package netapp.sumo.toolkit.event;

import java.io.PrintWriter;
import java.io.StringWriter;

/**
 * Base of the events handed to the listeners.
 */
public class Event
{
    /**
     * The text that printStackTrace writes for the throwable.
     */
    public static String getStackTraceString(Throwable throwable)
    {
        StringWriter text = new StringWriter();
        PrintWriter writer = new PrintWriter(text);
        throwable.printStackTrace(writer);
        writer.flush();
        return text.toString();
    }
}
