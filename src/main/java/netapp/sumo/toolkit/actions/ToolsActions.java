package netapp.sumo.toolkit.actions;

import java.awt.event.KeyEvent;

import netapp.sumo.toolkit.gui.ActionId;
import netapp.sumo.toolkit.gui.node.ActionNode;

/**
 *   The <code>ToolsActions</code> object abstracts the creation of all actions related to the Tools menu 
 *   for any sumo window.
 *   
 */

public class ToolsActions {
 
   public static String TOOLS_MENU_LABEL = "Tools";

   //Action Id's
   public static final ActionId TOOLS_OPTIONS_ACTION_ID = 
      new ActionId("ToolsActions.TOOLS_OPTIONS_ACTION_ID");

   // Action Labels
   private static final String TOOLS_OPTIONS_LABEL = "Options"; 
  
      
   // Access methods

   private ToolsActions()
   {
   } //Disable the constructor

   /**
    *   Create the Tools ActionNode.
    *
    *   @return the Tools ActionNode
    */
   public static ActionNode createToolsMenuAction()
   {         
      ActionNode action = new ActionNode(TOOLS_MENU_LABEL);

      // T is also the mnemonic of Cut, but that one applies only inside the open Edit menu.
      action.setMnemonic(KeyEvent.VK_T);

      return action;
   }
   
   public static ActionNode createOptionsAction()
   { 
      // Options has neither a mnemonic nor an accelerator, so it can only be picked from the open
      // menu.
      ActionNode action = new ActionNode(TOOLS_OPTIONS_ACTION_ID);
      
      action.setName(TOOLS_OPTIONS_LABEL);
                  
      return action;
   }
}
