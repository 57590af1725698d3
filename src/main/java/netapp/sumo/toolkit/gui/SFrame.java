package netapp.sumo.toolkit.gui;

import java.awt.Dimension;
import java.awt.Point;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;
import java.util.List;

import javax.swing.JFrame;

import netapp.sumo.toolkit.event.ApplicationClosingListener;
import netapp.sumo.toolkit.gui.util.GlassPane;

/**
 * Sumo frame.
 */
public abstract class SFrame extends JFrame implements WindowListener, ApplicationClosingListener {
    
    ///////////////////////////////////////
    // attributes
    ///////////////////////////////////////
    
    private boolean _hasShown;
    /**
     * This is null for unmanaged frames, and every use here checks for that.
     */
    private SFrameManager _frameManager;
    
    ///////////////////////////////////////
    // class methods
    ///////////////////////////////////////
    
    /**
     * Sets wait cursor visible.
     * 
     * @param source The source.
     * @param visible If true, the wait cursor is made visible.
     */
    public static void setWaitCursorVisible(Object source, boolean visible) {
        // Applies to all open frames
        int openFrameCount = SFrameManager.getInstance().getOpenFrameCount();
        // Frames added by setVisible are managed ones, which got a GlassPane in the constructor,
        // so the cast holds for them.
        List openFrames = SFrameManager.getInstance().getOpenFrames();
        for (int i = 0; i < openFrameCount; i++) {
            GlassPane gp = (GlassPane) ((SFrame) openFrames.get(i)).getGlassPane();
            gp.setWaitCursorVisible(source, visible);
        }
    }
    
    ///////////////////////////////////////
    // constructors
    ///////////////////////////////////////
    
    /** Constructs a new SFrame. */
    public SFrame() {
        this(true);
    }
    
    /**
     * Constructs a new SFrame.
     * 
     * @param isManaged Whether the frame is managed.
     */
    protected SFrame(boolean isManaged){
        // Unmanaged frames skip glass pane, listener and closing registration but still get
        // branding.
        if (isManaged) {
            _hasShown = false;
            _frameManager = SFrameManager.getInstance();
            setGlassPane(new GlassPane());
            addWindowListener(this);
            addAppClosingListener();
        }
        // Branding calls getFrameTitle before the subclass constructor body runs, so overrides
        // must not depend on subclass fields.
        SumoBrand.setupFrame(this);
    }
    
    ///////////////////////////////////////
    // public methods
    ///////////////////////////////////////
    
    /** Registers this frame as an application closing listener. */
    public void addAppClosingListener(){
        if (_frameManager != null) {
            _frameManager.addApplicationClosingListener(this);
        }
    }
    
    /** On first show, positions the frame and registers it with the frame manager. */
    public void setVisible(boolean b){
        // Placement and registration happen on the first show only. The location uses the
        // open-frame count from before this frame is added.
        if (b && !_hasShown) {
            _hasShown = true;
            setLocation(getNextLocation(getPreferredSize()));
            if (_frameManager != null) {
                _frameManager.addFrame(this);
            }
        }
        super.setVisible(b);
    }
    
    /** Called when the application is closing. */
    public void applicationClosing() {
        // override in subclasses
    }
    
    /** Close the frame and remove it from frame manager. */
    public void close() {
        // When this is the last open frame, closing goes through exit instead of just disposing.
        if (SFrameManager.getInstance().getOpenFrameCount() < 2) {
            exit();
        } else {
            applicationClosing();
            if (_frameManager != null) {
                _frameManager.removeApplicationClosingListener(this);
                _frameManager.removeFrame(this);
            }
            dispose();
        }
    }
    
    /** Exit the application. */
    public void exit() {
        if (_frameManager != null) {
            _frameManager.closeGroup(this);
        }
    }
    
    /** Get app group name. */
    public String getApplicationGroupName() {
        // The group name is the frame's own title, without the product-name prefix added by
        // branding.
        return this.getFrameTitle();
    }
    
    /** Get frame manager. */
    public SFrameManager getFrameManager() {
        return _frameManager;
    }
    
    /**
     * Determines the next location of the frame.
     * 
     * @param d The <code>Dimension</code>.
     * @return A <code>Point</code> representing the next location of the frame.
     */
    protected Point getNextLocation(Dimension d){
        Dimension screenSize = getToolkit().getScreenSize();
        // For example, a 1280x1024 screen and an 800x600 frame give a default of (120, 106). With
        // 3 open frames the result is (210, 196), and after 10 frames the cascade wraps back to
        // the default.
        int defaultX = (screenSize.width - d.width) / 4;
        int defaultY = (screenSize.height - d.height) / 4;
        int numberOfOpenFrames = SFrameManager.getInstance().getOpenFrameCount();
        int stepWidth = 30;
        int stepHeight = 30;
        int maxStepInWidth = 10;
        int maxStepInHeight = 10;
        int xCoordinate = defaultX + stepWidth * (numberOfOpenFrames % maxStepInWidth);
        int yCoordinate = defaultY + stepHeight * (numberOfOpenFrames % maxStepInHeight);
        return new Point(xCoordinate, yCoordinate);
    }
    
    ///////////////////////////////////////
    // abstract methods
    ///////////////////////////////////////
    
    /** Returns the title of the frame. */
    protected abstract String getFrameTitle();
    
    ///////////////////////////////////////
    // implementation methods
    ///////////////////////////////////////
    
    public void windowActivated(WindowEvent e) {}
    public void windowClosed(WindowEvent e) {}
    public void windowClosing(WindowEvent e) {
        SFrameManager  frameManager = SFrameManager.getInstance();
        // Only frames still tracked by the manager react to the close request.
        if (frameManager.isFramePresent(this)) {
            if (frameManager.getOpenFrameCount() < 2) {
                exit();
            } else {
                close();
            }
        }
    }
    public void windowDeactivated(WindowEvent e) {}
    public void windowDeiconified(WindowEvent e) {}
    public void windowIconified(WindowEvent e) {}
    public void windowOpened(WindowEvent e) {}    
}
