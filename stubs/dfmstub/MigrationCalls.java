/*
 * Part of the DFM stand-in server (not the real DFM management server, which can't be had here):
 * migration policies, tasks and jobs, and the policy, task and job calls that migration shares
 * with namespace population (policy-destroy, policy-task-run/-destroy, policy-job-cancel/-destroy).
 * A job started here is "running" until it is cancelled; it migrates nothing.
 */
package dfmstub;

import java.util.Iterator;
import java.util.Vector;

import netapp.manage.NaElement;

public class MigrationCalls implements Calls {
	// containers of the data root
	static final String POLICIES = "migration-policies";
	static final String TASKS = "migration-tasks";
	static final String JOBS = "migration-jobs";
	static final String SCRIPTS = "policy-scripts";

	private static final String[] COUNTERS = { "migrated-bytes", "num-deleted-dirs", "num-deleted-files",
		"num-excluded-dirs", "num-excluded-files", "num-failed-dirs", "num-failed-files", "num-links-failed",
		"num-links-processed", "num-migrated-dirs", "num-migrated-files", "num-migrated-with-errors-dirs",
		"num-migrated-with-errors-files", "num-skipped-dirs", "num-skipped-files" };

	private static final String[] PATH_LISTS = { "exclude-dirs", "exclude-files", "include-dirs", "include-files" };

	public NaElement answer(String api, NaElement in, Stand stand) throws StubFailure {
		if (api.equals("policy-migration-create"))
			return createPolicy(in, stand);
		if (api.equals("policy-migration-modify"))
			return modifyPolicy(in, stand);
		if (api.equals("policy-destroy"))
			return destroyPolicy(in, stand);
		if (api.equals("policy-script-check"))
			return checkScript(in, stand);
		if (api.equals("policy-migration-task-create"))
			return createTask(in, stand);
		if (api.equals("policy-migration-task-modify"))
			return modifyTask(in, stand);
		if (api.equals("policy-task-run"))
			return runTask(in, stand);
		if (api.equals("policy-task-destroy"))
			return destroyTask(in, stand);
		if (api.equals("policy-job-cancel"))
			return cancelJob(in, stand);
		if (api.equals("policy-job-destroy"))
			return destroyJob(in, stand);
		return null;
	}

	public NaElement list(String family, NaElement in, Stand stand) throws StubFailure {
		if (family.equals("policy-migration-list"))
			return listPolicies("policy-info", stand.records(POLICIES), in.childGetString("policy-id-or-name"));
		if (family.equals("policy-migration-task-list"))
			return listTasks(stand.records(TASKS), stand.records(POLICIES), in);
		if (family.equals("policy-migration-job-list"))
			return listJobs(stand.records(JOBS), in);
		return null;
	}

	//
	// policies
	//

	private NaElement createPolicy(NaElement in, Stand stand) throws StubFailure {
		NaElement policies = stand.records(POLICIES);
		String name = Stand.required(in, "policy-name");
		if (findPolicy(policies, name) != null)
			throw new StubFailure("A migration policy named '" + name + "' already exists.");

		// a copy starts from its template's parameters, the ones sent override them
		NaElement parameters = new NaElement("policy-migration-parameters");
		String templateId = in.childGetString("policy-template-id");
		if (!Stand.blank(templateId)) {
			NaElement template = findPolicy(policies, templateId);
			if (template == null)
				throw new StubFailure("There is no migration policy with id '" + templateId + "'.");
			parameters = Stand.copy(at(template, "policy-parameters/policy-migration-parameters"));
		}
		overlay(parameters, at(in, "policy-parameters/policy-migration-parameters"));

		String id = stand.nextId();
		NaElement policy = newPolicy("policy-migration-info", name, id, in.childGetString("policy-description"));
		policy.childAdd(Stand.wrap("policy-parameters", parameters));
		policies.childAdd(policy);
		return reply("policy-id", id);
	}

