/*
 * Creates, lists, changes and destroys migration Policy, Task and Job objects on the DFM stub.
 * newPolicy and newTask bind each object to the test's DFM before create, so create and later
 * calls reach that server. A task needs its policy's id, an agent, source and destination shares
 * and a schedule, where null means run once. The option test reads the raw policy-migration-list
 * reply to check that option indexes are sent as the matching entries of Zephyr's string arrays
 * and read back as the same indexes. Other tests cover jobs, statistics, cancelling, schedules,
 * destroying a policy in use and an unknown agent.
 */
package netapp.sumo.toolkit.zephyr.dfm.migration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Vector;

import org.junit.Test;

import netapp.manage.NaElement;
import netapp.manage.NaException;
import netapp.sumo.toolkit.validate.ValidationHandledException;
import netapp.sumo.toolkit.zephyr.IterativeApi;
import netapp.sumo.toolkit.zephyr.StandInTestCase;
import netapp.sumo.toolkit.zephyr.Zephyr;

/**
 * Migration policies, tasks and jobs against the DFM stand-in, and the mapping of the policy's
 * options to and from the Zephyr strings.
 */
public class MigrationTest extends StandInTestCase {
	/**
	 * The parent server is set before create, so the policy is created on the test's DFM and gets
	 * the id that tasks use.
	 */
	private Policy newPolicy(String name) throws NaException {
		Policy policy = new Policy(name);
		policy.setParentServer(_dfm);
		policy.create();
		return policy;
	}

	/**
	 * Builds the task without creating it, so a test can create it or check how create fails.
	 */
	private Task newTask(Policy policy, String name, String agent, String schedule) {
		Task task = new Task(name);
		task.setParentServer(_dfm);
		task.setPolicyId(policy.getId());
		task.setAgent(agent);
		task.setSourceShare("\\\\fs1.corp.example.com\\alpha");
		task.setDestinationShare("\\\\fs2.corp.example.com\\beta");
		task.setSchedule(schedule);
		return task;
	}

	/**
	 * Names of the listed policies in list order, for comparing whole lists.
	 */
	private Vector names(Vector policies) {
		Vector names = new Vector();
		for (Iterator i = policies.iterator(); i.hasNext();)
			names.add(((Policy) i.next()).getName());
		return names;
	}

	@Test
	public void policyIsCreatedListedRenamedAndDestroyed() throws Exception {
		Policy policy = new Policy("nightly");
		policy.setParentServer(_dfm);
		policy.setDescription("Nightly moves");
		policy.create();
		assertTrue(names(Policy.getPolicies(_dfm)).contains("nightly"));

		Policy listed = (Policy) Policy.getPolicies(_dfm, policy.getId()).get(0);
		assertEquals("Nightly moves", listed.getDescription());
		// saveSettings with a new name renames the policy, and the default migration policy stays
		// in the list.
		listed.saveSettings(_dfm, "weekly");
		assertEquals("[Default migration, weekly]", names(Policy.getPolicies(_dfm)).toString());

		// With false, the destroy succeeds here because no task uses the policy; the
		// scheduled-task test shows false refused for a policy in use.
		listed.destroy(_dfm, false);
		assertEquals("[Default migration]", names(Policy.getPolicies(_dfm)).toString());
	}

