/*
 * Checks how SFrameManager closes frames. Before each test, leftover frames are cleared and two
 * ExplorerFrames and one OtherFrame are shown on the event thread; TestApp counts exits. exit and
 * closeAll show a confirmation and block until it is answered, so they run on worker threads while
 * the test thread finds the dialog and sets its answer. No keeps all three frames, and Yes closes
 * _a and _b but not _c. closeAll exits once, and close removes frames one at a time, exiting only
 * at the last.
 */
package netapp.sumo.toolkit.gui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.util.concurrent.Callable;

import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/**
 * Closing frames through SFrameManager: a group closes together after the confirmation, close all
 * closes every other frame, a frame among others closes alone, the last one exits.
 */
public class SFrameManagerTest {

	/**
	 * _a and _b are both of this class, and the group test expects them to close together while
	 * the OtherFrame stays.
	 */
	static class ExplorerFrame extends SFrame {
		protected String getFrameTitle() {
			return "Explorer";
		}
	}

	static class OtherFrame extends SFrame {
		protected String getFrameTitle() {
			return "Other";
		}
	}

	private ProductWindowTest.TestApp _app;
	private SFrame _a, _b, _c;

	@Before
	public void openFrames() throws Exception {
		closeFrames();
		_app = new ProductWindowTest.TestApp();
		SwingUtilities.invokeAndWait(new Runnable() {
			public void run() {
				_a = new ExplorerFrame();
				_b = new ExplorerFrame();
				_c = new OtherFrame();
				_a.setVisible(true);
				_b.setVisible(true);
				_c.setVisible(true);
			}
		});
	}

	@After
	public void closeFrames() throws Exception {
		// Reuses ProductWindowTest's cleanup, which unregisters and disposes every open frame.
		new ProductWindowTest().closeWindows();
	}

	/** Answers the confirmation that a worker thread shows. */
	private static void answer(final int option) throws Exception {
		// A one-element array lets the anonymous Callable hand the found pane back to this method.
		final JOptionPane[] pane = new JOptionPane[1];
		ProductWindowTest.waitFor("the confirmation", new Callable() {
			public Object call() {
				// Scans every window for a showing JDialog that holds a JOptionPane; if several
				// match, the last one found wins.
				Window[] windows = Window.getWindows();
				for (int i = 0; i < windows.length; i++) {
					if (windows[i] instanceof JDialog && windows[i].isShowing()) {
						pane[0] = find(((JDialog) windows[i]).getContentPane());
					}
				}
				return Boolean.valueOf(pane[0] != null);
			}
		});
		// the show posts the event that resets the pane's value under the tree lock; answer after it
		synchronized (pane[0].getTreeLock()) {
		}
		// Setting the value on the event thread is what a button press does: the dialog closes and
		// the waiting worker gets option back.
		SwingUtilities.invokeAndWait(new Runnable() {
			public void run() {
				pane[0].setValue(Integer.valueOf(option));
			}
		});
	}

	/**
	 * Returns the first JOptionPane found depth-first, or null when there is none.
	 */
	private static JOptionPane find(Container c) {
		Component[] comps = c.getComponents();
		for (int i = 0; i < comps.length; i++) {
			if (comps[i] instanceof JOptionPane) {
				return (JOptionPane) comps[i];
			}
			if (comps[i] instanceof Container && find((Container) comps[i]) != null) {
				return find((Container) comps[i]);
			}
		}
		return null;
	}

	/**
	 * Runs exit on its own thread because it blocks until the confirmation is answered, and the
	 * answer comes from the test thread.
	 */
	private Thread exitOnWorker(final SFrame frame) {
		Thread t = new Thread() {
			public void run() {
				frame.exit();
			}
		};
		t.start();
		return t;
	}

	@Test
	public void groupClosesTogetherAfterConfirmation() throws Exception {
		SFrameManager manager = SFrameManager.getInstance();

		Thread t = exitOnWorker(_a);
		answer(JOptionPane.NO_OPTION);
		// The join waits at most 10 seconds; if exit still hangs, the assertions report whatever
		// state was reached.
		t.join(10000);
		assertEquals(3, manager.getOpenFrameCount());

		t = exitOnWorker(_a);
		answer(JOptionPane.YES_OPTION);
		t.join(10000);
		assertFalse(manager.isFramePresent(_a));
		assertFalse(manager.isFramePresent(_b));
		assertFalse(_b.isDisplayable());
		assertTrue(manager.isFramePresent(_c));
		// _c is still open, so the application must not exit.
		assertEquals(0, _app.exits);
	}

	@Test
	public void closeAllClosesEveryOtherFrameAndExits() throws Exception {
		Thread t = new Thread() {
			public void run() {
				SFrameManager.getInstance().closeAll(_a);
			}
		};
		t.start();
		answer(JOptionPane.YES_OPTION);
		t.join(10000);
		assertFalse(_b.isDisplayable());
		assertFalse(_c.isDisplayable());
		// After Yes, the other two frames are disposed and the application exits exactly once.
		assertEquals(1, _app.exits);
	}

	@Test
	public void frameAmongOthersClosesAloneAndLastOneExits() throws Exception {
		SFrameManager manager = SFrameManager.getInstance();
		// Unlike exit, close removes only the frame it is called on, even with _a of the same
		// class still open.
		_b.close();
		_c.close();
		assertEquals(1, manager.getOpenFrameCount());
		assertEquals(0, _app.exits);
		_a.close();
		assertEquals(1, _app.exits);
	}
}