	private NaElement modifyPolicy(NaElement in, Stand stand) throws StubFailure {
		NaElement policies = stand.records(POLICIES);
		NaElement policy = policy(policies, Stand.required(in, "policy-id-or-name"), "migration");
		NaElement generic = at(policy, "generic-policy/policy-generic-info");

		String newName = in.childGetString("policy-new-name");
		if (!Stand.blank(newName)) {
			NaElement other = findPolicy(policies, newName);
			if (other != null && other != policy)
				throw new StubFailure("A migration policy named '" + newName + "' already exists.");
			set(generic, "policy-name", newName);
		}
		String description = in.childGetString("policy-new-description");
		if (description != null)
			set(generic, "policy-description", Stand.blank(description) ? null : description);
		overlay(at(policy, "policy-parameters/policy-migration-parameters"),
				at(in, "policy-parameters/policy-migration-parameters"));
		return Stand.results();
	}

	/**
	 * Any policy: migration, namespace population or protection. Unforced, it fails while tasks
	 * (or protected links) use the policy; forced, the policy's tasks go with it.
	 */
	private NaElement destroyPolicy(NaElement in, Stand stand) throws StubFailure {
		String idOrName = Stand.required(in, "policy-id-or-name");
		boolean force = Stand.isTrue(in, "is-force-delete");

		NaElement policy = findPolicy(stand.records(POLICIES), idOrName);
		NaElement policies = stand.records(POLICIES);
		NaElement tasks = stand.records(TASKS);
		if (policy == null) {
			policies = stand.records(PopulationCalls.POLICIES);
			tasks = stand.records(PopulationCalls.TASKS);
			policy = findPolicy(policies, idOrName);
		}
		if (policy == null) {
			policies = stand.records(ProtectionCalls.POLICIES);
			tasks = null;
			policy = findPolicy(policies, idOrName);
		}
		if (policy == null)
			throw new StubFailure("There is no policy named '" + idOrName + "'.");
		String id = Stand.text(policy, "generic-policy/policy-generic-info/policy-id");
		String name = Stand.text(policy, "generic-policy/policy-generic-info/policy-name");

		Vector users = new Vector();
		if (tasks != null) {
			for (Iterator i = tasks.childrenGet().iterator(); i.hasNext();) {
				NaElement task = (NaElement) i.next();
				if (id.equals(Stand.text(generic(task), "policy-id")))
					users.add(task);
			}
			if (!users.isEmpty() && !force)
				throw new StubFailure("Policy '" + name + "' is used by " + users.size()
						+ " task(s); delete them first or force the deletion.");
			tasks.childrenGet().removeAll(users);
		} else {
			int links = ProtectionCalls.linksUsingPolicy(stand, id).size();
			if (links > 0 && !force)
				throw new StubFailure("Policy '" + name + "' protects " + links
						+ " link(s); change their protection first or force the deletion.");
		}
		policies.childrenGet().remove(policy);
		return Stand.results();
	}

	private NaElement checkScript(NaElement in, Stand stand) throws StubFailure {
		String type = Stand.required(in, "script-type");
		if (!type.equals("migration") && !type.equals("namespace-population"))
			throw new StubFailure("Unknown script type '" + type + "'.");
		NaElement script = Stand.find(stand.records(SCRIPTS), type, new String[] { "script-type" });
		NaElement reply = reply("is-installed", script == null ? "false" : script.childGetString("is-installed"));
		if (script != null && script.childGetString("version") != null)
			reply.childAddString("version", script.childGetString("version"));
		return reply;
	}

	/**
	 * Replaces each parameter of the record by the one sent; blank paths are dropped from the
	 * four path lists.
	 */
	private static void overlay(NaElement parameters, NaElement sent) {
		if (sent == null)
			return;
		for (Iterator i = sent.childrenGet().iterator(); i.hasNext();) {
			NaElement child = Stand.copy((NaElement) i.next());
			for (int p = 0; p < PATH_LISTS.length; p++) {
				if (PATH_LISTS[p].equals(child.getName())) {
					for (Iterator j = child.childrenGet().iterator(); j.hasNext();) {
						if (Stand.blank(((NaElement) j.next()).childGetString("path-name")))
							j.remove();
					}
				}
			}
			remove(parameters, child.getName());
			parameters.childAdd(child);
		}
	}

