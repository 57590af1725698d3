package netapp.sumo.toolkit.gui.treetable;

import javax.swing.tree.TreeModel;

/**
 * A tree model whose nodes have a value in each column. The column whose class is
 * TreeTableModel.class is drawn by the tree.
 */
public interface TreeTableModel extends TreeModel
{
	public int getColumnCount();

	public String getColumnName(int column);

	public Class getColumnClass(int column);

	/** Returns the value of the node in the column. */
	public Object getValueAt(Object node, int column);
}
