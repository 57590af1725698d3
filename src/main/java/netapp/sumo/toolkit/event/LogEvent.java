package netapp.sumo.toolkit.event;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * An event to log: a level (1 debug, 2 info, 3 notice, 4 warning, 5 error,
 * 6 critical, 7 alert, 8 emergency), a description and the time it was made.
 */
public class LogEvent extends Event
{
    private static final String[] LEVEL_NAMES = { "DEBUG", "INFO", "NOTICE",
        "WARNING", "ERROR", "CRITICAL", "ALERT", "EMERGENCY" };

    private int _level;
    private String _description;
    private long _time;

    public LogEvent(int level, String description)
    {
        _level = level;
        _description = description;
        _time = System.currentTimeMillis();
    }

    public int getLevel()
    {
        return _level;
    }

    /**
     * The form the listeners write: time, level name and description
     * (without the line end that a stack trace has).
     */
    public String toString()
    {
        String level = (_level >= 1 && _level <= LEVEL_NAMES.length)
            ? LEVEL_NAMES[_level - 1] : "LEVEL " + _level;
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(_time))
            + " " + level + ": " + String.valueOf(_description).replaceFirst("\\s+$", "");
    }
}
