package netapp.sumo.toolkit.gui.node;

/**
 * A node whose descendants are fetched on demand. onSelect and onExpand
 * run on a worker thread.
 */
public interface LazyNode
{
    /** Returns true once every descendant has been fetched. */
    public boolean isFetchedAllDescendants();

    /** Called when the node is selected and not all descendants are fetched. */
    public void onSelect();

    /** Called when the node is about to expand. */
    public void onExpand();
}
