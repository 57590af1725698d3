/*
 * Builds a product window the way the toolkit expects and checks its behaviour. TestApp counts
 * exits so closing the last window does not end the JVM. Browser wires File and Edit menus and a
 * one-button toolbar to one ActionModel, and its panel supplies an enabled Copy. Before each test,
 * leftover frames are cleared, the look and feel is set and a Browser is shown on the event
 * thread. closeWindows unregisters and disposes every frame the manager knows, and
 * SFrameManagerTest reuses it. waitFor polls for conditions that complete on other threads.
 */
package netapp.sumo.toolkit.gui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.awt.Cursor;
import java.awt.KeyboardFocusManager;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.SwingUtilities;

import netapp.sumo.toolkit.SumoApp;
import netapp.sumo.toolkit.actions.EditActions;
import netapp.sumo.toolkit.actions.FileActions;
import netapp.sumo.toolkit.gui.action.ActionModel;
import netapp.sumo.toolkit.gui.node.ActionNode;
import netapp.sumo.toolkit.gui.util.AsyncOperation;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/**
 * A product window built as the toolkit intends: branding, menus and toolbar kept by the
 * ActionModel, the status bar, File > Close on the last window, an AsyncOperation, and the focus
 * listener a disposed browser gives back.
 */
public class ProductWindowTest {

	/** Records the exit instead of ending the JVM. */
	static class TestApp extends SumoApp {
		/**
		 * The click or the close writes this field, and the test thread reads it while polling, so
		 * volatile keeps the new count visible across threads.
		 */
		volatile int exits;

		public String getProductName() {
			return "Test Product";
		}

		public void gracefullyExit() {
			exits++;
		}
	}

	/** Its component offers an enabled Copy, and nothing else. */
	static class Browser extends SBrowser {
		final JLabel label = new JLabel("empty");
		final SMenuBar menuBar = new SMenuBar();
		final SToolBar toolBar = new SToolBar();

		Browser() {
			ActionModel model = new ActionModel();
			ActionNode file = FileActions.createFileMenuAction();
			file.add(FileActions.createCloseAction(this));
			file.add(ActionNode.createSeparator());
			file.add(FileActions.createExitAction(this, null));
			ActionNode edit = EditActions.createEditMenuAction();
			edit.add(EditActions.createCopyAction());
			edit.add(EditActions.createPasteAction());
			List menus = Arrays.asList(new ActionNode[] { file, edit });
			model.setActions(menus);
			setActionModel(model);
			menuBar.setMenus(menus, model);
			setMenuBar(menuBar);
			toolBar.setButtons(Arrays.asList(new ActionNode[] { EditActions.createCopyAction() }), model);
			setToolBar(toolBar);
			SPanel panel = new SPanel() {
				public void getDynamicActions(List list) {
					ActionNode copy = EditActions.createCopyAction();
					copy.setEnabled(true);
					list.add(copy);
				}
			};
			panel.add(label);
			setComponent(panel);
			setSize(400, 300);
		}

		protected String getFrameTitle() {
			return "Explorer";
		}
	}

	private TestApp _app;
	private Browser _browser;

	@Before
	public void openWindow() throws Exception {
		// frames other tests left registered would count as open windows
		closeWindows();
		_app = new TestApp();
		// Set before any component is created on the event thread, so the Browser is built under
		// it.
		LookAndFeel.setLookAndFeel();
		SwingUtilities.invokeAndWait(new Runnable() {
			public void run() {
				_browser = new Browser();
				_browser.setVisible(true);
			}
		});
	}

	@After
	public void closeWindows() throws Exception {
		SwingUtilities.invokeAndWait(new Runnable() {
			public void run() {
				SFrameManager manager = SFrameManager.getInstance();
				// The loop walks a copy, so removeFrame cannot change the list while it is being
				// walked.
				List frames = new ArrayList(manager.getOpenFrames());
				for (int i = 0; i < frames.size(); i++) {
					SFrame frame = (SFrame) frames.get(i);
					manager.removeApplicationClosingListener(frame);
					manager.removeFrame(frame);
					frame.dispose();
				}
			}
		});
	}

	/**
	 * Calls condition every 20 ms until it returns Boolean.TRUE; null or FALSE keeps waiting.
	 * After 10 seconds the assertion fails with "timed out waiting for" followed by what. An
	 * exception thrown by call propagates to the test.
	 */
	static void waitFor(String what, java.util.concurrent.Callable condition) throws Exception {
		long end = System.currentTimeMillis() + 10000;
		while (!Boolean.TRUE.equals(condition.call())) {
			assertTrue("timed out waiting for " + what, System.currentTimeMillis() < end);
			Thread.sleep(20);
		}
	}

