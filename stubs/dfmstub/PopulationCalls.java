/*
 * Part of the DFM stand-in server (not the real DFM management server, which can't be had here):
 * namespace population policies, tasks and jobs. Running, cancelling and destroying tasks and
 * jobs, and destroying policies, are answered by MigrationCalls for both kinds.
 * A population job is "running" until it is cancelled; it adds no links.
 */
package dfmstub;

import java.util.Iterator;

import netapp.manage.NaElement;

/**
 * Answers the create and modify calls for population policies and tasks, and the three population
 * list families, keeping each record as an NaElement in the Stand's data root under the POLICIES,
 * TASKS and JOBS containers. Lookups, list replies and record building are shared with
 * MigrationCalls. A host in a search list is stored by its Stand host name when HostCalls finds
 * it, and any other value is kept as sent. No host is searched here: a task without a schedule
 * only records a job whose job-output is empty.
 */
public class PopulationCalls implements Calls {
	// containers of the data root
	static final String POLICIES = "population-policies";
	static final String TASKS = "population-tasks";
	static final String JOBS = "population-jobs";

	public NaElement answer(String api, NaElement in, Stand stand) throws StubFailure {
		if (api.equals("policy-namespace-population-create"))
			return createPolicy(in, stand);
		if (api.equals("policy-namespace-population-modify"))
			return modifyPolicy(in, stand);
		if (api.equals("policy-namespace-population-task-create"))
			return createTask(in, stand);
		if (api.equals("policy-namespace-population-task-modify"))
			return modifyTask(in, stand);
		return null;
	}

	public NaElement list(String family, NaElement in, Stand stand) throws StubFailure {
		if (family.equals("policy-namespace-population-list"))
			return MigrationCalls.listPolicies("policy-info", stand.records(POLICIES), in.childGetString("policy-id-or-name"));
		if (family.equals("policy-namespace-population-task-list"))
			return MigrationCalls.listTasks(stand.records(TASKS), stand.records(POLICIES), in);
		if (family.equals("policy-namespace-population-job-list"))
			return MigrationCalls.listJobs(stand.records(JOBS), in);
		return null;
	}

	private NaElement createPolicy(NaElement in, Stand stand) throws StubFailure {
		NaElement policies = stand.records(POLICIES);
		String name = Stand.required(in, "policy-name");
		if (MigrationCalls.findPolicy(policies, name) != null)
			throw new StubFailure("A namespace population policy named '" + name + "' already exists.");

		String id = stand.nextId();
		NaElement policy = MigrationCalls.newPolicy("policy-namespace-population-info", name, id,
				in.childGetString("policy-description"));
		policy.childAdd(Stand.wrap("policy-parameters", parameters(in, stand)));
		policies.childAdd(policy);
		return MigrationCalls.reply("policy-id", id);
	}

	private NaElement modifyPolicy(NaElement in, Stand stand) throws StubFailure {
		NaElement policy = MigrationCalls.policy(stand.records(POLICIES),
				Stand.required(in, "policy-id-or-name"), "namespace population");
		NaElement generic = MigrationCalls.at(policy, "generic-policy/policy-generic-info");
		String description = in.childGetString("policy-description");
		if (description != null)
			MigrationCalls.set(generic, "policy-description", Stand.blank(description) ? null : description);
		MigrationCalls.remove(policy, "policy-parameters");
		policy.childAdd(Stand.wrap("policy-parameters", parameters(in, stand)));
		return Stand.results();
	}

