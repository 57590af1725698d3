/*
 * Maps integer icon ids to image-bundle keys and loads each icon from the classpath the first time
 * it is asked for. Each id is a slot number handed out by a counter in declaration order. That
 * count sizes two parallel arrays: one holds the bundle key for each id, the other caches the
 * loaded ImageIcon. getIcon turns the key into a file name through the application's image
 * resource bundle, loads the resource, and stores the icon for later calls. getImageString returns
 * just the key.
 */
package netapp.sumo.toolkit.gui;

import javax.swing.ImageIcon;

import netapp.sumo.toolkit.SumoApp;

/**
 * Factory class which handles the loading of application icons.
 * Each icon's file name is looked up in the application's image resource
 * bundle and the icon is loaded as a class resource from the image directory.
 */
public class IconFactory {

	//Icon type declarations
	private static int numIcons = 0;
	/**
	 * Each constant takes the counter's current value and then bumps it, so FOLDER_ICON_LARGE is
	 * 0, FOLDER_ICON_SMALL is 1, and so on. Static initializers run in source order, so numIcons
	 * must stay declared above these fields. A new icon needs a field placed before MAX_ICONS and
	 * a matching key in the static block.
	 */
	public static int FOLDER_ICON_LARGE = numIcons++;
	public static int FOLDER_ICON_SMALL = numIcons++;
	public static int DOCUMENT_ICON_LARGE = numIcons++;
	public static int DOCUMENT_ICON_SMALL = numIcons++;
	public static int NAV_FORWARD_SMALL = numIcons++;
	public static int NAV_BACK_SMALL = numIcons++;
	public static int NAV_UP_SMALL = numIcons++;
	public static int PANE_ROLLED_UP = numIcons++;
	public static int PANE_ROLLED_DOWN = numIcons++;
	public static int SORT_ASCENDING = numIcons++;
	public static int SORT_DESCENDING = numIcons++;
	public static int CHECK_MARK = numIcons++;
	public static int UNCHECK_MARK = numIcons++;
	public static int UNKNOWN_MARK = numIcons++;
	public static int STATUS_NORMAL = numIcons++;
	public static int STATUS_NOT_NORMAL = numIcons++;
	public static int WHITE_DROP_DOWN_ARROW = numIcons++;
	public static int DOMAIN = numIcons++;
	public static int SERVER = numIcons++;
	public static int NAMESPACE_LINK = numIcons++;
	public static int NAMESPACE_PROTECTED_LINK = numIcons++;
	public static int NAMESPACE_TARGET = numIcons++;
	public static int NAMESPACE_ROOT = numIcons++;
	public static int NAMESPACE_ALL = numIcons++;
	public static int SHARED_FOLDER = numIcons++;
	public static int CHECKBOX = numIcons++;
	public static int POLICY_FOLDER = numIcons++;
	public static int POLICY = numIcons++;
	public static int SCHEDULED_TASK_FOLDER = numIcons++;
	public static int SCHEDULED_TASK = numIcons++;
	public static int NAMESPACE_ICON_LARGE = numIcons++;
	public static int PERFVIS_ICON_LARGE = numIcons++;
	public static int MIGRATION_ICON_LARGE = numIcons++;
	public static int STORAGE_ICON_LARGE = numIcons++;
	public static int LOGO_LARGE = numIcons++;
	public static int LOGO_SMALL = numIcons++;
	public static int LOGO_UNIX_SMALL = numIcons++;
	public static int PERF_VIEW_NEW = numIcons++;
	public static int FILE_OPEN = numIcons++;
	public static int FILE_SAVE = numIcons++;
	public static int FILE_PRINT = numIcons++;
	public static int EDIT_CUT = numIcons++;
	public static int EDIT_COPY = numIcons++;
	public static int EDIT_PASTE = numIcons++;
	public static int LEGEND = numIcons++;
	public static int ZOOM_OUT = numIcons++;
	public static int ZOOM_IN = numIcons++;
	public static int PAUSE = numIcons++;
	public static int PLAY = numIcons++;
    public static int ICON_FILER = numIcons++;
    public static int ICON_FILER_DISABLED = numIcons++;
    public static int ICON_VFILER = numIcons++;
    public static int ICON_VFILER_DISABLED = numIcons++;
    public static int ICON_STATION = numIcons++;
	/**
	 * These ids continue from ICON_STATION, so EVENT_EMERGENCY is 54. The static block lists keys
	 * in a different order, which does not matter because each entry is indexed by its constant.
	 */
	public static int EVENT_EMERGENCY = numIcons++;
	public static int EVENT_CRITICAL = numIcons++;
	public static int EVENT_ERROR = numIcons++;
	public static int EVENT_WARNING = numIcons++;
	public static int EVENT_UNKNOWN = numIcons++;
	public static int EVENT_INFORMATION = numIcons++;
	public static int EVENT_NORMAL = numIcons++;
	public static int MIDDLE_WIZARD_PAGE = numIcons++;
	/**
	 * The last id handed out: EDGE_WIZARD_PAGE is 62, which leaves numIcons at 63.
	 */
	public static int EDGE_WIZARD_PAGE = numIcons++;


