package netapp.sumo.toolkit.common;

import java.util.Comparator;

/**
 * Marks the objects that compare by name and serve as their own comparators.
 */
public interface NameComparator extends Comparator
{
}
