package netapp.sumo.toolkit.gui.table;

import java.awt.Component;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashMap;

import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumnModel;
import javax.swing.table.TableModel;

import netapp.sumo.toolkit.gui.IconFactory;

/**
 * A model in front of another that shows its rows sorted. The sorting column is set by clicks
 * on the table header; it has a status: 0 not sorted, 1 ascending, -1 descending. Rows that
 * compare equal keep the model order.
 */
public abstract class TableSorter extends AbstractTableModel {

  private TableModel _tableModel;
  private JTableHeader _tableHeader;

  /** The sorting model column, -1 for none, and its status. */
  private int _sortingColumn = -1;
  private int _sortingStatus;

  /** Comparators set for model columns, keyed by Integer. */
  private HashMap _columnComparators = new HashMap();

  /** The model row of each view row; null until needed after a change. */
  private int[] _viewToModel;

  public TableSorter(TableModel tableModel, JTableHeader tableHeader) {
    _tableModel = tableModel;
    _tableModel.addTableModelListener(new TableModelHandler());
    // The header is null while a JTable is being constructed.
    _tableHeader = tableHeader;
    if (_tableHeader != null) {
      _tableHeader.addMouseListener(new HeaderMouseHandler());
      _tableHeader.setDefaultRenderer(
        new SortableHeaderRenderer(_tableHeader.getDefaultRenderer()));
    }
  }

  /** The status a header click gives the column. */
  protected abstract int getNewSortingStatus(int column, int status, MouseEvent e);

  /** Shows the rows in model order again. */
  public void cancelSorting() {
    _sortingColumn = -1;
    sortingChanged();
  }

  /** The value of the cell that the comparator of the column gets. */
  protected Object getValueForComparison(int modelRow, int column) {
    return _tableModel.getValueAt(modelRow, column);
  }

  /**
   * The comparator set for the column, else the natural order of Comparable column classes, else
   * the order of the values' text.
   */
  protected Comparator getColumnComparator(int column) {
    Comparator comparator = (Comparator) _columnComparators.get(Integer.valueOf(column));
    if (comparator != null) {
      return comparator;
    }
    if (Comparable.class.isAssignableFrom(_tableModel.getColumnClass(column))) {
      return COMPARABLE_COMPARATOR;
    }
    return LEXICAL_COMPARATOR;
  }

  /** Sets the comparator of a model column; null goes back to the default. */
  public void setColumnComparator(int column, Comparator comparator) {
    if (comparator == null) {
      _columnComparators.remove(Integer.valueOf(column));
    } else {
      _columnComparators.put(Integer.valueOf(column), comparator);
    }
  }

  /** Returns the model row shown at the view row. */
  public int modelIndex(int viewRow) {
    return getViewToModel()[viewRow];
  }

  private int getSortingStatus(int column) {
    return column == _sortingColumn ? _sortingStatus : 0;
  }

  private void setSortingStatus(int column, int status) {
    _sortingColumn = (status == 0) ? -1 : column;
    _sortingStatus = status;
    sortingChanged();
  }

  private void sortingChanged() {
    _viewToModel = null;
    fireTableDataChanged();
    if (_tableHeader != null) {
      _tableHeader.repaint();
    }
  }

  private int[] getViewToModel() {
    // Changes through RowTableModel.getRows fire no event, so a count change also resorts.
    if (_viewToModel == null || _viewToModel.length != _tableModel.getRowCount()) {
      int rowCount = _tableModel.getRowCount();
      Integer[] rows = new Integer[rowCount];
      for (int i = 0; i < rowCount; i++) {
        rows[i] = Integer.valueOf(i);
      }
      if (_sortingColumn != -1) {
        // Arrays.sort on objects is stable, so equal rows keep the model order.
        Arrays.sort(rows, new RowComparator());
      }
      _viewToModel = new int[rowCount];
      for (int i = 0; i < rowCount; i++) {
        _viewToModel[i] = rows[i].intValue();
      }
    }
    return _viewToModel;
  }

