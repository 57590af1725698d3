package netapp.sumo.toolkit.gui;

import info.clearthought.layout.TableLayout;

import java.awt.Color;
import java.awt.Component;
import java.awt.Font;
import java.awt.event.HierarchyEvent;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;

import javax.swing.BorderFactory;
import javax.swing.Icon;
import javax.swing.JLabel;
import javax.swing.JPopupMenu;
import javax.swing.event.PopupMenuEvent;
import javax.swing.event.PopupMenuListener;

import netapp.sumo.toolkit.gui.controller.ComponentHierarchyController;

/**
 * Sumo drop down button.
 */
public class SDropDownButton extends SPanel {

  ///////////////////////////////////////
  // attributes
  ///////////////////////////////////////

  private JLabel _label;
  private JLabel _dropDownArrow;
  private boolean _isDropDownEnabled;
  private TableLayout _tableLayout;
  /**
   * This flag records whether the drop component's controller is attached. It makes attach and
   * detach each run once per displayable change.
   */
  private boolean _isDropControllerAdded;
  private Component _dropComponent;

  ///////////////////////////////////////
  // constructors
  ///////////////////////////////////////

  /**
   * Constructs a new SDropDownButton.
   * 
   * @param dropComponent
   *          The drop component to add to the drop down popup.
   */
  public SDropDownButton(Component dropComponent) {
    super();
    initialize(dropComponent);
  }

  /**
   * Constructs a new SDropDownButton.
   * 
   * @param dropComponent
   *          The drop component to add to the drop down popup.
   * @param icon
   *          The icon to display.
   * @param alignment
   *          The alignment used for the label in this component. 
   */
  public SDropDownButton(Component dropComponent, Icon icon, int alignment) {
    initialize(dropComponent);
    _label.setHorizontalAlignment(alignment);
    _label.setIcon(icon);
  }

  ///////////////////////////////////////
  // initialization methods
  ///////////////////////////////////////

