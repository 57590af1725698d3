/*
 * Runs Step threads, TrackableThread subclasses that log their start and end, through
 * SerialThreadRunner and checks the order of the log, the status each thread's Result ends with,
 * and the results the runner collects. The first test shows the threads run one after another, and
 * that a thread which never sets a status still counts as successful. The second gives a thread a
 * one-second timeout it cannot meet, so the runner interrupts it, records one timeout error and
 * goes on to the next thread.
 */
package netapp.sumo.toolkit.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;
import java.util.List;
import java.util.Vector;

import org.junit.Test;

/**
 * SerialThreadRunner: order, reaping and the timeout of an overdue thread.
 */
public class SerialThreadRunnerTest {
	/** Records its start and end, sleeping in between. */
	static class Step extends TrackableThread {
		/**
		 * Shared log; a Vector, so adds from the step threads are synchronized.
		 */
		private List _log;
		private long _sleep;
		private long _timeout;
		private boolean _setOk;

		Step(List log, String name, long sleep, long timeout, boolean setOk) {
			_log = log;
			_sleep = sleep;
			_timeout = timeout;
			_setOk = setOk;
			setName(name);
		}

		/**
		 * The time limit the runner applies to this thread; the second test's 1000 shows up in the
		 * error as "1 second".
		 */
		protected long getTimeout() {
			return _timeout;
		}

		public void run() {
			_log.add(getName() + " start");
			try {
				Thread.sleep(_sleep);
			} catch (InterruptedException ie) {
				_log.add(getName() + " interrupted");
				return;
			}
			if (_setOk)
				getResult().setOk();
			_log.add(getName() + " end");
		}
	}

	@Test
	public void runsTheThreadsInOrderAndFillsTheirResults() {
		List log = new Vector();
		// first sleeps 300 ms and second only 10 ms, so second would log first if the two ran in
		// parallel; the expected log shows they run one at a time.
		Step first = new Step(log, "first", 300, 60000, true);
		Step second = new Step(log, "second", 10, 60000, false);
		SerialThreadRunner runner = new SerialThreadRunner(first);
		runner.add(second);

		runner.run();

		assertEquals(Arrays.asList(new String[] { "first start", "first end", "second start", "second end" }), log);
		assertEquals(Result.OK, first.getResult().getStatus());
		assertEquals(-2, second.getResult().getStatus()); // reaped without a status
		assertTrue(runner.getResults().isCompletelySuccessful());
		assertTrue(runner.getResults().getErrors().isEmpty());
	}

	@Test
	public void overdueThreadIsInterruptedAndItsResultHoldsTheTimeout() throws Exception {
		List log = new Vector();
		// slow sleeps 30 s against a 1 s timeout, so only the runner's interrupt can end it in
		// time.
		Step slow = new Step(log, "slow", 30000, 1000, true);
		Step next = new Step(log, "next", 10, 60000, true);
		SerialThreadRunner runner = new SerialThreadRunner(slow);
		runner.add(next);

		long start = System.currentTimeMillis();
		runner.run();
		long took = System.currentTimeMillis() - start;
		// Waits for slow to finish logging its interruption before the log is read.
		slow.join(5000);

		// At least the 1 s timeout, and well under the 30 s sleep.
		assertTrue("took " + took, took >= 1000 && took < 10000);
		assertTrue(log.contains("slow interrupted"));
		assertTrue(log.contains("next end"));
		List errors = runner.getResults().getErrors();
		assertEquals(1, errors.size());
		assertTrue(((Exception) errors.get(0)).getMessage().startsWith("Requested operation did not complete in 1 second\n"));
		// Interrupted before setOk, slow ends with status 0, unlike the -2 of a thread reaped
		// without a status.
		assertEquals(0, slow.getResult().getStatus());
		assertFalse(runner.getResults().isCompletelySuccessful());
	}
}
