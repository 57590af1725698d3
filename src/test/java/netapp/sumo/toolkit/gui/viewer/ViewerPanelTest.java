/*
 * Builds a visible SBrowser frame holding a ViewerPanel whose selector is a plain SPanel, fires
 * ShowEvents from the selector and runs the Back and Forward actions from the browser's
 * ActionModel. Each step runs on the event dispatch thread and is followed by one more empty pass,
 * so layout has run before the assertions read the page's parent and size. After each step the
 * enabled state of the two actions is checked to follow the history: Back needs an earlier page,
 * and Forward is enabled once the viewer has gone back. After the test the frame is removed from
 * SFrameManager and disposed.
 */
package netapp.sumo.toolkit.gui.viewer;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.awt.event.ActionEvent;
import java.util.Arrays;

import javax.swing.Action;
import javax.swing.JLabel;
import javax.swing.SwingUtilities;

import netapp.sumo.toolkit.actions.ViewActions;
import netapp.sumo.toolkit.gui.SBrowser;
import netapp.sumo.toolkit.gui.SFrameManager;
import netapp.sumo.toolkit.gui.SPanel;
import netapp.sumo.toolkit.gui.action.ActionModel;
import netapp.sumo.toolkit.gui.event.ShowEvent;
import netapp.sumo.toolkit.gui.node.ActionNode;

import org.junit.After;
import org.junit.Test;

/**
 * A ViewerPanel in a browser shows the pages its selector fires, and Back/Forward walk them.
 */
public class ViewerPanelTest {

	/**
	 * Minimal browser whose only member supplies the frame title.
	 */
	static class Browser extends SBrowser {
		protected String getFrameTitle() {
			return "Viewer";
		}
	}

	private Browser _browser;
	private ActionModel _model;
	private ViewerPanel _viewer;
	private SPanel _selector;

	@After
	public void close() throws Exception {
		// Removes the browser from SFrameManager, as closing listener and as frame, before
		// disposing it, all on the event thread.
		SwingUtilities.invokeAndWait(new Runnable() {
			public void run() {
				SFrameManager.getInstance().removeApplicationClosingListener(_browser);
				SFrameManager.getInstance().removeFrame(_browser);
				_browser.dispose();
			}
		});
	}

	private void onEdt(Runnable r) throws Exception {
		SwingUtilities.invokeAndWait(r);
		// let the queued relayout run too
		SwingUtilities.invokeAndWait(new Runnable() {
			public void run() {
			}
		});
	}

	private void fire(final JLabel page) throws Exception {
		onEdt(new Runnable() {
			public void run() {
				// The selector fires the event, not the viewer; the viewer shows the page because
				// setSelector tied the two together.
				_selector.fireSumoComponentEvent(new ShowEvent(page));
			}
		});
	}

	private void perform(final Object id) throws Exception {
		onEdt(new Runnable() {
			public void run() {
				// The action is looked up by id in the model given to the browser and invoked
				// directly, with the browser as the event source.
				_model.getAction(id).actionPerformed(new ActionEvent(_browser, ActionEvent.ACTION_PERFORMED, null));
			}
		});
	}

	private void assertShown(JLabel page) {
		// The page must be a child of the viewer's pageHolder, and it must be showing with a
		// non-zero size, which shows layout ran rather than the page only being added.
		assertSame(_viewer.pageHolder, page.getParent());
		assertTrue("page laid out", page.isShowing() && page.getWidth() > 0 && page.getHeight() > 0);
	}

	private boolean enabled(Object id) {
		return _model.getAction(id).isEnabled();
	}

	@Test
	public void showsFiredPagesAndWalksThemBackAndForward() throws Exception {
		onEdt(new Runnable() {
			public void run() {
				_browser = new Browser();
				_model = new ActionModel();
				// The model holds just the Back and Forward actions whose enabled state the test
				// follows.
				_model.setActions(Arrays.asList(new ActionNode[] { ViewActions.createBackAction(), ViewActions.createForwardAction() }));
				_browser.setActionModel(_model);
				_viewer = new ViewerPanel();
				_selector = new SPanel();
				_viewer.setSelector(_selector);
				_browser.setComponent(_viewer);
				// The frame gets a size and is shown so that pages get a real, non-zero layout.
				_browser.setSize(500, 400);
				_browser.setVisible(true);
			}
		});
		JLabel a = new JLabel("A");
		JLabel b = new JLabel("B");
		Object back = ViewActions.VIEW_BACK_ACTION_ID;
		Object forward = ViewActions.VIEW_FORWARD_ACTION_ID;

		fire(a);
		assertShown(a);
		// With a single page in the history there is nothing to go back to.
		assertFalse(enabled(back));
		fire(b);
		assertShown(b);
		assertTrue(enabled(back));
		assertFalse(enabled(forward));

		// Going back from B to A leaves no earlier page but makes B reachable by Forward.
		perform(back);
		assertShown(a);
		assertFalse(enabled(back));
		assertTrue(enabled(forward));

		perform(forward);
		assertShown(b);
		assertTrue(enabled(back));
		assertFalse(enabled(forward));
	}
}
