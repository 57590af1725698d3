/*
 * Builds a form row where the user picks an hourly, daily or weekly recurrence plus a day, hour
 * and minute, and converts between that state and a schedule string of the form (minute hour day).
 * getSchedule reads the selected radio button and the fields into the string. setSchedule parses a
 * string back, choosing the button from which parts are '*'. actionPerformed enables only the
 * fields the chosen recurrence uses and forwards the click to the single stored change listener.
 * formatSchedule is static and turns the same string into an English sentence without needing a
 * panel.
 */
package netapp.sumo.toolkit.gui.util;

import java.awt.Color;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.StringTokenizer;

import javax.swing.ButtonGroup;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.SpinnerNumberModel;
import javax.swing.SwingConstants;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

import netapp.sumo.toolkit.gui.form.FormRow;
import netapp.sumo.toolkit.gui.form.FormRowPanel;
import netapp.sumo.toolkit.gui.form.field.ComboBoxField;
import netapp.sumo.toolkit.gui.form.field.SpinnerField;
import netapp.sumo.toolkit.gui.wizard.Wizard;

/**
*  The typical look and feel for scheduling sumo tasks. Tasks in the sumo toolkit
*  use the cron format for their
*  schedule, so this is the format you'll get if you call getSchedule.
*  It is possible to go from the cron format back into the panel using setSchedule.
*  To format a cron string readably, call formatSchedule (a static method).
*/
public class TaskSchedulePanel extends FormRowPanel implements ActionListener {
   private static final String RECURRANCE_LABEL = "Frequency of schedule";
   private static final String RECURRANCE_DESC = "Select the frequency using the buttons below\n" +
   "Then enter the values for Day, Hour and Minute in the appropriate fields.";

   /**
    * These texts are both the button labels and, since a JRadioButton's action command defaults to
    * its text, the strings actionPerformed compares, so renaming one changes both.
    */
   private static final String RECURRANCE_HOURLY = "Hourly";
   private static final String RECURRANCE_DAILY = "Daily";
   private static final String RECURRANCE_WEEKLY = "Weekly";
   /**
    * Index order matters. getSchedule writes the combo index as the day, and setSchedule and
    * formatSchedule read it back, with Sunday as 0.
    */
   private static final Object[] DAYS = {"Sunday",
												   "Monday",
												   "Tuesday",
												   "Wednesday",
												   "Thursday",
												   "Friday",
												   "Saturday"};

   /**
    * Set by setChangeListener and notified of radio button clicks in actionPerformed.
    */
   private ChangeListener _changeListener;
   Color _background;
   private SpinnerField _minuteSpinner;
   private SpinnerField _hourSpinner;
   private ComboBoxField _weekField;
   private JRadioButton _hourlyButton;
   private JRadioButton _dailyButton;
   private JRadioButton _weeklyButton;

   public TaskSchedulePanel() {
      this(Wizard.WIZARD_BEIGE);
   }

   /**
    * Every sub-panel and radio button is painted with this color.
    */
   public TaskSchedulePanel(Color background) {
      _background = background;
      addFormRow(getScheduleRow());
      finish();
   }