	@Test
	public void optionsAreSentAsZephyrStringsAndReadBackAsIndexes() throws Exception {
		Policy policy = new Policy("options");
		policy.setParentServer(_dfm);
		// Each option is an index into the matching Zephyr string array; for example, move method
		// 1 is sent as Zephyr.MOVE_METHODS[1].
		policy.setMoveMethod(1);
		policy.setUpdateDfsLink(2);
		policy.setAttribHidden(1);
		policy.setAttribSystem(2);
		policy.setSecDescCopy(2);
		policy.setLtProcessing(1);
		policy.setSdltTranslateFailure(2);
		policy.setIsRecursive(true);
		Vector excluded = new Vector();
		// The padded name is expected back trimmed, as "[~snapshot]".
		excluded.add(" ~snapshot ");
		policy.setExcludeDirs(excluded);
		policy.create();

		IterativeApi list = new IterativeApi("policy-migration-list");
		list.getInput().childAddString("policy-id-or-name", policy.getId());
		// The reply nests the options under the first entry of policy-info, then policy-parameters
		// and policy-migration-parameters; the security descriptor options sit one level deeper,
		// under sd-options.
		NaElement parameters = ((NaElement) list.getResult(_dfm).childGet("policy-info").childrenGet().get(0))
				.childGet("policy-parameters").childGet("policy-migration-parameters");
		assertEquals(Zephyr.MOVE_METHODS[1], parameters.childGetString("move-method"));
		assertEquals(Zephyr.UPDATE_DFS_LINK[2], parameters.childGetString("update-dfs-links"));
		NaElement sd = parameters.childGet("sd-options").childGet("policy-migration-sd-options");
		assertEquals(Zephyr.SECURITY_DESCRIPTOR_COPY[2], sd.childGetString("sd-migrate"));
		assertEquals(Zephyr.LOCAL_TRUSTEE_PROC[1], sd.childGetString("sd-process-lt"));
		assertEquals(Zephyr.LOCAL_TRUSTEE_FAILURE_PROC[2], sd.childGetString("sd-lt-translate-failure"));

		Policy back = (Policy) Policy.getPolicies(_dfm, "options").get(0);
		assertEquals(1, back.getMoveMethod());
		assertEquals(2, back.getUpdateDfsLink());
		// Archive was never set and reads back as 0.
		assertEquals(0, back.getAttribArchive());
		assertEquals(1, back.getAttribHidden());
		assertEquals(2, back.getAttribSystem());
		assertEquals(2, back.getSecDescCopy());
		assertEquals(1, back.getLtProcessing());
		assertEquals(2, back.getSdltTranslateFailure());
		assertTrue(back.getIsRecursive());
		assertFalse(back.getIsCopyInPlace());
		assertEquals("[~snapshot]", back.getExcludeDirs().toString());
		assertEquals(0, back.getIncludeDirs().size());

		// a string that is no Zephyr option reads as -1
		parameters.childGet("move-method").setContent("teleport");
		// Wraps the altered parameters in a minimal policy-info, so the Policy constructor parses
		// the unknown move method.
		NaElement info = new NaElement("policy-info");
		NaElement generic = new NaElement("generic-policy");
		generic.childAdd(new NaElement("policy-generic-info"));
		info.childAdd(generic);
		NaElement wrapper = new NaElement("policy-parameters");
		wrapper.childAdd(parameters);
		info.childAdd(wrapper);
		assertEquals(-1, new Policy(info).getMoveMethod());
	}

	@Test
	public void taskRunsNowIsDisabledAndDestroyed() throws Exception {
		Policy policy = newPolicy("runs");
		Task task = newTask(policy, "weekly", "agent1.corp.example.com", "(30 12 3)");
		task.create();

		// runNow starts one job, which is listed by the task's id.
		task.runNow(_dfm);
		Vector jobs = Job.getJobs(_dfm, task.getId());
		assertEquals(1, jobs.size());
		Job job = (Job) jobs.get(0);
		assertEquals("running", job.getStatus());
		assertTrue(job.getStartTime() > 0);
		HashMap statistics = job.getJobStatistics(_dfm, job.getId(), job.getStatus());
		// The stub returns fifteen statistics for the running job.
		assertEquals(15, statistics.size());
		assertEquals("1", statistics.get("num-links-processed"));
		assertEquals("\\\\fs1.corp.example.com\\alpha", job.getSource());

		// Cancelling and then refreshing rereads the job, now cancelled and with a finish time no
		// earlier than its start.
		job.cancel(_dfm);
		job.refresh(_dfm);
		assertEquals("cancelled", job.getStatus());
		assertTrue(job.getFinishTime() >= job.getStartTime());
		statistics = job.getJobStatistics(_dfm, job.getId(), job.getStatus());
		assertEquals("Cancelled by admin.", statistics.get("reason"));
		// Destroying the job empties the task's job list.
		job.destroy(_dfm, false);
		assertEquals(0, Job.getJobs(_dfm, task.getId()).size());

		task.disable(_dfm);
		task.refresh(_dfm);
		assertFalse(task.getIsEnabled());
		// Destroying the task leaves no task under the policy.
		task.destroy(_dfm, false);
		assertEquals(0, Task.getTasks(_dfm, policy.getId()).size());
	}

