/*
 * Looks up hosts, agents and namespace servers on the DFM stub through the static lookups of Host,
 * Agent and NSServer and checks their flags and names. Hosts are looked up by address and by
 * domain, and an unknown name raises HostUnknownToDFMException. Agents are validated by name and
 * listed by capability, domain or host. A namespace server is checked for the kinds of root it can
 * hold.
 */
package netapp.sumo.toolkit.zephyr.dfm.host;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.util.Collection;
import java.util.Iterator;
import java.util.Vector;

import org.junit.Test;

import netapp.sumo.toolkit.zephyr.StandInTestCase;

public class HostTest extends StandInTestCase {
	@Test
	public void hostIsLookedUpAndAnUnknownOneIsHostUnknownToDFM() throws Exception {
		Host host = Host.getHost(_dfm, "10.0.0.11");
		// toString lists the host's name, id, type and address.
		assertEquals("[ Host name=fs1.corp.example.com,id=11,type=filer,address=10.0.0.11 ]", host.toString());
		assertTrue(host.isFiler());
		try {
			Host.getHost(_dfm, "nosuch");
			fail();
		} catch (HostUnknownToDFMException e) {
			assertEquals("The host nosuch is not known to the DFM server.", e.getMessage());
		}
		// A domain lookup returns the hosts under that domain; names reduces them to their names
		// for the comparison.
		assertEquals("[lab1.lab.example.com, ns2.lab.example.com]", names(Host.getHosts(_dfm, "lab.example.com")));
		assertEquals("[ns1.corp.example.com, ns2.lab.example.com]", Host.getNamespaceServers(_dfm).toString());
	}

	/**
	 * Collects only the names, in the collection's iteration order.
	 */
	private static String names(Collection hosts) {
		Vector names = new Vector();
		for (Iterator i = hosts.iterator(); i.hasNext();)
			names.add(((Host) i.next()).getName());
		return names.toString();
	}

	@Test
	public void agentHealthAndPlugInsAndCost() throws Exception {
		Agent agent = Agent.validateAgent(_dfm, "agent1", false);
		assertTrue(agent.isAgentAvailable());
		assertTrue(agent.isMgmtCredentialSet());
		assertTrue(agent.isNamespaceCapable() && agent.isMigrationCapable() && agent.isDomainAdmin());
		// An agent that is down reports as unavailable and not migration capable.
		Agent down = Agent.validateAgent(_dfm, "ns2.lab.example.com", false);
		assertFalse(down.isAgentAvailable());
		assertFalse(down.isMigrationCapable());

		// With both filters null, the two cost-effective namespace agents in the data are listed.
		assertEquals("[agent1.corp.example.com, ns1.corp.example.com]", Agent.getCostEffectiveNSAgents(_dfm, null, null).toString());
		assertEquals("[agent1.corp.example.com]", Agent.getMigrationAgents(_dfm, "corp.example.com").toString());
		Vector hosts = new Vector();
		// A list of host addresses narrows the namespace agents to the single one expected for
		// that host.
		hosts.add("10.0.0.13");
		assertEquals("[ns1.corp.example.com]", Agent.getNamespaceAgents(_dfm, null, hosts).toString());
	}

	@Test
	public void namespaceServerHealth() throws Exception {
		NSServer server = NSServer.validateNamespaceServer(_dfm, "ns2.lab.example.com");
		assertTrue(server.isNSServerAvailable());
		assertTrue(server.isAdditionalRootCapable());
		assertFalse(server.isDomainRootCapable());
	}
}
