/*
 * Tests protection policies, SnapMirrors and link protection against the server in `_dfm`.
 * `newPolicy` creates a policy. `protectAlpha` mirrors the alpha link's first target and protects
 * alpha with a policy. Policy and mirror ids flow from these helpers into `mirrorLink`,
 * `modifyProtection`, `failoverLink` and `unMirrorLink`. Links are fetched again after each change
 * because a Link does not update itself. Most calls return a ResultSet whose data is a
 * ProtectionResult or a Vector.
 */
package netapp.sumo.toolkit.zephyr.dfm.namespace.protection;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.Iterator;
import java.util.Vector;

import org.junit.Test;

import netapp.sumo.toolkit.util.ResultSet;
import netapp.sumo.toolkit.zephyr.StandInTestCase;
import netapp.sumo.toolkit.zephyr.Zephyr;
import netapp.sumo.toolkit.zephyr.dfm.namespace.Link;
import netapp.sumo.toolkit.zephyr.dfm.namespace.Target;

/**
 * Protection policies, SnapMirrors and the protection of links against the DFM stand-in.
 */
public class ProtectionTest extends StandInTestCase {
	private static final String ALPHA = "\\\\corp.example.com\\projects\\alpha";

	private Link link(String path) throws Exception {
		for (Iterator i = Link.getLinks(_dfm).iterator(); i.hasNext();) {
			Link link = (Link) i.next();
			if (link.getFullName().equals(path))
				return link;
		}
		return null;
	}

	/**
	 * Creates a policy with automatic failover and three retries, and fails the test if creation
	 * is not fully successful.
	 */
	private ProtectionPolicy newPolicy(String name) {
		ProtectionPolicy policy = new ProtectionPolicy(name);
		policy.setParentServer(_dfm);
		policy.setAutoFailover(true);
		policy.setRetryCount(3);
		assertTrue(policy.create().isCompletelySuccessful());
		return policy;
	}

	/**
	 * A mirror of the alpha link's target, and the link protected by it.
	 */
	private SnapMirror protectAlpha(ProtectionPolicy policy) throws Exception {
		Link alpha = link(ALPHA);
		SnapMirror mirror = new SnapMirror();
		mirror.setParentServer(_dfm);
		mirror.setSnapmirrorDestination("fs2:/vol/mirror/alpha");
		mirror.setIsAsyncMirror(true);
		// The mirror is created from the id of alpha's first target.
		assertTrue(mirror.create(((Target) alpha.getTargets().get(0)).getId()).isCompletelySuccessful());
		// Protects alpha with the mirror, a secondary share and the policy, with both flags false;
		// the reply lists alpha as the only affected link.
		ResultSet protect = mirror.mirrorLink(alpha.getId(), "\\\\fs2.corp.example.com\\alpha_mirror", policy.getId(), false, false);
		assertTrue(protect.isCompletelySuccessful());
		assertEquals("[" + alpha.getId() + "]", ((ProtectionResult) protect.getData()).getAffectedLinks().toString());
		return mirror;
	}

	@Test
	public void policyIsAddedModifiedListedAndDeleted() {
		ProtectionPolicy policy = new ProtectionPolicy("gold");
		policy.setParentServer(_dfm);
		policy.setUserDefinedScript("/opt/failover.sh");
		policy.setRetryCount(2);
		assertTrue(policy.create().isCompletelySuccessful());

		// `setNewName` renames the policy on save, and a policy refreshed by the new name has the
		// same id.
		policy.setNewName("platinum");
		policy.setBreakOnFailover(true);
		policy.setRetryCount(5);
		assertTrue(policy.saveSettings().isCompletelySuccessful());
		ProtectionPolicy byName = new ProtectionPolicy("platinum");
		byName.refresh(_dfm);
		assertEquals(policy.getId(), byName.getId());

		Vector policies = (Vector) ProtectionPolicy.getPolicies(_dfm).getData();
		// Besides this policy, one other is listed.
		assertEquals(2, policies.size());
		ProtectionPolicy listed = ProtectionPolicy.getPolicy(_dfm, policy.getId());
		assertEquals("platinum", listed.getName());
		assertTrue(listed.getBreakOnFailover());
		assertEquals(5, listed.getRetryCount());
		assertEquals("/opt/failover.sh", listed.getUserDefinedScript());

		assertTrue(listed.delete().isCompletelySuccessful());
		// `getPolicy` returns null once the policy is deleted.
		assertEquals(null, ProtectionPolicy.getPolicy(_dfm, policy.getId()));
	}

