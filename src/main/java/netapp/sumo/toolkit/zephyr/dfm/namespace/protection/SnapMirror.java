package netapp.sumo.toolkit.zephyr.dfm.namespace.protection;

import java.util.Vector;

import netapp.manage.NaElement;
import netapp.sumo.toolkit.util.ResultSet;
import netapp.sumo.toolkit.util.SerialThreadRunner;
import netapp.sumo.toolkit.zephyr.ZephyrChild;
import netapp.sumo.toolkit.zephyr.ZephyrServer;
import netapp.sumo.toolkit.zephyr.dfm.DFM;

/**
 * Represents a SnapMirror on a NetApp storage system.
 */
public class SnapMirror implements ZephyrChild
{
    /**
     * Snap Mirror states.
     */
    public static final String STATE_UNINITIALIZED = "uninitialized";
    public static final String STATE_SNAPMIRRORED = "snapmirrored";
    public static final String STATE_BROKEN_OFF = "broken-off";
    public static final String STATE_QUIESCED = "quiesced";
    public static final String STATE_SOURCE = "source";
	public static final String STATE_UNKNOWN = "unknown";    

    /**
     * Snap Mirror status.
     */
    public static final String STATUS_IDLE = "idle";
    public static final String STATUS_TRANSFERRING = "transferring";
    public static final String STATUS_PENDING = "pending";
    public static final String STATUS_ABORTING = "aborting";
    public static final String STATUS_MIGRATING = "migrating";
    public static final String STATUS_QUIESCING = "quiescing";
    public static final String STATUS_RESYNCING = "resyncing";
    public static final String STATUS_WAITING = "waiting";

    /**
     * SnapMirror levels.
     */
    public static final String LEVEL_VOLUME = "volume";
    public static final String LEVEL_QTREE= "qtree";

    /**
     * SnapMirror Asynchronous Replication options.
     *
     * None:   Do not restart.
     * Never:  Never restart.
     * Always: Always restart.
     */
    public static final String[] RESTART_OPTIONS =  { "none", "never", "always" };

	/**
	 * ID of the snapmirror entry.
	 */
	private String _snapmirrorId;
	
    /**
     * Source of the primary data.
     */
    private String _snapmirrorSource;

    /**
     * Destination of the primary data.
     */
    private String _snapmirrorDestination;

    /**
     * SnapMirror state.
     */
    private String _snapmirrorState;

    /**
     * SnapMirror status.
     */
    private String _snapmirrorStatus;

    /**
     * SnapMirror transfer progress.
     */
    private int _snapmirrorProgress;	
	
    /**
     * The SnapMirror level: "volume" or "qtree".
     */
    private boolean _isVolumeLevel;
	
    /**
     * Failover target on secondary storage system rsh path.
     */
    private String _failoverPath;
	
    /**
     * Failover action: "all", "throttle", "none".
     */
    private String _failoverPolicy;
	
    /**
     * Should the SnapMirror be synchronous or asynchronous?
     */
    private boolean _isAsyncMirror;    

    /**
     * SnapMirror Asynchronous policy.
     */
    private String _replicationPolicy;
	
    /**
     * SnapMirror Lag Threshold.
     */
    private int _lagErrorThreshold = 172800;
    /**
     * The default warning threshold is three quarters of the error threshold: 129600 = 0.75 ×
     * 172800.
     */
    private int _lagWarningThreshold = 129600;
	
    /**
     * SnapMirror Restart Mode.
     *
     * Valid values: "none/never/always"
     */
    private String _restartMode;

    /**
     * SnapMirror transfer throttle.
     */
    private int _throttle;
	
    /**
     * SnapMirror transfer schedule (if no replication policy used).
     *
     * Day of the month (*, 1-31).
     */
    private String _scheduleDOM = "*";
    
    /**
     * Day of the week (*, 0-6, 0=Sunday).
     */ 
    private String _scheduleDOW = "*";
 
    /**
     * Hours (0-23).
     */
    private String _scheduleHour = "0";
	
    /**
     * Minutes (0-59).
     */
    private String _scheduleMinute = "0";
	
    /**
     * SnapMirror outstanding setting.
     */
    private String _outstanding;
 
     /**
     * SnapMirror visibility interval.
     */
    private int _visibility;
	
