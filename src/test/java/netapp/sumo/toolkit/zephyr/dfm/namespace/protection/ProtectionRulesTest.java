package netapp.sumo.toolkit.zephyr.dfm.namespace.protection;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.net.ServerSocket;
import java.util.Vector;

import org.junit.Test;

import netapp.manage.NaElement;
import netapp.sumo.toolkit.security.Credentials;
import netapp.sumo.toolkit.util.ResultSet;
import netapp.sumo.toolkit.util.SerialThreadRunner;
import netapp.sumo.toolkit.zephyr.dfm.DFM;

/**
 * The parsing of protection replies, and the timeout of a protection call that gets no reply.
 */
public class ProtectionRulesTest {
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
		list.childAdd(linkResult(" TRUE ", "111", "\\\\r\\a", null));
		list.childAdd(linkResult("false", "112", "\\\\r\\b", "no mirror"));
		reply.childAdd(list);

		ProtectionResult result = new ProtectionResult();
		result.formatResults(null, reply);
		assertTrue(result.isWarningPresent());
		assertEquals("[111]", result.getAffectedLinks().toString());
		assertEquals("Mirror lag is high. Failed over\n\nOperation failed on \\\\r\\b\nReason: no mirror\n\n",
				result.getResultString());
	}

	@Test
	public void resultWithoutWarningOrListIsEmpty() {
		NaElement reply = new NaElement("results");
		reply.childAddString("dp-failover-status", " ");
		ProtectionResult result = new ProtectionResult();
		result.formatResults(null, reply);
		assertFalse(result.isWarningPresent());
		assertEquals("", result.getResultString());
		assertEquals(0, result.getAffectedLinks().size());
	}

	@Test
	public void unansweredProtectionCallTimesOut() throws Exception {
		ServerSocket silent = new ServerSocket(0);
		try {
			DFM dfm = new DFM("localhost", new Credentials("admin", "stand-in"));
			dfm.setPort(silent.getLocalPort());
			ProtectionPolicyListThread thread = new ProtectionPolicyListThread(dfm, new Vector()) {
				protected long getTimeout() {
					return 300;
				}
			};
			SerialThreadRunner runner = new SerialThreadRunner(thread);
			long start = System.currentTimeMillis();
			runner.run();

			assertTrue(System.currentTimeMillis() - start < 5000);
			ResultSet results = runner.getResults();
			assertFalse(results.isCompletelySuccessful());
			assertEquals(1, results.getErrors().size());
			assertTrue(((Exception) results.getErrors().get(0)).getMessage().startsWith("Requested operation did not complete in 0 seconds"));
		} finally {
			silent.close();
		}
	}
}