	/**
	 * The three search lists of a create or modify request, as the list reply holds them: all
	 * three present, blank entries dropped, hosts by name.
	 */
	private static NaElement parameters(NaElement in, Stand stand) {
		NaElement sent = MigrationCalls.at(in, "policy-parameters/policy-namespace-population-parameters");
		NaElement parameters = new NaElement("policy-namespace-population-parameters");
		parameters.childAdd(searchList(sent, "search-keyword-list", "keyword-info", "keyword", "keyword", null));
		parameters.childAdd(searchList(sent, "search-domain-list", "domain-info", "domain-name", "domain-name", null));
		// Only the host list passes the stand, so only host entries are matched against the
		// stand's hosts, while keywords and domains are copied as they are.
		parameters.childAdd(searchList(sent, "search-host-list", "search-host-info", "host-name-or-ip-or-id", "host-name", stand));
		return parameters;
	}

	private static NaElement searchList(NaElement sent, String listName, String entryName, String inName, String outName,
			Stand stand) {
		NaElement list = new NaElement(listName);
		NaElement sentList = (sent == null) ? null : sent.childGet(listName);
		if (sentList == null)
			return list;
		for (Iterator i = sentList.childrenGet().iterator(); i.hasNext();) {
			String value = ((NaElement) i.next()).childGetString(inName);
			if (Stand.blank(value))
				continue;
			if (stand != null && HostCalls.findHost(stand, value) != null)
				value = HostCalls.findHost(stand, value).childGetString("name");
			NaElement entry = new NaElement(entryName);
			entry.childAddString(outName, value);
			list.childAdd(entry);
		}
		return list;
	}

	private NaElement createTask(NaElement in, Stand stand) throws StubFailure {
		NaElement tasks = stand.records(TASKS);
		String name = Stand.required(in, "task-name");
		if (MigrationCalls.findTask(tasks, name) != null)
			throw new StubFailure("A namespace population task named '" + name + "' already exists.");
		NaElement policy = MigrationCalls.policy(stand.records(POLICIES), Stand.required(in, "policy-id-or-name"),
				"namespace population");
		String root = NamespaceCalls.path(NamespaceCalls.root(stand, Stand.required(in, "namespace-path-or-id")));
		String schedule = in.childGetString("task-schedule");

		String id = stand.nextId();
		NaElement task = MigrationCalls.newTask("policy-namespace-task-details", "policy-namespace-task-info", name, id,
				Stand.text(policy, "generic-policy/policy-generic-info/policy-id"), schedule);
		NaElement parameters = new NaElement("policy-namespace-task-parameters");
		parameters.childAddString("namespace-path", root);
		MigrationCalls.at(task, "task-info/policy-namespace-task-info").childAdd(Stand.wrap("task-parameters", parameters));

		// without a schedule the task runs once at once: only its job is kept
		if (Stand.blank(schedule)) {
			NaElement job = MigrationCalls.newJob(stand, JOBS, "policy-namespace-job-details", "policy-namespace-job-info",
					task, id);
			MigrationCalls.set(MigrationCalls.generic(job), "is-run-once", "true");
			job.childAdd(Stand.wrap("job-output", new NaElement("policy-namespace-job-output")));
			return MigrationCalls.reply("job-id", id);
		}
		tasks.childAdd(task);
		return MigrationCalls.reply("task-id", id);
	}

	private NaElement modifyTask(NaElement in, Stand stand) throws StubFailure {
		NaElement task = MigrationCalls.task(stand.records(TASKS), Stand.required(in, "task-id-or-name"));
		NaElement generic = MigrationCalls.generic(task);
		String schedule = in.childGetString("task-schedule");
		if (schedule != null)
			MigrationCalls.set(generic, "task-schedule", Stand.blank(schedule) ? null : schedule);
		String enabled = in.childGetString("is-task-enabled");
		if (enabled != null)
			MigrationCalls.set(generic, "task-type", "true".equals(enabled) ? "enabled" : "disabled");
		String root = in.childGetString("namespace-path-or-id");
		if (!Stand.blank(root))
			MigrationCalls.set(MigrationCalls.at(task, "task-info/policy-namespace-task-info/task-parameters/policy-namespace-task-parameters"),
					"namespace-path", NamespaceCalls.path(NamespaceCalls.root(stand, root)));
		return Stand.results();
	}
}