    /**
     * Read after every constant above has been set, so it equals the number of ids, 63, and valid
     * ids run from 0 to 62.
     */
    private static int MAX_ICONS = numIcons;
    /**
     * Both arrays are sized from MAX_ICONS, so declaring them above the constants would give them
     * the wrong length.
     */
    private static ImageIcon[] _icons = new ImageIcon[MAX_ICONS]; //Icon cache.  Lazily initialized.
    /**
     * Each slot holds the key looked up in the image resource bundle, and each key is spelled the
     * same as its constant's name.
     */
    private static String[] _iconPaths = new String[MAX_ICONS];
    static {
        _iconPaths[FOLDER_ICON_LARGE] = "FOLDER_ICON_LARGE";
        _iconPaths[FOLDER_ICON_SMALL] = "FOLDER_ICON_SMALL";
        _iconPaths[DOCUMENT_ICON_LARGE] = "DOCUMENT_ICON_LARGE";
        _iconPaths[DOCUMENT_ICON_SMALL] = "DOCUMENT_ICON_SMALL";
        _iconPaths[NAV_FORWARD_SMALL] = "NAV_FORWARD_SMALL";
        _iconPaths[NAV_BACK_SMALL] = "NAV_BACK_SMALL";
        _iconPaths[NAV_UP_SMALL] = "NAV_UP_SMALL";
        _iconPaths[PANE_ROLLED_UP] = "PANE_ROLLED_UP";
        _iconPaths[PANE_ROLLED_DOWN] = "PANE_ROLLED_DOWN";
        _iconPaths[SORT_ASCENDING] = "SORT_ASCENDING";
        _iconPaths[SORT_DESCENDING] = "SORT_DESCENDING";
        _iconPaths[CHECK_MARK] = "CHECK_MARK";
        _iconPaths[UNCHECK_MARK] = "UNCHECK_MARK";
        _iconPaths[UNKNOWN_MARK] = "UNKNOWN_MARK";
        _iconPaths[STATUS_NORMAL] = "STATUS_NORMAL";
        _iconPaths[STATUS_NOT_NORMAL] = "STATUS_NOT_NORMAL";
        _iconPaths[WHITE_DROP_DOWN_ARROW] = "WHITE_DROP_DOWN_ARROW";
        _iconPaths[DOMAIN] = "DOMAIN";
        _iconPaths[SERVER] = "SERVER";
        _iconPaths[NAMESPACE_LINK] = "NAMESPACE_LINK";
        _iconPaths[NAMESPACE_PROTECTED_LINK] = "NAMESPACE_PROTECTED_LINK";
        _iconPaths[NAMESPACE_ROOT] = "NAMESPACE_ROOT";
        _iconPaths[NAMESPACE_TARGET] = "NAMESPACE_TARGET";
        _iconPaths[NAMESPACE_ALL] = "NAMESPACE_ALL";
        _iconPaths[SHARED_FOLDER] = "SHARED_FOLDER";
        _iconPaths[CHECKBOX] = "CHECKBOX";
        _iconPaths[POLICY_FOLDER] = "POLICY_FOLDER";
        _iconPaths[POLICY] = "POLICY";
        _iconPaths[SCHEDULED_TASK_FOLDER] = "SCHEDULED_TASK_FOLDER";
        _iconPaths[SCHEDULED_TASK] = "SCHEDULED_TASK";
        _iconPaths[EVENT_EMERGENCY] = "EVENT_EMERGENCY";
        _iconPaths[EVENT_CRITICAL] = "EVENT_CRITICAL";
        _iconPaths[EVENT_ERROR] = "EVENT_ERROR";
        _iconPaths[EVENT_WARNING] = "EVENT_WARNING";
        _iconPaths[EVENT_UNKNOWN] = "EVENT_UNKNOWN";
        _iconPaths[EVENT_INFORMATION] = "EVENT_INFORMATION";
        _iconPaths[EVENT_NORMAL] = "EVENT_NORMAL";
        _iconPaths[NAMESPACE_ICON_LARGE] = "NAMESPACE_ICON_LARGE";
        _iconPaths[PERFVIS_ICON_LARGE] = "PERFVIS_ICON_LARGE";
        _iconPaths[MIGRATION_ICON_LARGE] = "MIGRATION_ICON_LARGE";
        _iconPaths[STORAGE_ICON_LARGE] = "STORAGE_ICON_LARGE";
        _iconPaths[LOGO_LARGE] = "LOGO_LARGE";
        _iconPaths[LOGO_SMALL] = "LOGO_SMALL";
        _iconPaths[LOGO_UNIX_SMALL] = "LOGO_UNIX_SMALL";
        _iconPaths[PERF_VIEW_NEW] = "PERF_VIEW_NEW";
        _iconPaths[FILE_OPEN] = "FILE_OPEN";
        _iconPaths[FILE_SAVE] = "FILE_SAVE";
        _iconPaths[FILE_PRINT] = "FILE_PRINT";
        _iconPaths[EDIT_CUT] = "EDIT_CUT";
        _iconPaths[EDIT_COPY] = "EDIT_COPY";
        _iconPaths[EDIT_PASTE] = "EDIT_PASTE";
        _iconPaths[LEGEND] = "LEGEND";
        _iconPaths[ZOOM_OUT] = "ZOOM_OUT";
        _iconPaths[ZOOM_IN] = "ZOOM_IN";
        _iconPaths[PAUSE] = "PAUSE";
        _iconPaths[PLAY] = "PLAY";
        _iconPaths[ICON_FILER] = "ICON_FILER";
        _iconPaths[ICON_FILER_DISABLED] = "ICON_FILER_DISABLED";
        _iconPaths[ICON_VFILER] = "ICON_VFILER";
        _iconPaths[ICON_VFILER_DISABLED] = "ICON_VFILER_DISABLED";
        _iconPaths[ICON_STATION] = "ICON_STATION";
        _iconPaths[MIDDLE_WIZARD_PAGE] = "MIDDLE_WIZARD_PAGE";
        _iconPaths[EDGE_WIZARD_PAGE] = "EDGE_WIZARD_PAGE";

    }

