/*
 * Part of the DFM stand-in server (not the real DFM management server, which can't be had here):
 * namespace roots, their links and the targets of both. It commands no DFS server: a push, pull
 * or health check reports or records what the state holds, and a check "from the field" takes a
 * root's or link's status from its targets.
 */
package dfmstub;

import java.util.Arrays;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Vector;

import netapp.manage.NaElement;

public class NamespaceCalls implements Calls {
	// containers of the data root
	static final String ROOTS = "roots";
	static final String LINKS = "links";
	/** the share targets (dfs-target-add) */
	static final String TARGETS = "targets";

	static final String[] ROOT_KEYS = { "namespace-id", "namespace-root-path" };
	static final String[] LINK_KEYS = { "linkpoint-id", "linkpoint-path" };
	static final String[] TARGET_KEYS = { "target-id", "target-path" };
	/** The child of a protected link record that holds its protection (ProtectionCalls sets it). */
	static final String PROTECTION = "dfs-dataprotection-info";
	/** The data protection states of a link that is not protected. */
	static final List UNPROTECTED = Arrays.asList(new String[] { "none", "enabling", "enable-failed", "disabled" });

	public NaElement answer(String api, NaElement in, Stand stand) throws StubFailure {
		if (api.equals("dfs-namespace-create"))
			return create(in, stand);
		if (api.equals("dfs-namespace-detail"))
			return detail(in, stand);
		if (api.equals("dfs-namespace-pull"))
			return pull(in, stand);
		if (api.equals("namespace-push"))
			return push(in, stand);
		if (api.equals("namespace-dependants-list"))
			return rootDependants(in, stand);
		if (api.equals("namespace-delete"))
			return deleteRoot(in, stand);
		if (api.equals("namespace-health-check"))
			return health(root(stand, Stand.required(in, "root-path-or-id")), in, stand, "namespace-status", "status", "namespace-timestamp");
		if (api.equals("namespace-compare"))
			return compare(in, stand);
		if (api.equals("dfs-linkpoint-set-info"))
			return setInfo(in, stand);
		if (api.equals("dfs-linkpoint-add"))
			return addLink(in, stand);
		if (api.equals("dfs-linkpoint-detail"))
			return linkDetail(in, stand);
		if (api.equals("namespace-linkpoint-delete"))
			return deleteLink(in, stand);
		if (api.equals("namespace-linkpoint-dependants-list"))
			return linkDependants(in, stand);
		if (api.equals("namespace-linkpoint-health-check"))
			return health(link(stand, Stand.required(in, "linkpoint-path-or-id")), in, stand, "status", "linkpoint-status", "linkpoint-timestamp");
		if (api.equals("namespace-target-health-check"))
			return targetHealth(in, stand);
		if (api.equals("dfs-target-add"))
			return addTarget(in, stand);
		return null;
	}

	public NaElement list(String family, NaElement in, Stand stand) throws StubFailure {
		if (family.equals("namespace-list")) {
			String root = in.childGetString("namespace-root-path-or-id");
			return Stand.container("namespace-names-list", (root == null) ? stand.records(ROOTS).childrenGet() : one(root(stand, root)));
		}
		if (family.equals("namespace-linkpoint-list")) {
			String root = in.childGetString("namespace-root-path-or-id");
			String link = in.childGetString("namespace-linkpoint-path-or-id");
			Vector links = (root != null) ? links(stand, root(stand, root))
					: (link != null) ? one(link(stand, link)) : stand.records(LINKS).childrenGet();
			return Stand.container("namespace-linkpoint-list", links);
		}
		if (family.equals("namespace-target-list")) {
			String type = in.childGetString("target-type");
			String host = in.childGetString("target-host-or-id-or-ip");
			String hostName = (host == null) ? null : HostCalls.host(stand, host).childGetString("name");
			Vector targets = new Vector();
			for (Iterator i = stand.records(TARGETS).childrenGet().iterator(); i.hasNext();) {
				NaElement target = (NaElement) i.next();
				if ((type == null || type.equalsIgnoreCase(target.childGetString("target-type")))
						&& (hostName == null || hostName.equalsIgnoreCase(hostOf(target.childGetString("target-path")))))
					targets.add(target);
			}
			return Stand.container("namespace-target-list", targets);
		}
		return null;
	}

