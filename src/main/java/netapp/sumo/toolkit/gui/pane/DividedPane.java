package netapp.sumo.toolkit.gui.pane;

import info.clearthought.layout.TableLayout;
import info.clearthought.layout.TableLayoutConstraints;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.beans.PropertyChangeListener;
import java.util.EventListener;
import java.util.Iterator;
import java.util.List;

import javax.swing.JComponent;
import javax.swing.SwingUtilities;

import netapp.sumo.toolkit.gui.ActionId;
import netapp.sumo.toolkit.gui.SPanel;
import netapp.sumo.toolkit.gui.node.ActionNode;

/**
 * The DividedPane provides a stack or a <code>SPanel</code>s that can be
 * sized by the user assuming the sections are resizable. <code>SPlitPane</code>
 * provides similar functionality but is limited because only 2 sections can 
 * be viewed at once.
 * 
 * <BR>&nbsp;<BR>
 * <B>Sizing the Sections in the DividedPane</B>
 * <BR>&nbsp;<BR>
 * 
 * Each section can be set to the following:
 * <UL>
 * <LI>Preferred Height or Width - A user specified preferred value is used, and the 
 * user is allowed resize this section on a user event.
 * <LI>Percentage Of Height or Width - User specified as a percent of the visible
 * area of this DividedPane.  In this case, if the user resizes a section, the percent
 * of all of the other sections varies, but remains the same proportionally.
 * <LI>Fill - The section is never an explicit size, but always fills the rest of 
 * the space in the Pane.  When <code>setAlwaysFill()</code> is set to true, 
 * the fill section is chosen among the visible sections that are not minimum size.
 * </UL>
 * <BR>&nbsp;<BR>
 * <B>Resizable Sections</B>
 * <BR>&nbsp;<BR>
 * 
 * A section can be made resizable by wrapping the contents of the section with a 
 * <code>ResizableSection</code>.  The DividedPane resizes a section by dynamically 
 * sizing the <code>ResizableSection</code>.  Anytime a section that is not a 
 * <code>PaneSection</code> is added using the <code>addSection()</code> method, the 
 * section is automatically wrapped with a <code>ResizableSection</code>.
 * <BR>&nbsp;<BR>
 * <B>General Notes</B>
 * <BR>&nbsp;<BR>
 * 
 * For preferred performance, this component should take control of the entire 
 * component that is used for each section.  That is, it is better if a component
 * handed to this class is simply a JPanel that allows us to add and remove ourselves
 * and resize as we need to.
 */

public class DividedPane extends SPanel  {

   //------------------------------
   //** Class Data *****************

   /**
    * The size of this section is to fill the remaining space for the pane.
    * This value can be used with the <code>sectionSize</code> parameter of 
    * the <code>setSectionSize()</code> method.
    */ 
   public static final double FILL_SIZE = -2.0;
   /**
    * The size of this section is the true preferred size for the component.
    * This value can be used with the <code>sectionSize</code> parameter of 
    * the <code>setSectionSize()</code> method.
    */ 
   public static final double PREFERRED_SIZE = -1.0;

   /**
    * The top to bottom orientation of the DividedPane.
    */
   public static final int VERTICAL_ORIENTATION = 0;
   /**
    * The left to right orientation of the DividedPane.
    */
   public static final int HORIZONTAL_ORIENTATION = 1;

   /**
    * The property that is fired when the location of a visible section is 
    * recalculated.  The new value is the section's location.
    * <P>
    * Listeners are added using the <code>addSectionLocationListener()</code> 
    * method.
    */
   public static final String PANE_SECTION_LOCATION_PROPERTY = 
      "PANE_SECTION_LOCATION_PROPERTY";
   
   //------------------------
   //** Instance Data *******
   
   private boolean _isVertical;
   DividedPaneModel _model;
   private boolean _isAlwaysFill;
   /**
    * Size for which the percent sizes were last applied. Starting at 0 by 0 makes the first real
    * size trigger setSizesUsingPercent.
    */
   Dimension _lastPanelSize = new Dimension(0,0);
   
   /**
    * Parent <code>DividedPane</code>, if this is a nested DividedPane, null
    * otherwise.
    */
   DividedPane _parentDividedPane;
   
   //---------------------------
   //** Constructor ************

   /**
    * Create a <code>DividedPane</code> that is top to bottom (vertical) 
    * orientation.   This is the same as calling <code>DividedPane(VERTICAL_ORIENTATION)</code>.
    */
   public DividedPane() {
      this(VERTICAL_ORIENTATION);
   }

   /**
    * Create a <code>DividedPane</code> that is either vertical 
    * (VERTICAL_ORIENTATION) or horizontal (HORIZONTAL_ORIENTATION).
    * 
    * @param   orientation     The orientation of the pane: VERTICAL_ORIENTATION or 
    *                          HORIZONTAL_ORIENTATION.
    */
   public DividedPane(int orientation) {
      // 
      // create our model.
      _model = new DividedPaneModel();
      // 
      // initialize the fill flag and the orientation
      _isAlwaysFill = true;
      // Any value other than HORIZONTAL_ORIENTATION, including an unknown int, gives a vertical
      // pane.
      if (orientation == HORIZONTAL_ORIENTATION)
         _isVertical = false;
      else 
         _isVertical = true;

      // set the layout to be a tablelayout, which we tightly control the contents 
      setLayout(new TableLayout ());
   }
   
   //--------------------------
   //** Package Methods *******
   
   /**
    * Used to indicate this is a nested <code>DividedPane</code>.  Normally, 
    * this is only used internally.
    * 
    * @param   dividedPane     The parent dividedPane, null if the this is not
    *                          not a nested <code>DividedPane</code>.
    */
   void setParentDividedPane(DividedPane dividedPane)  {
       // Kept so setSectionVisible can hide this pane in its parent once none of its own sections
       // is visible, and show it again when one becomes visible.
       _parentDividedPane = dividedPane;
   }

   //-----------------------------------------
   //** Get/Set Instance Properties **********

   /**
    * Set whether this will try and size a section to fill the remaining 
    * space in the <code>DividedPane</code>.
    * 
    * @param   isAlwaysFill    True if this pane will have a section 
    *                          override any size values set for that section 
    *                          to always fill the remaining space in the pane.
    *                          False if no section will be always sized to fill 
    *                          the remaining space.
    */
   public void setAlwaysFill(boolean isAlwaysFill)  {
      _isAlwaysFill = isAlwaysFill;
   }
   
