/*
 * Builds a root with four children, the second of which ("Alpha") has a child of its own, in a
 * SumoTreeModel. That folder is shown through a TreeModelExplorer inside an SBrowser, and through
 * the tree, list, table and tree-table components. Every frame is shown and every user step is run
 * on the event thread via edt, which also drains the events the step posts before any assertion
 * reads the views. Frames go into _windows so tearDown can dispose them. The checks cover View
 * menu switching, header sorting in details, delete enabling by selection, insertions reaching
 * every view, and the range anchor after a root change.
 */
package netapp.sumo.toolkit.gui.tree;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.awt.GridLayout;
import java.awt.Point;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JFrame;
import javax.swing.JMenu;
import javax.swing.JTable;
import javax.swing.JTree;
import javax.swing.SwingUtilities;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableColumn;

import netapp.sumo.toolkit.actions.EditActions;
import netapp.sumo.toolkit.actions.ViewActions;
import netapp.sumo.toolkit.gui.SBrowser;
import netapp.sumo.toolkit.gui.SMenuBar;
import netapp.sumo.toolkit.gui.action.ActionModel;
import netapp.sumo.toolkit.gui.node.ActionNode;
import netapp.sumo.toolkit.gui.node.PresentationNode;
import netapp.sumo.toolkit.gui.renderer.ExplorerIconRenderer;
import netapp.sumo.toolkit.gui.renderer.ExplorerTileRenderer;
import netapp.sumo.toolkit.gui.table.DefaultSortedTableColumn;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/**
 * A folder of a SumoTreeModel in the explorer and in the other tree model components.
 */
public class TreeModelExplorerTest {
	private PresentationNode _root;
	private SumoTreeModel _model;
	/**
	 * Each frame shown by show is recorded here so tearDown disposes it even when an assertion
	 * fails.
	 */
	private List _windows = new ArrayList();

	private static class NameColumn extends DefaultSortedTableColumn {
		NameColumn() {
			setHeaderValue("Name");
		}

		public Object getValue(Object row) {
			// Rows in these views are the nodes themselves, so the column reads each node's name.
			return ((PresentationNode) row).getName();
		}
	}

	private static class Browser extends SBrowser {
		protected String getFrameTitle() {
			return "Explorer";
		}
	}

	/** Deletes are possible when nodes are selected. */
	private static class Explorer extends TreeModelExplorer {
		public void getDynamicActions(List list) {
			super.getDynamicActions(list);
			ActionNode delete = EditActions.createDeleteAction();
			// The enabled flag is computed from the selection when the action list is built. The
			// first test sees it through the action model, where it turns on after a node is
			// selected.
			delete.setEnabled(getSelectionNodes().length > 0);
			list.add(delete);
		}
	}

	@Before
	public void setUp() {
		_root = new PresentationNode("root");
		String[] names = {"beta", "Alpha", "gamma", "delta"};
		for (int i = 0; i < names.length; i++) {
			_root.add(new PresentationNode(names[i]));
		}
		((PresentationNode) _root.getChildAt(1)).add(new PresentationNode("inner"));
		_model = new SumoTreeModel(_root);
	}

	@After
	public void tearDown() {
		for (int i = 0; i < _windows.size(); i++) {
			((JFrame) _windows.get(i)).dispose();
		}
	}

	private void show(final JFrame frame) throws Exception {
		_windows.add(frame);
		edt(new Runnable() {
			public void run() {
				frame.setSize(500, 400);
				frame.setVisible(true);
			}
		});
	}

	private static void idle() throws Exception {
		// The first round runs after any events already queued.
		SwingUtilities.invokeAndWait(new Runnable() {
			public void run() {
			}
		});
		// The second round also catches events that were posted while the first round was running.
		SwingUtilities.invokeAndWait(new Runnable() {
			public void run() {
			}
		});
	}

	/** Runs a step on the event thread, as a user's action would, and waits for its events. */
	private static void edt(Runnable step) throws Exception {
		SwingUtilities.invokeAndWait(step);
		idle();
	}

	/** The nodes a list or table view shows, row by row. */
	private static List shown(JTable view) {
		List nodes = new ArrayList();
		// List views can lay nodes out across several columns, so cells are read row by row and
		// left to right.
		for (int r = 0; r < view.getRowCount(); r++) {
			for (int c = 0; c < view.getColumnCount(); c++) {
				Object value = view.getValueAt(r, c);
				if (value instanceof PresentationNode) {
					nodes.add(((PresentationNode) value).getName());
				} else if (value != null) {
					nodes.add(value);
				}
			}
		}
		return nodes;
	}

