/*
 * Puts the inherited divided pane inside a titled panel and keeps the title's horizontal position
 * lined up with the page holder's section as that section moves.
 */
package netapp.sumo.toolkit.gui.viewer;

import java.awt.Component;
import java.awt.Point;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import netapp.sumo.toolkit.gui.report.TitledPanel;

public class TitledViewerPanel extends ViewerPanel
{
	public TitledViewerPanel() {
		super();

		// The divided pane is removed first so it can be placed inside the titled panel, which
		// then takes its place.
		remove(dividedPane);
		_titledPanel = new TitledPanel(4);
		_titledPanel.setContents(dividedPane);
		
		dividedPane.addSectionLocationListener(pageHolder, new PropertyChangeListener() {
			public void propertyChange(PropertyChangeEvent evt) {
				Point p = (Point)evt.getNewValue();
				
				_titledPanel.setTitleLocation(p.x);
			}
		});
		add(_titledPanel, "0,0");
	}
	
	public void setTitle(Component title) {
		_titledPanel.setTitle(title);
	}

	private TitledPanel _titledPanel;
}
