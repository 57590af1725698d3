/*
 * Panel with a title bar on top, a fixed vertical gap, and a content area that fills the rest. The
 * title bar has its own TableLayout: an offset column followed by a filling column that holds the
 * title. setTitleLocation changes that offset. setTitle and setContents each replace what they set
 * before and then revalidate, so the change shows at once.
 */
package netapp.sumo.toolkit.gui.report;

import info.clearthought.layout.TableLayout;

import java.awt.Component;
import java.awt.Dimension;

import javax.swing.JPanel;

import netapp.sumo.toolkit.gui.SPanel;

public class TitledPanel extends SPanel {

  private JPanel _titleBar;
  private Component _title;
  private Component _contents;
  
  /**
   * Height in pixels of the gap row between the title bar and the contents; 3 by default.
   */
  private int _space;

  public TitledPanel() {
    this(3);
  }
  
  public TitledPanel(int space) {
    _space = space;
    _titleBar = new JPanel();
    _titleBar.setLayout(new TableLayout());
    // Must run after _titleBar gets its TableLayout, because setTitleLocation casts the bar's
    // layout to TableLayout.
    setTitleLocation(0);
    
    double[][] size = {
      {TableLayout.FILL},    //columns
      {TableLayout.PREFERRED, _space, TableLayout.FILL}  //rows
    };
    setLayout(new TableLayout(size));
    
    add(_titleBar, "0,0");
  }
  
  public void setTitle(Component title) {
    if (_title != null) {
      _titleBar.remove(_title);
    }
    
    _title = title;
    _titleBar.add(_title, "1,0");
    
    // The bar takes the title's background, so the strip looks continuous across the offset
    // column.
    _titleBar.setBackground(_title.getBackground());
    
    _titleBar.invalidate();
    _titleBar.validate();
    _titleBar.repaint();
    
    Dimension size = title.getPreferredSize();
    // The minimum size is the title's preferred width, and its preferred height plus the gap. For
    // example, a 120 by 20 title with the default gap of 3 gives 120 by 23.
    setMinimumSize(new Dimension(size.width, size.height + _space));
  }
    
  /**
   * 
   * @param location - the size of the title bar column placed before the
   * title, in TableLayout terms
   */
  public void setTitleLocation(int location) {
    double[] c = {location, TableLayout.FILL};
    double[] r = {TableLayout.PREFERRED};
    
    TableLayout layout = (TableLayout) _titleBar.getLayout();
    layout.setColumn(c);
    layout.setRow(r);
    // Lays out the bar at once, so the new column widths apply without waiting for a later
    // validation.
    layout.layoutContainer(_titleBar);
  }
  
  public void setContents(Component contents) {
    if (_contents != null) {
      remove(_contents);
    }
    
    _contents = contents;
    // Passing null just clears the content area.
    if (_contents != null) {
      add(_contents, "0,2");
    }
    invalidate();
    validate();
    repaint();
  }  
}
