/*
 * Animates a marching-ants border on registered components from a background thread. Every 100 ms
 * it repaints the one-pixel outline of each component in _items in black and white, then advances
 * _offset so the pattern shifts by one pixel. getColor derives each pixel's color from its
 * coordinates and the offset, giving diagonal stripes four pixels black and four white. The thread
 * ends on the first tick that finds no registered components, so add must be called before start.
 */
package netapp.sumo.toolkit.gui.util;

import java.awt.Color;
import java.awt.Component;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.GridLayout;
import java.awt.Panel;
import java.util.Vector;

public class Marquee extends Thread {
   private static final int DELAY_MS = 100;
	
   /**
    * Components drawn on each tick. The animation thread reads this list, and add and remove
    * change it.
    */
   Vector _items = new Vector();
   
   /**
    * Grows by one per tick and is added to x in getColor, so the stripes move along the edges.
    */
   private int _offset;
	
   public Marquee() {
      _offset = 0;
   }
	
   void remove(Component f) {
      _items.removeElement(f);
   }

   void add(Component f) {
      _items.addElement(f);
   }
	
   private void drawX(Graphics g, int startY, int endY, int x) {
      for (int y = startY; y < endY; y++) {
         g.setColor(getColor(x, y));
         g.drawLine(x, y, x, y);
      }
   }

   private void drawY(Graphics g, int startX, int endX, int y) {
      for (int x = startX; x < endX; x++) {
         g.setColor(getColor(x, y));
         g.drawLine(x, y, x, y);
      }
   }

   private void draw(Component c) {
      Graphics g = c.getGraphics();
      int startX = 0;
      int startY = 0;
      // The edges sit at width-1 and height-1, the last pixel column and row. The loops in drawX
      // and drawY stop just before their end value.
      int endX = c.getWidth() - 1;
      int endY = c.getHeight() - 1;
      drawY(g, startX, endX, startY);
      drawY(g, startX, endX, endY);
      drawX(g, startY, endY, startX);
      drawX(g, startY, endY, endX);
      g.dispose();
   }
	
   public void run() {
      // Sleeps first, then draws. An interrupt only cuts the sleep short.
      while (true) {
         try {
            sleep(DELAY_MS);
         } catch (Exception e) {}
         // Once every component has been removed, the loop exits and the thread finishes.
         if (_items.size() == 0) {
            break;
         } else {
            for (int i = 0; i < _items.size(); i++) {
               Component c = (Component) _items.elementAt(i);
               draw(c);
            }
            _offset++;
         }
      }
   }
	
   /**
    * Returns black when (y - x - _offset) mod 8 is 0 to 3, and white otherwise. Example: with
    * _offset 0, pixel (5, 6) hits case 5 and y%8 = 6 is listed, so it is black. Pixel (5, 2) is
    * white.
    */
   private Color getColor(int x, int y) {
      switch ((x + _offset) % 8) {
      case 0:
         switch (y % 8) {
         case 0:
         case 1:
         case 2:
         case 3:
            return Color.black;
         }
         break;
      case 1:
         switch (y % 8) {
         case 1:
         case 2:
         case 3:
         case 4:
            return Color.black;
         }
         break;
      case 2:
         switch (y % 8) {
         case 2:
         case 3:
         case 4:
         case 5:
            return Color.black;
         }
         break;
      case 3:
         switch (y % 8) {
         case 3:
         case 4:
         case 5:
         case 6:
            return Color.black;
         }
         break;
      case 4:
         switch (y % 8) {
         case 4:
         case 5:
         case 6:
         case 7:
            return Color.black;
         }
         break;
      case 5:
         switch (y % 8) {
         case 0:
         case 5:
         case 6:
         case 7:
            return Color.black;
         }
         break;
      case 6:
         switch (y % 8) {
         case 0:
         case 1:
         case 6:
         case 7:
            return Color.black;
         }
         break;
      case 7: 
         switch (y % 8) {
         case 0:
         case 1:
         case 2:
         case 7:
            return Color.black;
         }
         break;
      } 
      return Color.white;
   }
	
   public static void main(String args[]) {
      java.awt.Frame f = new java.awt.Frame();
      f.setSize(300, 300);
      java.awt.GridLayout gl =  new java.awt.GridLayout();
      f.setLayout(gl);
      Panel p1 = new Panel();
      p1.setBackground(Color.blue);
      p1.setSize(100, 100);
      f.add(p1);
      Panel p2 = new Panel();
      p2.setBackground(Color.red);
      p2.setSize(100, 100);
      f.add(p2);
      Panel p3 = new Panel();
      p3.setBackground(Color.green);
      p3.setSize(100, 100);
      f.add(p3);
      f.setVisible(true);

      // Only the red middle panel gets the border.
      Marquee m = new Marquee();
      m.add(p2);
      m.start();

   }


}
