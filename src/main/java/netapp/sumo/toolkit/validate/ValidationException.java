package netapp.sumo.toolkit.validate;

/**
 * Input or an action is not valid; the message tells the user what to correct.
 */
public class ValidationException
	extends Exception {
	public ValidationException(String message) {
		super(message);
	}
}
