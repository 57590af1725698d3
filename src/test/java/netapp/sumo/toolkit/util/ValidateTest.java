/*
 * Exercises Validate's static checks: blank input raising EmptyInputException with the field name
 * in the message, detection of forbidden characters in a name, the policy name rules, and the
 * rejection of a timestamp that is not a number.
 */
package netapp.sumo.toolkit.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import netapp.sumo.toolkit.validate.EmptyInputException;
import netapp.sumo.toolkit.validate.ValidationException;

import org.junit.Test;

/**
 * The checks of Validate.
 */
public class ValidateTest {
	@Test
	public void blankInputIsRefusedWithTheFieldName() throws Exception {
		// A value with surrounding spaces is accepted, since only a value that is blank after
		// trimming fails.
		Validate.verifyNotNullOrBlank("Server Name", "dfm1");
		Validate.verifyNotBlankTrimmed("Server Name", " dfm1 ");
		// null, empty and spaces-only input all give the same message.
		String[] blanks = { null, "", "   " };
		for (int i = 0; i < blanks.length; i++) {
			try {
				Validate.verifyNotBlankTrimmed("Server Name", blanks[i]);
				fail("accepted '" + blanks[i] + "'");
			} catch (EmptyInputException e) {
				assertEquals("You must enter a value for 'Server Name'.", e.getMessage());
			}
		}
	}

	@Test
	public void invalidCharactersAndPolicyNames() {
		char[] invalid = { '/', '\\' };
		assertTrue(Validate.isInvalidCharInName("a/b", invalid));
		assertFalse(Validate.isInvalidCharInName("ab", invalid));
		// A null character set finds nothing, and neither does an empty name.
		assertFalse(Validate.isInvalidCharInName("a/b", null));
		assertFalse(Validate.isInvalidCharInName("", invalid));

		// A name of digits, a dash and an underscore is invalid, while one containing a letter is
		// not; with a second argument of 0, "1a" is invalid, and with 1 it is not.
		assertTrue(Validate.isInvalidPolicyName("123-_"));
		assertFalse(Validate.isInvalidPolicyName("12a"));
		assertTrue(Validate.isInvalidPolicyName("1a", 0));
		assertFalse(Validate.isInvalidPolicyName("1a", 1));
	}

	@Test
	public void timeStampMustBeANumber() {
		try {
			Validate.formatTimeStamp("soon");
			fail();
		} catch (ValidationException e) {
			assertEquals("Invalid timestamp:soon", e.getMessage());
		}
	}
}