	//
	// roots
	//

	/**
	 * A standalone root \\server\name or a domain root \\domain\name, with its root target
	 * \\server\share on that namespace server.
	 */
	private NaElement create(NaElement in, Stand stand) throws StubFailure {
		NaElement server = HostCalls.server(stand, Stand.required(in, "dfs-server-name-or-ip-or-id"));
		String name = Stand.required(in, "dfs-root-name");
		boolean standalone = Stand.isTrue(in, "is-standalone");
		String serverName = server.childGetString("dns-name");
		if (!"true".equals(server.childGetString("is-online")))
			throw new StubFailure("The namespace server " + serverName + " is offline.");
		if (!"true".equals(server.childGetString("is-capable-of-another-namespace")))
			throw new StubFailure("The namespace server " + serverName + " cannot host another namespace.");
		if (!standalone && !"true".equals(server.childGetString("is-capable-of-domain-based-namespace")))
			throw new StubFailure("The namespace server " + serverName + " cannot host a domain-based namespace.");
		String path = "\\\\" + (standalone ? serverName : server.childGetString("domain-name")) + "\\" + name;
		if (Stand.find(stand.records(ROOTS), path, ROOT_KEYS) != null)
			throw new StubFailure("The namespace " + path + " already exists.");
		String share = Stand.blank(in.childGetString("target-name")) ? name : in.childGetString("target-name");

		String id = stand.nextId();
		NaElement root = new NaElement("namespace-info");
		root.childAddString("namespace-id", id);
		root.childAddString("namespace-root-path", path);
		root.childAddString("domain-name", server.childGetString("domain-name"));
		root.childAddString("namespace-status", "Online");
		root.childAddString("namespace-type", standalone ? "standalone" : "domain");
		root.childAddString("namespace-comment", in.childGetString("comment"));
		root.childAddString("namespace-timeout", "300");
		NaElement info = new NaElement("namespace-server-info");
		info.childAddString("dns-name", serverName);
		root.childAdd(Stand.wrap("namespace-server-list", info));
		root.childAddString("is-standalone", Boolean.toString(standalone));
		root.childAdd(Stand.wrap("targets", newTarget(stand, "target-info", "\\\\" + serverName + "\\" + share, "Root")));
		stand.records(ROOTS).childAdd(root);
		NaElement results = Stand.results();
		results.childAddString("namespace-id", id);
		return results;
	}

	private NaElement detail(NaElement in, Stand stand) throws StubFailure {
		NaElement root = root(stand, Stand.required(in, "dfs-root-path-or-id"));
		NaElement info = new NaElement("namespace-info");
		info.childAddString("dfs-path", path(root));
		info.childAdd(Stand.copy(targets(root)));
		NaElement results = Stand.results();
		results.childAddString("is-standalone", root.childGetString("is-standalone"));
		results.childAdd(Stand.wrap("namespace", info));
		return results;
	}

	/**
	 * The image of a root (its node, then a node a link), or the roots of a namespace server.
	 */
	private NaElement pull(NaElement in, Stand stand) throws StubFailure {
		NaElement namespaces = new NaElement("namespaces");
		String server = in.childGetString("server-name-or-ip-or-id");
		if (server != null) {
			String name = HostCalls.server(stand, server).childGetString("dns-name");
			for (Iterator i = stand.records(ROOTS).childrenGet().iterator(); i.hasNext();) {
				NaElement root = (NaElement) i.next();
				if (Stand.find(Stand.child(root, "namespace-server-list"), name, new String[] { "dns-name" }) != null) {
					NaElement image = new NaElement("dfs-namespace-image");
					image.childAddString("dfs-root-path", path(root));
					namespaces.childAdd(image);
				}
			}
		} else {
			NaElement root = root(stand, Stand.required(in, "namespace-name-or-id"));
			NaElement nodes = new NaElement("nodes");
			nodes.childAdd(node(root, root.childGetString("namespace-id")));
			for (Iterator i = links(stand, root).iterator(); i.hasNext();)
				nodes.childAdd(node((NaElement) i.next(), null));
			NaElement image = new NaElement("dfs-namespace-image");
			image.childAddString("dfs-root-path", path(root));
			image.childAdd(nodes);
			namespaces.childAdd(image);
		}
		NaElement results = Stand.results();
		results.childAdd(namespaces);
		return results;
	}

