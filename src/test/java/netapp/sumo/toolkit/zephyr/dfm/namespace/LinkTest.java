/*
 * Exercises the namespace Link type against the server held in `_dfm`. It covers listing links
 * with their targets, health checks, saving settings, removing targets, dependants, deletion,
 * refused saves and adds, and how a protection state maps to `isProtectionEnabled`. Most tests
 * find a link by its full UNC name through the `link` helper, which fetches a new list on every
 * call. A Link fetched earlier therefore only sees later server changes after `refresh`. The
 * assertions rely on the fixture data: four links, with alpha and beta under the projects root and
 * beta holding two targets.
 */
package netapp.sumo.toolkit.zephyr.dfm.namespace;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.util.Iterator;
import java.util.Vector;

import org.junit.Test;

import netapp.manage.NaException;

import netapp.sumo.toolkit.util.ResultSet;
import netapp.sumo.toolkit.zephyr.StandInTestCase;
import netapp.sumo.toolkit.zephyr.Zephyr;

public class LinkTest extends StandInTestCase {
	/**
	 * Searches a freshly fetched list in order and returns null when no full name matches; the
	 * delete test relies on that null to show a link is gone.
	 */
	private Link link(String path) throws Exception {
		for (Iterator i = Link.getLinks(_dfm).iterator(); i.hasNext();) {
			Link link = (Link) i.next();
			if (link.getFullName().equals(path))
				return link;
		}
		return null;
	}

	@Test
	public void getLinksListsEveryLinkWithItsTargets() throws Exception {
		Vector links = Link.getLinks(_dfm);
		// The fixture's links come back in a fixed order, so index 1 is beta.
		assertEquals(4, links.size());
		Link beta = (Link) links.get(1);
		assertEquals("beta", beta.getName());
		assertEquals("corp.example.com", beta.getDfsServerName());
		// Links from the server-wide list carry no root id.
		assertNull(beta.getRootId());
		assertEquals(2, beta.getTargets().size());
		// In Java source the doubled backslashes stand for single ones, so the path compared is
		// \\fs1.corp.example.com\beta_old.
		assertEquals("\\\\fs1.corp.example.com\\beta_old", ((Target) beta.getTargets().get(1)).getUNCPath());
		assertFalse(((Target) beta.getTargets().get(1)).getReferralEnabled());
		assertFalse(beta.isProtectionEnabled());
	}

	@Test
	public void healthCheckSaveSettingsDependantsAndDelete() throws Exception {
		Link beta = link("\\\\corp.example.com\\projects\\beta");
		beta.checkHealth(true);
		assertEquals(Link.LINK_STATUS_ONLINE, beta.getStatus());
		assertNotNull(beta.getLastHealthCheckTime());

		beta.setComment("Beta, moved");
		beta.setCacheTimeout("120");
		// Settings and target removal are separate server calls, and `refresh` reads both back, so
		// the assertions below check the server rather than the local fields.
		beta.saveSettings();
		beta.removeTarget((Target) beta.getTargets().get(1));
		beta.refresh();
		assertEquals("Beta, moved", beta.getComment());
		assertEquals("120", beta.getCacheTimeout());
		assertEquals(1, beta.getTargets().size());

		Link alpha = link("\\\\corp.example.com\\projects\\alpha");
		StringBuffer dependants = new StringBuffer();
		// Returns false when another link points at alpha, and appends one warning line per such
		// link to the buffer.
		assertFalse(alpha.getDependants(dependants));
		assertEquals("Warning: Link '\\\\ns2.lab.example.com\\tools\\alpha' is pointing to this link.\n", dependants.toString());

		ResultSet details = alpha.getDpDetails();
		// Alpha is not protected here, so its protection details are not fully successful.
		assertFalse(details.isCompletelySuccessful());

		alpha.deleteLink();
		assertNull(link("\\\\corp.example.com\\projects\\alpha"));
		// Four fixture links minus the deleted alpha leaves 3.
		assertEquals(3, Link.getLinks(_dfm).size());
	}

	@Test
	public void refusedSettingsAreThrown() throws Exception {
		Link beta = link("\\\\corp.example.com\\projects\\beta");
		// The non-numeric timeout is accepted locally; only `saveSettings` refuses it, by throwing
		// NaException with the server's message.
		beta.setCacheTimeout("two minutes");
		try {
			beta.saveSettings();
			fail("the timeout is no number");
		} catch (NaException e) {
			assertEquals("The timeout must be a number of seconds: 'two minutes'.", e.getMessage());
		}
	}

	@Test
	public void refusedAddLinkTakesBackTheAppendedTarget() throws Exception {
		// the root's own list sets the root id that the call sends
		Link beta = (Link) ((Root) Root.getRoots(_dfm).get(0)).getLinks(_dfm).get(1);
		Target first = (Target) beta.getTargets().get(0);
		Target again = new Target();
		again.setUNCPath(first.getUNCPath());
		try {
			beta.addLink(again);
			fail("a target the link has is refused");
		} catch (NaException e) {
			assertTrue(e.getMessage(), e.getMessage().endsWith("is already a target of \\\\corp.example.com\\projects\\beta."));
		}
		// After the refused add the list still holds two targets, the same first object and its
		// id, so the target appended by `addLink` was taken back.
		assertEquals(2, beta.getTargets().size());
		assertSame(first, beta.getTargets().get(0));
		assertNotNull(first.getId());
	}

	@Test
	public void protectionIsEnabledForEveryStateButNoneEnablingEnableFailedAndDisabled() {
		Link link = new Link();
		// `setDpState` takes a state string and `getDpState` returns its index in
		// `Zephyr.DP_STATES`.
		for (int i = 0; i < Zephyr.DP_STATES.length; i++) {
			link.setDpState(Zephyr.DP_STATES[i]);
			assertEquals(i, link.getDpState());
			// Protection counts as enabled for every index except 0, 1, 2 and 6; the state name is
			// the assertion message.
			assertEquals(Zephyr.DP_STATES[i], i != 0 && i != 1 && i != 2 && i != 6, link.isProtectionEnabled());
		}
		// An unknown state string counts as enabled, while null counts as not enabled.
		link.setDpState("no-such-state");
		assertTrue(link.isProtectionEnabled());
		link.setDpState(null);
		assertFalse(link.isProtectionEnabled());
	}
}
