/*
 * Shows DividedPane windows and checks section placement as a string of "y+height" pairs, one per
 * component. idle flushes the event queue twice, and edt runs a step and then idles, so layouts
 * the step queued have run before bounds are read. show builds a 300 by 300 pane of three
 * sections. Every frame opened is recorded in _frames and disposed in tearDown. Mouse events are
 * dispatched straight to the divider or title components. A drop is simulated by overriding
 * DropTargetDropEvent so no real drag session is needed.
 */
package netapp.sumo.toolkit.gui.pane;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Point;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.awt.dnd.DnDConstants;
import java.awt.dnd.DropTarget;
import java.awt.dnd.DropTargetDropEvent;
import java.awt.event.ActionEvent;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.SwingUtilities;

import netapp.sumo.toolkit.gui.ActionId;
import netapp.sumo.toolkit.gui.node.ActionNode;

import org.junit.After;
import org.junit.Test;

/**
 * The pane programs, and the sizes of DividedPane sections under drags, title clicks and hiding,
 * and a section dropped on another.
 */
public class DividedPaneTest {
	/**
	 * Holds frames from show and from the pane programs, so tearDown can dispose all of them.
	 */
	private List _frames = new ArrayList();

	@After
	public void tearDown() throws Exception {
		for (int i = 0; i < _frames.size(); i++) {
			((Frame) _frames.get(i)).dispose();
		}
	}

	private static void idle() throws Exception {
		// Two empty rounds: the first lets events queued before it run, and the second lets events
		// those posted run, such as a revalidate queued during layout.
		for (int i = 0; i < 2; i++) {
			SwingUtilities.invokeAndWait(new Runnable() {
				public void run() {
				}
			});
		}
	}

	private static void edt(Runnable step) throws Exception {
		SwingUtilities.invokeAndWait(step);
		idle();
	}

	/** Shows a 300 by 300 pane of three sections, each 1/3 high. */
	private DividedPane show(final JComponent[] sections) throws Exception {
		final DividedPane pane = new DividedPane();
		edt(new Runnable() {
			public void run() {
				pane.setPreferredSize(new Dimension(300, 300));
				for (int i = 0; i < sections.length; i++) {
					pane.addSection(sections[i]);
					// 0.33 + 0.33 + 0.34 sum to 1, the full height.
					pane.setSectionSize(sections[i], i < 2 ? 0.33 : 0.34);
				}
				JFrame frame = new JFrame();
				_frames.add(frame);
				frame.getContentPane().add(pane);
				frame.pack();
				frame.setVisible(true);
			}
		});
		return pane;
	}

	private static JComponent[] labels() {
		return new JComponent[] {new JLabel("1"), new JLabel("2"), new JLabel("3")};
	}

	/**
	 * Keeps each section's contents so the hiding test can check that hidden contents show again.
	 */
	private JLabel[] _contents = new JLabel[3];

	private JComponent[] titledSections() {
		JComponent[] sections = new JComponent[3];
		for (int i = 0; i < 3; i++) {
			ResizableTitledSection section = new ResizableTitledSection();
			section.setTitle("Section " + i);
			_contents[i] = new JLabel("Contents " + i);
			section.setContents(_contents[i]);
			sections[i] = section;
		}
		return sections;
	}

	/** The y and height of each section shown in the pane. */
	private static String bounds(DividedPane pane) {
		StringBuffer s = new StringBuffer();
		for (int i = 0; i < pane.getComponentCount(); i++) {
			Component c = pane.getComponent(i);
			// Three sections give a string such as "0+99 99+99 198+102".
			s.append(c.getY()).append('+').append(c.getHeight()).append(' ');
		}
		return s.toString().trim();
	}

	/** The bounds once the window system has settled them at the expected ones, or after 2 s. */
	private static String bounds(DividedPane pane, String expected) throws Exception {
		// Polls up to 100 times at 20 ms, about 2 s, and returns the last bounds either way, so a
		// mismatch shows the actual values.
		for (int i = 0; i < 100 && !expected.equals(bounds(pane)); i++) {
			Thread.sleep(20);
			idle();
		}
		return bounds(pane);
	}

	private static void mouse(Component c, int id, int y) {
		// Button 1 is down for press and drag and up for release; x is 1, the click count is 1 and
		// there is no popup trigger.
		c.dispatchEvent(new MouseEvent(c, id, System.currentTimeMillis(),
			id == MouseEvent.MOUSE_RELEASED ? 0 : InputEvent.BUTTON1_DOWN_MASK, 1, y, 1, false,
			MouseEvent.BUTTON1));
	}