	/**
	 * Looks in the menu at index menu (0 is File and 1 is Edit, in the order given to setMenus)
	 * for the item whose text equals text. Null entries, as separators can be, are skipped; a
	 * missing item fails the test.
	 */
	private JMenuItem menuItem(int menu, String text) {
		JMenu m = _browser.menuBar.getMenu(menu);
		for (int i = 0; i < m.getItemCount(); i++) {
			if (m.getItem(i) != null && text.equals(m.getItem(i).getText())) {
				return m.getItem(i);
			}
		}
		throw new AssertionError("no menu item " + text);
	}

	@Test
	public void brandedWindowKeepsActionsAndCloseOnLastWindowExits() throws Exception {
		// The title is the product name, " - " and the frame's own title.
		assertEquals("Test Product - Explorer", _browser.getTitle());
		assertNotNull(_browser.getIconImage());
		// the component's enabled Copy enables the menu item and the toolbar button; Paste has no provider
		assertTrue(menuItem(1, "Copy").isEnabled());
		assertTrue(_browser.toolBar.getComponentAtIndex(0).isEnabled());
		assertFalse(menuItem(1, "Paste").isEnabled());

		// The static call is given a component inside the browser, not the frame; the assertion
		// shows that the text reaches that browser's status bar.
		SBrowser.setStatusBarText(_browser.label, "Ready");
		assertEquals("Ready", _browser.getStatusBar()._messageComponent.getText());

		final JMenuItem close = menuItem(0, "Close");
		SwingUtilities.invokeAndWait(new Runnable() {
			public void run() {
				close.doClick();
			}
		});
		// The count is polled rather than checked at once, so the test also passes when the exit
		// happens after the click has returned.
		waitFor("gracefullyExit", new java.util.concurrent.Callable() {
			public Object call() {
				return Boolean.valueOf(_app.exits == 1);
			}
		});
	}

	@Test
	public void aDisposedBrowserLeavesTheFocusManager() throws Exception {
		final KeyboardFocusManager focus = KeyboardFocusManager.getCurrentKeyboardFocusManager();
		// Listener count while the browser is shown. Dispose must remove exactly one listener, and
		// showing the window again must add it back.
		final int shown = focus.getPropertyChangeListeners("permanentFocusOwner").length;
		SwingUtilities.invokeAndWait(new Runnable() {
			public void run() {
				_browser.dispose();
			}
		});
		assertEquals(shown - 1, focus.getPropertyChangeListeners("permanentFocusOwner").length);
		SwingUtilities.invokeAndWait(new Runnable() {
			public void run() {
				_browser.setVisible(true);
			}
		});
		assertEquals(shown, focus.getPropertyChangeListeners("permanentFocusOwner").length);
	}

	@Test
	public void asyncOperationShowsWaitCursorThenUpdatesComponent() throws Exception {
		// seen[0] records the wait cursor during execute, seen[1] that updateComponent ran on the
		// event thread, and seen[2] whether the disabled operation ran at all.
		final boolean[] seen = new boolean[3];
		AsyncOperation op = new AsyncOperation() {
			public void execute() {
				seen[0] = _browser.getGlassPane().isVisible()
					&& _browser.getGlassPane().getCursor().getType() == Cursor.WAIT_CURSOR;
			}

			public void updateComponent() {
				seen[1] = SwingUtilities.isEventDispatchThread();
				_browser.label.setText("loaded");
			}
		};
		op.actionPerformed(null);
		// Done is not enough: the glass pane must also be hidden again, which ends the wait cursor
		// before the checks.
		waitFor("the operation", new java.util.concurrent.Callable() {
			public Object call() {
				return Boolean.valueOf(op.isDone() && !_browser.getGlassPane().isVisible());
			}
		});
		assertTrue("wait cursor while running", seen[0]);
		assertTrue("component updated on the event thread", seen[1]);
		assertEquals("loaded", _browser.label.getText());

		// a disabled operation never runs
		AsyncOperation disabled = new AsyncOperation() {
			public boolean isEnabled() {
				return false;
			}

			public void execute() {
				seen[2] = true;
			}

			public void updateComponent() {
				seen[2] = true;
			}
		};
		disabled.actionPerformed(null);
		// There is no completion to wait for, so a fixed 300 ms pause gives a wrongly started
		// operation time to set seen[2].
		Thread.sleep(300);
		assertFalse(seen[2]);
	}
}
