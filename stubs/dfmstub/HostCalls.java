/*
 * Part of the DFM stand-in server (not the real DFM management server, which can't be had here):
 * domains, hosts, agents, namespace servers and the CIFS shares of hosts.
 */
package dfmstub;

import java.util.Iterator;
import java.util.Vector;

import netapp.manage.NaElement;

public class HostCalls implements Calls {
	// containers of the data root
	static final String DOMAINS = "domains";
	static final String HOSTS = "hosts";
	static final String AGENTS = "agents";
	static final String SERVERS = "namespace-servers";
	static final String SHARES = "shares";

	public NaElement answer(String api, NaElement in, Stand stand) throws StubFailure {
		NaElement results = Stand.results();
		if (api.equals("host-get-attributes")) {
			NaElement host = host(stand, Stand.required(in, "host-name-or-id"));
			String[] fields = { "id", "name", "host-type", "address" };
			for (int i = 0; i < fields.length; i++)
				results.childAddString(fields[i], host.childGetString(fields[i]));
		} else if (api.equals("namespace-agent-health-check")) {
			NaElement agent = agent(stand, Stand.required(in, "agent-name-or-ip-or-id"));
			String[] fields = { "agent-status", "agent-credential", "is-domain-admin" };
			for (int i = 0; i < fields.length; i++)
				results.childAddString(fields[i], agent.childGetString(fields[i]));
			if ("up".equals(agent.childGetString("agent-status")))
				results.childAdd(Stand.copy(Stand.child(agent, "agent-feature-list")));
		} else if (api.equals("namespace-server-health-check")) {
			NaElement server = server(stand, Stand.required(in, "namespace-server-name-or-ip-or-id"));
			String[] fields = { "is-online", "is-capable-of-another-namespace", "is-capable-of-domain-based-namespace" };
			for (int i = 0; i < fields.length; i++)
				results.childAddString(fields[i], server.childGetString(fields[i]));
		} else if (api.equals("namespace-server-detail")) {
			NaElement server = findServer(stand, Stand.required(in, "namespace-server-name-or-ip-or-id"));
			NaElement detail = new NaElement("namespace-server");
			if (server != null) {
				NaElement info = new NaElement("namespace-server-info");
				info.childAddString("dns-name", server.childGetString("dns-name"));
				info.childAddString("domain-name", server.childGetString("domain-name"));
				detail.childAdd(info);
			}
			results.childAdd(detail);
		} else if (api.equals("namespace-domain-list-info")) {
			results.childAdd(Stand.container("domain-list", stand.records(DOMAINS).childrenGet()));
		} else {
			return null;
		}
		return results;
	}

	public NaElement list(String family, NaElement in, Stand stand) throws StubFailure {
		if (family.equals("host-list")) {
			NaElement list = new NaElement("host-list");
			for (Iterator i = inDomain(stand, HOSTS, in).iterator(); i.hasNext();) {
				NaElement host = (NaElement) i.next();
				NaElement info = new NaElement("host-info");
				info.childAddString("host-fqdn", host.childGetString("name"));
				info.childAddString("host-type", host.childGetString("host-type"));
				list.childAdd(info);
			}
			return list;
		}
		if (family.equals("namespace-server-list"))
			return Stand.container("namespace-server-list", inDomain(stand, SERVERS, in));
		if (family.equals("namespace-agent-list"))
			return Stand.container("agents", agents(stand, in));
		if (family.equals("cifs-share-list")) {
			NaElement host = host(stand, Stand.required(in, "host-name-or-ip-or-id"));
			Vector shares = new Vector();
			if (inDomain(stand, HOSTS, in).contains(host)) {
				for (Iterator i = stand.records(SHARES).childrenGet().iterator(); i.hasNext();) {
					NaElement share = (NaElement) i.next();
					if (host.childGetString("name").equalsIgnoreCase(share.childGetString("host-name")))
						shares.add(share);
				}
			}
			return Stand.container("cifs-shares", shares);
		}
		return null;
	}

	/**
	 * The agents that the filters select: domain, plug-in (a feature of the agent, any case) and
	 * hosts (the agent runs on one of them).
	 */
	private static Vector agents(Stand stand, NaElement in) throws StubFailure {
		String plugin = in.childGetString("agent-plugin-type");
		Vector hosts = null;
		if (in.childGet("hosts") != null) {
			hosts = new Vector();
			for (Iterator i = in.childGet("hosts").childrenGet().iterator(); i.hasNext();)
				hosts.add(host(stand, ((NaElement) i.next()).childGetString("host-name-or-id-or-ip")).childGetString("name").toLowerCase());
		}
		Vector agents = new Vector();
		for (Iterator i = inDomain(stand, AGENTS, in).iterator(); i.hasNext();) {
			NaElement agent = (NaElement) i.next();
			if (!Stand.blank(plugin) && Stand.find(Stand.child(agent, "agent-feature-list"), plugin, new String[] { "feature-name" }) == null)
				continue;
			if (hosts != null && !hosts.contains(agent.childGetString("host-name").toLowerCase()))
				continue;
			agents.add(agent);
		}
		return agents;
	}

	/**
	 * The records of a container in the domain that domain-name-or-id names (all without one).
	 */
	private static Vector inDomain(Stand stand, String container, NaElement in) throws StubFailure {
		String domain = in.childGetString("domain-name-or-id");
		if (domain == null)
			return stand.records(container).childrenGet();
		String name = Stand.get(stand.records(DOMAINS), domain, new String[] { "domain-id", "domain-name" }, "domain")
				.childGetString("domain-name");
		Vector records = new Vector();
		for (Iterator i = stand.records(container).childrenGet().iterator(); i.hasNext();) {
			NaElement record = (NaElement) i.next();
			if (name.equalsIgnoreCase(record.childGetString("domain-name")))
				records.add(record);
		}
		return records;
	}

	/**
	 * A host by id, name, short name (up to the first dot) or address; null when unknown.
	 */
	static NaElement findHost(Stand stand, String value) {
		for (Iterator i = stand.records(HOSTS).childrenGet().iterator(); value != null && i.hasNext();) {
			NaElement host = (NaElement) i.next();
			String name = host.childGetString("name");
			if (value.equals(host.childGetString("id")) || value.equalsIgnoreCase(name) || value.equals(host.childGetString("address"))
					|| value.equalsIgnoreCase(name.split("\\.")[0]))
				return host;
		}
		return null;
	}

	static NaElement host(Stand stand, String value) throws StubFailure {
		NaElement host = findHost(stand, value);
		if (host == null)
			throw new StubFailure("There is no host named '" + value + "'.");
		return host;
	}

	/**
	 * An agent by its name or by its host.
	 */
	static NaElement agent(Stand stand, String value) throws StubFailure {
		NaElement host = findHost(stand, value);
		String name = (host == null) ? value : host.childGetString("name");
		return Stand.get(stand.records(AGENTS), name, new String[] { "agent-name", "host-name" }, "agent");
	}

	/**
	 * A namespace server by its DNS name or by its host; null when unknown.
	 */
	static NaElement findServer(Stand stand, String value) {
		NaElement host = findHost(stand, value);
		return Stand.find(stand.records(SERVERS), (host == null) ? value : host.childGetString("name"), new String[] { "dns-name" });
	}

	static NaElement server(Stand stand, String value) throws StubFailure {
		NaElement server = findServer(stand, value);
		if (server == null)
			throw new StubFailure("There is no namespace server named '" + value + "'.");
		return server;
	}
}
