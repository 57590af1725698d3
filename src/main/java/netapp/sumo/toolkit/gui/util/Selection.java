package netapp.sumo.toolkit.gui.util;

import netapp.sumo.toolkit.gui.node.PresentationNode;

/**
 * Queries on a selection of nodes.
 */
public class Selection {

   private Selection() {
   }

   /**
    * Returns true if the selection holds exactly one node, of the given class.
    */
   public static boolean isSingleSelection(PresentationNode[] nodes, Class nodeClass) {
      return nodes != null && nodes.length == 1 && nodeClass.isInstance(nodes[0]);
   }

   /**
    * Returns true if the selection holds one node or more, all of the given class.
    */
   public static boolean isHomogenousSelection(PresentationNode[] nodes, Class nodeClass) {
      if (nodes == null || nodes.length == 0) {
         return false;
      }
      for (int i = 0; i < nodes.length; i++) {
         if (!nodeClass.isInstance(nodes[i])) {
            return false;
         }
      }
      return true;
   }
}
