/*
 * Renders a table cell as a tile: a large icon at the left, with the node's name and an optional
 * HTML description stacked to its right. Unlike its base class it handles every value itself, so
 * it always uses the large icon whatever the large-icon flag says. When the node is disabled it
 * greys both lines and disables the label.
 */
package netapp.sumo.toolkit.gui.renderer;

import java.awt.Dimension;

import javax.swing.SwingConstants;

import netapp.sumo.toolkit.gui.node.PresentationNode;

public class ExplorerTileRenderer extends SumoListCellRenderer {

  public ExplorerTileRenderer() {
    setHorizontalAlignment(SwingConstants.LEFT);
    setVerticalAlignment(SwingConstants.TOP);
    setVerticalTextPosition(SwingConstants.TOP);
    setHorizontalTextPosition(SwingConstants.RIGHT);
    // A fixed preferred size of 180 by 70 pixels gives every tile the same footprint.
    setPreferredSize(new Dimension(180, 70));
  }
  
  protected void setValue(Object value) {
    if (value == null) {
      setText("");
      setIcon(null);
    } else if (value instanceof PresentationNode) {
      PresentationNode n = (PresentationNode) value;
      String htmlDesc = n.getHtmlDescription();
      // if the presentation node is disabled, mark the name and description
      // in disabled color.
      String enabledTextColor = "#000000";
      String descColor =  "#707070";
      if (!n.isEnabled()) {
        enabledTextColor = "#909090";
        descColor = "#C0C0C0";
      }
      StringBuffer s = new StringBuffer();
      s.append("<html>");
      s.append("<font color=" + enabledTextColor + ">");
      s.append(n.getName());
      s.append("</font>");
      // With no description only the name line is emitted, so the result is just the name wrapped
      // in one font tag inside the html tags.
      if (htmlDesc != null) {
        s.append("<br>" + "<font color=" + descColor + ">");
        s.append(n.getHtmlDescription());
        s.append("</font>");                
      }
      s.append("</html>");

      setText(s.toString());
      setIcon(n.getLargeIcon());
      setEnabled(n.isEnabled());
    } else {
      setText(value.toString());
      setIcon(null);
    }
  }

}
