/*
 * Part of the DFM stand-in server (not the real DFM management server, which can't be had here):
 * protection policies, SnapMirrors and their jobs, and the protection of links. It commands no
 * storage system: a new mirror is at once "snapmirrored" and idle, a failover only marks the
 * mirror "broken-off" and the link failed over.
 */
package dfmstub;

import java.util.Iterator;
import java.util.Vector;

import netapp.manage.NaElement;

/**
 * Dispatches protection-policy, SnapMirror and link-protection calls on the Stand's records, with
 * policies, mirrors and mirror jobs in their own containers. A link's protection is a PROTECTION
 * child of the NamespaceCalls link record and holds policy-id, secondary-target-path and
 * snapmirror-id. Creating a mirror stores both the mirror and a completed create job under one id,
 * so the returned job-id also finds the mirror. Enable, disable and failover refuse most requests
 * through linkResult, with a false result and a reason instead of an exception. Modify throws when
 * the link is unprotected.
 */
public class ProtectionCalls implements Calls {
	// containers of the data root
	static final String POLICIES = "protection-policies";
	static final String MIRRORS = "snapmirrors";
	static final String MIRROR_JOBS = "snapmirror-jobs";
	// the links are NamespaceCalls' records
	private static final String LINKS = NamespaceCalls.LINKS;
	private static final String PROTECTION = NamespaceCalls.PROTECTION;

	public NaElement answer(String api, NaElement in, Stand stand) throws StubFailure {
		if (api.equals("policy-dataprotection-snapmirror-create"))
			return createPolicy(in, stand);
		if (api.equals("policy-dataprotection-snapmirror-modify"))
			return modifyPolicy(in, stand);
		if (api.equals("dataprotection-snapmirror-create"))
			return createMirror(in, stand);
		if (api.equals("dataprotection-snapmirror-status"))
			return mirrorStatus(in, stand);
		if (api.equals("dataprotection-linkpoint-enable"))
			return enable(in, stand);
		if (api.equals("dataprotection-linkpoint-disable"))
			return disable(in, stand);
		if (api.equals("dataprotection-linkpoint-failover"))
			return failover(in, stand);
		if (api.equals("dataprotection-linkpoint-modify"))
			return modify(in, stand);
		return null;
	}

	public NaElement list(String family, NaElement in, Stand stand) throws StubFailure {
		if (family.equals("policy-dataprotection-snapmirror-list"))
			return MigrationCalls.listPolicies("policy-info", stand.records(POLICIES), in.childGetString("policy-id-or-name"));
		if (family.equals("dataprotection-snapmirror-list"))
			return listMirrors(in, stand);
		if (family.equals("dataprotection-snapmirror-job-list"))
			return listMirrorJobs(in, stand);
		return null;
	}

	//
	// policies
	//

	private NaElement createPolicy(NaElement in, Stand stand) throws StubFailure {
		NaElement policies = stand.records(POLICIES);
		String name = Stand.required(in, "policy-name");
		if (MigrationCalls.findPolicy(policies, name) != null)
			throw new StubFailure("A protection policy named '" + name + "' already exists.");
		NaElement parameters = parameters(in);

		String id = stand.nextId();
		NaElement policy = MigrationCalls.newPolicy("policy-dataprotection-info", name, id, null);
		policy.childAdd(Stand.wrap("policy-parameters", parameters));
		policies.childAdd(policy);
		return MigrationCalls.reply("policy-id", id);
	}

	private NaElement modifyPolicy(NaElement in, Stand stand) throws StubFailure {
		NaElement policies = stand.records(POLICIES);
		NaElement policy = MigrationCalls.policy(policies, Stand.required(in, "policy-id-or-name"), "protection");
		NaElement parameters = parameters(in);
		String newName = in.childGetString("policy-new-name");
		if (!Stand.blank(newName)) {
			NaElement other = MigrationCalls.findPolicy(policies, newName);
			if (other != null && other != policy)
				throw new StubFailure("A protection policy named '" + newName + "' already exists.");
			MigrationCalls.set(MigrationCalls.at(policy, "generic-policy/policy-generic-info"), "policy-name", newName);
		}
		MigrationCalls.remove(policy, "policy-parameters");
		policy.childAdd(Stand.wrap("policy-parameters", parameters));
		return Stand.results();
	}

