/*
 * Static helpers that show modal JOptionPane dialogs (confirm, input, info, warning, error)
 * parented on the frame that WindowUtil finds for a given component. The screen size is read once
 * when the class loads. It decides when an error message is too large for a plain dialog, and it
 * sizes the scrolling text area that replaces that dialog. Error lists from a ResultSet are joined
 * into one newline-separated string before display. The scroll variants wrap the text in a
 * read-only TextAreaField with its label on top.
 */
package netapp.sumo.toolkit.gui.util;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.FontMetrics;
import java.awt.Toolkit;
import java.util.List;

import javax.swing.JFrame;
import javax.swing.JOptionPane;

import netapp.sumo.toolkit.gui.form.field.Field;
import netapp.sumo.toolkit.gui.form.field.TextAreaField;
import netapp.sumo.toolkit.util.ResultSet;

/**
*  Convenience dialogs.
*/
public class Dialog {
	/**
	 * Filled once by the static initializer. A quarter of the width is the per-line limit in
	 * isTooBigMessage, and a third of the width by an eighth of the height is the default scroll
	 * area size.
	 */
	private static double screenWidth = 0;
	private static double screenHeight = 0;
	
	static {
		// A throwaway JOptionPane supplies the Toolkit, and only the screen size is kept from it.
		JOptionPane optionPane = new JOptionPane();
		Toolkit t = optionPane.getToolkit();
		
		Dimension d = t.getScreenSize();
		
		screenHeight = d.getHeight();
		screenWidth = d.getWidth();
	}
	private Dialog() {

	}

	/**
	 * Returns the JOptionPane result, such as YES_OPTION or NO_OPTION, or CLOSED_OPTION when the
	 * dialog is closed without a choice.
	 */
	public static int showConfirmDialog(Component component,String title,String msg) {
		JFrame frame = WindowUtil.getParentFrame(component);
		return(JOptionPane.showConfirmDialog(frame,msg,title,JOptionPane.YES_NO_OPTION));
	}

	/**
	 * Returns the typed text, or null if the user cancels.
	 */
	public static String showInputDialog(Component component,String title,String prompt) {
		JFrame frame = WindowUtil.getParentFrame(component);
		return(JOptionPane.showInputDialog(frame,prompt,title,JOptionPane.INFORMATION_MESSAGE));
	}

	public static void showMessageDialog(Component component,String title,String msg) {
		JFrame frame = WindowUtil.getParentFrame(component);
		JOptionPane.showMessageDialog(frame,msg,title,JOptionPane.INFORMATION_MESSAGE);
	}

	public static void showWarningDialog(Component component,String title,String msg) {
		JFrame frame = WindowUtil.getParentFrame(component);
		JOptionPane.showMessageDialog(frame,msg,title,JOptionPane.WARNING_MESSAGE);
	}

	public static void showErrorDialog(Component component,String title,String msg) {
		JFrame frame = WindowUtil.getParentFrame(component);
		
		// Short messages use the plain dialog. Long ones go to a read-only scroll area with an
		// empty label and 0 rows and columns, which makes showScrollDialog apply its screen-based
		// default size.
		if(!isTooBigMessage(component, msg)) {
			JOptionPane.showMessageDialog(frame,msg,title,JOptionPane.ERROR_MESSAGE);
		} else {
			showScrollErrorDialog(component,title, "", msg,0,0);
		}
	}
	
	/**
	 * Returns true when the message has more than five newlines, or when any line, the last
	 * included, is wider than a quarter of the screen. Example: on a 1600-pixel screen the limit
	 * is 400 pixels, and a six-error list from formatErrorMessages ends in six newlines, so the
	 * sixth newline trips the count.
	 */
	private static boolean isTooBigMessage(Component component,String message) {
		if(component == null) {
			// With no component, a new JOptionPane provides the font used for measuring.
			component = new JOptionPane();
		}
		FontMetrics fm = component.getFontMetrics(component.getFont());
		int messageLength = fm.stringWidth(message);
		
		int i = message.indexOf('\n');
		
		int numLines = 0;
		
		while(i >= 0) {
			numLines++;
			
			if(numLines > 5) {
				return(true);
			}
			
			messageLength = fm.stringWidth(message.substring(0,i));
			if(messageLength > (screenWidth/4)) {
				return(true);
			}
			
			// Drops the measured line and its newline so the next pass looks at the following
			// line.
			message = message.substring(i+1);
			i = message.indexOf('\n');
		}
		
		//  Measure the remaining last line as well.
		messageLength = fm.stringWidth(message);
		if(messageLength > (screenWidth/4)) {
			return(true);
		}
		
		return(false);
	}

