/*
 * Holds a tree of PresentationNodes. The root can be replaced, and children can be inserted at a
 * given index or in case-insensitive name order. Every change goes through DefaultTreeModel's
 * insert and remove methods, so registered listeners receive the matching events.
 */
package netapp.sumo.toolkit.gui.tree;

import java.util.Enumeration;

import javax.swing.tree.DefaultTreeModel;

import netapp.sumo.toolkit.gui.node.PresentationNode;

/**
 * Tree model holding presentation nodes.
 *
 *
 * @see netapp.sumo.toolkit.gui.node.PresentationNode
 *
 */
public class SumoTreeModel extends DefaultTreeModel
{
  public SumoTreeModel()
  {
    // The default model starts with an empty PresentationNode as its root.
    super(new PresentationNode());
  }

  public SumoTreeModel(PresentationNode rootNode)
  {
    super(rootNode);
  }

  public PresentationNode getRootNode()
  {
    return (PresentationNode) getRoot();
  }

  public void setRootNode(PresentationNode rootNode)
  {
    setRoot(rootNode);
  }

  public void addNode(PresentationNode parent, PresentationNode node, int index)
  {
    insertNodeInto(node, parent, index);
  }

  public void addNode(PresentationNode parent, PresentationNode node)
  {
    // Index counts the children that sort before the new node. For example, with children "Alpha"
    // and "Delta", the new node "beta" passes Alpha, stops at Delta and is inserted at 1. A node
    // that ties with a child goes before it, and a node larger than all children is appended.
    int index = 0;

    // search for insertion index by alphabetical order
    for (Enumeration e = parent.children(); e.hasMoreElements(); index++)
    {
      PresentationNode child = (PresentationNode) e.nextElement();
      if (node.getName().compareToIgnoreCase(child.getName()) <= 0)
      {
        break;
      }
    }
    insertNodeInto(node, parent, index);
  }

  public void removeNodes(PresentationNode[] nodes)
  {
    for (int i = 0; i < nodes.length; i++)
    {
      // Nodes are removed one at a time in array order, and one event is fired for each.
      removeNodeFromParent(nodes[i]);
    }
  }
}
