package netapp.sumo.toolkit.gui.pane;

import info.clearthought.layout.TableLayout;

import java.awt.Color;
import java.awt.Cursor;
import java.awt.Dimension;
import java.util.ArrayList;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JLabel;

import netapp.sumo.toolkit.gui.SPanel;

/**
 * A section that can be resized through a resize control available to users.
 */
public class ResizableSection extends SPanel implements PaneSection {

	/** The resize control on this section. */
	private JComponent _divider;

	/** The contents of this section. */
	private JComponent _contents;

	/** Indicates whether the pane allows vertical layout. True means vertical. */
	private boolean _isVertical;
	
	/** The cached size of the divider. */
	private Dimension _dividerSize;

	/** Create a new ResizableSection with default characteristics. */
	public ResizableSection(boolean vertical) {
		_isVertical = vertical;

		// set up my layout
		if (_isVertical) {
			// Vertical: one column, with the divider row at preferred height above a contents row
			// that fills the rest. Horizontal: the same with columns, divider on the left.
			double sizes[][] = {{TableLayout.FILL},
				{TableLayout.PREFERRED, TableLayout.FILL}};
			setLayout(new TableLayout(sizes));
		} else {
			double sizes[][] = {{TableLayout.PREFERRED, TableLayout.FILL},
				{TableLayout.FILL}};
			setLayout(new TableLayout(sizes));
		}

		// set up the component holding the divider.  I use an empty JLabel as the 
		// default content.  I set the size of the divider in the following 
		// method.
		setDivider(new JLabel());
		// Must follow setDivider, because setDividerSize dereferences _divider. The default handle
		// is 3 pixels square.
		setDividerSize(3);
	}

	/** 
	 * Set the divider for this section.  A dummy JLabel is used just as a place 
	 * holder before this method is called. 
	 */
	public void setDivider(JComponent dividerComponent) {
		// remove the old divider
		if (_divider != null) {
			remove(_divider);
		}

		// add the new divider
		_divider = dividerComponent;
		// The cursor points along the resize direction: north-south when vertical, east-west when
		// horizontal.
		int cursorType = (_isVertical) ? Cursor.N_RESIZE_CURSOR : Cursor.E_RESIZE_CURSOR;
		_divider.setCursor(Cursor.getPredefinedCursor(cursorType));
		// Cell "0,0" is the divider cell in both orientations.
		add(_divider, "0,0");
	}

	/** Set the preferred / minimum size of the divider. */
	public void setDividerSize(int size) {
		_divider.setPreferredSize(new Dimension(size, size));
		// Cached so setResizeControlEnabled(true) can restore the size after it was set to 0x0.
		_dividerSize = _divider.getPreferredSize();
	}

	/** Set the contents of this section. */
	public void setContents(JComponent contents) {
		if (_contents != null) {
			remove(_contents);
		}

		_contents = contents;
		if (_isVertical) {
			// Contents take the second cell: row 1 when vertical, column 1 when horizontal.
			add(_contents, "0,1");
		} else {
			add(_contents, "1,0");
		}
	}

	/** Get the contents of this section. */
	public JComponent getContents() {
		return _contents;
	}

	/** Get the components where a double click should cause this section to be maximized. */
	public List getMaximizeControls() { return new ArrayList(); }

	/** Get the controls where a drag should cause this section to be resized. */
	public List getResizeControls() {
		List controls = new ArrayList();
		controls.add(_divider);
		return controls;
	}
	
	/** Disable / enable the divider and hence resizing the section. */
	public void setResizeControlEnabled(boolean isEnabled) {
		if (isEnabled) {
			_divider.setPreferredSize(_dividerSize);
		} else {
			// A 0x0 divider leaves no handle to drag, and the minimum size below follows it.
			_divider.setPreferredSize(new Dimension(0, 0));
		}
		setMinimumSize(_divider.getPreferredSize());
	}
	
	/** Return the minimum size of this section. */
	public Dimension getMinimumSize() {
		// Only the divider counts, so the contents may shrink to nothing.
		return _divider.getPreferredSize();
	}

	/** Nothing to reattach in this section. */
	public void reattachContents() {
	}

	/**
	 * Test method.
	 */
	public static void main(String args[]) {
		DividedPane pane = new DividedPane(DividedPane.VERTICAL_ORIENTATION);
		pane.setPreferredSize(new Dimension(300, 300));

		JLabel label = new JLabel("Contents for Section 1");
		label.setBorder(BorderFactory.createLineBorder(Color.black));
		pane.addSection(label);
		// The three fractions 0.33 + 0.33 + 0.34 sum to 1.0.
		pane.setSectionSize(label, 0.33);

		label = new JLabel("Contents for Section 2");
		label.setBorder(BorderFactory.createLineBorder(Color.black));
		pane.addSection(label);
		pane.setSectionSize(label, 0.33);

		label = new JLabel("Contents for Section 3");
		label.setBorder(BorderFactory.createLineBorder(Color.black));
		pane.addSection(label);
		pane.setSectionSize(label, 0.34);

		JFrame frame = new JFrame();
		frame.getContentPane().add(pane);
		frame.pack();
		frame.setVisible(true);
	}

} // end ResizableSection
