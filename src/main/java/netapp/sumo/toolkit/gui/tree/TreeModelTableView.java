/*
 * Shows the root's direct children as rows of a sortable table, one node per row, with columns
 * supplied by the caller. Selection state lives in the owning TreeModelComponent: changeSelection
 * lets the table compute its selected rows, maps each through getNodeAtRow to a node and stores
 * the nodes there, and isCellSelected reads it back. getNodeAtRow passes the view row through
 * getOriginalRowIndex before indexing the model's rows.
 */
package netapp.sumo.toolkit.gui.tree;

import java.awt.Point;
import java.util.ArrayList;
import java.util.Enumeration;

import javax.swing.table.TableColumn;

import netapp.sumo.toolkit.gui.node.PresentationNode;
import netapp.sumo.toolkit.gui.table.RowTableModel;
import netapp.sumo.toolkit.gui.table.SortedTable;

public class TreeModelTableView extends SortedTable implements TreeModelView
{
    private TreeModelComponent _stree;
    private RowTableModel _tableModel;
    
    /**
       Construct a new TreeModelTableView.
       @param component TreeModelComponent this TreeModelTableView represents
    */
    public TreeModelTableView(TreeModelComponent component) {
        _stree = component;
        
        _tableModel = new RowTableModel(this);
        setModel(_tableModel);
    }


    public void setColumns(TableColumn[] columns) {
        for(int i = 0; i < columns.length; i++) {
            TableColumn column = columns[i];
            // Model indices follow the order in the given array, 0 to n-1, and restart at 0 on
            // every call.
            column.setModelIndex(i);
            addColumn(column);
        }
    }


    public void removeColumns(TableColumn[] columns) {
        for(int i = 0; i < columns.length; i++) {
            removeColumn(columns[i]);
        }
    }



    //
    //  Selection methods
    //

    public void changeSelection(int row, int column, boolean toggle, boolean extend) {
        // The table's own selection is updated first so getSelectedRows already reflects this
        // click.
        super.changeSelection(row, column, toggle, extend);

        int[] rows = getSelectedRows();
        PresentationNode[] nodes = new PresentationNode[rows.length];
        for (int i = 0; i < rows.length; i++) {
            nodes[i] = getNodeAtRow(rows[i]);
        }
        _stree.setSelectionNodes(nodes);
    }

    public void selectAll() {
        // Every row's node becomes selected, replacing any earlier selection.
        _stree.clearSelection();

        int rowCount = getRowCount();
        PresentationNode[] nodes = new PresentationNode[rowCount];
        for (int i = 0; i < rowCount; i++) {
            nodes[i] = getNodeAtRow(i);
        }
        _stree.setSelectionNodes(nodes);
    }

    public boolean isCellSelected(int rowIndex, int columnIndex) {
        // Rows beyond the end of the model are reported as not selected.
        int rowCount = _tableModel.getRowCount();
        // Rows past the model's end are not selected.
        if (rowIndex >= rowCount) {
            return false;
        }

        PresentationNode val = getNodeAtRow(rowIndex);
        return _stree.isNodeSelected(val);
    }

    //
    //  Row access
    //
    public PresentationNode getNodeAtRow(int row) {
        int idx = getOriginalRowIndex(row);
        return (PresentationNode)_tableModel.getRow(idx);
    }

    //
    //  Node methods specific to this view
    //

    public PresentationNode getNodeAt(java.awt.Point pt) {
        int column = columnAtPoint(pt);
        int row = rowAtPoint(pt);

        if (column >= 0 && row >= 0) {
            // Any column of a row yields that row's node.
            return getNodeAtRow(row);
        } else {
            return null;
        }
    }

    //
    //  TreeModel methods
    //

    public void setRootNode(PresentationNode root) {
        // Only direct children become rows; a null root gives an empty table.
        ArrayList nodeList = new ArrayList();
        if (root != null) {
            Enumeration children = root.children();
            while (children.hasMoreElements()) {
                nodeList.add(children.nextElement());
            }
        }
        _tableModel.setRows(nodeList);
    }
}
