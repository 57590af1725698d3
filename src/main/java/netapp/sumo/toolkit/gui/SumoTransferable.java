package netapp.sumo.toolkit.gui;

import java.awt.Component;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;

/**
 * A Transferable class to provide data to the clipboard systems.
 */
public abstract class SumoTransferable implements Transferable {
	
	///////////////////////////////////////
	// attributes
	///////////////////////////////////////
	
	private Component _comp;
	/**
	 * The transfer action can change after construction. The origin component cannot.
	 */
	private int _transferAction;
	
	///////////////////////////////////////
	// constructor
	///////////////////////////////////////
	
	/**
	 * Constructs a new SumoTransferable object.
	 * @param comp The originating component.
	 * @param action The transfer action.
	 */
	public SumoTransferable(Component comp, int action) {
		_comp = comp;
		_transferAction = action;
	}
	
	///////////////////////////////////////
	// DnD methods
	///////////////////////////////////////
	
	/** Returns the originating component. */
	public Component getOriginComponent() {
		return _comp;
	}
	
	/** Returns the transfer action. */
	public int getTransferAction() {
		return _transferAction;
	}
	
	/** Sets the transfer action. */
	public void setTransferAction(int action) {
		// No check is made on the value, which is stored exactly as given.
		_transferAction = action;
	}
	
	///////////////////////////////////////
	// Transferable implementation
	///////////////////////////////////////
	
	/** Returns an object which represents the data to be transferred. */
	public abstract Object getTransferData(DataFlavor flavor);
	
	/** Returns an array of DataFlavor objects indicating the flavors the data can be provided in. */
	public abstract DataFlavor[] getTransferDataFlavors();
	
	/** Returns whether or not the specified data flavor is supported for this object. */
	public abstract boolean isDataFlavorSupported(DataFlavor flavor);
}
