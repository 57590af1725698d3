/*
 * Tests namespace roots against the server in `_dfm`: listing roots with their targets and links,
 * creating a root and a link in it, health checks, settings, dependants, deletion, and the short
 * display name. The `root` helper fetches a new list on each call and matches on full name. A Root
 * holds its link list once fetched; that list only changes on `refresh`, which the first test
 * shows. The expected counts assume two roots and four links in the fixture.
 */
package netapp.sumo.toolkit.zephyr.dfm.namespace;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.util.Iterator;
import java.util.Vector;

import org.junit.Test;

import netapp.sumo.toolkit.zephyr.StandInTestCase;

public class RootTest extends StandInTestCase {
	private Root root(String fullName) throws Exception {
		for (Iterator i = Root.getRoots(_dfm).iterator(); i.hasNext();) {
			Root root = (Root) i.next();
			if (root.getFullName().equals(fullName))
				return root;
		}
		return null;
	}

	/**
	 * Reduces links to their names so that a whole list can be compared as one string.
	 */
	private static Vector names(Vector links) {
		Vector names = new Vector();
		for (Iterator i = links.iterator(); i.hasNext();)
			names.add(((Link) i.next()).getName());
		return names;
	}

	@Test
	public void rootsComeWithTargetsAndLinksAndRefreshSeesNewLinks() throws Exception {
		assertEquals(2, Root.getRoots(_dfm).size());
		Root projects = root("\\\\corp.example.com\\projects");
		// `getName` shortens the domain to its first label, while `getFullName` keeps the full
		// domain name.
		assertEquals("\\\\corp\\projects", projects.getName());
		assertTrue(projects.isDomain());
		assertEquals("projects", ((Target) projects.getTargets().get(0)).getName());
		assertTrue(root("\\\\ns2.lab.example.com\\tools").isStandAlone());
		assertEquals("[alpha, beta]", names(projects.getLinks(_dfm)).toString());

		Link gamma = new Link("gamma");
		gamma.setParentServer(_dfm);
		gamma.setRootId(projects.getId());
		// `addLink` appends to the link's target list, so an empty list is set first.
		gamma.setTargets(new Vector());
		Target target = new Target();
		target.setUNCPath("\\\\fs1.corp.example.com\\home");
		gamma.addLink(target);

		// `getLinks(_dfm)` still returns the root's held list of two; only `refresh` below picks
		// up gamma.
		assertEquals(2, projects.getLinks(_dfm).size());
		projects.refresh(_dfm);
		assertEquals("[alpha, beta, gamma]", names(projects.getLinks()).toString());
	}

	@Test
	public void createdRootWithALinkIsListed() throws Exception {
		Root docs = new Root("docs");
		docs.setParentServer(_dfm);
		docs.setServerName("ns1.corp.example.com");
		docs.setShareName("docs$");
		docs.setComment("Documents");
		docs.create();
		// `create` assigns the id that the new link uses as its root id.
		assertNotNull(docs.getId());

		Link manuals = new Link("manuals");
		manuals.setParentServer(_dfm);
		manuals.setRootId(docs.getId());
		manuals.setTargets(new Vector());
		Target target = new Target();
		target.setUNCPath("\\\\fs2.corp.example.com\\manuals");
		manuals.addLink(target);
		assertNotNull(target.getId());

		// The root was created on server ns1 yet is listed under the domain name, while its target
		// keeps the server and share name.
		Root listed = root("\\\\corp.example.com\\docs");
		assertEquals("Documents", listed.getComment());
		assertEquals("\\\\ns1.corp.example.com\\docs$", ((Target) listed.getTargets().get(0)).getUNCPath());
		Link link = (Link) listed.getLinks(_dfm).get(0);
		assertEquals("\\\\corp.example.com\\docs\\manuals", link.getFullName());
		assertEquals("\\\\fs2.corp.example.com\\manuals", ((Target) link.getTargets().get(0)).getUNCPath());
	}

	@Test
	public void healthCheckSaveSettingsDependantsAndDelete() throws Exception {
		Root projects = root("\\\\corp.example.com\\projects");
		projects.checkHealth(true);
		assertEquals(Root.NAMESPACE_STATUS_ONLINE, projects.getStatus());
		assertNotNull(projects.getLastHealthCheckTime());

		projects.setComment("Projects, all of them");
		projects.setCacheTimeout("900");
		projects.saveSettings();
		projects.refresh();
		assertEquals("Projects, all of them", projects.getComment());
		assertEquals("900", projects.getCacheTimeout());

		StringBuffer dependants = new StringBuffer();
		// Returns false and appends a warning because a link in the tools root points into this
		// namespace.
		assertFalse(projects.getDependants(dependants));
		assertEquals("Warning: Link '\\\\ns2.lab.example.com\\tools\\alpha' is pointing to this namespace or links insdie it.\n",
				dependants.toString());

		// Deleting the root removes its two links too: roots go from 2 to 1 and links from 4 to 2.
		projects.deleteRoot();
		assertEquals(1, Root.getRoots(_dfm).size());
		assertEquals(2, Link.getLinks(_dfm).size());
	}

	@Test
	public void simpleNameShortensTheServerOrElseTheDomain() {
		Root root = new Root("\\\\fs1.corp.local\\FIRST-ROOT");
		// With no server name set, nothing is shortened, and setting the domain alone changes
		// nothing.
		assertEquals("\\\\fs1.corp.local\\FIRST-ROOT", root.getSimpleName());
		root.setDomain("corp.local");
		assertEquals("\\\\fs1.corp.local\\FIRST-ROOT", root.getSimpleName());
		root.setServerName("fs1.corp.local");
		// Once the server name matches the host part, that part is cut to its first label:
		// fs1.corp.local becomes fs1.
		assertEquals("\\\\fs1\\FIRST-ROOT", root.getSimpleName());

		Root domain = new Root("\\\\CORP.local\\R");
		domain.setDomain("corp.local");
		domain.setServerName("fs9.corp.local");
		// Here the host part matches the domain regardless of case, so it is shortened to the
		// domain's first label in lower case, corp.
		assertEquals("\\\\corp\\R", domain.getSimpleName());

		Root address = new Root("\\\\10.0.0.1\\R");
		address.setServerName("10.0.0.1");
		// A dotted address is left whole, and a Root with no name gives an empty string.
		assertEquals("\\\\10.0.0.1\\R", address.getSimpleName());
		assertEquals("", new Root().getSimpleName());
	}
}
