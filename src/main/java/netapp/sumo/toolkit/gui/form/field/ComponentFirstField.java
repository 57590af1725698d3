package netapp.sumo.toolkit.gui.form.field;

/**
 * A Field whose component comes first, with the label on
 * its right, as for check boxes and radio buttons.
 */
public class ComponentFirstField extends Field {

	public ComponentFirstField() {
		super();
		setLayout(LAYOUT_LABEL_ON_RIGHT);
	}
}
