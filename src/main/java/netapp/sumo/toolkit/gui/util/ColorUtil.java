package netapp.sumo.toolkit.gui.util;

import java.awt.Color;
import java.awt.Component;

/**
 * Colour helpers.
 */
public class ColorUtil {

   private ColorUtil() {
   }

   /**
    * Returns the background of the component if it is opaque, else that of its nearest opaque
    * ancestor, else null.
    */
   public static Color getBackgroundColor(Component comp) {
      for (Component c = comp; c != null; c = c.getParent()) {
         if (c.isOpaque()) {
            return c.getBackground();
         }
      }
      return null;
   }
}
