package netapp.sumo.toolkit.gui.node;

/**
 * Chooses the nodes a view shows.
 */
public interface NodeFilter
{
    /** Returns the root of the nodes to show under the given root. */
    public PresentationNode getFilteredNodes(PresentationNode root);
}
