/*
 * Tree component wrapping a TreeModelTreeView, forwarding renderer, root display and listener
 * settings to that view. Ctrl+X, Ctrl+C, Ctrl+V and Ctrl+A are mapped to the action name "none" in
 * the view's input map so they no longer trigger its default actions. Same-tree-model mode, chosen
 * by setSameTreeModel before any root or filter is set, gives the view the component's own
 * SumoTreeModel and takes the root from that model, after which setRootNode and setNodeFilter
 * throw.
 */
package netapp.sumo.toolkit.gui.tree;

import java.awt.Point;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;

import javax.swing.InputMap;
import javax.swing.KeyStroke;
import javax.swing.event.TreeSelectionListener;
import javax.swing.event.TreeWillExpandListener;
import javax.swing.tree.TreeCellRenderer;

import netapp.sumo.toolkit.gui.node.NodeFilter;
import netapp.sumo.toolkit.gui.node.PresentationNode;

/**
 * A tree component presenting a tree model.
 *
 */
public class TreeModelTree extends TreeModelComponent
{
    private TreeModelTreeView _viewComp;
    /**
     * Starts false; no method resets it once setSameTreeModel sets it.
     */
    private boolean _isSameTreeModel;

    public TreeModelTree() {
        super();
        
        _isSameTreeModel = false;
        
        _viewComp = new TreeModelTreeView(this);
        setViewComponent(_viewComp);

        InputMap inputMap = _viewComp.getInputMap();

        inputMap.put(
            KeyStroke.getKeyStroke(KeyEvent.VK_X, InputEvent.CTRL_MASK), 
            "none");
        inputMap.put(
            KeyStroke.getKeyStroke(KeyEvent.VK_C, InputEvent.CTRL_MASK), 
            "none");
        inputMap.put(
            KeyStroke.getKeyStroke(KeyEvent.VK_V, InputEvent.CTRL_MASK), 
            "none");
        inputMap.put(
            KeyStroke.getKeyStroke(KeyEvent.VK_A, InputEvent.CTRL_MASK), 
            "none");
    }

    /**
       Makes the view use the same SumoTreeModel as this component.
       Must be called before setRootNode() or setNodeFilter().
    */
    public void setSameTreeModel() {
        // Mode must be chosen before a root or filter exists; both checks read the state kept by
        // the superclass.
        if (super.getRootNode() != null) {
            throw new IllegalArgumentException("setSameTreeModel() is not supported if setRootNode() was previously called");
        }

        if (super.getNodeFilter() != null) {
            throw new IllegalArgumentException("setSameTreeModel() is not supported if getNodeFilter() was previously called"); 
        }

        _isSameTreeModel = true;
    }

    public boolean isSameTreeModel() {
        return _isSameTreeModel;
    }
    
    public PresentationNode getNodeAt(Point pt) {
        return _viewComp.getNodeAt(pt);
    }

    public void setTreeModel(SumoTreeModel treeModel) {
        // The superclass always stores the model; the view receives it only in same-model mode.
        super.setTreeModel(treeModel);

        if (_isSameTreeModel == false) {
            return;
        }
        
        _viewComp.setModel(treeModel);
        // A null model clears the view's model and skips the listener removal.
        if (treeModel == null) {
            return;
        }
        
        // Detaches this component from the model's events; in this mode the view is set to the
        // same model.
        treeModel.removeTreeModelListener(this);
    }

    public PresentationNode getRootNode() {
        if (isSameTreeModel()) {
            // In same-model mode the root comes from the shared model instead of the one kept by
            // the superclass.
            return getTreeModel().getRootNode();
        }
        return super.getRootNode();
    }
                                      
    public void setRootNode(PresentationNode node) 
    {
        if (isSameTreeModel()) {
            throw new IllegalArgumentException("setRootNode() is not supported if isSameTreeModel() returns true");
        }

        super.setRootNode(node);
    }
    
    public void setNodeFilter(NodeFilter filter) {
        if (isSameTreeModel()) {
            throw new IllegalArgumentException("setNodeFilter() is not supported if isSameTreeModel() returns true");
        }
        
        super.setNodeFilter(filter);
    }

    public void setCellRenderer(TreeCellRenderer cellRenderer) {
        _viewComp.setCellRenderer(cellRenderer);
    }

    public void setRootVisible(boolean visible) {
        _viewComp.setRootVisible(visible);
    }

    public void setShowsRootHandles(boolean show) {
        _viewComp.setShowsRootHandles(show);
    }

    public void addTreeSelectionListener(TreeSelectionListener listener) {
        _viewComp.addTreeSelectionListener(listener);
    }

    public void addTreeWillExpandListener(TreeWillExpandListener listener) {
        _viewComp.addTreeWillExpandListener(listener);
    }
}
