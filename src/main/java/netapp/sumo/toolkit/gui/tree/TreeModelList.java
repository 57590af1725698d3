/*
 * Shows presentation nodes in a single list view. The constructor creates the list view, gives the
 * panel the view's background and installs the view in the scroll pane. The cell renderer and node
 * lookup by point are passed straight to that view.
 */
package netapp.sumo.toolkit.gui.tree;

import java.awt.Point;

import javax.swing.table.TableCellRenderer;

import netapp.sumo.toolkit.gui.node.PresentationNode;

/**
 * This is a generic class that provides a
 * listview for presentation nodes.
 */
public class TreeModelList extends TreeModelComponent
{
  /**
   * This is the same object that getViewComponent returns, kept with its concrete type so its
   * list-specific methods can be called without casting.
   */
  private TreeModelListView _viewComp;

  public TreeModelList()
  {
    _viewComp = new TreeModelListView(this);
    setBackground(_viewComp.getBackground());
    setViewComponent(_viewComp);
  }

  /**
   * @see TreeModelListView
   */
  public TableCellRenderer getCellRenderer()
  {
    return _viewComp.getCellRenderer();
  }

  /**
   * @see TreeModelListView
   */
  public void setCellRenderer(TableCellRenderer cellRenderer)
  {
    _viewComp.setCellRenderer(cellRenderer);
  }

  public PresentationNode getNodeAt(Point point)
  {
    return _viewComp.getNodeAt(point);
  }
}
