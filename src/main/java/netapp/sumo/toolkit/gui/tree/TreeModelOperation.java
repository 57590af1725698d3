package netapp.sumo.toolkit.gui.tree;

import netapp.sumo.toolkit.gui.node.PresentationNode;
import netapp.sumo.toolkit.gui.util.AsyncOperation;
import netapp.sumo.toolkit.gui.util.Selection;

/**
   An Operation extension that can help operating on the tree model
   component's selection. It provides an easy way to access the
   selection and also methods to query the model selection.
*/
public abstract class TreeModelOperation extends AsyncOperation
{
    /**
        The component that contains the region of interest. A region
        is commonly defined as the nodes selected in the component
        but it can also be defined as all the nodes.
    */
    protected TreeModelComponent stree;
    /**
     * Cached for the life of this operation. Later selection changes are not seen.
     */
    private PresentationNode _focusedSelection[];

    /**
        Creates a TreeModelOperation with the component that
        defines a region of interest.
    */
    public TreeModelOperation(TreeModelComponent stree) {
        super();
        this.stree = stree;
    }

    /**
        The base implementation does nothing. Subclasses often override
        that method.
    */
    public void updateComponent() {};

    /**
        Gets the selected nodes in the region of interest.

        If <code>stree</code> is null, the method returns null.
    */
    public PresentationNode[] getFocusedSelectionNodes() {
        if (stree == null) {
            return null;
        }

        // The selection is fetched once and cached.
        if (_focusedSelection == null) {
            // If stree returns null, nothing is cached and the next call asks again.
            _focusedSelection = stree.getFocusedSelectionNodes();
        }

        return _focusedSelection;
    }


    /**
        Returns the first selected node in the focused nodes selection
        obtained by {@link #getFocusedSelectionNodes()}

        If the selection is null or empty, the method returns null.
    */
    public PresentationNode getFocusedSelectionNode() {
        PresentationNode[] nodes = getFocusedSelectionNodes();
        if (nodes == null || nodes.length == 0) {
            return null;
        } else {
            return nodes[0];
        }
    }

    /**
       Returns true if the focused selection contains a single node
       of the given class.
    */
    public boolean isSingleSelection(Class nodeClass) {
        return Selection.isSingleSelection(getFocusedSelectionNodes(), nodeClass);
    }

    /**
       Returns true if the focused selection is homogenous for the
       given class.
    */
    public boolean isHomogenousSelection(Class nodeClass) {
        return Selection.isHomogenousSelection(getFocusedSelectionNodes(), nodeClass);
    }

    /**
       Returns true if the focus selection is homogenous and if the
       parent of all the nodes in the selection are all the same.
    */
    public boolean isSameOriginHomogenousSelection(Class nodeClass) {
        PresentationNode[] nodes = getFocusedSelectionNodes();
        boolean isHomogenousSelection = Selection.isHomogenousSelection(nodes, nodeClass);
        if (isHomogenousSelection == false) {
            return false;
        }

        // nodes[0] is read only after the homogeneity check has passed.
        PresentationNode parent = (PresentationNode)nodes[0].getParent();
        int i;
        for (i = 0; i < nodes.length; i += 1) {
            // Parents are compared by identity, and a null parent matches only other null parents.
            if (nodes[i].getParent() != parent) {
                break;
            }
        }

        // The loop runs to the end only when every parent matched the first one.
        if (i == nodes.length) {
            return true;
        } else {
            return false;
        }
    }
}
