package netapp.sumo.toolkit.gui.border;

import java.awt.Component;
import java.awt.Graphics;

/**
 * Paints a 1-pixel lowered bevel: shadow on the top and left edges, highlight on the bottom and
 * right edges. The insets only reserve space.
 */
public class LoweredBorder extends RaisedBorder
{
    public LoweredBorder(int top, int left, int bottom, int right) {
        super(top, left, bottom, right);
    }

    public void paintBorder(Component c, Graphics g, int x, int y, int width, int height) {
        paintBevel(g, x, y, width, height, false);
    }
}
