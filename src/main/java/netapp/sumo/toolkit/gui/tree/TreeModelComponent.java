package netapp.sumo.toolkit.gui.tree;

import info.clearthought.layout.TableLayout;

import java.awt.Point;

import javax.swing.JComponent;
import javax.swing.JScrollPane;
import javax.swing.event.TreeModelEvent;
import javax.swing.event.TreeModelListener;
import javax.swing.tree.DefaultTreeSelectionModel;
import javax.swing.tree.TreePath;
import javax.swing.tree.TreeSelectionModel;

import netapp.sumo.toolkit.gui.SPanel;
import netapp.sumo.toolkit.gui.node.NodeFilter;
import netapp.sumo.toolkit.gui.node.PresentationNode;
import netapp.sumo.toolkit.gui.util.Focus;

/**
 * A panel with three stacked rows: an optional header, the scrolled view and an optional footer.
 * It reloads its view when a model event's path passes through the root node.
 */
public abstract class TreeModelComponent extends SPanel implements TreeModelListener
{
  private NodeFilter _nodeFilter;
  private PresentationNode _rootNode;
  private JComponent _topViewComp;
  private JComponent _viewComp;
  private JComponent _bottomViewComp;
  private JScrollPane _scrollPane;
  private boolean _rootNodeHasParent;
  private SumoTreeModel _treeModel;
  private TreeSelectionModel _treeSelectionModel =
    new DefaultTreeSelectionModel();

  protected TreeModelComponent()
  {
    // The layout must be in place before any child is added with "col,row" constraints.
    setTableLayout();
    // The view starts as this panel itself, so there is no scroll pane until a subclass sets a
    // real view.
    setViewComponent(this);
  }

  public boolean isPermanentFocusOwner()
  {
    return (Focus.isPermanentFocusOwner(_viewComp));
  }

  /**
   * This method sets the top table viewComp to a custom component.
   *
   * @param component The top viewComp (header).
   *
   */
  public void setTopViewComponent(JComponent component)
  {
    if (_topViewComp != null)
    {
      remove(_topViewComp);
    }
    _topViewComp = component;
    // Column 0, row 0: the header row, which takes its preferred height.
    add(_topViewComp, "0,0");
  }

  /**
   * This method sets the bottom table viewComp to a custom component.
   *
   * @param component The bottom viewComp (footer).
   *
   */
  public void setBottomViewComponent(JComponent component)
  {
    if (_bottomViewComp != null)
    {
      remove(_bottomViewComp);
    }
    _bottomViewComp = component;
    add(_bottomViewComp, "0,2");
  }

  /**
   * Set the view component.
   *
   * @param comp view component.
   */
  protected void setViewComponent(JComponent comp)
  {
    _viewComp = comp;
    // The panel cannot sit inside its own scroll pane, so it is only recorded here. The scroll
    // pane is created once, and later views only replace its viewport view.
    if (_viewComp != this)
    {
      if(_scrollPane == null)
      {
        _scrollPane = new JScrollPane();
        // Both the scroll pane and its viewport are non-opaque so the panel background shows
        // behind the view.
        _scrollPane.setOpaque(false);
        _scrollPane.getViewport().setOpaque(false);
        add(_scrollPane, "0,1");
      }
      _scrollPane.setViewportView(_viewComp);
    }
  }

  /**
   * Get the viewComp component (view component).
   */
  public JComponent getViewComponent()
  {
    return _viewComp;
  }

  /**
   * Get the scrollpane.
   */
  protected JScrollPane getScrollPane()
  {
    return _scrollPane;
  }

  private void setTableLayout()
  {
    // One column fills the width. The rows are the header at preferred height, the view filling
    // the remaining space, and the footer at preferred height.
    double[][] tableLayout = new double[][]{
      new double[]{TableLayout.FILL},
      new double[]{TableLayout.PREFERRED, TableLayout.FILL, TableLayout.PREFERRED}
    };
    setLayout(new TableLayout(tableLayout));
  }

