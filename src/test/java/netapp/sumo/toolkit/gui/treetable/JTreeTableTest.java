/*
 * Builds a JTreeTable over a root with children "a" (holding a1 and a2) and "b". Column 0 is the
 * tree and column 1 shows each node's child count. The root is shown, so the collapsed rows are
 * root, a, b. The tests check that table row selection and the tree selection model mirror each
 * other, even after the model is replaced. They also check that a press left of a node's label
 * toggles expansion and keeps selected nodes on their new rows, while a press on the label only
 * selects.
 */
package netapp.sumo.toolkit.gui.treetable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import java.awt.Rectangle;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;

import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreePath;
import javax.swing.tree.TreeSelectionModel;

import org.junit.Before;
import org.junit.Test;

/**
 * The rows of a JTreeTable follow the tree: selection both ways, expansion by the handle.
 */
public class JTreeTableTest {
	private JTreeTable _table;
	private DefaultMutableTreeNode _root = new DefaultMutableTreeNode("root");
	private DefaultMutableTreeNode _a = new DefaultMutableTreeNode("a");
	private DefaultMutableTreeNode _b = new DefaultMutableTreeNode("b");

	/**
	 * A minimal model over DefaultMutableTreeNode that lets the tests count rows and child counts
	 * directly.
	 */
	private static class Model extends AbstractTreeTableModel {
		Model(Object root) {
			super(root);
		}

		public Object getChild(Object parent, int index) {
			return ((DefaultMutableTreeNode) parent).getChildAt(index);
		}

		public int getChildCount(Object parent) {
			return ((DefaultMutableTreeNode) parent).getChildCount();
		}

		public int getColumnCount() {
			return 2;
		}

		public String getColumnName(int column) {
			return column == 0 ? "Name" : "Children";
		}

		public Class getColumnClass(int column) {
			// Returning TreeTableModel.class marks column 0 as the column that renders the tree.
			return column == 0 ? TreeTableModel.class : Object.class;
		}

		public Object getValueAt(Object node, int column) {
			// Column 1 shows the child count as a string. For example, "a" gives "2".
			return column == 0 ? node : "" + getChildCount(node);
		}
	}

	@Before
	public void setUp() {
		_a.add(new DefaultMutableTreeNode("a1"));
		_a.add(new DefaultMutableTreeNode("a2"));
		_root.add(_a);
		_root.add(_b);
		_table = new JTreeTable();
		_table.setTreeTableModel(new Model(_root));
		// The wide first column puts x = 150 on the node's label, while x = 2 stays left of "a"'s
		// label at depth one.
		_table.getColumnModel().getColumn(0).setWidth(200);
	}

	private void press(int row, int x, int modifiers) {
		// x is an offset from the left edge of the row's tree cell, and the press lands 2 pixels
		// below its top.
		Rectangle cell = _table.getCellRect(row, 0, false);
		_table.dispatchEvent(new MouseEvent(_table, MouseEvent.MOUSE_PRESSED,
			System.currentTimeMillis(), InputEvent.BUTTON1_DOWN_MASK | modifiers, cell.x + x,
			cell.y + 2, 1, false, MouseEvent.BUTTON1));
	}
	@Test
	public void rowSelectionAndTreeSelectionFollowEachOther() {
		TreeSelectionModel selection = _table.getTreeSelectionModel();
		assertEquals(3, _table.getRowCount());
		assertEquals("2", _table.getValueAt(1, 1));

		_table.setRowSelectionInterval(1, 1);
		// Selecting table row 1 selects node "a" in the tree selection model.
		assertSame(_a, selection.getSelectionPath().getLastPathComponent());

		selection.setSelectionPath(new TreePath(_b.getPath()));
		// Selecting "b" in the tree selects exactly its row, row 2.
		assertEquals(2, _table.getSelectedRow());
		assertEquals(1, _table.getSelectedRowCount());

		selection.clearSelection();
		assertEquals(-1, _table.getSelectedRow());

		// a new model keeps the same selection model
		_table.setTreeTableModel(new Model(_root));
		// The selection model survives a model change, so listeners held on it stay valid.
		assertSame(selection, _table.getTreeSelectionModel());
		_table.setRowSelectionInterval(2, 2);
		assertSame(_b, selection.getSelectionPath().getLastPathComponent());
	}

	@Test
	public void aPressLeftOfANodeTogglesItAndSelectedNodesKeepTheirNewRows() {
		_table.getTreeSelectionModel().setSelectionPath(new TreePath(_b.getPath()));

		// a ctrl-press expands "a" and adds its row; "b" moves from row 2 to row 4
		press(1, 2, InputEvent.CTRL_DOWN_MASK);
		// The expanded rows are root, a, a1, a2, b, which makes five.
		assertEquals(5, _table.getRowCount());
		assertSame(_b, _table.getNodeAtRow(4));
		// With ctrl held, "a" is added to the selection and "b" is still selected at its new row
		// 4.
		assertEquals("[1, 4]", java.util.Arrays.toString(_table.getSelectedRows()));
		assertEquals(2, _table.getTreeSelectionModel().getSelectionCount());

		_table.getTreeSelectionModel().setSelectionPath(new TreePath(_b.getPath()));
		press(1, 2, 0);
		// A plain press left of the label collapses "a" again.
		assertEquals(3, _table.getRowCount());
		assertEquals("[1]", java.util.Arrays.toString(_table.getSelectedRows()));
		// Without ctrl, the press also replaces the selection with "a" alone.
		assertSame(_a, _table.getTreeSelectionModel().getSelectionPath().getLastPathComponent());
	}

	@Test
	public void aPressOnTheNodeSelectsItsRowWithoutToggling() {
		_table.getTreeSelectionModel().setSelectionPath(new TreePath(_b.getPath()));
		press(1, 150, 0);
		// A press on the label selects without toggling, so "a" stays collapsed.
		assertEquals(3, _table.getRowCount());
		assertEquals("[1]", java.util.Arrays.toString(_table.getSelectedRows()));
		assertSame(_a, _table.getTreeSelectionModel().getSelectionPath().getLastPathComponent());
	}
}
