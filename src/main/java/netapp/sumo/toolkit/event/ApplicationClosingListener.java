package netapp.sumo.toolkit.event;

/**
 * A window that closes with the other windows of its application group.
 */
public interface ApplicationClosingListener
{
    void close();

    String getApplicationGroupName();
}
