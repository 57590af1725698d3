package netapp.sumo.toolkit.gui.treetable;

import java.awt.Component;
import java.awt.Graphics;
import java.awt.Rectangle;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.List;

import javax.swing.DefaultListSelectionModel;
import javax.swing.JTable;
import javax.swing.JTree;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.event.TreeExpansionEvent;
import javax.swing.event.TreeExpansionListener;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.TableCellRenderer;
import javax.swing.tree.DefaultTreeSelectionModel;
import javax.swing.tree.TreeModel;
import javax.swing.tree.TreePath;
import javax.swing.tree.TreeSelectionModel;

/**
 * A table whose rows are the shown nodes of a TreeTableModel. The column of class
 * TreeTableModel.class is drawn by a tree, and a click left of a node there expands or collapses
 * it. The tree's selection model and the table's row selection are kept the same.
 */
public class JTreeTable extends JTable {

	private TreeRenderer _tree;
	private TreeTableSelectionModel _treeSelectionModel;
	private TreeTableModelAdapter _tableModel;

	public JTreeTable() {
		_tree = new TreeRenderer();
		_tree.setRowHeight(getRowHeight());
		// The tree selection model lives as long as the table; each new tree table model keeps it.
		_treeSelectionModel = new TreeTableSelectionModel();
		_tree.setSelectionModel(_treeSelectionModel);
		setSelectionModel(_treeSelectionModel.getListSelectionModel());
		setDefaultRenderer(TreeTableModel.class, _tree);
		setShowGrid(false);
	}

	/** Returns the selection model of the nodes. */
	public TreeSelectionModel getTreeSelectionModel() {
		return _treeSelectionModel;
	}

	public void setTreeTableModel(TreeTableModel treeTableModel) {
		if (_tableModel != null) {
			_tree.removeTreeExpansionListener(_tableModel);
		}
		_tree.setModel(treeTableModel);
		_tableModel = new TreeTableModelAdapter(treeTableModel);
		setModel(_tableModel);
	}

	/** Returns the node shown at the row. */
	public Object getNodeAtRow(int row) {
		return _tree.getPathForRow(row).getLastPathComponent();
	}

	/** The tree keeps the table's row height, so its rows line up with the table's. */
	public void setRowHeight(int rowHeight) {
		super.setRowHeight(rowHeight);
		if (_tree != null) {
			_tree.setRowHeight(rowHeight);
		}
	}

	/** The tree is no child of the table, so it gets the new look here. */
	public void updateUI() {
		super.updateUI();
		if (_tree != null) {
			_tree.updateUI();
		}
	}

	/**
	 * A press in the tree column left of a node (its handle) expands or collapses the node; the
	 * table then selects the row as usual.
	 */
	protected void processMouseEvent(MouseEvent e) {
		if (e.getID() == MouseEvent.MOUSE_PRESSED) {
			int row = rowAtPoint(e.getPoint());
			int column = columnAtPoint(e.getPoint());
			if (row != -1 && column != -1 && getColumnClass(column) == TreeTableModel.class) {
				TreePath path = _tree.getPathForRow(row);
				Rectangle cell = getCellRect(row, column, false);
				Rectangle bounds = _tree.getPathBounds(path);
				if (!_tree.getModel().isLeaf(path.getLastPathComponent())
					&& e.getX() - cell.x < bounds.x) {
					if (_tree.isExpanded(path)) {
						_tree.collapsePath(path);
					} else {
						_tree.expandPath(path);
					}
				}
			}
		}
		super.processMouseEvent(e);
	}

	/**
	 * The tree drawn in the tree column: it spans the whole table and is moved up so that the row
	 * being drawn shows in the cell.
	 */
	private class TreeRenderer extends JTree implements TableCellRenderer {
		private int _visibleRow;

		TreeRenderer() {
			super((TreeModel) null);
			setShowsRootHandles(true);
		}

		public void setBounds(int x, int y, int width, int height) {
			super.setBounds(x, 0, width, JTreeTable.this.getHeight());
		}

		public void paint(Graphics g) {
			g.translate(0, -_visibleRow * getRowHeight());
			super.paint(g);
		}

		public Component getTableCellRendererComponent(JTable table, Object value,
			boolean isSelected, boolean hasFocus, int row, int column) {
			setBackground(isSelected ? table.getSelectionBackground() : table.getBackground());
			_visibleRow = row;
			return this;
		}
	}

	/**
	 * The tree's selection model; its list selection model is the table's. A change of the rows
	 * selects their nodes, and a change of the nodes (or of the shown rows) selects their rows.
	 */
	private class TreeTableSelectionModel extends DefaultTreeSelectionModel
		implements ListSelectionListener {
		/** True while the nodes follow the rows. */
		private boolean _updatingPaths;
		/** True while the rows follow the nodes. */
		private boolean _updatingRows;

		TreeTableSelectionModel() {
			listSelectionModel.addListSelectionListener(this);
		}

		DefaultListSelectionModel getListSelectionModel() {
			return listSelectionModel;
		}

		public void resetRowSelection() {
			if (!_updatingPaths) {
				boolean old = _updatingRows;
				_updatingRows = true;
				try {
					super.resetRowSelection();
				} finally {
					_updatingRows = old;
				}
			}
		}

		public void valueChanged(ListSelectionEvent e) {
			if (_updatingRows) {
				return;
			}
			_updatingPaths = true;
			try {
				int min = listSelectionModel.getMinSelectionIndex();
				int max = listSelectionModel.getMaxSelectionIndex();
				List paths = new ArrayList();
				for (int row = min; row != -1 && row <= max; row++) {
					TreePath path = _tree.getPathForRow(row);
					if (listSelectionModel.isSelectedIndex(row) && path != null) {
						paths.add(path);
					}
				}
				if (paths.isEmpty()) {
					clearSelection();
				} else {
					setSelectionPaths((TreePath[]) paths.toArray(new TreePath[paths.size()]));
				}
			} finally {
				_updatingPaths = false;
			}
		}
	}

	/** The table model of the shown rows: row i is the tree's row i. */
	private class TreeTableModelAdapter extends AbstractTableModel
		implements TreeExpansionListener {
		private TreeTableModel _treeTableModel;

		TreeTableModelAdapter(TreeTableModel treeTableModel) {
			_treeTableModel = treeTableModel;
			_tree.addTreeExpansionListener(this);
		}

		public int getRowCount() {
			return _tree.getRowCount();
		}

		public int getColumnCount() {
			return _treeTableModel.getColumnCount();
		}

		public String getColumnName(int column) {
			return _treeTableModel.getColumnName(column);
		}

		public Class getColumnClass(int column) {
			return _treeTableModel.getColumnClass(column);
		}

		public Object getValueAt(int row, int column) {
			return _treeTableModel.getValueAt(getNodeAtRow(row), column);
		}

		public void treeExpanded(TreeExpansionEvent e) {
			rowsChanged();
		}

		public void treeCollapsed(TreeExpansionEvent e) {
			rowsChanged();
		}

		/**
		 * The table clears its row selection on the change; the nodes stay selected and their
		 * rows are selected again.
		 */
		private void rowsChanged() {
			_treeSelectionModel._updatingRows = true;
			try {
				fireTableDataChanged();
			} finally {
				_treeSelectionModel._updatingRows = false;
			}
			_treeSelectionModel.resetRowSelection();
		}
	}
}