	@Test
	public void jobsSortByIdAndAnUnknownTaskIsNeitherEnabledNorDisabled() throws Exception {
		Task task = newTask(newPolicy("sorted"), "weekly", "agent1.corp.example.com", "(30 12 3)");
		task.create();
		task.runNow(_dfm);
		task.runNow(_dfm);
		Vector jobs = Job.getJobs(_dfm, task.getId());
		// Reversing the list first gives the sort something to do; a Job instance serves as the
		// comparator, and the check expects ascending ids.
		Collections.reverse(jobs);
		Collections.sort(jobs, new Job());
		// The ids are compared as strings, so the check is on string order.
		assertTrue(((Job) jobs.get(0)).getId().compareTo(((Job) jobs.get(1)).getId()) < 0);

		Task unknown = new Task("unknown");
		unknown.setId("999");
		try {
			// An id the server has no task for makes both enable and disable throw the same
			// message.
			unknown.enable(_dfm);
			fail();
		} catch (NaException e) {
			assertEquals("There is no task named '999'.", e.getMessage());
		}
		try {
			unknown.disable(_dfm);
			fail();
		} catch (NaException e) {
			assertEquals("There is no task named '999'.", e.getMessage());
		}
	}

	@Test
	public void scheduledTaskIsListedWithItsScheduleAndKeepsItsPolicy() throws Exception {
		Policy policy = newPolicy("scheduled");
		newTask(policy, "nightly", "agent1.corp.example.com", "(0 2 *)").create();

		// Listing by policy name returns the task with its schedule, enabled state and agent.
		Task listed = (Task) Task.getTasks(_dfm, "scheduled").get(0);
		assertEquals("nightly", listed.getName());
		assertEquals("(0 2 *)", listed.getSchedule());
		assertTrue(listed.getIsEnabled());
		assertEquals("agent1.corp.example.com", listed.getAgent());

		// A null schedule, saved and reread, stays null.
		listed.setSchedule(null);
		listed.saveSettings(_dfm);
		listed.refresh(_dfm);
		assertNull(listed.getSchedule());

		try {
			// A policy used by a task refuses destroy with false; with true it is destroyed, and
			// no tasks remain.
			policy.destroy(_dfm, false);
			fail();
		} catch (NaException e) {
			assertTrue(e.getMessage().indexOf("is used by 1 task") >= 0);
		}
		policy.destroy(_dfm, true);
		assertEquals(0, Task.getTasks(_dfm).size());
	}

	@Test
	public void unscheduledTaskRunsOnceAndAnUnknownAgentIsAWarning() throws Exception {
		Policy policy = newPolicy("once");
		Task once = newTask(policy, "once", "agent1.corp.example.com", null);
		// With no schedule the task runs once: a job with the task's id appears, and no task is
		// listed.
		once.create();
		Vector runOnce = Job.getJobs(_dfm, null);
		assertEquals(1, runOnce.size());
		assertEquals(once.getId(), ((Job) runOnce.get(0)).getId());
		assertEquals(0, Task.getTasks(_dfm).size());

		Task stranger = newTask(policy, "stranger", "nobody.example.com", "(0 2 *)");
		try {
			// An agent the server does not know makes create throw ValidationHandledException
			// naming that agent, and the task gets no id.
			stranger.create();
			fail();
		} catch (ValidationHandledException e) {
			assertTrue(e.getMessage().indexOf("nobody.example.com") >= 0);
		}
		assertNull(stranger.getId());
		// create(true) goes ahead despite the unknown agent, and the task is listed.
		stranger.create(true);
		assertEquals(1, Task.getTasks(_dfm).size());
	}
}
