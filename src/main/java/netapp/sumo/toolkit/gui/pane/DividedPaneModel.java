package netapp.sumo.toolkit.gui.pane;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.swing.JComponent;

/**
 * Holds all sections in display order plus a derived list of the visible ones. The visible list
 * and the resize-control flags must be rebuilt after any change to membership or visibility.
 */
class DividedPaneModel {
   
   //----------------------------
   //** Instance Data **
   private ArrayList _sections;
   private ArrayList _visibleSections;
   
   //----------------------------
   //** Constructor ********
   DividedPaneModel() {
      _sections = new ArrayList();
      // create the visible sections list
      _visibleSections = new ArrayList();
   }
   
   //----------------------------
   //** Public Methods *****
   
   void addSection(SectionModel section)  {
      insertSection(section, _sections.size());
   }
   /**
    * Add a Section to this List
    * 
    * @param   section            The section to be added to the model.
    * @param   index              The index where the section is added.
    */
   void insertSection(SectionModel section, int index)  {
      // The index must be between 0 and the current size, or ArrayList throws
      // IndexOutOfBoundsException.
      _sections.add(index, section);
      resetVisibleSectionList();
   }

   /**
    * Remove a Section from this List
    * 
    * @param   section            The section to be removed from the model.
    */
   void removeSection(SectionModel section)  {
      // Removal uses equals. A section that is not present leaves the list unchanged, though the
      // visible list is still rebuilt.
      _sections.remove(section);
      resetVisibleSectionList();
   }

   /**
    * This method returns the matching SectionModel for the passed in
    * JComponent.
    * 
    * @param   component          The section component of the SectionModel.
    * 
    * @return  The matching SectionModel, or null if no match.
    */
   SectionModel getSectionModel(JComponent component)  {
      // try and find the matching SectionModel by being the base component 
      SectionModel sectionModel;
      Iterator iterator = _sections.iterator();
      while (iterator.hasNext())  {
         sectionModel = (SectionModel)iterator.next();
         JComponent sectionComponent = sectionModel.getSectionComponent();
         if (sectionComponent == component)  {
            return sectionModel;
         }
      }
      return null;
   }
   /**
    * This method returns the list of all of the <code>SectioModel</code>s in this 
    * list.
    * 
    * @return  List of all SectionModel objects.
    */
   List getSections()  {
      // Returns the live list. Changes made through it bypass resetVisibleSectionList.
      return _sections;
   }

   /**
    * This method returns the list of the visible SectionModel objects in this 
    * list.
    * 
    * @return  List of the visible SectionModel objects.
    */
   List getVisibleSections()  {
      return _visibleSections;
   }
   
   
   /**
    * Go through all of the sections and make a list of visible sections.
    * <p>
    * This method is called any time one of the sections in this pane changes
    * visibility.
    */
   void resetVisibleSectionList()  {
      ArrayList visibleSectionList = new ArrayList();
      
      Iterator sectionIterator = _sections.iterator();
      while (sectionIterator.hasNext())  { 
         SectionModel sectionModel = (SectionModel)sectionIterator.next();
         if (sectionModel.isVisible()) {
            visibleSectionList.add(sectionModel);
         }
      }
      // reset the whole list
      _visibleSections = visibleSectionList;
      
      // now walk the visible list and set each ones resizeable flag
      for (int i = 0; i < _visibleSections.size(); i++)  {
         // Only the first visible section has its resize controls disabled. Hiding it enables the
         // controls of the section that becomes first.
         PaneSection section = 
            (PaneSection)((SectionModel)_visibleSections.get(i)).getSectionComponent();

         // if this is the first section, then no resize controls, else have resizecontrols
         section.setResizeControlEnabled(i !=  0);
      }
   }
   
   /**
    * Get the section following the passed in visible section.  If not found
    * returns null.
    * 
    * @param   model              The section to check.
    *
    * @return  The next visible section.
    */
   SectionModel getNextVisibleSection(SectionModel model)  {
   
      int index = _visibleSections.indexOf(model);
      // A section that is not visible gives -1 and, like the last visible section, returns null.
      if ((index < 0) || (index == _visibleSections.size() - 1))  {
         return null;
      }
      // return the next one.
      return (SectionModel)_visibleSections.get(index + 1);
   }
      
   /**
    * Find the previous visible section of the passed in parameter.
    * 
    * @param   model              The SectionModel to get the previous visible
    *                             of.
    *                             
    * @return  The previous SectionModel that is visible, or null if no more.
    */
   SectionModel getPreviousVisibleSection(SectionModel model)  {
      int index = _visibleSections.indexOf(model);
      // Returns null both for the first visible section and for one that is not visible.
      if (index <= 0)  {
         return null;
      }
      return (SectionModel)_visibleSections.get(index - 1);
   }


}
