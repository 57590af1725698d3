/*
 * Shows one status message in a single-cell panel framed by a sunken border; callers replace the
 * text through setStatusText.
 */
package netapp.sumo.toolkit.gui;

import java.awt.GridLayout;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.border.CompoundBorder;

import netapp.sumo.toolkit.gui.border.LoweredBorder;

/**
 * A Status bar.
 */
public class SStatusBar extends JPanel {
	
	///////////////////////////////////////
	// attribute
	///////////////////////////////////////
	
	JLabel _messageComponent;
	
	///////////////////////////////////////
	// constructor
	///////////////////////////////////////
	
	/** Constructor */
  public SStatusBar() {
    super();
    
    setLayout(new GridLayout(1,1));
    
    // The outer empty border leaves 3 pixels outside the lowered border on the left, bottom and
    // right, with none at the top.
    CompoundBorder cb = new CompoundBorder(
        BorderFactory.createEmptyBorder(0, 3, 3, 3),
        new LoweredBorder(2, 5, 2, 0));
    setBorder(cb);
    
    // A single space gives the label a text height, so the bar keeps its height before any message
    // is set.
    _messageComponent = new JLabel(" ");
    add(_messageComponent, "0,0");
  }
  
  ///////////////////////////////////////
  // public methods
  ///////////////////////////////////////
  
  /**
   * Display the specified text as the status message.
   * @param txt The status message.
   */
  public void setStatusText(String txt) {
    _messageComponent.setText(txt);
  }

}
