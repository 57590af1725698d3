package netapp.sumo.toolkit.validate;

/**
 * Input or an action is not valid and the user was already told: callers stay silent.
 */
public class ValidationHandledException
	extends ValidationException {
	public ValidationHandledException(String message) {
		super(message);
	}
}
