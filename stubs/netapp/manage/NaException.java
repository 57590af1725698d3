/*
 * Stand-in for the outside management library's exception (netapp.manage), which can't be had
 * here. Only the members that this code base calls.
 */
package netapp.manage;

public class NaException extends Exception {
	public NaException(String message){
		super(message);
	}
}
