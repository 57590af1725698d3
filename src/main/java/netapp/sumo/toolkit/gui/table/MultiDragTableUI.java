/*
 * Table look-and-feel delegate whose mouse handler leaves the current selection in place when the
 * user presses on a cell that is already selected. This lets the selected rows be dragged as a
 * group. Everything else is inherited from BasicTableUI.
 */
package netapp.sumo.toolkit.gui.table;

import java.awt.Point;
import java.awt.event.MouseEvent;

import javax.swing.JComponent;
import javax.swing.event.MouseInputListener;
import javax.swing.plaf.ComponentUI;
import javax.swing.plaf.basic.BasicTableUI;

public class MultiDragTableUI extends BasicTableUI {
  /**
   * Static factory in the form Swing's UIManager expects when it installs a UI delegate; the
   * component argument is not used.
   */
  public static ComponentUI createUI(JComponent c) {
    return new MultiDragTableUI();
  }
  
  protected MouseInputListener createMouseInputListener() {
    return new LocalMouseInputHandler(this);
  }
  
  private static class LocalMouseInputHandler extends MouseInputHandler {
    private final MultiDragTableUI ui;
    
    private LocalMouseInputHandler(MultiDragTableUI ui) {
      // MouseInputHandler is an inner class of BasicTableUI, so the qualified super call binds it
      // to this ui instance as its enclosing object.
      ui.super();
      this.ui = ui;
    }
    
    public void mousePressed(MouseEvent e) {
      Point p = e.getPoint();
      int row = ui.table.rowAtPoint(p);
      int col = ui.table.columnAtPoint(p);
      
      // rowAtPoint and columnAtPoint return -1 for points outside the cells; such presses go to
      // the base handler unconsumed.
      if(row != -1 && col != -1 && ui.table.isCellSelected(row, col)) {
        // Consuming a press on an already selected cell keeps the current
        // selection, so several selected rows can be dragged together.
        e.consume();
      }
      // The base handler still receives every press, whether consumed or not.
      super.mousePressed(e);
    }
  }
  
}
