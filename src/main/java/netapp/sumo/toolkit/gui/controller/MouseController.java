package netapp.sumo.toolkit.gui.controller;

import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;

/**
 A convenience class to make it easy to receive selected events
 from the mouse. They are processed by the more specific onXXX
 methods.
 */

public class MouseController extends AbstractController {
    /**
     * One instance serves as both mouse and motion listener, so attach and detach add and remove
     * the same object.
     */
    private LocalMouseListener _listener;

    public MouseController() {
        _listener = new LocalMouseListener();
    }

/**
 Invoked when the component is attached.
 <p>
 You may override this method. But if you do, make sure to invoke
 <code>super.attach</code>
 within the method or events of interest from the associate component
 will not be delivered.
 */
    public void attach() {
        getComponent().addMouseListener(_listener);
        // Without the motion registration, onMouseDragged and onMouseMoved would never be called.
        getComponent().addMouseMotionListener(_listener);
    }

/**
 Invoked when the component is detached.
 <p>
 You may override this method. But if you do, make sure to invoke
 <code>super.detach</code>
 within the method or events of interest from the associate component
 will not be delivered.
 */
    public void detach() {
        getComponent().removeMouseListener(_listener);
        getComponent().removeMouseMotionListener(_listener);
    }

// Subclasses may override these callbacks. They will be called
// when interesting events occur.

/**
 Invoked when the left mouse button is pressed.
 */
    public void onLeftButtonPressed(MouseEvent e) {
    }

/**
 Invoked when the left mouse button is released.
 */
    public void onLeftButtonReleased(MouseEvent e) {
    }

/**
 Invoked on a single click with the left mouse button.
 */
    public void onLeftButtonClicked(MouseEvent e) {
    }

/**
 Invoked on a double click with the left mouse button.
 */
    public void onDoubleClicked(MouseEvent e) {
    }

/**
 Invoked whenever any mouse button is pressed.
 */
    public void onMousePressed(MouseEvent e) {
    }

/**
 Invoked whenever any mouse button is released.
 */
    public void onMouseReleased(MouseEvent e) {
    }

/**
 Invoked whenever any mouse button is clicked (pressed and released in
 rapid succession).
 */
    public void onMouseClicked(MouseEvent e) {
    }

/**
 Invoked when the mouse enters the component.
 */
    public void onMouseEntered(MouseEvent e) {
    }

/**
 Invoked when the mouse exits the component.
 */
    public void onMouseExited(MouseEvent e) {
    }

/**
 Invoked when the mouse drags.
 */
    public void onMouseDragged(MouseEvent e) {
    }

/**
 Invoked when the mouse moves.
 */
    public void onMouseMoved(MouseEvent e) {
    }

/**
 This private listener class propagates selected events from the
 mouse and mouse motion listeners to subclasses.
 */
    private class LocalMouseListener implements MouseListener, MouseMotionListener {
        public void mousePressed(MouseEvent e) {
            // The left-button callback always runs before the general onMousePressed.
            if ((e.getModifiers() & InputEvent.BUTTON1_MASK) != 0) {
                onLeftButtonPressed(e);
            }
            onMousePressed(e);
        }

        public void mouseReleased(MouseEvent e) {
            // On release, the modifiers report the button that was released, so the left-button
            // test still works.
            if ((e.getModifiers() & InputEvent.BUTTON1_MASK) != 0) {
                onLeftButtonReleased(e);
            }
            onMouseReleased(e);
        }

        public void mouseClicked(MouseEvent e) {
            if ((e.getModifiers() & InputEvent.BUTTON1_MASK) != 0) {
                // AWT reports a double click as a click with count 1 followed by one with count 2.
                // So onLeftButtonClicked runs before onDoubleClicked. With three or more clicks,
                // neither left callback runs, but onMouseClicked still does.
                if (e.getClickCount() == 1) {
                    onLeftButtonClicked(e);
                } else if (e.getClickCount() == 2) {
                    onDoubleClicked(e);
                }
            }
            // This runs for every button and every click count, after the left-button callbacks.
            onMouseClicked(e);
        }

        public void mouseEntered(MouseEvent e) {
            onMouseEntered(e);
        }

        public void mouseExited(MouseEvent e) {
            onMouseExited(e);
        }

        public void mouseDragged(MouseEvent e) {
            onMouseDragged(e);
        }

        public void mouseMoved(MouseEvent e) {
            onMouseMoved(e);
        }
    }
}
