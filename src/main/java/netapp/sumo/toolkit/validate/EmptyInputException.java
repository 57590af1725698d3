/*
 * Validation failure for a named input left empty, quoting that name in the message.
 */
package netapp.sumo.toolkit.validate;

public class EmptyInputException
	extends ValidationException {
	public EmptyInputException(String name) {
		super("You must enter a value for '" + name + "'.");
	}
}
