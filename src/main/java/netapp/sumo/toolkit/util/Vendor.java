/*
 * Reads vendor settings from vendor.properties in the application's install directory into one
 * shared static Properties object and answers lookups with fallback defaults. loadProperties must
 * run before lookups can see file values; until then, or when the key is absent, getVendorName
 * returns "netapp". Repeated loads add to or overwrite the keys already held.
 */
package netapp.sumo.toolkit.util;

import java.io.FileInputStream;
import java.io.IOException;
import java.util.Properties;

import netapp.sumo.toolkit.SumoApp;
import netapp.sumo.toolkit.event.SumoLog;

/**
 * Vendor specific properties for which are set in the vendor.properties file
 * for a specific install
 */
public class Vendor
{
    private static final String FILE_NAME = "vendor.properties";
    private static final String KEY_VENDOR_NAME = "vendor";
    private static Properties _properties = new Properties();

    public static void loadProperties() throws IOException
    {
        SumoLog.logInfo("loading settings from " + getFilePath());
        // A missing file makes this constructor throw IOException to the caller before any value
        // is loaded.
        FileInputStream fis = new FileInputStream(getFilePath());
        try
        {
            _properties.load(fis);
        }
        finally
        {
            // Closing in finally releases the file even when load fails partway.
            fis.close();
        }
    }

    private static String getFilePath()
    {
        return SumoApp.getCurrentApp().getInstallDir() +
              SumoApp.getCurrentApp().getSeparator() + FILE_NAME;
    }

    public static String getVendorName()
    {
        return getProperty(KEY_VENDOR_NAME, "netapp");
    }

    private static String getProperty(String key, String defaultValue)
    {
        String value = _properties.getProperty(key);
        if (value == null)
        {
            value = _properties.getProperty(key);
            if (value == null)
            {
                return defaultValue;
            }
        }
        return value;
    }

}
