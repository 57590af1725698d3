/*
 * Runs Marquee.main and picks the showing frame that has exactly three components. Its second
 * component is taken as the red panel. After half a second, a Robot screen capture of the panel
 * must show more than ten pure black and more than ten pure white pixels along its top row, and a
 * red centre. Afterwards every running Marquee thread has the panel removed, and the frame is
 * disposed after a short wait.
 */
package netapp.sumo.toolkit.gui.util;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.awt.Color;
import java.awt.Component;
import java.awt.Frame;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Robot;
import java.awt.image.BufferedImage;
import java.util.Iterator;

import org.junit.Test;

/**
 * Marquee.main opens its window and runs a dashed border round the red panel.
 */
public class MarqueeTest {

	@Test
	public void mainDrawsTheMovingBorderOnTheRedPanel() throws Exception {
		Marquee.main(new String[0]);
		Frame frame = null;
		Frame[] frames = Frame.getFrames();
		for (int i = 0; i < frames.length; i++) {
			// If more than one frame matches, the last one is kept.
			if (frames[i].isShowing() && frames[i].getComponentCount() == 3) {
				frame = frames[i];
			}
		}
		assertNotNull("Marquee window", frame);
		Component red = frame.getComponent(1);
		try {
			// The pause gives the window time to appear and the border time to be painted.
			Thread.sleep(500);
			Point p = red.getLocationOnScreen();
			BufferedImage shot = new Robot().createScreenCapture(new Rectangle(p.x, p.y, red.getWidth(), red.getHeight()));
			int black = 0, white = 0;
			// The last column of the top row is not counted.
			for (int x = 0; x < red.getWidth() - 1; x++) {
				// Masking drops the alpha byte, so the comparison is against pure RGB black and
				// white.
				int rgb = shot.getRGB(x, 0) & 0xffffff;
				black += rgb == 0 ? 1 : 0;
				white += rgb == 0xffffff ? 1 : 0;
			}
			assertTrue("dashes on the top edge: " + black + " black, " + white + " white", black > 10 && white > 10);
			assertTrue(shot.getRGB(red.getWidth() / 2, red.getHeight() / 2) == Color.red.getRGB());
		} finally {
			// an emptied marquee ends after its next tick
			for (Iterator it = Thread.getAllStackTraces().keySet().iterator(); it.hasNext();) {
				// The keys are the live threads, and only those that are Marquee instances are
				// emptied.
				Object t = it.next();
				if (t instanceof Marquee) {
					((Marquee) t).remove(red);
				}
			}
			// This wait leaves time for the emptied marquee's next tick before the window goes
			// away.
			Thread.sleep(250);
			frame.dispose();
		}
	}
}
