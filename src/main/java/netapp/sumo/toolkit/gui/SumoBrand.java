package netapp.sumo.toolkit.gui;

import java.awt.Image;
import java.awt.Toolkit;

import javax.swing.ImageIcon;

import netapp.sumo.toolkit.SumoApp;
import netapp.sumo.toolkit.util.FileUtil;

/**
 * Sumo branding.
 * 
 */
class SumoBrand {
  
  ////////////////////////////////////////
  // public method
  ////////////////////////////////////////
  
	/** Sets up the frame. */
	static void setupFrame(SFrame f) {
		String name = SumoApp.getCurrentApp().getProductName();
		// The title becomes "<product> - <frame title>". An empty frame title still leaves the
		// separator.
		f.setTitle(name + " - " + f.getFrameTitle());
		f.setIconImage(getIconImage());
	}
  
  /** Sets up the frame. */
  static void setupFrame(SInternalFrame f) {
    f.setFrameIcon(new ImageIcon(getIconImage()));
  }
  
	/** Sets up the dialog. */
	static void setupDialog(SDialog d) {
		// The icon is set on the frame found by walking the dialog's owner chain, not on the
		// dialog itself.
		d.frameOf().setIconImage(getIconImage());
	}
	
	/** Returns the icon image. */
	static Image getIconImage() {
		int logoId;
		// Windows gets LOGO_SMALL, and every other platform gets LOGO_UNIX_SMALL.
		if (FileUtil.isWindowsPlatform())
			logoId = IconFactory.LOGO_SMALL;
		else
			logoId = IconFactory.LOGO_UNIX_SMALL;
		
		return IconFactory.getIcon(logoId).getImage();
	}
	
	/** Returns the icon image from the given path. */
	static Image getIconImage(String fullPath) {
		// Toolkit.createImage loads the image lazily, so a bad path does not fail here.
		return Toolkit.getDefaultToolkit().createImage(fullPath);
	}
  
}
