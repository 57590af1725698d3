package netapp.sumo.toolkit.gui.border;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;
import java.awt.Insets;

import javax.swing.border.Border;

import netapp.sumo.toolkit.gui.LookAndFeel;

/**
 * Paints a 1-pixel raised bevel: highlight on the top and left edges, shadow on the bottom and
 * right edges. The insets only reserve space.
 */
public class RaisedBorder implements Border
{
    private Insets _insets;

    public RaisedBorder(int top, int left, int bottom, int right) {
        _insets = new Insets(top, left, bottom, right);
    }

    public Insets getBorderInsets(Component c) {
        return _insets;
    }

    public boolean isBorderOpaque() {
        return false;
    }

    public void paintBorder(Component c, Graphics g, int x, int y, int width, int height) {
        paintBevel(g, x, y, width, height, true);
    }

    /**
     * Highlight on the top and left edges and shadow on the others when raised, the other way
     * round when not.
     */
    protected void paintBevel(Graphics g, int x, int y, int width, int height, boolean raised) {
        // The colours are null until LookAndFeel.setLookAndFeel has run.
        Color hilite = LookAndFeel.getEdgeHighlightColor() != null ? LookAndFeel.getEdgeHighlightColor() : Color.white;
        Color shadow = LookAndFeel.getEdgeShadowColor() != null ? LookAndFeel.getEdgeShadowColor() : Color.gray;
        width --;
        height --;
        g.setColor(raised ? hilite : shadow);
        g.drawLine(x, y, x + width, y);
        g.drawLine(x, y, x, y + height);
        g.setColor(raised ? shadow : hilite);
        g.drawLine(x, y + height, x + width, y + height);
        g.drawLine(x + width, y, x + width, y + height);
    }
}
