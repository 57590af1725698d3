/*
 * Table cell renderer that shows a node's name with its small or large icon, chosen by a flag, and
 * shows other values as their toString text. It applies its own selection colours and border
 * before filling in the value. Subclasses override setValue to change how the text is built.
 */
package netapp.sumo.toolkit.gui.renderer;

import java.awt.Color;
import java.awt.Component;

import javax.swing.BorderFactory;
import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;

import netapp.sumo.toolkit.gui.node.PresentationNode;

public class SumoListCellRenderer extends DefaultTableCellRenderer {

  /**
   * Off by default; when true, nodes show getLargeIcon instead of getSmallIcon.
   */
  private boolean _useLargeIcon = false;
  
  public void setUseLargeIcon(boolean useLargeIcon) {
    _useLargeIcon = useLargeIcon;
  }
  
  protected void setValue(Object value) {
    if (value == null) {
      setText("");
      setIcon(null);
    } else if (value instanceof PresentationNode) {
      PresentationNode n = (PresentationNode) value;
      setText(n.getName());
      if (_useLargeIcon) {
        setIcon(n.getLargeIcon());
      } else {
        setIcon(n.getSmallIcon());
      }
    } else {
      setText(value.toString());
      setIcon(null);
    }
  }

  /**
   * Overridden to set an appropriate border and background color
   * for selected items.
   */
  public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
    if (isSelected) {
      // A 1 pixel line border plus a 4 pixel empty border gives the same 5 pixel inset as the
      // unselected border, so the content does not shift when a cell becomes selected.
      setBorder(BorderFactory.createCompoundBorder(BorderFactory.createLineBorder(new Color(49, 106, 197)), BorderFactory.createEmptyBorder(4, 4, 4, 4)));
      setBackground(new Color(193, 210, 238));
      setForeground(table.getForeground());
    } else {
      setBorder(BorderFactory.createEmptyBorder(5, 5, 5, 5));
      setBackground(table.getBackground());
      setForeground(table.getForeground());
    }
    // Called last, so a subclass override of setValue runs after the colours are applied and can
    // still set text and enabled state.
    setValue(value);
    return this;
  }
}
