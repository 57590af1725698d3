/*
 * Builds the ActionNode objects that make up an Edit menu: one node for the menu itself and one
 * per command (cut, copy, paste, delete, select all, properties). Each command method makes a new
 * node from its label, tags it with one of the shared static ActionId constants, and sets a
 * mnemonic and a keyboard accelerator. None of these methods attaches a listener, so callers tell
 * the nodes apart by their ids. The class only has static members and a private constructor, so it
 * cannot be instantiated.
 */
package netapp.sumo.toolkit.actions;

import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;

import netapp.sumo.toolkit.gui.ActionId;
import netapp.sumo.toolkit.gui.node.ActionNode;

/**
 *   The <code>EditActions</code> object abstracts the creation of all actions related to the Edit menu 
 *   for any sumo window.
 *   
 */

public class EditActions {
 
   /**
    * Not final, so a caller may replace the menu label; createEditMenuAction reads its current
    * value on each call.
    */
   public static String EDIT_MENU_LABEL = "Edit";
       
   //  Action Id's
   public static final ActionId EDIT_CUT_ACTION_ID = 
      new ActionId("EditActions.EDIT_CUT_ACTION_ID");
   /**
    * Each id string is the class name plus the constant name, matching the prefix style used for
    * the other ids.
    */
   public static final ActionId EDIT_COPY_ACTION_ID = 
      new ActionId("EditActions.EDIT_COPY_ACTION_ID");
   public static final ActionId EDIT_PASTE_ACTION_ID = 
      new ActionId("EditActions.EDIT_PASTE_ACTION_ID");
   public static final ActionId EDIT_DELETE_ACTION_ID = 
      new ActionId("EditActions.EDIT_DELETE_ACTION_ID");
   public static final ActionId EDIT_SELECT_ALL_ACTION_ID = 
      new ActionId("EditActions.EDIT_SELECT_ALL_ACTION_ID");
   public static final ActionId EDIT_PROPERTIES_ACTION_ID = 
      new ActionId("EditActions.EDIT_PROPERTIES_ACTION_ID");
   
   
   // Action Labels
   private static final String EDIT_CUT_LABEL = "Cut";
   private static final String EDIT_COPY_LABEL = "Copy";
   private static final String EDIT_PASTE_LABEL = "Paste";
   private static final String EDIT_DELETE_LABEL = "Delete";
   private static final String EDIT_SELECT_ALL_LABEL = "Select All";
   private static final String EDIT_PROPERTIES_LABEL = "Properties";
      
   // Access methods

   private EditActions()
   {
   } //Disable the constructor

   /**
    *   Create the Edit ActionNode.
    *
    *   @return the Edit ActionNode
    */
   public static ActionNode createEditMenuAction()
   {         
      // The menu node is built from the label only and never given an id, because it groups the
      // items rather than standing for a command.
      ActionNode action = new ActionNode(EDIT_MENU_LABEL);

      action.setMnemonic(KeyEvent.VK_E);

      return action;
   }
   
   public static ActionNode createCutAction()
   { 
      ActionNode action = new ActionNode(EDIT_CUT_LABEL);
      action.setId(EDIT_CUT_ACTION_ID);
      // The mnemonic is T rather than C because Copy in the same menu already uses C.
      action.setMnemonic(KeyEvent.VK_T);
      action.setAcceleratorKeystroke(KeyEvent.VK_X, InputEvent.CTRL_MASK);
      
      return action;
   }
   
   public static ActionNode createCopyAction()
   {
      ActionNode action = new ActionNode(EDIT_COPY_LABEL);
      action.setId(EDIT_COPY_ACTION_ID);
      action.setMnemonic(KeyEvent.VK_C);
      action.setAcceleratorKeystroke(KeyEvent.VK_C, InputEvent.CTRL_MASK);
      
      return action;
   }
   
   public static ActionNode createPasteAction()
   {
      ActionNode action = new ActionNode(EDIT_PASTE_LABEL);
      action.setId(EDIT_PASTE_ACTION_ID);
      action.setMnemonic(KeyEvent.VK_P);
      action.setAcceleratorKeystroke(KeyEvent.VK_V, InputEvent.CTRL_MASK);
      
      return action;
   }
   
   public static ActionNode createDeleteAction()
   {
      ActionNode action = new ActionNode(EDIT_DELETE_LABEL);
      action.setId(EDIT_DELETE_ACTION_ID);
      action.setMnemonic(KeyEvent.VK_D);
      // The single-argument form sets a bare Delete key with no modifier mask.
      action.setAcceleratorKeystroke(KeyEvent.VK_DELETE);
      
      return action;
   }
   
   public static ActionNode createSelectAllAction()
   {  
      ActionNode action = new ActionNode(EDIT_SELECT_ALL_LABEL);
      action.setId(EDIT_SELECT_ALL_ACTION_ID);
      action.setMnemonic(KeyEvent.VK_A);
      action.setAcceleratorKeystroke(KeyEvent.VK_A, InputEvent.CTRL_MASK);

      return action;
   }
   
   public static ActionNode createPropertiesAction()
   {
      ActionNode action = new ActionNode(EDIT_PROPERTIES_LABEL);
      action.setId(EDIT_PROPERTIES_ACTION_ID);
      // Properties gets no mnemonic, only the Alt+Enter accelerator.
      action.setAcceleratorKeystroke(KeyEvent.VK_ENTER, InputEvent.ALT_MASK);

      return action;
   }
}
