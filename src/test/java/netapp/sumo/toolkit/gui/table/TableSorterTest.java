/*
 * Builds a SortedTable over a RowTableModel with Name and Size columns and three String[] rows,
 * then sorts it with synthetic header clicks. The resulting order is read back as model row
 * indices through getOriginalRowIndex. The tests cover repeated clicks reversing the order, a
 * second column replacing the sort, the column's default deciding the first direction, model
 * events with and without a sort, and the selection being dropped when rows are replaced.
 */
package netapp.sumo.toolkit.gui.table;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import java.awt.Component;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;
import javax.swing.table.JTableHeader;

import netapp.sumo.toolkit.gui.IconFactory;

import org.junit.Test;

/**
 * Sorting a SortedTable by header clicks, and the rules of TableSorter under it.
 */
public class TableSorterTest {

	/** A column showing field k of a String[] row. */
	private static class Column extends DefaultSortedTableColumn {
		/**
		 * This is the index into the String[] row that this column shows.
		 */
		private final int _k;
		/**
		 * It is returned as the default sort method. The tests use 0, where a first click sorts
		 * ascending, and -1, where a first click on Size sorts descending.
		 */
		private final int _defaultSort;

		Column(String header, int k, int defaultSort) {
			_k = k;
			_defaultSort = defaultSort;
			setHeaderValue(header);
			// The width gives each column a nonzero header rectangle, so clickHeader lands inside
			// it.
			setWidth(100);
		}

		public Object getValue(Object row) {
			return ((String[]) row)[_k];
		}

		public int getDefaultSortMethod() {
			return _defaultSort;
		}
	}

	private RowTableModel _rows;

	private SortedTable table(int sizeDefaultSort) {
		SortedTable table = new SortedTable();
		// The model is kept in a field so that tests can append or replace rows after the table is
		// built.
		_rows = new RowTableModel(table);
		table.setModel(_rows);
		Column name = new Column("Name", 0, 0);
		Column size = new Column("Size", 1, sizeDefaultSort);
		// The model indices match each column's field index. Moving a column in the view leaves
		// these indices as they are, which the second test relies on.
		name.setModelIndex(0);
		size.setModelIndex(1);
		table.addColumn(name);
		table.addColumn(size);
		List rows = new ArrayList();
		rows.add(new String[] {"beta", "10"});
		rows.add(new String[] {"Alpha", "9"});
		rows.add(new String[] {"gamma", "100"});
		_rows.setRows(rows);
		return table;
	}

	private static void clickHeader(JTableHeader header, int viewColumn) {
		// The click lands 5 pixels into the column's header rectangle, with a single click count.
		int x = header.getHeaderRect(viewColumn).x + 5;
		header.dispatchEvent(new MouseEvent(header, MouseEvent.MOUSE_CLICKED,
			System.currentTimeMillis(), 0, x, 5, 1, false));
	}

	private static int[] modelOrder(JTable table) {
		int[] order = new int[table.getRowCount()];
		for (int i = 0; i < order.length; i++) {
			// Entry i is the model row shown at view row i. For example, [1, 0, 2] means view row
			// 0 shows "Alpha", which is model row 1.
			order[i] = ((SortedTable) table).getOriginalRowIndex(i);
		}
		return order;
	}

	@Test
	public void headerClicksSortTheRowsAndViewRowsMapBackToTheModel() {
		SortedTable table = table(0);
		JTableHeader header = table.getTableHeader();

		clickHeader(header, 0);
		// Ascending by name gives Alpha, beta, gamma, which is model rows 1, 0, 2.
		assertEquals("[1, 0, 2]", Arrays.toString(modelOrder(table)));
		assertEquals("Alpha", table.getValueAt(0, 0));
		// the header label shows the sort arrow
		Component label = table.getColumnModel().getColumn(0).getHeaderRenderer()
			.getTableCellRendererComponent(table, "Name", false, false, -1, 0);
		assertSame(IconFactory.getIcon(IconFactory.SORT_ASCENDING), ((JLabel) label).getIcon());

		clickHeader(header, 0);
		// A second click on the same column reverses the order to gamma, beta, Alpha.
		assertEquals("[2, 0, 1]", Arrays.toString(modelOrder(table)));

		// another column replaces the sort; digits sort as numbers
		clickHeader(header, 1);
		// Sizes 9, 10, 100 are rows 1, 0, 2. A string compare would give "10", "100", "9", which
		// is rows 0, 2, 1.
		assertEquals("[1, 0, 2]", Arrays.toString(modelOrder(table)));
		label = table.getColumnModel().getColumn(0).getHeaderRenderer()
			.getTableCellRendererComponent(table, "Name", false, false, -1, 0);
		// Name no longer carries an arrow once Size holds the sort.
		assertEquals(null, ((JLabel) label).getIcon());
	}

	@Test
	public void theColumnDefaultDecidesTheFirstSortAndAMovedColumnKeepsItsModelIndex() {
		SortedTable table = table(-1);
		table.moveColumn(1, 0); // Size is now the first view column
		clickHeader(table.getTableHeader(), 0);
		// With a default of -1, the first click sorts descending: 100, 10, 9 is rows 2, 0, 1.
		assertEquals("[2, 0, 1]", Arrays.toString(modelOrder(table)));
		clickHeader(table.getTableHeader(), 0);
		assertEquals("[1, 0, 2]", Arrays.toString(modelOrder(table)));
	}

	@Test
	public void modelChangesPassThroughUnsortedAndResortWhenSorted() {
		SortedTable table = table(0);
		final List events = new ArrayList();
		table.getModel().addTableModelListener(new TableModelListener() {
			public void tableChanged(TableModelEvent e) {
				events.add(e);
			}
		});

		_rows.addRow(new String[] {"delta", "5"});
		TableModelEvent e = (TableModelEvent) events.get(0);
		assertEquals(TableModelEvent.INSERT, e.getType());
		// Without a sort, the insert event passes through with the model index of the appended
		// row, which is 3.
		assertEquals(3, e.getFirstRow());

		clickHeader(table.getTableHeader(), 0);
		_rows.addRow(new String[] {"Beta2", "1"});
		assertEquals("Alpha", table.getValueAt(0, 0));
		assertEquals("beta", table.getValueAt(1, 0));
		// "beta" comes before "Beta2", so the name compare ignores case. A case-sensitive compare
		// would put "Beta2" first.
		assertEquals("Beta2", table.getValueAt(2, 0));
		// "Beta2" is the fifth model row, index 4, even though it is shown at view row 2.
		assertEquals(4, table.getOriginalRowIndex(2));
	}

	@Test
	public void newRowsDropTheSelectionOfTheOldOnes() {
		SortedTable table = table(0);
		table.setRowSelectionInterval(2, 2);
		_rows.setRows(Arrays.asList(new Object[] {new String[] {"delta", "5"}}));
		assertEquals(-1, table.getSelectedRow());
	}
}
