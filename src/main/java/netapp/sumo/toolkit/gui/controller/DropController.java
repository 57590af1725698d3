package netapp.sumo.toolkit.gui.controller;

import java.awt.dnd.DropTarget;
import java.awt.dnd.DropTargetDragEvent;
import java.awt.dnd.DropTargetDropEvent;
import java.awt.dnd.DropTargetEvent;
import java.awt.dnd.DropTargetListener;
import java.util.TooManyListenersException;

/**
 A convenience class to implement simple drop site.
 */

public class DropController extends AbstractController {
    private DropTarget _dropTarget;
    private DropTargetListener _listener;

    public DropController() {
        _listener = new LocalDropTargetListener();
        // The target starts with no component. It only receives drops after attach binds it, and
        // detach unbinds it again.
        _dropTarget = new DropTarget();
        try {
            // A DropTarget accepts only one listener, so this target cannot take another.
            _dropTarget.addDropTargetListener(_listener);
        } catch (TooManyListenersException tmle) {
            // Should never happen since we just created the drop target.
        }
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
        _dropTarget.setComponent(getComponent());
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
        _dropTarget.setComponent(null);
    }

// Subclasses may override these callbacks. They will be called
// when interesting events occur.

/**
 Invoked while a drag moves over the component.
 */
    public void onDragOver(DropTargetDragEvent e) {
    }

/**
 Invoked when something is dropped on the component.
 */
    public void onDrop(DropTargetDropEvent e) {
    }

    private class LocalDropTargetListener implements DropTargetListener {

    public void dragEnter(DropTargetDragEvent dtde) {
    }

    public void dragExit(DropTargetEvent dte) {
    }

    public void dropActionChanged(DropTargetDragEvent dtde) {
    }

    /**
     * Only dragOver and drop are forwarded. Enter, exit and action-change events are dropped.
     */
    public void dragOver(DropTargetDragEvent e) {
        onDragOver(e);
    }

    public void drop(DropTargetDropEvent e) {
        // onDrop gets the raw event, so an override is responsible for accepting or rejecting the
        // drop.
        onDrop(e);
    }
    }
}
