package netapp.sumo.toolkit.gui.table;

import java.util.Comparator;

/**
 * A column that sorts its table. compare gets whole row objects.
 */
public interface SortedTableColumn extends Comparator
{
  /** The first sort on a header click: 0 none, 1 ascending, -1 descending. */
  public int getDefaultSortMethod();
}