   /**
    * Get whether this pane always sizes a section to fill the remaining space.
    * 
    * @return  True if this pane will have a section 
    *          override any size values set for that section 
    *          to always fill the remaining space in the pane.
    *          False if no section will be always sized to fill 
    *          the remaining space.
    */
   public boolean isAlwaysFill()  {
      return _isAlwaysFill;
   }
   

   //----------------------------------
   //** Public Control Methods ********

   /**
    * Add the section that contains the component, creating a <code>
    * ResizableSection</code> if necessary.  For performance reasons, 
    * this should only be used if the passed in component is the only component
    * for this section.  That is, the passed in component is a <code>JPanel</code>
    * or other similar grouping component that contains the all of the contents
    * for the section of the DividedPane.  If the component is a simple component
    * that need to be wrapped with a <code>ScrollPane</code> or other similar component,
    * you must create the <code>ResizableSection</code> first and hand it to this 
    * <code>addSection()</code> method.
    * 
    * @param   component       The component to add to this <code>DividedPane</code>.
    */
   public void addSection(JComponent component)  {
      // The append index is the count of all sections, hidden ones included, so the new section
      // always goes last in the full list.
      insertSection(component, _model.getSections().size());
   }

   /**
    * Insert the section that contains the component, creating a <code>
    * ResizableSection</code> if necessary.  For performance reasons, 
    * this should only be used if the passed in component is the only component
    * for this section.  That is, the passed in component is a <code>JPanel</code>
    * or other similar grouping component that contains the all of the contents
    * for the section of the DividedPane.  If the component is a simple component
    * that need to be wrapped with a <code>ScrollPane</code> or other similar component,
    * you must create the <code>ResizableSection</code> first and hand it to this 
    * <code>insertSection()</code> method.
    * 
    * @param   component       The component to add to this <code>DividedPane</code>.
    * @param   index           The index where this component should be added.
    */
   public void insertSection(JComponent component, int index)  {
      // 
      // if this is a nested DividedPane, then set the parent 
      if (component instanceof DividedPane) {
         ((DividedPane)component).setParentDividedPane(this);
      }   

      // 
      // if this is not a paneSection, then wrap it in a ResizableSection
      if (component instanceof PaneSection)  {
         ; // nothing to do
      }
      else  {
         // create the resizable section to wrap this component
         ResizableSection resizableSection = new ResizableSection(_isVertical); 
         resizableSection.setContents(component);
         // swap out the component with the resizableSection.
         component = resizableSection;
      }
      
      // add the component to this viewable area.
      add(component, "0,0");

      // 
      // create the new SectionModel for this section
      SectionModel sectionModel = new SectionModel(component, _isVertical);
      
      // 
      // Add Listeners to each of the Resize controls
      PaneSection paneSection = (PaneSection)component;
      
      // get each of the resize controls and add ResizeListeners
      List resizeControlList = paneSection.getResizeControls();
      int size = resizeControlList.size();
      for (int i = 0; i < size; i++)  {
         JComponent resizeComponent = (JComponent)resizeControlList.get(i);
         ResizeSectionModelListener resizeListener = new ResizeSectionModelListener(
               this,
               resizeComponent, 
               sectionModel);
         // Each control gets its own listener bound to this section's model. It is registered for
         // both motion and button events: the press records the drag start, drags move the
         // section, and the release resets the cursor. removeSection finds it through the motion
         // listener list and removes it from both lists.
         resizeComponent.addMouseMotionListener(resizeListener);
         resizeComponent.addMouseListener(resizeListener);
      }
      
      // get each of the maximize controls and add MaximizeListeners
      List maximizeControlList = paneSection.getMaximizeControls();
      size = maximizeControlList.size();
      for (int i = 0; i < size; i++)  {
         JComponent maximizeComponent = (JComponent)maximizeControlList.get(i);
         MaximizeSectionListener maximizeListener = new MaximizeSectionListener(
               this,
               maximizeComponent, 
               sectionModel);
         // Registered for both kinds of event because a release maximizes only when no drag was
         // seen in between.
         maximizeComponent.addMouseMotionListener(maximizeListener);
         maximizeComponent.addMouseListener(maximizeListener);
      }

      // 
      // add the sectionModel to the list in the Pane data holder
      _model.insertSection(sectionModel, index);
      // The placeholder "0,0" given when the component was added is replaced here, because
      // redrawPane rebuilds every table constraint from the visible list and re-chooses the fill
      // section.
      redrawPane();
   }

   /**
    * Remove the section that contains the component.
    * 
    * @param   component       The component to remove from this <code>DividedPane</code>.
    */
   public void removeSection(JComponent component)  {
      // if this is a nested DividedPane, then set the parent to null
      if (component instanceof DividedPane) {
         ((DividedPane)component).setParentDividedPane(null);
      }   
      // get our SectionModel
      SectionModel sectionModel = getSectionModel(component);
      // Work from the section component, which is the ResizableSection wrapper when the caller
      // passed plain contents, since the wrapper is what was added to this pane.
      JComponent sectionComponent = sectionModel.getSectionComponent();

      // remove the section component from this pane.
      remove(sectionComponent);
      
      // remove the listeners from the paneSection
      PaneSection paneSection = (PaneSection)sectionComponent;
      
      // get each of the resize controls and remove the ResizeListeners
      List resizeControlList = paneSection.getResizeControls();
      int size = resizeControlList.size();
      for (int i = 0; i < size; i++)  {
         JComponent resizeComponent = (JComponent)resizeControlList.get(i);

         // Matched by exact class, so only a listener installed by insertSection is found.
         // insertSection installs one per control, so one lookup per control is enough.
         EventListener eventListener = findEventListener(
               resizeComponent, 
               MouseMotionListener.class, 
               ResizeSectionModelListener.class);
         // The same object was registered as motion and button listener, so it is removed from
         // both lists.
         if (eventListener != null)  {
            resizeComponent.removeMouseMotionListener((ResizeSectionModelListener)eventListener);
            resizeComponent.removeMouseListener((ResizeSectionModelListener)eventListener);
         }
      }
      
      // get each of the maximize controls and remove the MaximizeListeners
      List maximizeControlList = paneSection.getMaximizeControls();
      size = maximizeControlList.size();
      for (int i = 0; i < size; i++)  {
         JComponent maximizeComponent = (JComponent)maximizeControlList.get(i);
         EventListener eventListener = findEventListener(
               maximizeComponent, 
               MouseMotionListener.class, 
               MaximizeSectionListener.class);
         if (eventListener != null)  {
            maximizeComponent.removeMouseMotionListener((MaximizeSectionListener)eventListener);
            maximizeComponent.removeMouseListener((MaximizeSectionListener)eventListener);
         }
      }

      // The model is updated after the listeners are detached, so the visible list and the
      // resize-control flags are rebuilt without this section.
      _model.removeSection(sectionModel);
      redrawPane();
   }

