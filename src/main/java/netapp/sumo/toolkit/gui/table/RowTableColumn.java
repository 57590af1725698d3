package netapp.sumo.toolkit.gui.table;

/**
 * A column that takes its cell value from the row object.
 */
public interface RowTableColumn
{
  /** Returns the value this column shows for the row. */
  public Object getValue(Object row);
}
