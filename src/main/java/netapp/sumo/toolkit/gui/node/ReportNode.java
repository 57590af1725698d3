package netapp.sumo.toolkit.gui.node;

import javax.swing.JComponent;

/**
 *  Report node base class
 */
public class ReportNode extends PresentationNode
{
    private String _name;

    public ReportNode()
    {

    }

    public ReportNode(String name)
    {
        super(name);
        _name = name;
    }

    /**
     * Returns the name of the tree node
     */
    public String getName()
    {
        return super.getName();
    }

    /**
     * Returns the tree node report
     */
    public JComponent getReport()
    {
        return null;
    }
}
