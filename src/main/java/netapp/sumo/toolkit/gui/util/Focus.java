package netapp.sumo.toolkit.gui.util;

import java.awt.Component;
import java.awt.KeyboardFocusManager;

/**
 * Focus helpers.
 */
public class Focus {

   private Focus() {
   }

   /**
    * Returns true if the component is the permanent focus owner.
    */
   public static boolean isPermanentFocusOwner(Component comp) {
      return comp != null && comp == KeyboardFocusManager.getCurrentKeyboardFocusManager().getPermanentFocusOwner();
   }
}
