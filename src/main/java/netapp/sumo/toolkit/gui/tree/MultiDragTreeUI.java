package netapp.sumo.toolkit.gui.tree;

import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

import javax.swing.JComponent;
import javax.swing.plaf.ComponentUI;
import javax.swing.plaf.basic.BasicTreeUI;
import javax.swing.tree.TreePath;

/**
 * Tree UI that keeps a multi-node selection when the user presses on an already selected node, so
 * those nodes can be dragged together.
 */
public class MultiDragTreeUI extends BasicTreeUI {
  public static ComponentUI createUI(JComponent c) {
    return new MultiDragTreeUI();
  }
  
  protected MouseListener createMouseListener() {
    return new LocalMouseHandler(this);
  }
  
  private static class LocalMouseHandler extends MouseHandler {
    private final MultiDragTreeUI ui;
    
    private LocalMouseHandler(MultiDragTreeUI ui) {
      ui.super();
      this.ui = ui;
    }
    
    /**
     * Presses outside any node give null and fall through to the default handling. A double
     * click is not consumed, so it still expands the node.
     */
    public void mousePressed(MouseEvent e) {
      TreePath path = ui.tree.getPathForLocation(e.getX(), e.getY());
      
      if(path != null && e.getClickCount() < 2 && ui.tree.isPathSelected(path)) {
        // Consuming a press on an already selected node keeps the current
        // selection, so several selected nodes can be dragged together.
        e.consume();
      }
      super.mousePressed(e);
    }
  }
  
}