	//
	// tasks
	//

	private NaElement createTask(NaElement in, Stand stand) throws StubFailure {
		String name = Stand.required(in, "task-name");
		NaElement tasks = stand.records(TASKS);
		if (findTask(tasks, name) != null)
			throw new StubFailure("A migration task named '" + name + "' already exists.");
		NaElement policy = policy(stand.records(POLICIES), Stand.required(in, "task-policy-id-or-name"), "migration");
		NaElement parameters = at(in, "task-parameters/policy-migration-task-parameters");
		if (parameters == null)
			throw new StubFailure("Missing task-parameters.");
		String agent = parameters.childGetString("agent-name-or-id");
		if (!knownAgent(stand, agent) && !Stand.isTrue(in, "is-creation-forced"))
			return warning("Agent '" + agent + "' is not a known migration agent.");

		String id = stand.nextId();
		NaElement task = newTask("policy-migration-task-details", "policy-migration-task-info", name, id,
				Stand.text(policy, "generic-policy/policy-generic-info/policy-id"), in.childGetString("task-schedule"));
		at(task, "task-info/policy-migration-task-info").childAdd(Stand.wrap("task-parameters", Stand.copy(parameters)));

		// without a schedule the task runs once at once: only its job is kept
		if (Stand.blank(in.childGetString("task-schedule"))) {
			NaElement job = newJob(stand, JOBS, "policy-migration-job-details", "policy-migration-job-info", task, id);
			set(generic(job), "is-run-once", "true");
			job.childAdd(migrationOutput(stand, task));
			return reply("job-id", id);
		}
		tasks.childAdd(task);
		return reply("task-id", id);
	}

	private NaElement modifyTask(NaElement in, Stand stand) throws StubFailure {
		NaElement task = task(stand.records(TASKS), Stand.required(in, "task-id-or-name"));
		NaElement generic = generic(task);
		String enabled = in.childGetString("is-state-enabled");
		if (enabled != null) {
			set(generic, "task-type", "true".equals(enabled) ? "enabled" : "disabled");
			return Stand.results();
		}
		String agent = in.childGetString("agent-name-or-id");
		if (agent != null && !knownAgent(stand, agent) && !Stand.isTrue(in, "is-modification-forced"))
			return warning("Agent '" + agent + "' is not a known migration agent.");
		String newName = in.childGetString("new-task-name");
		if (!Stand.blank(newName)) {
			NaElement other = findTask(stand.records(TASKS), newName);
			if (other != null && other != task)
				throw new StubFailure("A migration task named '" + newName + "' already exists.");
			set(generic, "task-name", newName);
		}
		if (agent != null)
			set(at(task, "task-info/policy-migration-task-info/task-parameters/policy-migration-task-parameters"),
					"agent-name-or-id", agent);
		String schedule = in.childGetString("task-schedule");
		if (schedule != null)
			set(generic, "task-schedule", Stand.blank(schedule) ? null : schedule);
		return Stand.results();
	}

	private NaElement runTask(NaElement in, Stand stand) throws StubFailure {
		String idOrName = Stand.required(in, "task-id-or-name");
		NaElement task = findTask(stand.records(TASKS), idOrName);
		if (task != null) {
			NaElement job = newJob(stand, JOBS, "policy-migration-job-details", "policy-migration-job-info", task,
					stand.nextId());
			job.childAdd(migrationOutput(stand, task));
			return Stand.results();
		}
		task = task(stand.records(PopulationCalls.TASKS), idOrName);
		NaElement job = newJob(stand, PopulationCalls.JOBS, "policy-namespace-job-details", "policy-namespace-job-info",
				task, stand.nextId());
		job.childAdd(Stand.wrap("job-output", new NaElement("policy-namespace-job-output")));
		return Stand.results();
	}

