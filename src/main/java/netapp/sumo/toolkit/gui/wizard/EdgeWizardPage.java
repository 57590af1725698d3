/*
 * Builds the shared layout for the pages that WelcomeWizardPage and FinishWizardPage extend: an
 * image column on the left, a title to its right, and the subclass's content below the title, all
 * on white. layoutPage first creates the image, title and content panels through the private
 * create methods, then places them with one GridBagLayout. Subclasses supply the title and
 * content, and may replace the image through getImageIcon.
 */
package netapp.sumo.toolkit.gui.wizard;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.SwingConstants;

import netapp.sumo.toolkit.gui.IconFactory;
import netapp.sumo.toolkit.gui.form.PaddedPanel;

abstract class EdgeWizardPage extends WizardPage {

  private static final Color CONTENT_PANEL_BGCOLOR = Color.WHITE;
  private static final Color TITLE_PANEL_BGCOLOR = Color.WHITE;
  private static final Color IMAGE_PANEL_BGCOLOR = Color.WHITE;

  private JPanel _imagePanel;
  private JLabel _imageLabel;

  private JPanel _contentPanel;
  private JPanel _titlePanel;
  private JLabel _titleLabel;

  /**
   * Wraps the icon from getImageIcon in a label, on a panel sized to the icon's width and height;
   * the icon must not be null, because its dimensions are read before it is set.
   */
  private void createImagePanel() {
    _imagePanel = new JPanel(new FlowLayout(FlowLayout.LEADING, 0, 0));
    _imagePanel.setBackground(IMAGE_PANEL_BGCOLOR);

    _imageLabel = new JLabel() ;
    
    ImageIcon imageIcon = getImageIcon();
    _imagePanel.setSize(new Dimension(imageIcon.getIconWidth(), imageIcon.getIconHeight()));

    _imageLabel.setIcon(imageIcon);
    _imagePanel.add(_imageLabel);
  }

  private void createPagePanel() {
    PaddedPanel paddedPanel = new PaddedPanel();
    _contentPanel = paddedPanel.getInnerPanel();
    _contentPanel.setBackground(CONTENT_PANEL_BGCOLOR);
    paddedPanel.setBackground(CONTENT_PANEL_BGCOLOR);
  }
  
  private void createTitlePanel() {
    _titlePanel = new JPanel();
    _titleLabel = new JLabel();

    _titlePanel.setBackground(TITLE_PANEL_BGCOLOR);
    GridBagLayout gridBag = new GridBagLayout();
    _titlePanel.setLayout(gridBag);

    String title = getTitle();

    // Create the label text. Use HTML to format the text.
    StringBuffer labelText = new StringBuffer();
    // Wrapping the title in HTML makes the label render it one font size larger, in the first
    // available of the listed faces.
    labelText.append("<html><font face='Verdana,Arial' size='+1'>");
    labelText.append(title);
    labelText.append("</font></html>");

    _titleLabel.setText(labelText.toString());
    _titleLabel.setHorizontalAlignment(SwingConstants.LEFT);

    GridBagConstraints constraints = new GridBagConstraints();
    // 7 pixels above and below and 15 at each side; weights of 1 with fill BOTH let the label take
    // all the space of the title panel.
    constraints.insets = new Insets(7, 15, 7, 15);
    constraints.weightx = constraints.weighty = 1;
    constraints.fill = GridBagConstraints.BOTH;
    gridBag.setConstraints(_titleLabel, constraints);

    _titlePanel.add(_titleLabel);
  }

  /**
   * The create methods must run first, since the constraints below are attached to the panels they
   * assign to the fields; each call builds new panels and adds them to this page.
   */
  public final void layoutPage() {
    createImagePanel();
    createTitlePanel();
    createPagePanel();

    GridBagLayout gridBag = new GridBagLayout();
    this.setLayout(gridBag);

    // Layout the image.
    GridBagConstraints constraints = new GridBagConstraints();
    constraints.gridx = 0;
    constraints.gridy = 0;
    constraints.weighty = 1;
    // Spanning two rows with vertical weight keeps the image beside both the title and the
    // content, pinned to the top-left corner.
    constraints.gridheight = 2;
    constraints.anchor = GridBagConstraints.FIRST_LINE_START;
    gridBag.setConstraints(_imagePanel, constraints);
    this.add(_imagePanel);

    // Layout the title.
    constraints = new GridBagConstraints();
    // With gridx left relative, the title follows the image in row 0, takes the remaining columns
    // and stretches only horizontally.
    constraints.gridwidth = GridBagConstraints.REMAINDER;
    constraints.weightx = 1;
    constraints.fill = GridBagConstraints.HORIZONTAL;
    gridBag.setConstraints(_titlePanel, constraints);
    this.add(_titlePanel);

    // Layout the page.
    constraints = new GridBagConstraints();
    // The content goes on the row after the title, still right of the image, and takes all extra
    // space in both directions.
    constraints.gridwidth = GridBagConstraints.REMAINDER;
    constraints.weightx = constraints.weighty = 1;
    constraints.fill = GridBagConstraints.BOTH;
    gridBag.setConstraints(_contentPanel, constraints);

    JPanel content = getPageContent();
    content.setBackground(CONTENT_PANEL_BGCOLOR);
    
    // A scrollable page wraps the content in a borderless scroll pane that shows each bar only
    // when the content exceeds the visible area.
    if (isScrollable()) {
      JScrollPane pane = new JScrollPane(content,
                                         JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED,
                                         JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED);
      pane.setBorder(BorderFactory.createEmptyBorder());
      _contentPanel.add(pane);
    } else {
      _contentPanel.add(content);
    }
    this.add(_contentPanel);
  }

  /**
   * Default no-op hook; subclasses may override it.
   */
  public void onEntry() {}

  public abstract JPanel getPageContent();

  public abstract String getTitle();

  /**
   * Subclasses may override this to show a different image; createImagePanel reads the result.
   */
  protected ImageIcon getImageIcon() {
    return IconFactory.getIcon(IconFactory.EDGE_WIZARD_PAGE);  
  }
}