   /**
    * Set the section size.
    * 
    * @param   component       The component contained in the ResizableSection, or the 
    *                          <code>ResizeableSection</code> itself.
    * @param   sectionSize     This value determines the size of the section.
    *                          This value can be one of these types of sizes:
    *                          <OL>
    *                          <LI>FILL_SIZE or PREFERRED_SIZE - Used to specify a fill
    *                          section or the true preferred size for this section.
    *                          <LI>Less than 1 - Used to set a size in terms of 
    *                          percent of this entire pane.  User can resize, but as user resizes this, 
    *                          the percent for all of the other of the other sizes varies.
    *                          <LI>1 or greater - Used to set a preferred size for this
    *                          section.  User can resize this.
    *                          </OL>
    * 
    * @see DividedPane       The <code>DividedPane</code> class to get more details on how to lay
    *                        out the pane.
    */
   public void setSectionSize(JComponent component, double sectionSize)  {
      SectionModel sectionModel = getSectionModel(component);
      // 
      // fill, preferred and percent sizes are kept as a percent size
      if (sectionSize == FILL_SIZE || sectionSize == PREFERRED_SIZE ||
            (sectionSize < 1))  {
         // Sentinels and anything below 1, including zero and negative values, are stored as a
         // fraction of the pane. For example 0.25 in an 800 pixel pane becomes a 200 pixel
         // preferred size in setSizesUsingPercent. Values of 1 or more are truncated to whole
         // pixels, so 150.7 becomes 150.
         sectionModel.setPercentSize(sectionSize);
      }
      else {
         // otherwise this is a preferred size in pixels
         sectionModel.setPreferredSize((int)sectionSize);
      }
   }
   
   /**
    * Add a listener to the component that is sent on any event that changes 
    * any of the logical locations of this <code>DividedPane</code>.
    * 
    * @param   component       The component contained in the ResizableSection, or the 
    *                          <code>ResizeableSection</code> itself to add the location
    *                          listener to.
    * @param   listener        <code>PropertyChangeListener</code> that is 
    *                          notified on location changes.
    * 
    * @see DividedPane       The <code>DividedPane</code> class to get more details on how to lay
    *                        out the pane.
    * @see DividedPane#PANE_SECTION_LOCATION_PROPERTY
    *                        The section layout property type to listen to for the 
    *                        location type changes.
    */
   public void addSectionLocationListener(JComponent component, PropertyChangeListener listener)  {
      SectionModel sectionModel = getSectionModel(component);
      // The listener hears only PANE_SECTION_LOCATION_PROPERTY, fired for this section while it is
      // visible.
      sectionModel.addPropertyChangeListener(PANE_SECTION_LOCATION_PROPERTY, listener);
   }
   
   /**
    * Notify any location listeners when a logical location changes occur in the DividedPane.
    */
   protected void fireSectionLocationChange()  {
      // notify the listeners of each visible section
      List visibleList = _model.getVisibleSections();
      Iterator visibleIterator = visibleList.iterator();
      while (visibleIterator.hasNext())  { 
         SectionModel sectionModel = (SectionModel)visibleIterator.next();
         // With a null old value PropertyChangeSupport always fires, so listeners are told on
         // every layout pass even when the location did not change.
         sectionModel.getPropertyChangeListeners().firePropertyChange(
               PANE_SECTION_LOCATION_PROPERTY, 
               null, 
               sectionModel.getSectionComponent().getLocation());
      }
   }


   /**
    * Maximize the area for the passed in section by moving it to the start of 
    * the pane and moving the next visible section as far toward the end as 
    * possible.
    * 
    * @param   component       The component contained in the ResizableSection, or the 
    *                          <code>ResizeableSection</code> itself to maximize.
    */
   public void maximizeSection(JComponent component)  {
      // get the control for this component
      SectionModel sectionModel = getSectionModel(component);
      // 
      // take the current locations as the logical locations
      setLogicalSectionLocations();
      // move the section to the top of the component so this becomes the top 
      // of this dividedPane.
      moveSectionTo(sectionModel, 0);
      // now get the next visible section, and make this the maximum size of this 
      // component.
      SectionModel nextSection = _model.getNextVisibleSection(sectionModel);
      // The first visible section cannot slide up, so moving to 0 takes only the space the
      // sections above can give up. The next section is then pushed toward a location far past the
      // end. slideDown caps the move at the space actually available, squeezing the following
      // sections down to their minimum sizes.
      if (nextSection != null)  {
         moveSectionTo(nextSection, 10000);
      }
      // Only logical locations were moved. Converting them back into preferred sizes and percents
      // is what changes the layout.
      setSizesFromLogicalSectionLocations();
      redrawPane();
   }
   
   /**
    * Set the action used to toggle the visibility of the section.
    * 
    * @param   component       The component contained in the ResizableSection, or the 
    *                          <code>ResizeableSection</code> itself.
    * @param   actionId        The ActionId of the toggle visibility action.
    * @param   sectionName     The menu name that will show in the toggle visibility menu.
    */
   public void setSectionVisibleActionId(JComponent component, ActionId actionId, String sectionName)  {
      SectionModel sectionModel = getSectionModel(component);
      sectionModel.setVisibleActionId(actionId);
      sectionModel.setVisibleActionName(sectionName);
   }