	private NaElement destroyTask(NaElement in, Stand stand) throws StubFailure {
		String idOrName = Stand.required(in, "task-id-or-name");
		NaElement tasks = stand.records(TASKS);
		NaElement task = findTask(tasks, idOrName);
		if (task == null) {
			tasks = stand.records(PopulationCalls.TASKS);
			task = task(tasks, idOrName);
		}
		tasks.childrenGet().remove(task);
		return Stand.results();
	}

	//
	// jobs
	//

	private NaElement cancelJob(NaElement in, Stand stand) throws StubFailure {
		String id = Stand.required(in, "job-id");
		NaElement job = job(stand, id);
		NaElement generic = generic(job);
		if (!"running".equals(generic.childGetString("job-status")))
			throw new StubFailure("Job " + id + " is not running.");
		set(generic, "job-status", "cancelled");
		set(generic, "end-time", stand.now());

		// a cancelled migration job reports its statistics as history
		NaElement output = at(job, "job-output/policy-migration-job-output");
		if (output != null) {
			NaElement statistics = at(output, "job-progress/policy-migration-job-progress/job-statistics");
			remove(output, "job-progress");
			NaElement history = new NaElement("policy-migration-job-history");
			if (statistics != null)
				history.childAdd(statistics);
			history.childAddString("reason", "Cancelled by " + stand.getLogin() + ".");
			output.childAdd(Stand.wrap("job-history", history));
		}
		return Stand.results();
	}

	private NaElement destroyJob(NaElement in, Stand stand) throws StubFailure {
		NaElement job = job(stand, Stand.required(in, "job-id"));
		stand.records(JOBS).childrenGet().remove(job);
		stand.records(PopulationCalls.JOBS).childrenGet().remove(job);
		return Stand.results();
	}

	/**
	 * A migration or population job by id; failed when there is none.
	 */
	private static NaElement job(Stand stand, String id) throws StubFailure {
		NaElement job = findJob(stand.records(JOBS), id);
		if (job == null)
			job = findJob(stand.records(PopulationCalls.JOBS), id);
		if (job == null)
			throw new StubFailure("There is no job with id '" + id + "'.");
		return job;
	}

	private static NaElement findJob(NaElement jobs, String id) {
		for (Iterator i = jobs.childrenGet().iterator(); i.hasNext();) {
			NaElement job = (NaElement) i.next();
			if (id.equals(generic(job).childGetString("job-id")))
				return job;
		}
		return null;
	}

	/**
	 * Progress statistics of a new migration job: the links whose targets include the source
	 * path are the ones it processes; everything else is still 0.
	 */
	private static NaElement migrationOutput(Stand stand, NaElement task) {
		String source = Stand.text(task, "task-info/policy-migration-task-info/task-parameters/policy-migration-task-parameters/source-path");
		NaElement statistics = new NaElement("policy-migration-job-statistics");
		for (int i = 0; i < COUNTERS.length; i++) {
			String value = "0";
			if (COUNTERS[i].equals("num-links-processed"))
				value = Integer.toString(ProtectionCalls.linksOnTarget(stand, source).size());
			statistics.childAddString(COUNTERS[i], value);
		}
		NaElement progress = new NaElement("policy-migration-job-progress");
		progress.childAdd(Stand.wrap("job-statistics", statistics));
		NaElement output = new NaElement("policy-migration-job-output");
		output.childAdd(Stand.wrap("job-progress", progress));
		return Stand.wrap("job-output", output);
	}

	//
	// helpers shared by the three groups of policies, tasks and jobs
	//

	/**
	 * Lists tasks by task-id-or-name or policy-id-or-name (blank: all).
	 */
	static NaElement listTasks(NaElement tasks, NaElement policies, NaElement in) {
		NaElement list = new NaElement("task-details");
		String task = in.childGetString("task-id-or-name");
		String policy = in.childGetString("policy-id-or-name");
		if (findPolicy(policies, policy) != null)
			policy = Stand.text(findPolicy(policies, policy), "generic-policy/policy-generic-info/policy-id");
		for (Iterator i = tasks.childrenGet().iterator(); i.hasNext();) {
			NaElement record = (NaElement) i.next();
			NaElement generic = generic(record);
			if (!Stand.blank(task) && !matches(generic, "task-id", "task-name", task))
				continue;
			if (!Stand.blank(policy) && !policy.equals(generic.childGetString("policy-id")))
				continue;
			list.childAdd(Stand.copy(record));
		}
		return list;
	}

