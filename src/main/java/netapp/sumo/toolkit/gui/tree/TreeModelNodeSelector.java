/*
 * Tree component that turns a left click on a node into a show event built by the subclass in
 * createShowEvent. After each click the mouse controller reads the selection, prunes nodes on the
 * clicked node's path when a modifier key is held, and remembers a node that is selected alone. It
 * then either starts a worker to load lazy nodes whose descendants are not all fetched, firing the
 * event when that work completes, or fires the event at once. Expanding a lazy node likewise loads
 * its children in a worker and reloads the model at that node afterwards.
 */
package netapp.sumo.toolkit.gui.tree;

import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.Iterator;

import javax.swing.JPopupMenu;
import javax.swing.event.TreeExpansionEvent;
import javax.swing.event.TreeWillExpandListener;
import javax.swing.tree.TreeNode;

import netapp.sumo.toolkit.gui.controller.MouseController;
import netapp.sumo.toolkit.gui.event.ShowEvent;
import netapp.sumo.toolkit.gui.node.LazyNode;
import netapp.sumo.toolkit.gui.node.PresentationNode;
import netapp.sumo.toolkit.gui.util.SumoWorker;

public abstract class TreeModelNodeSelector extends TreeModelTree
{
    /**
     * Set only when a click leaves exactly one node selected; preferred as the first node while it
     * stays selected.
     */
    private PresentationNode _firstNodeSelected;
    
    /**
       Fetch explicitly all the descendants for the nodes selected
       by the user.
    */
    private boolean _isAlwaysFetchChildren;

    public TreeModelNodeSelector() {
        super();
        // Descendant fetching on click is on unless setAlwaysFetchChildren turns it off.
        _isAlwaysFetchChildren = true;

        addTreeWillExpandListener(new ExpandListener());
        // The controller is built for this component's view; nothing here keeps a reference to it.
        new LocalMouseController(this, this);
    }

    public void setAlwaysFetchChildren(boolean isAlwaysFetchChildren) {
        _isAlwaysFetchChildren = isAlwaysFetchChildren;
    }

    /**
       Fires a show event. If nothing is selected the method
       just returns without executing anything.
    */
    public void fireShowEvent() {
        PresentationNode[] targets = getSelectionNodes();
        // An empty selection fires no event.
        if (targets.length == 0) {
            return;
        }

        ShowEvent event = createShowEvent(targets);
        // A null event means the subclass does not handle these nodes, so nothing is fired.
        if (event != null) {
            fireSumoComponentEvent(event);
        }
    }

    protected PresentationNode getFirstNodeSelected() {
        // The remembered node is returned only if it is still selected (by identity); otherwise
        // the first node of the current selection is used.
        if (_firstNodeSelected != null) {
            PresentationNode []nodes = getSelectionNodes();

            int i;
            for (i = 0; i < nodes.length; i += 1) {
                if (nodes[i] == _firstNodeSelected) {
                    return _firstNodeSelected;
                }
            }
        }

        return getSelectionNodes()[0];
    }
     
    /**
       @param targets the nodes selected.
       @returns null if it doesn't handle the nodes provided.
    */
    protected abstract ShowEvent createShowEvent(PresentationNode targets[]);

    private static class LocalMouseController extends MouseController {
        private final TreeModelNodeSelector nodeSelector;

        public LocalMouseController(TreeModelNodeSelector nodeSelector, TreeModelComponent component) {
            this.nodeSelector = nodeSelector;
            setComponent(component.getViewComponent());
        }
        
        public void onLeftButtonClicked(MouseEvent event) {
            PresentationNode node = nodeSelector.getNodeAt(event.getPoint());
            // Clicks outside any node or on a disabled node are ignored.
            if (node == null || node.isEnabled() == false) {
                return;
            }
            
            // Any held modifier, such as Ctrl or Shift, triggers pruning relative to the clicked
            // node.
            if (event.getModifiersEx() != 0) {
                nodeSelector.normalizeSelection(node);
            }
    
            PresentationNode[] targets = nodeSelector.getSelectionNodes();
            // A multi-node selection leaves the remembered first node as it was.
            if (targets.length == 1) {
                nodeSelector._firstNodeSelected = targets[0];
            }
    
            // When a worker is started the event comes from its updateComponent, so it is not
            // fired here as well and the popup is not hidden.
            if (nodeSelector._isAlwaysFetchChildren && nodeSelector.fetchDescendants(targets)) {
                return;
            }
    
            nodeSelector.fireShowEvent();

            // When hosted directly in a popup menu, the selector hides itself once the event has
            // been fired.
            if (nodeSelector.getParent() instanceof JPopupMenu) {
                nodeSelector.setVisible(false);
            }
        }
    }

    /**
     * Deselects every other selected node that is an ancestor or descendant of the clicked node,
     * e.g. with A and its child B selected, clicking B removes A.
     */
    private void normalizeSelection(PresentationNode selectedNode) {
        PresentationNode[] nodes = getSelectionNodes();
    
        for (int i = 0; i < nodes.length; ++i) {
            PresentationNode node = nodes[i];
            if (node != selectedNode) {
                if (node.isNodeDescendant(selectedNode) || 
                    node.isNodeAncestor(selectedNode)) {
    
                    removeSelectionNode(node);
                }
            }
        }
    }

    protected boolean fetchDescendants(PresentationNode[] nodes) {
        // Only lazy nodes whose descendants are not all fetched are collected; other nodes need no
        // loading.
        final ArrayList lazyNodes = new ArrayList();
        for (int i = 0; i < nodes.length; i += 1) {
            PresentationNode n = nodes[i];
            if (n instanceof LazyNode) {
                final LazyNode node = (LazyNode) n;
                if (node.isFetchedAllDescendants() == false) {
                    lazyNodes.add(node);
                }
            }
        }
        
        if (lazyNodes.size() > 0) {
            // execute calls onSelect on each collected node, then updateComponent fires the show
            // event, which re-reads the selection at that time.
            SumoWorker worker = new SumoWorker() {
                    public void execute() {
                        Iterator i = lazyNodes.iterator();
                        while (i.hasNext()) {
                            LazyNode n = (LazyNode) i.next();
                            n.onSelect();
                        }
                    }
                    
                    public void updateComponent() {
                        fireShowEvent();
                    }
                };
            
            worker.start();
            // True tells the click handler that the worker will fire the show event.
            return true;
        }

        return false;
    }
    
    private class ExpandListener implements TreeWillExpandListener {
        public void treeWillCollapse(final TreeExpansionEvent e) {
        }

        public void treeWillExpand(final TreeExpansionEvent e) {
            final Object expandingObj = e.getPath().getLastPathComponent();
            // Non-lazy nodes expand without extra work.
            if (expandingObj instanceof LazyNode == false) {
                return;
            }

            final LazyNode node = (LazyNode) expandingObj;
            SumoWorker w = new SumoWorker() {
                    public void execute() {
                        node.onExpand();
                    }

                    public void updateComponent() {
                        // Reloading at the expanded node lets the tree show the children onExpand
                        // added.
                        getTreeModel().reload((TreeNode)expandingObj);
                    }
                };
            w.start();
        }
    }
}
