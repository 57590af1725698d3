/*
 * Checks that Policy and Host, built with no arguments, serve as comparators. Policies order by
 * name ignoring case, and on a tie the uppercase name comes first. Hosts order by name, then by
 * id.
 */
package netapp.sumo.toolkit.common;

import static org.junit.Assert.assertEquals;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.TreeSet;

import netapp.sumo.toolkit.zephyr.dfm.host.Host;
import netapp.sumo.toolkit.zephyr.dfm.namespace.Policy;

import org.junit.Test;

/**
 * The NameComparator classes serve as their own comparators, as their callers use them.
 */
public class NameComparatorTest {
	/**
	 * Collects the names in iteration order; each item must be a Policy, or the cast fails.
	 */
	private static List names(Iterator items) {
		List names = new ArrayList();
		while (items.hasNext())
			names.add(((Policy) items.next()).getName());
		return names;
	}

	@Test
	public void sortsIgnoringCaseThenUpperCaseFirst() {
		List policies = new ArrayList();
		String[] names = { "gold", "beta", "Gold", "Alpha" };
		for (int i = 0; i < names.length; i++)
			policies.add(new Policy(names[i]));

		Collections.sort(policies, new Policy());
		assertEquals("[Alpha, beta, Gold, gold]", names(policies.iterator()).toString());

		TreeSet set = new TreeSet(new Policy());
		set.addAll(policies);
		// This new "gold" compares equal to the one already there, so the TreeSet keeps four
		// elements and the list is unchanged.
		set.add(new Policy("gold"));
		assertEquals("[Alpha, beta, Gold, gold]", names(set.iterator()).toString());
	}

	@Test
	public void hostsSortByNameThenId() {
		TreeSet hosts = new TreeSet(new Host());
		String[][] entries = { { "filer2", "7" }, { "filer1", "9" }, { "filer2", "3" }, { "Filer3", "1" } };
		for (int i = 0; i < entries.length; i++) {
			Host host = new Host(entries[i][0]);
			host.setID(entries[i][1]);
			hosts.add(host);
		}

		StringBuffer order = new StringBuffer();
		for (Iterator i = hosts.iterator(); i.hasNext();) {
			Host host = (Host) i.next();
			order.append(host.getName()).append('/').append(host.getID()).append(' ');
		}
		// Host names compare with case: 'F' is 70 and 'f' is 102, so Filer3 comes first. The two
		// filer2 entries tie on name and order by id, 3 before 7.
		assertEquals("Filer3/1 filer1/9 filer2/3 filer2/7 ", order.toString());
	}
}
