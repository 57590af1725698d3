package netapp.sumo.toolkit.event;

import java.io.FileNotFoundException;

import netapp.sumo.toolkit.SumoApp;
import netapp.sumo.toolkit.util.Settings;

/**
 * Class for managing the logging for the domain and the events.
 * Not only is important to log the events, but be able to log any 
 * console messages too.
 */
public class SumoLog extends SumoDistributor
{
    /**
     * The name is built when the class loads, so the current app must already be set before
     * anything first touches SumoLog.
     */
    private static final String LOG_FILE_NAME =
     SumoApp.getCurrentApp().getShortProductName() + ".log";
    /**
     * This is only the default. It is read when addEventListeners runs, so setLogFilePath has to
     * be called before that to change the log file.
     */
    private static String logFilePath =
     SumoApp.getCurrentApp().getInstallDir() + SumoApp.getCurrentApp().getSeparator() + LOG_FILE_NAME;

   //Instance that will hold the array of listeners and handle firing events

   static SumoLog _sumoLog = new SumoLog();

    /**
     * Creates the internal logging system.  Add a console listener if we're
     * supposed to write to the console.
     */
   private SumoLog() {
        // The console choice is made once, when the single instance is built. Changing
        // logToConsole later has no effect.
        if (SumoApp.getCurrentApp().logToConsole()) {
            addConsoleListener(this);
        }
    }

    /**
     * Add a new event listener to the system.  The passed one
     * will be passed events that are logged.
     */
    public static void addEventListener (EventListener listener) {
        _sumoLog.addListener(listener);
    }

    private void addConsoleListener (SumoLog distributor) {
        distributor.addListener(new ConsoleLogListener());
    }

    /**  
	 * Add pre defined event listeners
     */
   public static void addEventListeners() {

        // This local shadows the static field. It holds whatever path is current at call time.
        String  logFilePath = getLogFilePath();

        // let's acquire a log file.  if we fail, the failure is logged.
        try
        {
            // If opening the file fails, no file listener is added and logging goes on with the
            // listeners already present.
            _sumoLog.addListener(new FileListener(logFilePath));
            logDebug("added listener to " + logFilePath);
        }
        catch(FileNotFoundException fnfe)
        {
            // The failure goes out through this same log, so only already added listeners, such as
            // the console, see it.
            logError("could not log to " + logFilePath);
            logException(fnfe);
        }
    }

    /**
      * Save the new debug level to the settings.
      */
   public static void setDebugLevel(int debugLevel)
   {
      Settings settings = new Settings();
      settings.setDebugLevel(debugLevel);
	  settings.commit();
   }

   /**
      * Get the currently set debug level.
      * Defaults to the info level (2) in the case the setting is not set.
      */
   public static int getDebugLevel()
   {
        // The fallback 2 is the same level that logInfo uses.
        return Settings.getDefault().getDebugLevel(2);
    }

   /*
    ** Get the current log file path
    */
   public static String getLogFilePath()  {
     return logFilePath;
   }

   /*
    ** Set the new log file path
    */
   public static void setLogFilePath(String path)  {
     logFilePath = path;
   }

    /**
     * This is the operation that is called to log an event that has
     * been fired.
     */
    public static void log(LogEvent logEvent) {
        _sumoLog.fireEvent(logEvent);
    }

    /**
     * Log a debug level message.
     */
    public static void logDebug (String description) {
        // The levels rise with severity: debug 1, info 2, notice 3, warning 4, error 5, critical
        // 6, alert 7 and emergency 8.
        log (1, description);
    }

    /**
     * Log a info message.
     */
    public static void logInfo (String description) {
        log (2, description);
    }

    /**
     * Log a notice message.
     */
    public static void logNotice (String description) {
        log (3, description);
    }

    /**
     * Log a warning message.
     */
    public static void logWarning (String description) {
        log (4, description);
    }

    /**
     * Log an exception as an error.
     */
    public static void logError (Throwable throwable)
    {
        logException (5, throwable);
    }

    public static void logError (String description)
    {
        // Wrapping the text in an Exception means the logged description is a stack trace from
        // this call, not just the text.
        logError (new Exception (description));
    }

    /**
     * Log an exception as critical.
     */
    public static void logCritical (Throwable throwable)
    {
        logException (6, throwable);
    }

    public static void logCritical (String description)
    {
        logCritical (new Exception (description));
    }

    /**
     * Log an exception as an alert.
     */
    public static void logAlert (Throwable throwable)
    {
        logException (7, throwable);
    }

    public static void logAlert (String description)
    {
        logAlert (new Exception (description));
    }

    /**
     * Log an exception as an emergency.
     */
    public static void logEmergency (Throwable throwable)
    {
        logException (8, throwable);
    }

    public static void logEmergency (String description)
    {
        logEmergency (new Exception (description));
    }


    /**
     * Log an event based on a level and a description.
     */
    public static void log (int level, String description)
    {
        log (new LogEvent (level, description));
    }

    /**
     * Given a throwable instance, log it using the given level.
     */
    public static void logException(int level, Throwable throwable) {
        // For levels 5 and up, the event description is this full stack trace string.
        String stackTrace = Event.getStackTraceString(throwable);
        log(level, stackTrace);
    }

    /**
     * Log an exception
     */
    public static void logException (Throwable throwable) {
        // This uses the same level (5) as logError(Throwable).
        logException (5, throwable);
    }

    public static void main (String argv[]) {
        logWarning ("this is a warning");
        logError ("this is an error");
    }

}
