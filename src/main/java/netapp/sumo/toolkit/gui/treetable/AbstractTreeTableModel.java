package netapp.sumo.toolkit.gui.treetable;

import javax.swing.event.EventListenerList;
import javax.swing.event.TreeModelListener;
import javax.swing.tree.TreePath;

/**
 * Base of a TreeTableModel: subclasses give the children and the column values.
 */
public abstract class AbstractTreeTableModel implements TreeTableModel
{
	private Object _root;
	private EventListenerList _listenerList = new EventListenerList();

	public AbstractTreeTableModel(Object root) {
		_root = root;
	}

	public Object getRoot() {
		return _root;
	}

	public boolean isLeaf(Object node) {
		return getChildCount(node) == 0;
	}

	/**
	 * Returns -1 when the child is not one of the parent's.
	 */
	public int getIndexOfChild(Object parent, Object child) {
		for (int i = 0; i < getChildCount(parent); i++) {
			if (getChild(parent, i).equals(child)) {
				return i;
			}
		}
		return -1;
	}

	/** The nodes are not edited through the tree. */
	public void valueForPathChanged(TreePath path, Object newValue) {
	}

	public void addTreeModelListener(TreeModelListener l) {
		_listenerList.add(TreeModelListener.class, l);
	}

	public void removeTreeModelListener(TreeModelListener l) {
		_listenerList.remove(TreeModelListener.class, l);
	}
}
