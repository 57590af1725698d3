package netapp.sumo.toolkit.util;

/**
 * What a MutexLauncher does when another launch of the application contacts it.
 */
public interface LaunchAction
{
    void reLaunchAction() throws Exception;

    void onContactFailed();

    void onReLaunchFailed();
}
