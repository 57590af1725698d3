/*
 * Starts the static main of each form class by reflection. It then waits until that main's frame
 * shows an instance of the class that layout has given a width. A default uncaught-exception
 * handler gathers errors thrown on any thread into _errors, and after each main the list must
 * still be empty. Dialog.main blocks in a modal dialog, so it runs on a thread of its own and is
 * answered through its option pane. tearDown removes the handler and disposes every window so
 * neither affects later tests.
 */
package netapp.sumo.toolkit.gui.form;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import java.awt.Component;
import java.util.List;
import java.util.Vector;
import java.util.concurrent.Callable;

import javax.swing.JFrame;

import netapp.sumo.toolkit.gui.form.field.DateChooserField;
import netapp.sumo.toolkit.gui.form.field.Field;
import netapp.sumo.toolkit.gui.form.field.HtmlField;
import netapp.sumo.toolkit.gui.form.field.TextAreaField;
import netapp.sumo.toolkit.gui.form.field.TextField;
import netapp.sumo.toolkit.gui.util.Dialog;
import netapp.sumo.toolkit.gui.wizard.WizardButtonPanel;

import org.junit.After;
import org.junit.Test;

/**
 * The demo mains of the forms part open their windows, laid out without errors.
 */
public class FormMainsTest {
	/**
	 * A Vector is used because the handler can add to it from the event thread while the test
	 * thread reads it. Vector's methods are synchronized.
	 */
	private final List _errors = new Vector();

	@After
	public void tearDown() throws Exception {
		Thread.setDefaultUncaughtExceptionHandler(null);
		FormsTestSupport.disposeAll();
	}

	/** Runs the main and checks its frame shows a laid-out component of the given class. */
	private void assertMainShows(Class mainClass, final Class shown) throws Exception {
		// The previous main's windows are disposed first, so the untitled JFrame search below can
		// only find the frame this main opens.
		FormsTestSupport.disposeAll();
		// Calls the static main(String[]) with an empty argument array.
		mainClass.getMethod("main", new Class[] { String[].class }).invoke(null, new Object[] { new String[0] });
		final JFrame frame = (JFrame) FormsTestSupport.waitForWindow(JFrame.class, null);
		FormsTestSupport.waitFor(mainClass.getName() + " to show a " + shown.getName(), new FormsTestSupport.Check() {
			public boolean holds() {
				Component c = FormsTestSupport.find(frame.getContentPane(), shown, null);
				// A width above zero shows that layout has sized the component, not just that it
				// was added.
				return c != null && c.isShowing() && c.getWidth() > 0;
			}
		});
		FormsTestSupport.onEdt(new Callable() {
			public Object call() {
				return null; // lets pending layout run before the errors are read
			}
		});
		// The message names the main that failed. Comparing against "[]" puts each collected
		// error's text in the failure output.
		assertEquals(mainClass.getName() + " raised no error", "[]", _errors.toString());
	}

	@Test(timeout = 120000)
	public void mainsOpenTheirWindows() throws Exception {
		// The handler is installed before any main runs, so errors raised during construction or
		// early layout on the event thread are caught as well.
		Thread.setDefaultUncaughtExceptionHandler(new Thread.UncaughtExceptionHandler() {
			public void uncaughtException(Thread t, Throwable e) {
				_errors.add(e);
			}
		});
		assertMainShows(Field.class, Field.class);
		assertMainShows(TextField.class, TextField.class);
		assertMainShows(TextAreaField.class, TextAreaField.class);
		assertMainShows(HtmlField.class, HtmlField.class);
		assertMainShows(DateChooserField.class, DateChooserField.class);
		assertMainShows(OCButtonPanel.class, OCButtonPanel.class);
		assertMainShows(OCAButtonPanel.class, OCAButtonPanel.class);
		assertMainShows(SelectableFormRowPanel.class, SelectableFormRowPanel.class);
		assertMainShows(WizardButtonPanel.class, WizardButtonPanel.class);

		// Dialog.main blocks in its modal dialog, so it runs on a thread of its own.
		Thread dialogMain = new Thread() {
			public void run() {
				Dialog.main(new String[] { "Something failed", "on the second line" });
			}
		};
		dialogMain.start();
		// Waits for the dialog titled "Error", clicks OK and returns its message. The expected
		// message has each argument on its own line, ending in a newline.
		String message = FormsTestSupport.answerOptionPane("Error", "OK");
		// The join is bounded, so a dialog that did not close shows up as a failed isAlive check
		// instead of running into the test timeout.
		dialogMain.join(10000);
		assertEquals("Something failed\non the second line\n", message);
		assertFalse(dialogMain.isAlive());
		assertEquals("[]", _errors.toString());
	}
}
