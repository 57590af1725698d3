/*
 * Reports whether the JVM runs on Windows, by a case-sensitive prefix test of os.name.
 */
package netapp.sumo.toolkit.util;

/**
 * File and platform helpers.
 */
public class FileUtil
{
    public static boolean isWindowsPlatform()
    {
        return System.getProperty("os.name").startsWith("Windows");
    }
}
