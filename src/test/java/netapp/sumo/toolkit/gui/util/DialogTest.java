/*
 * Calls Dialog.showErrorDialog through invokeLater, so the test thread stays free to find the
 * shown option pane, read its message, answer it and wait for it to close. A two-line message is
 * expected to appear as the plain string. A message with six line breaks, or with a 2000-character
 * first or last line, is expected inside a TextAreaField.
 */
package netapp.sumo.toolkit.gui.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

import netapp.sumo.toolkit.gui.form.FormsTestSupport;
import netapp.sumo.toolkit.gui.form.field.TextAreaField;

import org.junit.After;
import org.junit.Test;

/**
 * Dialog.showErrorDialog: short messages in a plain message box, long or wide
 * ones in a scrolling text area.
 */
public class DialogTest {

	@After
	public void tearDown() throws Exception {
		// Disposes whatever FormsTestSupport still tracks, so a failed check leaves no open dialog
		// behind.
		FormsTestSupport.disposeAll();
	}

	/** Shows the error dialog and tells whether it put the message in a scrolling text area. */
	private boolean isShownScrolling(final String msg) throws Exception {
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				Dialog.showErrorDialog(null, "Error", msg);
			}
		});
		JOptionPane pane = FormsTestSupport.waitForOptionPane("Error");
		boolean scrolling = pane.getMessage() instanceof TextAreaField;
		if (scrolling) {
			// Either way, the full message text must reach the pane unchanged.
			assertEquals(msg, ((TextAreaField) pane.getMessage()).getText());
		} else {
			assertEquals(msg, pane.getMessage());
		}
		FormsTestSupport.answerOptionPane("Error", "OK");
		// Each call waits until the pane has gone, so the next call cannot find the previous
		// dialog, which has the same "Error" title.
		FormsTestSupport.waitFor("the error dialog to close", new FormsTestSupport.Check() {
			public boolean holds() {
				return FormsTestSupport.showingOptionPane("Error") == null;
			}
		});
		return scrolling;
	}

	@Test(timeout = 60000)
	public void longOrWideMessagesScroll() throws Exception {
		assertFalse(isShownScrolling("Something failed\non the second line"));
		// Empty lines count toward the line limit, so "1\n\n3\n\n5\n\n7" scrolls even though only
		// four lines hold text.
		assertTrue("six line breaks, empty lines counted", isShownScrolling("1\n\n3\n\n5\n\n7"));

		StringBuffer wide = new StringBuffer();
		for (int i = 0; i < 2000; i++) {
			wide.append('W');
		}
		assertTrue("a wide last line", isShownScrolling("first\n" + wide));
		assertTrue("a wide first line", isShownScrolling(wide + "\nlast"));
	}
}
