package netapp.sumo.toolkit.gui.form.field;

import java.awt.GridBagConstraints;

import javax.swing.JFrame;
import javax.swing.JTextField;

import netapp.sumo.toolkit.gui.LookAndFeel;

/**
 * The TextField class
 */
public class TextField extends TextComponentField {
	/**
	 * Creates a new TextField.
	 * @param label The label
	 * @param text The text
	 * @param columns number of columns in the Field
	 */
	public TextField(String label, String text, int columns) {
		// The order matters: setColumns casts the text component, so it must follow
		// setTextComponent.
		setLabel(label);
		setTextComponent(new JTextField(text), false);
		setColumns(columns);
		setText(text);
	}

	/**
	 * Creates a new <b>TextField</b>
	 */
	public TextField() {
		// A null label means no label is added, and 0 columns lets the field stretch horizontally.
		this(null, null, 0);
	}

	/**
	 * Sets the number of columns for this field.
	 * @param columns the number of columns
	 */
	public void setColumns(int columns) {
		// zero columns lets the field stretch horizontally
		if(columns == 0) {
			setComponentFill(GridBagConstraints.HORIZONTAL);
		} else {
			setComponentFill(GridBagConstraints.NONE);
		}
		JTextField tc = (JTextField)getTextComponent();
		tc.setColumns(columns);
		// Pinning the minimum size to the preferred size keeps the column width when space is
		// tight.
		tc.setMinimumSize(tc.getPreferredSize());
	}


	public static void main(String[] args) {
		LookAndFeel.setLookAndFeel();
		TextField f = new TextField("label", "Here is some text", 30);
		f.setLayout(Field.LAYOUT_LABEL_ON_TOP);
		JFrame frame = new JFrame();
		frame.getContentPane().add(f);
		frame.pack();
		frame.setVisible(true);
	}

}
