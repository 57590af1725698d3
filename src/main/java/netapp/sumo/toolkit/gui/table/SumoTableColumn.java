package netapp.sumo.toolkit.gui.table;

import java.awt.Component;

import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableColumn;

/**
 * This class is the base column class for the tool kit tables.  It provides a common
 * default renderer.  Each value can be horizontally aligned (left, center, right).
 *
 *
 * @see javax.swing.table.TableColumn
 */
public abstract class SumoTableColumn extends TableColumn implements RowTableColumn
{
  /**
   * The alignment constants are the SwingConstants values, so they can be passed straight to a
   * JLabel or renderer.
   */
  public static final int ALIGN_LEFT   = SwingConstants.LEFT;
  public static final int ALIGN_CENTER = SwingConstants.CENTER;
  public static final int ALIGN_RIGHT  = SwingConstants.RIGHT;

  private static final String EMPTY_VALUE = "-";

  public SumoTableColumn()
  {
    // getHorizontalAlignment is called from this constructor, so a subclass override runs before
    // the subclass's own fields are set and must not depend on them.
    SumoTableCellRenderer renderer = new SumoTableCellRenderer();
    renderer.setHorizontalAlignment(getHorizontalAlignment());
    setCellRenderer(renderer);
    setHeaderRenderer(new AlignedHeaderRenderer(getHorizontalAlignment()));
  }

  /**
   * Get the alignment (left, center, right).  Default is to left align.
   *
   */
  public int getHorizontalAlignment()
  {
    return ALIGN_LEFT;
  }

  /**
   * Get the display value.
   *
   * @param value The cell value.
   */
  protected Object getDisplayValue(Object value)
  {
    // Null values and values whose toString is empty both show as "-".
    if ((value == null) || (value.toString().length() == 0))
    {
      return EMPTY_VALUE;
    }
    return value;

  }

  /**
   * @see netapp.sumo.toolkit.gui.table.RowTableColumn#getValue
   */
  public Object getValue(Object node)
  {
    return null;
  }

  private static class AlignedHeaderRenderer extends DefaultTableCellRenderer
  {
    private int _horizontalAlignment;

    public AlignedHeaderRenderer(int horizontalAlignment)
    {
      _horizontalAlignment = horizontalAlignment;
    }

    public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column)
    {
      // Uses the table header's own default renderer so header cells keep the look-and-feel
      // appearance, with only the alignment changed. This cast requires that renderer to return a
      // JLabel.
      JLabel renderer = (JLabel)table.getTableHeader().getDefaultRenderer().
        getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
      renderer.setHorizontalAlignment(_horizontalAlignment);
      return renderer;
    }
  }
}
