package netapp.sumo.toolkit.gui.form.field;

import java.awt.GridBagConstraints;

import javax.swing.JFrame;
import javax.swing.JTextArea;

import netapp.sumo.toolkit.gui.LookAndFeel;

/**
 * A text area field.
 */
public class TextAreaField extends TextComponentField {
	/**
	 * Creates a new <b>TextAreaField</b>
	 * @param label Label of the Field
	 * @param text Default text
	 * @param rows The number of rows in the text area
	 * @param columns The number of columns in the text area.
	 */
	public TextAreaField(String label, String text, int rows, int columns) {
		setLabel(label);
		// With scrollable true the Field's component is a JScrollPane, and its size is pinned from
		// the text area's size at this point.
		setTextComponent(new JTextArea(rows, columns), true);
		// This must follow setTextComponent, because setColumns casts the stored text component.
		setColumns(columns);
		setText(text);
	}

	/**
	 * Sets the number of columns for this field.
	 * @param columns the number of columns
	 */
	public void setColumns(int columns) {
		JTextArea ta = (JTextArea)getTextComponent();
		// zero columns lets the field stretch horizontally
		if(columns == 0) {
			setComponentFill(GridBagConstraints.HORIZONTAL);
		} else {
			setComponentFill(GridBagConstraints.NONE);
		}
		ta.setColumns(columns);
		// Only the inner text area gets the new minimum size; the scroll pane keeps the size fixed
		// in setComponent.
		ta.setMinimumSize(ta.getPreferredSize());
	}

	public static void main(String[] args) {
		LookAndFeel.setLookAndFeel();
		TextAreaField f = new TextAreaField("label", "Here is some text", 10, 50);
		f.setLayout(Field.LAYOUT_LABEL_ON_TOP);
		JFrame frame = new JFrame();
		frame.getContentPane().add(f);
		frame.pack();
		frame.setVisible(true);
	}
	
}
