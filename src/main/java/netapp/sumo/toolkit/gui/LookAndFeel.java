package netapp.sumo.toolkit.gui;

import java.awt.Color;
import java.awt.Font;
import java.util.Enumeration;

import javax.swing.UIDefaults;
import javax.swing.UIManager;
import javax.swing.UnsupportedLookAndFeelException;

import netapp.sumo.toolkit.event.SumoLog;

/**
 * Helper class that knows how to set the look-and-feel for the gui's.
 * Also stores a bunch of colors that are specific to the look-and-feel
 * rendering in use.
 */
public class LookAndFeel {

	/**
	 * This is a point size.
	 */
	public static final int DEFAULT_FONT_SIZE = 11;

	private static Font _defaultFont = null;
	private static Color _propertyTitleColor = null;
	private static Color _propertyLineColor = null;
	private static Color _propertyBackgroundColor = null;
	private static Color _loweredPanelColor = null;
	private static Color _lighterLoweredPanelColor = null;
	private static Color _edgeHighlightColor = null;
	private static Color _edgeShadowColor = null;
	private static Color _selectionWithoutFocusColor = null;
	private static Color _selectionWithFocusColor = null;
	private static Color _alternateTableRowColor = null;
	private static boolean _isPrettyWindows = false;
	
	private LookAndFeel(){
	}
	
	/**
	 * Set the look-and-feel for the GUI.
	 */
	public static void setLookAndFeel(){

		try {
		    // All four exceptions below are logged and swallowed, and the method goes on to set
		    // the font.
		    SumoLog.logNotice("Current look and feel is '" + UIManager.getLookAndFeel() + "'");
			String laf = UIManager.getSystemLookAndFeelClassName();
			SumoLog.logNotice("Setting look and feel to '" + laf + "'");
			// If this throws, none of the color setters run, and every color getter returns null.
			UIManager.setLookAndFeel(laf);

			//Prepare to store information about look and feel
			setCommonColors();

			// Only the Windows look-and-feel sets the property and panel colors. The other branch
			// leaves them null.
			if (laf.equals("com.sun.java.swing.plaf.windows.WindowsLookAndFeel")) {
				_isPrettyWindows = true;
				setXPColors();
			} else {
			 	setNonXPColors();
			}
			
			//We have a couple of custom UI's which we would like to enable.
			//Customize the possible UIManager mapping now.
			UIDefaults def = UIManager.getLookAndFeelDefaults();
			// Installing a look-and-feel replaces its defaults table, so these mappings must be
			// put after setLookAndFeel.
			def.put("TreeUI", "netapp.sumo.toolkit.gui.tree.MultiDragTreeUI");
			def.put("TableUI", "netapp.sumo.toolkit.gui.table.MultiDragTableUI");
		} catch (ClassNotFoundException cnfe){
			SumoLog.logError(cnfe);
		} catch (InstantiationException ie){
			SumoLog.logError(ie);
		} catch (IllegalAccessException iae){
			SumoLog.logError(iae);
		} catch (UnsupportedLookAndFeelException uape){
			SumoLog.logError(uape);
		}

		//Font is applied outside the try/catch clause above.
		setDefaultFont();
	}
	
    private static synchronized void setDefaultFont () {
		// An unknown family name makes Java fall back to its logical "Dialog" font.
		_defaultFont = new Font ("Default", Font.PLAIN, DEFAULT_FONT_SIZE);
 	
		Enumeration enumeration = UIManager.getDefaults().keys();

		Object value = null;
		while(enumeration.hasMoreElements()) {
			String key = enumeration.nextElement().toString();
			// The suffix match is case-sensitive. It catches "Label.font", while
			// "Menu.acceleratorFont" ends in "Font" and needs the second test.
			if (key.endsWith("font") || key.endsWith("acceleratorFont")) {
				// UIManager.put overrides the look-and-feel defaults, but only components created
				// after this call pick up the font.
				UIManager.put(key, _defaultFont);
			}
		}
 
 	}
 	
	public static boolean isPrettyWindows() {
		return _isPrettyWindows;
	}

	public static Font getDefaultFont () {
		// This throws until setLookAndFeel has run at least once, even if the look-and-feel itself
		// failed.
		if (_defaultFont == null) {
			throw new IllegalStateException ("call setLookAndFeel() before calling getDefaultFont()");
		}
		return _defaultFont;
	}

    /**
     * Returns the color to use for property titles.
     */
    public static Color getPropertyTitleColor() {
    	return _propertyTitleColor;
    }
    
    /**
     * Returns the color to use for property line items.
     */
    public static Color getPropertyLineColor() {
    	return _propertyLineColor;
    }

    /**
     * Returns the color to use for property background.
     */
    public static Color getPropertyBackgroundColor() {
    	return _propertyBackgroundColor;
    }

    /**
     * Returns the color to use for panels that are to look sunken
     */
	public static Color getLoweredPanelColor() {
		return _loweredPanelColor;
	}

    /**
     * Returns the color to use for panels that are to look sunken, with a lighter hue
     */
	public static Color getLighterLoweredPanelColor() {
		return _lighterLoweredPanelColor;
	}

    /**
     * Returns the color to use for drawing the shadow color of an edge.
     */
	public static Color getEdgeShadowColor() {
		return _edgeShadowColor;
	}

    /**
     * Returns the color to use for drawing the highlight color of an edge.
     */
	public static Color getEdgeHighlightColor() {
		return _edgeHighlightColor;
	}

	/**
	 * Returns the color used to indicate selection, in the absence of focus
	 */
	public static Color getSelectionWithoutFocusColor() {
		return _selectionWithoutFocusColor;
	}

	/**
	 * Returns the color used to indicate selection, with focus
	 */
	public static Color getSelectionWithFocusColor() {
		return _selectionWithFocusColor;
	}

	/**
	 * Returns the color to use for alternate table rows
	 */
	public static Color getAlternateTableRowColor() {
		return _alternateTableRowColor;
	}

	protected static void setCommonColors(){
			// These colors are set for any look-and-feel that installed.
			_edgeShadowColor=new Color(172,168,153);
			_edgeHighlightColor=Color.white;
			_selectionWithoutFocusColor=new Color(236,233,216);
			_selectionWithFocusColor=new Color(49,106,197);
			_alternateTableRowColor = new Color(242,245,250);
	}

	protected static void setXPColors(){
		//Property colors
		_propertyTitleColor=new Color(0,70,213);
		_propertyLineColor=new Color(208,208,191);
		_propertyBackgroundColor=new Color(252,252,254);

		//Colors for panels that need to look recessed
		_loweredPanelColor=new Color(239,237,222);
		_lighterLoweredPanelColor=new Color(246,245,238);

		//Tabbed pane colors
		UIManager.put("TabbedPane.shadow", new Color(145,155,156));
		UIManager.put("TabbedPane.darkShadow", new Color(208,206,191));
		UIManager.put("TabbedPane.highlight", new Color(145,155,156));

	}
	
	protected static void setNonXPColors(){
	}

}
