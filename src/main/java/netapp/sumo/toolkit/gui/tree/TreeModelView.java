package netapp.sumo.toolkit.gui.tree;

import java.awt.Point;

import netapp.sumo.toolkit.gui.node.PresentationNode;

/**
 * A view of a TreeModelComponent: it shows the nodes under a root.
 */
public interface TreeModelView
{
  /** Shows the nodes under the given root; null shows nothing. */
  public void setRootNode(PresentationNode root);

  /** Returns the node at the location, or null. */
  public PresentationNode getNodeAt(Point location);
}
