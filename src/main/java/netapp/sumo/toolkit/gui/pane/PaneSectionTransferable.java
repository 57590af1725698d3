package netapp.sumo.toolkit.gui.pane;

import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;

import netapp.sumo.toolkit.event.SumoLog;

/**
 * A transferable that transfers PaneSections between DividedPanes.
 * 
 */
public class PaneSectionTransferable implements Transferable {

    /** Data flavor for pane sections. */
    public static DataFlavor PANE_SECTION_DATA_FLAVOR;
    static {
        try {
            // The JVM-local object reference MIME type passes the object itself, only within this
            // JVM, with no serialization. If creating it fails, the error is logged and the flavor
            // stays null.
            PANE_SECTION_DATA_FLAVOR = new DataFlavor("application/x-java-jvm-local-objectref;class=\""
                    + PaneSectionTransferable.class.getName() + "\"");
        } catch (ClassNotFoundException e) {
            SumoLog.logError(e);
        }
    }

    /** The DividedPane instance that this Transferable represents. */
    private DividedPane _dividedPane;
	
	/** The SectionModel being transferred. */
	private SectionModel _sectionModel;

    /**
     * Create a new PaneSectionTransferable.
     */
    public PaneSectionTransferable(DividedPane pane, SectionModel model) {
        _dividedPane = pane;
		_sectionModel = model;
    }

    /**
     * Return this Transferable instance for data flavors supported by this 
     * Transferable.
     */
    public Object getTransferData(DataFlavor flavor) {
		// Compared by identity, so only the shared static flavor instance matches. Receivers get
		// this transferable and read the pane and model from its getters. Other flavors yield null
		// rather than an exception.
		if (PANE_SECTION_DATA_FLAVOR == flavor) {
			return this;
		} else {
		    return null;
		}
    }
    

    /**
     * Returns the PANE_SECTION_DATA_FLAVOR.  
     */
    public DataFlavor[] getTransferDataFlavors() {
        DataFlavor flavors[] = new DataFlavor[1];
        flavors[0] = PANE_SECTION_DATA_FLAVOR;
        return flavors;
    }

    /**
     * Returns true only for the PANE_SECTION_DATA_FLAVOR.
     */
    public boolean isDataFlavorSupported(DataFlavor flavor) {
        // Same identity test as getTransferData, so the two methods always agree.
        if (PANE_SECTION_DATA_FLAVOR == flavor) {
		    return true;
		} else {
		    return false;
		}
    }

    /**
     * Get the DividedPane instance being transferred.
     */
    public DividedPane getDividedPane() {
        return _dividedPane;
    }
	
	/** Get the SectionModel being transferred. */
	public SectionModel getSectionModel() {
		return _sectionModel;
	}
}
