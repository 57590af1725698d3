package netapp.sumo.toolkit.gui.wizard;

/**
 * A first page of a {@link Wizard Wizard}. Pages of this type always enable the Next button and disable the
 * back button.
 */
public abstract class WelcomeWizardPage extends EdgeWizardPage {
  // The Next button is always enabled.
  final boolean isNextEnabled() {
    return true;
  }

  /**
   * Back button is always disabled
   * 
   * @return <code>false</code>
   */
  final boolean isBackEnabled() {
    return false;
  }

  /**
   * Cancel button is always enabled
   *
   * @return <code>true</code>
   */
  final boolean isCancelEnabled() {
    return true;
  }

  /**
   * The label of the next button
   *
   * @return the label of the <em>Next</em> button
   */
  protected String getNextButtonLabel() {
    // Not final, unlike the enable methods, so a subclass may relabel the Next button.
    return "Next >";
  }
}