   /**
    * Set if the section is visible.
    * 
    * @param   component       The component contained in the ResizableSection, or the 
    *                          <code>ResizeableSection</code> itself.
    * @param   isVisible       True if this section will be visible, false if it 
    *                          will not.
    */
   public void setSectionVisible(JComponent component, boolean isVisible)  {
      SectionModel sectionModel = getSectionModel(component);
      JComponent sectionComponent = sectionModel.getSectionComponent();
      // Returning on no change keeps the component from being added or removed twice and stops
      // repeated notifications to a parent pane.
      if (isVisible == sectionModel.isVisible())  {
         // no change, do nothing.
         return;
      }
      if (isVisible)  {
         // Hidden sections are removed from the container rather than only made invisible. Showing
         // one re-adds it, and it is asked to reattach its contents.
         sectionModel.setVisible(true);
         // 0,0 b/c we rewrite all of these constraints on any change to visible
         // and it reduces horrible table layout errors
         add(sectionComponent, "0,0");
         // since these are removed on any change to group, we need to tell the 
         // section to reattach it components.
         ((PaneSection)sectionComponent).reattachContents();
      }
      else {
         sectionModel.setVisible(false);
         remove(sectionComponent);
      }
      
      // reset the visible list
      _model.resetVisibleSectionList();
      
      // 
      // if this is a nested DividedPane, hide it in the parent when no section 
      // is visible, and show it again once a section becomes visible.
      if (_parentDividedPane != null)  {
         // Reached only on a real change. A count of zero means the last visible section was just
         // hidden. A count of one means either the first section was just shown or one of two was
         // just hidden. In the second case the parent call returns early, because this pane is
         // already visible there.
         int visibleSectionCount = _model.getVisibleSections().size();
         if (visibleSectionCount == 0)  {
            _parentDividedPane.setSectionVisible(this, false);
         }
         else if ((visibleSectionCount == 1) && (_parentDividedPane != null))  {
            _parentDividedPane.setSectionVisible(this, true);
         }
      }
      // revalidate marks the ancestors invalid as well, since adding or removing a section can
      // change this pane's preferred size.
      revalidate();
      redrawPane();
   }

   /**
    * Get the status of whether the current section is set as visible.
    * 
    * @param   component       The component contained in the ResizableSection, or the 
    *                          <code>ResizeableSection</code> itself.
    * 
    * @return  True if this section will be visible, false if it 
    *          will not be visible in the <code>DividedPane</code>.
    */
   public boolean isSectionVisible(JComponent component)  {
      SectionModel sectionModel = getSectionModel(component);
      return sectionModel.isVisible();
   }


   /**
    * Adds the dynamic actions of this pane, including the actions that toggle
    * the visibility of the sections.
    * 
    * @param   actionList         List of ActionNode the actions are added to.
    */
   public void getDynamicActions(java.util.List actionList) {

      // Inherited actions are added first, and the section toggles follow them.
      super.getDynamicActions(actionList);
      getSectionVisibleActions(actionList);  
   }
   
   /**
    * Adds one toggle per section with a visible action id. Hidden sections are included so they
    * can be shown again from the menu. The selected state reflects visibility at the moment the
    * list is built.
    */
   protected void getSectionVisibleActions(java.util.List actionList)  {
      List sectionList = _model.getSections();
      Iterator sectionIterator = sectionList.iterator();
      while (sectionIterator.hasNext())  {
         SectionModel sectionModel = (SectionModel)sectionIterator.next();
         
         // 
         // only create if defined
         ActionId actionId = sectionModel.getVisibleActionId();
         if (actionId != null)  {
            // 
            // the name of the action is the name of the Section

            ActionNode actionNode = new ActionNode(actionId);
            // set selected
            actionNode.setSelected(sectionModel.isVisible());
            actionNode.setName(sectionModel.getVisibleActionName());
            actionNode.setEnabled(true);
            // add the listener that will toggle the visibility
            
            actionNode.addActionListener(new ToggleVisibleListener(sectionModel.getSectionComponent()));
            
            actionList.add(actionNode);
         }
      }
   }
   



   
   //---------------------
   //** Internal Methods
   
   /**
    * This method returns the matching SectionModel for the passed in
    * JComponent.
    * 
    * @param   component          The contents of a ResizableSection, or the 
    *                             section component itself.
    * 
    * @return  The matching SectionModel, or null if no match.
    */
   SectionModel getSectionModel(JComponent component)  {
      // if we are passed in a PaneSection, look it up directly
      if (component instanceof PaneSection)  {
         // A section component is looked up by identity in the model. Any other component is
         // treated as the contents of a ResizableSection.
         return _model.getSectionModel(component);
      }
      
      // try and find the matching ResizeableSection by being the container for the 
      // contents.
      List sectionList = _model.getSections();
      Iterator sectionIterator = sectionList.iterator();
      SectionModel sectionModel;
      JComponent sectionComponent;
      while (sectionIterator.hasNext())  {
         sectionModel = (SectionModel)sectionIterator.next();
         sectionComponent = sectionModel.getSectionComponent();
         // if this section is a ResizeableSection type then compare to the section
         if (sectionComponent instanceof ResizableSection)  {
            // Identity comparison, and the first match wins. The contents of a section that is not
            // a ResizableSection never match.
            if (((ResizableSection)sectionComponent).getContents() == component)  {
               return sectionModel;
            }
         }
      }
      
      return null;
   }

   /**
    * Return the section that contains the (x,y) location passed in.  If not in 
    * any part of the DividedPane, this will return null.
    * 
    * @param   location           The point in this pane's coordinates.
    * 
    * @return  JComponent representing this section, or null if the location 
    *          isn't located over a section.
    */
   public JComponent getSectionAt(Point location)  {
      // iterate and see which one of the sections this location is located inside of
      List visibleList = _model.getVisibleSections();
      Iterator iterator = visibleList.iterator();
      while (iterator.hasNext())  {
         SectionModel sectionModel = (SectionModel)iterator.next();
         JComponent currentComponent = sectionModel.getSectionComponent();
         // convert the point into the coordinates of each section before 
         // checking whether it contains the point
         if (currentComponent.contains(SwingUtilities.convertPoint(this, location, currentComponent)))  {
            return currentComponent;
         }
      }
      return null;
   }
   
   
   /**
    * Returns the first listener of the family whose class is exactly listenerClassType, so
    * subclasses do not match. Returns null when none is registered.
    */
   private EventListener findEventListener(
         JComponent component, 
         Class listenerClassFamily,
         Class listenerClassType)  {
      EventListener[] eventListeners = component.getListeners(listenerClassFamily);
      for (int i = 0; i < eventListeners.length; i++ )  {
         if (eventListeners[i].getClass() == listenerClassType)  {
            return eventListeners[i];
         }
      }
      return null;
   }
   
   
   /**
    * This method will move the passed in section to the passed in position.  This 
    * entire method is driven by the initial slideDelta.  Once this is calculated, 
    * this method will then recursively attempt to move the neighbouring sections.
    * 
    *
    * @param   sectionModel       The SectionModel that may be moved.
    * @param   location           The location to move to.
    * 
    * @return  the amount of space the section really was able to slide.
    */
   private int moveSectionTo(SectionModel sectionModel, int location)  {
      
      // The location is in this pane's coordinates, on the same axis as the logical locations.
      // Only logical locations change here. A zero delta takes the slideDown path and moves
      // nothing.
      int slideDelta = location - sectionModel.getLogicalLocation();
      // a positive or zero delta slides down, a negative one slides up
      if (slideDelta >= 0)  {
         return slideDown(sectionModel, slideDelta);
      }
      else  {
         return slideUp(sectionModel, Math.abs(slideDelta));
      }
   }
   
