package netapp.sumo.toolkit.gui.pane;

import info.clearthought.layout.TableLayout;

import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.event.MouseEvent;
import java.util.List;

import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.border.Border;

import netapp.sumo.toolkit.gui.LookAndFeel;
import netapp.sumo.toolkit.gui.SPanel;
import netapp.sumo.toolkit.gui.border.LoweredBorder;
import netapp.sumo.toolkit.gui.border.RaisedActiveBorder;
import netapp.sumo.toolkit.gui.border.RaisedBorder;

/**
 * Resizable section with a title and a border between the sections.
 */
public class ResizableTitledSection extends ResizableSection {
	/** The title button. */
	private TitleButton _title;
	
	/** The contents of this section. */
	private JComponent _contents;
	
	/** The panel containing the title and contents. */
	private SPanel _panel;
	
	/** Construct a default ResizableSection. */
	public ResizableTitledSection() {
		super(true);
		// Overrides the 3-pixel divider set by the super constructor with a 1-pixel one.
		setDividerSize(1);
		
		_panel = new SPanel();
		double sizes[][] = {{TableLayout.FILL}, 
			{TableLayout.PREFERRED, TableLayout.FILL}};
		_panel.setLayout(new TableLayout(sizes));
		_title = new TitleButton(this);
		_panel.add(_title, "0,0");
		// Calls the super version on purpose, so _panel fills the outer contents cell. The
		// override below places user contents inside _panel, under the title.
		super.setContents(_panel);
	}
	
	/** Set the title of this section. */
	public void setTitle(String title) {
		_title.setText(title);
	}
	
	/** Return the minimum size for this section. */
	public Dimension getMinimumSize() {
		Dimension titleSize = _title.getPreferredSize();
		// Adds to a copy, never to the object super returns.
		Dimension minSize = new Dimension(super.getMinimumSize());
		Insets insets = _panel.getInsets();
		// Height is divider + title + the panel's vertical insets. Width ignores the divider.
		// Example: divider 1x1, title 80x20, insets 2 all round gives 84x25.
		minSize.height += titleSize.height + insets.top + insets.bottom;
		minSize.width = titleSize.width + insets.left + insets.right;
		return minSize;
	}
	
	/** Set the contents of this section. */
	public void setContents(JComponent contents) {
		if (_contents != null) {
			_panel.remove(_contents);
		}
		_contents = contents;
		_panel.add(_contents, "0,1");
	}
	
	/** Get the controls where a double click should cause this section to be maximized. */
	public List getMaximizeControls() {
		// Super returns a new list on each call, so adding here never accumulates. The title is
		// the only maximize control.
		List controls = super.getMaximizeControls();
		controls.add(_title);
		return controls;
	}

	/** Get the controls where a drag should cause this section to be resized. */
	public List getResizeControls() {
		// Both the divider and the title start a resize drag.
		List controls = super.getResizeControls();
		controls.add(_title);
		return controls;
	}
	
	/** Add the contents back to the panel. */
	public void reattachContents() {
		// Requires setContents to have been called first, since _contents is re-added as is.
		_panel.add(_contents, "0,1");
	}
	
	/** A title button. */
	private static class TitleButton extends JLabel {
		private Border _activeBorder;
		private Border _inactiveBorder;
		private Border _pressedBorder;
		private Border _currentBorder;
		
		/** Construct a default TitleButton. */
		TitleButton(ResizableTitledSection parentSection) {
			_activeBorder = new RaisedActiveBorder(2, 3, 3, 3);
			_inactiveBorder = new RaisedBorder(2, 3, 3, 3);
			_pressedBorder = new LoweredBorder(2, 3, 3, 3);
			_currentBorder = _inactiveBorder;
			
			// set the inactive border
			setBorder(_currentBorder);
		}
		protected void processMouseEvent(MouseEvent event) {
			// Press and release change the remembered border. Enter shows the active border
			// without remembering it, and exit restores the remembered one. Events still reach
			// super so listeners fire.
			switch (event.getID()) {
				case MouseEvent.MOUSE_PRESSED:
					_currentBorder = _pressedBorder;
					setBorder(_currentBorder);
					break;
				case MouseEvent.MOUSE_RELEASED:
					_currentBorder = _inactiveBorder;
					setBorder(_currentBorder);
					break;
				case MouseEvent.MOUSE_ENTERED:
					setBorder(_activeBorder);
					setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
					break;
				case MouseEvent.MOUSE_EXITED:
					setBorder(_currentBorder);
					setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
					break;
				case MouseEvent.MOUSE_DRAGGED:
					setBorder(_pressedBorder);
			}
			super.processMouseEvent(event);
		}
	}
	
	/**
	 * Test method for this class.
	 */
	public static void main(String args[]) {
		// The title's active border paints with the edge colours that this sets.
		LookAndFeel.setLookAndFeel();
		// create a pane
		DividedPane pane = new DividedPane();
		pane.setPreferredSize(new Dimension(300, 300));
		
		ResizableTitledSection section = new ResizableTitledSection();
		section.setTitle("Section 1");
		section.setContents(new JLabel("Contents for Section 1"));
		pane.addSection(section);
		
		section = new ResizableTitledSection();
		section.setTitle("Section 2");
		section.setContents(new JLabel("Contents for Section 2"));
		pane.addSection(section);
		
		section = new ResizableTitledSection();
		section.setTitle("Section 3");
		section.setContents(new JLabel("Contents for Section 3"));
		pane.addSection(section);
		
		JFrame frame = new JFrame();
		frame.getContentPane().add(pane);
		frame.pack();
		frame.setVisible(true);
	}
} // end ResizableTitledSection