	/**
	 * The policy-dataprotection-parameters sent; the retry count must be a number.
	 */
	private static NaElement parameters(NaElement in) throws StubFailure {
		NaElement sent = MigrationCalls.at(in, "policy-parameters/policy-dataprotection-parameters");
		if (sent == null)
			throw new StubFailure("Missing input: policy-parameters");
		try {
			// The value is parsed only as a check and is never stored as a number. A missing
			// retry-count also fails here, because Integer.parseInt throws NumberFormatException
			// on null.
			Integer.parseInt(sent.childGetString("retry-count"));
		} catch (NumberFormatException e) {
			throw new StubFailure("The retry count must be a number.");
		}
		return Stand.copy(sent);
	}

	/**
	 * The protected links whose protection uses that policy.
	 */
	static Vector linksUsingPolicy(Stand stand, String policyId) {
		Vector links = new Vector();
		for (Iterator i = stand.records(LINKS).childrenGet().iterator(); i.hasNext();) {
			NaElement link = (NaElement) i.next();
			if (policyId.equals(Stand.text(link, PROTECTION + "/policy-id")))
				links.add(link);
		}
		return links;
	}

	//
	// mirrors
	//

	private NaElement createMirror(NaElement in, Stand stand) throws StubFailure {
		NaElement target = target(stand, Stand.required(in, "target-path-or-id"));
		String destination = Stand.required(in, "mirror-dest");
		String level = Stand.required(in, "mirror-level");
		if (!level.equals("volume") && !level.equals("qtree"))
			throw new StubFailure("Unknown mirror level '" + level + "'.");
		NaElement options = MigrationCalls.at(in, "async-options/dataprotection-async-options");
		if (options == null)
			options = MigrationCalls.at(in, "sync-options/dataprotection-sync-options");
		if (options == null)
			throw new StubFailure("Either async-options or sync-options must be given.");

		String id = stand.nextId();
		NaElement mirror = new NaElement("snapmirror-info");
		mirror.childAddString("snapmirror-id", id);
		mirror.childAddString("snapmirror-source-name", target.childGetString("target-path"));
		mirror.childAddString("snapmirror-destination-name", destination);
		mirror.childAddString("snapmirror-state", "snapmirrored");
		mirror.childAddString("snapmirror-status", "idle");
		mirror.childAddString("snapmirror-progress", "100");
		mirror.childAddString("target-id", target.childGetString("target-id"));
		mirror.childAddString("mirror-level", level);
		mirror.childAdd(Stand.copy(options));
		stand.records(MIRRORS).childAdd(mirror);

		// the mirror's id is that of the job that made it
		NaElement job = new NaElement("dataprotection-snapmirror-job-info");
		job.childAddString("job-id", id);
		job.childAddString("status", "completed");
		job.childAddString("job-type", "create");
		job.childAddString("mirror-src", target.childGetString("target-path"));
		job.childAddString("mirror-dest", destination);
		job.childAddString("description", "Create " + level + " SnapMirror from " + target.childGetString("target-path")
				+ " to " + destination);
		stand.records(MIRROR_JOBS).childAdd(job);
		return MigrationCalls.reply("job-id", id);
	}

	private NaElement mirrorStatus(NaElement in, Stand stand) throws StubFailure {
		NaElement mirror = mirror(stand, Stand.required(in, "snapmirror-id"));
		NaElement reply = Stand.results();
		// The status reply copies just these four fields of the stored mirror.
		String[] fields = { "snapmirror-source-name", "snapmirror-state", "snapmirror-status", "snapmirror-progress" };
		for (int i = 0; i < fields.length; i++)
			reply.childAddString(fields[i], mirror.childGetString(fields[i]));
		return reply;
	}

	private NaElement listMirrors(NaElement in, Stand stand) {
		NaElement list = new NaElement("dataprotection-snapmirror-list");
		String target = in.childGetString("target-path-or-id");
		String id = in.childGetString("snapmirror-id");
		for (Iterator i = stand.records(MIRRORS).childrenGet().iterator(); i.hasNext();) {
			NaElement mirror = (NaElement) i.next();
			if (target != null && !MigrationCalls.matches(mirror, "target-id", "snapmirror-source-name", target))
				continue;
			if (id != null && !id.equals(mirror.childGetString("snapmirror-id")))
				continue;
			list.childAdd(Stand.copy(mirror));
		}
		return list;
	}

