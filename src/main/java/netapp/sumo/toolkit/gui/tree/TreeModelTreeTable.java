/*
 * Wraps a TreeModelTreeTableView as the view of a TreeModelComponent and passes column setup and
 * point-to-node lookups on to that view.
 */
package netapp.sumo.toolkit.gui.tree;

import java.awt.Point;
import java.util.List;

import javax.swing.table.TableColumn;

import netapp.sumo.toolkit.gui.node.PresentationNode;

public class TreeModelTreeTable extends TreeModelComponent { 
   private TreeModelTreeTableView _viewComp;
   
   public TreeModelTreeTable() { 
      _viewComp = new TreeModelTreeTableView(this);
      setBackground(_viewComp.getBackground());
      setViewComponent(_viewComp);
   }

   public void setColumns(List columns) { 
      // The array is sized to the list, so toArray fills it in place. An element that is not a
      // TableColumn raises ArrayStoreException.
      TableColumn[] cols = new TableColumn[columns.size()];
      columns.toArray(cols);
      setColumns(cols);
   }
   
   public void setColumns(TableColumn[] columns) { 
      _viewComp.setColumns(columns);
   }
   
   public PresentationNode getNodeAt(Point location) { 
      return _viewComp.getNodeAt(location);
   }
}
