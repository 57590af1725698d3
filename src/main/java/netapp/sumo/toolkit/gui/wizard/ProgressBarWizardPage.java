package netapp.sumo.toolkit.gui.wizard;

import java.awt.GridLayout;
import java.awt.Image;

import javax.swing.ImageIcon;
import javax.swing.JPanel;

import netapp.sumo.toolkit.gui.progress.ProgressBarPanel;
import netapp.sumo.toolkit.util.SumoResource;
import netapp.sumo.toolkit.validate.ValidationHandledException;

/**
 * A wizard page that embeds a progress bar.
 */
public abstract class ProgressBarWizardPage extends WizardPage {

  /**
   * One bar per page instance, reused each time the page is entered.
   */
  private ProgressBarPanel _progressBar = new ProgressBarPanel();

  private boolean _isCanceled = false;

  /**
   * Set the range for the progress bar of the wizard page.
   *
   * @param min the minimum value for the range of the progress bar
   * @param max the maximum value for the range of the progress bar
   */
  public void setProgressRange(int min, int max) {
    _progressBar.setProgressRange(min, max);
  }

  /**
   * Set the value of the progress bar.
   *
   * @param value the value of the current progress
   */
  public void setProgressValue(int value) {
    _progressBar.setProgressValue(value);
  }

  /**
   * Set the message to display above the progress bar of the wizard page.
   *
   * @param msg the message to display above the progress bar
   */
  public void setProgressMessage(String msg) {
    _progressBar.setProgressMessage(msg);
  }

  /**
   * Layout the progress bar wizard page. The page is composed of a progress bar component and a stylized
   * graphic.
   */
  public final void layoutPage() {
    // getPageContent() is called here, so an override replaces the bar on screen while the
    // setProgress methods still update _progressBar.
    MiddleWizardPanel mwPanel = new MiddleWizardPanel(getTitle(),
                                                   getTitleDescription(),
                                                   getPageContent(),
                                                   getImageIcon(),
                                                   isScrollable());
    this.setLayout(new GridLayout(1, 1));
    this.add(mwPanel, "0,0");
  }

  public JPanel getPageContent() {
    return _progressBar;
  }

  /**
   * Method called when a wizard enters this page. Resets the progress value and the canceled state.
   */
  public void onEntry() {
    // Entering the page again resets the value to 0 and clears the canceled state. Range and
    // message are kept.
    setProgressValue(0);
    _isCanceled = false;
  }

  /**
   * Marks this page as canceled.
   */
  public void onCancel() throws ValidationHandledException {
    // The flag is set before the throw, so isCanceled() reports true even though this method
    // always throws.
    _isCanceled = true;
    throw new ValidationHandledException("");
  }

  /**
   * @return <code>true</code> if this page has been canceled
   */
  public boolean isCanceled() {
    return _isCanceled;
  }

  /**
   * @return The title displayed at the top of the page.
   */
  public abstract String getTitle();

  /**
   * @return The description of the title displayed at the top of the page.
   */
  public String getTitleDescription() {
    return "";
  }

  /**
   * @return <code>true</code> if the previous button is enabled when this wizard page is displayed.
   */
  protected boolean isBackEnabled() {
    // While progress runs only Cancel is enabled. Back and Next are not final, so subclasses may
    // change that.
    return false;
  }

  /**
   * @return <code>true</code> if the cancel button is enabled when this wizard page is displayed.
   */
  protected boolean isCancelEnabled() {
    return true;
  }

  /**
   * @return <code>true</code> if the next button is enabled when this wizard page is displayed.
   */
  protected boolean isNextEnabled() {
    return false;
  }

  /**
   * @return Return the text that should be displayed by the next button
   */
  final String getNextButtonLabel() {
    return "Next >";
  }

  /**
   * @return The icon to place in the image panel for the wizard page.
   */
  protected ImageIcon getImageIcon() {
    // The image is looked up with MiddleWizardPage.class rather than this class.
    Image img = SumoResource.loadImage(MiddleWizardPage.class, "MiddleWizardPageDefaultImage.png");
    return new ImageIcon(img);
  }
}
