/*
 * Checks that a named icon loads completely with a positive width, and that a wizard page image is
 * on the classpath as a resource.
 */
package netapp.sumo.toolkit.gui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.awt.MediaTracker;

import javax.swing.ImageIcon;

import org.junit.Test;

/**
 * Icons of the image bundle load from the classpath folder images/.
 */
public class IconFactoryTest {

	@Test
	public void anIconLoads() {
		ImageIcon icon = IconFactory.getIcon(IconFactory.FOLDER_ICON_LARGE);
		assertEquals(MediaTracker.COMPLETE, icon.getImageLoadStatus());
		assertTrue(icon.getIconWidth() > 0);
		assertNotNull(getClass().getResource("/netapp/sumo/toolkit/gui/wizard/MiddleWizardPageDefaultImage.png"));
	}
}