    /**
     * Not instantiable.
     */
    private IconFactory() {
    }

    /**
     * Factory method to provide instances of frequently used icon.
     */
    public static ImageIcon getIcon (int type) {
        // An id outside 0 to MAX_ICONS - 1, such as -1 or 63, throws
        // ArrayIndexOutOfBoundsException here before any loading happens.
        ImageIcon icon = _icons[type];
        // A null slot means the icon has not been loaded yet, so only the first call for each id
        // touches the bundle and the classpath. Later calls return the same cached instance.
        if (icon== null) {
            // The key, not a file name; the bundle maps it to the file name used in fullPath.
            String path = _iconPaths[type];
            // Example: image dir "img" and a bundle value "folder.gif" give "/img/folder.gif".
            // A leading "/" makes getResource look from the classpath root; otherwise the lookup
            // is relative to this class's package.
            String fullPath = "/" + SumoApp.getCurrentApp().getImageDir() + "/" +
             SumoApp.getCurrentApp().getImageResourceBundle().getString(path);
            // Resolves this class by name and asks it for the resource at fullPath. Because
            // fullPath starts with "/", the lookup begins at the classpath root.
            icon = new ImageIcon(loadClass("netapp.sumo.toolkit.gui.IconFactory").getResource(fullPath));
            // Stores the new icon so later calls for this id skip the bundle lookup and the
            // resource load.
            _icons[type] = icon;
        }
        return icon;
    }

	/**
	 * Return the image string for a given icon.
	 */
	public static String getImageString(int type) {
	    // Returns the bundle key for the id, such as "LOGO_SMALL", not the resolved file name or a
	    // path. An out-of-range id throws the same way as getIcon.
	    return _iconPaths[type];
	}

    //Utility method which resolves Class names to actual Class instances.
    static Class loadClass(String name) {
        // Class.forName declares a checked ClassNotFoundException; wrapping it here lets callers
        // such as getIcon use this without a throws clause.
        try {
            return Class.forName(name);
        } catch (ClassNotFoundException ex) {
            // NoClassDefFoundError is unchecked, so a failed lookup travels up through getIcon as
            // an Error that keeps the original message.
            throw new NoClassDefFoundError(ex.getMessage());
        }
    }

}
