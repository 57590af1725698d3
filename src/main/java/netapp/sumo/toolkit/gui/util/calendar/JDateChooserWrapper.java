/*
 * Extends the date chooser so that enabling or disabling acts on its inner button, spinner and
 * editor, and so that size requests fix the spinner's size.
 */
package netapp.sumo.toolkit.gui.util.calendar;

import com.toedter.calendar.JDateChooser;

import java.awt.Dimension;

import javax.swing.ImageIcon;

public class JDateChooserWrapper extends JDateChooser
{
	public JDateChooserWrapper() {
		super();
	}
	
	public JDateChooserWrapper(String dateFormatString, boolean startEmpty, ImageIcon icon) {
		super(null, dateFormatString, startEmpty, icon);
	}
	
    /**
     * Disables or enables the components of this date chooser
     */
    public void setEnabled(boolean b) {
        calendarButton.setEnabled(b);
        dateSpinner.setEnabled(b);
        editor.setEnabled(b);
    }
    
    /**
     * The given width and height are ignored; the spinner's minimum, maximum and preferred sizes
     * are all set to 200 by 2.
     */
    public void setSize(int width, int height)
    {
    	dateSpinner.setMinimumSize(new Dimension(200, 2));
    	dateSpinner.setMaximumSize(new Dimension(200, 2));
    	dateSpinner.setPreferredSize(new Dimension(200, 2));
    }
}
