package netapp.sumo.toolkit.gui.util;

import java.awt.Component;
import java.awt.Container;
import java.util.List;

import netapp.sumo.toolkit.gui.SumoComponent;
import netapp.sumo.toolkit.gui.event.SumoComponentListener;

/**
 * Helpers for containers of SumoComponents.
 */
public class SumoComponentUtil {

   private SumoComponentUtil() {
   }

   /**
    * Adds the dynamic actions of every SumoComponent inside the container. A SumoComponent adds
    * its own (and those of its children); other containers are searched further down.
    */
   public static void getDynamicActions(Container container, List list) {
      Component[] comps = container.getComponents();
      for (int i = 0; i < comps.length; i++) {
         if (comps[i] instanceof SumoComponent) {
            ((SumoComponent) comps[i]).getDynamicActions(list);
         } else if (comps[i] instanceof Container) {
            getDynamicActions((Container) comps[i], list);
         }
      }
   }

   /**
    * Adds the listener to the component if it is a SumoComponent.
    */
   public static void addSumoComponentListener(SumoComponentListener listener, Component comp) {
      if (comp instanceof SumoComponent) {
         ((SumoComponent) comp).addSumoComponentListener(listener);
      }
   }

   /**
    * Removes the listener from the component if it is a SumoComponent.
    */
   public static void removeSumoComponentListener(SumoComponentListener listener, Component comp) {
      if (comp instanceof SumoComponent) {
         ((SumoComponent) comp).removeSumoComponentListener(listener);
      }
   }
}
