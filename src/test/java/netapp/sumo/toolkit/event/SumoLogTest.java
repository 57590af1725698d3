/*
 * Checks SumoLog's output. main writes a warning to standard output and an error with its stack
 * trace to standard error. A file listener receives the same lines. An unwritable log path is
 * reported on the console. A debug message appears only once the level drops to 1. Each test swaps
 * the standard streams for in-memory buffers, and tearDown restores the streams and the level.
 */
package netapp.sumo.toolkit.event;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.file.Files;

import netapp.sumo.toolkit.SumoApp;
import netapp.sumo.toolkit.util.Settings;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/**
 * SumoLog through its console and file listeners, and the debug level that filters them.
 */
public class SumoLogTest {
	private PrintStream _out;
	private PrintStream _err;
	private ByteArrayOutputStream _outText = new ByteArrayOutputStream();
	private ByteArrayOutputStream _errText = new ByteArrayOutputStream();
	private int _savedLevel;
	private File _settingsFile = new File(System.getProperty("user.home"),
			"." + SumoApp.getCurrentApp().getShortProductName() + ".properties");
	/**
	 * True when the settings file existed before the test. If it did not, tearDown deletes the one
	 * that setting the level may have written, since the level is stored in the settings.
	 */
	private boolean _hadSettings;

	@Before
	public void setUp() {
		// the level is the user's persistent setting: start from the default, put it back after
		_hadSettings = _settingsFile.exists();
		_savedLevel = SumoLog.getDebugLevel();
		SumoLog.setDebugLevel(2);
		_out = System.out;
		_err = System.err;
		// Autoflush makes each println reach the buffer at once, so the assertions read complete
		// text.
		System.setOut(new PrintStream(_outText, true));
		System.setErr(new PrintStream(_errText, true));
	}

	@After
	public void tearDown() {
		System.setOut(_out);
		System.setErr(_err);
		SumoLog.setDebugLevel(_savedLevel);
		if (!_hadSettings)
			_settingsFile.delete();
	}

	@Test
	public void mainPrintsTheWarningAndTheErrorWithItsStackTrace() {
		SumoLog.main(new String[0]);

		assertTrue(_outText.toString().contains("WARNING: this is a warning"));
		String err = _errText.toString();
		assertTrue(err.contains("ERROR: java.lang.Exception: this is an error"));
		assertTrue(err.contains("at netapp.sumo.toolkit.event.SumoLog.main("));
	}

	@Test
	public void fileListenerGetsTheSameLines() throws Exception {
		File log = File.createTempFile("sumolog", ".log");
		// The temporary file is removed when the JVM exits, not at the end of the test.
		log.deleteOnExit();
		SumoLog.setLogFilePath(log.getPath());
		SumoLog.addEventListeners();

		SumoLog.main(new String[0]);

		String text = new String(Files.readAllBytes(log.toPath()));
		assertTrue(text.contains("WARNING: this is a warning"));
		assertTrue(text.contains("ERROR: java.lang.Exception: this is an error"));
		assertTrue(text.contains("at netapp.sumo.toolkit.event.SumoLog.main("));
		// below the level: not even the listener's own debug line
		assertFalse(text.contains("added listener to"));
	}

	@Test
	public void unwritableLogFileIsReportedOnTheConsole() {
		// The file lies in a directory the test assumes is absent, so opening it fails. The
		// failure text, including the FileNotFoundException name, must reach standard error.
		SumoLog.setLogFilePath(new File("no-such-dir", "x.log").getPath());
		SumoLog.addEventListeners();

		assertTrue(_errText.toString().contains("could not log to"));
		assertTrue(_errText.toString().contains("FileNotFoundException"));
	}

	@Test
	public void debugMessageShownOnlyAfterTheLevelIsLowered() {
		SumoLog.logDebug("detail one");
		// At level 2 this debug message is filtered out.
		assertFalse(_outText.toString().contains("detail one"));

		SumoLog.setDebugLevel(1);
		SumoLog.logDebug("detail two");

		assertTrue(_outText.toString().contains("DEBUG: detail two"));
		// The default 2 would only be returned if no level were stored, so reading 1 shows that
		// setDebugLevel wrote the new level to the settings.
		assertEquals(1, Settings.getDefault().getDebugLevel(2));
	}
}
