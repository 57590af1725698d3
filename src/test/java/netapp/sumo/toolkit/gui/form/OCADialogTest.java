/*
 * Tests OCADialog through NameDialog. NameDialog records each saved name and marks saves made on
 * the event thread. It can be made to throw a ValidationException with a chosen text and counts
 * cancels. show creates the dialog once and opens it modally with invokeLater, so the test thread
 * keeps running. show then waits until the dialog is showing and types the name, which the dialog
 * tracks to enable Apply. Clicks are queued on the event thread, and error boxes are answered
 * through FormsTestSupport. Because the tests expect saves off the event thread, they poll for
 * visible state instead of checking right after a click. TabbedDialog checks that a
 * TabbedOCADialog shows its tabs and an Apply button.
 */
package netapp.sumo.toolkit.gui.form;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.event.KeyEvent;
import java.util.List;
import java.util.Vector;
import java.util.concurrent.Callable;

import javax.swing.AbstractButton;
import javax.swing.JLabel;
import javax.swing.JTabbedPane;
import javax.swing.KeyStroke;
import javax.swing.SwingUtilities;

import netapp.sumo.toolkit.gui.form.field.TextField;
import netapp.sumo.toolkit.validate.ValidationException;

import org.junit.After;
import org.junit.Test;

/**
 * An OCADialog subclass: Apply follows changes, OK/Apply save on a worker
 * thread, validation errors keep the dialog open, Cancel and Escape save nothing.
 */
public class OCADialogTest {

	static class NameDialog extends OCADialog {
		/**
		 * Starts as "first"; show always replaces the text after the dialog appears.
		 */
		final TextField _name = new TextField("Name", "first", 20);
		/**
		 * A Vector is used because saveSettings adds to it off the test thread while the test
		 * reads it.
		 */
		final List _saved = new Vector();
		/**
		 * volatile because the test thread sets it while saveSettings reads it on another thread.
		 */
		volatile String _failWith;
		volatile int _cancels;

		NameDialog() {
			super(null);
			getTopPanel().add(_name);
			// Registers the field so that editing it enables Apply. Before any edit, Apply is off,
			// as the first test checks.
			enableApplyOnChange(_name);
			pack();
		}

		protected String getDialogTitle() {
			return "Name";
		}

		/**
		 * When _failWith is set, the tests expect the message in a box titled "Name" and the
		 * dialog to stay open with nothing saved.
		 */
		protected void saveSettings() throws ValidationException {
			if (_failWith != null) {
				throw new ValidationException(_failWith);
			}
			// The suffix marks a save made on the event thread. The expected "[second]" has no
			// suffix, so the save must have run on another thread.
			_saved.add(_name.getText() + (SwingUtilities.isEventDispatchThread() ? " on the event thread" : ""));
		}

		protected void onCancel() {
			_cancels++;
		}
	}

	private NameDialog _dialog;

	@After
	public void tearDown() throws Exception {
		FormsTestSupport.disposeAll();
	}

