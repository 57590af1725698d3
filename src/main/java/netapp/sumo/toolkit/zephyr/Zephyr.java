package netapp.sumo.toolkit.zephyr;

/**
 * Option strings of the DFM calls; an option is stored as its index, index 0 is the default.
 */
public class Zephyr {
	/**
	 * Indexes 0, 1, 2 and 6 are not protected (Link.isProtectionEnabled).
	 */
	public static final String[] DP_STATES = {"none", "enabling", "enable-failed", "enabled",
		"disabling", "disable-failed", "disabled", "failing-over", "failed-over", "failover-failed"};
	public static final String[] MOVE_METHODS = {"copy", "move"};
	public static final String[] UPDATE_DFS_LINK = {"none", "automatic", "manual"};
	public static final String[] FILE_ATTRIB_OPTIONS = {"preserve", "set", "clear"};
	public static final String[] LOCAL_TRUSTEE_PROC = {"translate", "remove", "keep"};
	public static final String[] LOCAL_TRUSTEE_FAILURE_PROC = {"abort", "remove", "keep"};
	public static final String[] SECURITY_DESCRIPTOR_COPY = {"copy-all", "copy-dacl", "none"};
}
