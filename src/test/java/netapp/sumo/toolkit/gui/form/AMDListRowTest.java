/*
 * Drives an AMDListRow, shown in a frame, through its real Add, Modify and Delete buttons and the
 * option-pane dialogs they open. FormsTestSupport runs Swing work on the event thread and clicks
 * buttons later, so a modal dialog does not block the test thread. The test then polls until the
 * row's objects print as expected. showRow sets _row and _frame and must run before the helpers
 * that read them. _changes counts calls to the row's change listener and starts at zero, since
 * JUnit makes a new instance for each test. tearDown disposes every window so a dialog left open
 * cannot reach the next test.
 */
package netapp.sumo.toolkit.gui.form;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.Vector;
import java.util.concurrent.Callable;

import javax.swing.AbstractButton;
import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.JTextField;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

import org.junit.After;
import org.junit.Test;

/**
 * AMDListRow: its Add, Modify and Delete buttons ask the user and change the list.
 */
public class AMDListRowTest {
	private AMDListRow _row;
	private JFrame _frame;
	private int _changes;

	@After
	public void tearDown() throws Exception {
		FormsTestSupport.disposeAll();
	}

	/**
	 * items may be null, and the first test expects the row then to start empty. The row is added
	 * to a FormRowPanel, and the panel is finished before it goes into the frame.
	 */
	private void showRow(final Vector items) throws Exception {
		FormsTestSupport.onEdt(new Callable() {
			public Object call() {
				_row = new AMDListRow("Host", items, new ChangeListener() {
					public void stateChanged(ChangeEvent e) {
						_changes++;
					}
				});
				FormRowPanel panel = new FormRowPanel();
				panel.addFormRow(_row);
				panel.finish();
				_frame = new JFrame();
				_frame.getContentPane().add(panel);
				_frame.pack();
				_frame.setVisible(true);
				return null;
			}
		});
	}

	private AbstractButton button(String text) {
		// Finds the first button under the content pane whose text matches exactly, such as "Add".
		return (AbstractButton) FormsTestSupport.find(_frame.getContentPane(), AbstractButton.class, text);
	}

	/** Types the text into the showing input dialog and clicks OK. */
	private void answerInput(String title, final String text) throws Exception {
		// Waits for the dialog, sets the text of its first text field on the event thread, and
		// then presses OK. answerOptionPane looks the same pane up again by its title.
		final JOptionPane pane = FormsTestSupport.waitForOptionPane(title);
		FormsTestSupport.onEdt(new Callable() {
			public Object call() {
				((JTextField) FormsTestSupport.find(pane, JTextField.class, null)).setText(text);
				return null;
			}
		});
		FormsTestSupport.answerOptionPane(title, "OK");
	}

	private void waitForObjects(final String expected) throws Exception {
		FormsTestSupport.waitFor("the list " + expected, new FormsTestSupport.Check() {
			public boolean holds() {
				// Compares the printed Vector, such as "[filer1]" or "[]", so both order and
				// content must match.
				return expected.equals(_row.getObjects().toString());
			}
		});
	}

	@Test(timeout = 60000)
	public void addModifyAndDeleteChangeTheList() throws Exception {
		showRow(null);
		assertFalse(button("Modify").isEnabled());
		assertFalse(button("Delete").isEnabled());

		FormsTestSupport.click(button("Add"));
		// The answer has surrounding spaces, yet the list is expected to hold "filer1", so the
		// added text is trimmed.
		answerInput("Enter Host", " filer1 ");
		waitForObjects("[filer1]");

		// No item is selected after the add, and Modify becomes enabled only once one item is
		// selected.
		FormsTestSupport.onEdt(new Callable() {
			public Object call() {
				_row.getListComponent().setSelectedIndex(0);
				return null;
			}
		});
		assertTrue(button("Modify").isEnabled());
		FormsTestSupport.click(button("Modify"));
		answerInput("Modify Host", "filer2");
		waitForObjects("[filer2]");

		// Delete acts on the selected item, so the first item is selected again before it is
		// clicked.
		FormsTestSupport.onEdt(new Callable() {
			public Object call() {
				_row.getListComponent().setSelectedIndex(0);
				return null;
			}
		});
		FormsTestSupport.click(button("Delete"));
		FormsTestSupport.answerOptionPane("Delete Host", "Yes");
		waitForObjects("[]");
		// One change each for the add, the modify and the delete.
		assertEquals(3, _changes);
	}

	@Test(timeout = 30000)
	public void modifyNeedsOneSelectedItemAndDeleteAny() throws Exception {
		Vector items = new Vector();
		items.add("a");
		items.add("b");
		showRow(items);
		FormsTestSupport.onEdt(new Callable() {
			public Object call() {
				// Both items are selected. Modify requires exactly one selected item, while Delete
				// accepts any selection.
				_row.getListComponent().setSelectionInterval(0, 1);
				return null;
			}
		});
		assertFalse(button("Modify").isEnabled());
		assertTrue(button("Delete").isEnabled());

		// duplicates (ignoring case) and blanks are not added
		_row.addNewObject("A");
		_row.addNewObject("  ");
		_row.addNewObject("c");
		assertEquals("[a, b, c]", _row.getObjects().toString());
		// Only "c" was added, so the listener fired once. "A" matches "a" ignoring case, and the
		// blank entry is refused.
		assertEquals(1, _changes);
	}
}
