package netapp.sumo.toolkit.gui.form.field;

import java.awt.Color;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.ButtonGroup;
import javax.swing.JComponent;
import javax.swing.JRadioButton;
import javax.swing.border.LineBorder;

/**
 * A class representing a field with a radio button.
 * @see ComponentFirstField
 */
public class RadioButtonField extends ComponentFirstField {
	
	JRadioButton _radioButton;
	
	/**
	 * Creates a new RadioButtonField with the given
	 * label, selected state, and ButtonGroup.
	 * @param label The label
	 * @param isSelected is selected
	 * @param group the ButtonGroup
	 */
	public RadioButtonField(String label, boolean isSelected, ButtonGroup group) {
		super();
		_radioButton = new JRadioButton() {
			public void processFocusEvent(FocusEvent evt) {
				super.processFocusEvent(evt);
				int id = evt.getID();
				// The label is looked up at event time, so the border follows whichever label is
				// current.
				JComponent l = RadioButtonField.this.getLabel();
				if (l != null) {
					if (id == FocusEvent.FOCUS_GAINED) {
						l.setBorder(new LineBorder(Color.black, 1));
					} else {
						l.setBorder(null);
					}
				}
			}
		};
		_radioButton.setOpaque(false);
		_radioButton.setSelected(isSelected);
		// group must not be null; it handles deselecting the other buttons.
		group.add(_radioButton);

		// Action events come from user clicks, not from setSelected.
		_radioButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				fireChanged();
			}
		});

		
		setLabel(label);
		setComponent(_radioButton);


		// So that when the user clicks on the label, it is as if she had clicked on the radio button
		JComponent l = getLabel();
		// Only the label present at construction gets this listener. A label set later does not
		// select the button.
		if (l != null) {
			l.addMouseListener(new MouseAdapter() {
				public void mouseClicked(MouseEvent evt) {
					// setSelected fires no action event, so the change is announced explicitly.
					_radioButton.setSelected(true);
					_radioButton.requestFocus();
					fireChanged();
				}
			});
		}

	}
	
	/**
	 * Sets the selected property of this Field.
	 * @param   b the state
	 */
	public void setSelected(boolean b) {
		// No change event is fired for programmatic selection.
		_radioButton.setSelected(b);
	}
	
	/**
	 * Returns the selected state of the Field.
	 * @return is selected
	 */
	public boolean isSelected() {
		return _radioButton.isSelected();
	}
	
	/**
	 * Sets the mnemonic of the selection character.
	 * @param mnemonic the char
	 */
	public void setMnemonic(int mnemonic) {
		_radioButton.setMnemonic(mnemonic);
	}
	
}
