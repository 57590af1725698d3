/*
 * Checks Selection's queries on arrays of presentation nodes and a TreeChooser with no nodes.
 * isSingleSelection is true only for exactly one node of the given class or a subclass.
 * isHomogenousSelection is true when a non-empty array holds only such nodes. Both return false
 * for an empty array and for null. A chooser whose addNodes adds nothing reports no selected node.
 */
package netapp.sumo.toolkit.gui.util;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import netapp.sumo.toolkit.gui.node.ActionNode;
import netapp.sumo.toolkit.gui.node.PresentationNode;
import netapp.sumo.toolkit.gui.node.ReportNode;

import javax.swing.tree.DefaultMutableTreeNode;

import org.junit.Test;

/**
 * The selection queries that enable the tree operations.
 */
public class SelectionTest {
	private final PresentationNode _report = new ReportNode("r1");
	private final PresentationNode _report2 = new ReportNode("r2");
	private final PresentationNode _action = new ActionNode("a");

	@Test
	public void singleSelection() {
		assertTrue(Selection.isSingleSelection(new PresentationNode[] { _report }, ReportNode.class));
		// A superclass is accepted as well, so the check works like instanceof rather than exact
		// class equality.
		assertTrue(Selection.isSingleSelection(new PresentationNode[] { _report }, PresentationNode.class));
		assertFalse(Selection.isSingleSelection(new PresentationNode[] { _action }, ReportNode.class));
		// Two matching reports still fail, because a single selection needs exactly one node.
		assertFalse(Selection.isSingleSelection(new PresentationNode[] { _report, _report2 }, ReportNode.class));
		assertFalse(Selection.isSingleSelection(new PresentationNode[0], ReportNode.class));
		assertFalse(Selection.isSingleSelection(null, ReportNode.class));
	}

	@Test
	public void homogenousSelection() {
		assertTrue(Selection.isHomogenousSelection(new PresentationNode[] { _report, _report2 }, ReportNode.class));
		// A report and an action mix under PresentationNode, because both are instances of it.
		assertTrue(Selection.isHomogenousSelection(new PresentationNode[] { _report, _action }, PresentationNode.class));
		// The same mix fails for ReportNode, because the action is not one.
		assertFalse(Selection.isHomogenousSelection(new PresentationNode[] { _report, _action }, ReportNode.class));
		assertFalse(Selection.isHomogenousSelection(new PresentationNode[0], ReportNode.class));
		assertFalse(Selection.isHomogenousSelection(null, ReportNode.class));
	}

	@Test
	public void aTreeChooserWithNothingSelectedHasNoSelectedId() {
		// addNodes adds nothing, so the chooser's tree holds no node that could be selected.
		TreeChooser chooser = new TreeChooser(null) {
			public void addNodes(DefaultMutableTreeNode top) {
			}
		};
		assertNull(chooser.getSelectedNode());
	}
}
