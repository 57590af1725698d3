/*
 * Unmanaged frame with an empty title, kept out of frame manager tracking.
 */
package netapp.sumo.toolkit.gui;

/**
 * Dummy frame.
 */
public class SDummyFrame extends SFrame {
  
  public SDummyFrame() {
    super(false);
  }
  
  protected String getFrameTitle() {
    return "";
  }
}
