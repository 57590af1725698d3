package netapp.sumo.toolkit.gui.util;

import java.awt.Toolkit;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.awt.datatransfer.UnsupportedFlavorException;

/**
 * Access to the system clipboard.
 */
public class SystemClipboard {

   private SystemClipboard() {
   }

   /**
    * Returns the clipboard contents; contents without any flavor when the clipboard is empty or
    * not available.
    */
   public static Transferable getContents() {
      Transferable contents = null;
      try {
         contents = Toolkit.getDefaultToolkit().getSystemClipboard().getContents(null);
      } catch (RuntimeException e) {
         // HeadlessException, or IllegalStateException while another application holds it.
      }
      if (contents == null) {
         contents = new Transferable() {
            public DataFlavor[] getTransferDataFlavors() {
               return new DataFlavor[0];
            }

            public boolean isDataFlavorSupported(DataFlavor flavor) {
               return false;
            }

            public Object getTransferData(DataFlavor flavor) throws UnsupportedFlavorException {
               throw new UnsupportedFlavorException(flavor);
            }
         };
      }
      return contents;
   }
}