	private NaElement listMirrorJobs(NaElement in, Stand stand) {
		NaElement list = new NaElement("dataprotection-snapmirror-job-list");
		String id = in.childGetString("job-id");
		for (Iterator i = stand.records(MIRROR_JOBS).childrenGet().iterator(); i.hasNext();) {
			NaElement job = (NaElement) i.next();
			// A blank or absent job-id lists every job, while listMirrors filters on any non-null
			// id, even a blank one.
			if (Stand.blank(id) || id.equals(job.childGetString("job-id")))
				list.childAdd(Stand.copy(job));
		}
		return list;
	}

	private static NaElement mirror(Stand stand, String id) throws StubFailure {
		NaElement mirror = Stand.find(stand.records(MIRRORS), id, new String[] { "snapmirror-id" });
		if (mirror == null)
			throw new StubFailure("There is no SnapMirror with id '" + id + "'.");
		return mirror;
	}

	//
	// protection of links
	//

	/**
	 * Protects a link with a mirror of one of its targets. With only the link given it checks:
	 * when another link protects the same target, the reply asks for that protection's options.
	 * is-forceful-enable reuses them.
	 */
	private NaElement enable(NaElement in, Stand stand) throws StubFailure {
		NaElement link = link(stand, Stand.required(in, "dfs-path-or-id"));
		String mirrorId = in.childGetString("snapmirror-id");
		boolean reuse = Stand.isTrue(in, "is-forceful-enable");
		NaElement existing = protectionOfTargets(stand, link);

		// With neither a mirror id nor is-forceful-enable, the call only probes and changes
		// nothing. It either asks for the other link's protection options or returns a plain
		// result.
		if (Stand.blank(mirrorId) && !reuse) {
			if (existing != null) {
				NaElement required = new NaElement("dp-required-input");
				required.childAddString("snapmirror-id", existing.childGetString("snapmirror-id"));
				required.childAddString("secondary-share-name", existing.childGetString("secondary-target-path"));
				required.childAddString("policy-id", existing.childGetString("policy-id"));
				NaElement reply = Stand.results();
				reply.childAdd(Stand.wrap("dp-required-input-list", required));
				return reply;
			}
			return linkResult(link, link.childGet(PROTECTION) == null ? null : "The link is already protected.");
		}
		if (link.childGet(PROTECTION) != null)
			return linkResult(link, "The link is already protected.");

		NaElement protection = new NaElement(PROTECTION);
		if (reuse) {
			if (existing == null)
				throw new StubFailure("No other link protects a target of " + path(link) + ": there are no options to reuse.");
			protection = Stand.copy(existing);
		} else {
			NaElement mirror = mirror(stand, mirrorId);
			if (!onTargets(link, mirror.childGetString("snapmirror-source-name")))
				return linkResult(link, "The source of SnapMirror " + mirrorId + " is not a target of this link.");
			String policy = in.childGetString("policy-name-or-id");
			if (!Stand.blank(policy))
				policy = Stand.text(MigrationCalls.policy(stand.records(POLICIES), policy, "protection"),
						"generic-policy/policy-generic-info/policy-id");
			String secondary = in.childGetString("secondary-share-name");
			protection.childAddString("policy-id", policy);
			protection.childAddString("secondary-target-path",
					Stand.blank(secondary) ? mirror.childGetString("snapmirror-destination-name") : secondary);
			protection.childAddString("snapmirror-id", mirrorId);
		}
		link.childAdd(protection);
		MigrationCalls.set(link, "dataprotection-state", "enabled");
		return linkResult(link, null);
	}

	private NaElement disable(NaElement in, Stand stand) throws StubFailure {
		NaElement link = link(stand, Stand.required(in, "dfs-path-or-id"));
		NaElement protection = link.childGet(PROTECTION);
		if (protection == null)
			return linkResult(link, "The link is not protected.");
		MigrationCalls.remove(link, PROTECTION);
		MigrationCalls.set(link, "dataprotection-state", "disabled");

		// the mirror goes only when no other link still uses it
		String mirrorId = protection.childGetString("snapmirror-id");
		// protections(stand) is built after this link's protection was removed, so only other
		// links keep the mirror alive. Without is-delete-snapmirror the mirror always stays, and
		// its create job stays in every case.
		if (Stand.isTrue(in, "is-delete-snapmirror")
				&& Stand.find(protections(stand), mirrorId, new String[] { "snapmirror-id" }) == null)
			stand.records(MIRRORS).childrenGet().remove(Stand.find(stand.records(MIRRORS), mirrorId, new String[] { "snapmirror-id" }));
		return linkResult(link, null);
	}