	@Test
	public void theViewMenuSwitchesIconsTilesAndDetailsAndTheSelectionEnablesActions() throws Exception {
		Browser browser = new Browser();
		ActionModel actionModel = new ActionModel();
		ActionNode edit = EditActions.createEditMenuAction();
		edit.add(EditActions.createDeleteAction());
		ActionNode view = ViewActions.createViewMenuAction();
		view.add(ViewActions.createIconsAction());
		view.add(ViewActions.createTilesAction());
		// The item order inside View is icons, tiles, details, which sets the getItem indexes used
		// below.
		view.add(ViewActions.createDetailsAction());
		List menus = new ArrayList();
		menus.add(edit);
		menus.add(view);
		actionModel.setActions(menus);
		browser.setActionModel(actionModel);
		SMenuBar menuBar = new SMenuBar();
		menuBar.setMenus(menus, actionModel);
		browser.setMenuBar(menuBar);

		Explorer explorer = new Explorer();
		explorer.setDetails(new TableColumn[] {new NameColumn()});
		explorer.setTreeModel(_model);
		explorer.setRootNode(_root);
		explorer.addController(new TreeModelActionController());
		browser.setComponent(explorer);
		show(browser);

		TreeModelListView icons = (TreeModelListView) explorer.getViewComponent();
		assertTrue(icons.getCellRenderer() instanceof ExplorerIconRenderer);
		assertEquals("[beta, Alpha, gamma, delta]", shown(icons).toString());
		// The point (2, 2) lies on the first icon, which is "beta".
		assertSame(_root.getChildAt(0), explorer.getNodeAt(new Point(2, 2)));

		final JMenu viewMenu = menuBar.getMenu(1);
		edt(new Runnable() {
			public void run() {
				// Item 1 is the tiles action.
				viewMenu.getItem(1).doClick();
			}
		});
		TreeModelListView tiles = (TreeModelListView) explorer.getViewComponent();
		assertTrue(tiles.getCellRenderer() instanceof ExplorerTileRenderer);
		assertEquals("[beta, Alpha, gamma, delta]", shown(tiles).toString());

		edt(new Runnable() {
			public void run() {
				// Item 2 is the details action, which switches to a table view.
				viewMenu.getItem(2).doClick();
			}
		});
		TreeModelTableView details = (TreeModelTableView) explorer.getViewComponent();
		assertEquals("[beta, Alpha, gamma, delta]", shown(details).toString());
		final JTableHeader header = details.getTableHeader();
		edt(new Runnable() {
			public void run() {
				// A click at x = 5 falls on the first column, Name, and sorts it ascending.
				header.dispatchEvent(new MouseEvent(header, MouseEvent.MOUSE_CLICKED,
					System.currentTimeMillis(), 0, 5, 5, 1, false));
			}
		});
		assertEquals("[Alpha, beta, delta, gamma]", shown(details).toString());

		// Nothing is selected yet, so delete starts disabled.
		assertFalse(actionModel.getAction(EditActions.EDIT_DELETE_ACTION_ID).isEnabled());
		final Explorer selecting = explorer;
		edt(new Runnable() {
			public void run() {
				// Child 2 is "gamma".
				selecting.setSelectionNode((PresentationNode) _root.getChildAt(2));
			}
		});
		assertTrue(actionModel.getAction(EditActions.EDIT_DELETE_ACTION_ID).isEnabled());
		// After the name sort, "gamma" is in view row 3 (Alpha, beta, delta, gamma), so the
		// selection follows the node rather than its model index.
		assertSame(_root.getChildAt(2), details.getNodeAtRow(3));
		assertTrue(details.isCellSelected(3, 0));
	}

	@Test
	public void theOtherComponentsShowTheSameFolderAndFollowTheModel() throws Exception {
		TreeModelTree tree = new TreeModelTree();
		TreeModelList list = new TreeModelList();
		TreeModelTable table = new TreeModelTable();
		table.setColumns(new TableColumn[] {new NameColumn()});
		TreeModelTreeTable treeTable = new TreeModelTreeTable();
		treeTable.setColumns(new TableColumn[] {new NameColumn()});
		TreeModelComponent[] components = {tree, list, table, treeTable};
		JFrame frame = new JFrame();
		frame.getContentPane().setLayout(new GridLayout(2, 2));
		for (int i = 0; i < components.length; i++) {
			components[i].setTreeModel(_model);
			components[i].setRootNode(_root);
			frame.getContentPane().add(components[i]);
		}
		show(frame);

		JTree treeView = (JTree) tree.getViewComponent();
		assertEquals(5, treeView.getRowCount()); // the root and its four children
		assertEquals("[beta, Alpha, gamma, delta]", shown((JTable) list.getViewComponent()).toString());
		assertEquals("[beta, Alpha, gamma, delta]", shown((JTable) table.getViewComponent()).toString());
		// The tree-table also shows the root itself as its first row.
		assertEquals("[root, beta, Alpha, gamma, delta]",
			shown((JTable) treeTable.getViewComponent()).toString());

		edt(new Runnable() {
			public void run() {
				// The new node is inserted into the model on the event thread, as a user action
				// would be.
				_model.addNode(_root, new PresentationNode("epsilon"));
			}
		});
		// The tree gains one row, going from five to six.
		assertEquals(6, treeView.getRowCount());
		// Every view shows "epsilon" in the same third place, so all four follow the same model
		// event.
		assertEquals("[beta, Alpha, epsilon, gamma, delta]",
			shown((JTable) list.getViewComponent()).toString());
		assertEquals("[beta, Alpha, epsilon, gamma, delta]",
			shown((JTable) table.getViewComponent()).toString());
		assertEquals("[root, beta, Alpha, epsilon, gamma, delta]",
			shown((JTable) treeTable.getViewComponent()).toString());
	}

	@Test
	public void aRangeSelectionAfterANewRootStartsInTheNewList() throws Exception {
		final TreeModelList list = new TreeModelList();
		list.setTreeModel(_model);
		list.setRootNode(_root);
		JFrame frame = new JFrame();
		frame.getContentPane().add(list);
		show(frame);

		final JTable view = (JTable) list.getViewComponent();
		edt(new Runnable() {
			public void run() {
				// Cells are filled row by row, so node index 3 sits at row 3 / columns and column
				// 3 % columns. With two columns, for example, that is row 1, column 1.
				int columns = view.getColumnCount();
				view.changeSelection(3 / columns, 3 % columns, false, false); // delta, the anchor
				list.setRootNode((PresentationNode) _root.getChildAt(1)); // Alpha, with one child
				// toggle false and extend true act as a shift-click. Only "inner" may end up
				// selected, so the range must not start from the old list's anchor at "delta".
				view.changeSelection(0, 0, false, true);
			}
		});
		assertEquals("inner", list.getSelectionNode().getName());
	}
}
