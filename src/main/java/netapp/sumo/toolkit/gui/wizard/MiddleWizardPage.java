/*
 * Lays out a standard wizard page by gathering the title, description, content, icon and scroll
 * flag from its hooks and handing them to a MiddleWizardPanel that fills the page.
 */
package netapp.sumo.toolkit.gui.wizard;

import java.awt.GridLayout;

import javax.swing.ImageIcon;
import javax.swing.JPanel;

import netapp.sumo.toolkit.gui.IconFactory;

abstract class MiddleWizardPage extends WizardPage {
  public final void layoutPage() {
    final String title = getTitle();
    final String description = getTitleDescription();

    JPanel content = getPageContent();
    ImageIcon imgIcon = getImageIcon();
    boolean isScrollable = isScrollable();
    MiddleWizardPanel mwPanel = new MiddleWizardPanel(title, description, content, imgIcon, isScrollable);
    // A 1x1 GridLayout stretches the single panel over the whole page.
    this.setLayout(new GridLayout(1, 1));
    this.add(mwPanel, "0,0");
  }

  public abstract JPanel getPageContent();

  public abstract String getTitle();

  public String getTitleDescription() {
    return "";
  }

  public boolean isBackEnabled() {
    return true;
  }

  /**
   * Cancel and Next are always enabled on these pages; only Back can be overridden.
   */
  final boolean isCancelEnabled() {
    return true;
  }

  final boolean isNextEnabled() {
    return true;
  }

  protected ImageIcon getImageIcon() {
    return IconFactory.getIcon(IconFactory.MIDDLE_WIZARD_PAGE);
  }
}