	/**
	 * DFM parent server on which this snap mirror is created.
	 */
	private DFM _parentDFM;
	
    /**
     * Creates a SnapMirror.
     */
    public SnapMirror()
    {
    }

    /**
     * Creates a SnapMirror.
     * 
     * @param output NaElement type containing snapmirror information
     */
    public SnapMirror(NaElement output)
    {
    	// Only id, source, destination and state are read. Status, progress and thresholds keep
    	// their defaults, and the parent server stays null.
    	_snapmirrorId = output.childGetString("snapmirror-id");
        _snapmirrorSource = output.childGetString("snapmirror-source-name");
        _snapmirrorDestination = output.childGetString("snapmirror-destination-name");
        _snapmirrorState = output.childGetString("snapmirror-state");
    }

    /**
     * Get SnapMirror-ID.
     * 
     * @return SnapMirror-ID
     */
    public String getId()
    {
        return _snapmirrorId;
    }

    /**
     * Used by by protection subsystem to set the snap mirror ID.
     * 
     * @param id ID of the link point
     */
    void setId(String id)
    {
        // Package-private so only this package changes it. SnapMirrorCreateThread stores the
        // returned job id here.
        _snapmirrorId = id;
    }	
	
    /**
     * Get source of the mirror relationship. 
     * 
     * @return source of the mirror relationship. 
     */
    public String getSnapmirrorSource()
    {
        return _snapmirrorSource;
    }

    /**
     * Used by by protection subsystem to set the snap mirror source. 
     * 
     * @param source source of the mirror relationship.
     * 
     */
    void setSnapmirrorSource(String source)
    {
        _snapmirrorSource = source;
    }	
	
    /**
     * Get destination of the mirror relationship.
     *
     * @return destination of the mirror relationship.
     */
    public String getSnapmirrorDestination()
    {
        return _snapmirrorDestination;
    }

    /**
     * Set destination of the mirror relationship.
     *
     * @param destination destination of the mirror relationship.
     */
    public void setSnapmirrorDestination(String destination)
    {
        _snapmirrorDestination = destination;
    }

    /**
     * Get the SnapMirror state.
     *
     * @return SnapMirror state.
     */
    public String getState()
    {
        return _snapmirrorState;
    }

    /**
     * Used by protection subsystem to set the snap mirror state.
     *
     * @param state state of the mirror relationship.
     *
     */
    void setState(String state)
    {
        _snapmirrorState = state;
    }

    /**
     * Get the SnapMirror status.
     *
     * @return SnapMirror status.
     */
    public String getStatus()
    {
        return _snapmirrorStatus;
    }

    /**
     * Used by protection subsystem to set the snap mirror status
     * 
     * @param status status of the mirror relationship.
     * 
     */
    void setStatus(String status)
    {
        _snapmirrorStatus = status;
    }

    /**
     * Get the SnapMirror transfer progress.
     *
     * @return SnapMirror transfer progress.
     */
    public int getProgress()
    {
        return _snapmirrorProgress;
    }

    /**
     * Used by protection subsystem to set the snap mirror transfer progress.
     * 
     */
    void setProgress(int progress)
    {
        _snapmirrorProgress = progress;
    }

    /**
     * Get the SnapMirror lag error threshold.
     *
     * @return SnapMirror lag error threshold.
     */
    public int getLagErrorThreshold()
    {
        return _lagErrorThreshold;
    }

    /**
     * Set the SnapMirror lag error threshold.
     *
     * @param threshold SnapMirror lag error threshold.
     */
    public void setLagErrorThreshold(int threshold)
    {
        // Sent to the server only for asynchronous mirrors, with no range check against the
        // warning threshold.
        _lagErrorThreshold = threshold;
    }

    /**
     * Get the SnapMirror lag warning threshold.
     *
     * @return SnapMirror warning threshold.
     */
    public int getLagWarningThreshold()
    {
        return _lagWarningThreshold;
    }

    /**
     * Set the SnapMirror lag warning threshold.
     *
     * @param threshold SnapMirror lag warning threshold.
     */
    public void setLagWarningThreshold(int threshold)
    {
        _lagWarningThreshold = threshold;
    }

    /**
     * Get the SnapMirror throttle.
     *
     * @return SnapMirror lag throttle.
     */
    public int getThrottle()
    {
        return _throttle;
    }

