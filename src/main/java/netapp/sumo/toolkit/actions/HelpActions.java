package netapp.sumo.toolkit.actions;

import java.awt.event.KeyEvent;

import netapp.sumo.toolkit.gui.ActionId;
import netapp.sumo.toolkit.gui.node.ActionNode;

/**
 *   The <code>HelpActions</code> object abstracts the creation of all actions related to the Help menu 
 *   for any sumo window.
 *   
 */

public class HelpActions {
 
   public static String HELP_MENU_LABEL = "Help";
   
   //Action Id's
   public static final ActionId HELP_CONTENTS_ACTION_ID = 
      new ActionId("HelpActions.HELP_CONTENTS_ACTION_ID");
   public static final ActionId HELP_ABOUT_ACTION_ID = 
      new ActionId("HelpActions.HELP_ABOUT_ACTION_ID");
   
   // Action Labels
   private static final String HELP_CONTENTS_LABEL = "Help Contents";
   private static final String HELP_ABOUT_LABEL = "About";
   
      
   // Access methods

   private HelpActions()
   {
   } //Disable the constructor

   /**
    *   Create the Help ActionNode.
    *
    *   @return the Help ActionNode
    */
   public static ActionNode createHelpMenuAction()
   {         
      ActionNode action = new ActionNode(HELP_MENU_LABEL);

      action.setMnemonic(KeyEvent.VK_H);

      return action;
   }
   
   public static ActionNode createContentsAction()
   { 
      ActionNode action = new ActionNode(HELP_CONTENTS_ACTION_ID);
      
      action.setName(HELP_CONTENTS_LABEL);
      // H is also the Help menu's own mnemonic. The menu's mnemonic applies on the menu bar and
      // this one inside the open menu, so they do not collide.
      action.setMnemonic(KeyEvent.VK_H);
      // F1 is used with no modifier.
      action.setAcceleratorKeystroke(KeyEvent.VK_F1);
      
      return action;
   }
   
   public static ActionNode createAboutAction()
   {
      // About has a mnemonic but no accelerator.
      ActionNode action = new ActionNode(HELP_ABOUT_ACTION_ID);
      action.setName(HELP_ABOUT_LABEL);
      action.setMnemonic(KeyEvent.VK_A);
      
      return action;
   }
}