	@Test
	public void mirroredLinkIsProtectedFailsOverAndIsUnprotected() throws Exception {
		ProtectionPolicy policy = newPolicy("gold");
		SnapMirror mirror = protectAlpha(policy);

		// A null second argument lists every mirror; the source is alpha's target share.
		SnapMirror listed = (SnapMirror) ((Vector) SnapMirror.getSnapMirrors(_dfm, null).getData()).get(0);
		assertEquals(mirror.getId(), listed.getId());
		assertEquals("\\\\fs1.corp.example.com\\alpha", listed.getSnapmirrorSource());
		assertEquals("fs2:/vol/mirror/alpha", listed.getSnapmirrorDestination());
		SnapMirrorJob job = (SnapMirrorJob) ((Vector) SnapMirrorJob.getSnapMirroJobs(_dfm, mirror.getId()).getData()).get(0);
		assertEquals("fs2:/vol/mirror/alpha", job.getJobDestination());
		assertTrue(mirror.fetchStatus().isCompletelySuccessful());
		// `fetchStatus` fills state, status and progress on the mirror object.
		assertEquals(SnapMirror.STATE_SNAPMIRRORED, mirror.getState());
		assertEquals(SnapMirror.STATUS_IDLE, mirror.getStatus());
		assertEquals(100, mirror.getProgress());

		// Alpha is fetched again so that it carries the protection set up by `protectAlpha`.
		Link alpha = link(ALPHA);
		assertTrue(alpha.isProtectionEnabled());
		assertTrue(alpha.getDpDetails().isCompletelySuccessful());
		assertEquals(policy.getId(), alpha.getProtectionPolicyId());
		assertEquals("\\\\fs2.corp.example.com\\alpha_mirror", alpha.getSecondaryShareName());
		assertEquals(mirror.getId(), alpha.getSnapMirror().getId());

		// a policy in use is deleted only by force; the link's policy is changed
		assertFalse(policy.delete().isCompletelySuccessful());
		ProtectionPolicy silver = newPolicy("silver");
		// Moving alpha to silver leaves gold unused, so a plain delete of gold then succeeds.
		assertTrue(mirror.modifyProtection(alpha.getId(), silver.getId()).isCompletelySuccessful());
		assertTrue(policy.delete().isCompletelySuccessful());

		ResultSet failover = mirror.failoverLink(alpha.getId());
		// The failover text starts with "Failed over " and the link's full path.
		assertTrue(((ProtectionResult) failover.getData()).getResultString().startsWith("Failed over " + ALPHA));
		mirror.fetchStatus();
		assertEquals(SnapMirror.STATE_BROKEN_OFF, mirror.getState());
		alpha = link(ALPHA);
		// After failover the link's state is index 8, which still counts as protection enabled.
		assertEquals(Zephyr.DP_STATES[8], Zephyr.DP_STATES[alpha.getDpState()]);
		assertTrue(alpha.isProtectionEnabled());

		// Unmirroring removes the protection and the mirror, and the details then fail just as for
		// an unprotected link.
		assertTrue(SnapMirror.unMirrorLink(_dfm, alpha.getId(), true, false).isCompletelySuccessful());
		assertFalse(link(ALPHA).isProtectionEnabled());
		assertEquals(0, ((Vector) SnapMirror.getSnapMirrors(_dfm, null).getData()).size());
		assertFalse(link(ALPHA).getDpDetails().isCompletelySuccessful());
	}

	@Test
	public void checkOfALinkOnAProtectedTargetReportsTheProtection() throws Exception {
		protectAlpha(newPolicy("gold"));
		// A second link in the same root points at the share that alpha's mirror already protects.
		Link copy = new Link("alpha2");
		copy.setParentServer(_dfm);
		copy.setRootId("101");
		copy.setTargets(new Vector());
		Target target = new Target();
		target.setUNCPath("\\\\fs1.corp.example.com\\alpha");
		copy.addLink(target);

		SnapMirror checker = new SnapMirror();
		checker.setParentServer(_dfm);
		// `checkMirror` reports the existing mirror destination, share and policy as text, and
		// does not protect the new link.
		ProtectionResult check = (ProtectionResult) checker.checkMirror(copy.getId()).getData();
		assertEquals("The target of this link is already protected with following options:"
				+ "\n\n\tMirror destination: fs2:/vol/mirror/alpha"
				+ "\n\tDestination share: \\\\fs2.corp.example.com\\alpha_mirror"
				+ "\n\tProtection policy: gold", check.getResultString());
		assertFalse(link("\\\\corp.example.com\\projects\\alpha2").isProtectionEnabled());
	}
}
