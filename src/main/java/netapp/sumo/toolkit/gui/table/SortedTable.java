/*
 * JTable that wraps every model it is given in a sorter, so header clicks reorder the rows without
 * changing the underlying model. When that model is a RowTableModel, the sorter compares whole row
 * objects and uses each SortedTableColumn as its own comparator; this is how columns such as
 * DefaultSortedTableColumn receive rows. Code that works with selected row indexes must translate
 * them through getOriginalRowIndex, because view order and model order differ once the table is
 * sorted.
 */
package netapp.sumo.toolkit.gui.table;

import java.awt.event.MouseEvent;
import java.util.Comparator;

import javax.swing.JTable;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableColumn;
import javax.swing.table.TableModel;

public class SortedTable extends JTable {

  private TableSorter _tableSorter;

  public void setModel(TableModel dataModel) {
    // A new sorter is built on each call, so sorting state does not carry over from a previous
    // model.
    _tableSorter = new LocalTableSorter(this, dataModel, getTableHeader());
    super.setModel(_tableSorter);
  }

  public int getOriginalRowIndex(int row) {
    // Negative indexes, such as -1 for no selection, pass through unchanged.
    if (row < 0) {
      return row;
    } else {
      return _tableSorter.modelIndex(row);
    }
  }

  public void setColumnComparator(int column, Comparator comparator) {
    _tableSorter.setColumnComparator(column, comparator);
  }

  private static class LocalTableSorter extends TableSorter {

    /**
     * Set only when the wrapped model is a RowTableModel. When it is null, both hooks below fall
     * back to the base sorter's behaviour.
     */
    RowTableModel _rowTableModel;
    private final SortedTable sortedTable;

    public LocalTableSorter(SortedTable sortedTable, TableModel tableModel, JTableHeader header) {
      super(tableModel, header);
      this.sortedTable = sortedTable;
      if (tableModel instanceof RowTableModel) {
        _rowTableModel = (RowTableModel) tableModel;
      }
    }

    // statuses: 0 not sorted, 1 ascending, -1 descending
    protected int getNewSortingStatus(int column, int currentStatus, MouseEvent e) {
      // Trace: an unsorted SortedTableColumn whose default is 0 becomes 1 (ascending), and one
      // whose default is -1 starts descending. After that, 1 goes to -1 and -1 goes to 1. An
      // unsorted column that is not a SortedTableColumn also falls through and becomes 1.
      cancelSorting();
      if (currentStatus == 0) {
        TableColumn c = getColumn(column);
        if (c instanceof SortedTableColumn) {
          SortedTableColumn sc = (SortedTableColumn) c;
          currentStatus = sc.getDefaultSortMethod();
          if (currentStatus == 0) {
            currentStatus = 1;
          }
          return currentStatus;
        }
      }

      if (currentStatus == 1) {
        return -1;
      } else {
        return 1;
      }

    }

    protected Object getValueForComparison(int row, int column) {
      if (_rowTableModel != null) {
        // it would be nice if we could cast the row object into a RowTableRow
        return _rowTableModel.getRow(row);
      } else {
        return super.getValueForComparison(row, column);
      }
    }

    protected Comparator getColumnComparator(int column) {
      TableColumn c = getColumn(column);
      if (c instanceof SortedTableColumn) {
        // The column object itself is the comparator, so its compare method decides the order.
        return (Comparator) c;
      } else {
        return super.getColumnComparator(column);
      }
    }

    /**
     * Returns null when no column in the view has that model index, which sends
     * getColumnComparator and getNewSortingStatus to their fallbacks.
     */
    private TableColumn getColumn(int modelIndex) {
      int numColumns = sortedTable.getColumnModel().getColumnCount();
      TableColumn c = null;
      for (int i = 0; i < numColumns; ++i) {
        c = sortedTable.getColumnModel().getColumn(i);
        if (c.getModelIndex() == modelIndex) {
          return c;
        }
      }
      return null;
    }
  }
}
