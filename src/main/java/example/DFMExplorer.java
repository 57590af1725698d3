/*
 * Reads a DFM server's roots and their links into a two-level tree of presentation nodes, then
 * shows that tree in a browser window with File and View menus, a view toolbar and a status line.
 * main checks the arguments and reads the tree on the calling thread, and only then builds the
 * window on the event thread. In the constructor, a tree selector's show events each build a fresh
 * explorer for the first selected node. One show event is fired for the root before the window
 * opens, so the window starts on the list of roots.
 */
package example;

import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.Vector;

import javax.swing.SwingUtilities;
import javax.swing.table.TableColumn;

import netapp.manage.NaException;
import netapp.sumo.toolkit.SumoApp;
import netapp.sumo.toolkit.actions.FileActions;
import netapp.sumo.toolkit.actions.ViewActions;
import netapp.sumo.toolkit.gui.LookAndFeel;
import netapp.sumo.toolkit.gui.SBrowser;
import netapp.sumo.toolkit.gui.SMenuBar;
import netapp.sumo.toolkit.gui.SToolBar;
import netapp.sumo.toolkit.gui.action.ActionModel;
import netapp.sumo.toolkit.gui.event.ShowEvent;
import netapp.sumo.toolkit.gui.node.ActionNode;
import netapp.sumo.toolkit.gui.node.PresentationNode;
import netapp.sumo.toolkit.gui.table.DefaultSortedTableColumn;
import netapp.sumo.toolkit.gui.tree.SumoTreeModel;
import netapp.sumo.toolkit.gui.tree.TreeModelExplorer;
import netapp.sumo.toolkit.gui.tree.TreeModelNodeSelector;
import netapp.sumo.toolkit.gui.util.Dialog;
import netapp.sumo.toolkit.gui.viewer.ViewerPanel;
import netapp.sumo.toolkit.security.Credentials;
import netapp.sumo.toolkit.zephyr.dfm.DFM;
import netapp.sumo.toolkit.zephyr.dfm.namespace.Link;
import netapp.sumo.toolkit.zephyr.dfm.namespace.Root;

/**
 * Example of the toolkit: a window that explores the roots of a DFM server and, under each
 * root, its links. A tree selects the node whose children the explorer shows; Back and Forward
 * walk the nodes shown.
 *
 * Usage: DFMExplorer {dfm} {login} {password}
 */
public class DFMExplorer extends SBrowser
{
	/**
	 * The product that this example makes of the toolkit.
	 */
	public static class ExplorerApp extends SumoApp
	{
		public String getProductName()
		{
			return "DFM Explorer";
		}

		public String getMediumProductName()
		{
			return "DFM Explorer";
		}

		public String getShortProductName()
		{
			return "dfmexplorer";
		}
	}

	/**
	 * The Details column: a node's name.
	 */
	static class NameColumn extends DefaultSortedTableColumn
	{
		NameColumn()
		{
			setHeaderValue("Name");
		}

		public Object getValue(Object row)
		{
			// The row is cast to PresentationNode, so this column only works in tables whose rows
			// are nodes.
			return ((PresentationNode) row).getName();
		}
	}

