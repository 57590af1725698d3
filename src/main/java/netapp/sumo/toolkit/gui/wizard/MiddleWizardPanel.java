/*
 * Builds the body of a standard wizard page: a white header with a bold title and a description,
 * an image to the right of the header, a horizontal divider, and the supplied content on a beige
 * background below. The constructor stores its arguments and calls layoutPanel at once.
 * layoutPanel creates the image, title and content panels, then places these three and the divider
 * with a single GridBagLayout. The content can be wrapped in a scroll pane.
 */
package netapp.sumo.toolkit.gui.wizard;

import java.awt.Color;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSeparator;
import javax.swing.SwingConstants;

import netapp.sumo.toolkit.gui.LookAndFeel;
import netapp.sumo.toolkit.gui.form.PaddedPanel;

class MiddleWizardPanel extends JPanel {

  private static final Color CONTENT_PANEL_BGCOLOR = Wizard.WIZARD_BEIGE;
  private static final Color TITLE_PANEL_BGCOLOR = Color.WHITE;
  private static final Color IMAGE_PANEL_BGCOLOR = Color.WHITE;

  /**
   * The title is indented 17 pixels and the description and content 28, so the description and
   * content line up 11 pixels to the right of the title.
   */
  private static final int SIDE_PADDING_TITLE = 17;
  private static final int SIDE_PADDING_CONTENT = 28;

  private static final Insets CONTENT_INSETS = new Insets(8, SIDE_PADDING_CONTENT, 8, SIDE_PADDING_CONTENT);
  private static final Insets TITLE_INSETS = new Insets(8, SIDE_PADDING_TITLE, 0, SIDE_PADDING_TITLE);
  /**
   * The 7 pixels above and 14 below apply even when the description is empty, so the header always
   * keeps that space beneath the title.
   */
  private static final Insets TITLE_DESC_INSETS =
    new Insets(7, SIDE_PADDING_CONTENT, 14, SIDE_PADDING_CONTENT);

  private boolean _isScrollable;
  private String  _title;
  private String  _titleDesc;
  private JPanel  _content;

  private JPanel  _imagePanel;
  private JLabel  _imageLabel;

  private JPanel  _contentPanel;
  private JPanel  _titlePanel;
  private JLabel  _titleLabel;

  private ImageIcon _imageIcon;

  /**
   * Create a new <code>MiddleWizardPanel</code>.
   *
   * @param title            the title displayed at the top of the page
   * @param titleDescription the description displayed underneath the title
   * @param content          the contents of the page
   * @param imageIcon        the image displayed beside the title
   * @param isScrollable     <code>true</code> if there is a scrollbar for the contents of the page
   */
  public MiddleWizardPanel(String title,
                        String titleDescription,
                        JPanel content,
                        ImageIcon imageIcon,
                        boolean isScrollable) {
    _title = title;
    _titleDesc = titleDescription;
    _content = content;
    _imageIcon = imageIcon;
    _isScrollable = isScrollable;

    // Layout happens inside the constructor, so every field it reads must be assigned before this
    // call; the given content panel itself is placed into the layout.
    layoutPanel();
  }