	private static NaElement node(NaElement e, String nodeId) {
		NaElement node = new NaElement("dfs-namespace-node");
		node.childAddString("dfs-path", path(e));
		if (nodeId != null)
			node.childAddString("dfs-node-id", nodeId);
		NaElement targets = new NaElement("targets");
		for (Iterator i = targets(e).childrenGet().iterator(); i.hasNext();) {
			NaElement target = new NaElement("target-info");
			target.childAddString("target-path", ((NaElement) i.next()).childGetString("target-path"));
			targets.childAdd(target);
		}
		node.childAdd(targets);
		return node;
	}

	/**
	 * One operation for the root and one a link; an offline one fails unless forced.
	 */
	private NaElement push(NaElement in, Stand stand) throws StubFailure {
		NaElement root = root(stand, Stand.required(in, "namespace-path-or-id"));
		boolean force = Stand.isTrue(in, "is-force");
		Vector elements = one(root);
		elements.addAll(links(stand, root));
		NaElement operations = new NaElement("namespace-operations");
		for (Iterator i = elements.iterator(); i.hasNext();) {
			NaElement e = (NaElement) i.next();
			boolean isRoot = (e == root);
			boolean online = "Online".equals(e.childGetString(isRoot ? "namespace-status" : "status"));
			NaElement operation = new NaElement("namespace-operation");
			operation.childAddString("concerned-namespace-id", root.childGetString("namespace-id"));
			operation.childAddString("operation-type", isRoot ? "push-root" : "push-link");
			operation.childAddString("operation-status", (online || force) ? "Succeeded" : "Failed");
			operation.childAddString("dfs-path", path(e));
			operation.childAddString("error-reason", (online || force) ? "" : path(e) + " is offline.");
			operations.childAdd(operation);
		}
		NaElement results = Stand.results();
		results.childAdd(operations);
		return results;
	}

	/**
	 * Errors: the root's protected links. Warnings: links whose targets point into the root, the
	 * population tasks on the root and their running jobs (PopulationCalls' records).
	 */
	private NaElement rootDependants(NaElement in, Stand stand) throws StubFailure {
		NaElement root = root(stand, Stand.required(in, "dfs-root-path-or-id"));
		NaElement protectedLinks = new NaElement("dp-enabled-linkpoints");
		for (Iterator i = links(stand, root).iterator(); i.hasNext();) {
			NaElement link = (NaElement) i.next();
			if (isProtected(link))
				protectedLinks.childAdd(linkInfo(link));
		}
		NaElement warning = new NaElement("namespace-dependant-warning-info");
		NaElement referring = Stand.child(warning, "linkpoint-referencing-namespace-component");
		for (Iterator i = referring(stand, path(root)).iterator(); i.hasNext();)
			referring.childAdd(linkInfo((NaElement) i.next()));
		NaElement tasks = Stand.child(warning, "namespace-population-task-details");
		NaElement jobs = Stand.child(warning, "namespace-population-running-job-details");
		String namespacePath = "policy-namespace-task-info/task-parameters/policy-namespace-task-parameters/namespace-path";
		for (Iterator i = stand.records(PopulationCalls.TASKS).childrenGet().iterator(); i.hasNext();) {
			NaElement task = (NaElement) i.next();
			if (path(root).equalsIgnoreCase(Stand.text(task, "task-info/" + namespacePath)))
				tasks.childAdd(Stand.copy(task));
		}
		for (Iterator i = stand.records(PopulationCalls.JOBS).childrenGet().iterator(); i.hasNext();) {
			NaElement job = (NaElement) i.next();
			String generic = "job-info/policy-namespace-job-info/job-info/policy-job-generic-info/";
			if (path(root).equalsIgnoreCase(Stand.text(job, "job-info/policy-namespace-job-info/job-task/" + namespacePath))
					&& "running".equals(Stand.text(job, generic + "job-status"))) {
				NaElement info = new NaElement("job-info");
				info.childAddString("job-id", Stand.text(job, generic + "job-id"));
				jobs.childAdd(info);
			}
		}
		boolean warnings = !referring.childrenGet().isEmpty() || !tasks.childrenGet().isEmpty() || !jobs.childrenGet().isEmpty();

		NaElement results = Stand.results();
		results.childAddString("severity", severity(!protectedLinks.childrenGet().isEmpty(), warnings));
		results.childAdd(Stand.wrap("namespace-dependant-errors", Stand.wrap("namespace-dependant-error-info", protectedLinks)));
		results.childAdd(Stand.wrap("namespace-dependant-warnings", warning));
		return results;
	}

