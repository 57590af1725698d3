/*
 * Tests Target against the server in `_dfm`. Static calls check the health of a UNC path and list
 * targets by host. Instance calls add a share target and save a target's referral flag. The two
 * referral tests show that a target taken from a link's list is saved on its own, and that the
 * link must be refreshed to see the change.
 */
package netapp.sumo.toolkit.zephyr.dfm.namespace;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.util.Iterator;

import org.junit.Test;

import netapp.manage.NaException;
import netapp.sumo.toolkit.zephyr.StandInTestCase;

public class TargetTest extends StandInTestCase {
	@Test
	public void healthCheckTellsRootTargetsApart() throws Exception {
		// The static check returns a new Target carrying status, root flag and check time; the
		// second call also passes an agent name.
		Target share = Target.checkHealth(_dfm, false, "\\\\fs1.corp.example.com\\beta_old");
		assertEquals(Target.TARGET_STATUS_OFFLINE, share.getStatus());
		assertFalse(share.isRoot());
		assertNotNull(share.getLastHealthCheckTime());
		assertTrue(Target.checkHealth(_dfm, true, "\\\\ns1.corp.example.com\\projects", "agent1").isRoot());
	}

	@Test
	public void addedShareTargetIsListedForItsHost() throws Exception {
		assertEquals(1, Target.getTargets(_dfm, "fs2").size());
		Target archive = new Target("archive");
		archive.setParentServer(_dfm);
		archive.setHostName("fs2.corp.example.com");
		archive.setMountPoint("/vol/vol2/archive");
		// `add` builds the share from host and mount point and assigns an id.
		archive.add();
		assertNotNull(archive.getId());

		// The same host is found by its address, and the new archive share is listed before beta.
		Iterator targets = Target.getTargets(_dfm, "10.0.0.12").iterator();
		assertEquals("\\\\fs2.corp.example.com\\archive", ((Target) targets.next()).getUNCPath());
		assertEquals("\\\\fs2.corp.example.com\\beta", ((Target) targets.next()).getUNCPath());
		// Searching by host and domain finds the same two targets.
		assertEquals(2, Target.getTargetsFromField(_dfm, "fs2.corp.example.com", "corp.example.com", false).size());
	}

	@Test
	public void referralChangeIsSaved() throws Exception {
		Link beta = (Link) Link.getLinks(_dfm).get(1);
		Target old = (Target) beta.getTargets().get(1);
		old.setReferralEnabled(true);
		// `saveSettings` sends the referral flag, and `beta.refresh` reads it back.
		old.saveSettings();
		beta.refresh();
		assertTrue(((Target) beta.getTargets().get(1)).getReferralEnabled());
	}

	@Test
	public void referralChangeOfARemovedTargetIsRefused() throws Exception {
		Link beta = (Link) Link.getLinks(_dfm).get(1);
		Target old = (Target) beta.getTargets().get(1);
		beta.removeTarget(old);
		old.setReferralEnabled(true);
		try {
			// Once the target is removed from its link, saving it is refused.
			old.saveSettings();
			fail("the target is gone");
		} catch (NaException e) {
			assertTrue(e.getMessage(), e.getMessage().startsWith("There is no target of"));
		}
	}
}
