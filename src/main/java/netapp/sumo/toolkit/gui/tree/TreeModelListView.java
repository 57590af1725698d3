/*
 * Shows the root's direct children as a grid of cells filled left to right, row by row, in a
 * JTable whose model maps each (row, column) to an index in a flat node list. setRootNode hands
 * the children to LeftToRightModel, which measures one cell from the first node's rendered
 * preferred size and lays out as many columns as fit the view's width. Selection is not kept by
 * the table: changeSelection routes clicks through the model into the owning TreeModelComponent,
 * and isCellSelected reads it back from there. Resizes and renderer changes re-run the layout and
 * reapply row height and column widths.
 */
package netapp.sumo.toolkit.gui.tree;

import java.awt.Dimension;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.ComponentEvent;
import java.awt.event.ComponentListener;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;

import javax.swing.JComponent;
import javax.swing.JTable;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;
import javax.swing.tree.DefaultMutableTreeNode;

import netapp.sumo.toolkit.gui.node.PresentationNode;

/**
 * A list view for a tree model. Arranges its nodes in rows from
 * left to right, instead of top to bottom.
 */
public class TreeModelListView extends JTable
    implements TreeModelView
{
    /**
     * Owner of the selection state; this view both writes it (through the model) and reads it when
     * painting.
     */
    private TreeModelComponent _stree;
    private LeftToRightModel _tableModel;

    public TreeModelListView(TreeModelComponent stree) {
        _stree = stree;
        setOpaque(false);
        setTableHeader(null);
        setShowGrid(false);

        setColumnSelectionAllowed(true);
        setRowSelectionAllowed(true);
        // The model gets this view so it can read the view's size and renderer and reach _stree.
        _tableModel = new LeftToRightModel(this);
        setModel(_tableModel);

        addComponentListener(new ComponentListener() {
            public void componentHidden(ComponentEvent event) {
            }

            public void componentMoved(ComponentEvent event) {
            }

            public void componentShown(ComponentEvent event) {
            }

            public void componentResized(ComponentEvent event) {
                // Passing false recomputes the grid only when the width changed since the last
                // layout, so height-only resizes keep the same column count.
                _tableModel.resize(false);
            }
        });
    }

    //
    //  Selection methods
    //

    public void changeSelection(int row, int column, boolean toggle, boolean extend) {
        // super.changeSelection is not called, so the JTable's own selection models stay untouched
        // and painting depends on isCellSelected below.
        _tableModel.changeSelection(row, column, toggle, extend);

        if ( getAutoscrolls() == true ) {
            scrollToCell(row, column);
        }

        // Repaints the whole table so every cell asks isCellSelected again after the component's
        // selection changed.
        repaint();
    }

    public boolean isCellSelected(int rowIndex, int columnIndex) {
        // Empty trailing cells in the last row hold null and are never shown as selected.
        Object cellValue = _tableModel.getValueAt(rowIndex, columnIndex);
        if (cellValue == null) {
            return false;
        }
        PresentationNode val = (PresentationNode)cellValue;
        return (_stree.isNodeSelected(val));
    }

    //
    //  Internal implementation
    //

    protected void scrollToCell(int row, int col) {
        Rectangle r = getCellRect(row, col, false);

        if(r != null) {
            scrollRectToVisible(r);
        }
    }

    //
    //  Cell renderer methods
    //

    static Class objectClass;
    /**
     * objectClass is static, so it is loaded once and shared by every instance; AbstractTableModel
     * reports Object as every column's class, so this default renderer draws all cells.
     */
    public TableCellRenderer getCellRenderer() {
        if (objectClass == null) {
            objectClass = loadClass("java.lang.Object");
        }
        return getDefaultRenderer(objectClass);
    }

    public void setCellRenderer(TableCellRenderer renderer) {
        if (objectClass == null) {
            objectClass = loadClass("java.lang.Object");
        }
        // The renderer must be installed first, because updateDefaultCellSize measures a cell with
        // whatever getCellRenderer returns.
        setDefaultRenderer(objectClass, renderer);

        // Calculate the size of the cell again
        _tableModel.updateDefaultCellSize();

        // Set the size of the table cells to be the same
        _tableModel.updateTableCellSizes();
    }

    //
    //  Node methods specific to this view
    //

    public PresentationNode getNodeAt(java.awt.Point pt) {
        // Returns null outside the grid and also over an empty trailing cell, since getValueAt
        // gives null there.
        int column = columnAtPoint(pt);
        int row = rowAtPoint(pt);

        if (column >= 0 && row >= 0) {
            return (PresentationNode)getValueAt(row, column);
        } else {
            return null;
        }
    }

    //
    //  TreeModel methods
    //

    public void setRootNode(PresentationNode root) {
        // Only the root's direct children are listed; a null root yields an empty list and an
        // empty grid.
        List nodeList = new ArrayList();
        if (root != null) {
            Enumeration children = root.children();
            while (children.hasMoreElements()) {
                nodeList.add(children.nextElement());
            }
        }
        // setNodeList re-measures the cell size and forces a new layout even if the width is
        // unchanged.
        _tableModel.setNodeList(nodeList);
    }

    //
    // Util methods
    //

    static Class loadClass(String className) {
        // The checked exception is rethrown as an Error, so callers need no try block.
        try {
            return Class.forName(className);
        } catch (ClassNotFoundException e) {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }

    //
    //  Table model
    //
    private static class LeftToRightModel extends AbstractTableModel
    {
        /**
         * View size at the last layout; compared with the current width to skip needless
         * relayouts.
         */
        private Dimension _componentSize;
        /**
         * Width is the column count and height the row count; it starts at 0x0, so the table is
         * empty until the first layout.
         */
        private Dimension _colsAndRows;
        /**
         * Preferred size of the renderer for the first node, or 1x1 when the list is empty; every
         * cell is assumed to share it.
         */
        private Dimension _cellSize;
        private java.util.List _nodeList;
        private DefaultMutableTreeNode _prototypeCellValue;
        /**
         * Flat index of the last plain click (or toggle-plus-extend click); the fixed end of a
         * shift range.
         */
        private int _selectionAnchor;
        private final TreeModelListView treeView;

        public LeftToRightModel(TreeModelListView view) {
            this.treeView = view;
            _colsAndRows = new Dimension(0,0);
        }

        public void changeSelection(int row, int column, boolean toggle, boolean extend) {
            // Row-major flat index, e.g. with 4 columns, row 2 column 1 gives 2*4+1 = 9.
            int nodeIndex = (getColumnCount() * row) + column;

            // Clicks on empty trailing cells change nothing.
            if (_nodeList.size() <= nodeIndex) {
                return;
            }

            PresentationNode selectedNode = (PresentationNode)getValueAt(row, column);

            // Plain click replaces the selection and moves the anchor; toggle alone flips one node
            // and keeps the anchor; extend selects every node between anchor and click in flat
            // order, which can span rows, e.g. anchor 2 and click 6 select the 5 nodes 2 to 6.
            if (toggle == false && extend == false) {
                treeView._stree.setSelectionNode(selectedNode);
                _selectionAnchor = nodeIndex;
            } else if (toggle == true && extend == false) {
                if (treeView._stree.isNodeSelected(selectedNode)) {
                    treeView._stree.removeSelectionNode(selectedNode);
                } else {
                    treeView._stree.addSelectionNode(selectedNode);
                }
            } else if (extend == true) {
                int minIndex = Math.min(_selectionAnchor, nodeIndex);
                int maxIndex = Math.max(_selectionAnchor, nodeIndex);

                PresentationNode[] nodes = new PresentationNode[maxIndex - minIndex + 1];
                for (int i = minIndex; i <= maxIndex; i++) {
                    nodes[i - minIndex] = (PresentationNode)_nodeList.get(i);
                }
                treeView._stree.setSelectionNodes(nodes);

                // With toggle and extend together the anchor also moves to the clicked index.
                if (toggle == true) {
                    _selectionAnchor = nodeIndex;
                }
            }
        }

        public Object getValueAt(int rowIndex, int columnIndex) {
            // Same row-major mapping as changeSelection, e.g. 4 columns, row 2, column 3 gives
            // index 11.
            int nodeIndex = rowIndex * _colsAndRows.width + columnIndex;
            if (nodeIndex >= _nodeList.size()) {
                return null;
            } else {
                return _nodeList.get(nodeIndex);
            }
        }

        public int getRowCount() {
            return _colsAndRows.height;
        }

        public int getColumnCount() {
            return _colsAndRows.width;
        }

        private void updateDefaultCellSize() {
            if (_nodeList == null || _nodeList.size() == 0) {
                _cellSize = new Dimension(1,1);
            } else {
                PresentationNode node = (PresentationNode)_nodeList.get(0);
                // Renders the first node as if at row 0, column 0, unselected and unfocused, and
                // takes its preferred size as the size of every cell.
                JComponent comp = (JComponent)treeView.getCellRenderer().getTableCellRendererComponent(this.treeView, node, false, false, 0, 0);
                _cellSize = comp.getPreferredSize();
            }
        }

        private void updateTableCellSizes() {
            treeView.setRowHeight(_cellSize.height);
            Enumeration columns = treeView.getColumnModel().getColumns();
            while (columns.hasMoreElements()) {
                TableColumn column = (TableColumn)columns.nextElement();
                // A maximum width keeps each column from stretching beyond one cell when the table
                // is wider than the cells need.
                column.setMaxWidth(_cellSize.width);
            }
        }

        public void setNodeList(java.util.List nodeList) {
            _nodeList = nodeList;
            // An anchor index of the old list means nothing in the new one.
            _selectionAnchor = 0;
            updateDefaultCellSize();
            // treeView._tableModel is this same model; true forces a layout even when the width
            // did not change.
            treeView._tableModel.resize(true);
        }

        public void resize(boolean forceResize) {
            final Dimension currentSize = treeView.getSize();
    
            // With no list yet or a view not yet laid out (width 0), the previous grid is kept.
            if ((_nodeList == null) || (currentSize.width == 0)) {
                return;
            }
    
            // Don't resize the requested rows and columns if the component widths 
            // haven't changed.
            if (!forceResize && _componentSize != null && _componentSize.width == currentSize.width) {
                return;
            }
    
            _componentSize = currentSize;
            int width = 0;
            int height = 0;
    
            int numNodes = _nodeList.size();
            if (numNodes > 0) {
                // E.g. width 500 and cell width 120 give 4 columns; 10 nodes then need 10/4 = 2
                // rows plus 1 for the remainder, so 3 rows.
                width = _componentSize.width / _cellSize.width;
    
                // Reduce the width to number of cells if there are less cells
                // then available column space
                if (width > numNodes) {
                    // With 3 such nodes the columns drop to 3 and a single row is used.
                    width = numNodes;
                }            
    
                if (width <= 0) {
                    // A view narrower than one cell gives 0 columns here; at least one column is
                    // kept.
                    width = 1;
                }
    
                height = numNodes / width;
                if (numNodes % width > 0) {
                    height++;
                }
            }
    
            _colsAndRows = new Dimension(width,height);
    
            // Makes the JTable rebuild its columns from the new count, which is why cell sizes are
            // applied only afterwards; new columns would otherwise keep default widths.
            treeView._tableModel.fireTableStructureChanged();
    
            updateTableCellSizes();
        }        
    }
}