	private static DividedPane findPane(Container c) {
		for (int i = 0; i < c.getComponentCount(); i++) {
			Component child = c.getComponent(i);
			if (child instanceof DividedPane) {
				return (DividedPane) child;
			}
			// Searches depth first and returns the first DividedPane found in a subtree; that
			// subtree is searched a second time to return it.
			if (child instanceof Container && findPane((Container) child) != null) {
				return findPane((Container) child);
			}
		}
		return null;
	}

	@Test
	public void theThreePaneProgramsOpenAWindowOfThreeSections() throws Exception {
		String[] classes = {"ResizableSection", "ResizableTitledSection", "WindowShadeSection"};
		for (int i = 0; i < classes.length; i++) {
			// Frames are listed before each main, so the new frame is what remains after removing
			// them.
			List before = new ArrayList(Arrays.asList(Frame.getFrames()));
			Class.forName("netapp.sumo.toolkit.gui.pane." + classes[i])
				.getMethod("main", new Class[] {String[].class})
				.invoke(null, new Object[] {new String[0]});
			idle();
			List opened = new ArrayList(Arrays.asList(Frame.getFrames()));
			opened.removeAll(before);
			assertEquals(classes[i], 1, opened.size());
			Frame frame = (Frame) opened.get(0);
			_frames.add(frame);
			assertTrue(frame.isShowing());
			DividedPane pane = findPane(frame);
			assertNotNull(classes[i], pane);
			assertEquals(classes[i], 3, pane.getComponentCount());
			// The third section lies below the second, so the sections are stacked vertically.
			assertTrue(classes[i], pane.getComponent(2).getY() > pane.getComponent(1).getY());
		}
	}

	@Test
	public void percentSizesShareThePaneAndTheLastSectionFills() throws Exception {
		final DividedPane pane = show(labels());
		// 0.33 of 300 gives 99 for each of the first two sections. The last gets the rest, 300 -
		// 198 = 102.
		assertEquals("0+99 99+99 198+102", bounds(pane));

		final Frame frame = (Frame) _frames.get(0);
		edt(new Runnable() {
			public void run() {
				// Grows the pane by 300 to 600 high. 0.33 of 600 is 198, and the last section gets
				// 600 - 396 = 204.
				frame.setSize(frame.getWidth(), frame.getHeight() + 300);
				frame.validate();
			}
		});
		// a configure event of the show can still arrive with the old size
		assertEquals("0+198 198+198 396+204", bounds(pane, "0+198 198+198 396+204"));
	}

	@Test
	public void draggingADividerMovesItsSectionAndOnlyLaterSectionsHaveDividers() throws Exception {
		final JComponent[] labels = labels();
		final DividedPane pane = show(labels);
		// A section's first resize control is the divider above it; here it belongs to the middle
		// section.
		final List controls = ((PaneSection) pane.getComponent(1)).getResizeControls();
		final Component divider = (Component) controls.get(0);
		// The middle divider is 3 pixels high, while the first section's divider has zero height
		// because nothing lies above it.
		assertEquals(3, divider.getHeight());
		assertEquals(0, ((Component) ((PaneSection) pane.getComponent(0)).getResizeControls().get(0))
			.getHeight());

		edt(new Runnable() {
			public void run() {
				// Pressing at y 1 and dragging to 31 moves the divider down 30. The first section
				// grows from 99 to 129, the middle one shrinks from 99 to 69, and the last stays
				// at 198.
				mouse(divider, MouseEvent.MOUSE_PRESSED, 1);
				mouse(divider, MouseEvent.MOUSE_DRAGGED, 31);
				mouse(divider, MouseEvent.MOUSE_RELEASED, 31);
			}
		});
		assertEquals("0+129 129+69 198+102", bounds(pane));

		// a drag past the next section pushes it down, down to its minimum at the end
		edt(new Runnable() {
			public void run() {
				mouse(divider, MouseEvent.MOUSE_PRESSED, 1);
				mouse(divider, MouseEvent.MOUSE_DRAGGED, 1000);
				mouse(divider, MouseEvent.MOUSE_RELEASED, 1000);
			}
		});
		// The first section takes 294, and the other two drop to 3 each: 294 + 3 + 3 = 300.
		assertEquals("0+294 294+3 297+3", bounds(pane));
	}

