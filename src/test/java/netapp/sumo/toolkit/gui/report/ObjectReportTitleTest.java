/*
 * Checks the title strip that ObjectReportTitle builds from a presentation node and a report node.
 * Buttons made by its two-argument constructor hide the drop-down arrow, while an SDropDownButton
 * given a JList shows it. The title shows the report's current name.
 */
package netapp.sumo.toolkit.gui.report;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.Container;

import javax.swing.JLabel;
import javax.swing.JList;

import netapp.sumo.toolkit.gui.SDropDownButton;
import netapp.sumo.toolkit.gui.node.PresentationNode;
import netapp.sumo.toolkit.gui.node.ReportNode;

import org.junit.Test;

/**
 * Title buttons without a list (the two-argument constructor) and with one, and a renamed report.
 */
public class ObjectReportTitleTest {

	/** The drop-down arrow is the button's second label. */
	private static boolean hasArrow(Container button) {
		// The cast assumes the button's child at index 1 is a JLabel, and the label's visibility
		// is read as whether the arrow shows.
		return ((JLabel) button.getComponent(1)).isVisible();
	}

	@Test
	public void buttonsWithoutListsHaveNoDropDown() {
		ObjectReportTitle title = new ObjectReportTitle(new PresentationNode("filer"), new PresentationNode("usage"));
		// There is one component for each node argument, in the order the nodes are passed.
		assertEquals(2, title.getComponentCount());
		assertFalse(hasArrow((Container) title.getComponent(0)));
		assertFalse(hasArrow((Container) title.getComponent(1)));

		SDropDownButton withList = new SDropDownButton(new JList(new Object[] { "a", "b" }));
		// The same helper returns true for a button built with a two-item list, so the false
		// results above come from the missing list and not from the helper.
		assertTrue(hasArrow(withList));
	}

	@Test
	public void aRenamedReportShowsItsNewName() {
		ReportNode report = new ReportNode("usage");
		// The rename happens before the title is built, so the expected text is "capacity", not
		// "usage".
		report.setName("capacity");
		ObjectReportTitle title = new ObjectReportTitle(new PresentationNode("filer"), report);
		// The report's button is component 1, and its text is in that button's first child label.
		assertEquals("capacity", ((JLabel) ((Container) title.getComponent(1)).getComponent(0)).getText());
	}
}
