/*
 * An explorer panel that shows the same filtered root node in one of three views: an icon list, a
 * tile list or a details table. setView builds the new view and installs it in the scroll pane. It
 * then hands this explorer to every registered controller again, fills the view from
 * getFilteredNodes, records the view id and refreshes actions. getDynamicActions offers one action
 * per view, and the details action is offered only after setDetails has supplied columns.
 */
package netapp.sumo.toolkit.gui.tree;

import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.JComponent;
import javax.swing.table.TableColumn;

import netapp.sumo.toolkit.actions.ViewActions;
import netapp.sumo.toolkit.gui.action.ActionModel;
import netapp.sumo.toolkit.gui.controller.Controller;
import netapp.sumo.toolkit.gui.node.ActionNode;
import netapp.sumo.toolkit.gui.node.PresentationNode;
import netapp.sumo.toolkit.gui.renderer.ExplorerIconRenderer;
import netapp.sumo.toolkit.gui.renderer.ExplorerTileRenderer;

/**
 * The explorer.
 *
 */
public class TreeModelExplorer extends TreeModelComponent
{
  /**
   * setView and getDynamicActions compare view ids with ==, so only these constant instances
   * match. An equal string built at runtime makes setView throw IllegalArgumentException.
   */
  public static final String VIEW_ICONS = "SExplorerPage.viewIcons";
  public static final String VIEW_TILES = "SExplorerPage.viewTiles";
  public static final String VIEW_DETAILS = "SExplorerPage.viewDetails";

  private String _currentViewId;
  /**
   * This field is separate from the superclass's private view field. It holds the current view so
   * that setView and getNodeAt can cast it to TreeModelView.
   */
  private JComponent _viewComp;
  /**
   * This stays null until setDetails is called, and until then the details action is not offered.
   */
  private TableColumn[] _detailsColumns;

  /**
   * The controllers that are installed on this explorer
   * whenever its view changes.
   */
  private ArrayList _controllerList = new ArrayList();

  /**
   * The view must be set first: the superclass installs itself as the view, which creates no
   * scroll pane, and getScrollPane returns null until setView installs a real component.
   */
  public TreeModelExplorer()
  {
    setView(VIEW_ICONS);
    getScrollPane().setBorder(BorderFactory.createEmptyBorder());
  }

  public void setView(String viewId)
  {
    // The first call always builds a view because _currentViewId starts out null.
    if (viewId == _currentViewId)
    {
      return;
    }

    if (viewId == VIEW_ICONS)
    {
      _viewComp = createIconsViewComponent();
    }
    else if (viewId == VIEW_TILES)
    {
      _viewComp = createTilesViewComponent();
    }
    else if (viewId == VIEW_DETAILS)
    {
      _viewComp = createDetailsViewComponent();
    }
    else
    {
      throw new IllegalArgumentException("unknown view id: " + viewId);
    }

    // The panel copies the view's background so that areas the view does not cover match it.
    setBackground(_viewComp.getBackground());
    setViewComponent(_viewComp);

    // reinstall the controllerList
    for (Iterator i = _controllerList.iterator(); i.hasNext(); )
    {
      Controller controller = (Controller) i.next();
      controller.setComponent(this);
    }

    // and ask the view to populate itself.
    ((TreeModelView) _viewComp).setRootNode(getFilteredNodes());

    // The id is recorded only after the view has been built and filled. An unknown id throws
    // before anything changes, so the current view stays in place.
    _currentViewId = viewId;


    // have to call update actions because we
    // just changed the components.
    ActionModel.updateActions(this);
  }

  public void addController(Controller controller)
  {
    // Adding and removing controllers lock the list against each other.
    synchronized (_controllerList)
    {
      _controllerList.add(controller);
      // A controller is attached immediately only if a view already exists; otherwise the next
      // setView attaches it.
      if (_viewComp != null)
      {
        controller.setComponent(this);
      }
    }
  }

  public void removeController(Controller controller)
  {
    synchronized (_controllerList)
    {
      _controllerList.remove(controller);
      // Once a controller is removed from the list, later view changes no longer hand it this
      // explorer.
      controller.detach();
    }
  }

  public void setDetails(TableColumn[] columns)
  {
    // The columns are read only when a details view is created. Because setView ignores the
    // current id, a details view already on screen is rebuilt only after switching to another view
    // and back.
    _detailsColumns = columns;
  }

  public PresentationNode getNodeAt(Point point)
  {
    return ((TreeModelView) _viewComp).getNodeAt(point);
  }

  public void getDynamicActions(List list)
  {
    // The inherited dynamic actions come first, followed by the view actions in icons, tiles,
    // details order.
    super.getDynamicActions(list);

    // add view actions
    ActionNode action = ViewActions.createIconsAction();
    action.setEnabled(true);
    // Each action is marked selected if its view is the current one when the list is built.
    action.setSelected(_currentViewId == VIEW_ICONS);
    action.addActionListener(new ActionListener()
    {
      public void actionPerformed(ActionEvent e)
      {
        setView(VIEW_ICONS);
      }
    });
    list.add(action);

    action = ViewActions.createTilesAction();
    action.setEnabled(true);
    action.setSelected(_currentViewId == VIEW_TILES);
    action.addActionListener(new ActionListener()
    {
      public void actionPerformed(ActionEvent e)
      {
        setView(VIEW_TILES);
      }
    });
    list.add(action);

    if (_detailsColumns != null)
    {
      action = ViewActions.createDetailsAction();
      action.setEnabled(true);
      action.setSelected(_currentViewId == VIEW_DETAILS);
      action.addActionListener(new ActionListener()
      {
        public void actionPerformed(ActionEvent e)
        {
          setView(VIEW_DETAILS);
        }
      });
      list.add(action);
    }
  }

  /**
   * Create icons view panel.
   */
  private JComponent createIconsViewComponent()
  {
    TreeModelListView explorerView = new TreeModelListView(this);
    explorerView.setCellRenderer(new ExplorerIconRenderer());

    return explorerView;
  }

  /**
   * Create tiles view panel.
   */
  private JComponent createTilesViewComponent()
  {
    TreeModelListView explorerView = new TreeModelListView(this);
    explorerView.setCellRenderer(new ExplorerTileRenderer());

    return explorerView;
  }

  /**
   * Create details view panel.
   */
  public JComponent createDetailsViewComponent()
  {
    TreeModelTableView tableView = new TreeModelTableView(this);

    // Rows in the details table have a fixed height of 20 pixels.
    tableView.setRowHeight(20);
    tableView.setColumns(_detailsColumns);

    return tableView;
  }
}
