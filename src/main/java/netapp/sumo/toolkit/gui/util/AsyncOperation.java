package netapp.sumo.toolkit.gui.util;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * A SumoWorker that an action starts. It runs only while it is enabled.
 */
public abstract class AsyncOperation extends SumoWorker implements ActionListener {

   public AsyncOperation() {
      super();
   }

   /**
    * Returns true if the operation may run. Subclasses override it to depend on their state.
    */
   public boolean isEnabled() {
      return true;
   }

   /**
    * Starts the operation on a worker thread.
    */
   public void actionPerformed(ActionEvent e) {
      start();
   }

   /**
    * A disabled operation stops before execute.
    */
   boolean preExecute() {
      return isEnabled();
   }
}
