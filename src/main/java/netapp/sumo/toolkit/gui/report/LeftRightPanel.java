/*
 * Holds at most one component at each end of a single row. The left component sits at its
 * preferred width, then comes a 10 pixel gap, then a filling column whose content is pushed to the
 * right edge. Each setter removes the component it added before adding the new one.
 */
package netapp.sumo.toolkit.gui.report;

import info.clearthought.layout.TableLayout;

import java.awt.Component;

import netapp.sumo.toolkit.gui.SPanel;

public class LeftRightPanel extends SPanel {
  private Component _leftComponent;
  private Component _rightComponent;
  
  public LeftRightPanel() {
    double[][] size = {{TableLayout.PREFERRED, 10, TableLayout.FILL}, {TableLayout.PREFERRED}};
    setLayout(new TableLayout(size));
  }
  
  public void setLeftComponent(Component comp) {
    if (_leftComponent != null) {
      remove(_leftComponent);
    }
    _leftComponent = comp;
    // "l,f" aligns the component to the left and fills the row's height; the right slot below uses
    // "r,f" to align it right.
    add(_leftComponent, "0,0,l,f");
  }  
  
  public void setRightComponent(Component comp) {
    if (_rightComponent != null) {
      remove(_rightComponent);
    }
    _rightComponent = comp;
    add(_rightComponent, "2,0,r,f");
  }
}