   private FormRow getScheduleRow() {
      FormRow row = new FormRow();
      row.setTitle(RECURRANCE_LABEL);
      row.setDescription(RECURRANCE_DESC);

      JPanel radioPanel = new JPanel();
		radioPanel.setLayout(new GridLayout(3,1));
      radioPanel.setBackground(_background);

      _hourlyButton = new JRadioButton(RECURRANCE_HOURLY);
      _dailyButton = new JRadioButton(RECURRANCE_DAILY);
      _weeklyButton = new JRadioButton(RECURRANCE_WEEKLY);
      _hourlyButton.setBackground(_background);
      _dailyButton.setBackground(_background);
      _weeklyButton.setBackground(_background);
      _hourlyButton.addActionListener(this);
      _dailyButton.addActionListener(this);
      _weeklyButton.addActionListener(this);
      // Weekly is the initial choice, so getSchedule returns a weekly string until the user picks
      // another.
      _weeklyButton.setSelected(true);

      // Add the buttons to their group so we got only one selected at a time.
      ButtonGroup group = new ButtonGroup();
      group.add(_hourlyButton);
      group.add(_dailyButton);
      group.add(_weeklyButton);

      // Add them to this panel:
      radioPanel.add(_hourlyButton);
      radioPanel.add(_dailyButton);
      radioPanel.add(_weeklyButton);

      JPanel fieldPanel = new JPanel();

		// Two rows of three. The labels added first fill the top row, so the fields must be added
		// in the same Day, Hour, Minute order to sit under their labels.
		fieldPanel.setLayout(new GridLayout(2, 3));
      fieldPanel.setBackground(_background);

      JLabel labelOne = new JLabel("Day");
      labelOne.setHorizontalAlignment(SwingConstants.RIGHT);
      labelOne.setVerticalAlignment(SwingConstants.BOTTOM);

      JLabel labelTwo = new JLabel("Hour");
      labelTwo.setHorizontalAlignment(SwingConstants.RIGHT);
      labelTwo.setVerticalAlignment(SwingConstants.BOTTOM);

      JLabel labelThree = new JLabel("Minute");
      labelThree.setHorizontalAlignment(SwingConstants.RIGHT);
      labelThree.setVerticalAlignment(SwingConstants.BOTTOM);

      // Minute runs from 0 to 59 and hour from 0 to 23, both starting at 0 in steps of 1, matching
      // the ranges the schedule string uses.
      SpinnerNumberModel minuteModel = new SpinnerNumberModel(0,0,59,1);
      _minuteSpinner = new SpinnerField(null,minuteModel);

      SpinnerNumberModel hourModel = new SpinnerNumberModel(0,0,23,1);
      _hourSpinner = new SpinnerField(null,hourModel);

      // Preselects Sunday, index 0.
      _weekField = new ComboBoxField(null,DAYS,"Sunday");

      fieldPanel.add(labelOne);
      fieldPanel.add(labelTwo);
      fieldPanel.add(labelThree);

      fieldPanel.add(_weekField);
      fieldPanel.add(_hourSpinner);
      fieldPanel.add(_minuteSpinner);

      JPanel mainPanel = new JPanel();
		mainPanel.setLayout(new GridLayout(2,1));
      mainPanel.add(radioPanel);
      mainPanel.add(fieldPanel);
      mainPanel.setBackground(_background);

      row.addComponent(mainPanel);

      return row;
   }

   /**
   * Returns the cron format of the schedule.
   */
   public String getSchedule() {
      // Stays null only if no radio button is selected.
      String schedule = null;
      if (_hourlyButton.isSelected()) {
         String minute = _minuteSpinner.getValue();
         // Hourly ignores the hour and day fields, so minute 15 gives (15 * *).
         schedule = minute + " * *";
      }
      else if (_dailyButton.isSelected()) {
         String minute = _minuteSpinner.getValue();
         String hour = _hourSpinner.getValue();
         // Daily with minute 30 and hour 0 gives (30 0 *).
         schedule = minute + " " + hour + " *";
      }
      else if (_weeklyButton.isSelected()) {
         String minute = _minuteSpinner.getValue();
         String hour = _hourSpinner.getValue();
         // The combo index is the day number, so Wednesday at 14:05 gives (5 14 3). Minutes are
         // written without zero padding.
         int day = ((JComboBox) _weekField.getComponent()).getSelectedIndex();
         schedule = minute + " " + hour + " " + day;
      }
      if (schedule != null) {
         schedule = "(" + schedule + ")";
      }
      return schedule;
   }

   /**
   * Sets the state of this panel to the provided (cron) schedule.
   */
   public void setSchedule(String schedule) {
      // A null schedule is ignored. Parentheses and spaces are delimiters, so (30 12 3) yields the
      // tokens 30, 12 and 3. Fewer than three tokens leave the panel unchanged.
      if (schedule != null) {
         StringTokenizer tok = new StringTokenizer(schedule,"() ");
         if (!tok.hasMoreTokens()) {
            return;
         }
         String minute = tok.nextToken();
         if (!tok.hasMoreTokens()) {
            return;
         }
         String hour = tok.nextToken();
         if (!tok.hasMoreTokens()) {
            return;
         }
         String day = tok.nextToken();

         // A non-numeric minute throws NumberFormatException here, before any button changes.
         _minuteSpinner.getModel().setValue(new Integer(minute));
         // A '*' hour means hourly, and the day token is not used.
         if (hour.equals("*")) {
            // Hourly case
            _hourlyButton.setSelected(true);
            // setSelected does not call actionPerformed, so fields are set here directly.
            _weekField.setEnabled(false);
            _hourSpinner.setEnabled(false);
         }
         else {
            // Daily or weekly. A non-numeric hour throws NumberFormatException.
            _hourSpinner.getModel().setValue(new Integer(hour));
            _hourSpinner.setEnabled(true);
            if (day.equals("*")) {
               _dailyButton.setSelected(true);
               _weekField.setEnabled(false);
            }
            else {
               // Weekly needs a day from 0 to 6, since JComboBox rejects any other index with
               // IllegalArgumentException. For example, (30 12 3) selects Wednesday.
               _weeklyButton.setSelected(true);
               _weekField.setEnabled(true);
               ((JComboBox) _weekField.getComponent()).setSelectedIndex(Integer.parseInt(day));
            }
         }
      }
   }