   /**
    * This method will try and slide the selected section up the checked amount.  
    * It will do this by 1st checking its corresponding previous (and maybe 
    * preceding) sections to see how much space it can sliding over, and then try 
    * to slide it itself that amount.
    *
    * @param   sectionModel       The SectionModel that may be moved.
    * @param   slideUp            The space to slide up.
    * 
    * @return  the amount of space the section really was able to move upward.
    */
   private int slideUp(SectionModel sectionModel, int slideUp)  {
      // for each slide up, there is a slide down of another resizeable section.
      // That is when we slide the section down, we may have freed up space.  When we 
      // slide up we need to attempt to slide the one above down.
      
      // get the previous section
      SectionModel previousSection = _model.getPreviousVisibleSection(sectionModel);
      // if no more sections, then you cannot move up any more.
      if (previousSection == null)  {
         // The first visible section never moves up.
         return 0;
      }

      // check to see if passed in up space is more than is available
      // If it is, then try and slide the previous section up as well so there is more space 
      // to slide up.
      int overlapSlide = getOverlapSpace(previousSection);
      // replace the old delta with the new space.
      int previousDelta = slideUp;
      // if we need space, then try and slide up the previous section to free up space
      if (slideUp > overlapSlide)  {
         // Example: the previous section is at 100 with a minimum of 20, and this one is at 150,
         // so the overlap is 30. Sliding up 50 takes 30 by shrinking the previous section and asks
         // it to slide up the other 20. If it is the first visible section it returns 0, so this
         // section moves only 30.
         previousDelta = overlapSlide + slideUp(previousSection, slideUp - overlapSlide);
      }
      // move up by the delta that could be freed
      sectionModel.setLogicalLocation(sectionModel.getLogicalLocation() - previousDelta);
      return previousDelta;
   }
   
   /**
    * This method will try and slide the selected section down the checked amount.  
    * It will do this by 1st checking if there is sufficient space.  If there is, 
    * then slide accordingly.  If not, then try and slide the next section down 
    * and use its space.
    *
    * @param   sectionModel       The SectionModel that may be moved.
    * @param   slideDown          The space to slide down.
    * 
    * @return  the amount of space the section really was able to move downward, or 
    *          only the amount of space available.  
    */
   private int slideDown(SectionModel sectionModel, int slideDown)  {
      // get sufficient space
      int remainingSlide = slideDown;
      // Example: this section is at 100 with a minimum of 20 and the next is at 200, so the
      // overlap is 80. Sliding 100 uses the 80 here plus whatever the next section can slide of
      // the remaining 20.
      int overlapSlide = getOverlapSpace(sectionModel);
      // if we need space, then try and slide down the next section to free up space
      if (slideDown > overlapSlide)  {
         remainingSlide = overlapSlide;
         
         // With no next section the end of the container is the barrier, so only the overlap can
         // be used.
         SectionModel nextSection = _model.getNextVisibleSection(sectionModel);
         // if there are no more sections, then only the overlap slide amount is used
         if (nextSection == null)  {
            // do nothing
         }
         else  {
            // add the space the next section was able to slide
            remainingSlide += slideDown(nextSection, slideDown - overlapSlide);
         }
      }
      // move down by the delta that could be freed
      sectionModel.setLogicalLocation(sectionModel.getLogicalLocation() + remainingSlide);
      // The returned amount may be less than requested. Callers pass it up the chain so every
      // section moves consistently.
      return remainingSlide;
   }
   

   
   /**
    * Calculates the location of all of the contained sections, and if necessary, 
    * attempt to redraw the contents.
    */
   public void doLayout()  {
      // Constraints must be rebuilt before TableLayout places the components, and locations are
      // fired afterwards so listeners see the new positions.
      recalcSectionPositions();
      super.doLayout();
      fireSectionLocationChange();
   }
   
   
   /**
    * This method force this container to redraw itself.  It is used during 
    * dynamic changes in the <code>TableLayoutConstraints</code> to reset this
    * panels contents.
    */
   private void redrawPane()  {
      recalcSectionPositions();
      // invalidate before validate forces a layout pass even when the pane is already valid. That
      // pass runs doLayout, so the constraints are recalculated again there.
      invalidate();
      validate();
      repaint();
   }
   
   /**
    * Resets the contents to reflect any changes to the location or size of the 
    * contained component. 
    */
   private void recalcSectionPositions()  {
      // set the fillSection!
      setFillSection();
      
      // if the size changes, reset the size
      // first set the column and row for this pane
      Dimension newPanelSize = getSize();
      // Percent sizes are reapplied only when the pane's size has changed, so a user resize is not
      // overwritten by its old percent between size changes.
      if (!_lastPanelSize.equals(newPanelSize))  {
         _lastPanelSize = newPanelSize;
         // reset the section locations!
         setSizesUsingPercent();
      }
      
      // reset all of the constraints for this layout based on their visible state and MinMaxSize
      resetTableLayoutConstraints();
   }

