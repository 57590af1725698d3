package netapp.sumo.toolkit.gui.form.field;

import java.awt.GridBagConstraints;

import javax.swing.JPasswordField;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

/**
 * A Field for Passwords.
 */
public class PasswordField extends Field {
	private JPasswordField _passwordField;
	
	/**
	 * Creates a PasswordField with the given label, 
	 * text, and number of columns.
	 * @param label The label
	 * @param text The text
	 * @param columns number of columns in this field
	 */
	public PasswordField(String label, String text, int columns) {		
		// The implicit Field() constructor has run, so the component constraints that setColumns
		// needs already exist.
		_passwordField = new JPasswordField(text);
		// This must come after the password field is created, because setColumns uses it directly.
		setColumns(columns);		
		// Attribute-only changes are ignored. A setText that replaces text fires a remove and then
		// an insert, so listeners may get two events.
		_passwordField.getDocument().addDocumentListener(new DocumentListener() {
			public void changedUpdate(DocumentEvent e) {}
			public void insertUpdate(DocumentEvent e) {
				fireChanged();
			}
			public void removeUpdate(DocumentEvent e) {
				fireChanged();
			}
		});

		setLabel(label);
		setComponent(_passwordField);
	}
	
	/**
	 * Sets the number of columns
	 * for this field.
	 * @param columns number of columns
	 */
	public void setColumns(int columns) {
		// zero columns lets the field stretch horizontally
		if(columns == 0) {
			setComponentFill(GridBagConstraints.HORIZONTAL);
		} else {
			setComponentFill(GridBagConstraints.NONE);
		}
		_passwordField.setColumns(columns);
		// Pinning the minimum size to the preferred size keeps the set column width when space is
		// tight.
		_passwordField.setMinimumSize(_passwordField.getPreferredSize());
	}
	
	/**
	 * Sets the text.
	 * @param text The text
	 */
	public void setText(String text) {
		_passwordField.setText(text);
	}
	
	/**
	 * Returns the entered password.
	 * @return the password
	 */
	public char[] getPassword() {
		return _passwordField.getPassword();
	}
}