	/**
	 * The root and its links; not unforced while a link is protected.
	 */
	private NaElement deleteRoot(NaElement in, Stand stand) throws StubFailure {
		NaElement root = root(stand, Stand.required(in, "namespace-root-path-or-id"));
		Vector links = links(stand, root);
		for (Iterator i = links.iterator(); i.hasNext();) {
			NaElement link = (NaElement) i.next();
			if (isProtected(link) && !Stand.isTrue(in, "is-force"))
				throw new StubFailure("The link " + path(link) + " of the namespace is protected; delete the namespace with force.");
		}
		stand.records(LINKS).childrenGet().removeAll(links);
		stand.records(ROOTS).childrenGet().remove(root);
		return Stand.results();
	}

	/**
	 * Compares root 1 (former) with root 2 (latter): types, link counts, and a diff a root or link
	 * path (relative to its root) with their comments, timeouts and targets. Each *-compare is
	 * "0" same, "1" changed, "2" not applicable; a dfs-path-compare is "1" only in the former, "2"
	 * only in the latter.
	 */
	private NaElement compare(NaElement in, Stand stand) throws StubFailure {
		NaElement former = root(stand, Stand.required(in, "namespace-path1-or-id"));
		NaElement latter = root(stand, Stand.required(in, "namespace-path2-or-id"));
		Map formerNodes = nodes(stand, former);
		Map latterNodes = nodes(stand, latter);
		NaElement results = Stand.results();
		results.childAddString("former-sub-type", former.childGetString("namespace-type"));
		results.childAddString("latter-sub-type", latter.childGetString("namespace-type"));
		results.childAddString("sub-type-compare", compared(former.childGetString("namespace-type"), latter.childGetString("namespace-type")));
		results.childAddString("former-no-links", Integer.toString(formerNodes.size() - 1));
		results.childAddString("latter-no-links", Integer.toString(latterNodes.size() - 1));
		results.childAddString("link-count-compare", compared("" + formerNodes.size(), "" + latterNodes.size()));

		Map all = new LinkedHashMap(formerNodes);
		all.putAll(latterNodes);
		NaElement diff = new NaElement("namespace-diff");
		for (Iterator i = all.keySet().iterator(); i.hasNext();) {
			Object key = i.next();
			NaElement f = (NaElement) formerNodes.get(key);
			NaElement l = (NaElement) latterNodes.get(key);
			NaElement node = new NaElement("root-link-diff");
			node.childAddString("dfs-path", path(f != null ? f : l));
			node.childAddString("dfs-path-compare", (f != null && l != null) ? "0" : (f != null) ? "1" : "2");
			pair(node, "comment", field(f, "namespace-comment", "comment"), field(l, "namespace-comment", "comment"));
			pair(node, "time-out", field(f, "namespace-timeout", "timeout"), field(l, "namespace-timeout", "timeout"));
			NaElement targets = new NaElement("targets");
			Map formerTargets = targetsByPath(f);
			Map latterTargets = targetsByPath(l);
			Map allTargets = new LinkedHashMap(formerTargets);
			allTargets.putAll(latterTargets);
			for (Iterator t = allTargets.keySet().iterator(); t.hasNext();) {
				Object path = t.next();
				NaElement ft = (NaElement) formerTargets.get(path);
				NaElement lt = (NaElement) latterTargets.get(path);
				NaElement target = new NaElement("target-info");
				target.childAddString("target-path", (ft != null ? ft : lt).childGetString("target-path"));
				target.childAddString("target-path-compare", (ft != null && lt != null) ? "0" : (ft != null) ? "1" : "2");
				pair(target, "status", field(ft, "target-status", null), field(lt, "target-status", null));
				pair(target, "target-type", field(ft, "target-type", null), field(lt, "target-type", null));
				targets.childAdd(target);
			}
			node.childAdd(targets);
			diff.childAdd(node);
		}
		results.childAdd(diff);
		return results;
	}