   /**
    * Reset the fill section for this DividedPane when isAlwaysFill() is set.
    * If only one visible section is not minimum size, it becomes the fill 
    * section.  Otherwise the first visible section that is not minimum size and 
    * set to FILL_SIZE is used, or else the last visible section.
    */
   private void setFillSection()  {
      // if this is NOT set to always fill, then leave the fill sections alone
      if (!isAlwaysFill())  {
         return;
      }
      
      List visibleSections = _model.getVisibleSections();
      
      // reset all of the fill sections to false
      Iterator visibleSectionIterator = visibleSections.iterator();
      while (visibleSectionIterator.hasNext())  {
         SectionModel sectionModel = (SectionModel)visibleSectionIterator.next();
         // All flags are cleared first so at most one visible section ends up as the fill section.
         sectionModel.setFillSection(false);
      }
      
      // get the last non minimum size section and the count of minimum size sections 
      SectionModel lastNonMinimumSizeSection = null;
      int minimumSizeCount = 0;
      visibleSectionIterator = visibleSections.iterator();
      while (visibleSectionIterator.hasNext())  {
         SectionModel sectionModel = (SectionModel)visibleSectionIterator.next();
         if (sectionModel.isMinimumSize())  {
            minimumSizeCount++;
         }
         else  {
            lastNonMinimumSizeSection = sectionModel;
         }
      }
      
      // if there is only one section which is not minimum sized, then 
      // it is the fill size!
      if (minimumSizeCount == visibleSections.size() - 1)  {
         // Exactly one visible section is not minimum size, so it fills. When all are minimum size
         // the count equals the list size and this is skipped. With no visible sections nothing is
         // set.
         lastNonMinimumSizeSection.setFillSection(true);
         return;
      }
      
      // find the first section that is not minimum size and is set to FILL_SIZE.
      for (int i = 0; i < _model.getVisibleSections().size(); i++)  {
         SectionModel sectionModel = ((SectionModel)_model.getVisibleSections().get(i));
         double sectionPercent = sectionModel.getPercentSize();
         if (!sectionModel.isMinimumSize() && (sectionPercent == DividedPane.FILL_SIZE))   {
            // The first non-minimum section set to FILL_SIZE wins, and any later ones are ignored.
            sectionModel.setFillSection(true);
            return;
         }
      }
      
      // 
      // if never set, then just use the last section.
      if (visibleSections.size() > 0)  {
         SectionModel lastVisibleSection = (SectionModel)visibleSections.get(visibleSections.size() - 1);
         // Fallback: the last visible section fills even if it is minimum size.
         lastVisibleSection.setFillSection(true);
      }
   }

   
   /**
    * Reset all of the <code>TableLayoutConstraints</code> for this layout.  If 
    * a pane is a vertical pane than the sizes are applied to the rows, if a 
    * left to right pane, then sizes apply to the columns.  The fill section 
    * fills the remaining space, all other sections use their preferred size.
    */
   private void resetTableLayoutConstraints()  {
      // get the column and row dimension over which the component is laid out.
      // this value is given the preferred size so the width is decided by the 
      // rowSize value.  
      double columnSizes[] = new double[1];
      // The cross dimension uses -1.0, which TableLayout reads as fill, so every section spans the
      // full width of a vertical pane or the full height of a horizontal one.
      columnSizes[0] = TableLayout.FILL;
      
      // create the array big enough for the # of rows
      double rowSizes[] = new double[_model.getVisibleSections().size()];
      // get the table layout as set in the pane to reset the values
      TableLayout tableLayout = (TableLayout)getLayout();
      
      // set the size and the constraints for each visible section.
      for (int i = 0, size = _model.getVisibleSections().size(); i < size; i++)  {
         SectionModel section = (SectionModel)_model.getVisibleSections().get(i);
         // These values go straight to TableLayout, which reads -1.0 as fill and -2.0 as
         // preferred. So the fill section gets FILL, and every other section gets PREFERRED,
         // which means its preferred size.
         if (section.isFillSection())  {
            // set to height to 100%
            rowSizes[i] = TableLayout.FILL;
         }
         else  {
            // set to preferred size.
            rowSizes[i] = TableLayout.PREFERRED;
         }
         
         // set each of the constraints
         if (_isVertical)  {
            // i is the index in the visible list, so hidden sections take no row or column and the
            // cells stay contiguous.
            tableLayout.setConstraints(
                  section.getSectionComponent(), 
                  new TableLayoutConstraints("0," + i));
         }
         else  {
            tableLayout.setConstraints(
                  section.getSectionComponent(), 
                  new TableLayoutConstraints("" + i + ",0"));
         }
      }
      
      // reset the row and column sizes 
      if (_isVertical)  {
         // The per-section sizes go on the rows of a vertical pane and on the columns of a
         // horizontal one.
         tableLayout.setColumn(columnSizes);
         tableLayout.setRow(rowSizes);
      }
      else  {
         tableLayout.setColumn(rowSizes);
         tableLayout.setRow(columnSizes);
      }
   }
   
   
   
   /**
    * This returns the size of this container without its insets, based on 
    * the height if this is a vertical pane, or the width if this is a 
    * horizontal pane.
    *
    * @return  the size of the container.
    */
   private int getContainerSize()  {
      int containerSize;
      Insets insets = getInsets();
      // if this is a vertical pane, use the height offset by the Insets
      if (_isVertical)  {
         // Example: a height of 500 with top and bottom insets of 5 gives 490.
         containerSize = getHeight() - (insets.top + insets.bottom);
      }
      // else a horizontal one, so use the width offset by the Insets
      else  {
         containerSize = getWidth() - (insets.left + insets.right);
      }
      return containerSize;
   }

   
   /**
    * This method resets the preferred size of all the visible sections that 
    * are sized by percent, based on the current container size.
    */
   private void setSizesUsingPercent()  {
      int containerSize = getContainerSize();
      // 
      // reset size of each section!
      List visibleSections = _model.getVisibleSections();
      Iterator iterator = visibleSections.iterator();
      while (iterator.hasNext())  { 
         SectionModel sectionModel = (SectionModel)iterator.next();
         double sectionPercent = sectionModel.getPercentSize();
         if (sectionPercent == DividedPane.FILL_SIZE ||
               sectionPercent == DividedPane.PREFERRED_SIZE ||
               sectionModel.isMinimumSize())  {
            ; // do nothing, scroll to the next one
         }
         else  {
            // Truncated to whole pixels, so 0.3 of 490 gives 147. Sentinel and minimum-size
            // sections keep their current size.
            sectionModel.setPreferredSize((int)(containerSize * sectionPercent));
         }
      }
   }

   /**
    * This returns the Maximum location, which is the last point this 
    * pane can be resized to.  If this is a vertical pane,
    * the maximum y is used.  If this is a left to right pane, then the maximum x
    * is used.
    * 
    * @return  the last location possible.
    */
   private int getMaxContainerLocation()  {
      Insets insets = getInsets();
      // if this is a vertical pane, use the height offset by the Insets
      if (_isVertical)  {
         // An end coordinate, unlike getContainerSize. A height of 500 with a bottom inset of 5
         // gives 495.
         return getHeight() - insets.bottom;
      }
      // else a horizontal one, so use the width offset by the Insets
      else  {
         return getWidth() - insets.right;
      }
   }