  /**
   * Set the node filter.
   *
   * @param filter node filter.
   */
  public void setNodeFilter(NodeFilter filter)
  {
    _nodeFilter = filter;
    // Changing the filter repopulates the view at once and clears the selection.
    reload();
  }

  /**
   * Get the node filter.
   */
  public NodeFilter getNodeFilter()
  {
    return _nodeFilter;
  }

  /**
   * Get all filtered nodes.
   */
  public PresentationNode getFilteredNodes()
  {
    PresentationNode root = getRootNode();
    // With no filter the root is returned as is, even when it is null. The filter is only called
    // with a non-null root.
    if (_nodeFilter == null)
    {
      // no filter, return all nodes
      return root;
    }

    if (root == null)
    {
      // if nothing to filter, just return null
      return null;
    }

    return _nodeFilter.getFilteredNodes(root);
  }

  /**
   * Get the root node.
   */
  public PresentationNode getRootNode()
  {
    return _rootNode;
  }

  /**
   * Set the root node.
   *
   * @param rootNode root node.
   */
  public void setRootNode(PresentationNode rootNode)
  {
    setRootNode(rootNode, true);
  }

  /**
   * Set the root node.
   *
   * @param rootNode root node.
   * @param paint Whether or not to reload the viewComp.
   */
  public void setRootNode(PresentationNode rootNode, boolean paint)
  {
    _rootNode = rootNode;
    if (_rootNode != null)
    {
      // Records whether the root had a parent when it was set; isRootNodeDeleted uses this to spot
      // a later detach.
      _rootNodeHasParent = _rootNode.getParent() != null;
    }
    else
    {
      _rootNodeHasParent = false;
    }
    if (paint)
    {
      // reload the tree
      reload();
    }
  }

  /**
   * Gets the tree model.
   */
  public SumoTreeModel getTreeModel()
  {
    return _treeModel;
  }

  /**
   * Sets the tree model.
   *
   * @param treeModel tree model.
   */
  public void setTreeModel(SumoTreeModel treeModel)
  {
    if (_treeModel != null)
    {
      _treeModel.removeTreeModelListener(this);
    }
    _treeModel = treeModel;
    if (_treeModel != null)
    {
      _treeModel.addTreeModelListener(this);
    }
  }

  /**
   * Reset the tree, paint after the root node is set.
   */
  public void reload()
  {
    // Every reload clears the selection, including reloads caused by model events.
    clearSelection();
    if (isRootNodeDeleted())
    {
      // With paint true this calls reload again. That second pass sees a null root, which does not
      // count as deleted, and hands the view a null root.
      setRootNode(null);
      return;
    }

    // Only a tree model view is given the filtered root node.
    JComponent viewComp = getViewComponent();
    // Views that are not TreeModelView, including this panel itself, are not populated here.
    if (viewComp instanceof TreeModelView)
    {
      ((TreeModelView) viewComp).setRootNode(getFilteredNodes());
    }
  }

  protected boolean isRootNodeDeleted()
  {
    PresentationNode rootNode = getRootNode();

    // A root set without a parent never counts as deleted.
    if ((rootNode != null) &&
        (rootNode.getParent() == null) &&
        (_rootNodeHasParent == true))
    {
      // root node was deleted.
      return true;
    }
    return false;
  }

  /**
   * Get the node at the location.
   */
  public abstract PresentationNode getNodeAt(Point point);

  /* TreeModelListener methods. */
  public void treeNodesChanged(TreeModelEvent e)
  {
    if (isRootInEventPath(e))
    {
      reload();
    }
  }

  public void treeNodesInserted(TreeModelEvent e)
  {
    if (isRootInEventPath(e))
    {
      reload();
    }
  }

  public void treeNodesRemoved(TreeModelEvent e)
  {
    if (isRootInEventPath(e))
    {
      reload();
    }
  }

  public void treeStructureChanged(TreeModelEvent e)
  {
    if (isRootInEventPath(e))
    {
      reload();
    }
  }