	/**
	 * former-X and latter-X when present, and X-compare.
	 */
	private static void pair(NaElement e, String name, String former, String latter) {
		if (former != null)
			e.childAddString("former-" + name, former);
		if (latter != null)
			e.childAddString("latter-" + name, latter);
		e.childAddString(name + "-compare", compared(former, latter));
	}

	private static String compared(String former, String latter) {
		if (former == null || latter == null)
			return "2";
		return former.equals(latter) ? "0" : "1";
	}

	private static String field(NaElement e, String rootName, String linkName) {
		if (e == null)
			return null;
		return (e.childGet(rootName) != null || linkName == null) ? e.childGetString(rootName) : e.childGetString(linkName);
	}

	/**
	 * The root ("") and its links, by their path below the root (lower case).
	 */
	private static Map nodes(Stand stand, NaElement root) {
		Map nodes = new LinkedHashMap();
		nodes.put("", root);
		for (Iterator i = links(stand, root).iterator(); i.hasNext();) {
			NaElement link = (NaElement) i.next();
			nodes.put(path(link).substring(path(root).length()).toLowerCase(), link);
		}
		return nodes;
	}

	private static Map targetsByPath(NaElement e) {
		Map targets = new LinkedHashMap();
		for (Iterator i = (e == null) ? new Vector().iterator() : targets(e).childrenGet().iterator(); i.hasNext();) {
			NaElement target = (NaElement) i.next();
			targets.put(target.childGetString("target-path").toLowerCase(), target);
		}
		return targets;
	}

	//
	// roots and links
	//

	/**
	 * Timeout and comment of a root or link, or the referral of one of its targets.
	 */
	private NaElement setInfo(NaElement in, Stand stand) throws StubFailure {
		String pathOrId = Stand.required(in, "dfs-path-or-id");
		NaElement root = Stand.find(stand.records(ROOTS), pathOrId, ROOT_KEYS);
		NaElement e = (root != null) ? root : Stand.get(stand.records(LINKS), pathOrId, LINK_KEYS, "root or link");
		String target = in.childGetString("target-path-or-id");
		if (target != null) {
			NaElement t = Stand.get(targets(e), target, TARGET_KEYS, "target of " + path(e));
			Stand.set(t, "is-referral-enabled", Boolean.toString(Stand.isTrue(in, "is-referral-online")));
			return Stand.results();
		}
		String timeout = in.childGetString("timeout");
		if (!Stand.blank(timeout)) {
			try {
				Integer.parseInt(timeout.trim());
			} catch (NumberFormatException notNumeric) {
				throw new StubFailure("The timeout must be a number of seconds: '" + timeout + "'.");
			}
			Stand.set(e, (e == root) ? "namespace-timeout" : "timeout", timeout.trim());
		}
		if (in.childGet("comment") != null)
			Stand.set(e, (e == root) ? "namespace-comment" : "comment", in.childGetString("comment"));
		return Stand.results();
	}

