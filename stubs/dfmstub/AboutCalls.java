/*
 * Part of the DFM stand-in server (not the real DFM management server, which can't be had here):
 * the server's own details and licensed features, from the data file's "about" element.
 */
package dfmstub;

import java.util.Iterator;

import netapp.manage.NaElement;

public class AboutCalls implements Calls {
	public NaElement answer(String api, NaElement in, Stand stand) throws StubFailure {
		if (!api.equals("dfm-about"))
			return null;
		NaElement results = Stand.results();
		for (Iterator i = stand.records("about").childrenGet().iterator(); i.hasNext();)
			results.childAdd(Stand.copy((NaElement) i.next()));
		Stand.set(results, "system-time", stand.now());
		Stand.child(results, "licensed-features");
		return results;
	}

	public NaElement list(String family, NaElement in, Stand stand) {
		return null;
	}
}
