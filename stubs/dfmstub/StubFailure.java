/*
 * Part of the DFM stand-in server: a call that fails; the reply is "failed" with this reason.
 */
package dfmstub;

public class StubFailure extends Exception {
	public StubFailure(String reason){
		super(reason);
	}
}