	private NaElement health(NaElement e, NaElement in, Stand stand, String statusName, String replyStatus, String timestamp) {
		if (Stand.isTrue(in, "is-get-from-field")) {
			boolean online = false;
			for (Iterator i = targets(e).childrenGet().iterator(); i.hasNext();)
				online |= "Online".equals(((NaElement) i.next()).childGetString("target-status"));
			Stand.set(e, statusName, online ? "Online" : "Offline");
		}
		Stand.set(e, timestamp, stand.now());
		NaElement results = Stand.results();
		results.childAddString(replyStatus, e.childGetString(statusName));
		results.childAddString(timestamp, e.childGetString(timestamp));
		return results;
	}

	//
	// links
	//

	/**
	 * Makes the link rootPath\link-name with that target, or adds the target to the link.
	 */
	private NaElement addLink(NaElement in, Stand stand) throws StubFailure {
		NaElement root = root(stand, Stand.required(in, "root-path-or-id"));
		String name = Stand.required(in, "link-name");
		String target = Stand.required(in, "target-path-or-id");
		NaElement known = Stand.find(stand.records(TARGETS), target, TARGET_KEYS);
		String targetPath = (known != null) ? known.childGetString("target-path") : target;
		if (hostOf(targetPath) == null)
			throw new StubFailure("There is no target named '" + target + "'.");
		String path = path(root) + "\\" + name;

		NaElement link = Stand.find(stand.records(LINKS), path, LINK_KEYS);
		if (link == null) {
			link = new NaElement("namespace-linkpoint-info");
			link.childAddString("linkpoint-id", stand.nextId());
			link.childAddString("namespace-name", path(root));
			link.childAddString("linkpoint-path", path);
			link.childAddString("comment", in.childGetString("comment"));
			link.childAddString("status", "Online");
			link.childAddString("timeout", root.childGetString("namespace-timeout"));
			link.childAddString("dataprotection-state", "none");
			link.childAdd(new NaElement("targets"));
			stand.records(LINKS).childAdd(link);
		} else if (Stand.find(targets(link), targetPath, TARGET_KEYS) != null) {
			throw new StubFailure(targetPath + " is already a target of " + path + ".");
		}
		NaElement t = newTarget(stand, "target-info", targetPath, "share");
		if (known != null)
			Stand.set(t, "target-id", known.childGetString("target-id"));
		targets(link).childAdd(t);
		NaElement results = Stand.results();
		results.childAddString("linkpoint-id", link.childGetString("linkpoint-id"));
		results.childAddString("target-id", t.childGetString("target-id"));
		return results;
	}

	/**
	 * With the link's protection when it is protected.
	 */
	private NaElement linkDetail(NaElement in, Stand stand) throws StubFailure {
		NaElement link = link(stand, Stand.required(in, "dfs-path-or-id"));
		NaElement info = new NaElement("dfs-linkpoint-info");
		String[] fields = { "linkpoint-path", "comment", "status", "timeout", "dataprotection-state" };
		for (int i = 0; i < fields.length; i++)
			info.childAddString(fields[i], link.childGetString(fields[i]));
		info.childAdd(Stand.copy(targets(link)));
		if (link.childGet(PROTECTION) != null)
			info.childAdd(Stand.wrap("dfs-dataprotection-linkpoint-info", Stand.copy(link.childGet(PROTECTION))));
		NaElement results = Stand.results();
		results.childAdd(Stand.wrap("path-info", info));
		return results;
	}

