package netapp.sumo.toolkit.gui.form.field;

import javax.swing.JSpinner;
import javax.swing.SpinnerModel;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * A Field holding a JSpinner.
 */
public class SpinnerField extends Field {

	private JSpinner _spinner;

	/**
	 * Creates a new SpinnerField.
	 * @param label The label
	 * @param model The spinner's model
	 */
	public SpinnerField(String label, SpinnerModel model) {
		_spinner = new JSpinner(model);
		_spinner.addChangeListener(new ChangeListener() {
			public void stateChanged(ChangeEvent e) {
				fireChanged();
			}
		});
		setLabel(label);
		setComponent(_spinner);
	}

	/**
	 * Returns the spinner's model.
	 * @return the model
	 */
	public SpinnerModel getModel() {
		return _spinner.getModel();
	}

	/**
	 * Returns the current value as text, e.g. "15".
	 * @return the value
	 */
	public String getValue() {
		return _spinner.getValue().toString();
	}
}
