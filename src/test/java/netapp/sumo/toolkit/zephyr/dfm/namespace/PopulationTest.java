/*
 * Drives namespace population: a Policy of search keywords, domains and hosts; a Task that fills a
 * destination root from a policy on a schedule; and the Jobs a task run creates. `newPolicy`
 * creates a policy on the server in `_dfm`. `newTask` needs the id that policy's `create`
 * assigned, so a policy is always created first. The tests read objects back through the static
 * listings and check that saves, refreshes, runs, cancels and deletes are seen on the server.
 */
package netapp.sumo.toolkit.zephyr.dfm.namespace;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.util.Vector;

import org.junit.Test;

import netapp.manage.NaException;
import netapp.sumo.toolkit.zephyr.StandInTestCase;

/**
 * Namespace population policies, tasks and jobs against the DFM stand-in.
 */
public class PopulationTest extends StandInTestCase {
	private Policy newPolicy() throws NaException {
		Policy policy = new Policy("projects");
		policy.setParentServer(_dfm);
		policy.setDescription("Project shares");
		policy.addSearchPattern("proj*");
		policy.addSearchPattern("data");
		policy.addSearchDomain("corp.example.com");
		// The entry "11" is listed back as fs1.corp.example.com in the first test, so the server
		// resolves it to a host name.
		policy.addSearchHost("11");
		policy.addSearchHost("fs2.corp.example.com");
		policy.create();
		return policy;
	}

	private Task newTask(Policy policy) throws NaException {
		Task task = new Task("fill projects");
		task.setParentServer(_dfm);
		task.setPolicyId(policy.getId());
		// "101" is listed back as the projects root's full UNC name.
		task.setDestinationRoot("101");
		task.setSchedule("(0 2 *)");
		// `create` assigns the id that `Job.getJobs` and later calls use.
		task.create();
		return task;
	}

	@Test
	public void policyIsListedBackWithItsKeywordsDomainsAndHosts() throws Exception {
		newPolicy();

		Policy listed = (Policy) Policy.getPolicies(_dfm).first();
		assertEquals("projects", listed.getName());
		assertEquals("Project shares", listed.getDescription());
		// Keywords come back in the order they were added.
		assertEquals("[proj*, data]", listed.getSearchPatterns().toString());
		assertEquals("[corp.example.com]", listed.getSearchDomains().toString());
		assertEquals("[fs1.corp.example.com, fs2.corp.example.com]", listed.getSearchHosts().toString());

		// emptied lists are sent as one blank entry (keywords left out) and clear them
		listed.setSearchPatterns(new Vector());
		listed.setSearchHosts(new Vector());
		// Unlike Link, Policy and Task take the server explicitly on save and refresh.
		listed.saveSettings(_dfm);
		listed.refresh(_dfm);
		assertEquals(0, listed.getSearchPatterns().size());
		assertEquals(0, listed.getSearchHosts().size());
		// Domains were not emptied, so the save leaves them as they were.
		assertEquals("[corp.example.com]", listed.getSearchDomains().toString());
	}

	@Test
	public void taskRunsAndItsRunningJobIsCancelled() throws Exception {
		Task task = newTask(newPolicy());
		Task listed = (Task) Task.getTasks(_dfm, task.getPolicyId()).get(0);
		assertEquals("\\\\corp.example.com\\projects", listed.getDestinationRoot());
		assertEquals("(0 2 *)", listed.getSchedule());

		task.run(_dfm);
		// `run` starts a job that is listed by the task's id; a running job reports a finish time
		// of -1.
		Job job = (Job) Job.getJobs(_dfm, task.getId()).get(0);
		assertEquals("running", job.getStatus());
		assertEquals(-1, job.getFinishTime());
		assertNotNull(job.getJobOutput());

		task.cancel(_dfm);
		job.refresh(_dfm);
		assertEquals("cancelled", job.getStatus());
		// Once cancelled, the job has a finish time no earlier than its start time.
		assertTrue(job.getFinishTime() >= job.getStartTime());
		try {
			// A second cancel is refused because no job of the task is running any more.
			task.cancel(_dfm);
			fail();
		} catch (NaException e) {
			assertEquals("The task is not currently running.", e.getMessage());
		}

		task.setIsEnabled(false);
		task.saveSettings(_dfm);
		// The saved flag is checked through a fresh listing, not through the local object.
		assertFalse(((Task) Task.getTasks(_dfm, task.getPolicyId()).get(0)).getIsEnabled());
	}

	@Test
	public void refreshSeesTheTaskDisabledAndACopyKeepsPolicyAndFlag() throws Exception {
		Task task = newTask(newPolicy());
		task.refresh(_dfm);
		// A newly created task is enabled.
		assertTrue(task.getIsEnabled());

		// saving a copy leaves the task enabled, and the copy is created under the same policy
		Task copy = new Task(task);
		copy.saveSettings(_dfm);
		assertTrue(((Task) Task.getTasks(_dfm, task.getPolicyId()).get(0)).getIsEnabled());
		copy.setName("fill projects again");
		// `create` on the renamed copy adds a second task. Entry 0 of the listing stays the
		// original task, which is why disabling it shows up in `task.refresh`.
		copy.create();

		Task listed = (Task) Task.getTasks(_dfm, task.getPolicyId()).get(0);
		listed.setIsEnabled(false);
		listed.saveSettings(_dfm);
		task.refresh(_dfm);
		assertFalse(task.getIsEnabled());
	}

	@Test
	public void settingsOfADeletedTaskOrPolicyAreRefusedAndRefreshKeepsItsFields() throws Exception {
		Policy policy = newPolicy();
		Task task = newTask(policy);
		task.run(_dfm);
		Job job = (Job) Job.getJobs(_dfm, task.getId()).get(0);
		job.destroy(_dfm);
		// Destroying a running job leaves its status as running when it is refreshed.
		job.refresh(_dfm);
		assertEquals("running", job.getStatus());

		task.delete(_dfm);
		try {
			// Once the task is deleted, saving is refused with a message naming the missing task.
			task.saveSettings(_dfm);
			fail("the task is gone");
		} catch (NaException e) {
			assertTrue(e.getMessage(), e.getMessage().startsWith("There is no task named"));
		}
		policy.delete(_dfm);
		try {
			policy.saveSettings(_dfm);
			fail("the policy is gone");
		} catch (NaException e) {
			assertTrue(e.getMessage(), e.getMessage().startsWith("There is no namespace population policy"));
		}
		// Refreshing a deleted policy does not throw and keeps its local fields, so the name is
		// still "projects".
		policy.refresh(_dfm);
		assertEquals("projects", policy.getName());
	}
}