	/**
	 * One target of the link, or the link (not unforced while protected).
	 */
	private NaElement deleteLink(NaElement in, Stand stand) throws StubFailure {
		NaElement link = link(stand, Stand.required(in, "namespace-linkpoint-path-or-id"));
		String target = in.childGetString("target-path-or-id");
		if (target != null)
			targets(link).childrenGet().remove(Stand.get(targets(link), target, TARGET_KEYS, "target of " + path(link)));
		else if (isProtected(link) && !Stand.isTrue(in, "is-force"))
			throw new StubFailure("The link " + path(link) + " is protected; disable its protection or delete it with force.");
		else
			stand.records(LINKS).childrenGet().remove(link);
		return Stand.results();
	}

	private NaElement linkDependants(NaElement in, Stand stand) throws StubFailure {
		NaElement link = link(stand, Stand.required(in, "linkpoint-path-or-id"));
		NaElement referring = new NaElement("linkpoint-referencing-this-linkpoint");
		for (Iterator i = referring(stand, path(link)).iterator(); i.hasNext();)
			referring.childAdd(linkInfo((NaElement) i.next()));
		NaElement error = new NaElement("namespace-linkpoint-dependant-error-info");
		error.childAddString("is-linkpoint-dp-enabled", Boolean.toString(isProtected(link)));
		NaElement results = Stand.results();
		results.childAddString("severity", severity(isProtected(link), !referring.childrenGet().isEmpty()));
		results.childAdd(Stand.wrap("namespace-linkpoint-dependant-errors", error));
		results.childAdd(Stand.wrap("namespace-linkpoint-dependant-warnings",
				Stand.wrap("namespace-linkpoint-dependant-warning-info", referring)));
		return results;
	}

	//
	// targets
	//

	/**
	 * Records the time on every record of that target (by id or path).
	 */
	private NaElement targetHealth(NaElement in, Stand stand) throws StubFailure {
		String value = Stand.required(in, "target-path-or-id");
		if (!Stand.blank(in.childGetString("agent-name-or-ip-or-id")))
			HostCalls.agent(stand, in.childGetString("agent-name-or-ip-or-id"));
		Vector all = allTargets(stand);
		NaElement found = null;
		boolean isRoot = false;
		String now = stand.now();
		for (Iterator i = all.iterator(); i.hasNext();) {
			NaElement target = (NaElement) i.next();
			if (!Stand.matches(target, value, TARGET_KEYS))
				continue;
			found = (found == null) ? target : found;
			isRoot |= "Root".equals(target.childGetString("target-type"));
			Stand.set(target, "target-time-stamp", now);
		}
		if (found == null)
			throw new StubFailure("There is no target named '" + value + "'.");
		NaElement results = Stand.results();
		results.childAddString("target-status", found.childGetString("target-status"));
		results.childAddString("target-time-stamp", now);
		results.childAddString("is-namespace-root", Boolean.toString(isRoot));
		return results;
	}

	/**
	 * A share target \\host\share-name, and the share on the host.
	 */
	private NaElement addTarget(NaElement in, Stand stand) throws StubFailure {
		NaElement host = HostCalls.host(stand, Stand.required(in, "host-name-or-ip-or-id"));
		if (!Stand.blank(in.childGetString("agent-name-or-ip-or-id")))
			HostCalls.agent(stand, in.childGetString("agent-name-or-ip-or-id"));
		String share = Stand.required(in, "share-name");
		String physicalPath = Stand.required(in, "physical-path");
		String path = "\\\\" + host.childGetString("name") + "\\" + share;
		if (Stand.find(stand.records(TARGETS), path, TARGET_KEYS) != null)
			throw new StubFailure("The target " + path + " already exists.");
		NaElement target = newTarget(stand, "namespace-target-info", path, "share");
		stand.records(TARGETS).childAdd(target);

		NaElement shares = stand.records(HostCalls.SHARES);
		boolean known = false;
		for (Iterator i = shares.childrenGet().iterator(); i.hasNext();) {
			NaElement s = (NaElement) i.next();
			known |= share.equalsIgnoreCase(s.childGetString("share-name")) && host.childGetString("name").equals(s.childGetString("host-name"));
		}
		if (!known) {
			NaElement s = new NaElement("cifs-share-info");
			s.childAddString("share-id", stand.nextId());
			s.childAddString("share-name", share);
			s.childAddString("host-name", host.childGetString("name"));
			s.childAddString("physical-path", physicalPath);
			shares.childAdd(s);
		}
		NaElement results = Stand.results();
		results.childAddString("target-id", target.childGetString("target-id"));
		return results;
	}

