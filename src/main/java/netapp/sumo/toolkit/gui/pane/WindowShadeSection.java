package netapp.sumo.toolkit.gui.pane;

import info.clearthought.layout.TableLayout;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.GradientPaint;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.List;

import javax.swing.ImageIcon;
import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JLabel;

import netapp.sumo.toolkit.gui.IconFactory;
import netapp.sumo.toolkit.gui.SPanel;

/**
 * Roll-up / down section with a window shade title allowing switching between minimized and normal state.
 */
public class WindowShadeSection extends SPanel implements PaneSection {
	
	/** The title button for the window shade. */
	private TitleBar _title;
	
	/**
	 * Also read by ArrowButtonListener, through TitleBar._section, to compute the expanded height.
	 */
	private JComponent _contents;

	/** 
	 * Construct a default window shade section. 
	 */
	public WindowShadeSection()	{
		double sizes[][] = {{TableLayout.FILL},
			{TableLayout.PREFERRED, TableLayout.FILL}};
		setLayout(new TableLayout(sizes));
		
		_title = new TitleBar(this);
		// Starts with the rolled-down icon.
		_title.setMinimizedState(false);
		add(_title, "0,0");
	}
	
	/** Set the title of this section. */
	public void setTitle(String title) {
		_title.setText(title);

		// important that _title is updated before computing minimum size
		setMinimumSize(_title.getPreferredSize());
	}
	
	/** Set the contents of this section. */
	public void setContents(JComponent contents) {
		if (_contents != null) {
			remove(_contents);
		}
		_contents = contents;
		add(_contents, "0,1");
	}
	
	/**
	 * Overridden to update vertical state of the title.
	 */
	public void setPreferredSize(Dimension size) {
		super.setPreferredSize(size);
		// Every preferred size change, including those from the arrow click, re-derives the arrow
		// icon from the new size.
		_title.setMinimizedState(isMinimumSize());
	}
	
	/** Return true if this section is at the minimum vertical size. */
	private boolean isMinimumSize() {
		Dimension preferredSize = getPreferredSize();
		Dimension minimumSize = getMinimumSize();
		// Only heights are compared; the width does not affect the rolled-up state.
		return (preferredSize.height == minimumSize.height);
	}
	
	/** Get the components where a double click should cause this section to be maximized. */
	public List getMaximizeControls() { return new ArrayList(); }

	/** Get the controls where a drag should cause this section to be resized. */
	public List getResizeControls() { return new ArrayList(); }
	
	/** Resize controls are not supported by this section. */
	public void setResizeControlEnabled(boolean isEnabled) {
	}
	
	/** Nothing to reattach in this section. */
	public void reattachContents() {
	}

	/** A title bar. */
	private static class TitleBar extends SPanel {
		
		private JLabel _arrowButton;
		private JLabel _titleLabel;

		/** The section owning this title bar. */
		private final WindowShadeSection _section;
		
		/** Construct a default TitleBar. */
		public TitleBar(WindowShadeSection parentSection) {
			_section = parentSection;
			setOpaque(false);
			double sizes[][] = {{TableLayout.FILL, TableLayout.PREFERRED},
				{TableLayout.PREFERRED}};
			setLayout(new TableLayout(sizes));
			_titleLabel = new JLabel();
			add(_titleLabel, "0,0");
			_arrowButton = new JLabel();
			_arrowButton.addMouseListener(new ArrowButtonListener(this));
			add(_arrowButton, "1,0");
		}
		
		/** 
		 * Paints cylinder gradient background before painting the rest of the 
		 * components.
		 */
		public void paint(Graphics g) {
			// The gradient is painted first so that the label and arrow draw over it.
			paintCylinderBackground(g, getBounds());
			super.paint(g);
		}

		/** 
		 * Paints a gradient background for a cylinder going from top to 
		 * bottom.
		 */
		private void paintCylinderBackground(Graphics g, Rectangle bounds) {
		
			// create the enclosed shape
			int x = bounds.x;
			int y = bounds.y;
			int width = bounds.width;
			int height = bounds.height;
		
			// compute the gradient paint from top to bottom
			Color startColor = new Color(0xDB, 0xD6, 0xBD);
			Color endColor = new Color(0xF6, 0xF5, 0xEC);
			// The lighter endColor is at the top and the darker startColor at the bottom, despite
			// their names.
			GradientPaint paint = new GradientPaint(x, y, endColor, 
				x, y + height, startColor);  
		
			// fill the background
			Graphics2D g2 = (Graphics2D) g;
			g2.setPaint(paint);
			g2.fillRect(x, y, width, height);
		}

		/** Set the title text of this boxed title. */
		public void setText(String title) {
			_titleLabel.setText(title);
		}
		
		/** Set the minimized state of the boxed title and update the button image. */
		public void setMinimizedState(boolean isMin) {
			ImageIcon icon = (isMin) ? IconFactory.getIcon(IconFactory.PANE_ROLLED_UP) :
				IconFactory.getIcon(IconFactory.PANE_ROLLED_DOWN);
			_arrowButton.setIcon(icon);
		}
		
		/** Mouse listener for the arrow button. */
		private static class ArrowButtonListener extends MouseAdapter {
			private final TitleBar bar;
			private ArrowButtonListener(TitleBar bar) {
				this.bar = bar;
			}
			public void mouseClicked(MouseEvent event) {
				// Superseded by the setPreferredSize calls below, which set the icon again from
				// the new size.
				bar.setMinimizedState(bar._section.isMinimumSize());
				if (bar._section.isMinimumSize()) {
					// increase the size to the preferred by adding just the 
					// height of the contents, the header is already accounted 
					// for.
					Dimension contentsSize = bar._section._contents.getPreferredSize();
					Dimension headerSize = bar._section._title.getMinimumSize();
					Dimension newSize = new Dimension(contentsSize.width, 
						contentsSize.height + headerSize.height);
					bar._section.setPreferredSize(newSize);
				} else {
					// shrink the size to the minimum height.
					bar._section.setPreferredSize(bar._section.getMinimumSize());
				}
				// Revalidate so the enclosing pane lays out again with the new preferred size.
				bar.revalidate();
				bar.repaint();
			}
		} // end ArrowButtonListener
	} // end TitleBar
	
	/**
	 * Test method for this class.
	 */
	public static void main(String args[]) {
		// create a pane
		DividedPane pane = new DividedPane();
		pane.setPreferredSize(new Dimension(300, 300));
		pane.setAlwaysFill(false);
		
		WindowShadeSection section = new WindowShadeSection();
		section.setTitle("Section 0");
		section.setContents(new JLabel("Contents for Section 1"));
		pane.addSection(section);
		
		section = new WindowShadeSection();
		section.setTitle("Section 1");
		section.setContents(new JLabel("Contents for Section 2"));
		pane.addSection(section);

		section = new WindowShadeSection();
		section.setTitle("Section 2");
		section.setContents(new JLabel("Contents for Section 3"));
		pane.addSection(section);
		
		JFrame frame = new JFrame();
		frame.getContentPane().add(pane);
		frame.pack();
		frame.setVisible(true);
	}
	
} // end WindowShadeSection