   /**
    * This returns the Minimum location, which is the first point this 
    * pane can be resized to.  If this is a vertical pane,
    * the top point is used.  If this is a left to right pane, then the left
    * point is used.
    * 
    * @return  the first location possible.
    */
   private int getMinContainerLocation()  {
      Insets insets = getInsets();
      // if this is a vertical pane, use the top inset
      if (_isVertical)  {
         return insets.top;
      }
      // else a horizontal one, so use the left inset
      else  {
         return insets.left;
      }
   }
   
   /**
    * This searches for the space between this section and the next section.  If it 
    * is the last section, then it goes to the end of this container.
    * 
    * @param   section            The SectionModel of the visible section to 
    *                             search.
    * 
    * @return  the space this section can slide, less its minimum size.
    */
   private int getOverlapSpace(SectionModel section)  {
      // get the next section, so this knows the near barrier to hit
      SectionModel nextSection = _model.getNextVisibleSection(section);
      // stop sliding when you hit the beginning of the next section
      // if last one, then hit the end of this view space.
      int nextSectionLocation;
      if (nextSection != null)  {
         nextSectionLocation = nextSection.getLogicalLocation();
      }
      else if (_isVertical)  {
         nextSectionLocation = getHeight() - getInsets().bottom;
      }
      else  {
         nextSectionLocation = getWidth() - getInsets().right;
      }
      
      // the space available is the distance to the next section location 
      // less the minimum size of this section.
      int logicalLocation = section.getLogicalLocation();
      // Example: the next section is at 200, this one is at 120 with a minimum of 30, giving 50.
      // The result is negative when the sections already sit closer than the minimum size.
      return nextSectionLocation - logicalLocation - section.getMinimumSize();
   }

   
   /**
    * This sets the logical location of each visible section to the current 
    * location of its component in this pane.  If this is a vertical pane, 
    * this is the y location, and horizontal then it is the x location.
    */
   private void setLogicalSectionLocations()  {
      // set the logical section location
      List visibleSections = _model.getVisibleSections();
      Iterator visibleIterator = visibleSections.iterator();
      while (visibleIterator.hasNext())  { 
         SectionModel sectionModel = (SectionModel)visibleIterator.next();
         Point location = sectionModel.getSectionComponent().getLocation();
         
         // if this is a vertical pane, use the location.y value
         if (_isVertical)  {
            // Taken from the last completed layout, so every move starts from the positions
            // actually shown.
            sectionModel.setLogicalLocation(location.y);
         }
         // else a horizontal one, so use the location.x value
         else  {
            sectionModel.setLogicalLocation(location.x);
         }
      }
   }

   /**
    * This recalculates all of the sizes of the sections based on the relative
    * positions for the logical locations of the sections.
    */
   private void setSizesFromLogicalSectionLocations()  {
      List visibleSections = _model.getVisibleSections();
      Iterator visibleIterator = visibleSections.iterator();
      while (visibleIterator.hasNext())  {
         SectionModel sectionModel = (SectionModel)visibleIterator.next();
         // get the next visible section to reset this size
         SectionModel nextModel = _model.getNextVisibleSection(sectionModel);
         // if last one, then set the max, else set the size to scoot exactly up to 
         // the next section
         int nextSectionLocation;
         // Example: sections at 0, 150 and 400, with the end at 600, get sizes 150, 250 and, when
         // always fill is on, 200. When it is off the loop stops at the last section, whose size
         // and percent stay unchanged.
         if (nextModel != null)  {
            nextSectionLocation = nextModel.getLogicalLocation();
         }
         // else this is the last section
         else  {
            // if it is always fill then size the last section up to the end of the container
            if (isAlwaysFill())  {
               nextSectionLocation = getMaxContainerLocation();
            }
            else  {
               // always fill is set to false, and we are at the last section then leave
               // the logical locations section size alone.
               return;
            }
         }
         // set the preferredSize for each of these 
         sectionModel.setPreferredSize(nextSectionLocation - sectionModel.getLogicalLocation());
         
         // reset the percent size as well
         resetPercentSize(sectionModel);
      }
   }
   
   /**
    * This is called on on a resize to reset the percent size that is known for this section.
    * <p>
    * Note: don't need to worry about verying the raw container size at this time
    * b/c we are only resetting the sizes to exactly the logical sizes passed
    * in.  If it is changing on a paint, the previous setSizesUsingPercent() will 
    * catch up.
    *  
    * @param   section            The section that is having its size reset.
    */
   private void resetPercentSize(SectionModel section)  {
      // if this is a fixed size
      if (section.isMinimumSize())  {
         // do nothing!
         return;
      }
      else  {
         double percentSize = section.getPercentSize();
         if (percentSize == DividedPane.PREFERRED_SIZE || percentSize == DividedPane.FILL_SIZE)  {
            // do nothing, it is fixed!
            return;
         }
         else  {
            // Stores the new size as a fraction, so 200 pixels in an 800 pixel pane becomes 0.25
            // and later size changes scale it. Sentinel sizes and minimum-size sections keep their
            // setting.
            section.setPercentSize((double)section.getPreferredSize() / getContainerSize());
            return;
         }
      }
   }


   //----------------------
   //** Private Classes *******

   /**
    * This is a <code>MouseMotionListener</code> that listens to only one 
    * specific JComponent, and is used to resize portions of this 
    * <code>DividedPane</code>.
    * 
    * <p>
    * To add the listener, pass the JComponent that this Listener is attached 
    * to upon creation of the listener.
    */
   private static class ResizeSectionModelListener extends MouseAdapter implements MouseMotionListener, MouseListener {

      // -----------------------------
      //** Instance Data ***************
      private final DividedPane _dividedPane;

      /* The SectionModel for this Resizable Section */
      private SectionModel _sectionModel;
      
      /* This is the component over which this Listener has attached itself. */
      private Component _resizeControl;
      
      /*
       * This is the point where the drag started; it is set on the Mouse Pressed, 
       * and used until the Mouse release.
       */
      private java.awt.Point _dragStartLocation;
      
      /* True while this section is being dragged. */
      private boolean _isDragged;
      
      // -----------------------
      //** Constructor **********

