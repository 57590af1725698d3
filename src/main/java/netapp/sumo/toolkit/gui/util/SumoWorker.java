package netapp.sumo.toolkit.gui.util;

import java.lang.reflect.InvocationTargetException;

import javax.swing.SwingUtilities;

import netapp.sumo.toolkit.event.SumoLog;
import netapp.sumo.toolkit.event.UnknownEvent;
import netapp.sumo.toolkit.gui.SFrame;

/**
* A SumoWorker is used to execute a task that will not block the AWT Thread. This is used to
* prevent the ui from appearing to "hang" when a long-running process is started.
*/
public abstract class SumoWorker {
   private volatile boolean _isDone = false;
   private volatile boolean _isCanceled;

   /**
   * Starts the SumoWorker.
   */
   public void start() {
      // Each call starts a new thread, so calling start twice runs the callbacks twice
      // concurrently.
      new WorkerThread(this).start();
   }

   /**
   * Returns true if this worker has finished running and updating the GUI.
   */
   public boolean isDone() {
      return _isDone;
   }

   /**
   * Tells this worker that the user has asked that it be canceled.
   */
   public void setCanceled(boolean canceled) {
      _isCanceled = canceled;
   }

   /**
   * Returns true if the user has asked that this worker terminate before it has finished running.
   */
   public boolean isCanceled() {
      return _isCanceled;
   }

   /**
   * This callback runs first on the worker thread. Returns true if we should continue running.
   * Subclasses should return false when processing should stop.
   */
   boolean preExecute() {
      // Package-private, so only subclasses in this package can override it. Returning false skips
      // everything: no wait cursor, no updateComponent, and _isDone stays false.
      return(true);
   }

   /**
   * This callback runs second on the worker thread.
   * Subclasses should implement and perform the action.
   */
   public abstract void execute();

   /**
   * This callback runs third on the worker thread.
   * Subclasses may implement this to do work after the execute() method has finished.
   */
   void postExecute() {}

   /**
   * This callback runs fourth on the AWT thread.
   * Subclasses should implement and update the component(s) with the results of the operation.
   */
   public abstract void updateComponent();

   /**
   * This callback runs last on the AWT thread.
   * Subclasses may implement this to do more work after updateComponent() has finished.
   */
   void postUpdateComponent() {}

   // Nested Worker Thread Class
   private static class WorkerThread extends Thread {
      private final SumoWorker worker;

      private WorkerThread(SumoWorker worker) {
         this.worker = worker;
      }

      public void run() {
         try {
            if (!worker.preExecute()) {
               return;
            }
            // The same thread object is passed again when the cursor is cleared at the end.
            SFrame.setWaitCursorVisible(this, true); // Set global wait cursor
            worker.execute();
            worker.postExecute();
         }
         catch (Throwable t) {
            t.printStackTrace();
            SumoLog.log(new UnknownEvent(t));
         }

         // Executed once error-handling is complete
         try {
            // Blocks this worker thread until both update callbacks have finished on the event
            // thread.
            SwingUtilities.invokeAndWait(new UpdateThread(worker));
         }
         catch(InterruptedException e) {
            SumoLog.logError(e);
         }
         catch(InvocationTargetException e) {
            // Exceptions from the update callbacks arrive wrapped, so their cause is logged.
            SumoLog.logError(e.getTargetException());
         }
         // Set only after the update callbacks have returned or failed.
         worker._isDone = true;
         SFrame.setWaitCursorVisible(this, false); // Clear global wait cursor
      }
   }

   /**
    * Only passed to invokeAndWait as a Runnable, never started as a thread.
    */
   private static class UpdateThread extends Thread {
      private final SumoWorker worker;

      private UpdateThread(SumoWorker worker) {
         this.worker = worker;
      }

      public void run() {
         worker.updateComponent();
         worker.postUpdateComponent();
      }
   }
}