	private NaElement failover(NaElement in, Stand stand) throws StubFailure {
		NaElement link = link(stand, Stand.required(in, "dfs-path-or-id"));
		NaElement protection = link.childGet(PROTECTION);
		if (protection == null)
			return linkResult(link, "The link is not protected.");
		if ("failed-over".equals(link.childGetString("dataprotection-state")))
			return linkResult(link, "The link has already failed over.");
		// A missing mirror does not stop the failover, and only the link's state changes then.
		NaElement mirror = Stand.find(stand.records(MIRRORS), protection.childGetString("snapmirror-id"), new String[] { "snapmirror-id" });
		if (mirror != null)
			MigrationCalls.set(mirror, "snapmirror-state", "broken-off");
		MigrationCalls.set(link, "dataprotection-state", "failed-over");

		NaElement reply = linkResult(link, null);
		reply.childAddString("dp-failover-status", "Failed over " + path(link) + " to "
				+ protection.childGetString("secondary-target-path") + ".");
		return reply;
	}

	private NaElement modify(NaElement in, Stand stand) throws StubFailure {
		NaElement link = link(stand, Stand.required(in, "dfs-path-or-id"));
		NaElement protection = link.childGet(PROTECTION);
		if (protection == null)
			throw new StubFailure("The link " + path(link) + " is not protected.");
		NaElement policy = MigrationCalls.policy(stand.records(POLICIES), Stand.required(in, "policy-name-or-id"), "protection");
		MigrationCalls.set(protection, "policy-id", Stand.text(policy, "generic-policy/policy-generic-info/policy-id"));
		return Stand.results();
	}

	/**
	 * R for one link: result true, or false with the reason.
	 */
	private static NaElement linkResult(NaElement link, String failure) {
		NaElement result = new NaElement("dp-result-info");
		result.childAddString("result", Boolean.toString(failure == null));
		result.childAddString("linkpoint-id", link.childGetString("linkpoint-id"));
		result.childAddString("linkpoint-path", path(link));
		if (failure != null)
			result.childAddString("reason", failure);
		NaElement reply = Stand.results();
		reply.childAdd(Stand.wrap("dp-result-list", result));
		return reply;
	}

	/**
	 * The protection of another link that shares a target with this one, or null.
	 */
	private static NaElement protectionOfTargets(Stand stand, NaElement link) {
		for (Iterator i = stand.records(LINKS).childrenGet().iterator(); i.hasNext();) {
			NaElement other = (NaElement) i.next();
			if (other == link || other.childGet(PROTECTION) == null)
				continue;
			for (Iterator t = targets(other).iterator(); t.hasNext();) {
				if (onTargets(link, ((NaElement) t.next()).childGetString("target-path")))
					return other.childGet(PROTECTION);
			}
		}
		return null;
	}

	/**
	 * The protections of all links, as records.
	 */
	private static NaElement protections(Stand stand) {
		NaElement protections = new NaElement("protections");
		for (Iterator i = stand.records(LINKS).childrenGet().iterator(); i.hasNext();) {
			NaElement protection = ((NaElement) i.next()).childGet(PROTECTION);
			if (protection != null)
				protections.childAdd(protection);
		}
		return protections;
	}

	//
	// the namespace records
	//

	private static NaElement link(Stand stand, String pathOrId) throws StubFailure {
		return NamespaceCalls.link(stand, pathOrId);
	}

	private static String path(NaElement link) {
		return NamespaceCalls.path(link);
	}

	private static Vector targets(NaElement link) {
		return NamespaceCalls.targets(link).childrenGet();
	}

	private static boolean onTargets(NaElement link, String targetPath) {
		return Stand.find(NamespaceCalls.targets(link), targetPath, new String[] { "target-path" }) != null;
	}

	/**
	 * The links that have a target of that path.
	 */
	static Vector linksOnTarget(Stand stand, String targetPath) {
		Vector links = new Vector();
		for (Iterator i = stand.records(LINKS).childrenGet().iterator(); i.hasNext();) {
			NaElement link = (NaElement) i.next();
			if (onTargets(link, targetPath))
				links.add(link);
		}
		return links;
	}

	/**
	 * A target of a root or link, or a share target, by path or id.
	 */
	private static NaElement target(Stand stand, String pathOrId) throws StubFailure {
		return Stand.get(Stand.container("targets", NamespaceCalls.allTargets(stand)), pathOrId, NamespaceCalls.TARGET_KEYS, "target");
	}
}