	public DFMExplorer(PresentationNode rootNode)
	{
		ActionModel model = new ActionModel();

		ActionNode file = FileActions.createFileMenuAction();
		file.add(FileActions.createCloseAction(this));
		file.add(FileActions.createExitAction(this, null));
		ActionNode view = ViewActions.createViewMenuAction();
		view.add(ViewActions.createIconsAction());
		view.add(ViewActions.createTilesAction());
		view.add(ViewActions.createDetailsAction());
		view.add(ActionNode.createSeparator());
		view.add(ViewActions.createBackAction());
		view.add(ViewActions.createForwardAction());

		// The same list goes to the action model and to the menu bar, so the menus show exactly
		// the actions the model holds.
		List menus = Arrays.asList(new ActionNode[] { file, view });
		model.setActions(menus);
		setActionModel(model);

		SMenuBar menuBar = new SMenuBar();
		menuBar.setMenus(menus, model);
		setMenuBar(menuBar);

		SToolBar toolBar = new SToolBar();
		// The toolbar gets new Icons, Tiles and Details action nodes, not the ones already added
		// to the View menu.
		toolBar.setButtons(Arrays.asList(new ActionNode[] {
			ViewActions.createIconsAction(), ViewActions.createTilesAction(), ViewActions.createDetailsAction() }), model);
		setToolBar(toolBar);

		// the tree of roots and links selects the node whose children the explorer shows
		final SumoTreeModel treeModel = new SumoTreeModel(rootNode);
		TreeModelNodeSelector selector = new TreeModelNodeSelector()
		{
			// The targets array is not used: only the first selected node gets an explorer, so a
			// multiple selection shows just that node's children.
			protected ShowEvent createShowEvent(PresentationNode targets[])
			{
				return new ShowEvent(createExplorer(treeModel, getFirstNodeSelected()));
			}
		};
		selector.setTreeModel(treeModel);
		selector.setRootNode(rootNode);
		ViewerPanel viewer = new ViewerPanel();
		viewer.setSelector(selector);
		setComponent(viewer);
		// Selecting the root and firing before setComponent's window is shown makes the first view
		// the root's children.
		selector.setSelectionNode(rootNode);
		selector.fireShowEvent();

		// The count is the root's direct children, which readRoots makes one per root: three roots
		// on a server named x read "3 roots on x".
		getStatusBar().setStatusText(rootNode.getChildCount() + " roots on " + rootNode.getName());
		setSize(640, 420);
	}

	/**
	 * An explorer of the children of one node.
	 */
	static TreeModelExplorer createExplorer(SumoTreeModel treeModel, PresentationNode node)
	{
		TreeModelExplorer explorer = new TreeModelExplorer();
		// Each explorer gets its own NameColumn as its only Details column.
		explorer.setDetails(new TableColumn[] { new NameColumn() });
		explorer.setTreeModel(treeModel);
		explorer.setRootNode(node);
		return explorer;
	}

	protected String getFrameTitle()
	{
		return "Roots";
	}

	/**
	 * The DFM's roots as nodes, each holding its links.
	 */
	public static PresentationNode readRoots(DFM dfm) throws NaException
	{
		PresentationNode top = new PresentationNode(dfm.getName());
		// A root with no links becomes a leaf. An NaException from getRoots or any getLinks call
		// ends the whole read, so no partial tree is returned.
		Vector roots = Root.getRoots(dfm);
		for (Iterator i = roots.iterator(); i.hasNext();)
		{
			Root root = (Root) i.next();
			PresentationNode rootNode = new PresentationNode(root.getName());
			for (Iterator j = root.getLinks(dfm).iterator(); j.hasNext();)
			{
				rootNode.add(new PresentationNode(((Link) j.next()).getName()));
			}
			top.add(rootNode);
		}
		return top;
	}

	public static void main(String[] args)
	{
		// Arguments after the third are ignored; with fewer than three, only the usage line is
		// printed and no window opens.
		if (args.length < 3)
		{
			System.out.println("Usage: DFMExplorer {dfm} {login} {password}");
			return;
		}
		new ExplorerApp();
		LookAndFeel.setLookAndFeel();

		final PresentationNode rootNode;
		try
		{
			rootNode = readRoots(new DFM(args[0], new Credentials(args[1], args[2])));
		}
		catch (NaException e)
		{
			Dialog.showErrorDialog(null, SumoApp.getCurrentApp().getProductName(), e.getMessage());
			System.exit(1);
			// exit does not return, but this return keeps rootNode definitely assigned for the
			// code after the try.
			return;
		}

		// The window is built only after all server reads have finished, so those reads never run
		// on the event thread.
		SwingUtilities.invokeLater(new Runnable()
		{
			public void run()
			{
				new DFMExplorer(rootNode).setVisible(true);
			}
		});
	}
}
