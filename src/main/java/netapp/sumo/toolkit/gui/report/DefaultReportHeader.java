/*
 * Header panel for a report view, with a title row stacked above a toolbar row in a one-column
 * TableLayout. Each row holds a LeftRightPanel that is created and added only on first use, so the
 * setters can be called in any order and a row that is never set stays absent. Choosing a
 * different report in the combo box becomes a ShowEvent that carries that report, fired through
 * the panel's component-event mechanism.
 */
package netapp.sumo.toolkit.gui.report;

import info.clearthought.layout.TableLayout;

import java.awt.Component;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

import netapp.sumo.toolkit.gui.LookAndFeel;
import netapp.sumo.toolkit.gui.SPanel;
import netapp.sumo.toolkit.gui.event.ShowEvent;
import netapp.sumo.toolkit.gui.form.field.ComboBoxField;
import netapp.sumo.toolkit.gui.node.PresentationNode;
import netapp.sumo.toolkit.gui.node.ReportNode;

public class DefaultReportHeader extends SPanel {

  private LeftRightPanel _titlePanel;
  private LeftRightPanel _toolBarPanel;

  public DefaultReportHeader() {
    double[][] overAllSize = {
      {TableLayout.FILL},    //columns
      {TableLayout.PREFERRED, TableLayout.PREFERRED}  //rows
    };

    // Two preferred-height rows: row 0 holds the title panel and row 1 the toolbar panel.
    setLayout(new TableLayout(overAllSize));
  }
    
  public void setTitle(String title) {
    JLabel titleLabel = new JLabel(title);
    titleLabel.setOpaque(false);
    // A new label is built on every call, and setLeftComponent removes the previous title label,
    // so repeated calls replace the title rather than add to it.
    createTitlePanel();
    _titlePanel.setLeftComponent(titleLabel);
  }

  public void setTitle(PresentationNode node) {
    JLabel titleLabel = new JLabel(node.getName());
    titleLabel.setIcon(node.getSmallIcon());
    titleLabel.setOpaque(false);
    createTitlePanel();
    _titlePanel.setLeftComponent(titleLabel);
  }
  
  public void setReportComboBox(ReportNode[] reports, ReportNode selectedReport) {
    final ComboBoxField comboBox = new ComboBoxField("View ", reports, selectedReport);
    // The listener reads the combo's current item when the event arrives, so it always reports the
    // latest selection. The cast to ReportNode relies on the combo holding only the reports array.
    comboBox.addChangeListener(new ChangeListener() { 
      public void stateChanged(ChangeEvent e) {
        ReportNode reportNode = (ReportNode) comboBox.getSelectedItem();
        ShowEvent event = new ShowEvent();
        event.setObject(reportNode.getReport());
        DefaultReportHeader.this.fireSumoComponentEvent(event);
      }
    });
    createToolBarPanel();
    // The combo box takes the toolbar's left slot, so a later setLeftToolBarComp call replaces it.
    _toolBarPanel.setLeftComponent(comboBox);
  }
  
  private void createTitlePanel() {
    if (_titlePanel == null) {
      _titlePanel = new LeftRightPanel();
      _titlePanel.setBorder(BorderFactory.createEmptyBorder(1, 3, 1, 1));
      _titlePanel.setBackground(LookAndFeel.getEdgeShadowColor());
      
      // The constraint "0,0" places the panel in column 0, row 0.
      add(_titlePanel, "0,0");
    }
  }

  public void setLeftToolBarComp(Component comp) {
    createToolBarPanel();
    _toolBarPanel.setLeftComponent(comp);
  }
  
  public void setRightToolBarComp(Component comp) {
    createToolBarPanel();
    _toolBarPanel.setRightComponent(comp);    
  }
  
  private void createToolBarPanel() {
    if (_toolBarPanel == null) {
      _toolBarPanel = new LeftRightPanel();
      add(_toolBarPanel, "0,1");
    }
  }
  
}
