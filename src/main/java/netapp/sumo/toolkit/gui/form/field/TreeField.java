/*
 * Extends JTree, not Field, and keeps a label string next to the tree; this class only stores and
 * returns the label and never displays it.
 */
package netapp.sumo.toolkit.gui.form.field;

import javax.swing.JTree;
import javax.swing.tree.DefaultMutableTreeNode;

public class TreeField extends JTree {

	private String _label;

	public TreeField(DefaultMutableTreeNode rootNode) {
		super(rootNode);
	}

	public TreeField(String label, DefaultMutableTreeNode rootNode) {
		this(rootNode);
		setLabel(label);
	}

	public void setLabel(String label) {
		_label = label;
	}

	public String getLabel() {
		return _label;
	}

}
