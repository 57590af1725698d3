/*
 * Table model that holds one arbitrary object per row; the table's own columns pull the column
 * values out of those objects. Column count and value lookups go through the JTable's column
 * model, whose columns are cast to RowTableColumn, so the table must be set up with such columns
 * before any values are read. Rows can be appended, inserted or replaced wholesale, and each
 * change fires the matching table event. No cell is editable.
 */
package netapp.sumo.toolkit.gui.table;

import java.util.Iterator;
import java.util.List;
import java.util.Vector;

import javax.swing.JTable;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;

public class RowTableModel extends AbstractTableModel {

  private Vector _rows = new Vector();
  private TableColumnModel _columnModel;

  public RowTableModel(JTable table) {
    // Only a reference to the column model is kept, so columns added to the table later are still
    // seen.
    _columnModel = table.getColumnModel();
  }

  public void addRow(Object o) {
    insertRow(getRowCount(), o);
  }

  public void insertRow(int rowIndex, Object o) {
    // rowIndex may range from 0 to the current row count. Vector throws an exception for anything
    // outside that range, before any event fires.
    _rows.insertElementAt(o, rowIndex);
    fireTableRowsInserted(rowIndex, rowIndex);
  }

  /**
   * Rows are added one at a time, firing one insert event per row. The clear fires a data changed
   * event, so the table drops its selection of the old rows.
   */
  public void setRows(List rows) {
    _rows.clear();
    fireTableDataChanged();
    for (Iterator i = rows.iterator(); i.hasNext(); ) {
      Object row = i.next();
      addRow(row);
    }
  }

  public Object getRow(int index) {
    return _rows.elementAt(index);
  }

  public List getRows() {
    // Returns the backing Vector itself, not a copy.
    return _rows;
  }

  public int getRowCount() {
    return _rows.size();
  }

  public int getColumnCount() {
    return _columnModel.getColumnCount();
  }

  public Object getValueAt(int rowIndex, int columnModelIndex) {
    int numColumns = _columnModel.getColumnCount();
    TableColumn c = null;
    // Searches the column model for the column whose model index matches, because the view may
    // have reordered the columns. The found column then extracts the value from the row object.
    for (int i = 0; i < numColumns; ++i) {
      c = _columnModel.getColumn(i);
      if (c.getModelIndex() == columnModelIndex) {
        break;
      }
    }

    RowTableColumn tableColumn = (RowTableColumn) c;
    return tableColumn.getValue(getRow(rowIndex));
  }

  public boolean isCellEditable(int rowIndex, int columnIndex) {
    return false;
  }
}