  private void createImagePanel() {
    // A 1x1 grid lets the label fill the image panel; a null icon leaves the label empty.
    _imagePanel = new JPanel(new GridLayout(1, 1));
    _imagePanel.setBackground(IMAGE_PANEL_BGCOLOR);

    _imageLabel = new JLabel() ;

    _imageLabel.setIcon(_imageIcon);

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
    JLabel descLabel = new JLabel();

    _titlePanel.setBackground(TITLE_PANEL_BGCOLOR);
    GridBagLayout gridBag = new GridBagLayout();
    _titlePanel.setLayout(gridBag);

    Font defaultFont = LookAndFeel.getDefaultFont();
    // A bold copy of the look-and-feel default font, at the same size, used only for the title.
    Font boldFont = new Font(defaultFont.getName(), Font.BOLD, defaultFont.getSize());
    _titleLabel.setFont(boldFont);
    _titleLabel.setText(_title);
    _titleLabel.setHorizontalAlignment(SwingConstants.LEFT);

    GridBagConstraints constraints = new GridBagConstraints();
    constraints.insets = TITLE_INSETS;
    // Weighty 1 here and 0 on the description give any extra header height to the title row;
    // REMAINDER puts each label on its own row.
    constraints.weightx = constraints.weighty = 1;
    constraints.fill = GridBagConstraints.HORIZONTAL;
    constraints.gridwidth = GridBagConstraints.REMAINDER;
    gridBag.setConstraints(_titleLabel, constraints);

    _titlePanel.add(_titleLabel);

    // add the title description
    descLabel.setText(_titleDesc);
    descLabel.setHorizontalAlignment(SwingConstants.LEFT);

    constraints = new GridBagConstraints();
    constraints.insets = TITLE_DESC_INSETS;
    constraints.weightx = constraints.weighty = 0;
    constraints.fill = GridBagConstraints.HORIZONTAL;
    constraints.gridwidth = GridBagConstraints.REMAINDER;
    gridBag.setConstraints(descLabel, constraints);

    _titlePanel.add(descLabel);
  }

  /**
   * Layout this panel. This method will be called by the constructor.
   */
  public final void layoutPanel() {
    // The panel's own background is beige, so any gap around the parts shows the content color.
    this.setBackground(CONTENT_PANEL_BGCOLOR);

    createImagePanel();
    createTitlePanel();
    createPagePanel();

    GridBagLayout gridBag = new GridBagLayout();
    this.setLayout(gridBag);

    // Layout the title.
    GridBagConstraints constraints = new GridBagConstraints();
    constraints.gridx = 0;
    constraints.gridy = 0;
    constraints.anchor = GridBagConstraints.FIRST_LINE_START;
    constraints.fill = GridBagConstraints.BOTH;
    // The title cell is column 0 of row 0 and takes all extra width through weightx 1, while the
    // image added next sits in the following column at its preferred width.
    constraints.gridwidth = 1;
    constraints.weightx = 1;
    gridBag.setConstraints(_titlePanel, constraints);
    this.add(_titlePanel);

    // Layout the image
    constraints = new GridBagConstraints();
    // Fill VERTICAL with no weight makes the image column as tall as the header row but no wider
    // than the icon.
    constraints.fill = GridBagConstraints.VERTICAL;
    gridBag.setConstraints(_imagePanel, constraints);
    this.add(_imagePanel);

    // layout the divider
    JSeparator divider = new JSeparator(SwingConstants.HORIZONTAL);
    constraints = new GridBagConstraints();
    constraints.gridx = 0;
    constraints.gridy = 1;
    // The divider occupies row 1 across both columns, separating the header from the content.
    constraints.gridwidth = GridBagConstraints.REMAINDER;
    constraints.fill = GridBagConstraints.HORIZONTAL;
    gridBag.setConstraints(divider, constraints);
    this.add(divider);

    // layout the contents
    constraints = new GridBagConstraints();
    // With no grid position given, the content follows the divider on the next row, spans both
    // columns and takes all remaining space, inside insets of 8 pixels top and bottom and 28 at
    // the sides.
    constraints.gridwidth = GridBagConstraints.REMAINDER;
    constraints.weightx = constraints.weighty = 1;
    constraints.fill = GridBagConstraints.BOTH;
    constraints.insets = CONTENT_INSETS;
    gridBag.setConstraints(_contentPanel, constraints);

    _content.setBackground(CONTENT_PANEL_BGCOLOR);
    // Scrollable content goes into a borderless scroll pane that shows each bar only when needed;
    // otherwise the content is added directly.
    if (_isScrollable) {
      JScrollPane pane = new JScrollPane(_content,
                                         JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED,
                                         JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED);
      pane.setBorder(BorderFactory.createEmptyBorder());
      _contentPanel.add(pane);
    } else {
      _contentPanel.add(_content);
    }
    this.add(_contentPanel);
  }
}
