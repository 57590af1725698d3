package netapp.sumo.toolkit.zephyr.perf;

/**
 * Marks a host whose performance data can be read.
 */
public interface PerfCapable {
}