   /**
    * Only one listener is kept for radio clicks, so calling this again replaces it there. Each
    * listener passed in is also added to the three fields.
    */
   public void setChangeListener(ChangeListener listener) {
      _changeListener = listener;
      _minuteSpinner.addChangeListener(listener);
      _hourSpinner.addChangeListener(listener);
      _weekField.addChangeListener(listener);
   }

   /**
    * The listener is notified before the fields are enabled or disabled. Minute is enabled for
    * every recurrence, hour for daily and weekly, and the day for weekly only.
    */
   public void actionPerformed(ActionEvent event) {
      if(_changeListener != null) {
         _changeListener.stateChanged(new ChangeEvent(event.getSource()));
      }

      String buttonSelected = event.getActionCommand();

      if(buttonSelected.equals(RECURRANCE_HOURLY)) {
         _minuteSpinner.setEnabled(true);
         _hourSpinner.setEnabled(false);
         _weekField.setEnabled(false);
      }
      else if(buttonSelected.equals(RECURRANCE_DAILY)) {
         _minuteSpinner.setEnabled(true);
         _hourSpinner.setEnabled(true);
         _weekField.setEnabled(false);
      }
      else if(buttonSelected.equals(RECURRANCE_WEEKLY)) {
         _minuteSpinner.setEnabled(true);
         _hourSpinner.setEnabled(true);
         _weekField.setEnabled(true);
      }
   }

   /**
   * Turns a schedule string of the form (minute hour day) into readable English.
   * A "*" hour means every hour, a "*" day means every day; otherwise the day is
   * an index into the days of the week, starting with Sunday at 0.
   * <br><br>
   * <i>(30 * *)</i> Every hour at 30 minutes past the hour.
   * <br>
   * <i>(30 0 *)</i> Daily at 12:30 AM.
   * <br>
   * <i>(30 12 3)</i> Every Wednesday at 12:30 PM.
   *
   * @param schedule The schedule string, or null to run now.
   * @return An English version.
   */
   public static String formatSchedule(String schedule) {
      String retVal = null;

      // Null means the task has no schedule and runs immediately.
      if(schedule == null) {
         retVal = "Run now";
      }
      else {
         // Exactly three tokens are needed, and anything else gives Invalid schedule.
         StringTokenizer tok = new StringTokenizer(schedule.trim(),"() ");

         if(tok.countTokens() == 3) {
            String minute = tok.nextToken();
            String hour = tok.nextToken();
            String day = tok.nextToken();

            // Pads one-digit minutes, so 5 prints as 05.
            if(minute.length() < 2) {
               minute = "0" + minute;
            }

            StringBuffer output = new StringBuffer("Every ");

            // The day part is written first, so even the hourly string (30 * *) becomes Every Day,
            // Every hour after 30 minutes.
            if(day.equals("*")) {
               output.append("Day, ");
            }
            else {
               // The day must be 0 to 6. Other numbers throw ArrayIndexOutOfBoundsException, and
               // non-numbers throw NumberFormatException.
               int dayIdx = Integer.parseInt(day);
               output.append(DAYS[dayIdx].toString());
               output.append(", ");
            }

            // Check for hourly case
            if (hour.equals("*")) {
               output.append("Every hour after " + minute + " minutes.");
            }
            else {

               // Converts the 24-hour value to 12-hour: 0 becomes 12 AM, 12 stays 12 PM, and 13 to
               // 23 lose 12. For example, (30 12 3) gives Every Wednesday, at 12:30 PM, and (5 0
               // *) gives Every Day, at 12:05 AM.
               String amPm = " AM";
               int hourInt = Integer.parseInt(hour);
               if(hourInt >= 12) {
                  amPm = " PM";
                  if(hourInt > 12) {
                     hourInt = hourInt - 12;
                  }
               }
               else if(hourInt == 0) {
                  hourInt = 12;
               }

               output.append("at ").append(hourInt).append(":").append(minute).append(amPm);
            }
            retVal = output.toString();
         }
         else {
            retVal = "Invalid schedule";
         }
      }

      return(retVal);
   }

   public static void main(String[] args) {
      String unformatted = null;

      // Only a single argument is formatted. With no argument or with several, null is passed and
      // Run now is printed.
      if(args.length == 1) {
         unformatted = args[0];
      }

      System.out.println("Unformatted schedule: " + unformatted);
      String formatted = formatSchedule(unformatted);
      System.out.println("Formatted: " + formatted);
   }
}
