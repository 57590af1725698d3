/*
 * Provides a form field for choosing a date and a time of day: a date chooser, an hours combo box
 * and a minutes combo box, side by side in one panel. The military flag makes the hours list
 * either 0–23 or 1–12. setDate spreads a Date across the three controls and getDate merges them
 * back. Changing either combo box calls fireChanged.
 */
package netapp.sumo.toolkit.gui.form.field;

import info.clearthought.layout.TableLayout;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.net.URL;
import java.util.Calendar;
import java.util.Date;

import javax.swing.ImageIcon;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JPanel;

import netapp.sumo.toolkit.gui.LookAndFeel;
import netapp.sumo.toolkit.gui.util.calendar.JDateChooserWrapper;

public class DateChooserField extends Field
{
    private JDateChooserWrapper _date;
    private JComboBox _hours;
    private JComboBox _minutes;
    private boolean _military;

    private JPanel _panel;

    /**
     * Every construction refills these shared arrays with the same strings: minutes "00" to "59",
     * military hours "0" to "23" and twelve-hour values "1" to "12".
     */
    private static final String[] MILITARY_HOURS = new String[24];
    private static final String[] TWELVE_HOURS = new String[12];
    private static final String[] MINUTES = new String[60];

    public DateChooserField(String label, String format, boolean military, Date date,
                            Integer hours, Integer minutes)
    {
        // hours and minutes must be non-null, or this throws NullPointerException.
        this(label, format, military);
        _date.setDate(date);
        _hours.setSelectedItem(hours.toString());
        // minutes indexes MINUTES directly, so it must be 0 to 59. hours is matched by its plain
        // string, so 7 selects "7".
        _minutes.setSelectedItem(MINUTES[minutes.intValue()]);
    }

    public DateChooserField(String label, String format, boolean military)
    {
        String pad = "0";
        for (int x = 0; x < 60; ++x){
            StringBuffer s;
            if (x < 10){
                s = new StringBuffer(pad).append(x);
            }
            else{
                s = new StringBuffer(new Integer(x).toString());
            }
            MINUTES[x] = s.toString();
        }

        for (int x= 0; x < 24; ++x){
            MILITARY_HOURS[x] = new Integer(x).toString();
        }

        for (int x= 0; x <= 11; ++x){
            TWELVE_HOURS[x] = new Integer(x + 1).toString();
        }

        _panel = new JPanel();
        _panel.setOpaque(false);

        _military = military;

        // The columns are the date chooser, a 5-pixel gap, hours and minutes.
        double[][] sizes ={
            {TableLayout.PREFERRED, 5.0,
            TableLayout.PREFERRED,
            TableLayout.PREFERRED},
            {TableLayout.PREFERRED}};

        _panel.setLayout(new TableLayout(sizes));

        // The chooser icon is loaded from the classpath by an absolute resource path.
        URL url = this.getClass().getResource(
                               "/com/toedter/calendar/images/JDateChooserIcon.gif");
        ImageIcon icon = new ImageIcon(url);

        _date = new JDateChooserWrapper(format, false, icon);

        _minutes = new JComboBox(MINUTES);
        // Item listeners also fire when setDate or the constructor changes the selection in code,
        // so those changes call fireChanged too.
        _minutes.addItemListener(new ItemListener(){
                public void itemStateChanged(ItemEvent e){
                    fireChanged();
                }
            });

        if (_military){
            _hours = new JComboBox(MILITARY_HOURS);
        }
        else{
            _hours = new JComboBox(TWELVE_HOURS);
        }

        _hours.addItemListener(new ItemListener(){
                public void itemStateChanged(ItemEvent e){
                    fireChanged();
                }
            });


        setLabel(label);

        _panel.add(_date, "0,0");
        _panel.add(_hours, "2,0");
        _panel.add(_minutes, "3,0");

        setComponent(_panel);
    }


    public void setDate(Date date)
    {
        Calendar cal = Calendar.getInstance();
        cal.setTime(date);
        _date.setDate(date);
        // the combo boxes hold strings, so select the matching string items
        _minutes.setSelectedItem(MINUTES[cal.get(Calendar.MINUTE)]);
        if (_military){
            _hours.setSelectedItem(new Integer(cal.get(Calendar.HOUR_OF_DAY)).toString());
        }
        else{
            // Calendar.HOUR is 0–11 with AM/PM not kept here, so 3:07 PM selects "3" and "07";
            // hour 0 is "12".
            _hours.setSelectedItem(TWELVE_HOURS[(cal.get(Calendar.HOUR) + 11) % 12]);
        }
    }

    public Date getDate()
    {
        Calendar cal = Calendar.getInstance();
        // The result starts from the chooser's date, so seconds and the other time fields are
        // kept; only the minute and hour are overwritten.
        cal.setTime(_date.getDate());

        cal.set(Calendar.MINUTE, getSelectedInt(_minutes));

        if (_military){
            cal.set(Calendar.HOUR_OF_DAY, getSelectedInt(_hours));
        }
        else{
            // A selected "12" becomes HOUR 0. Calendar keeps the AM/PM of the chooser's date, so
            // "3" gives 3 PM if that date was in the afternoon.
            cal.set(Calendar.HOUR, getSelectedInt(_hours) % 12);
        }
        return cal.getTime();
    }

    public JDateChooserWrapper getDateChooser()
    {
        return _date;
    }

    public JComboBox getHoursChooser()
    {
        return _hours;
    }

    public JComboBox getMinutesChooser()
    {
        return _minutes;
    }

    public void setEnabled(boolean enabled)
    {
        _hours.setEnabled(enabled);
        _minutes.setEnabled(enabled);
        _date.setEnabled(enabled);
    }

    private int getSelectedInt(Object comboBox)
    {
        // Parses the item text, so "07" yields 7. A null selection throws NullPointerException.
        return Integer.parseInt( ((JComboBox)comboBox).getSelectedItem().toString());
    }

    // for testing purposes
    public static void main(String args[])
    {
        // Shows a 12-hour field with no initial date in a packed frame.
        LookAndFeel.setLookAndFeel();
        DateChooserField field = new DateChooserField("label", "yyyy-MM-dd", false);
        JFrame frame = new JFrame();
        frame.getContentPane().add(field);
        frame.pack();
        frame.setVisible(true);
    }

}
