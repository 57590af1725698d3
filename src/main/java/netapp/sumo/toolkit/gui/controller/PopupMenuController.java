package netapp.sumo.toolkit.gui.controller;

import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

import javax.swing.JPopupMenu;
import javax.swing.SwingUtilities;

import netapp.sumo.toolkit.gui.util.Focus;

/**
 A convenience controller to make it easy to create a pop-up menu
 on a component. This controller also makes sure that the component
 gets focus when a pop-up menu is activated.
 */

public abstract class PopupMenuController extends AbstractController {
    private LocalMouseListener _mouseListener;
    private LocalFocusListener _focusListener;
    private boolean _showPopupOnFocus;
    /**
     * Holds the right-press event until focus arrives, so the menu opens where the press happened.
     */
    private MouseEvent _mouseEvent;

/**
 Constructs a new PopupMenuController.
 */
    public PopupMenuController() {
        // No popup is pending until a right press arrives without focus.
        _showPopupOnFocus = false;
        _mouseListener = new LocalMouseListener();
        _focusListener = new LocalFocusListener();
    }

/**
 Invoked when the menu controller is attached.

 <p>
 You may override this method. But if you do, make sure to invoke
 <code>super.attach</code>
 within the method or events of interest from the associate component
 will not be delivered.
 */
    public void attach() {
        getComponent().addMouseListener(_mouseListener);
        getComponent().addFocusListener(_focusListener);
    }

/**
 Invoked when the menu controller is detached.
 <p>
 If you override this method, make sure to invoke
 <code>super.detach</code>
 within the method otherwise events of interest from the associate component
 will not be delivered.
 */
    public void detach() {
        getComponent().removeMouseListener(_mouseListener);
        getComponent().removeFocusListener(_focusListener);
    }

/** Subclasses must implement this callback to customize the contents
 of a popup menu. Once the menu is populated, it will be popped-up
 at the coordinates of the MouseEvent. If the generated menu
 has no items (i.e. its subcomponent array length == 0) then it
 will not be shown.
 @param menu An empty JPopupMenu to be populated. Please note that
 neither the location nor the display state of the menu should be
 changed. This is taken care of for you afterwards.
 @param e The mouse event that caused the popup menu to be shown.
 */
    public abstract void addMenuItems(JPopupMenu menu, MouseEvent e);

/** Shows the popup menu at the location specified by the
 event. Subclasses that wish to customize the display of the
 popup menu beyond what is done by the addMenuItems
 method may override this method, and then call super.showPopupMenu
 to have the <code>addMenuItems</code> method called.
 @param e The mouse event that caused the popup menu to be shown.
 */
    protected void showPopupMenu(MouseEvent e) {
        JPopupMenu popupMenu = new JPopupMenu();
        addMenuItems(popupMenu, e);
        // addMenuItems may add nothing. An empty menu is never shown.
        if (popupMenu.getSubElements().length == 0) {
            // Don't show an empty menu...
            return;
        }
        // The location is in the coordinate space of the component that received the press.
        popupMenu.show(e.getComponent(), e.getX(), e.getY());
    }

/**
 This private listener class shows the popup menu when the right
 mouse button is pressed, requesting focus first if needed.
 */
    private class LocalMouseListener implements MouseListener {
        public void mouseClicked(MouseEvent e) {
        }

        public void mouseEntered(MouseEvent e) {
        }

        public void mouseExited(MouseEvent e) {
        }

        public void mouseReleased(MouseEvent e) {
        }

        public void mousePressed(MouseEvent e) {
         // Only a right-button press opens the menu. Releases and clicks are ignored whatever the
         // platform's popup trigger is.
         if (SwingUtilities.isRightMouseButton(e)) {
            // If the component doesn't own focus, then we will
            // stash away the event and request focus.
            _mouseEvent = e;
            // This clears any request still pending from an earlier press, so only the latest
            // event can open a menu.
            _showPopupOnFocus = false;
            // Focus comes first, and the menu waits for focusGained. If permanent focus never
            // arrives, no menu is shown.
            if ( ! Focus.isPermanentFocusOwner(getComponent())) {
                _showPopupOnFocus = true;
                getComponent().requestFocusInWindow();
            } else {
                // If the component already has focus, then we
                // can bring up the menu directly.
                showPopupMenu(_mouseEvent);
            }
         }
        }
    }

/**
 This private listener class shows a pending popup menu once the
 component permanently gains focus.
 */
    private class LocalFocusListener implements FocusListener {
        public void focusGained(FocusEvent e) {
        // Temporary focus gains do not open the menu. The flag is cleared before showing, so one
        // press opens at most one menu.
        if ( ! e.isTemporary() && _showPopupOnFocus) {
            _showPopupOnFocus = false;
            showPopupMenu(_mouseEvent);
        }
        }

        public void focusLost(FocusEvent e) {
         // Losing focus does nothing, and a pending popup stays pending.
         if ( ! e.isTemporary()) {
         }
        }
    }
}