	/**
	 * Lists jobs by job-id, task-id-or-name, is-run-once and job-type="running"; the output
	 * only when is-get-job-output is "true".
	 */
	static NaElement listJobs(NaElement jobs, NaElement in) {
		NaElement list = new NaElement("job-details");
		String id = in.childGetString("job-id");
		String task = in.childGetString("task-id-or-name");
		boolean runOnce = Stand.isTrue(in, "is-run-once");
		boolean running = "running".equals(in.childGetString("job-type"));
		for (Iterator i = jobs.childrenGet().iterator(); i.hasNext();) {
			NaElement record = (NaElement) i.next();
			NaElement generic = generic(record);
			if (!Stand.blank(id) && !id.equals(generic.childGetString("job-id")))
				continue;
			if (!Stand.blank(task) && !task.equals(generic.childGetString("task-id"))
					&& !task.equals(generic.childGetString("task-name")))
				continue;
			if (runOnce && !"true".equals(generic.childGetString("is-run-once")))
				continue;
			if (running && !"running".equals(generic.childGetString("job-status")))
				continue;
			NaElement copy = Stand.copy(record);
			if (!Stand.isTrue(in, "is-get-job-output"))
				remove(copy, "job-output");
			list.childAdd(copy);
		}
		return list;
	}

	static NaElement listPolicies(String container, NaElement policies, String idOrName) {
		NaElement list = new NaElement(container);
		for (Iterator i = policies.childrenGet().iterator(); i.hasNext();) {
			NaElement policy = (NaElement) i.next();
			if (Stand.blank(idOrName) || matches(at(policy, "generic-policy/policy-generic-info"), "policy-id", "policy-name", idOrName))
				list.childAdd(Stand.copy(policy));
		}
		return list;
	}

	static NaElement newPolicy(String recordName, String name, String id, String description) {
		NaElement generic = new NaElement("policy-generic-info");
		generic.childAddString("policy-name", name);
		generic.childAddString("policy-id", id);
		generic.childAddString("policy-type", "user-defined");
		if (!Stand.blank(description))
			generic.childAddString("policy-description", description);
		NaElement policy = new NaElement(recordName);
		policy.childAdd(Stand.wrap("generic-policy", generic));
		return policy;
	}

	/**
	 * A task record: task-info/(info)/generic-task/policy-task-generic-info, which also keeps the
	 * id of the task's policy. The caller adds the task-parameters.
	 */
	static NaElement newTask(String recordName, String infoName, String name, String id, String policyId, String schedule) {
		NaElement generic = new NaElement("policy-task-generic-info");
		generic.childAddString("task-id", id);
		generic.childAddString("task-name", name);
		generic.childAddString("task-type", "enabled");
		if (!Stand.blank(schedule))
			generic.childAddString("task-schedule", schedule);
		generic.childAddString("policy-id", policyId);
		NaElement info = new NaElement(infoName);
		info.childAdd(Stand.wrap("generic-task", generic));
		NaElement task = new NaElement(recordName);
		task.childAdd(Stand.wrap("task-info", info));
		return task;
	}

	/**
	 * A running job of a task, added to the jobs container: job-info/(info)/{job-info/
	 * policy-job-generic-info, job-task/(the task's info)}. The caller adds the job-output.
	 */
	static NaElement newJob(Stand stand, String container, String recordName, String infoName, NaElement task, String id) {
		NaElement taskGeneric = generic(task);
		NaElement generic = new NaElement("policy-job-generic-info");
		generic.childAddString("job-id", id);
		generic.childAddString("job-status", "running");
		generic.childAddString("start-time", stand.now());
		generic.childAddString("task-id", taskGeneric.childGetString("task-id"));
		generic.childAddString("task-name", taskGeneric.childGetString("task-name"));
		NaElement info = new NaElement(infoName);
		info.childAdd(Stand.wrap("job-info", generic));
		info.childAdd(Stand.wrap("job-task", Stand.copy(at(task, "task-info/" + infoName.replaceFirst("job", "task")))));
		NaElement job = new NaElement(recordName);
		job.childAdd(Stand.wrap("job-info", info));
		stand.records(container).childAdd(job);
		return job;
	}

