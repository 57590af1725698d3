/*
 * Starts dragging a section of a DividedPane. On a drag gesture it finds the visible section under
 * the gesture origin, looks up that section's SectionModel, and wraps it with the pane in a
 * PaneSectionTransferable to begin the drag.
 */
package netapp.sumo.toolkit.gui.pane;

import java.awt.Point;
import java.awt.dnd.DragGestureEvent;

import javax.swing.JComponent;
import javax.swing.SwingUtilities;

import netapp.sumo.toolkit.gui.controller.DragController;

/**
 * A simple controller to drag sections within a pane
 */

public class PaneSectionExportController extends DragController {
   
   //-----------------------------------
   //** Instance Data **********************

   private DividedPane _dividedPane;

   //------------------------------------
   //** Constructor **********************
   
   /**
    * Creates one of these for the sections of the passed in pane.
    */
   public PaneSectionExportController(DividedPane pane) {
      _dividedPane = pane;
   }
   
   
   
   public void onDragBegin(DragGestureEvent e) {
      
      // The drag origin is in the source component's coordinates, but getSectionAt expects the
      // pane's, so it is converted first.
      Point dragPoint = 
            SwingUtilities.convertPoint(
                  e.getComponent(), 
                  e.getDragOrigin(), 
                  _dividedPane);
      
      JComponent paneSection;
      paneSection = _dividedPane.getSectionAt(dragPoint);
      
      SectionModel paneModel = _dividedPane.getSectionModel(paneSection);
      // When no section model matches the drag point, no drag is started.
      if (paneModel != null)  {
         PaneSectionTransferable transferable = 
            new PaneSectionTransferable(_dividedPane, paneModel);
         // Null cursor and listener leave the cursor choice to the drag system and register no
         // drag listener.
         e.startDrag(null, transferable, null);
         return;
      }
   }
}
