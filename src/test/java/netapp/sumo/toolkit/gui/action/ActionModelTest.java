/*
 * Tests how ActionModel enables and routes the actions registered through setActions. A registered
 * action starts disabled. Each updateActions call passes nodes of the same id, and the test
 * expects the action to take the enabled state of those nodes and to forward actionPerformed to
 * the current node's listeners. Among several nodes of one id, an enabled one must win, and two
 * enabled ones must be refused. The static getActionModel and updateActions look upward from a
 * component to the nearest ancestor that provides a model or an updater.
 */
package netapp.sumo.toolkit.gui.action;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Arrays;

import javax.swing.Action;
import javax.swing.JPanel;

import netapp.sumo.toolkit.actions.EditActions;
import netapp.sumo.toolkit.gui.node.ActionNode;

import org.junit.Test;

/**
 * How an ActionModel enables its actions from the nodes a component provides.
 */
public class ActionModelTest {

	/**
	 * Builds a fresh copy node with the given enabled state. A null listener leaves the node with
	 * no listener, so an event sent to it reaches no one.
	 */
	private static ActionNode copy(boolean enabled, ActionListener listener) {
		ActionNode node = EditActions.createCopyAction();
		node.setEnabled(enabled);
		if (listener != null) {
			node.addActionListener(listener);
		}
		return node;
	}

	@Test
	public void dynamicNodeEnablesTheActionAndReceivesItsEvents() {
		ActionModel model = new ActionModel();
		model.setActions(Arrays.asList(new ActionNode[] { EditActions.createCopyAction() }));
		Action action = model.getAction(EditActions.EDIT_COPY_ACTION_ID);
		assertFalse(action.isEnabled());

		// A one-element array is used because the anonymous listener cannot assign a local int,
		// but it can change an array cell.
		final int[] calls = new int[1];
		model.updateActions(Arrays.asList(new ActionNode[] { copy(true, new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				calls[0]++;
			}
		}) }));
		assertTrue(action.isEnabled());
		// The action forwards the event to the enabled node from the last update, so the
		// listener's count goes from 0 to 1.
		action.actionPerformed(new ActionEvent(this, ActionEvent.ACTION_PERFORMED, null));
		assertTrue(calls[0] == 1);

		// the next update replaces the listener and disables the action
		model.updateActions(Arrays.asList(new ActionNode[] { copy(false, null) }));
		assertFalse(action.isEnabled());
		action.actionPerformed(new ActionEvent(this, ActionEvent.ACTION_PERFORMED, null));
		// The count stays at 1, so the listener from the first update is no longer reached once a
		// second update has replaced its node.
		assertTrue(calls[0] == 1);
	}

	@Test
	public void enabledNodeWinsAndTwoEnabledNodesOfOneIdAreRefused() {
		ActionModel model = new ActionModel();
		model.setActions(Arrays.asList(new ActionNode[] { EditActions.createCopyAction() }));
		// The disabled node comes first here, so the enabled result shows the choice does not
		// follow list order.
		model.updateActions(Arrays.asList(new ActionNode[] { copy(false, null), copy(true, null) }));
		assertTrue(model.getAction(EditActions.EDIT_COPY_ACTION_ID).isEnabled());
		try {
			// Two enabled nodes for one id are expected to throw IllegalArgumentException before
			// fail is reached.
			model.updateActions(Arrays.asList(new ActionNode[] { copy(true, null), copy(true, null) }));
			fail("two enabled nodes with one id");
		} catch (IllegalArgumentException expected) {
		}
	}

	/** A container holding a model and updating it, like SBrowser. */
	static class Holder extends JPanel implements ActionModelProvider, ActionModelUpdater {
		/**
		 * This is the model that lookups from any descendant should return.
		 */
		ActionModel model = new ActionModel();
		int updates;

		public ActionModel getActionModel() {
			return model;
		}

		public void updateActions() {
			// The counter lets the test see that the static ActionModel.updateActions call reached
			// this ancestor.
			updates++;
		}
	}

	@Test
	public void componentsFindTheModelAndUpdaterOfTheirAncestor() {
		Holder holder = new Holder();
		JPanel inner = new JPanel();
		JPanel leaf = new JPanel();
		holder.add(inner);
		inner.add(leaf);
		// leaf sits two levels below holder, so the lookup must climb through inner to find the
		// provider.
		assertSame(holder.model, ActionModel.getActionModel(leaf));
		ActionModel.updateActions(leaf);
		assertTrue(holder.updates == 1);
		// A panel with no parent has no provider above it, so the lookup gives null.
		assertSame(null, ActionModel.getActionModel(new JPanel()));
	}
}
