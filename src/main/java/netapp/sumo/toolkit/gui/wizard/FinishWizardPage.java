package netapp.sumo.toolkit.gui.wizard;

/**
 * A last page of a {@link Wizard Wizard}. Pages of this type always enable the Finish button and prevent the wizard 
 * from using the cancel button. The back button is disabled.
 */
public abstract class FinishWizardPage extends EdgeWizardPage {
  public static final String FINISH_TITLE_TEXT = "Completing the ";
  public static final String FINISH_TEXT = "Click Finish to close this wizard.";

  /**
   * The Finish page should not allow <code>WizardPage</code>s after itself.
   *
   * @return <code>null</code>
   */
  public WizardPage onNext() {
    return null;
  }

  // The Finish button is always enabled.
  final boolean isNextEnabled() {
    return true;
  }

  /**
   * Not final, unlike the cancel and label methods, so a subclass may re-enable Back.
   */
  protected boolean isBackEnabled() {
    return false;
  }

  final boolean isCancelEnabled() {
    return false;
  }

  final String getNextButtonLabel() {
    return "Finish";
  }

  /**
   * Finish pages scroll, so long summary content stays inside the page.
   */
  public boolean isScrollable() {
    return true;
  }
}
