/*
 * Tests how DateChooserField converts between a Date and its hour and minute combo boxes. The
 * boxes hold strings, and minutes are padded to two digits. The boolean given to the constructor
 * selects a 24-hour hour list when true, or a 12-hour one when false. With the 12-hour list, the
 * field keeps the afternoon or morning half from the date it was given. getDate rebuilds a Date
 * from the chooser's day plus the chosen hour and minute.
 */
package netapp.sumo.toolkit.gui.form.field;

import static org.junit.Assert.assertEquals;

import java.util.Calendar;
import java.util.Date;

import org.junit.Test;

/**
 * DateChooserField: the hour and minute lists follow the date given, and
 * getDate joins the chooser's day with the chosen hour and minute.
 */
public class DateChooserFieldTest {

	private static Date date(int year, int month, int day, int hour, int minute) {
		Calendar cal = Calendar.getInstance();
		// clear zeroes every field, including seconds and milliseconds, so getDate can be compared
		// with assertEquals exactly.
		cal.clear();
		cal.set(year, month, day, hour, minute);
		return cal.getTime();
	}

	@Test(timeout = 30000)
	public void constructorSelectsTheGivenHourAndPaddedMinute() {
		// Passes the date together with hour 3 and minute 7 to select in the lists.
		DateChooserField field = new DateChooserField("label", "yyyy-MM-dd", false,
			date(2024, Calendar.MAY, 6, 3, 7), new Integer(3), new Integer(7));

		assertEquals("3", field.getHoursChooser().getSelectedItem());
		// Minute 7 is shown as "07".
		assertEquals("07", field.getMinutesChooser().getSelectedItem());
		assertEquals(date(2024, Calendar.MAY, 6, 3, 7), field.getDate());
	}

	@Test(timeout = 30000)
	public void twentyFourHourDateRoundTrips() {
		DateChooserField field = new DateChooserField("label", "yyyy-MM-dd", true);
		field.setDate(date(2024, Calendar.DECEMBER, 31, 23, 5));

		assertEquals("23", field.getHoursChooser().getSelectedItem());
		assertEquals("05", field.getMinutesChooser().getSelectedItem());
		assertEquals(date(2024, Calendar.DECEMBER, 31, 23, 5), field.getDate());

		// Choosing "0" on the 24-hour list gives hour 0 of the same day, 31 December 00:59.
		field.getHoursChooser().setSelectedItem("0");
		field.getMinutesChooser().setSelectedItem("59");
		assertEquals(date(2024, Calendar.DECEMBER, 31, 0, 59), field.getDate());
	}

	@Test(timeout = 30000)
	public void twelveHourListKeepsAmPmFromTheDate() {
		DateChooserField field = new DateChooserField("label", "yyyy-MM-dd", false);
		field.setDate(date(2024, Calendar.MAY, 6, 15, 7));

		// 15:07 on the 12-hour list shows as "3" and "07".
		assertEquals("3", field.getHoursChooser().getSelectedItem());
		assertEquals("07", field.getMinutesChooser().getSelectedItem());
		// "4" keeps the afternoon half from the date, so 15:07 becomes 16:07.
		field.getHoursChooser().setSelectedItem("4");
		assertEquals(date(2024, Calendar.MAY, 6, 16, 7), field.getDate());

		// "12" stands for hour 0 of the half-day, both ways
		field.setDate(date(2024, Calendar.MAY, 6, 12, 30));
		// Noon shows "12", and getDate gives 12:30 back, not 0:30.
		assertEquals("12", field.getHoursChooser().getSelectedItem());
		assertEquals(date(2024, Calendar.MAY, 6, 12, 30), field.getDate());
	}
}
