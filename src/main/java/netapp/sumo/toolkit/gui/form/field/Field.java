package netapp.sumo.toolkit.gui.form.field;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.event.EventListenerList;

import netapp.sumo.toolkit.gui.LookAndFeel;

/**
 * The Field class represents a Component within
 * a GridBagLayout.
 */
public class Field extends JPanel {
	/** 
	 * A layout such that the label is justified to the left of the column, 
	 * and the field pushed all the way to the right.  
	 * The field takes up all the remaining available space.
	 */
	public static final int LAYOUT_PUSH_TO_OUTSIDE = 0;
	/**
	 * A layout such that the label is justified to the left of the column, 
	 * and the field is pushed all the way to the left, so that if there 
	 * is additional horizontal space available, it is on the right side 
	 * of the field. 
	 */
	public static final int LAYOUT_PUSH_LEFT = 1;
	/**
	 * A layout such that the label and the field are pushed to the
	 * center.
	 */
	public static final int LAYOUT_PUSH_TO_CENTER = 2;
	/**
	 * A layout such that the label is placed above the field.
	 */
	public static final int LAYOUT_LABEL_ON_TOP = 3;
	/**
	 * A layout such that the label is placed to the right of the field.
	 */
	public static final int LAYOUT_LABEL_ON_RIGHT = 4;
	
	private String _fieldSep;
	private JComponent _fieldLabel;
	private GridBagConstraints _fieldLabelConstraints;
	private JComponent _fieldComp;
	private GridBagConstraints _fieldCompConstraints;
	private EventListenerList _changeListeners = new EventListenerList();
	private GridBagLayout _gridBag = new GridBagLayout();
	/**
	 * This one Insets object is shared by reference by most constraints built in setLayout(int),
	 * so changing its fields later affects every layout that used it.
	 */
	private Insets _defaultInsets = new Insets(3, 0, 3, 2);

	
	/**
	 * Creates a new Field
	 */
	public Field() {
		// setLayout(LayoutManager) must come before setLayout(int). The int overload calls
		// setComponentFill, which needs the component constraints that setLayout(int) creates, so
		// this order also makes the component constraints non-null for every later call.
		super();
		setOpaque(false);
		setLayout(_gridBag);
		setLayout(LAYOUT_PUSH_TO_OUTSIDE);
		// The separator is read only when setLabel(String) builds a label, so it must be set
		// before any label is added.
		setLabelSeparator(":");
	}
	
	/**
	 * Creates a new Field.
	 * @param label The label for the field
	 * @param comp The Component the label is applied to
	 */
	public Field(String label, JComponent comp) {
		this();
		setLabel(label);
		setComponent(comp);
	}
	