	//
	// records
	//

	static NaElement root(Stand stand, String pathOrId) throws StubFailure {
		return Stand.get(stand.records(ROOTS), pathOrId, ROOT_KEYS, "namespace root");
	}

	static NaElement link(Stand stand, String pathOrId) throws StubFailure {
		return Stand.get(stand.records(LINKS), pathOrId, LINK_KEYS, "link");
	}

	/**
	 * The links of a root.
	 */
	static Vector links(Stand stand, NaElement root) {
		Vector links = new Vector();
		for (Iterator i = stand.records(LINKS).childrenGet().iterator(); i.hasNext();) {
			NaElement link = (NaElement) i.next();
			if (path(root).equalsIgnoreCase(link.childGetString("namespace-name")))
				links.add(link);
		}
		return links;
	}

	/**
	 * The links with a target at that path or below it.
	 */
	private static Vector referring(Stand stand, String path) {
		Vector links = new Vector();
		for (Iterator i = stand.records(LINKS).childrenGet().iterator(); i.hasNext();) {
			NaElement link = (NaElement) i.next();
			for (Iterator t = targets(link).childrenGet().iterator(); t.hasNext();) {
				String targetPath = ((NaElement) t.next()).childGetString("target-path").toLowerCase();
				if (targetPath.equals(path.toLowerCase()) || targetPath.startsWith(path.toLowerCase() + "\\")) {
					links.add(link);
					break;
				}
			}
		}
		return links;
	}

	/**
	 * Every target record: of the roots, the links and the share targets.
	 */
	static Vector allTargets(Stand stand) {
		Vector targets = new Vector();
		String[] containers = { ROOTS, LINKS };
		for (int c = 0; c < containers.length; c++) {
			for (Iterator i = stand.records(containers[c]).childrenGet().iterator(); i.hasNext();)
				targets.addAll(targets((NaElement) i.next()).childrenGet());
		}
		targets.addAll(stand.records(TARGETS).childrenGet());
		return targets;
	}

	/**
	 * The targets child of a root or link (made when absent).
	 */
	static NaElement targets(NaElement e) {
		return Stand.child(e, "targets");
	}

	static String path(NaElement e) {
		return (e.childGet("namespace-root-path") != null) ? e.childGetString("namespace-root-path") : e.childGetString("linkpoint-path");
	}

	static boolean isProtected(NaElement link) {
		String state = link.childGetString("dataprotection-state");
		return state != null && !UNPROTECTED.contains(state);
	}

	/**
	 * The host of a \\host\share path, null when it is not one.
	 */
	static String hostOf(String path) {
		if (path == null || !path.startsWith("\\\\") || path.indexOf('\\', 2) < 3)
			return null;
		return path.substring(2, path.indexOf('\\', 2));
	}

	private static NaElement newTarget(Stand stand, String recordName, String path, String type) {
		NaElement target = new NaElement(recordName);
		target.childAddString("target-path", path);
		target.childAddString("target-type", type);
		target.childAddString("target-id", stand.nextId());
		target.childAddString("target-status", "Online");
		target.childAddString("is-referral-enabled", "true");
		return target;
	}

	private static NaElement linkInfo(NaElement link) {
		NaElement info = new NaElement("linkpoint-info");
		info.childAddString("linkpoint-path", path(link));
		return info;
	}

	private static String severity(boolean errors, boolean warnings) {
		return errors ? (warnings ? "errors-and-warnings" : "errors") : (warnings ? "warnings" : "none");
	}

	private static Vector one(NaElement e) {
		Vector v = new Vector();
		v.add(e);
		return v;
	}
}
