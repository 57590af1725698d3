package netapp.sumo.toolkit.gui.util;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.KeyboardFocusManager;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.awt.Window;

import javax.swing.JFrame;
import javax.swing.SwingUtilities;

/**
 * Window helpers.
 */
public class WindowUtil {

   private WindowUtil() {
   }

   /**
    * Returns the frame holding the component (the component itself if it is a frame), or null.
    */
   public static JFrame getParentFrame(Component comp) {
      if (comp == null || comp instanceof JFrame) {
         return (JFrame) comp;
      }
      return (JFrame) SwingUtilities.getAncestorOfClass(JFrame.class, comp);
   }

   /**
    * Returns the frame of the focused window, or null.
    */
   public static JFrame getFocusedFrame() {
      Window window = KeyboardFocusManager.getCurrentKeyboardFocusManager().getFocusedWindow();
      return getParentFrame(window);
   }

   /**
    * Centers the window over another window, or over the screen when that is null.
    */
   public static void centerWindow(Window window, Window relativeTo) {
      Rectangle r;
      if (relativeTo == null) {
         Dimension screen = Toolkit.getDefaultToolkit().getScreenSize();
         r = new Rectangle(0, 0, screen.width, screen.height);
      } else {
         r = relativeTo.getBounds();
      }
      Dimension d = window.getSize();
      window.setLocation(r.x + (r.width - d.width) / 2, r.y + (r.height - d.height) / 2);
   }
}
