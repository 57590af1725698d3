package netapp.sumo.toolkit.util;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Properties;

import netapp.sumo.toolkit.SumoApp;

/**
 * The user's persistent settings, kept in a properties file in the home
 * directory. Values set on an instance are stored by commit and then seen by
 * getDefault(). Nothing here logs through SumoLog, which reads its level from here.
 */
public class Settings
{
    private static final String KEY_DEBUG_LEVEL = "debugLevel";

    // the committed settings, loaded on first use
    private static Properties _stored;

    // values set on this instance but not yet committed
    private Properties _changes = new Properties();

    public Settings()
    {
    }

    /**
     * The settings as last committed.
     */
    public static Settings getDefault()
    {
        return new Settings();
    }

    private static File getFile()
    {
        SumoApp app = SumoApp.getCurrentApp();
        return new File(app.getHomeDir(), "." + app.getShortProductName() + ".properties");
    }

    private static synchronized Properties getStored()
    {
        if (_stored == null) {
            _stored = new Properties();
            try {
                FileInputStream in = new FileInputStream(getFile());
                _stored.load(in);
                in.close();
            }
            catch (IOException ex) {
                // no settings saved yet: the defaults apply
            }
        }
        return _stored;
    }

    public void setDebugLevel(int level)
    {
        _changes.setProperty(KEY_DEBUG_LEVEL, Integer.toString(level));
    }

    public int getDebugLevel(int defaultLevel)
    {
        String value = _changes.getProperty(KEY_DEBUG_LEVEL,
            getStored().getProperty(KEY_DEBUG_LEVEL));
        try {
            return (value == null) ? defaultLevel : Integer.parseInt(value.trim());
        }
        catch (NumberFormatException ex) {
            return defaultLevel;
        }
    }

    /**
     * Stores the values set on this instance.
     */
    public void commit()
    {
        synchronized (Settings.class) {
            Properties stored = getStored();
            stored.putAll(_changes);
            try {
                FileOutputStream out = new FileOutputStream(getFile());
                stored.store(out, "settings");
                out.close();
            }
            catch (IOException ex) {
                System.err.println("could not save the settings to " + getFile() + ": " + ex.getMessage());
            }
        }
    }
}
