package netapp.sumo.toolkit.gui.pane;

import java.awt.Point;
import java.awt.datatransfer.Transferable;
import java.awt.datatransfer.UnsupportedFlavorException;
import java.awt.dnd.DropTarget;
import java.awt.dnd.DropTargetDragEvent;
import java.awt.dnd.DropTargetDropEvent;
import java.io.IOException;
import java.util.List;

import javax.swing.JComponent;
import javax.swing.SwingUtilities;

import netapp.sumo.toolkit.event.SumoLog;
import netapp.sumo.toolkit.gui.controller.DropController;

/**
 * Accepts pane-section drops, but only from the same pane they were dragged from.
 */
public class PaneSectionImportController extends DropController {
   
   //---------------------------------------
   //** Instance Data **********************

   private DividedPane _dividedPane;
   
   //---------------------------------------
   //** Constructor **********************
   
   /**
    * Creates one of these that accepts sections dropped on the passed in pane.
    */
   public PaneSectionImportController(DividedPane pane) {
      _dividedPane = pane;
   }
   
   //------------------------------------
   //** DropController Contract Methods ******************
   
   /**
    * Handles cases where the user drags something in front of the
    * component.  Accepts drops when they can be interpreted.
    */
   public void onDragOver(DropTargetDragEvent e) {
      if (e.isDataFlavorSupported(PaneSectionTransferable.PANE_SECTION_DATA_FLAVOR))  {
         // Any transfer of the pane-section flavor is accepted with the user's chosen action.
         // Everything else is refused while it is still being dragged over.
         e.acceptDrag(e.getDropAction());
      }
      else {
         e.rejectDrag();
      }
   }
   
   /**
    * Handles cases where the user decides to drop the thing
    * being dragged in front of the component.  Only accepts
    * pane sections dragged from the same pane.
    */
   public void onDrop(DropTargetDropEvent e) {
     
      // The flavor is checked again on drop, since onDrop makes no use of what onDragOver decided.
      if (!e.isDataFlavorSupported(PaneSectionTransferable.PANE_SECTION_DATA_FLAVOR))  {
         e.rejectDrop();
         return;
      }
      
      // This gets set to whatever was dropped
      PaneSectionTransferable mover = 
            getTransferData(e.getTransferable());
      // Null means the data could not be read. The error has already been logged in
      // getTransferData.
      if (mover == null)  {
         e.rejectDrop();
         return;
      }
      
      // check to see if moving in the same pane
      if (_dividedPane != mover.getDividedPane())  {
         // Identity comparison, so a section from any other pane, even one of the same kind, is
         // refused.
         e.rejectDrop();
         return;
      }
      
      // if part of the same pane, then find out where to drop this
      Point dragPoint = 
            SwingUtilities.convertPoint(
                  ((DropTarget)e.getSource()).getComponent(), 
                  e.getLocation(), 
                  _dividedPane);
      // The dropped section takes the place of the section under the drop point.
      JComponent target = _dividedPane.getSectionAt(dragPoint);
      if (target != null)  {
         List sections = _dividedPane._model.getSections();
         int index = sections.indexOf(_dividedPane.getSectionModel(target));
         sections.remove(mover.getSectionModel());
         _dividedPane._model.insertSection(mover.getSectionModel(), index);
         _dividedPane.revalidate();
      }
      
      // acceptDrop must come before dropComplete, which reports success to the drag source.
      e.acceptDrop(e.getDropAction());
      e.dropComplete(true);
   }
   
   //-----------------------------------
   //** Private Methods ***********
   
   private PaneSectionTransferable getTransferData(Transferable tr) {
      // Both failures are logged and turned into null, so onDrop rejects the drop instead of
      // throwing.
      try {
         return (PaneSectionTransferable)tr.getTransferData(
               PaneSectionTransferable.PANE_SECTION_DATA_FLAVOR);
      }
      catch(UnsupportedFlavorException ex) {
         SumoLog.logError(ex);
         return null;
      }
      catch(IOException ex) {
         // got to the component, but you couldn't get the data
         SumoLog.logError(ex);
         return null;
      }
   }
      
}
