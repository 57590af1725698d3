/*
 * Checks the DFM explorer from data to window. readRoots builds a node tree from the inherited
 * _dfm server, and the counts must match Root.getRoots and the first root's getLinks. A window
 * over that tree is then built on the event thread. Selecting the first root and firing show makes
 * it the explorer's root node, and Back brings the top node back. Every Swing step goes through
 * invokeAndWait, so each assertion reads settled state. The finally block unregisters and disposes
 * the window, so later tests don't count it as an open frame.
 */
package example;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.awt.Component;
import java.awt.Container;

import javax.swing.SwingUtilities;

import netapp.sumo.toolkit.actions.ViewActions;
import netapp.sumo.toolkit.gui.SFrameManager;
import netapp.sumo.toolkit.gui.node.PresentationNode;
import netapp.sumo.toolkit.gui.tree.TreeModelExplorer;
import netapp.sumo.toolkit.gui.tree.TreeModelNodeSelector;
import netapp.sumo.toolkit.zephyr.StandInTestCase;
import netapp.sumo.toolkit.zephyr.dfm.namespace.Root;

import org.junit.Test;

/**
 * The example against the stand-in: the DFM's roots with their links in the tree, the explorer
 * showing the selected node's children, and Back returning to the roots.
 */
public class DFMExplorerTest extends StandInTestCase {
	private DFMExplorer _window;

	/**
	 * Depth-first search that returns the first descendant, in child order, that is an instance of
	 * type, or null when none is. The container passed in is never tested itself.
	 */
	private static Component find(Container container, Class type) {
		Component[] children = container.getComponents();
		for (int i = 0; i < children.length; i++) {
			if (type.isInstance(children[i]))
				return children[i];
			if (children[i] instanceof Container) {
				Component found = find((Container) children[i], type);
				if (found != null)
					return found;
			}
		}
		return null;
	}

	/**
	 * Blocks until the work has run on the event dispatch thread, so the assertions that follow
	 * see its effects; an exception thrown inside comes back wrapped by invokeAndWait.
	 */
	private static void edt(Runnable runnable) throws Exception {
		SwingUtilities.invokeAndWait(runnable);
	}

	@Test
	public void showsTheRootsAndTheirLinksAndBackReturns() throws Exception {
		final PresentationNode top = DFMExplorer.readRoots(_dfm);
		assertEquals(Root.getRoots(_dfm).size(), top.getChildCount());
		final PresentationNode first = (PresentationNode) top.getChildAt(0);
		assertEquals(((Root) Root.getRoots(_dfm).get(0)).getLinks(_dfm).size(), first.getChildCount());
		// A first root with no links would make the show and Back steps compare empty nodes, so
		// this guards the rest of the test.
		assertTrue(first.getChildCount() > 0);

		new DFMExplorer.ExplorerApp();
		edt(new Runnable() {
			public void run() {
				_window = new DFMExplorer(top);
				_window.setVisible(true);
			}
		});
		try {
			assertEquals("DFM Explorer - Roots", _window.getTitle());
			assertSame(top, ((TreeModelExplorer) find(_window, TreeModelExplorer.class)).getRootNode());

			final TreeModelNodeSelector selector = (TreeModelNodeSelector) find(_window, TreeModelNodeSelector.class);
			edt(new Runnable() {
				public void run() {
					selector.setSelectionNode(first);
					selector.fireShowEvent();
				}
			});
			assertSame(first, ((TreeModelExplorer) find(_window, TreeModelExplorer.class)).getRootNode());
			// After one show, Back must be enabled; after Back it must be disabled again, so the
			// history holds exactly the one step.
			assertTrue(_window.getActionModel().getAction(ViewActions.VIEW_BACK_ACTION_ID).isEnabled());

			edt(new Runnable() {
				public void run() {
					_window.getActionModel().getAction(ViewActions.VIEW_BACK_ACTION_ID).actionPerformed(null);
				}
			});
			assertSame(top, ((TreeModelExplorer) find(_window, TreeModelExplorer.class)).getRootNode());
			assertFalse(_window.getActionModel().getAction(ViewActions.VIEW_BACK_ACTION_ID).isEnabled());
		} finally {
			edt(new Runnable() {
				public void run() {
					SFrameManager.getInstance().removeApplicationClosingListener(_window);
					SFrameManager.getInstance().removeFrame(_window);
					_window.dispose();
				}
			});
		}
	}
}
