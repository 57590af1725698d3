/*
 * Reads the DFM stub's About details through the client and checks the version, host name, licence
 * flags and system time, and that About.main prints only its usage line when given fewer than
 * three arguments.
 */
package netapp.sumo.toolkit.zephyr.dfm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import org.junit.Test;

import netapp.sumo.toolkit.zephyr.StandInTestCase;

public class AboutTest extends StandInTestCase {
	@Test
	public void aboutGivesTheServerDetailsAndLicences() throws Exception {
		About about = About.getAbout(_dfm);
		assertEquals("3.8", about.getVersion());
		assertEquals("dfm.corp.example.com", about.getHostName());
		assertTrue(about.isCoreLicensed());
		assertTrue(about.isMigrationLicensed());
		long now = System.currentTimeMillis() / 1000;
		// The system time is in seconds, so the current milliseconds are divided by 1000, and a
		// difference of up to a minute is allowed.
		assertTrue(Math.abs(Long.parseLong(about.getSystemTime()) - now) < 60);
	}

	@Test
	public void mainWithTooFewArgumentsPrintsUsage() {
		PrintStream out = System.out;
		ByteArrayOutputStream printed = new ByteArrayOutputStream();
		System.setOut(new PrintStream(printed));
		try {
			// Two arguments, one short of dfm, login and password, so the printed output must be
			// exactly the usage line.
			About.main(new String[] { "localhost", LOGIN });
		} finally {
			System.setOut(out);
		}
		assertEquals("usage: About {dfm} {login} {password}", printed.toString().trim());
	}
}
