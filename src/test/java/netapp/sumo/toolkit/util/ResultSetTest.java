package netapp.sumo.toolkit.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.List;

import org.junit.Test;

/**
 * The status rules of Result and ResultSet.
 */
public class ResultSetTest {
	private static Result result(int status) {
		Result result = new Result();
		result.setStatus(status);
		return result;
	}

	@Test
	public void okReapedAndEmptySetsAreSuccessful() {
		ResultSet set = new ResultSet();
		assertTrue(set.isCompletelySuccessful());

		Result ok = new Result();
		ok.setOk();
		ok.addMessage("pushed");
		set.add(ok);
		set.add(result(-2)); // a reaped thread that set no status
		assertTrue(set.isCompletelySuccessful());
	}

	@Test
	public void aFailedResultOrAnyExceptionSpoilsTheSet() {
		ResultSet failed = new ResultSet();
		Result r = new Result();
		r.setFailed();
		failed.add(result(-2));
		failed.add(r);
		assertFalse(failed.isCompletelySuccessful());

		ResultSet withException = new ResultSet();
		Result ok = new Result();
		ok.setOk();
		ok.addException(new Exception("late"));
		withException.add(ok);
		assertFalse(withException.isCompletelySuccessful());
	}

	@Test
	public void getErrorsCollectsTheExceptionsOfEveryResult() {
		ResultSet set = new ResultSet();
		Result a = new Result();
		a.addException(new Exception("one"));
		a.addException(new Exception("two"));
		Result b = new Result();
		b.addException(new Exception("three"));
		set.add(a);
		set.add(result(-2));
		set.add(b);

		List errors = set.getErrors();
		assertEquals(3, errors.size());
		assertEquals("one", ((Exception) errors.get(0)).getMessage());
		assertEquals("three", ((Exception) errors.get(2)).getMessage());
	}
}
