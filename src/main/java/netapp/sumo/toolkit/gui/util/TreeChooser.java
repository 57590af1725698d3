/*
 * A single-selection tree whose contents a subclass supplies under a hidden root, with children
 * loaded only when a node is expanded. Expansion hands the node to an asynchronous operation that
 * shows a wait cursor, fills the node and reloads that part of the model. Each selection is
 * checked against the node's selectable flag before the stored selection is updated and the
 * listener is told the node's id. A mouse listener overlays rows that are only partly visible, and
 * a custom renderer takes icons from the nodes.
 */
package netapp.sumo.toolkit.gui.util;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.event.MouseEvent;

import javax.swing.JComponent;
import javax.swing.JTree;
import javax.swing.SwingUtilities;
import javax.swing.event.MouseInputAdapter;
import javax.swing.event.TreeExpansionEvent;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;
import javax.swing.event.TreeWillExpandListener;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeCellRenderer;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreePath;
import javax.swing.tree.TreeSelectionModel;

import netapp.sumo.toolkit.zephyr.ZephyrServer;

/**
 * Renders a tree for the user to choose a path in the tree.
 * Provide methods to support listening for a selection event and
 * retrieving the selection.
 *
 */

public abstract class TreeChooser extends JTree implements TreeWillExpandListener, TreeSelectionListener
{
	public TreeChooser(ZephyrServer server) {
		super();

		_server = server;
		setRootVisible(false);
		setShowsRootHandles(true);
        // The root is hidden, so the nodes addNodes puts under it appear as top-level rows;
        // addNodes runs before the model is set.
        DefaultMutableTreeNode top = new DefaultMutableTreeNode("DummyRoot");
        addNodes(top);
        DefaultTreeModel model = new DefaultTreeModel(top);
		setModel(model);
		getSelectionModel().setSelectionMode(TreeSelectionModel.SINGLE_TREE_SELECTION);
		addTreeSelectionListener(this);
		addTreeWillExpandListener(this);
		setCellRenderer(new TreeChooserCellRenderer(this));
		new OverlayListener(this, this);
	}
	
	public ZephyrServer getServer() {
		return _server;
	}

	public void treeWillCollapse(TreeExpansionEvent te) {	
	}
	
	/**
	 * Every node being expanded must be a TreeChooserNode, or the cast in execute fails. The
	 * isEventDispatchThread check allows execute to run off the event dispatch thread: the wait
	 * cursor is switched on directly only when already on that thread and is posted with
	 * invokeLater otherwise. updateComponent reloads the model from the expanded node so the tree
	 * shows the children populateChildren added, then hides the wait cursor.
	 */
	public void treeWillExpand(final TreeExpansionEvent te) {
		new AsyncOperation() {
			TreeChooserNode _node = null;
			
			@Override
			public void execute() {
				if (SwingUtilities.isEventDispatchThread()) {
					GlassPane.setWaitCursorVisible((Component)te.getSource(), true);
				} else {
					SwingUtilities.invokeLater(new Runnable() {
						@Override
						public void run() {
							GlassPane.setWaitCursorVisible((Component)te.getSource(), true);
							
						}
					});
				}
				
				_node = (TreeChooserNode)te.getPath().getLastPathComponent();
				_node.populateChildren();
			}

			@Override
			public void updateComponent() {
				DefaultTreeModel model = (DefaultTreeModel)getModel();
				model.reload(_node);
				GlassPane.setWaitCursorVisible((Component)te.getSource(), false);
			}
		
		}.start();
	}
	
	public void valueChanged(TreeSelectionEvent e) {

		DefaultMutableTreeNode node = (DefaultMutableTreeNode)getLastSelectedPathComponent();
		scrollPathToVisible(e.getPath());

		// An empty selection and a node that reports itself not selectable are handled the same
		// way: the stored selection is dropped and the listener, if one is set, is told null.
		if ((node == null) || (!((TreeChooserNode)node).isNodeSelectable())) {
			_selectedNode = null;
			
			if (_listener != null)
				_listener.notifySelection(null);
			
			return;
		}
		
		// The selected node is cast to TreeChooserNode, so every row the user can select must hold
		// that type.
		_selectedNode = (TreeChooserNode)node;
				
		if (_listener != null)
			_listener.notifySelection(_selectedNode.getId());
	}
	