    /**
     * Set the SnapMirror lag throttle.
     *
     * @param throttle SnapMirror lag throttle.
     */
    public void setThrottle(int throttle)
    {
        // Only values above zero reach the create request, and only for asynchronous mirrors. Zero
        // leaves the throttle out.
        _throttle = throttle;
    }

    /**
     * Get the SnapMirror visibility.
     *
     * @return SnapMirror visibility.
     */
    public int getVisibility()
    {
        return _visibility;
    }

    /**
     * Set the SnapMirror visibility.
     *
     * @param visibility SnapMirror visibility.
     */
    public void setVisibility(int visibility)
    {
        // Sent only for synchronous mirrors, and only when above zero.
        _visibility = visibility;
    }

    /**
     * Get the SnapMirror restart mode.
     * 
     * @return SnapMirror restart mode.
     */
    public String getRestartMode()
    {
        return _restartMode;
    }

    /**
     * Set the SnapMirror restart mode.
     * 
     * @param restartMode
     */
    public void setRestartMode(String restartMode)
    {
        // RESTART_OPTIONS lists the values named for this field, but any string is accepted. It is
        // sent only for asynchronous mirrors.
        _restartMode = restartMode;
    }

    /**
     * Get the SnapMirror policy name.
     * 
     * @return SnapMirror policy name.
     */
    public String getPolicyName()
    {
        return _replicationPolicy;
    }

    /**
     * Set the SnapMirror policy name.
     * 
     * @param policyName.
     */
    public void setPolicyName(String policyName)
    {
        // The policy name is sent for both synchronous and asynchronous mirrors.
        _replicationPolicy = policyName;
    }

    /**
     * Get the SnapMirror outstanding.
     * 
     * @return SnapMirror outstanding.
     */
    public String getOutstanding()
    {
        return _outstanding;
    }

    /**
     * Set the SnapMirror outstanding.
     * 
     * @param outstanding.
     */
    public void setOutstanding(String outstanding)
    {
        // Sent only for synchronous mirrors, and only when not null.
        _outstanding = outstanding;
    }

    /**
     * Get the SnapMirror failover policy.
     * 
     * @return SnapMirror failover policy.
     */
    public String getFailoverPolicy()
    {
        return _failoverPolicy;
    }

    /**
     * Set the SnapMirror failover policy.
     * 
     * @param failoverPolicy.
     */
    public void setFailoverPolicy(String failoverPolicy)
    {
        // A non-null failover policy is what adds the failover options to the create request.
        _failoverPolicy = failoverPolicy;
    }

    /**
     * Get the SnapMirror failover path.
     * 
     * @return SnapMirror failover path.
     */
    public String getFailoverPath()
    {
        return _failoverPath;
    }

    /**
     * Set the SnapMirror failover path.
     * 
     * @param failoverPath
     */
    public void setFailoverPath(String failoverPath)
    {
        // Ignored unless a failover policy is also set.
        _failoverPath = failoverPath;
    }

    /**
     * Get the SnapMirror schedule DOM.
     * 
     * @return SnapMirror schedule DOM.
     */
    public String getScheduleDOM()
    {
        return _scheduleDOM;
    }

    /**
     * Set the SnapMirror schedule DOM.
     * 
     * @param scheduleDOM
     */
    public void setScheduleDOM(String scheduleDOM)
    {
        // The schedule fields are sent only for asynchronous mirrors. The defaults "*", "*", "0",
        // "0" select minute 0 of hour 0 on any day.
        _scheduleDOM = scheduleDOM;
    }

    /**
     * Get the SnapMirror schedule DOW.
     * 
     * @return SnapMirror schedule DOW.
     */
    public String getScheduleDOW()
    {
        return _scheduleDOW;
    }

    /**
     * Set the SnapMirror schedule DOW.
     * 
     * @param scheduleDOW
     */
    public void setScheduleDOW(String scheduleDOW)
    {
        _scheduleDOW = scheduleDOW;
    }

    /**
     * Get the SnapMirror schedule hours.
     * 
     * @return SnapMirror schedule hours.
     */
    public String getScheduleHours()
    {
        return _scheduleHour;
    }

    /**
     * Set the SnapMirror schedule hours.
     * 
     * @param scheduleHours
     */
    public void setScheduleHours(String scheduleHours)
    {
        _scheduleHour = scheduleHours;
    }

