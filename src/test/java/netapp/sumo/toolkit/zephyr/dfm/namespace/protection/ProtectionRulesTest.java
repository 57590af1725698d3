/*
 * Checks how ProtectionResult parses protection replies without a server. It builds NaElement
 * trees by hand and passes them to `formatResults`, then reads the warning flag, the ids of links
 * that succeeded, and the text built for the user.
 */
package netapp.sumo.toolkit.zephyr.dfm.namespace.protection;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import netapp.manage.NaElement;

/**
 * The parsing of protection replies.
 */
public class ProtectionRulesTest {
	/**
	 * Builds one dp-result-info entry, and adds the reason child only when one is given.
	 */
	private static NaElement linkResult(String result, String id, String path, String reason) {
		NaElement info = new NaElement("dp-result-info");
		info.childAddString("result", result);
		info.childAddString("linkpoint-id", id);
		info.childAddString("linkpoint-path", path);
		if (reason != null)
			info.childAddString("reason", reason);
		return info;
	}

	@Test
	public void resultKeepsTheSucceededLinksAndReportsTheFailedOnes() {
		NaElement reply = new NaElement("results");
		reply.childAddString("warning", "Mirror lag is high. ");
		reply.childAddString("dp-failover-status", "Failed over");
		NaElement list = new NaElement("dp-result-list");
		// " TRUE " with spaces and capitals counts as success, so only its id 111 ends up among
		// the affected links.
		list.childAdd(linkResult(" TRUE ", "111", "\\\\r\\a", null));
		list.childAdd(linkResult("false", "112", "\\\\r\\b", "no mirror"));
		reply.childAdd(list);

		ProtectionResult result = new ProtectionResult();
		result.formatResults(null, reply);
		assertTrue(result.isWarningPresent());
		assertEquals("[111]", result.getAffectedLinks().toString());
		// The warning comes first, then the failover status, a blank line, and then one "Operation
		// failed on" block with its reason per failed link.
		assertEquals("Mirror lag is high. Failed over\n\nOperation failed on \\\\r\\b\nReason: no mirror\n\n",
				result.getResultString());
	}

	@Test
	public void resultWithoutWarningOrListIsEmpty() {
		NaElement reply = new NaElement("results");
		// A blank failover status and no warning give an empty string and no warning flag.
		reply.childAddString("dp-failover-status", " ");
		ProtectionResult result = new ProtectionResult();
		result.formatResults(null, reply);
		assertFalse(result.isWarningPresent());
		assertEquals("", result.getResultString());
		assertEquals(0, result.getAffectedLinks().size());
	}
}
