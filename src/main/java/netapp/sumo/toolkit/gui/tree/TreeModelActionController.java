/*
 * Refreshes the available actions whenever the tree selection changes. The listener looks up the
 * controller's component at each event rather than when it is created, so a component set later is
 * still used.
 */
package netapp.sumo.toolkit.gui.tree;

import java.awt.Component;

import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;

import netapp.sumo.toolkit.gui.action.ActionModel;

/**
 * This class is used to handle selection events, and update
 * the applicable actions.
 *
 */
public class TreeModelActionController extends TreeModelSelectionController
{
  public TreeModelActionController()
  {
    setListener(
      new TreeSelectionListener()
      {
        public void valueChanged(TreeSelectionEvent e)
        {
          ActionModel.updateActions(getComponent());
        }
      }
    );
  }

  public TreeModelActionController(Component component)
  {
    // Calling this() first installs the selection listener before the component is attached.
    this();
    setComponent(component);
  }
}
