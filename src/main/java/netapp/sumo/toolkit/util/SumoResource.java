package netapp.sumo.toolkit.util;

import java.awt.Image;
import java.awt.Toolkit;
import java.net.URL;

/**
 * Loads resources that lie beside a class.
 */
public class SumoResource
{
    /**
     * The image of that name, relative to the class.
     */
    public static Image loadImage(Class c, String name)
    {
        URL url = c.getResource(name);
        return Toolkit.getDefaultToolkit().getImage(url);
    }
}
