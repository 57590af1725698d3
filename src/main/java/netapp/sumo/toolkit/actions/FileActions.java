package netapp.sumo.toolkit.actions;

import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;

import netapp.sumo.toolkit.gui.ActionId;
import netapp.sumo.toolkit.gui.SFrame;
import netapp.sumo.toolkit.gui.node.ActionNode;
import netapp.sumo.toolkit.gui.util.AsyncOperation;

/**
 * The <code>FileActions</code> object abstracts the creation of all actions
 * related to the File menu for any sumo window.
 * 
 */

public class FileActions {


   /**
    * This label is public and not final, so a change only affects menu nodes created after it.
    */
   public static String FILE_MENU_LABEL = "File";

   // Action Id's
   public static final ActionId FILE_OPEN_ACTION_ID = new ActionId(
         "FileActions.FILE_OPEN_ACTION_ID");

   public static final ActionId FILE_NEW_WINDOW_ACTION_ID = new ActionId(
         "FileActions.FILE_NEW_WINDOW_ACTION_ID");

   public static final ActionId FILE_PRINT_ACTION_ID = new ActionId(
         "FileActions.FILE_PRINT_ACTION_ID");

   public static final ActionId FILE_CLOSE_ACTION_ID = new ActionId(
         "FileActions.FILE_CLOSE_ACTION_ID");

   public static final ActionId FILE_EXIT_ACTION_ID = new ActionId(
         "FileActions.FILE_EXIT_ACTION_ID");

   // Action Labels
   private static final String FILE_OPEN_LABEL = "Open";

   private static final String FILE_NEW_WINDOW_LABEL = "New Window";

   private static final String FILE_PRINT_LABEL = "Print";

   private static final String FILE_CLOSE_LABEL = "Close";

   private static final String FILE_EXIT_LABEL = "Exit";

   // Access methods

   private FileActions() {
   } //Disable the constructor

   /**
    * Create the File ActionNode.
    * 
    * @return the File ActionNode
    */
   public static ActionNode createFileMenuAction() {
      ActionNode action = new ActionNode(FILE_MENU_LABEL);
      action.setMnemonic(KeyEvent.VK_F);

      return action;
   }

   /**
    * Creates the New Window Action
    * 
    * @return ActionNode
    */
   public static ActionNode createNewWindowAction() {
      ActionNode action = new ActionNode(FILE_NEW_WINDOW_ACTION_ID);

      action.setName(FILE_NEW_WINDOW_LABEL);
      action.setMnemonic(KeyEvent.VK_N);
      action.setAcceleratorKeystroke(KeyEvent.VK_N, InputEvent.CTRL_MASK);

      return action;
   }

   /**
    * Create the Open Action
    * 
    * @return ActionNode
    */
   public static ActionNode createOpenAction() {
      ActionNode action = new ActionNode(FILE_OPEN_ACTION_ID);

      action.setName(FILE_OPEN_LABEL);
      action.setMnemonic(KeyEvent.VK_O);
      action.setAcceleratorKeystroke(KeyEvent.VK_O, InputEvent.CTRL_MASK);

      return action;
   }

   /**
    * Create the Print Action
    * 
    * @return ActionNode
    */
   public static ActionNode createPrintAction() {
      ActionNode action = new ActionNode(FILE_PRINT_ACTION_ID);

      action.setName(FILE_PRINT_LABEL);
      action.setMnemonic(KeyEvent.VK_P);
      action.setAcceleratorKeystroke(KeyEvent.VK_P, InputEvent.CTRL_MASK);

      return action;
   }

   /**
    * Create the Close Action for a SFrame. A SFrame close operation will close
    * only that frame
    * 
    * @param frame
    * @return ActionNode
    */
   public static ActionNode createCloseAction(SFrame frame) {
      ActionNode action = new ActionNode(FILE_CLOSE_ACTION_ID);

      action.setName(FILE_CLOSE_LABEL);
      // The mnemonic is C, but the accelerator is Ctrl+W rather than Ctrl+C, which is Copy's
      // accelerator in EditActions.
      action.setMnemonic(KeyEvent.VK_C);
      action.setAcceleratorKeystroke(KeyEvent.VK_W, InputEvent.CTRL_MASK);

      AsyncOperation operation = new WindowCloseOp(frame);
      // The enabled state is read only once, at creation. WindowCloseOp.isEnabled always returns
      // true, so the node starts enabled.
      action.setEnabled(operation.isEnabled());
      action.addActionListener(operation);

      return action;

   }

   /**
    * Create the Exit Action for a SFrame. A SFrame exit operation will exit the
    * whole application
    * 
    * @param sumoFrame
    * @param fileMenuName
    * @return ActionNode
    */
   public static ActionNode createExitAction(SFrame sumoFrame,
         String fileMenuName) {
      ActionNode action = new ActionNode(FILE_EXIT_ACTION_ID);

      // A null or empty name falls back to "Exit", and comparing "" ignoring case is the same as
      // an emptiness test. A whitespace-only name such as " " is used as given.
      if (fileMenuName == null || fileMenuName.equalsIgnoreCase("")) {
         action.setName(FILE_EXIT_LABEL);
      } else {
         action.setName(fileMenuName);
      }

      // Exit gets a mnemonic but no accelerator.
      action.setMnemonic(KeyEvent.VK_X);

      AsyncOperation operation = new WindowExitOp(sumoFrame);
      action.setEnabled(operation.isEnabled());
      action.addActionListener(operation);

      return action;
   }

   /**
    * Closes only the frame it was given, not the application.
    */
   public static class WindowCloseOp extends AsyncOperation {

      private SFrame _sFrame = null;

      public WindowCloseOp(SFrame frame) {
         this._sFrame = frame;
      }

      public void execute() {
         // With a null frame, Close does nothing.
         if (_sFrame != null) {
            _sFrame.close();
         }
      }

      /**
       * Left empty because the operation is always enabled and has no state to refresh.
       */
      public void updateComponent() {

      }

      public boolean isEnabled() {
         return true;
      }

   }

   /**
    * Exits the whole application through the given frame.
    */
   public static class WindowExitOp extends AsyncOperation {

      private SFrame _sFrame = null;

      public WindowExitOp(SFrame frame) {
         this._sFrame = frame;
      }

      public void execute() {
         // There is no null check here, so the frame must be non-null when execute runs or a
         // NullPointerException results.
         _sFrame.exit();
      }

      public void updateComponent() {

      }

      public boolean isEnabled() {
         return true;
      }
   }

}
