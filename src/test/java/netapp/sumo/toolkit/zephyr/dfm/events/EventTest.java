/*
 * Lists, acknowledges, deletes and refreshes DFM events on the stub server through Event. The
 * events helper wraps an optional single severity in a Vector and passes null for the other
 * filters. An Event keeps the server it was listed from, so listing from a second server does not
 * redirect its delete. Refreshing an id the server does not know throws NaException.
 */
package netapp.sumo.toolkit.zephyr.dfm.events;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.util.Vector;

import org.junit.Test;

import dfmstub.DFMStub;
import netapp.manage.NaException;
import netapp.sumo.toolkit.zephyr.StandInTestCase;
import netapp.sumo.toolkit.zephyr.dfm.DFM;

public class EventTest extends StandInTestCase {
	private Vector events(boolean history, String severity, String ack) throws Exception {
		// A null severity means no severity filter; a value becomes a one-element list.
		Vector severities = null;
		if (severity != null) {
			severities = new Vector();
			severities.add(severity);
		}
		return Event.getEvents(_dfm, null, null, history, severities, null, null, ack);
	}

	@Test
	public void acknowledgeDeleteAndDetails() throws Exception {
		// The first current event in the stub's data is the unacknowledged host-down one.
		Event hostDown = (Event) events(false, null, null).get(0);
		assertFalse(hostDown.getAckStatus());
		assertEquals("Host Down", hostDown.getDetails(hostDown.getId()).get("eventCondition"));

		hostDown.acknowledge();
		assertTrue(hostDown.getAckStatus());
		assertEquals(LOGIN, hostDown.getAckUser());

		hostDown.delete();
		// The deleted event drops out of the current list, leaving the other two, shown by name.
		assertEquals("[namespace-link-offline, agent-down]", events(false, null, null).toString());
		// refresh rereads the deleted event, which now carries the deletion status and user.
		hostDown.refresh();
		assertTrue(hostDown.getDeletionStatus());
		assertEquals(LOGIN, hostDown.getDeletionUser());
	}

	@Test
	public void eventsKeepTheServerTheyAreListedFrom() throws Exception {
		DFMStub other = DFMStub.start(DATA_FILE, 0);
		try {
			DFM otherDfm = dfm(LOGIN, PASSWORD);
			otherDfm.setPort(other.getPort());
			Event hostDown = (Event) events(false, null, null).get(0);
			// Listing from the second server must not change where hostDown sends its delete.
			Event.getEvents(otherDfm, null, null, false, null, null, null, null);
			hostDown.delete();
			// The delete reached the first server, whose list lost the event.
			assertEquals("[namespace-link-offline, agent-down]", events(false, null, null).toString());
		} finally {
			other.stop();
		}
	}

	@Test
	public void refreshOfAnUnknownEventThrows() {
		Event gone = new Event("gone");
		// Built by hand with only a server and an unknown id, so refresh has no event to read.
		gone.setParentServer(_dfm);
		gone.setId("999");
		try {
			gone.refresh();
			fail();
		} catch (NaException e) {
			assertEquals("Unable to retrieve event information", e.getMessage());
		}
	}
}