	@Test
	public void aSectionDroppedOnAnotherTakesItsPlace() throws Exception {
		final JComponent[] labels = labels();
		final DividedPane pane = show(labels);
		// The transferable carries the first section, taken from this pane.
		final PaneSectionTransferable moved = new PaneSectionTransferable(pane, pane.getSectionModel(labels[0]));
		// The drop point (10, 250) lies in the third section, which spans y 198 to 300. The
		// override accepts any flavor, supplies the moved section, and turns acceptDrop and
		// dropComplete into no-ops.
		final DropTargetDropEvent drop = new DropTargetDropEvent(new DropTarget(pane, null).getDropTargetContext(),
			new Point(10, 250), DnDConstants.ACTION_MOVE, DnDConstants.ACTION_MOVE) {
			public boolean isDataFlavorSupported(DataFlavor flavor) {
				return true;
			}

			public Transferable getTransferable() {
				return moved;
			}

			public void acceptDrop(int action) {
			}

			public void dropComplete(boolean success) {
			}
		};
		edt(new Runnable() {
			public void run() {
				// onDrop is called directly on the event thread, as a drop target listener would
				// be.
				new PaneSectionImportController(pane).onDrop(drop);
			}
		});
		// The first label now sits in the third place. The first place, at y 50, holds the second
		// label, so the others moved up.
		assertTrue(SwingUtilities.isDescendingFrom(labels[0], pane.getSectionAt(new Point(10, 250))));
		assertTrue(SwingUtilities.isDescendingFrom(labels[1], pane.getSectionAt(new Point(10, 50))));
	}

	@Test
	public void aClickOnATitleMaximizesItsSection() throws Exception {
		JComponent[] sections = titledSections();
		final DividedPane pane = show(sections);
		// The middle section's first maximize control is its title, which is clicked below.
		final Component title = (Component) ((PaneSection) sections[1]).getMaximizeControls().get(0);
		edt(new Runnable() {
			public void run() {
				mouse(title, MouseEvent.MOUSE_PRESSED, 2);
				mouse(title, MouseEvent.MOUSE_RELEASED, 2);
			}
		});
		// Maximizing shrinks the other two sections to their minimum heights. The middle section
		// gets the rest, 300 - min0 - min2.
		int min0 = sections[0].getMinimumSize().height;
		int min2 = sections[2].getMinimumSize().height;
		assertEquals("0+" + min0 + " " + min0 + "+" + (300 - min0 - min2) + " " + (300 - min2) + "+"
			+ min2, bounds(pane));
	}

	@Test
	public void sectionsHideAndShowThroughTheirActions() throws Exception {
		final JComponent[] sections = titledSections();
		final DividedPane pane = show(sections);
		// Only the first two sections get ids, so getDynamicActions yields two nodes.
		final ActionId[] ids = {new ActionId("first"), new ActionId("second")};
		pane.setSectionVisibleActionId(sections[0], ids[0], "First");
		pane.setSectionVisibleActionId(sections[1], ids[1], "Second");
		final List actions = new ArrayList();
		pane.getDynamicActions(actions);
		assertEquals(2, actions.size());
		// The second node is selected while its section is visible.
		assertTrue(((ActionNode) actions.get(1)).isSelected());

		edt(new Runnable() {
			public void run() {
				((ActionNode) actions.get(1)).actionPerformed(new ActionEvent(pane, 0, "toggle"));
			}
		});
		// Hiding removes the section from the pane's components. The third section then follows
		// the first directly, and the two share all 300 pixels.
		assertFalse(pane.isSectionVisible(sections[1]));
		assertEquals(2, pane.getComponentCount());
		assertEquals(sections[2].getY(), sections[0].getY() + sections[0].getHeight());
		assertEquals(300, sections[0].getHeight() + sections[2].getHeight());

		// hiding the first section takes the divider from the one that is now first
		edt(new Runnable() {
			public void run() {
				((ActionNode) actions.get(0)).actionPerformed(new ActionEvent(pane, 0, "toggle"));
			}
		});
		// The third section is now the first one shown, so its divider has a preferred height of
		// 0.
		Component divider = (Component) ((PaneSection) sections[2]).getResizeControls().get(0);
		assertEquals(0, divider.getPreferredSize().height);

		edt(new Runnable() {
			public void run() {
				((ActionNode) actions.get(1)).actionPerformed(new ActionEvent(pane, 0, "toggle"));
			}
		});
		// Showing the middle section again gives two components, since the first section is still
		// hidden. The third section is no longer first, so its divider's preferred height is 1
		// again.
		assertEquals(2, pane.getComponentCount());
		assertTrue(pane.isSectionVisible(sections[1]));
		assertEquals(1, ((Component) ((PaneSection) sections[2]).getResizeControls().get(0))
			.getPreferredSize().height);
		// the contents came back with the section
		assertTrue(_contents[1].isShowing());
	}
}