	/**
	 * Sets the layout of the Container.
	 * @param layout The layout code. One of
	 * <pre>
	 * LAYOUT_PUSH_TO_OUTSIDE
	 * LAYOUT_PUSH_LEFT
	 * LAYOUT_PUSH_TO_CENTER
	 * LAYOUT_LABEL_ON_TOP
	 * LAYOUT_LABEL_ON_RIGHT
	 * </pre>
	 */
	public void setLayout(int layout) {
		// The current fill survives a layout change. On the first call there are no constraints
		// yet, so fill starts as NONE.
		int fill = GridBagConstraints.NONE;
		if (_fieldCompConstraints != null) {
			fill = _fieldCompConstraints.fill;
		}
		
		// An unknown layout code leaves both constraints as they were; only the fill is reapplied.
		switch(layout) {
		case LAYOUT_PUSH_TO_OUTSIDE : 
			GridBagConstraints c = new GridBagConstraints();
			c.gridx = 0;
			c.gridy = 0;
			c.anchor = GridBagConstraints.WEST;
			c.insets = _defaultInsets;
			setLabelConstraints(c);
	
			c = new GridBagConstraints();
			c.gridx = 1;
			c.gridy = 0;
			// With weightx 1.0 the component's column takes all extra width, and the EAST anchor
			// pins the component to the right edge of that column.
			c.weightx = 1.0;
			c.anchor = GridBagConstraints.EAST;
			c.insets = _defaultInsets;
			setComponentConstraints(c);
			break;
		
		case LAYOUT_PUSH_LEFT : 
			c = new GridBagConstraints();
			c.gridx = 0;
			c.gridy = 0;
			c.anchor = GridBagConstraints.WEST;
			c.insets = _defaultInsets;
			setLabelConstraints(c);
	
			c = new GridBagConstraints();
			c.gridx = 1;
			c.gridy = 0;
			c.anchor = GridBagConstraints.WEST;
			c.weightx = 1.0;
			// A left inset of 6 instead of 0 keeps the component from touching the label, since
			// both hug the left side.
			c.insets = new Insets(_defaultInsets.top, 6, _defaultInsets.bottom, _defaultInsets.right);
			setComponentConstraints(c);
			break;
	
		case LAYOUT_PUSH_TO_CENTER:
			c = new GridBagConstraints();
			c.gridx = 0;
			c.gridy = 0;
			// The label is anchored EAST and the component WEST, so the two meet at the shared
			// column boundary.
			c.anchor = GridBagConstraints.EAST;
			c.insets = _defaultInsets;
			setLabelConstraints(c);
	
			c = new GridBagConstraints();
			c.gridx = 1;
			c.gridy = 0;
			c.anchor = GridBagConstraints.WEST;
			c.weightx = 1.0;
			c.insets = _defaultInsets;
			setComponentConstraints(c);
			break;
	
		case LAYOUT_LABEL_ON_TOP:
			c = new GridBagConstraints();
			c.gridx = 0;
			c.gridy = 0;
			c.anchor = GridBagConstraints.WEST;
			c.insets = _defaultInsets;
			setLabelConstraints(c);
	
			// Same column, one row down, so the label sits above the component.
			c = new GridBagConstraints();
			c.gridx = 0;
			c.gridy = 1;
			c.anchor = GridBagConstraints.WEST;
			c.weightx = 1.0;
			c.insets = _defaultInsets;
			setComponentConstraints(c);
			break;
	
		case LAYOUT_LABEL_ON_RIGHT:
			c = new GridBagConstraints();
			c.gridx = 0;
			c.gridy = 0;
			c.anchor = GridBagConstraints.WEST;
			c.insets = _defaultInsets;
			// The roles are swapped here: the component takes column 0 and the label takes the
			// stretching column 1.
			setComponentConstraints(c);
	
			c = new GridBagConstraints();
			c.gridx = 1;
			c.gridy = 0;
			c.anchor = GridBagConstraints.WEST;
			c.weightx = 1.0;
			c.insets = _defaultInsets;
			setLabelConstraints(c);
			break;
	
		}
		// Reapplies the saved fill to the new component constraints and registers them with the
		// layout.
		setComponentFill(fill);
	}
	
	/**
	 * Sets the fill style for the Field's component.
	 * @param fill The fill style
	 */
	public void setComponentFill(int fill) {
		// This requires setLayout(int) to have run first. GridBagLayout keeps its own copy of
		// constraints, so the change counts only because it is passed back to
		// setComponentConstraints.
		_fieldCompConstraints.fill = fill;
		setComponentConstraints(_fieldCompConstraints);
	}
	
	
	protected GridBagLayout getGridBagLayout() {
		return _gridBag;
	}

	/**
	 * Add a ChangeListener for the Field.
	 * @param listener chagne listener
	 */
	public void addChangeListener(ChangeListener listener) {
		_changeListeners.add(ChangeListener.class, listener);
	}
	
	/**
	 * Removes a ChangeListener from the Field's list of 
	 * registered ChangeListener.
	 * @param listener the listener
	 */
	public void removeChangeListener(ChangeListener listener) {
		_changeListeners.remove(ChangeListener.class, listener);
	}
	
	/**
	 * Fires an even to all of the Field's registered 
	 * ChangeListeners
	 */
	protected void fireChanged() {
		ChangeEvent evt = new ChangeEvent(this);
		Object[] listeners = _changeListeners.getListenerList();
		// The listener list holds (class, listener) pairs, so the loop steps by 2 from the end.
		// The most recently added listener is notified first.
		for (int i=listeners.length-2; i>=0; i-=2) {
			if(listeners[i] == ChangeListener.class) {
				((ChangeListener)listeners[i+1]).stateChanged(evt);
			}
		}
	}
	