    /**
     * Get the SnapMirror schedule minutes.
     * 
     * @return SnapMirror schedule minutes.
     */
    public String getScheduleMinutes()
    {
        return _scheduleMinute;
    }

    /**
     * Set the SnapMirror schedule minutes.
     * 
     * @param scheduleMinutes
     */
    public void setScheduleMinutes(String scheduleMinutes)
    {
        _scheduleMinute = scheduleMinutes;
    }

    /**
     * Get the SnapMirror level (volume or qtree).
     * 
     * @return SnapMirror level.
     */
    public boolean getIsVolumeLevel()
    {
        return _isVolumeLevel;
    }

    /**
     * Set the SnapMirror level (volume or qtree).
     * 
     * @param isVolumeLevel
     */
    public void setIsVolumeLevel(boolean isVolumeLevel)
    {
        // true sends "volume" and false sends "qtree". The default, false, gives a qtree mirror.
        _isVolumeLevel = isVolumeLevel;
    }

    /**
     * Get the SnapMirror level (synchronous or asynchronous).
     * 
     * @return SnapMirror level.
     */
    public boolean getIsAsyncMirror()
    {
        return _isAsyncMirror;
    }

    /**
     * Set the SnapMirror level (synchronous or asynchronous).
     * 
     * @param isAsyncMirror
     */
    public void setIsAsyncMirror(boolean isAsyncMirror)
    {
        // The default is false, so a new SnapMirror is created with synchronous options unless
        // this is set.
        _isAsyncMirror = isAsyncMirror;
    }
	
    /**
     * Retrieves the parent DFM server of this SnapMirror.
     * 
     * @return parent DFM server of this SnapMirror
     */
    public ZephyrServer getParentServer()
    {
        return _parentDFM;
    }

    /**
     * Sets the parent DFM server of this SnapMirror to <tt>dfm</tt>.
     * 
     * @param dfm
     */
    public void setParentServer(DFM dfm)
    {
        _parentDFM = dfm;
    }
	
	/**
	 * Creates a link on SnapMirror.
	 * @param sourcePath source path of the link
	 * @param targetPath target path of the link
	 * @param policyId Id of the policy to use
	 * @param checkUnprotectedTarget fail link if target already has any links on it
	 * @param forced disregard certain errors and continue linking process
	 * @return ResultSet object based on the success or failure of this operation
	 */
    public ResultSet mirrorLink(String sourcePath, String targetPath, 
            String policyId, boolean checkUnprotectedTarget, boolean forced)
    {
		// Requires the parent server. This mirror's id is passed along with the two paths.
		DFM dfm = (DFM)getParentServer();
		SnapMirrorEnableThread thread = new SnapMirrorEnableThread(dfm, getId(), sourcePath, targetPath, 
		                                                           policyId, checkUnprotectedTarget, forced);

        SerialThreadRunner runner = new SerialThreadRunner(thread);
		runner.run(); 
		ResultSet result = runner.getResults();
		// The data is replaced with the thread's ProtectionResult whether the call succeeded or
		// not.
		result.setData(thread.getProtectionResult());
		return result;
    }

    /**
     * Checks the link specified by <tt>targetPath</tt>. This method does not
     * create the link.
     * @param targetPath path to check
     * @return ResultSet object based on the success or failure of this operation
     */
    public ResultSet checkMirror(String targetPath)
    {
        DFM dfm = (DFM)getParentServer();
        // The target path goes in the slot mirrorLink uses for the source path. The id, second
        // path and policy are null and both flags are false.
        SnapMirrorEnableThread thread = new SnapMirrorEnableThread(dfm, null, targetPath, null, 
                                                                   null, false, false);

        SerialThreadRunner runner = new SerialThreadRunner(thread);
        runner.run(); 
        ResultSet result = runner.getResults();
        result.setData(thread.getProtectionResult());
        return result;
    }