  private void initialize(Component dropComponent) {
    this.setOpaque(false);
    _dropComponent = dropComponent;
    setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));

    _label = new JLabel();
    _label.setOpaque(false);

    _dropDownArrow = new JLabel(IconFactory.getIcon(IconFactory.WHITE_DROP_DOWN_ARROW));
    _dropDownArrow.setVisible(false);
    _isDropDownEnabled = false;

    // Column 1 holds the arrow and starts at width 0, so the hidden arrow takes no space until the
    // drop-down is enabled.
    double d[][] = { {TableLayout.PREFERRED, 0}, {TableLayout.PREFERRED}};
    _tableLayout = new TableLayout(d);

    setLayout(_tableLayout);
    add(_label, "0,0");
    add(_dropDownArrow, "1,0");

    final LocalMouseListener listener = new LocalMouseListener();
    addMouseListener(listener);
    addMouseMotionListener(listener);

    // Only the constructor's side effects are used. The controller is not stored here. A null
    // drop component (a plain title button) gets no controller.
    if (_dropComponent != null) {
      new ButtonController(this, this);
    }
    _isDropControllerAdded = false;
    // The drop-down is enabled only if the drop component exists and is not already showing
    // elsewhere. _isDropDownEnabled was just set to false, so passing false changes nothing.
    setDropDownEnabled(_dropComponent != null && !_dropComponent.isShowing());
  }

  ///////////////////////////////////////
  // public methods
  ///////////////////////////////////////

  /**
   * Sets the text on the button.
   * 
   * @param txt Text to display on the button.
   */
  public void setText(String txt) {
    _label.setText(txt);
  }

  /**
   * Sets the font to use for the button text.
   * 
   * @param f The font to use.
   */
  public void setFont(Font f) {
    // The superclass constructor can set the font before _label is assigned, hence the null check.
    if (_label != null) {
      _label.setFont(f);
    }
  }

  /**
   * Sets the color to use for the button text.
   * 
   * @param c The color to use.
   */
  public void setForeground(Color c) {
    // This is the same null check as setFont, for colours set during superclass construction.
    if (_label != null) {
      _label.setForeground(c);
    }
  }

  /**
   * Returns true if the drop down arrow is enabled.
   * 
   * @return True if the drop down arrow is enabled.
   */
  private boolean isDropDownEnabled() {
    return _isDropDownEnabled;
  }

  /**
   * Enables or disables the drop down arrow. When disabled, clicking on the
   * button will <i>not</i> display the drop down component.
   * 
   * @param isEnabled
   *          If true, the drop down arrow will be enabled.
   */
  public void setDropDownEnabled(boolean isEnabled) {
    // Nothing changes if the state is the same, which skips the relayout.
    if (isEnabled == _isDropDownEnabled) {
      return;
    }

    _isDropDownEnabled = isEnabled;
    final double[] column = new double[2];
    column[0] = TableLayout.PREFERRED; // for the label
    if (_isDropDownEnabled) {
      column[1] = TableLayout.PREFERRED; // for the drop down arrow
    } else {
      column[1] = 0;
    }

    // The label column stays PREFERRED. Only the arrow column switches between PREFERRED and 0, so
    // the label keeps its place.
    _tableLayout.setColumn(column);
    _tableLayout.layoutContainer(this);
    _dropDownArrow.setVisible(isEnabled);
    validate();
    repaint();
  }

  ///////////////////////////////////////
  // nested classes
  ///////////////////////////////////////

  private static class DropComponentController extends ComponentHierarchyController {

    private final SDropDownButton dropDownButton;

    /**
     * This watches the drop component. The arrow is disabled while the component shows outside the
     * popup and enabled again once it hides.
     */
    public DropComponentController(SDropDownButton ddb, Component c) {
      dropDownButton = ddb;
      setComponent(c);
    }

    public void onShown(HierarchyEvent e) {
      // Showing inside this button's own popup must not disable the arrow, or it would vanish
      // while the popup is open.
      if (dropDownButton._dropComponent.getParent() instanceof JPopupMenu) {
        return; // shown inside the drop down popup
      }
      dropDownButton.setDropDownEnabled(false);
    }

    public void onHidden(HierarchyEvent e) {
      final Component popup = dropDownButton._dropComponent.getParent();
      // If the drop component is hidden while in the popup, the popup is closed. The component is
      // made visible again so it shows the next time it is added.
      if (popup instanceof JPopupMenu && !dropDownButton._dropComponent.isVisible()) {
        popup.setVisible(false);
        dropDownButton._dropComponent.setVisible(true);
      }
      dropDownButton.setDropDownEnabled(true);
    }
  } // end inner class DropComponentController

  /**
   * The drop component controller is attached only while this button is displayable.
   * _isDropControllerAdded stops double attach or detach.
   */
  private static class ButtonController extends ComponentHierarchyController {

    private final SDropDownButton dropDownButton;
    DropComponentController _dropCompController;

    public ButtonController(SDropDownButton ddb, Component c) {
      dropDownButton = ddb;
      setComponent(c);
      _dropCompController = new DropComponentController(dropDownButton, dropDownButton._dropComponent);
      // The controller starts detached. onDisplayable attaches it.
      _dropCompController.detach();
    }

    public void onNotDisplayable(HierarchyEvent e) {
      if (dropDownButton._isDropControllerAdded) {
        _dropCompController.detach();
        dropDownButton._isDropControllerAdded = false;
      }
    }

    public void onDisplayable(HierarchyEvent e) {
      if (!dropDownButton._isDropControllerAdded) {
        _dropCompController.attach();
        dropDownButton._isDropControllerAdded = true;
      }
    }
  } // end inner class ButtonController

  private class LocalPopupMenuListener implements PopupMenuListener {
    public void popupMenuCanceled(PopupMenuEvent e) {}

    public void popupMenuWillBecomeInvisible(PopupMenuEvent e) {
      JPopupMenu menu = (JPopupMenu) e.getSource();
      // Emptying the popup releases the drop component, so its parent is no longer a JPopupMenu. A
      // new popup is built on every click.
      menu.removeAll();
    }

    public void popupMenuWillBecomeVisible(PopupMenuEvent e) {}
  } // end inner class LocalPopupMenuListener

  private class LocalMouseListener implements MouseListener, MouseMotionListener {

    public void mousePressed(MouseEvent e) {
    }

    public void mouseReleased(MouseEvent e) {
    }

    public void mouseClicked(MouseEvent e) {
      if (!isDropDownEnabled())
        return;

      final PopupMenuListener popupListener = new LocalPopupMenuListener();
      final JPopupMenu popup = new JPopupMenu();
      // A Swing component has one parent, so adding it here moves it into this popup.
      popup.add(_dropComponent);
      popup.addPopupMenuListener(popupListener);
      // The popup opens just below the button, aligned to its left edge.
      popup.show(SDropDownButton.this, 0, SDropDownButton.this.getHeight());
    }

    public void mouseEntered(MouseEvent e) {
      if (!isDropDownEnabled())
        return;
      // The hover border appears only while the drop-down is enabled. Both borders are one pixel
      // wide, so the layout does not shift.
      SDropDownButton.this.setBorder(BorderFactory.createLineBorder(Color.white));
    }

    public void mouseExited(MouseEvent e) {
      // This always restores the empty border, even if the drop-down was disabled while the
      // pointer was over the button.
      SDropDownButton.this.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));
    }

    public void mouseDragged(MouseEvent e) {}

    public void mouseMoved(MouseEvent e) {}
  } // end inner class LocalMouseListener
}
