package netapp.sumo.toolkit.gui.form;

import static org.junit.Assert.fail;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dialog;
import java.awt.Window;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicReference;

import javax.swing.AbstractButton;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

/**
 * Finding, waiting for and clicking Swing components from a test thread.
 */
public class FormsTestSupport {

	public interface Check {
		boolean holds() throws Exception;
	}

	/** Polls the check on the event thread for up to ten seconds. */
	public static void waitFor(String what, final Check check) throws Exception {
		long end = System.currentTimeMillis() + 10000;
		while (System.currentTimeMillis() < end) {
			Boolean ok = (Boolean) onEdt(new Callable() {
				public Object call() throws Exception {
					return Boolean.valueOf(check.holds());
				}
			});
			if (ok.booleanValue()) {
				return;
			}
			Thread.sleep(50);
		}
		fail("timed out waiting for " + what);
	}

	/** Runs the call on the event thread and returns its result. */
	public static Object onEdt(final Callable call) throws Exception {
		final AtomicReference result = new AtomicReference();
		final AtomicReference error = new AtomicReference();
		SwingUtilities.invokeAndWait(new Runnable() {
			public void run() {
				try {
					result.set(call.call());
				} catch (Exception e) {
					error.set(e);
				}
			}
		});
		if (error.get() != null) {
			throw (Exception) error.get();
		}
		return result.get();
	}

	/** The showing window of the type with the given title (any title if null), or null. */
	public static Window showingWindow(Class type, String title) {
		Window[] windows = Window.getWindows();
		for (int i = 0; i < windows.length; i++) {
			Window w = windows[i];
			if (w.isShowing() && type.isInstance(w)
				&& (title == null || (w instanceof Dialog && title.equals(((Dialog) w).getTitle())))) {
				return w;
			}
		}
		return null;
	}

	public static Window waitForWindow(final Class type, final String title) throws Exception {
		waitFor("a " + type.getName() + " titled " + title, new Check() {
			public boolean holds() {
				return showingWindow(type, title) != null;
			}
		});
		return showingWindow(type, title);
	}

	/** The showing JOptionPane in a dialog with the title, or null. */
	public static JOptionPane showingOptionPane(String title) {
		Window[] windows = Window.getWindows();
		for (int i = 0; i < windows.length; i++) {
			if (windows[i].isShowing() && windows[i] instanceof Dialog
				&& title.equals(((Dialog) windows[i]).getTitle())) {
				Component pane = find(windows[i], JOptionPane.class, null);
				if (pane != null) {
					return (JOptionPane) pane;
				}
			}
		}
		return null;
	}

	public static JOptionPane waitForOptionPane(final String title) throws Exception {
		waitFor("a message box titled " + title, new Check() {
			public boolean holds() {
				return showingOptionPane(title) != null;
			}
		});
		return showingOptionPane(title);
	}

	/** Waits for the JOptionPane dialog with the title, clicks its button labelled answer and returns its message. */
	public static String answerOptionPane(String title, String answer) throws Exception {
		JOptionPane pane = waitForOptionPane(title);
		String message = String.valueOf(pane.getMessage());
		click((AbstractButton) find(pane, AbstractButton.class, answer));
		return message;
	}

	/** The first component of the type (with the text, for buttons and labels) under root, or null. */
	public static Component find(Container root, Class type, String text) {
		Component[] children = root.getComponents();
		for (int i = 0; i < children.length; i++) {
			Component c = children[i];
			if (type.isInstance(c) && (text == null || text.equals(textOf(c)))) {
				return c;
			}
			if (c instanceof Container) {
				Component found = find((Container) c, type, text);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

	private static String textOf(Component c) {
		if (c instanceof AbstractButton) {
			return ((AbstractButton) c).getText();
		}
		if (c instanceof JLabel) {
			return ((JLabel) c).getText();
		}
		return null;
	}

	/** Clicks later on the event thread, so a modal dialog it opens does not block the test. */
	public static void click(final AbstractButton button) {
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				button.doClick();
			}
		});
	}

	/** Disposes every window. */
	public static void disposeAll() throws Exception {
		SwingUtilities.invokeAndWait(new Runnable() {
			public void run() {
				Window[] windows = Window.getWindows();
				for (int i = 0; i < windows.length; i++) {
					windows[i].dispose();
				}
			}
		});
	}
}
