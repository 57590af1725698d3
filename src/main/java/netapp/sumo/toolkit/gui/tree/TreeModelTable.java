package netapp.sumo.toolkit.gui.tree;

import java.awt.Point;
import java.util.Iterator;
import java.util.List;

import javax.swing.table.TableColumn;

import netapp.sumo.toolkit.gui.node.PresentationNode;

/**
 * A tabular tree model component. It can have any number of columns.
 *
 */
public class TreeModelTable extends TreeModelComponent
{
    private TreeModelTableView _viewComp;

    /**
     * The background is copied from the view so areas the view does not cover match it.
     */
    public TreeModelTable() {
        super();
        
        _viewComp = new TreeModelTableView(this);
        setBackground(_viewComp.getBackground());
        setViewComponent(_viewComp);
    }

    public int getRowCount() {
        return _viewComp.getRowCount();
    }

    public void selectAll() {
        _viewComp.selectAll();
    }

    /**
     * Set the columns available in this table.
     * @param columns the table's columns.
     */
    public void setColumns(List columns) {
        // Every element must be a TableColumn, or the cast fails with ClassCastException.
        int i = 0;
        TableColumn[] columnArray = new TableColumn[columns.size()];

        for (Iterator iter = columns.iterator();
                iter.hasNext();
                i++)
        {
            columnArray[i] = (TableColumn) iter.next();
        }

        // The view gives each column a model index equal to its position in this array.
        setColumns(columnArray);
    }

    public void setColumns(TableColumn[] columns) {
        _viewComp.setColumns(columns);
    }

    /**
     * Remove the given columns from the table.
     * @param columns the columns to remove.
     */
    public void removeColumns(List columns) {
        int i = 0;

        TableColumn[] columnArray = new TableColumn[columns.size()];
        for (Iterator iter = columns.iterator();
                iter.hasNext();
                i++)
        {
            columnArray[i] = (TableColumn) iter.next();
        }

        removeColumns(columnArray);
    }

    public void removeColumns(TableColumn[] columns) {
        _viewComp.removeColumns(columns);
    }

    public PresentationNode getNodeAt(java.awt.Point pt) {
        return _viewComp.getNodeAt(pt);
    }
}