	/**
	 * The policy-task-generic-info of a task record or the policy-job-generic-info of a job
	 * record (each sits at the same depth).
	 */
	static NaElement generic(NaElement record) {
		NaElement info = record.childGet("task-info") != null ? record.childGet("task-info") : record.childGet("job-info");
		NaElement inner = (NaElement) info.childrenGet().get(0);
		NaElement wrapper = inner.childGet("generic-task") != null ? inner.childGet("generic-task") : inner.childGet("job-info");
		return (NaElement) wrapper.childrenGet().get(0);
	}

	static NaElement findPolicy(NaElement policies, String idOrName) {
		for (Iterator i = policies.childrenGet().iterator(); i.hasNext();) {
			NaElement policy = (NaElement) i.next();
			if (matches(at(policy, "generic-policy/policy-generic-info"), "policy-id", "policy-name", idOrName))
				return policy;
		}
		return null;
	}

	static NaElement policy(NaElement policies, String idOrName, String kind) throws StubFailure {
		NaElement policy = findPolicy(policies, idOrName);
		if (policy == null)
			throw new StubFailure("There is no " + kind + " policy named '" + idOrName + "'.");
		return policy;
	}

	static NaElement findTask(NaElement tasks, String idOrName) {
		for (Iterator i = tasks.childrenGet().iterator(); i.hasNext();) {
			NaElement task = (NaElement) i.next();
			if (matches(generic(task), "task-id", "task-name", idOrName))
				return task;
		}
		return null;
	}

	static NaElement task(NaElement tasks, String idOrName) throws StubFailure {
		NaElement task = findTask(tasks, idOrName);
		if (task == null)
			throw new StubFailure("There is no task named '" + idOrName + "'.");
		return task;
	}

	/**
	 * An agent (by name or host) with the Migration plug-in.
	 */
	private static boolean knownAgent(Stand stand, String agent) {
		NaElement record = Stand.find(stand.records(HostCalls.AGENTS), agent, new String[] { "agent-name", "host-name" });
		return record != null && Stand.find(Stand.child(record, "agent-feature-list"), "Migration", new String[] { "feature-name" }) != null;
	}

	static boolean matches(NaElement e, String idName, String nameName, String idOrName) {
		return idOrName != null && (idOrName.equals(e.childGetString(idName)) || idOrName.equals(e.childGetString(nameName)));
	}

	/**
	 * The element at a path of child names ("a/b/c"), or null.
	 */
	static NaElement at(NaElement e, String path) {
		String[] names = path.split("/");
		for (int i = 0; e != null && i < names.length; i++)
			e = e.childGet(names[i]);
		return e;
	}

	/**
	 * Sets the text of a child, adding it when absent; a null value removes it.
	 */
	static void set(NaElement e, String name, String value) {
		if (value == null)
			remove(e, name);
		else
			Stand.set(e, name, value);
	}

	static void remove(NaElement e, String name) {
		for (Iterator i = e.childrenGet().iterator(); i.hasNext();) {
			if (((NaElement) i.next()).getName().equals(name))
				i.remove();
		}
	}

	/**
	 * A reply with one output.
	 */
	static NaElement reply(String name, String value) {
		NaElement reply = Stand.results();
		reply.childAddString(name, value);
		return reply;
	}

	private static NaElement warning(String reason) {
		NaElement reply = reply("warning-flag", "true");
		reply.childAddString("warning-reason", reason + " Force the change to make it anyway.");
		return reply;
	}
}
