/*
 * Table cell renderer that paints striped rows and two kinds of selection colouring. It then shows
 * nodes as a name plus small icon, icons as image-only cells, and anything else as text. Selected
 * cells use the look-and-feel selection colours while the table holds permanent focus, and a
 * softer colour otherwise. Subclasses can change the colours by overriding the protected getters,
 * which setSelectionColors reads instead of the fields.
 */
package netapp.sumo.toolkit.gui.table;

import java.awt.Color;
import java.awt.Component;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JTable;
import javax.swing.UIManager;
import javax.swing.table.DefaultTableCellRenderer;

import netapp.sumo.toolkit.gui.LookAndFeel;
import netapp.sumo.toolkit.gui.node.PresentationNode;
import netapp.sumo.toolkit.gui.util.Focus;

public class SumoTableCellRenderer extends DefaultTableCellRenderer {
   private Color _selectionForeground;
  private Color _selectionBackground;
  private Color _nonSelectionForeground;
  
  public SumoTableCellRenderer() {
    super();

    // The colours are read from UIManager once, at construction, so an existing renderer does not
    // pick up a later look-and-feel change.
    _selectionForeground = (Color) UIManager.get("Table.selectionForeground");
    _selectionBackground = (Color) UIManager.get("Table.selectionBackground");
    _nonSelectionForeground = (Color) UIManager.get("Table.foreground");
  
    // Adds three pixels of padding on the left only.
    setBorder(BorderFactory.createEmptyBorder(0, 3, 0, 0));
  }
  
  protected Color getSelectionForeground() {
    return _selectionForeground;
  }

  protected Color getSelectionBackground() {
    return _selectionBackground;
  }
  
  protected Color getNonSelectionForeground() {
    return _nonSelectionForeground;
  }
  
  /**
   * The flag chooses between the focused pair of selection colours and the unfocused pair: normal
   * foreground on the selection-without-focus colour.
   */
  protected void setSelectionColors(boolean hasFocus) {
    if (hasFocus) {
      setForeground(getSelectionForeground());
      setBackground(getSelectionBackground());
    } else {
      setForeground(getNonSelectionForeground());
      setBackground(LookAndFeel.getSelectionWithoutFocusColor());
    }
  }
  
    
  public Component getTableCellRendererComponent(JTable table, Object value,
    boolean isSelected, boolean hasFocus, int row, int column) {

    if (isSelected) {
      // Focus is judged for the whole table, not from the per-cell hasFocus argument, which this
      // method does not use.
      setSelectionColors(Focus.isPermanentFocusOwner(table));
    } else {
      setForeground(getNonSelectionForeground());
      // Stripes follow view rows: row 0 uses the table background, row 1 the alternate colour, and
      // so on, so the stripes stay regular after sorting.
      if (row%2 == 0) {
        setBackground(table.getBackground());
      } else {
        setBackground(LookAndFeel.getAlternateTableRowColor());
      }
    }

    setValue(value);
    
    return this;
  }
  
  
  
  protected void setValue(Object value) {
    if (value instanceof PresentationNode) {
      PresentationNode pn = (PresentationNode) value;
      setText(pn.getName());
      setIcon(pn.getSmallIcon());
      // A disabled node renders greyed through the label's disabled state.
      setEnabled(pn.isEnabled());
    } else if (value instanceof ImageIcon) {
      setText("");
      setIcon((ImageIcon) value);
    } else {
      if (value != null) {
        setText(value.toString());
      } else {
        setText("");
      }
      setIcon(null);
    }        
  }
  
        
}
