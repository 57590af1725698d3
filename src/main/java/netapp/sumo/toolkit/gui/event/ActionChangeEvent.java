package netapp.sumo.toolkit.gui.event;

/**
 * Tells that one or more actions of a component have changed.
 */
public class ActionChangeEvent extends SumoComponentEvent
{
}
