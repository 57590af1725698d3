/*
 * Builds a dataprotection-snapmirror-create request from the settings of a caller's SnapMirror,
 * and after the call stores the returned job id back on that same object. getInput puts the target
 * path-or-id first. createParameters then adds the destination, the level, either asynchronous or
 * synchronous options, and failover options only when a failover policy is set. Because
 * handleOutput writes into the shared SnapMirror, SnapMirror.create reads getId only after the
 * runner has finished.
 */
package netapp.sumo.toolkit.zephyr.dfm.namespace.protection;

import netapp.manage.NaElement;
import netapp.sumo.toolkit.zephyr.ApiThread;
import netapp.sumo.toolkit.zephyr.ZephyrServer;

/**
 * Creates a SnapMirror on a NetApp storage system.
 */
class SnapMirrorCreateThread extends ApiThread
{	
    /**
     * The SnapMirror to create on the NetApp storage system.
     */
    private SnapMirror _mirror;
	
    /**
     * The target ID of the mirror to create.
     */
    private String _targetId;
	
    /**
     * Constructs a SnapMirrorCreateThread.
     * 
     * @param server server on which to create the mirror 
     * @param mirror SnapMirror object to create
     * @param targetId target ID of the new mirror to create
     */           
    public SnapMirrorCreateThread(ZephyrServer server, SnapMirror mirror, String targetId)
    {   	      
	    super(server);
        _mirror = mirror;		
	    _targetId = targetId;	    
    }

    /**
     * @return the api name
     */
    protected String getApiName() 
    {    
        return "Create Snap Mirror";
    }

    /**
     * @return the api input
     */    
    protected NaElement getInput()
    {
        NaElement apiInput = new NaElement("dataprotection-snapmirror-create");
		
		apiInput.childAddString("target-path-or-id", _targetId);
        createParameters(apiInput);
		
        return apiInput;            
    }

    /**
     * @param output the api output
     */    
    protected void handleOutput(NaElement output)
    {
        // The returned job ID is stored as the mirror ID.
        _mirror.setId(output.childGetString("job-id"));
    }		

    /**
     * Processes the create parameters.
     * 
     * @param apiInput the api input
     */    	
	private void createParameters(NaElement apiInput)
	{	
        apiInput.childAddString("mirror-dest", _mirror.getSnapmirrorDestination());

        // A true volume-level flag sends "volume"; false, the default for a new SnapMirror, sends
        // "qtree".
        if (_mirror.getIsVolumeLevel() == true)
            apiInput.childAddString("mirror-level", SnapMirror.LEVEL_VOLUME);
        else
            apiInput.childAddString("mirror-level", SnapMirror.LEVEL_QTREE);

        // Exactly one of async-options or sync-options is added. The async flag defaults to false,
        // so an untouched SnapMirror sends sync options.
        if (_mirror.getIsAsyncMirror() == true)
        {
            NaElement asyncOptions = new NaElement("dataprotection-async-options");

            // Unless changed, these send the field defaults 172800 and 129600 as decimal strings.
            asyncOptions.childAddString("lag-error-threshold", Integer.toString(_mirror.getLagErrorThreshold()));
            asyncOptions.childAddString("lag-warning-threshold", Integer.toString(_mirror.getLagWarningThreshold()));

            asyncOptions.childAddString("restart-mode", _mirror.getRestartMode());

            // Zero or negative omits throttle, so the default of 0 sends no throttle element.
            if (_mirror.getThrottle() > 0)
                asyncOptions.childAddString("throttle", Integer.toString(_mirror.getThrottle()));

            asyncOptions.childAddString("replication-policy-name", _mirror.getPolicyName ());
      
            // Untouched schedule fields send day-of-the-month "*", day-of-the-week "*", hours "0"
            // and minutes "0".
            NaElement schedule = new NaElement("dataprotection-schedule");
            schedule.childAddString("day-of-the-month", _mirror.getScheduleDOM());
            schedule.childAddString("day-of-the-week", _mirror.getScheduleDOW());
            schedule.childAddString("hours", _mirror.getScheduleHours());
            schedule.childAddString("minutes", _mirror.getScheduleMinutes());

            // The wrapping order yields async-options > dataprotection-async-options > schedule >
            // dataprotection-schedule.
            NaElement scheduleOptions = new NaElement("schedule");
            scheduleOptions.childAdd(schedule);  

            asyncOptions.childAdd(scheduleOptions);

            NaElement asyncMirror = new NaElement("async-options");
            asyncMirror.childAdd(asyncOptions);

            apiInput.childAdd(asyncMirror);
        }
        else
        {
            NaElement syncOptions = new NaElement("dataprotection-sync-options");

            // A null outstanding value is left out rather than sent.
            if (_mirror.getOutstanding() != null)
                syncOptions.childAddString("outstanding", _mirror.getOutstanding());

            syncOptions.childAddString("replication-policy-name", _mirror.getPolicyName ());

            // Visibility is sent only when positive, so the default 0 omits it.
            if (_mirror.getVisibility() > 0)
                syncOptions.childAddString("visibility", Integer.toString(_mirror.getVisibility()));  

            NaElement syncMirror = new NaElement("sync-options");
            syncMirror.childAdd(syncOptions);

            apiInput.childAdd(syncMirror);
        }

        // The failover block is sent only when a failover policy is set. Within it, failover-path
        // is added only when that path is also non-null.
        if (_mirror.getFailoverPolicy() != null)
        {
            NaElement failoverOptions = new NaElement("dataprotection-failover-options");

            failoverOptions.childAddString("failover-policy-name", _mirror.getFailoverPolicy());

            if (_mirror.getFailoverPath() != null)
               failoverOptions.childAddString("failover-path", _mirror.getFailoverPath());

            NaElement failoverMirror = new NaElement("failover-options");
            failoverMirror.childAdd(failoverOptions);

            apiInput.childAdd(failoverMirror);
        }
	}
}
