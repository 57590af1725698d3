/*
 * Drives a four-page wizard (a welcome page, a form page with a text field, a progress page and a
 * finish page) by clicking its buttons and answering its option panes through FormsTestSupport.
 * Each page's onNext returns the page that follows, so the pages decide the flow; Details throws
 * ValidationException to keep the user on the page, and its onCancel can refuse a cancel the same
 * way. After each click, waitForPage polls until the expected page is current and showing and
 * Back, Next and Cancel have the expected enabled states. The progress page calls invokeAndWait
 * after each step to record what its bar and message label show.
 */
package netapp.sumo.toolkit.gui.wizard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.List;
import java.util.Vector;
import java.util.concurrent.Callable;

import javax.swing.AbstractButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.SwingUtilities;

import netapp.sumo.toolkit.gui.LookAndFeel;
import netapp.sumo.toolkit.gui.SFrame;
import netapp.sumo.toolkit.gui.form.FormsTestSupport;
import netapp.sumo.toolkit.gui.form.field.TextField;
import netapp.sumo.toolkit.validate.ValidationException;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * A wizard with welcome, form, progress and finish pages, driven through its buttons.
 */
public class WizardTest {

	/**
	 * First page; onNext always returns a new Details page.
	 */
	static class Welcome extends WelcomeWizardPage {
		public JPanel getPageContent() {
			JPanel p = new JPanel();
			p.add(new JLabel("This wizard copies a share."));
			return p;
		}

		public String getTitle() {
			return "Welcome to the copy wizard";
		}

		public WizardPage onNext() {
			return new Details();
		}
	}

	/**
	 * Form page. onNext refuses an empty share name, and otherwise creates the progress page and
	 * keeps it.
	 */
	static class Details extends MiddleWizardPage {
		final TextField _name = new TextField("Share", "", 20);
		/**
		 * Written by the test thread and read inside onCancel, hence volatile.
		 */
		volatile boolean _refuseCancel;
		/**
		 * Records whether onEntry ran on the event dispatch thread; the test thread reads it once
		 * the page is showing.
		 */
		volatile boolean _enteredOnEdt;
		/**
		 * The progress page onNext created, kept so the test can read what that page recorded.
		 */
		Copying _next;

		public JPanel getPageContent() {
			JPanel p = new JPanel();
			p.add(_name);
			return p;
		}

		public String getTitle() {
			return "Share";
		}

		public void onEntry() {
			_enteredOnEdt = SwingUtilities.isEventDispatchThread();
		}

		/**
		 * Keeps the Next label on this page, since the test finds the button by that label.
		 */
		String getNextButtonLabel() {
			return WizardButtonPanel.LABEL_NEXT;
		}

		public void onCancel() throws ValidationException {
			if (_refuseCancel) {
				throw new ValidationException("The copy cannot be cancelled now");
			}
		}

		public WizardPage onNext() throws ValidationException {
			// An empty share name raises the message the test expects in the "Validation Error"
			// dialog, and the page stays current.
			if (_name.getText().length() == 0) {
				throw new ValidationException("Enter a share name");
			}
			_next = new Copying();
			return _next;
		}
	}

	static class Copying extends ProgressBarWizardPage {
		/**
		 * A Vector, so adds made on the event thread are synchronized with the test thread that
		 * reads the list.
		 */
		final List _seen = new Vector();

		public String getTitle() {
			return "Copying";
		}

		/** Records what the page's bar shows after each step. */
		public WizardPage onNext() {
			// With the range 0 to 3, the bar reads i/3 after step i; for example, step 2 is
			// recorded as "true 2/3 true" when the bar is showing and a label with the matching
			// message is found.
			setProgressRange(0, 3);
			for (int i = 1; i <= 3; i++) {
				setProgressValue(i);
				setProgressMessage("Copied " + i + " of 3");
				try {
					// invokeAndWait runs the check on the event thread after the value and message
					// updates; any exception from the wait is recorded in place of the string,
					// which makes the final comparison fail.
					SwingUtilities.invokeAndWait(new Runnable() {
						public void run() {
							JProgressBar bar = (JProgressBar) FormsTestSupport.find(Copying.this, JProgressBar.class, null);
							_seen.add(bar.isShowing() + " " + bar.getValue() + "/" + bar.getMaximum() + " "
								+ (FormsTestSupport.find(Copying.this, JLabel.class, "Copied " + bar.getValue() + " of 3") != null));
						}
					});
				} catch (Exception e) {
					_seen.add(e);
				}
			}
			// Returning the finish page ends the progress step; the test expects the wizard to
			// move there by itself.
			return new Done();
		}
	}

	static class Done extends FinishWizardPage {
		public JPanel getPageContent() {
			JPanel p = new JPanel();
			p.add(new JLabel(FINISH_TEXT));
			return p;
		}

		public String getTitle() {
			return FINISH_TITLE_TEXT + "copy wizard";
		}
	}

	static class CopyWizard extends Wizard {
		CopyWizard() {
			super((SFrame) null, null, false);
		}

		public WelcomeWizardPage getWelcomeWizardPage() {
			return new Welcome();
		}

		public FinishWizardPage getFinishWizardPage() {
			return new Done();
		}

		public String getTitle() {
			return "Copy wizard";
		}
	}

	private CopyWizard _wizard;

	@BeforeClass
	public static void setLookAndFeel() {
		LookAndFeel.setLookAndFeel();
	}

