package netapp.sumo.toolkit.gui;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.swing.JOptionPane;

import netapp.sumo.toolkit.SumoApp;
import netapp.sumo.toolkit.event.ApplicationClosingListener;

/**
 * The entire purpose of create this class is keep track of how many windows are open.
 * If the number of open windows is greater than 1, then it will show warning message.
 */
public class SFrameManager {
    
    ///////////////////////////////////////
    // attributes
    ///////////////////////////////////////
    
    private List _currentApplicationClosingListeners = new ArrayList();
    private List _openFrames = new ArrayList();
    /**
     * The product name is read once, when the class loads, so the current SumoApp must exist
     * before first use.
     */
    private static final String WARNING_TITLE = SumoApp.getCurrentApp().getProductName();
    private static final String WARNING_MSG = "Currently there are other windows open";
    private static SFrameManager _sFrameManager;
    
    ///////////////////////////////////////
    // constructor
    ///////////////////////////////////////
    
    private SFrameManager() { // singleton, use getInstance()
    }
    
    ///////////////////////////////////////
    // public synchronized methods
    ///////////////////////////////////////
    
    /** Add app-closing listener. */
    public synchronized void addApplicationClosingListener(ApplicationClosingListener applicationClosingListener) {
        _currentApplicationClosingListeners.add(applicationClosingListener);
    }
    
    /** Remove app-closing listener. */
    public synchronized void removeApplicationClosingListener(ApplicationClosingListener applicationClosingListener) {
        _currentApplicationClosingListeners.remove(applicationClosingListener);
    }
    
    /** Add a frame to the tracking. */
    public synchronized void addFrame(SFrame frame){
        _openFrames.add(frame);
    }
    
    /** Remove a frame from the tracking. */
    public synchronized void removeFrame(SFrame frame){
        _openFrames.remove(frame);
    }
    
    ///////////////////////////////////////
    // public methods
    ///////////////////////////////////////
    
    /** Returns count of open frames. */
    public int getOpenFrameCount(){
        return _openFrames.size();
    }
    
    /** Get open frames. */
    public List getOpenFrames() {
        // This returns the live list, not a copy. Callers see later changes and must not modify
        // it.
        return _openFrames;
    }
    
    /** Check if a frame in present. */
    public boolean isFramePresent(SFrame frame){
        return _openFrames.contains(frame);
    }
    
    /** To retreive an open frame based on the title. */
    public SFrame getFrame(String key) {
        // It returns the first frame whose full title contains key. Full titles start with the
        // product name.
        SFrame frame = null;
        int openFrameCount = getOpenFrameCount();
        for (int i = 0; i < openFrameCount; i++) {
            frame = (SFrame) getOpenFrames().get(i);
            if (frame.getTitle().indexOf(key) != -1) {
                return frame;
            }
        }
        return null;
    }
    
    /** Get the number of listeners. */
    public int getActiveListeners(){
        return _currentApplicationClosingListeners.size();
    }
    
    ///////////////////////////////////////
    // class methods
    ///////////////////////////////////////
    
    /** 
     * Get SFrameManager instance.
     * 
     * @return The single instance of SFrameManager.
     */
    public static SFrameManager getInstance() {
        // The instance is created lazily on the first call. This method takes no lock.
        if (_sFrameManager == null) {
            _sFrameManager = new SFrameManager();
        }
        return _sFrameManager;
    }
	
    ///////////////////////////////////////
    // implementation methods
    ///////////////////////////////////////
    
    public Object clone() throws CloneNotSupportedException {
        // Cloning is refused so only one instance ever exists.
        throw new CloneNotSupportedException();
    }
    
    /** Close all the windows. */
    public void closeAll(SFrame instance){
        // A confirmation is asked only when more than one closing listener is registered. With one
        // or none, the app exits directly.
        if (getActiveListeners() > 1) {
            int option = JOptionPane.showConfirmDialog(instance, "Close all " +
                    SumoApp.getCurrentApp().getProductName() + " windows and exit?", WARNING_TITLE, JOptionPane.YES_NO_OPTION);
            if (option == JOptionPane.YES_OPTION) {
                // Walked from the end, because each close removes its own listener from the list.
                for (int i = _currentApplicationClosingListeners.size() - 1; i >= 0; i--) {
                    
                    // The calling frame is skipped, compared by identity, because it goes down
                    // with the application exit.
                    if (instance == _currentApplicationClosingListeners.get(i)) {
                        continue;
                    }
                    ((ApplicationClosingListener) _currentApplicationClosingListeners.get(i)).close();
                }
            } else {
                // Choosing No closes nothing and the application keeps running.
                return;
            }
        }
        exitApp();
    }
    
    public void closeGroup(SFrame instance){
        List groupListeners = new ArrayList();
        ApplicationClosingListener applicationClosingListener = null;
        for(Iterator it = _currentApplicationClosingListeners.iterator(); it.hasNext();){
            applicationClosingListener = (ApplicationClosingListener) it.next();
            // Group members are matched by reference equality of the name strings, not by equals.
            if(instance.getApplicationGroupName() == applicationClosingListener.getApplicationGroupName())
                groupListeners.add(applicationClosingListener);
        }
        // If the group has several members, they are all closed after confirmation, the caller
        // included. If it has one, the app exits when it is the last frame and otherwise only the
        // caller closes.
        if(groupListeners.size() > 1){
            int ch = JOptionPane.showConfirmDialog(null, "This will " +
                    "close all " + instance.getApplicationGroupName() + " windows. " +
                    "Do you want to continue?", WARNING_TITLE, JOptionPane.YES_NO_OPTION);
            if (ch == JOptionPane.YES_OPTION) {
                for (Iterator it = groupListeners.iterator(); it.hasNext();) {
                    ((ApplicationClosingListener) it.next()).close();
                }
            }else{
                return;
            }                                       
        }else{
            if (getOpenFrameCount() < 2) {
                exitApp();
            } else {
                instance.close();
            }
        }
    }  
    
    private void exitApp(){
        SumoApp.getCurrentApp().gracefullyExit();
    }
}
