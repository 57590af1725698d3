package netapp.sumo.toolkit.gui.util;

import java.awt.Component;
import java.awt.Cursor;
import java.awt.Window;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.HashMap;

import javax.swing.JPanel;
import javax.swing.RootPaneContainer;
import javax.swing.SwingUtilities;

/**
 *  A JPanel intended for use as a RootPaneContainer's GlassPane. It has a
 *  static method for showing a wait cursor in a window's glass pane. Mouse and key
 *  events are ignored when it is active */
public class GlassPane extends JPanel {
	private boolean _inputDisabled;
	private HashMap _sourcesMap = new HashMap();
	
	/** Call this method to show or hide a wait cursor over a Window.
	* An assumption here is the object invoking this method belongs to a window that
	* will eventually have a method called. Also, GlassPane is sitting on the most
	* outer JPanel, so I can safely assume the RootPaneContainer child will return
	* a root pane. */
	public synchronized static void setWaitCursorVisible(Component c, boolean booVisible) {
		// The window ancestor of c must be a RootPaneContainer such as JFrame or JDialog. A
		// component with no window ancestor gives null here and fails.
		RootPaneContainer window = (RootPaneContainer) SwingUtilities.getWindowAncestor(c);
		if (window.getGlassPane() instanceof GlassPane) {
			GlassPane pane = (GlassPane) window.getGlassPane();
			// This overload keeps no per-caller count, so any hide request hides the pane.
			pane.setWaitCursorVisible(booVisible);
		}
		else {
			if (booVisible) {
				Component glassPane = window.getGlassPane();
				glassPane.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
				// An empty mouse listener makes the glass pane take mouse events, so clicks do not
				// reach the components beneath. Any listener does that, so one is added only once.
				if (glassPane.getMouseListeners().length == 0) {
					glassPane.addMouseListener(new MouseAdapter() {});
				}
				glassPane.setVisible(true);
				((Window) window).setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
			}
			else {
				((Window) window).setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
				Component glassPane = window.getGlassPane();
				glassPane.setVisible(false);
			}
		}
	}
	
	public GlassPane() {
		setVisible(false);
		setOpaque(false);
		setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
		// Enabling every event mask routes mouse and key events through the process methods below
		// even with no listeners.
		enableEvents(-1L);
		_inputDisabled = true;
	}

	/** Call this method to make it visible. Calls to make it not visible
	* do nothing until the last object that asked it to be visible asks otherwise
	* Essentially this method will queue up requests. */
	public synchronized void setWaitCursorVisible(Object obj, boolean booVisible) {
		if (booVisible) {
			if (_sourcesMap.containsKey(obj)) {
				return; // already entered this object
			}
			else {
				// Add it to the mapping:
				_sourcesMap.put(obj, null);
				setVisible(true);
			}
		}
		else {
			if (_sourcesMap.containsKey(obj)) {
				// Object exists in map so we my continue with removal.
				_sourcesMap.remove(obj);
			}
			else {
				// Object has not asked to be enabled or it already removed itself.
				return;
			}
			if (_sourcesMap.isEmpty()) {
				setVisible(false);
			}
		}
	}

	/** Call this method to make it visible. Calls to make it not visible
	 * always set it invisible. Use with caution. */
	public synchronized void setWaitCursorVisible(boolean booVisible) {
		setVisible(booVisible);
	}
	
	// Override from JComponent:
	protected void processMouseEvent(MouseEvent me) {
		// _inputDisabled is set only in the constructor, so every mouse and key event is
		// swallowed.
		if (_inputDisabled) {
			return;
		}
		super.processMouseEvent(me);
	}
	
	protected void processKeyEvent(KeyEvent ke) {
		if (_inputDisabled) {
			return;
		}
		super.processKeyEvent(ke);
	}

}
