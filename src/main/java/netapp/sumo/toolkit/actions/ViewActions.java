/*
 * Builds the ActionNode objects for a View menu: the menu node plus layout choices (icons, tiles,
 * details), panel toggles (objects, reports, tasks) and forward/back navigation. Each command
 * method makes a fresh node from a label, sets its static ActionId, and then adds either a
 * mnemonic with a Ctrl accelerator or a small icon. The three layout actions get radio-button menu
 * items and the three panel actions get check-box menu items, so how each node is shown depends on
 * which component type it is given here. No listeners are attached, so callers match on the ids.
 */
package netapp.sumo.toolkit.actions;

import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;

import javax.swing.JCheckBoxMenuItem;
import javax.swing.JRadioButtonMenuItem;

import netapp.sumo.toolkit.gui.ActionId;
import netapp.sumo.toolkit.gui.IconFactory;
import netapp.sumo.toolkit.gui.node.ActionNode;

/**
 *   The <code>ViewActions</code> object abstracts the creation of all actions related to the View menu 
 *   for any sumo window.
 *   
 */

public class ViewActions {
 
   /**
    * Not final, unlike the Go To label below, so the menu label can be changed before
    * createViewMenuAction reads it.
    */
   public static String VIEW_MENU_LABEL = "View";
   
   /**
    * No factory method in this class reads this label.
    */
   public static final String VIEW_GOTO_MENU_LABEL = "Go To";
       
   //Action Id's
   public static final ActionId VIEW_ICONS_ACTION_ID = 
      new ActionId("ViewActions.VIEW_ICONS_ACTION_ID");
   public static final ActionId VIEW_TILES_ACTION_ID = 
      new ActionId("ViewActions.VIEW_TILES_ACTION_ID");
   public static final ActionId VIEW_DETAILS_ACTION_ID = 
      new ActionId("ViewActions.VIEW_DETAILS_ACTION_ID");
   public static final ActionId VIEW_OBJECTS_ACTION_ID = 
      new ActionId("ViewActions.VIEW_OBJECTS_ACTION_ID");
   public static final ActionId VIEW_REPORTS_ACTION_ID = 
      new ActionId("ViewActions.VIEW_REPORTS_ACTION_ID");
   public static final ActionId VIEW_TASKS_ACTION_ID = 
      new ActionId("ViewActions.VIEW_TASKS_ACTION_ID");
   public static final ActionId VIEW_FORWARD_ACTION_ID = 
      new ActionId("ViewActions.VIEW_FORWARD_ACTION_ID");
   public static final ActionId VIEW_BACK_ACTION_ID = 
      new ActionId("ViewActions.VIEW_BACK_ACTION_ID");

   // Action Labels
   private static final String VIEW_ICONS_LABEL = "Icons"; 
   private static final String VIEW_TILES_LABEL = "Tiles";
   private static final String VIEW_DETAILS_LABEL = "Details";
   private static final String VIEW_OBJECTS_LABEL = "Objects";
   private static final String VIEW_REPORTS_LABEL = "Reports";
   private static final String VIEW_TASKS_LABEL = "Tasks";
   private static final String VIEW_FORWARD_LABEL = "Forward";
   private static final String VIEW_BACK_LABEL = "Back";


   // Access methods

   private ViewActions()
   {
   } //Disable the constructor

   /**
    *   Create the View ActionNode.
    *
    *   @return the View ActionNode
    */
   public static ActionNode createViewMenuAction()
   {         
      ActionNode action = new ActionNode(VIEW_MENU_LABEL);

      action.setMnemonic(KeyEvent.VK_V);

      return action;
   }
   
   public static ActionNode createIconsAction()
   {
      ActionNode action = new ActionNode(VIEW_ICONS_LABEL);
      // As in every command method here, the id is set after construction because the constructor
      // only takes the label.
      action.setId(VIEW_ICONS_ACTION_ID);
      action.setMnemonic(KeyEvent.VK_I);
      action.setAcceleratorKeystroke(KeyEvent.VK_I, InputEvent.CTRL_MASK);
      // Icons, Tiles and Details each get a JRadioButtonMenuItem; no ButtonGroup is created here,
      // so making them exclusive is left to the caller.
      action.setComponent(new JRadioButtonMenuItem());
      
      return action;
   }
   
   public static ActionNode createTilesAction()
   { 
      ActionNode action = new ActionNode(VIEW_TILES_LABEL);
      action.setId(VIEW_TILES_ACTION_ID);
      // Tiles uses L for both mnemonic and accelerator, paired with Ctrl.
      action.setMnemonic(KeyEvent.VK_L);
      action.setAcceleratorKeystroke(KeyEvent.VK_L, InputEvent.CTRL_MASK);
      action.setComponent(new JRadioButtonMenuItem());
 
      return action;
   }
   
   public static ActionNode createDetailsAction()
   {
      ActionNode action = new ActionNode(VIEW_DETAILS_LABEL);
      action.setId(VIEW_DETAILS_ACTION_ID);
      // Details uses D for both, again with Ctrl.
      action.setMnemonic(KeyEvent.VK_D);
      action.setAcceleratorKeystroke(KeyEvent.VK_D, InputEvent.CTRL_MASK);
      action.setComponent(new JRadioButtonMenuItem());
      
      return action;
   }
   
   public static ActionNode createObjectsAction()
   { 
      ActionNode action = new ActionNode(VIEW_OBJECTS_LABEL);
      action.setId(VIEW_OBJECTS_ACTION_ID);
      action.setMnemonic(KeyEvent.VK_B);
      action.setAcceleratorKeystroke(KeyEvent.VK_B, InputEvent.CTRL_MASK);
      // Objects, Reports and Tasks get JCheckBoxMenuItem components, so each can be switched on or
      // off on its own.
      action.setComponent(new JCheckBoxMenuItem());
      
      return action;
   }
   
   public static ActionNode createReportsAction()
   {
      ActionNode action = new ActionNode(VIEW_REPORTS_LABEL);
      action.setId(VIEW_REPORTS_ACTION_ID);
      // Reports uses E for both mnemonic and accelerator.
      action.setMnemonic(KeyEvent.VK_E);
      action.setAcceleratorKeystroke(KeyEvent.VK_E, InputEvent.CTRL_MASK);
      action.setComponent(new JCheckBoxMenuItem());
      
      return action;
   }
   
    public static ActionNode createTasksAction()
   {
      ActionNode action = new ActionNode(VIEW_TASKS_LABEL);
      action.setId(VIEW_TASKS_ACTION_ID);
      // Tasks uses A for both mnemonic and accelerator.
      action.setMnemonic(KeyEvent.VK_A);
      action.setAcceleratorKeystroke(KeyEvent.VK_A, InputEvent.CTRL_MASK);
      action.setComponent(new JCheckBoxMenuItem());
      
      return action;
   }
   
   public static ActionNode createForwardAction()
   {
      ActionNode action = new ActionNode(VIEW_FORWARD_LABEL);
      action.setId(VIEW_FORWARD_ACTION_ID);
      // Forward and Back are given a small icon from IconFactory and no mnemonic or accelerator.
      action.setSmallIcon(IconFactory.getIcon(IconFactory.NAV_FORWARD_SMALL));
      
      return action;
      
   }

   public static ActionNode createBackAction()
   {
      ActionNode action = new ActionNode(VIEW_BACK_LABEL);
      action.setId(VIEW_BACK_ACTION_ID);
      // Mirrors createForwardAction, using the back icon constant.
      action.setSmallIcon(IconFactory.getIcon(IconFactory.NAV_BACK_SMALL));
      
      return action;
      
   }
}
