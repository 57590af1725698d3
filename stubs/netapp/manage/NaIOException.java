/*
 * Stand-in for the outside management library's I/O failure (netapp.manage): the server could
 * not be reached or the exchange broke off.
 */
package netapp.manage;

public class NaIOException extends NaException {
	public NaIOException(String message){
		super(message);
	}
}
