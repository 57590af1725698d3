package netapp.sumo.toolkit.gui;

import java.awt.Container;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Window;

import javax.swing.JDialog;
import javax.swing.JFrame;

import netapp.sumo.toolkit.gui.util.WindowUtil;

/**
 * Sumo dialog.
 */
public class SDialog extends JDialog {
	
	///////////////////////////////////////
	// attribute
	///////////////////////////////////////
	
	private Window _window;
	
	///////////////////////////////////////
	// constructor
	///////////////////////////////////////
	
	/**
	 * Constructs a new SDialog.
	 * 
	 * @param owner The <code>JDialog</code> from which the dialog will appear.
	 * @param title Title of the dialog.
	 * @param modal If true, the dialog is modal.
	 */
	public SDialog(JDialog owner, String title, boolean modal) {
		// The caller's owner is kept as the window to centre on. This constructor does not fall
		// back to the focused frame.
		super(owner, title, modal);
		_window = owner;
		// This centres the dialog at its size at construction. setSize centres it again once a
		// real size is given.
		centerDialog();
		SumoBrand.setupDialog(this);
	}
	
	/**
	 * Constructs a new SDialog.
	 * 
	 * @param owner The <code>JFrame</code> from which the dialog will appear.
	 */
	public SDialog(JFrame owner) {
		// A null owner is replaced by the focused frame inside the super call. The superclass,
		// _window and the icon setup then all use that frame.
		super((owner = (owner == null ? WindowUtil.getFocusedFrame() : owner)));
		_window = owner;
		centerDialog();
		SumoBrand.setupDialog(this);
	}
	
	/**
	 * Constructs a new SDialog.
	 * 
	 * @param owner The <code>JFrame</code> from which the dialog will appear.
	 * @param modal If true, the dialog is modal.
	 */
	public SDialog(JFrame owner, boolean modal) {
		this(owner);
		setModal(modal);
	}
	
	/**
	 * Constructs a new SDialog.
	 * 
	 * @param owner The <code>JFrame</code> from which the dialog will appear.
	 * @param title The title of the dialog.
	 * @param modal If true, the dialog is modal.
	 */
	public SDialog(JFrame owner, String title, boolean modal){
		this(owner);
		setTitle(title);
		setModal(modal);
	}
	
	///////////////////////////////////////
	// override methods
	///////////////////////////////////////
	
	/** Sets the size of this dialog. */
	public void setSize(Dimension d) {
		super.setSize(d);
		// The centre position depends on the dialog's size, so every resize centres it again.
		centerDialog();
	}
	
	/** Sets the size of this dialog. */
	public void setSize(int w, int h) {
		super.setSize(w, h);
		centerDialog();
	}
	
	///////////////////////////////////////
	// implementation methods
	///////////////////////////////////////
	
	/** Centers the dialog. */
	protected void centerDialog() {
		WindowUtil.centerWindow(this, _window);
	}
	
	/**
	 * This climbs the parent chain until it reaches a Frame. For a window, getParent returns its
	 * owner.
	 */
	private Frame frameOf(Container c) {
		if (c instanceof Frame) {
			return (Frame) c;
		} else {
			return frameOf(c.getParent());
		}
	}
	
	Frame frameOf() {
		return frameOf(this);
	}
	
}
