package netapp.sumo.toolkit.gui.controller;

import java.awt.Component;
import java.awt.dnd.DnDConstants;
import java.awt.dnd.DragGestureEvent;
import java.awt.dnd.DragGestureListener;
import java.awt.dnd.DragGestureRecognizer;
import java.awt.dnd.DragSource;
import java.awt.dnd.DragSourceDragEvent;
import java.awt.dnd.DragSourceDropEvent;
import java.awt.dnd.DragSourceEvent;
import java.awt.dnd.DragSourceListener;

/**
 A convenience class to deliver events from the mouse when trying
 to begin a drag operation.
 */

public class DragController extends AbstractController {
    LocalDragSourceListener _listener;
    DragGestureRecognizer _recognizer;

/**
 Constructs a new DragController.
 <p>
 Subclasses overriding setComponent must call super.setComponent
 if they want drags to work for that component.
 */

    public DragController() {
        _listener = new LocalDragSourceListener();
    }

/**
 * A convenience method which extends setComponent in the parent
 * class (AbstractController). It first creates a DragGestureRecognizer
 * if none exists yet and then invokes super.setComponent.
 */
    public void setComponent(Component comp) {
        // The recognizer is created once and bound to the first component. Later calls reuse it,
        // and attach rebinds it to the current component.
        if (_recognizer == null) {
            // Only copy or move gestures are recognized.
            _recognizer = DragSource.getDefaultDragSource().createDefaultDragGestureRecognizer(comp, DnDConstants.ACTION_COPY_OR_MOVE, _listener);
        }
        // The recognizer must exist before this call, because attach and detach use it.
        super.setComponent(comp);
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
        _recognizer.setComponent(getComponent());
        // This registers on the shared default DragSource. onDragEnd is then called for every drag
        // that source runs, not only those begun on this component.
        DragSource.getDefaultDragSource().addDragSourceListener(_listener);
    }

/**
 Invoked when the component is detached.
 <p>
 If you override this method, make sure to invoke
 <code>super.detach</code>
 within the method otherwise events of interest from the associate component
 will not be delivered.
 */
    public void detach() {
        // The recognizer is unbound rather than discarded, so a later setComponent can reuse it.
        _recognizer.setComponent(null);
        DragSource.getDefaultDragSource().removeDragSourceListener(_listener);
    }

// Subclasses may override these callbacks. They will be called
// when interesting events occur.

/**
 Invoked when a drag begins on the component.
 */
    public void onDragBegin(DragGestureEvent e) {
    }

/**
 Invoked when a drag ends on the component.
 */
    public void onDragEnd(DragSourceDropEvent e) {
    }

    private class LocalDragSourceListener implements DragGestureListener, DragSourceListener {

    public void dragGestureRecognized(DragGestureEvent e) {
        onDragBegin(e);
    }

    public void dragDropEnd(DragSourceDropEvent e) {
        onDragEnd(e);
    }

    public void dragEnter(DragSourceDragEvent e) {
    }

    public void dragExit(DragSourceEvent e) {
    }

    public void dragOver(DragSourceDragEvent e) {
    }

    public void dropActionChanged(DragSourceDragEvent e) {
    }

    }
}
