/*
 * Part of the DFM stand-in server (not the real DFM management server, which can't be had here):
 * the SRM paths that agents walk, and their schedules. A walk only changes the recorded state:
 * started at its start, completed at its stop.
 */
package dfmstub;

import java.util.Iterator;
import java.util.Vector;

import netapp.manage.NaElement;

public class SrmCalls implements Calls {
	// containers of the data root
	static final String PATHS = "srm-paths";
	static final String SCHEDULES = "srm-schedules";

	private static final String[] SCHEDULE_KEYS = { "schedule-id", "schedule-name" };

	public NaElement answer(String api, NaElement in, Stand stand) throws StubFailure {
		if (api.equals("report-srm-path-add")) {
			NaElement target = target(stand, Stand.required(in, "target-path-or-id"));
			String schedule = Stand.get(stand.records(SCHEDULES), Stand.required(in, "srm-schedule-name-or-id"), SCHEDULE_KEYS,
					"SRM schedule").childGetString("schedule-name");
			String agent = HostCalls.agent(stand, Stand.required(in, "srm-agent-name-or-ip-or-id")).childGetString("agent-name");
			if (Stand.find(stand.records(PATHS), target.childGetString("target-id"), new String[] { "target-id" }) != null)
				throw new StubFailure("There is already an SRM path for " + target.childGetString("target-path") + ".");
			NaElement path = new NaElement("report-srm-path-info");
			path.childAddString("target-id", target.childGetString("target-id"));
			path.childAddString("target-path", target.childGetString("target-path"));
			path.childAddString("srm-path-id", stand.nextId());
			path.childAddString("srm-agent-name", agent);
			path.childAddString("schedule-name", schedule);
			path.childAddString("last-walk-started", "0");
			path.childAddString("last-walk-finished", "0");
			path.childAddString("last-walk-duration", "0");
			path.childAddString("walk-status", "unknown");
			stand.records(PATHS).childAdd(path);
		} else if (api.equals("report-srm-path-delete")) {
			stand.records(PATHS).childrenGet().remove(path(stand, in));
		} else if (api.equals("report-srm-path-modify")) {
			NaElement path = path(stand, in);
			Stand.set(path, "schedule-name", Stand.get(stand.records(SCHEDULES), Stand.required(in, "srm-schedule-name-or-id"),
					SCHEDULE_KEYS, "SRM schedule").childGetString("schedule-name"));
		} else if (api.equals("report-srm-walk-start")) {
			NaElement path = walked(stand, in);
			if ("started".equals(path.childGetString("walk-status")))
				throw new StubFailure("A walk of " + path.childGetString("target-path") + " is already running.");
			Stand.set(path, "walk-status", "started");
			Stand.set(path, "last-walk-started", stand.now());
		} else if (api.equals("report-srm-walk-stop")) {
			NaElement path = walked(stand, in);
			if (!"started".equals(path.childGetString("walk-status")))
				throw new StubFailure("No walk of " + path.childGetString("target-path") + " is running.");
			String now = stand.now();
			Stand.set(path, "walk-status", "completed");
			Stand.set(path, "last-walk-finished", now);
			Stand.set(path, "last-walk-duration",
					Long.toString(Long.parseLong(now) - Long.parseLong(path.childGetString("last-walk-started"))));
		} else {
			return null;
		}
		return Stand.results();
	}

	public NaElement list(String family, NaElement in, Stand stand) throws StubFailure {
		if (family.equals("report-srm-schedule-list"))
			return Stand.container("srm-schedule-list", stand.records(SCHEDULES).childrenGet());
		if (!family.equals("report-srm-path-list"))
			return null;
		String agent = in.childGetString("srm-agent-name-or-ip-or-id");
		String agentName = Stand.blank(agent) ? null : HostCalls.agent(stand, agent).childGetString("agent-name");
		String target = in.childGetString("target-path-or-id");
		Vector paths = new Vector();
		for (Iterator i = stand.records(PATHS).childrenGet().iterator(); i.hasNext();) {
			NaElement path = (NaElement) i.next();
			if ((agentName == null || agentName.equalsIgnoreCase(path.childGetString("srm-agent-name")))
					&& (Stand.blank(target) || Stand.matches(path, target, new String[] { "target-id", "target-path" })))
				paths.add(path);
		}
		return Stand.container("srm-path-list", paths);
	}

	private static NaElement path(Stand stand, NaElement in) throws StubFailure {
		return Stand.get(stand.records(PATHS), Stand.required(in, "target-path-or-id"), new String[] { "target-id", "target-path" },
				"SRM path");
	}

	/**
	 * The path, walked by the agent named.
	 */
	private static NaElement walked(Stand stand, NaElement in) throws StubFailure {
		NaElement path = path(stand, in);
		String agent = HostCalls.agent(stand, Stand.required(in, "srm-agent-name-or-ip-or-id")).childGetString("agent-name");
		if (!agent.equalsIgnoreCase(path.childGetString("srm-agent-name")))
			throw new StubFailure("The SRM path " + path.childGetString("target-path") + " is not walked by " + agent + ".");
		return path;
	}

	/**
	 * A target of a root or link, or a share target, by id or path.
	 */
	private static NaElement target(Stand stand, String value) throws StubFailure {
		for (Iterator i = NamespaceCalls.allTargets(stand).iterator(); i.hasNext();) {
			NaElement target = (NaElement) i.next();
			if (Stand.matches(target, value, NamespaceCalls.TARGET_KEYS))
				return target;
		}
		throw new StubFailure("There is no target named '" + value + "'.");
	}
}