	public static void showErrorDialog(Component component,String title,ResultSet rs) {
		String msg = formatErrorMessages(rs);
		showErrorDialog(component,title,msg);
	}

	public static void showScrollErrorDialog(Component component,String title,String prompt,ResultSet rs,int numRows,int numColumns) {
		JFrame frame = WindowUtil.getParentFrame(component);
		// The frame is passed on as the component, and showScrollDialog looks up its parent frame
		// again.
		showScrollErrorDialog(frame,title,prompt,formatErrorMessages(rs),numRows,numColumns);
	}

	// Iterate over all the messages in the resultset and concatenate them. Ignore everything else.
	public static String formatErrorMessages(ResultSet rs) {
		// Each error adds its message plus a newline, so the result ends with a newline, and an
		// empty error list gives no text.
		StringBuffer msgs = new StringBuffer();

		//  Get all the returned exceptions.
		List errors = rs.getErrors();

		for(int i=0;i<errors.size();++i) {
			// Each list element must be an Exception, or the cast throws ClassCastException.
			Exception ex = (Exception)errors.get(i);
			msgs.append(ex.getMessage()).append("\n");
		}
		return(msgs.toString());		 	
	}

	private static void showScrollDialog(Component component,String title,String label,String msg,int numRows,int numColumns,int messageType) {
		JFrame frame = WindowUtil.getParentFrame(component);
		TextAreaField textArea;

		textArea = new TextAreaField(label,msg,numRows,numColumns);

		//  Not useable in an error message dialog.
		textArea.setEditable(false);

		//  Put the text field in it's own row.
		textArea.setLayout(Field.LAYOUT_LABEL_ON_TOP);
		
		// Zero rows or columns means no size was asked for, so the area gets a third of the screen
		// width and an eighth of its height. On a 1600 by 1200 screen that is 533 by 150.
		if(numRows == 0 || numColumns == 0) {
			textArea.setComponentPreferredSize(new Dimension((int)screenWidth/3,(int)screenHeight/8));
		}

		//  Show a dialog using the standard JOptionPane API.
		JOptionPane.showMessageDialog(frame,textArea,title,messageType);
	}

	/**
	 * Shows msg with the error icon. A numRows or numColumns of 0 selects the default size.
	 */
	public static void showScrollErrorDialog(Component component,String title,String label,String msg,int numRows,int numColumns) {
		showScrollDialog(component,title,label,msg,numRows,numColumns,JOptionPane.ERROR_MESSAGE);
	}

	public static void showScrollMessageDialog(Component component,String title,String label,String msg,int numRows,int numColumns) {
		showScrollDialog(component,title,label,msg,numRows,numColumns,JOptionPane.INFORMATION_MESSAGE);
	}

	// Pop up a dialog box (with yes / no buttons) that contains a textarea field.
	public static int showScrollConfirmDialog(Component component,String title,String label,String msg,int numRows,int numColumns) {
		// Unlike showScrollDialog, this sets no default size when numRows or numColumns is 0. It
		// returns the JOptionPane option chosen.
		JFrame frame = WindowUtil.getParentFrame(component);
		TextAreaField textArea;

		textArea = new TextAreaField(label,msg,numRows,numColumns);

		//  Not useable in an error message dialog.
		textArea.setEditable(false);

		//  Put the text field in it's own row.
		textArea.setLayout(Field.LAYOUT_LABEL_ON_TOP);

		//  Show a dialog using the standard JOptionPane API.
		return(JOptionPane.showConfirmDialog(frame,textArea,title,JOptionPane.YES_NO_OPTION));
	}

	public static void main(String[] args) {
		String msg = "";

		for(int i=0;i<args.length;++i) {
			// Each argument becomes one line, so more than five arguments push the message into
			// the scroll dialog.
			msg = msg + args[i] + "\n";
		}

		Dialog.showErrorDialog(null,"Error",msg);
	}
}