	/**
	 * Removes a protection link on SnapMirror.
	 * @param targetPath target path of the link
	 * @param isForceDisable bypass safety checks that normally cause link removal
	 * to fail 
	 * @param isDeleteTarget if true, target object of the link is also removed.
	 * @return ResultSet object based on the success or failure of this operation
	 */
    public static ResultSet unMirrorLink(DFM dfm, String targetPath, 
            boolean isForceDisable, boolean isDeleteTarget)
    {
		// Static, so no SnapMirror instance or parent is needed; the server is passed in directly.
		SnapMirrorDisableThread thread = new SnapMirrorDisableThread(dfm, targetPath, 
		                                        isForceDisable, isDeleteTarget);

		SerialThreadRunner runner = new SerialThreadRunner(thread);
		runner.run(); 
		ResultSet result = runner.getResults();
        result.setData(thread.getProtectionResult());
        return result;
    }

	/**
	 * Triggers a failover operation.
	 * @param targetPath object path of the link point
	 * @return ResultSet object based on the success or failure of this operation
	 */
    public ResultSet failoverLink(String targetPath)
    {
		DFM dfm = (DFM)getParentServer();
		SnapMirrorFailoverThread thread = new SnapMirrorFailoverThread(dfm, targetPath);

		SerialThreadRunner runner = new SerialThreadRunner(thread);
		runner.run(); 
		ResultSet result = runner.getResults();
		result.setData(thread.getProtectionResult());
		return result;
    }
	
	/**
	 * Modifies a protection link parameters.
	 * @param targetPath target path of link on which to perform the operation
	 * @param newPolicyId Id of the policy to apply on the link point
	 * @return ResultSet object based on the success or failure of this operation
	 */
    public ResultSet modifyProtection(String targetPath, String newPolicyId)
    {
		DFM dfm = (DFM)getParentServer();
		// Unlike the other link operations, no ProtectionResult is attached to the returned set.
		SerialThreadRunner runner = new SerialThreadRunner(new ProtectionModifyThread(dfm, targetPath, newPolicyId));
		runner.run(); 
		return runner.getResults();
    }	
	
    /**
     * Gets the status of a SnapMirror on a NetApp storage system.
     * 
     * @return ResultSet object based on the success or failure of this operation
     */
    public ResultSet fetchStatus()
    {
		DFM dfm = (DFM)getParentServer();
		SerialThreadRunner runner = new SerialThreadRunner(new SnapMirrorStatusThread(dfm, this));
		runner.run(); 
		
		return runner.getResults();
    }

    /**
     * Creates an SnapMirror on a NetApp storage system.
     *  
     * @param targetId Id of the target linkpoint
     * @return ResultSet object based on the success or failure of this operation
     */
    public ResultSet create(String targetId)
    {
		DFM dfm = (DFM)getParentServer();
		SerialThreadRunner runner = new SerialThreadRunner(new SnapMirrorCreateThread(dfm, this, targetId));
		runner.run(); 
		ResultSet result = runner.getResults();
		// The data is this mirror's id after the run: the job id stored by SnapMirrorCreateThread,
		// or the previous id if no output was handled.
		result.setData(getId());
		return result;
    }
	
    /**
     * Gets all SnapMirrors a DFM server knows about.
     *  
     * @param dfm to obtain information about known SnapMirrors from 
     * @param mirrorId to list; can be <tt>null</tt>
     * @return All the SnapMirrors defined on a DFM server
     */
    public static ResultSet getSnapMirrors(DFM dfm, String mirrorId)
    {
	    Vector data = new Vector();
	    
		// The id goes in the third argument here, while getSnapMirror passes it in the fourth. The
		// positions must stay as they are.
		SerialThreadRunner runner = new SerialThreadRunner(new SnapMirrorListThread(dfm, data, mirrorId, null));
		runner.run();		       
		ResultSet result = runner.getResults();
		result.setData(data);
		return result;
    }
	
    /**
     * Gets the specified SnapMirror known to a DFM server.
     *  
     * @param dfm to obtain information about known SnapMirrors from 
     * @param mirrorId internal Id of the SnapMirror to lookup
     * @return The specified SnapMirror known to the DFM server.
     */
    public static ResultSet getSnapMirror(DFM dfm, String mirrorId)
    {
	    Vector data = new Vector();
	    
		SerialThreadRunner runner = new SerialThreadRunner(new SnapMirrorListThread(dfm, data, null, mirrorId));
		runner.run();		       
		ResultSet result = runner.getResults();
		// When nothing is found the data is left unset, so callers that cast getData() receive
		// null.
		if (!data.isEmpty())
		{
		    result.setData(data.firstElement());
		}
		return result;
    }	
}
