/*
 * Part of the DFM stand-in server (not the real DFM management server, which can't be had here):
 * events, their details, acknowledging and deleting them.
 */
package dfmstub;

import java.util.Iterator;
import java.util.Vector;

import netapp.manage.NaElement;

public class EventCalls implements Calls {
	// container of the data root
	static final String EVENTS = "events";

	public NaElement answer(String api, NaElement in, Stand stand) throws StubFailure {
		NaElement results = Stand.results();
		if (api.equals("event-details")) {
			NaElement event = event(stand, in);
			NaElement attribute = new NaElement("event-attribute");
			attribute.childAddString("eventCondition", event.childGetString("event-condition"));
			attribute.childAddString("eventDescription", event.childGetString("event-description"));
			NaElement info = new NaElement("event-detail-info");
			info.childAdd(Stand.wrap("attributes", attribute));
			results.childAdd(Stand.wrap("event-detail", info));
		} else if (api.equals("event-delete")) {
			NaElement event = event(stand, in);
			Stand.set(event, "is-deleted", "true");
			Stand.set(event, "event-deleted-user", stand.getLogin());
		} else if (api.equals("event-acknowledge")) {
			NaElement event = event(stand, in);
			Stand.set(event, "event-acknowleged", stand.now());
			Stand.set(event, "event-acknowledged-user", stand.getLogin());
		} else {
			return null;
		}
		return results;
	}

	/**
	 * The events that the filters select. The type filter is a prefix of the event name (empty:
	 * all); deleted events only with is-history.
	 */
	public NaElement list(String family, NaElement in, Stand stand) throws StubFailure {
		if (!family.equals("event-list"))
			return null;
		String id = in.childGetString("event-id");
		String source = in.childGetString("event-source-id");
		String type = Stand.text(in, "event-type-filter-list/event-filter");
		boolean liveOnly = "false".equals(in.childGetString("is-deleted")) && !Stand.isTrue(in, "is-history");
		String acknowledged = in.childGetString("is-acknowledged");
		NaElement severities = in.childGet("event-severities");
		long start = time(Stand.text(in, "time-range/start-time"), Long.MIN_VALUE);
		long end = time(Stand.text(in, "time-range/end-time"), Long.MAX_VALUE);

		Vector events = new Vector();
		for (Iterator i = stand.records(EVENTS).childrenGet().iterator(); i.hasNext();) {
			NaElement event = (NaElement) i.next();
			long time = time(event.childGetString("event-time"), 0);
			if ((id != null && !id.equals(event.childGetString("event-id")))
					|| (source != null && !source.equals(event.childGetString("event-source-id")))
					|| (!Stand.blank(type) && !event.childGetString("event-name").toLowerCase().startsWith(type.trim().toLowerCase()))
					|| (liveOnly && "true".equals(event.childGetString("is-deleted")))
					|| (acknowledged != null && acknowledged.equals("true") == "0".equals(event.childGetString("event-acknowleged")))
					|| (severities != null && !hasSeverity(severities, event.childGetString("event-severity")))
					|| time < start || time > end)
				continue;
			events.add(event);
		}
		return Stand.container("events", events);
	}

	private static boolean hasSeverity(NaElement severities, String severity) {
		for (Iterator i = severities.childrenGet().iterator(); i.hasNext();) {
			if (((NaElement) i.next()).getContent().equalsIgnoreCase(severity))
				return true;
		}
		return false;
	}

	private static long time(String seconds, long otherwise) throws StubFailure {
		if (seconds == null)
			return otherwise;
		try {
			return Long.parseLong(seconds.trim());
		} catch (NumberFormatException e) {
			throw new StubFailure("Not a time in seconds: '" + seconds + "'.");
		}
	}

	private static NaElement event(Stand stand, NaElement in) throws StubFailure {
		String id = Stand.required(in, "event-id");
		NaElement event = Stand.find(stand.records(EVENTS), id, new String[] { "event-id" });
		if (event == null)
			throw new StubFailure("There is no event with id '" + id + "'.");
		return event;
	}
}
