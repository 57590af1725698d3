/*
 * Runs the client transport against the DFM stub that StandInTestCase starts for each test.
 * getResult hands back a failed reply, while invoke throws that reply's reason as an NaException.
 * Wrong or missing credentials give a failed reply. A closed port is a plain NaIOException for
 * ZephyrServer but a DFMConnectException for DFM. IterativeApi gathers the records of a list, caps
 * them with setMaximum, returns null when nothing matches and throws when the list fails.
 */
package netapp.sumo.toolkit.zephyr;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.net.ServerSocket;

import org.junit.Test;

import netapp.manage.NaElement;
import netapp.manage.NaException;
import netapp.manage.NaIOException;
import netapp.sumo.toolkit.security.Credentials;
import netapp.sumo.toolkit.zephyr.dfm.DFM;
import netapp.sumo.toolkit.zephyr.dfm.DFMConnectException;

/**
 * The transport and the rules of replies: failed replies, credentials, an unreachable server, and
 * the iterator's maximum.
 */
public class ZephyrServerTest extends StandInTestCase {
	@Test
	public void failedReplyIsReturnedByGetResultAndThrownByInvoke() throws Exception {
		// An API name the stub does not know, so the reply is a failure.
		NaElement request = new NaElement("no-such-api");
		NaElement reply = _dfm.getResult(request);
		assertFalse(reply.resultsStatus());
		assertEquals("Unknown API: no-such-api", reply.resultsReason());
		try {
			_dfm.invoke(request);
			fail();
		} catch (NaException e) {
			assertEquals("Unknown API: no-such-api", e.getMessage());
		}
		// The same DFM still works after the failed call.
		assertTrue(_dfm.invoke(new NaElement("dfm-about")).resultsStatus());
	}

	@Test
	public void otherCredentialsFail() throws Exception {
		NaElement reply = dfm(LOGIN, "wrong").getResult(new NaElement("dfm-about"));
		assertFalse(reply.resultsStatus());
		assertTrue(reply.resultsReason().startsWith("Authentication failed"));
		// A server with no credentials is refused too.
		ZephyrServer anonymous = new ZephyrServer("127.0.0.1");
		anonymous.setPort(_stub.getPort());
		assertFalse(anonymous.getResult(new NaElement("dfm-about")).resultsStatus());
	}

	@Test
	public void unreachableServerIsAnIOFailureAndForDFMAConnectException() throws Exception {
		// Binding to port 0 picks a free port; closing the socket leaves a port where nothing
		// listens.
		ServerSocket socket = new ServerSocket(0);
		int closedPort = socket.getLocalPort();
		socket.close();
		ZephyrServer server = new ZephyrServer("127.0.0.1", new Credentials(LOGIN, PASSWORD));
		server.setPort(closedPort);
		try {
			server.getResult(new NaElement("dfm-about"));
			fail();
		} catch (NaIOException e) {
			// ZephyrServer reports the plain I/O failure; only DFM turns it into a
			// DFMConnectException.
			assertFalse(e instanceof DFMConnectException);
		}
		DFM dfm = new DFM("127.0.0.1", new Credentials(LOGIN, PASSWORD));
		dfm.setPort(closedPort);
		try {
			dfm.getResult(new NaElement("dfm-about"));
			fail();
		} catch (DFMConnectException e) {
			assertTrue(e.getMessage().startsWith("Unable to connect to the DataFabric Manager"));
		}
	}

	@Test
	public void iterativeApiFetchesAtMostTheMaximumOnce() throws Exception {
		IterativeApi all = new IterativeApi("namespace-linkpoint-list");
		// Without a maximum, all four records in the stub's data come back.
		assertEquals(4, all.getResult(_dfm).childGet("namespace-linkpoint-list").childrenGet().size());

		IterativeApi capped = new IterativeApi("namespace-linkpoint-list");
		// A maximum of 3 out of 4 records returns only 3.
		capped.setMaximum(3);
		assertEquals(3, capped.getResult(_dfm).childGet("namespace-linkpoint-list").childrenGet().size());

		IterativeApi empty = new IterativeApi("event-list");
		empty.getInput().childAddString("event-id", "999");
		// A list that matches no event gives null rather than an empty element.
		assertNull(empty.getResult(_dfm));

		IterativeApi none = new IterativeApi("namespace-linkpoint-list");
		// A root that does not exist makes the list fail, and the stub's reason becomes the
		// NaException message.
		none.getInput().childAddString("namespace-root-path-or-id", "\\\\corp.example.com\\empty");
		try {
			none.getResult(_dfm);
			fail();
		} catch (NaException e) {
			assertEquals("There is no namespace root named '\\\\corp.example.com\\empty'.", e.getMessage());
		}
	}
}
