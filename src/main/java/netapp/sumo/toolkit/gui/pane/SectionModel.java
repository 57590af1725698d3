package netapp.sumo.toolkit.gui.pane;

import java.awt.Dimension;
import java.awt.Point;
import java.beans.PropertyChangeListener;

import javax.swing.JComponent;
import javax.swing.event.SwingPropertyChangeSupport;

import netapp.sumo.toolkit.gui.ActionId;

/**
 * Model for a section in a DividedPane.  
 */
class SectionModel {
	
	/** Indicates whether this section should be visible. */
	private boolean _isVisible;

	/** The size of this section, in percentage, between 0 and 1. */
	private double _percentSize;

	/** The component that represents this section. */
	private JComponent _sectionComponent;

	/** Flag to indicate whether this section is in the pane vertically. */
	private boolean _isVertical;

	/** Flag to indicate whether this section fills in spare room. */
	private boolean _isFillSection;

	/** The location of this section when it is logically layed out. */
	private Point _logicalLocation;
	
	/** Contains a list of PropertyChangeListeners for this section. */
	private SwingPropertyChangeSupport _propertyChangeListeners;

	/** Id used for the toggle visible action. */
	private ActionId _visibleActionId;

	/** Name used for the toggle visible action. */
    private String _visibleActionName;
    
	/** Create a new section model for the given component. */
	SectionModel(JComponent sectionComponent, boolean isVertical) {
		_sectionComponent = sectionComponent;
        // Property change events report the section component as their source.
        _propertyChangeListeners = new SwingPropertyChangeSupport(_sectionComponent);
		_isVertical = isVertical;

		_isVisible = true;
		// -1 marks that no percent size has been set. Valid values are 0 to 1.
		_percentSize = -1;
		// Only y is used when vertical and only x when horizontal.
		_logicalLocation = new Point();
	}

	/**
	 * Add a PropertyChangeListener for the specified property.
	 */
	public void addPropertyChangeListener(String property, PropertyChangeListener listener) {
		_propertyChangeListeners.addPropertyChangeListener(property, listener);
	}
    
    /** Get the property change listeners of this section. */
    SwingPropertyChangeSupport getPropertyChangeListeners() {
        return _propertyChangeListeners;
    }

	/** 
	 * Set the action used for the toggle visible action on this section. 
	 */
	public void setVisibleActionId(ActionId actionId) {
		_visibleActionId = actionId;
	}
	
	/** Get the action used for the toggle visible action of this section. */
	public ActionId getVisibleActionId() {
		return _visibleActionId;
	}

	/** 
	 * Set the action name used for the toggle visible action on this section.
	 */
	public void setVisibleActionName(String actionName) {
		_visibleActionName = actionName;
	}

	/** Get the action name used for the toggle visible action of this section.*/
	public String getVisibleActionName() {
		return _visibleActionName;
	}

	/** Set the flag indicating whether this section should be visible or not. */
	void setVisible(boolean isVisible) {
		_isVisible = isVisible;
	}

	/** Return true if this section should be visible. */ 
	boolean isVisible() {
		return _isVisible;
	}

	/** 
	 * Set whether this section considers its orientation horizontal or vertical.
	 */
	void setVertical(boolean isVertical) {
		_isVertical = isVertical;
	}

	/** Return true if this section considers itself vertical. */
	boolean isVertical() {
		return _isVertical;
	}

	/**
	 * Set the virtual size of the section as a ratio of the space needed for all
	 * sections.  Valid percent sizes are between 0 and 1.  -1 means there is no percent 
	 * virtual size.
	 */
	void setPercentSize(double percentSize) {
		_percentSize = percentSize;
	}

	/** Get the percent virtual size of this section. */
	double getPercentSize() {
		return _percentSize;
	}

	/** Set the preferred size of this section. */
	void setPreferredSize(int size) {
		// Only the axis along the pane changes, and the cross-axis size is kept. Example,
		// vertical: 200x50 with size 80 becomes 200x80.
		Dimension newDim = new Dimension(_sectionComponent.getPreferredSize());
		if (_isVertical) {
			newDim.height = size;
		} else {
			newDim.width = size;
		}
		_sectionComponent.setPreferredSize(newDim);
	}

	/** Get the preferred size of the section. */
	int getPreferredSize() {
		Dimension size = getSectionComponent().getPreferredSize();
		return (_isVertical) ? size.height : size.width;
	}

	/** Get the minimum size of the section. */
	int getMinimumSize() {
		Dimension size = getSectionComponent().getMinimumSize();
		// Fractional minimum sizes are truncated toward zero.
		return (_isVertical) ? (int) size.getHeight() : (int) size.getWidth();
	}

	/* Return true if this section is the minimum size. */
	boolean isMinimumSize() {
		// Exact equality: one pixel above the minimum counts as not minimum.
		return getPreferredSize() == getMinimumSize();
	}

	/** Get the component of this section. */
	JComponent getSectionComponent() {
		return _sectionComponent;
	}

	/** Set the logical location of this section.  */
	void setLogicalLocation(int location) {
		// Only the current axis coordinate is written. After setVertical flips, the getter reads
		// the other coordinate, which may never have been set (0).
		if (_isVertical) {
			_logicalLocation.y = location;
		} else {
			_logicalLocation.x = location;
		}
	}

	/** Get the logical location of this section. */
	int getLogicalLocation() {
		return (_isVertical) ? _logicalLocation.y : _logicalLocation.x;
	}

	/** Set whether this section should fill empty space. */
	void setFillSection(boolean isFillSection) {
		_isFillSection = isFillSection;
	}

	/** Return true if this section should fill empty space. */
	boolean isFillSection() {
		return _isFillSection;
	}

} // end SectionModel
