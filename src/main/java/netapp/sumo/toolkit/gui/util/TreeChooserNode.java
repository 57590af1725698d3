package netapp.sumo.toolkit.gui.util;

import javax.swing.Icon;
import javax.swing.tree.DefaultMutableTreeNode;

/**
 * Node of a TreeChooser. Its children are loaded when it first expands, so it is not a leaf
 * before then.
 */
public abstract class TreeChooserNode extends DefaultMutableTreeNode
{
	private boolean _isPopulated = false;

	public TreeChooserNode(Object userObject) {
		super(userObject);
	}

	/** Returns the id reported when this node is selected. */
	public abstract String getId();

	/** Returns true if this node may be chosen. */
	public abstract boolean isNodeSelectable();

	/** Returns the icon of this node, or null. */
	public abstract Icon getIcon();

	/** Adds the children of this node. Called on a worker thread. */
	protected abstract void addChildren();

	/**
	 * Rebuilds the children. Runs on a worker thread; the tree model is reloaded afterwards.
	 */
	public void populateChildren() {
		removeAllChildren();
		addChildren();
		_isPopulated = true;
	}

	public boolean isLeaf() {
		return _isPopulated && getChildCount() == 0;
	}
}
