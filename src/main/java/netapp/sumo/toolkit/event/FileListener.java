package netapp.sumo.toolkit.event;

import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.PrintWriter;

/**
 * Appends the events at or above the debug level to a log file, flushed
 * at once (the application may exit right after logging).
 */
public class FileListener implements EventListener
{
    private PrintWriter _writer;

    public FileListener(String path) throws FileNotFoundException
    {
        _writer = new PrintWriter(new FileOutputStream(path, true));
    }

    public synchronized void eventFired(LogEvent event)
    {
        if (event.getLevel() < SumoLog.getDebugLevel())
            return;

        _writer.println(event);
        _writer.flush();
    }
}
