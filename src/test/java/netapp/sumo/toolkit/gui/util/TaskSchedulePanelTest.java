/*
 * Checks TaskSchedulePanel's static formatSchedule text for weekly, daily and hourly schedules
 * written as "(minute hour day)", the output of its main method, and that a panel returns the
 * schedule string it was set to. The panel tests find the day combo box, the hour spinner and the
 * frequency radio buttons through FormsTestSupport.find and click them, so the schedule read back
 * comes from the state of those components. A schedule with too few parts is reported as invalid
 * by the formatter and leaves the panel unchanged.
 */
package netapp.sumo.toolkit.gui.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import javax.swing.JComboBox;
import javax.swing.JRadioButton;
import javax.swing.JSpinner;

import netapp.sumo.toolkit.gui.form.FormsTestSupport;

import org.junit.Test;

/**
 * TaskSchedulePanel: formatting schedules, and the panel giving back the schedule it was set to.
 */
public class TaskSchedulePanelTest {

	/**
	 * Swaps System.out for an in-memory stream while main runs and restores it in finally, so the
	 * real stream comes back even if main throws; the autoflush PrintStream puts what main prints
	 * into the buffer before toString reads it.
	 */
	private static String runMain(String[] args) {
		PrintStream out = System.out;
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		System.setOut(new PrintStream(bytes, true));
		try {
			TaskSchedulePanel.main(args);
		} finally {
			System.setOut(out);
		}
		return bytes.toString();
	}

	@Test
	public void mainPrintsTheFormattedSchedule() {
		// Minute 30, hour 12 and day 3 format as Wednesday at 12:30 PM; the two-part schedule on
		// the next call has no day and is reported as invalid.
		String out = runMain(new String[] { "(30 12 3)" });
		assertTrue(out, out.contains("Formatted: Every Wednesday, at 12:30 PM"));

		out = runMain(new String[] { "(30 12)" });
		assertTrue(out, out.contains("Formatted: Invalid schedule"));
	}

	@Test
	public void formatCoversHourlyDailyAndTheTwelveHourClock() {
		// A '*' hour means hourly, with the minute padded to two digits. Hour 0 formats as 12 AM,
		// day 0 as Sunday and hour 13 as 1 PM, and surrounding spaces are tolerated. A null
		// schedule means run now.
		assertEquals("Every Day, Every hour after 05 minutes.", TaskSchedulePanel.formatSchedule("(5 * *)"));
		assertEquals("Every Day, at 12:30 AM", TaskSchedulePanel.formatSchedule("(30 0 *)"));
		assertEquals("Every Sunday, at 11:45 AM", TaskSchedulePanel.formatSchedule(" (45 11 0) "));
		assertEquals("Every Saturday, at 1:00 PM", TaskSchedulePanel.formatSchedule("(00 13 6)"));
		assertEquals("Run now", TaskSchedulePanel.formatSchedule(null));
	}

	@Test(timeout = 30000)
	public void panelGivesBackTheScheduleItWasSetTo() {
		TaskSchedulePanel panel = new TaskSchedulePanel();
		assertEquals("(0 0 0)", panel.getSchedule()); // weekly, Sunday at 0:00 by default

		// One weekly, one daily and one hourly schedule; each must come back unchanged from
		// getSchedule after setSchedule.
		String[] schedules = { "(30 12 3)", "(15 3 *)", "(45 * *)" };
		for (int i = 0; i < schedules.length; i++) {
			panel.setSchedule(schedules[i]);
			assertEquals(schedules[i], panel.getSchedule());
		}
		assertEquals("Every Day, Every hour after 45 minutes.", TaskSchedulePanel.formatSchedule(panel.getSchedule()));

		// a schedule with too few parts leaves the panel as it was
		panel.setSchedule("(10 4)");
		assertEquals("(45 * *)", panel.getSchedule());
	}

	@Test(timeout = 30000)
	public void frequencyButtonsEnableTheFieldsTheyUse() throws Exception {
		TaskSchedulePanel panel = new TaskSchedulePanel();
		// The first combo box and the first spinner found are taken as the day and hour fields.
		JComboBox day = (JComboBox) FormsTestSupport.find(panel, JComboBox.class, null);
		JSpinner hour = (JSpinner) FormsTestSupport.find(panel, JSpinner.class, null);

		((JRadioButton) FormsTestSupport.find(panel, JRadioButton.class, "Hourly")).doClick();
		assertFalse(day.isEnabled());
		assertFalse(hour.isEnabled());
		// With hourly chosen, the default minute 0 stays and both hour and day become '*'.
		assertEquals("(0 * *)", panel.getSchedule());

		((JRadioButton) FormsTestSupport.find(panel, JRadioButton.class, "Daily")).doClick();
		assertFalse(day.isEnabled());
		assertTrue(hour.isEnabled());

		((JRadioButton) FormsTestSupport.find(panel, JRadioButton.class, "Weekly")).doClick();
		assertTrue(day.isEnabled());
		// Index 2 of the day list gives day 2 in the schedule, while minute and hour keep their
		// default 0.
		day.setSelectedIndex(2);
		assertEquals("(0 0 2)", panel.getSchedule());
	}
}
