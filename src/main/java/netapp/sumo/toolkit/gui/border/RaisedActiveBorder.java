/*
 * Paints a raised two-pixel bevel around a component in the look and feel's edge colors: highlight
 * on the top and left, shadow and a darker shadow on the bottom and right. Insets default to 2 on
 * every side.
 */
package netapp.sumo.toolkit.gui.border;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;
import java.awt.Insets;

import javax.swing.border.Border;

import netapp.sumo.toolkit.gui.LookAndFeel;

public class RaisedActiveBorder implements Border
{
    private Insets _insets;

    public RaisedActiveBorder() {
        _insets = new Insets(2,2,2,2);
    }

    public RaisedActiveBorder(int top, int left, int bottom, int right) {
        _insets = new Insets(top, left, bottom, right);
    }

    public Insets getBorderInsets(Component c) {
        return _insets;
    }

    public boolean isBorderOpaque() {
        return true;
    }

    public void paintBorder(Component c, Graphics g, int x, int y, int width, int height) {
        Color hilite = LookAndFeel.getEdgeHighlightColor();
        Color shadow = LookAndFeel.getEdgeShadowColor();
        Color outer = LookAndFeel.getEdgeShadowColor().darker();
        // Shrinking by one makes x + width and y + height the last pixel, e.g. width 10 at x 0
        // puts the right edge at x 9.
        width --;
        height --;
        g.setColor(hilite);
        g.drawLine(x, y, x + width, y);
        g.drawLine(x, y,x, y + height);
        g.setColor(shadow);
        // The inner shadow sits one pixel inside the outer darker line, forming the bevel's second
        // pixel.
        g.drawLine(x + 1, y + height-1, x + width - 1, y + height - 1);
        g.drawLine(x + width -1, y + 1, x + width - 1, y + height -1);
        g.setColor(outer);
        g.drawLine(x, y + height, x + width, y + height);
        g.drawLine(x + width, y, x + width, y + height);
    }


}