	private void show(final String name) throws Exception {
		FormsTestSupport.onEdt(new Callable() {
			public Object call() {
				// Reused across calls so a later show reopens the same dialog. A test that builds
				// its own dialog first can still call show.
				if (_dialog == null) {
					_dialog = new NameDialog();
				}
				return null;
			}
		});
		// invokeLater is used here, not onEdt. Modal setVisible blocks until the dialog closes, so
		// waiting for it would hang the test thread.
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				_dialog.setVisible(true); // modal: returns when the dialog closes
			}
		});
		FormsTestSupport.waitFor("the dialog", new FormsTestSupport.Check() {
			public boolean holds() {
				return _dialog.isShowing();
			}
		});
		FormsTestSupport.onEdt(new Callable() {
			public Object call() {
				// The text is set only after the dialog shows, so it counts as an edit and enables
				// Apply.
				_dialog._name.setText(name);
				return null;
			}
		});
	}

	private AbstractButton button(String text) {
		return (AbstractButton) FormsTestSupport.find(_dialog.getContentPane(), AbstractButton.class, text);
	}

	private void waitClosed() throws Exception {
		FormsTestSupport.waitFor("the dialog to close", new FormsTestSupport.Check() {
			public boolean holds() {
				return !_dialog.isShowing();
			}
		});
	}

	@Test(timeout = 60000)
	public void okSavesOnAWorkerAndClosesUnlessSavingFails() throws Exception {
		FormsTestSupport.onEdt(new Callable() {
			public Object call() {
				_dialog = new NameDialog();
				return null;
			}
		});
		// Checked before show: a new dialog has nothing to apply.
		assertFalse(button("Apply").isEnabled());
		show("second");
		assertTrue("a change enables Apply", button("Apply").isEnabled());

		_dialog._failWith = "The name is taken";
		FormsTestSupport.click(button("OK"));
		// The error box shows the validation text, and clicking its OK dismisses only the box.
		assertEquals("The name is taken", FormsTestSupport.answerOptionPane("Name", "OK"));
		// Both buttons must come back enabled. Apply still being enabled shows the failed save
		// left the change pending.
		FormsTestSupport.waitFor("the buttons back", new FormsTestSupport.Check() {
			public boolean holds() {
				return button("OK").isEnabled() && button("Apply").isEnabled();
			}
		});
		assertTrue(_dialog.isShowing());
		assertEquals(0, _dialog._saved.size());

		_dialog._failWith = null;
		FormsTestSupport.click(button("OK"));
		// With the failure cleared, the same OK now saves and closes.
		waitClosed();
		assertEquals("[second]", _dialog._saved.toString());

		// Reopens the same dialog with "third". Cancel closes it, and the saved list keeps only
		// "second".
		show("third");
		FormsTestSupport.click(button("Cancel"));
		waitClosed();
		assertEquals("[second]", _dialog._saved.toString());
	}

	@Test(timeout = 60000)
	public void escapeCancelsAndTheNextShowingStillReportsErrors() throws Exception {
		show("escaped");
		FormsTestSupport.onEdt(new Callable() {
			public Object call() {
				KeyStroke escape = KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0);
				// Runs the action the root pane binds to Escape directly, with a null event,
				// instead of posting a key event.
				_dialog.getRootPane().getActionForKeyStroke(escape).actionPerformed(null);
				return null;
			}
		});
		waitClosed();
		assertEquals(1, _dialog._cancels);

		// After an Escape close, the reopened dialog must still report a failing save.
		show("fourth");
		_dialog._failWith = "The name is taken";
		FormsTestSupport.click(button("OK"));
		assertEquals("The name is taken", FormsTestSupport.answerOptionPane("Name", "OK"));
	}

	@Test(timeout = 60000)
	public void applySavesAndKeepsTheDialogOpen() throws Exception {
		show("applied");
		FormsTestSupport.click(button("Apply"));
		FormsTestSupport.waitFor("the save", new FormsTestSupport.Check() {
			public boolean holds() {
				// Waits for both the save and OK coming back enabled, since the save finishes off
				// the event thread.
				return _dialog._saved.size() == 1 && button("OK").isEnabled();
			}
		});
		assertEquals("[applied]", _dialog._saved.toString());
		assertTrue(_dialog.isShowing());
		assertFalse("nothing left to apply", button("Apply").isEnabled());

		// OK with nothing pending closes without saving again
		FormsTestSupport.click(button("OK"));
		waitClosed();
		assertEquals(1, _dialog._saved.size());
	}

	static class TabbedDialog extends TabbedOCADialog {
		TabbedDialog() {
			super(null);
			addTab("General", new JLabel("general settings"));
			addTab("Advanced", new JLabel("advanced settings"));
		}

		protected String getDialogTitle() {
			return "Tabs";
		}

		protected void saveSettings() {
		}

		public void display() {
			pack();
			setVisible(true);
		}
	}

	@Test(timeout = 60000)
	public void tabbedDialogShowsItsTabs() throws Exception {
		// The one-element array lets the queued runnable hand the dialog back to the test thread.
		// It stays null until the runnable has run.
		final TabbedDialog[] dialog = new TabbedDialog[1];
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				dialog[0] = new TabbedDialog();
				dialog[0].display();
			}
		});
		FormsTestSupport.waitFor("the tabbed dialog", new FormsTestSupport.Check() {
			public boolean holds() {
				return dialog[0] != null && dialog[0].isShowing();
			}
		});
		JTabbedPane tabs = (JTabbedPane) FormsTestSupport.find(dialog[0].getContentPane(), JTabbedPane.class, null);
		assertEquals(2, tabs.getTabCount());
		assertEquals("General", tabs.getTitleAt(0));
		assertEquals("Advanced", tabs.getTitleAt(1));
		assertTrue(tabs.isShowing());
		// The tabbed form keeps the Apply button of the base dialog.
		assertTrue(FormsTestSupport.find(dialog[0].getContentPane(), AbstractButton.class, "Apply") != null);
	}
}
