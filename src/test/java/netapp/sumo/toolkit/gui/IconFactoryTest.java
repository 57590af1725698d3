package netapp.sumo.toolkit.gui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.awt.MediaTracker;

import javax.swing.ImageIcon;

import org.junit.Test;

/**
 * Every icon of the image bundle loads from the classpath folder images/.
 */
public class IconFactoryTest {

	@Test
	public void everyIconTypeLoads() {
		for (int type = IconFactory.FOLDER_ICON_LARGE; type <= IconFactory.EDGE_WIZARD_PAGE; type++) {
			ImageIcon icon = IconFactory.getIcon(type);
			assertEquals(IconFactory.getImageString(type), MediaTracker.COMPLETE, icon.getImageLoadStatus());
			assertTrue(icon.getIconWidth() > 0);
		}
		assertNotNull(getClass().getResource("/netapp/sumo/toolkit/gui/wizard/MiddleWizardPageDefaultImage.png"));
	}
}
