package netapp.sumo.toolkit.gui.node;

import java.util.Vector;

import javax.swing.ImageIcon;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.MutableTreeNode;

import netapp.sumo.toolkit.gui.IconFactory;

/**
 * Node of presentation tree for actions, report folders, report contents, etc.
 */
 public class PresentationNode extends DefaultMutableTreeNode
{
    private ImageIcon _largeIcon;
    private ImageIcon _smallIcon;
    private String _name;
    private String _htmlDesc;
    private boolean _isEnabled;

    public PresentationNode()
    {
        this.initialize();
    }

    public PresentationNode(String name)
    {
       this.initialize();
       this.setName(name);
    }
    
    private void initialize()
    {
        this.setEnabled(true);
    }
    
    /**
     * Returns the name of the node.
     */
    public String toString()
    {
        return this.getName();
    }

    /**
     * Returns the name of the node.
     * @return Name of the node
     */
    public String getName()
    {
        return _name;
    }

    /**
     * Sets the name of the node.
     * @param name Name to set for the node
     */
    public void setName(String name)
    {
        _name = name;
    }

    /**
     * Returns the html formatted description of the node.
     * @return string containing the html description
     */
    public String getHtmlDescription()
    {
        return _htmlDesc;
    }

    /**
     * Sets the html formatted description of the node.
     * @param htmlDesc html description to set for the node
     */
    public void setHtmlDescription(String htmlDesc)
    {
        _htmlDesc = htmlDesc;
    }

    public ImageIcon getSmallIcon()
    {
        return _smallIcon;
    }

    public void setSmallIcon(ImageIcon smallIcon)
    {
        _smallIcon = smallIcon;
    }

    public ImageIcon getLargeIcon()
    {
        if (_largeIcon != null)
        {
            return _largeIcon;
        }
        else
        {
            int iconType;
            if (getChildCount() > 0)
            {
                iconType = IconFactory.FOLDER_ICON_LARGE;
            }
            else
            {
                iconType = IconFactory.DOCUMENT_ICON_LARGE;
            }

            return IconFactory.getIcon(iconType);
        }
    }

    public void setLargeIcon(ImageIcon largeIcon)
    {
        _largeIcon = largeIcon;
    }

    public boolean isEnabled()
    {
        return _isEnabled;
    }

    public void setEnabled(boolean isEnabled)
    {
        _isEnabled = isEnabled;
    }

    /**
     * Provides direct access to the children vector
     */
    public Vector getChildren()
    {
        return children;
    }

    /**
     * Adds 'node' as a child of this node while keeping its existing parent.
     * The parent reference is cleared before adding so that add() does not
     * remove 'node' from its old parent, and is restored afterwards.
     * Nodes without a parent are ignored.
     * @param node Node to add
     */
    public void addWithParent(PresentationNode node)
    {
        // Nothing to do without a parent
        if (node.getParent() == null)
        {
            return;
        }
        MutableTreeNode parent = (MutableTreeNode)node.getParent();
        node.setParent(null);
        add(node);
        node.setParent(parent);
    }
    
}
