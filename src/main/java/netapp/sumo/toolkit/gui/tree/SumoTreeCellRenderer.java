/*
 * Renders each tree row as a label, either from a PresentationNode's name, small icon and enabled
 * flag, or, for any other value, from its toString with no icon. Every call first resets colors
 * and border, because one renderer instance is reused for all rows. For a selected row, the
 * selection colors depend on whether the tree is the permanent focus owner, so a tree that loses
 * focus shows its selection in a different color.
 */
package netapp.sumo.toolkit.gui.tree;

import java.awt.Color;
import java.awt.Component;

import javax.swing.BorderFactory;
import javax.swing.JTree;
import javax.swing.tree.DefaultTreeCellRenderer;

import netapp.sumo.toolkit.gui.LookAndFeel;
import netapp.sumo.toolkit.gui.node.PresentationNode;
import netapp.sumo.toolkit.gui.util.ColorUtil;
import netapp.sumo.toolkit.gui.util.Focus;

public class SumoTreeCellRenderer extends DefaultTreeCellRenderer
{
  private Color _backgroundColor;

  protected void setValue(PresentationNode node)
  {
    setText(node.getName());
    setIcon(node.getSmallIcon());
    setEnabled(node.isEnabled());
  }

  protected void setSelectionWithFocusDecorations()
  {
    setForeground(getTextSelectionColor());
    setBackgroundSelectionColor(LookAndFeel.getSelectionWithFocusColor());
  }

  protected void setSelectionWithoutFocusDecorations()
  {
    setForeground(getTextNonSelectionColor());
    setBackgroundSelectionColor(LookAndFeel.getSelectionWithoutFocusColor());
  }

  private void resetColors(Component comp)
  {
    // The non-selection background follows the tree's own background as ColorUtil reports it; when
    // that is null, the previous background color is kept.
    _backgroundColor = ColorUtil.getBackgroundColor(comp);
    if (_backgroundColor != null)
    {
      setBackgroundNonSelectionColor(_backgroundColor);
    }
  }

  public Component getTreeCellRendererComponent(JTree tree, Object value, boolean selected, boolean expanded, boolean leaf, int row, boolean hasFocus)
  {
    // The inherited selected and hasFocus fields are assigned directly because the superclass's
    // own getTreeCellRendererComponent is never called, and the inherited painting code reads
    // these fields.
    this.selected = selected;
    this.hasFocus = hasFocus;
    resetColors(tree);
    // Without this reset, a row drawn after a selected row would keep the selection text color.
    setForeground(getTextNonSelectionColor());
    setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));

    if(value instanceof PresentationNode)
    {
      setValue((PresentationNode) value);
    }
    else
    {
      setText(value.toString());
      setIcon(null);
    }

    // Unselected rows need no extra step, because the foreground was already reset to the
    // non-selection color above.
    if(selected)
    {
      if (Focus.isPermanentFocusOwner(tree))
      {
        setSelectionWithFocusDecorations();
      }
      else
      {
        setSelectionWithoutFocusDecorations();
      }
    }

    return this;
  }
}
