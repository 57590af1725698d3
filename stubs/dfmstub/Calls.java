/*
 * Part of the DFM stand-in server (not the real DFM management server, which can't be had here):
 * one group of the API calls that it answers from its state.
 */
package dfmstub;

import netapp.manage.NaElement;

public interface Calls {
	/**
	 * The reply to a single call: a "results" element holding the output (the server sets its
	 * status), or null when the API is not one of this group's.
	 */
	NaElement answer(String api, NaElement in, Stand stand) throws StubFailure;

	/**
	 * For an iterator family (the API name less "-iter-start"): the container element, named as
	 * the client reads it, holding copies of the records that the start call's filters select;
	 * null when the family is not one of this group's.
	 */
	NaElement list(String family, NaElement in, Stand stand) throws StubFailure;
}
