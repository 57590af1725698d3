/*
 * Adds an SRM path on the server in `_dfm`, walks it, changes its schedule and deletes it. The
 * fixture holds one path and the schedules daily and weekly. Static SRMPath calls start, stop and
 * query a walk for a given path, and `refresh` reads back the ids and times the server assigned.
 */
package netapp.sumo.toolkit.zephyr.dfm.namespace;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import netapp.sumo.toolkit.zephyr.StandInTestCase;

public class SRMPathTest extends StandInTestCase {
	@Test
	public void addedPathIsWalkedAndReportsItsStatus() throws Exception {
		assertEquals(1, SRMPath.getSRMPaths(_dfm).size());
		assertEquals("[daily, weekly]", SRMPath.getAllSRMSchedules(_dfm).toString());

		SRMPath path = new SRMPath();
		path.setParentServer(_dfm);
		path.setTargetPath("\\\\fs2.corp.example.com\\beta");
		path.setScheduleName("weekly");
		path.setAgentName("agent1.corp.example.com");
		path.add();
		path.refresh(_dfm);
		// Only `refresh` fills the target id assigned on add.
		assertEquals("43", path.getTargetId());
		assertEquals("unknown", SRMPath.getWalkStatus(path));

		SRMPath.startWalk(path);
		assertTrue(SRMPath.isWalkStartedOnPath(path));
		SRMPath.stopWalk(path);
		// Stopping the walk leaves its status as completed.
		assertEquals("completed", SRMPath.getWalkStatus(path));
		path.refresh(_dfm);
		// Walk times are compared as long values, and the end time is no earlier than the start
		// time.
		assertTrue(path.getLastWalkTimeL() >= path.getLastWalkStartedTimeL());
		assertTrue(path.getLastWalkStartedTimeL() > 0);

		path.modifyPath("daily");
		path.refresh(_dfm);
		assertEquals("daily", path.getScheduleName());
		assertEquals(2, SRMPath.getSRMPaths(_dfm).size());
		path.deletePath();
		assertEquals(1, SRMPath.getSRMPaths(_dfm).size());
	}
}
