/*
 * Shows a PresentationNode tree in a plain JTree that uses the owning component's selection model.
 * Each new root replaces the model with a fresh DefaultTreeModel.
 */
package netapp.sumo.toolkit.gui.tree;

import java.awt.Point;

import javax.swing.JTree;
import javax.swing.tree.DefaultTreeModel;

import netapp.sumo.toolkit.gui.node.PresentationNode;

public class TreeModelTreeView extends JTree implements TreeModelView {

   private TreeModelComponent 		_stree;

   public TreeModelTreeView(TreeModelComponent stree) { 
      this._stree = stree;
      
      setSelectionModel(_stree.getTreeSelectionModel());
      setOpaque(false);
      setCellRenderer(new SumoTreeCellRenderer());
      // A row height of 0 makes JTree take each row's height from the renderer's preferred size.
      setRowHeight(0);
      setSelectionModel(_stree.getTreeSelectionModel());
   }

	public PresentationNode getNodeAt(Point location) { 
		// A row of -1 means no row lies under the point. Returning null here keeps the null path
		// from getPathForLocation from being dereferenced.
		if (getRowForLocation(location.x, location.y) == -1) { 
			return null;
		}
		
		return (PresentationNode)getPathForLocation(location.x, location.y)
				.getLastPathComponent();
	}
	
   public void setRootNode(PresentationNode root) { 
		setModel(new DefaultTreeModel(root));
   }

}