      /**
       *  Constructs a <code>ResizeSectionModelListener<code> to listen to 
       *  the specific component.  If this Pane is horizontal, only width
       *  changes are tracked, and if this Pane is vertical, then only height
       *  changes are tracked.
       *
       *  @param   dividedPane             The DividedPane to be controlled via this listener.
       *  @param   resizeControlComponent  The component over which this Listener gets events.
       *  @param   sectionModel            The sectionModel that is resized via this control.
       *
       */
      public ResizeSectionModelListener(
            DividedPane dividedPane, 
            Component resizeControlComponent,
            SectionModel sectionModel)   {
         _dividedPane = dividedPane;
         _resizeControl = resizeControlComponent;
         _sectionModel = sectionModel;
         _isDragged = false;
      }

      //------------------------------------------
      //** PrimaryMethods  **********************
      
      public void mouseEntered(MouseEvent e)  {
      }
      
      public void mouseExited(MouseEvent e)  {
      }
      
      public void mousePressed(MouseEvent e)  {
         // remember the drag start and show the resize cursor
         _dragStartLocation = e.getPoint();
         // The pane takes the control's cursor so it stays while the pointer leaves the thin
         // control during a drag. Setting null on release makes the pane use its parent's cursor
         // again.
         _dividedPane.setCursor(_resizeControl.getCursor());
      }
      
      public void mouseReleased(MouseEvent event)  {
         // clear mouse drag flag
         _isDragged = false;

         // reset to default cursor type
         _dividedPane.setCursor(null);
      }
      
      // Move the section to the new location and resize the sections 
      // accordingly.
      //   
      public void mouseDragged(MouseEvent e) {
         // if this hits the first control, then return!
         if (_dividedPane._model.getPreviousVisibleSection(_sectionModel) == null)  {
            // The first visible section has no section above to take space from, and the model
            // disables its resize controls.
            return;
         }
         
         // Each drag event refreshes the logical locations from the real positions, moves the
         // section, and turns the locations back into sizes before redrawing. Skipping the refresh
         // would start from stale values.
         _isDragged = true;
         // set the logical sectionLocations
         _dividedPane.setLogicalSectionLocations();
         // calculate the new location based on the drag point
         int dragLocation = getDragLocation(_sectionModel.getSectionComponent(), e);
         // now try to move the selected to the new location.
         _dividedPane.moveSectionTo(_sectionModel, dragLocation);
         
         // set the new Sizes 
         _dividedPane.setSizesFromLogicalSectionLocations();
         // redraw the pane
         _dividedPane.redrawPane();
      }


      // unused required override
      public void mouseMoved(MouseEvent e)  {
      }
      
      
      /**
       *  This returns the location that this section is dragged to.  
       *  
       *  @param   sectionComponent  The section that we are trying to move the location for
       *  @param   e                 The MouseEvent that is being used for the drag.
       *
       *  @return  The section location moved by the drag distance.
       */
      private int getDragLocation(Component sectionComponent,  
                  MouseEvent e)  {
         // get the current location of the section.
         java.awt.Point slideLocation = sectionComponent.getLocation();
         // The event point is relative to the resize control, which moves with the section. Its
         // offset from the press point is therefore how far the section must move to stay under
         // the pointer. Example: pressed at y 4, section at 200, drag at y 14 gives 210.
         Point newScreenLocation = e.getPoint();
         
         // this is a vertical pane, so we care about height changes
         if (_dividedPane._isVertical)  {
            double slideLength = newScreenLocation.getY() - _dragStartLocation.getY();
            return (int) (slideLocation.getY() + slideLength);
         }
         // else a horizontal one, so we care about width changes
         else {
            double slideLength = newScreenLocation.getX() - _dragStartLocation.getX();
            return (int) (slideLocation.getX() + slideLength);
         }
      }
   }

   
   /**
    * An inner class because it calls this pane's methods. It holds the section component, which
    * getSectionModel resolves directly.
    */
   private  class ToggleVisibleListener implements ActionListener {
      
      private JComponent _section;
      
      public ToggleVisibleListener(JComponent section)  {
         _section = section;
      }

      public void actionPerformed(ActionEvent e)  {
         // Reads the current visibility on every action rather than the menu's selected state, so
         // each action flips the section whatever the menu shows.
         setSectionVisible(_section, !isSectionVisible(_section));
      }
   }
   
   /**
    * This is a mouse listener that listens to only one 
    * specific JComponent, and is used to maximize a section of this 
    * <code>DividedPane</code> when the control is clicked without dragging.
    * 
    * <p>
    * To add the listener, pass the JComponent that this Listener is attached 
    * to upon creation of the listener.
    */
   private static class MaximizeSectionListener extends MouseAdapter implements MouseMotionListener, MouseListener {

      // -----------------------------
      //** Instance Data ***************
      
      /* The SectionModel for this Resizable Section */
      private SectionModel _sectionModel;
      
      /* This is the component over which this Listener has attached itself. */
      private Component _maximizeControl;
      
      /* This variable is set to true if this was dragged around this component. */
      private boolean _isDragged;
      private final DividedPane _dividedPane;
      
      // -----------------------
      //** Constructor **********

      /**
       *  Constructs a <code>MaximizeSectionListener<code> to listen to 
       *  the specific component.
       *
       *  @param   dividedPane             The dividedPane that is being maximized.
       *  @param   maximizeControlComponent The Control that will be used to maximize the section.
       *  @param   sectionModel            The sectionModel that is maximized via this control.
       *
       */
      public MaximizeSectionListener(
            DividedPane dividedPane, 
            Component maximizeControlComponent,
            SectionModel sectionModel)   {
         super();
         _dividedPane = dividedPane;
         _maximizeControl = maximizeControlComponent;
         _sectionModel = sectionModel;
         _isDragged = false;
      }

      //------------------------------------------
      //** PrimaryMethods  **********************
      
      public void mouseEntered(MouseEvent e)  {
      }
      
      public void mouseExited(MouseEvent e)  {
      }
      
      public void mousePressed(MouseEvent e)  {
      }
      
      public void mouseReleased(MouseEvent event)  {
         // if this was dragged, then do nothing.
         if (_isDragged)  {
         }
         // if this wasn't dragged, then maximize this section
         else  {
            // Only a press and release with no drag in between maximizes the section.
            _dividedPane.maximizeSection(_sectionModel.getSectionComponent());
         } 

         // clear mouse drag flag
         _isDragged = false;
      }
      
      // remember the drag so the release does not maximize the section
      public void mouseDragged(MouseEvent e) {
         // The flag is cleared on the next release, so one drag suppresses only that release.
         _isDragged = true;
      }


      // unused required override
      public void mouseMoved(MouseEvent e)  {
      }
   }

}
