package netapp.sumo.toolkit.gui.form.field;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JComboBox;

/**
 * A Field for choosing one of a list of items.
 * getComponent() is the JComboBox.
 */
public class ComboBoxField extends Field {

	private JComboBox _comboBox;

	/**
	 * Creates a new ComboBoxField.
	 * @param label The label
	 * @param items The items to choose from
	 * @param selected The item selected at first
	 */
	public ComboBoxField(String label, Object[] items, Object selected) {
		_comboBox = new JComboBox(items);
		_comboBox.setSelectedItem(selected);
		// Listeners hear of each selection made after construction.
		_comboBox.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				fireChanged();
			}
		});
		setLabel(label);
		setComponent(_comboBox);
	}

	/**
	 * Returns the selected item.
	 * @return the item
	 */
	public Object getSelectedItem() {
		return _comboBox.getSelectedItem();
	}
}