  // TableModel interface, in view rows

  public int getRowCount() {
    return _tableModel.getRowCount();
  }

  public int getColumnCount() {
    return _tableModel.getColumnCount();
  }

  public String getColumnName(int column) {
    return _tableModel.getColumnName(column);
  }

  public Class getColumnClass(int column) {
    return _tableModel.getColumnClass(column);
  }

  public Object getValueAt(int row, int column) {
    return _tableModel.getValueAt(modelIndex(row), column);
  }

  private static final Comparator COMPARABLE_COMPARATOR = new Comparator() {
    public int compare(Object o1, Object o2) {
      return ((Comparable) o1).compareTo(o2);
    }
  };

  private static final Comparator LEXICAL_COMPARATOR = new Comparator() {
    public int compare(Object o1, Object o2) {
      return o1.toString().compareTo(o2.toString());
    }
  };

  /** Compares model rows by the sorting column; null values come first. */
  private class RowComparator implements Comparator {
    public int compare(Object o1, Object o2) {
      Object v1 = getValueForComparison(((Integer) o1).intValue(), _sortingColumn);
      Object v2 = getValueForComparison(((Integer) o2).intValue(), _sortingColumn);
      int comparison;
      if (v1 == null && v2 == null) {
        comparison = 0;
      } else if (v1 == null) {
        comparison = -1;
      } else if (v2 == null) {
        comparison = 1;
      } else {
        comparison = getColumnComparator(_sortingColumn).compare(v1, v2);
      }
      return _sortingStatus == -1 ? -comparison : comparison;
    }
  }

  /**
   * Passes the model's events on. While sorted, any change may move rows, so the whole table is
   * reported changed; a new structure also ends the sorting.
   */
  private class TableModelHandler implements TableModelListener {
    public void tableChanged(TableModelEvent e) {
      _viewToModel = null;
      if (e.getFirstRow() == TableModelEvent.HEADER_ROW) {
        _sortingColumn = -1;
        fireTableChanged(new TableModelEvent(TableSorter.this, TableModelEvent.HEADER_ROW));
      } else if (_sortingColumn == -1) {
        fireTableChanged(new TableModelEvent(TableSorter.this, e.getFirstRow(), e.getLastRow(),
          e.getColumn(), e.getType()));
      } else {
        fireTableDataChanged();
      }
    }
  }

  /** A click on a column header gives that column its next sorting status. */
  private class HeaderMouseHandler extends MouseAdapter {
    public void mouseClicked(MouseEvent e) {
      TableColumnModel columnModel = _tableHeader.getColumnModel();
      int viewColumn = _tableHeader.columnAtPoint(e.getPoint());
      if (viewColumn == -1) {
        return;
      }
      int column = columnModel.getColumn(viewColumn).getModelIndex();
      setSortingStatus(column, getNewSortingStatus(column, getSortingStatus(column), e));
    }
  }

  /**
   * Returns the header's own renderer label with the arrow of the column's sorting status.
   */
  private class SortableHeaderRenderer implements TableCellRenderer {
    private TableCellRenderer _renderer;

    public SortableHeaderRenderer(TableCellRenderer renderer) {
      _renderer = renderer;
    }

    public Component getTableCellRendererComponent(JTable table, Object value,
      boolean isSelected, boolean hasFocus, int row, int column) {
      Component c = _renderer.getTableCellRendererComponent(table, value, isSelected, hasFocus,
        row, column);
      if (c instanceof JLabel) {
        JLabel label = (JLabel) c;
        label.setHorizontalTextPosition(JLabel.LEFT);
        int status = getSortingStatus(table.convertColumnIndexToModel(column));
        if (status == 1) {
          label.setIcon(IconFactory.getIcon(IconFactory.SORT_ASCENDING));
        } else if (status == -1) {
          label.setIcon(IconFactory.getIcon(IconFactory.SORT_DESCENDING));
        } else {
          label.setIcon(null);
        }
      }
      return c;
    }
  }
}
