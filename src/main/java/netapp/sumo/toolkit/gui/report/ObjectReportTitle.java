/*
 * Title strip of drop-down buttons for an object and a report, laid out left to right on the
 * edge-shadow background with white text. The constructor decides from the two nodes which buttons
 * appear. Each button opens the list component passed in for it.
 */
package netapp.sumo.toolkit.gui.report;

import java.awt.Color;
import java.awt.Component;
import java.awt.FlowLayout;
import java.awt.Font;

import javax.swing.JPanel;
import javax.swing.SwingConstants;

import netapp.sumo.toolkit.gui.LookAndFeel;
import netapp.sumo.toolkit.gui.SDropDownButton;
import netapp.sumo.toolkit.gui.node.PresentationNode;

public class ObjectReportTitle extends JPanel {

  public ObjectReportTitle(PresentationNode objectNode, PresentationNode reportNode) {
    // No list components are supplied, so both buttons get null as their drop-down content.
    this(objectNode, null, reportNode, null);
  }
  
  public ObjectReportTitle(PresentationNode objectNode, Component objectListComponent,
                           PresentationNode reportNode, Component reportListComponent) {
    
    FlowLayout layout = new FlowLayout(FlowLayout.LEFT);
    setLayout(layout);
    setBackground(LookAndFeel.getEdgeShadowColor());
    
    // Three cases. An object node with no name shows only the report button. The same node passed
    // as both object and report shows only the object button. Otherwise the object button comes
    // first and the report button follows it.
    if (objectNode.getName() == null) {
      add(getReportListButton(reportNode, reportListComponent));
    } else if (objectNode == reportNode) {    
      add(getObjectListButton(objectNode, objectListComponent));
    } else {        
      add(getObjectListButton(objectNode, objectListComponent));
      add(getReportListButton(reportNode, reportListComponent));
    }
  }

  private SDropDownButton getObjectListButton(PresentationNode objectNode, Component objectListComp) {
    SDropDownButton dropButton = new SDropDownButton(objectListComp, objectNode.getSmallIcon(), SwingConstants.LEFT);
    // Only the object button gets the bold 11 point font; the report button keeps its default
    // font.
    dropButton.setFont(new Font("Arial", Font.BOLD, 11));
    dropButton.setText(objectNode.getName());
    
    dropButton.setForeground(Color.white);
    return dropButton;
  }

  private SDropDownButton getReportListButton(PresentationNode reportNode, Component reportListComp) {
    SDropDownButton dropButton = new SDropDownButton(reportListComp, reportNode.getSmallIcon(), SwingConstants.LEFT);
    dropButton.setText(reportNode.getName());
    dropButton.setForeground(Color.white);
    return dropButton;
  }
  
  
  
}