  private boolean isRootInEventPath(TreeModelEvent e)
  {
    Object[] array = e.getPath();
    if (array != null)
    {
      for (int i = 0; i < array.length; i++)
      {
        // The event path leads to the parent of the changed nodes. This matches changes to the
        // root's children or to any node below them.
        if (array[i].equals(_rootNode))
        {
          return true;
        }
      }
    }
    return false;
  }

  /**
   * Set the tree selection model.
   *
   * @param treeSelectionModel new tree selection model.
   */
  public void setTreeSelectionModel(TreeSelectionModel treeSelectionModel)
  {
    // The existing selection and any listeners stay on the previous model.
    _treeSelectionModel = treeSelectionModel;
  }

  /**
   * Get tree selection model.
   */
  public TreeSelectionModel getTreeSelectionModel()
  {
    return (_treeSelectionModel);
  }

  public PresentationNode getSelectionNode()
  {
    PresentationNode[] nodes = getSelectionNodes();
    if (nodes.length == 0)
    {
      return null;
    }
    // The first node is taken in the order of the selection model's paths.
    return nodes[0];
  }

  /**
   * Get the selection of nodes.  If no selection, then return an empty array.
   */
  public PresentationNode[] getSelectionNodes()
  {
    TreePath[] paths = _treeSelectionModel.getSelectionPaths();
    if (paths == null)
    {
      return new PresentationNode[0];
    }

    PresentationNode[] nodes = new PresentationNode[paths.length];
    for (int i = 0; i < paths.length; i++)
    {
      // Every selected path must end in a PresentationNode, or this cast throws.
      nodes[i] = (PresentationNode) paths[i].getLastPathComponent();
    }

    return (nodes);
  }

  /**
   * Get the selection of nodes only if the tree has focus.
   */
  public PresentationNode[] getFocusedSelectionNodes()
  {
    // Without permanent focus on the view, callers get an empty array, never null.
    if (isPermanentFocusOwner())
    {
      return getSelectionNodes();
    }
    return new PresentationNode[0];
  }

  /**
   * Set the selection of nodes.  If nodes is null, then
   * set the selection to null.
   *
   * @param nodes selection nodes.
   */
  public void setSelectionNodes(PresentationNode[] nodes)
  {
    if (nodes == null)
    {
      _treeSelectionModel.setSelectionPaths(null);
      return;
    }

    TreePath[] paths = new TreePath[nodes.length];
    for (int i = 0; i < nodes.length; i++)
    {
      // getPath runs from the tree root to the node, so the path equals the one the tree builds
      // for that node.
      paths[i] = new TreePath(nodes[i].getPath());
    }
    _treeSelectionModel.setSelectionPaths(paths);
  }

  /**
   * Set the selection of node.
   *
   * @param node selection node, can't be null.
   */
  public void setSelectionNode(PresentationNode node)
  {
    TreePath path = new TreePath(node.getPath());
    _treeSelectionModel.setSelectionPath(path);
  }

  /**
   * Remove selection of a node.
   *
   * @param node selection node, can't be null.
   */
  public void removeSelectionNode(PresentationNode node)
  {
    TreePath path = new TreePath(node.getPath());
    _treeSelectionModel.removeSelectionPath(path);
  }

  /**
   * Add a selection node.
   *
   * @param node node.
   */
  public void addSelectionNode(PresentationNode node)
  {
    TreePath path = new TreePath(node.getPath());
    _treeSelectionModel.addSelectionPath(path);
  }

  /**
   * Test to see if the node is selected.
   *
   * @param node node.
   */
  public boolean isNodeSelected(PresentationNode node)
  {
    // TreePath equality compares the path components, so a newly built path matches the stored
    // one.
    TreePath path = new TreePath(node.getPath());
    return _treeSelectionModel.isPathSelected(path);
  }

  /**
   * Clear the selections.
   */
  public void clearSelection()
  {
    _treeSelectionModel.clearSelection();
  }
}