	/**
	 * Allows the instance of <code>TreeChooser</code> to be configured
	 * with a <code>DefaultMutableTreeNode</code> hierarchy.
	 */
	public abstract void addNodes(DefaultMutableTreeNode top);
	
	public void setTreeChooserListener(TreeChooserListener listener) {
		_listener = listener;
	}
	
	public TreeChooserListener getTreeChooserListener() {
		return _listener;
	}
	
	/**
	 * @return the 'id' of the selected node.
	 *         
	 */
	public String getSelectedNode() {
		// Null unless a selectable node is selected, as the listener is told.
		return _selectedNode == null ? null : _selectedNode.getId();
	}
			
    /**
     * Shows in full any row that the visible area clips. While the pointer is over such a row, the
     * root pane's glass pane is replaced by a component that paints that row's renderer at its
     * whole bounds. oldGlassPane holds the original glass pane and is non-null exactly while the
     * overlay is installed.
     */
    static class OverlayListener extends MouseInputAdapter {

        public OverlayListener(TreeChooser chooser, JTree tree){
            this.chooser = chooser;
        	c = new JComponent() {
                public void paint(Graphics g) {
                    // path, row and bounds are read from the listener's fields at paint time, so
                    // the overlay shows the row that mouseMoved set last; rows that are not
                    // selected also get a blue outline.
                    boolean selected = tree.isRowSelected(row);
                    Component comp = tree.getCellRenderer().
                            getTreeCellRendererComponent(tree, 
                                                         path.getLastPathComponent(), 
                                                         tree.isRowSelected(row), 
                                                         tree.isExpanded(row),
                                                         tree.getModel().isLeaf(path.getLastPathComponent()),
                                                         row,
                                                         selected);
                    c.setFont(tree.getFont());
                    Rectangle newB = SwingUtilities.convertRectangle(tree, bounds, this);
                    SwingUtilities.paintComponent(g, comp, this, newB);
                    if (!selected) {
                        g.setColor(Color.blue);
                        ((Graphics2D)g).draw(newB);
                    }
                }
            };
            this.tree = tree;
            tree.addMouseListener(this);
            tree.addMouseMotionListener(this);
        }
        
        public void mouseExited(MouseEvent me) {
            resetGlassPane();
        }
    
        private void resetGlassPane() {
            if (oldGlassPane != null) {
                c.setVisible(false);
                tree.getRootPane().setGlassPane(oldGlassPane);
                oldGlassPane = null;
            }
        }
        
        public void mouseMoved(MouseEvent me) {
            path = tree.getPathForLocation(me.getX(), me.getY());
            if (path == null) {
                resetGlassPane();
                return;
            }
            row = tree.getRowForPath(path);
            bounds = tree.getPathBounds(path);
            Rectangle r = tree.getVisibleRect();
            // For example, a row 300 pixels wide in a tree showing 200 fails this check, so the
            // overlay is installed on the first such move and only repainted on later ones; a
            // fully visible row restores the original glass pane.
            if (!r.contains(bounds)) {
                if (oldGlassPane == null) {
                    oldGlassPane = tree.getRootPane().getGlassPane();
                    c.setOpaque(false);
                    tree.getRootPane().setGlassPane(c);
                    c.setVisible(true);
                }
                else {
                    tree.getRootPane().repaint();
                }
            }
            else {
                resetGlassPane();
            }
        }
        
        JTree tree;
        Component oldGlassPane;
        TreePath path;
        int row;
        Rectangle bounds;
        JComponent c;
		private final TreeChooser chooser;
    }

	private TreeChooserNode _selectedNode;
	private TreeChooserListener _listener;
	private ZephyrServer _server; 
	
	private static class TreeChooserCellRenderer extends DefaultTreeCellRenderer {

		private final TreeChooser chooser;

		private TreeChooserCellRenderer(TreeChooser chooser) {
			this.chooser = chooser;
		}
		
		@Override
		public Component getTreeCellRendererComponent(JTree tree, Object value, boolean selected, boolean expanded,
				boolean leaf, int row, boolean focus) {
			super.getTreeCellRendererComponent(tree, value, selected, expanded, leaf, row, focus);
			
			// Values that are not TreeChooserNode, such as the hidden DefaultMutableTreeNode root,
			// get no icon rather than the default one.
			if (!(value instanceof TreeChooserNode)) {
				setIcon(null);
				return this;
			}
			
			TreeChooserNode node = (TreeChooserNode) value;
			setIcon(node.getIcon());
			
			return this;
		}
	}
}
