/*
 * Shows a TextField in a frame and selects a range in its text component. It then dispatches a
 * synthetic right-button press marked as a popup trigger and reads the popup that opened from the
 * MenuSelectionManager's selected path. The tests check that the popup holds Cut, Copy and Paste
 * in that order. They also check that Cut and Copy depend on a selection, and that Cut and Paste
 * depend on the field being editable.
 */
package netapp.sumo.toolkit.gui.form.field;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;
import java.util.concurrent.Callable;

import javax.swing.JFrame;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.MenuElement;
import javax.swing.MenuSelectionManager;
import javax.swing.text.JTextComponent;

import netapp.sumo.toolkit.gui.form.FormsTestSupport;

import org.junit.After;
import org.junit.Test;

/**
 * A right-click in a text field opens Cut/Copy/Paste, enabled from the selection.
 */
public class TextComponentFieldTest {

	@After
	public void tearDown() throws Exception {
		FormsTestSupport.disposeAll();
	}

	/** Shows the field and presses the right button on it, as X11 reports a popup trigger. */
	private JPopupMenu rightClick(final TextField field, final int selStart, final int selEnd) throws Exception {
		// Everything runs in one event-thread call, so the popup is read right after the press
		// that opened it.
		return (JPopupMenu) FormsTestSupport.onEdt(new Callable() {
			public Object call() {
				JFrame frame = new JFrame();
				frame.getContentPane().add(field);
				frame.pack();
				frame.setVisible(true);
				JTextComponent text = field.getTextComponent();
				// The selection is made before the press, because the items' enabled state is
				// expected to follow the selection when the menu opens.
				text.select(selStart, selEnd);
				// Button 3 down at (5, 5), one click; the true argument flags the press as a popup
				// trigger.
				text.dispatchEvent(new MouseEvent(text, MouseEvent.MOUSE_PRESSED, System.currentTimeMillis(),
					InputEvent.BUTTON3_DOWN_MASK, 5, 5, 1, true, MouseEvent.BUTTON3));
				// the open popup menu heads the selected menu path
				MenuElement[] path = MenuSelectionManager.defaultManager().getSelectedPath();
				// Gives null when no menu opened.
				return path.length > 0 ? path[0] : null;
			}
		});
	}

	@Test(timeout = 30000)
	public void rightClickOpensCutCopyPaste() throws Exception {
		// Selecting 0 to 4 covers "Here", so Cut and Copy should be enabled.
		JPopupMenu popup = rightClick(new TextField("label", "Here is some text", 30), 0, 4);

		assertTrue(popup.isVisible());
		assertEquals(3, popup.getComponentCount());
		assertEquals("Cut", ((JMenuItem) popup.getComponent(0)).getText());
		assertEquals("Copy", ((JMenuItem) popup.getComponent(1)).getText());
		assertEquals("Paste", ((JMenuItem) popup.getComponent(2)).getText());
		assertTrue(popup.getComponent(0).isEnabled());
		assertTrue(popup.getComponent(1).isEnabled());
	}

	@Test(timeout = 30000)
	public void cutAndCopyNeedASelectionAndCutAnEditableField() throws Exception {
		// An empty selection, 0 to 0, leaves nothing to cut or copy.
		JPopupMenu popup = rightClick(new TextField("label", "text", 30), 0, 0);
		assertFalse(popup.getComponent(0).isEnabled());
		assertFalse(popup.getComponent(1).isEnabled());
		// The first frame is closed before the read-only field is shown in a new one.
		FormsTestSupport.disposeAll();

		TextField readOnly = new TextField("label", "text", 30);
		readOnly.setEditable(false);
		popup = rightClick(readOnly, 0, 4);
		// A read-only field with a selection may be copied from, but not cut or pasted into.
		assertFalse("cut", popup.getComponent(0).isEnabled());
		assertTrue("copy", popup.getComponent(1).isEnabled());
		assertFalse("paste", popup.getComponent(2).isEnabled());
	}
}