	/**
	 * Sets the String label of the Field.
	 * @param l the new label
	 */
	public void setLabel(String l) {
		// Any existing label is removed first. A null or empty string leaves the Field with no
		// label.
		if (_fieldLabel != null) {
			remove(_fieldLabel);
			_fieldLabel = null;
		}
		if (l != null && l.length() > 0) {
			// The separator is appended now. Changing it later does not alter a label that already
			// exists.
			_fieldLabel = new JLabel(l+_fieldSep);
			_gridBag.setConstraints(_fieldLabel, _fieldLabelConstraints);
			add(_fieldLabel);
		}
	}
	
	/**
	 * Sets the JComponent label of the Field.
	 * @param l The label
	 */
	public void setLabel(JComponent l) {
		if (_fieldLabel != null) {
			remove(_fieldLabel);
			_fieldLabel = null;
		}
		// A component label is used as given, with no separator appended.
		if (l != null) {
			_fieldLabel = l;
			_gridBag.setConstraints(_fieldLabel, _fieldLabelConstraints);
			add(_fieldLabel);
		}
	}
	
	/**
	 * Returns the label of the Field.
	 * @return the label
	 */
	public JComponent getLabel() {
		return _fieldLabel;
	}
	
	/**
	 * Sets the enabled state of the Field's
	 * Component.
	 * @param enabled is enabled
	 */
	public void setEnabled(boolean enabled) {
		// This needs setComponent to have run. Only the inner component changes state; the label
		// and the panel do not.
		_fieldComp.setEnabled(enabled);
	}
	
	/**
	 * Sets the GridBagConstraints to
	 * use for the label.
	 * @param c the constraints
	 */
	public void setLabelConstraints(GridBagConstraints c) {
		// GridBagLayout copies constraints when set, so later edits to c take effect only after
		// this is called again.
		_fieldLabelConstraints = c;
		if(_fieldLabel != null) {
			_gridBag.setConstraints(_fieldLabel, _fieldLabelConstraints);
		}
	}
	
	/**
	 * Returns the GridBagConstraints
	 * for the label.
	 * @return the constraints
	 */
	public GridBagConstraints getLabelConstraints() {
		return _fieldLabelConstraints;
	}
	
	/**
	 * The separator String between the label and field.
	 * @param sep the separator String
	 */
	public void setLabelSeparator(String sep) {
		_fieldSep = sep;
	}
	

	/**
	 * Sets the Component of the Field.
	 * @param c the Component
	 */
	public void setComponent(JComponent c) {
		if (_fieldComp != null) {
			remove(_fieldComp);
		}
		_fieldComp = c;
		// The component's current preferred size is fixed as both its minimum and preferred size.
		// c must not be null.
		setComponentPreferredSize(_fieldComp.getPreferredSize());
		_gridBag.setConstraints(_fieldComp, _fieldCompConstraints);
		add(_fieldComp);
	}
	
	/**
	 * Returns the Component of the Field.
	 * @return the component
	 */
	public JComponent getComponent() {
		return _fieldComp;
	}
	
	/**
	 * Sets the Component's preferred size in the View.
	 * @param d the preferred size
	 */
	public void setComponentPreferredSize(Dimension d) {
		// Making the minimum equal the preferred size stops GridBagLayout from shrinking the
		// component when space is short.
		_fieldComp.setMinimumSize(d);
		_fieldComp.setPreferredSize(d);
	}
	
	/**
	 * constraints for the Component.
	 * @param c the constraints
	 */
	public void setComponentConstraints(GridBagConstraints c) {
		_fieldCompConstraints = c;
		if(_fieldComp != null) {
			_gridBag.setConstraints(_fieldComp, _fieldCompConstraints);
		}
	}
	
	/**
	 * Returns the constraints 
	 * for the Component.
	 * @return the constraints
	 */
	public GridBagConstraints getComponentConstraints() {
		return _fieldCompConstraints;
	}
	
	public static void main(String[] args) {
		LookAndFeel.setLookAndFeel();
		Field f = new Field();
		f.setLabel("Field A");
		f.setComponent(new JTextField(10));
		JFrame frame = new JFrame();
		frame.getContentPane().add(f);
		frame.pack();
		frame.setVisible(true);
	}
}
