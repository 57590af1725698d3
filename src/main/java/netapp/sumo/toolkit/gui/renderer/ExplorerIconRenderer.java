/*
 * Renders a table cell as a large centred icon with its caption underneath, in the style of an
 * icon view. The base renderer first fills in the name and the large icon. This class then
 * replaces a node's text with HTML so that a disabled node's name is greyed and the label itself
 * is disabled.
 */
package netapp.sumo.toolkit.gui.renderer;

import javax.swing.SwingConstants;

import netapp.sumo.toolkit.gui.node.PresentationNode;

public class ExplorerIconRenderer extends SumoListCellRenderer {

  public ExplorerIconRenderer() {
    setHorizontalAlignment(SwingConstants.CENTER);
    setVerticalTextPosition(SwingConstants.BOTTOM);
    setHorizontalTextPosition(SwingConstants.CENTER);
    // Makes the inherited setValue choose the node's large icon instead of the small one.
    setUseLargeIcon(true);
  }

  protected void setValue(Object value) {
    // Runs first, so the icon and the text for null or non-node values come from the base class.
    // Only a node's text is rewritten below.
    super.setValue(value);
    if (value instanceof PresentationNode) {
      PresentationNode n = (PresentationNode) value;
      // if this presentation node is disabled, show the text in disabled grey
      String enabledTextColor = "#000000";
      if (!n.isEnabled()) {
        enabledTextColor = "#909090";
      }
      StringBuffer s = new StringBuffer();
      s.append("<html>");
      s.append("<font color=" + enabledTextColor + ">");
      s.append(n.getName());
      s.append("</font>");
      s.append("</html>");
      setText(s.toString());            
      setEnabled(n.isEnabled());
    }
    
  }
  
}
