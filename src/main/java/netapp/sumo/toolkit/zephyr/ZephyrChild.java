package netapp.sumo.toolkit.zephyr;

/**
 * An object that lives on a management server.
 */
public interface ZephyrChild {
	ZephyrServer getParentServer();
}
