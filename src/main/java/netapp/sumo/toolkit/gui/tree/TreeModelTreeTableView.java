/*
 * Shows a PresentationNode tree as a tree table. setRootNode wraps the root in an inner model that
 * takes its rows from each node's children and its columns from the TableColumn array most
 * recently given to setColumns. The table's selection model is handed to the owning component when
 * the view is built. _columns starts out null, so setColumns has to be called before the model is
 * asked about columns.
 */
package netapp.sumo.toolkit.gui.tree;

import java.awt.Point;

import javax.swing.table.TableColumn;

import netapp.sumo.toolkit.gui.node.PresentationNode;
import netapp.sumo.toolkit.gui.table.RowTableColumn;
import netapp.sumo.toolkit.gui.treetable.AbstractTreeTableModel;
import netapp.sumo.toolkit.gui.treetable.JTreeTable;
import netapp.sumo.toolkit.gui.treetable.TreeTableModel;

public class TreeModelTreeTableView extends JTreeTable implements TreeModelView { 
   
   private TreeModelComponent       _stree;
   private TableColumn[]        _columns;
   
   public TreeModelTreeTableView(TreeModelComponent stree) { 
      _stree = stree;
      // Handing over this table's selection model makes the component and the view share a single
      // selection.
      _stree.setTreeSelectionModel(getTreeSelectionModel());
   }

   public void setColumns(TableColumn[] columns) { 
   	_columns = columns;
   }
      
   public PresentationNode getNodeAt(Point location) { 
      int colIdx = columnAtPoint(location);
      int rowIdx = rowAtPoint(location);
      
      if (colIdx < 0 || rowIdx < 0) {
         return null;
      }
      
      // use the tree model for the row, because the table's row depends
      // on which nodes are currently showing (i.e. which nodes are 
      // expanded)
      return (PresentationNode)getNodeAtRow(rowIdx);
   }
   
   public void setRootNode(PresentationNode root) { 
		// A null root keeps whatever model is already installed.
		if (root == null) 
			return;
      
      setTreeTableModel(new LocalTreeTableModel(root));
   }

   // this class handles the mapping from rooted tree model to 
   // tree table
   private class LocalTreeTableModel extends AbstractTreeTableModel { 
   
			public LocalTreeTableModel(PresentationNode root) { 
   			super(root);
   		}
   		
   		public Object getChild(Object parent, int idx) { 
   			return ((PresentationNode)parent).getChildAt(idx);
   		}
   		
   		public int getChildCount(Object parent) { 
   			return ((PresentationNode)parent).getChildCount();
   		}
   		
   		public int getColumnCount() { 
   			// _columns is read on each call, so a later setColumns call changes what an existing
   			// model reports.
   			return _columns.length;
   		}
   		
   		public String getColumnName(int idx) { 
            return _columns[idx].getHeaderValue().toString();
   		}
   		
   		public Object getValueAt(Object target, int col) { 
            // Each column must be a RowTableColumn, which pulls the cell value out of the row's
            // node. Any other TableColumn type fails the cast.
            return ((RowTableColumn)_columns[col]).getValue(target);
   		}
   		
   		public Class getColumnClass(int col) { 
            return col == 0 ? TreeTableModel.class : Object.class;
   		}
   };

}
