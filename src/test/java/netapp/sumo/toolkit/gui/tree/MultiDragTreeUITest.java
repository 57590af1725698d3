/*
 * After LookAndFeel.setLookAndFeel, a JTree created on the event thread gets a MultiDragTreeUI.
 * Pressing a row that is already selected keeps both selected rows. Pressing an unselected row
 * replaces the selection with that row alone.
 */
package netapp.sumo.toolkit.gui.tree;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.awt.Rectangle;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;

import javax.swing.JTree;
import javax.swing.SwingUtilities;

import netapp.sumo.toolkit.gui.LookAndFeel;

import org.junit.Test;

/**
 * LookAndFeel gives every JTree the MultiDragTreeUI, which keeps a multi-selection when a
 * selected node is pressed (to drag it) and selects as usual otherwise.
 */
public class MultiDragTreeUITest {

	private static void press(JTree tree, int row) {
		// The press lands 2 pixels inside the row's bounds, with button 1 down, so the UI maps it
		// to that row.
		Rectangle r = tree.getRowBounds(row);
		tree.dispatchEvent(new MouseEvent(tree, MouseEvent.MOUSE_PRESSED, System.currentTimeMillis(),
				InputEvent.BUTTON1_DOWN_MASK, r.x + 2, r.y + 2, 1, false, MouseEvent.BUTTON1));
	}

	@Test
	public void pressOnSelectedNodeKeepsTheSelection() throws Exception {
		LookAndFeel.setLookAndFeel();
		SwingUtilities.invokeAndWait(new Runnable() {
			public void run() {
				JTree tree = new JTree(new Object[] { "a", "b", "c" });
				assertTrue(tree.getUI() instanceof MultiDragTreeUI);
				// The size gives the tree an area that contains the rows' bounds.
				tree.setSize(200, 200);
				tree.setSelectionRows(new int[] { 0, 1 });
				press(tree, 1);
				assertEquals(2, tree.getSelectionCount());
				press(tree, 2);
				assertEquals(1, tree.getSelectionCount());
				// Row 2 is now the only selected row.
				assertEquals(2, tree.getMinSelectionRow());
			}
		});
	}
}