	@After
	public void tearDown() throws Exception {
		FormsTestSupport.disposeAll();
	}

	private void open() throws Exception {
		FormsTestSupport.onEdt(new Callable() {
			public Object call() {
				_wizard = new CopyWizard();
				_wizard.setVisible(true);
				return null;
			}
		});
	}

	private AbstractButton button(String text) {
		// Buttons are found by their text in the content pane, so the label constants must match
		// the text WizardButtonPanel shows.
		return (AbstractButton) FormsTestSupport.find(_wizard.getContentPane(), AbstractButton.class, text);
	}

	/** Clicks the button and waits until the page of the class is shown with its buttons set. */
	private void go(String buttonText, final Class page, final String buttons) throws Exception {
		FormsTestSupport.click(button(buttonText));
		waitForPage(page, buttons);
	}

	/** buttons: the enabled state of Back, Next and Cancel, e.g. "-+-". */
	private void waitForPage(final Class page, final String buttons) throws Exception {
		// The page class name and the button pattern make up the description of what is awaited.
		FormsTestSupport.waitFor(page.getName() + " " + buttons, new FormsTestSupport.Check() {
			public boolean holds() {
				WizardButtonPanel panel = _wizard.getButtonPanel();
				// Builds, for example, "-++" for Back disabled with Next and Cancel enabled.
				String state = (panel.isBackEnabled() ? "+" : "-") + (panel.isNextEnabled() ? "+" : "-")
					+ (panel.isCancelEnabled() ? "+" : "-");
				// The page must be current and showing, and the button pattern must match as well.
				return page.isInstance(_wizard.getCurrentPage()) && _wizard.getCurrentPage().isShowing()
					&& state.equals(buttons);
			}
		});
	}

	@Test(timeout = 60000)
	public void nextBackAndFinishWalkThePages() throws Exception {
		open();
		// On the welcome page Back is disabled, while Next and Cancel are enabled.
		waitForPage(Welcome.class, "-++");
		go(WizardButtonPanel.LABEL_NEXT, Details.class, "+++");
		assertTrue("the page is entered on the event thread", ((Details) _wizard.getCurrentPage())._enteredOnEdt);
		go(WizardButtonPanel.LABEL_BACK, Welcome.class, "-++");
		go(WizardButtonPanel.LABEL_NEXT, Details.class, "+++");

		FormsTestSupport.click(button(WizardButtonPanel.LABEL_NEXT));
		// Next with an empty field makes Details throw; answerOptionPane presses OK and returns
		// the dialog's message for the comparison.
		assertEquals("Enter a share name", FormsTestSupport.answerOptionPane("Validation Error", "OK"));
		waitForPage(Details.class, "+++");

		final Details details = (Details) _wizard.getCurrentPage();
		FormsTestSupport.onEdt(new Callable() {
			public Object call() {
				// The field is a Swing component, so it is set on the event thread.
				details._name.setText("vol1");
				return null;
			}
		});
		// the progress page moves on to the finish page by itself
		go(WizardButtonPanel.LABEL_NEXT, Done.class, "-+-");
		// One record per step, each with the bar showing, its value out of 3, and the matching
		// message label found.
		assertEquals("[true 1/3 true, true 2/3 true, true 3/3 true]", details._next._seen.toString());

		FormsTestSupport.click(button(WizardButtonPanel.LABEL_FINISH));
		FormsTestSupport.waitFor("the wizard to close", new FormsTestSupport.Check() {
			public boolean holds() {
				return !_wizard.isShowing();
			}
		});
		// Finish closes the wizard and leaves it marked as finished, unlike Cancel.
		assertTrue(_wizard.isFinished());
	}

	@Test(timeout = 60000)
	public void cancelAsksAndClosesOnYes() throws Exception {
		open();
		waitForPage(Welcome.class, "-++");
		FormsTestSupport.click(button(WizardButtonPanel.LABEL_CANCEL));
		// Answering No keeps the wizard open on the same page with the same buttons.
		FormsTestSupport.answerOptionPane("Cancel Wizard", "No");
		waitForPage(Welcome.class, "-++");

		FormsTestSupport.click(button(WizardButtonPanel.LABEL_CANCEL));
		assertEquals("Close the wizard ?", FormsTestSupport.answerOptionPane("Cancel Wizard", "Yes"));
		FormsTestSupport.waitFor("the wizard to close", new FormsTestSupport.Check() {
			public boolean holds() {
				return !_wizard.isShowing();
			}
		});
		// A wizard closed by Cancel is not finished.
		assertFalse(_wizard.isFinished());
	}

	@Test(timeout = 60000)
	public void aRefusedCancelShowsWhyAndGivesTheButtonsBack() throws Exception {
		open();
		waitForPage(Welcome.class, "-++");
		go(WizardButtonPanel.LABEL_NEXT, Details.class, "+++");
		((Details) _wizard.getCurrentPage())._refuseCancel = true;

		// onCancel now throws. Its message is shown, and the wizard stays open with all three
		// buttons enabled again.
		FormsTestSupport.click(button(WizardButtonPanel.LABEL_CANCEL));
		assertEquals("The copy cannot be cancelled now", FormsTestSupport.answerOptionPane("Validation Error", "OK"));
		waitForPage(Details.class, "+++");
		assertTrue(_wizard.isShowing());
	}
}
