package netapp.sumo.toolkit.zephyr.dfm.namespace.protection;

import netapp.manage.NaElement;
import netapp.sumo.toolkit.zephyr.ApiThread;
import netapp.sumo.toolkit.zephyr.ZephyrServer;

/**
 * Fetches the state, status and progress of a SnapMirror into it.
 */
class SnapMirrorStatusThread extends ApiThread
{	
    /**
     * The SnapMirror whose status is fetched.
     */
    private SnapMirror _mirror;
	
    /**
     * Constructs a SnapMirrorStatusThread.
     * 
     * @param server server that knows the mirror
     * @param mirror SnapMirror object to update
     */           
    public SnapMirrorStatusThread(ZephyrServer server, SnapMirror mirror)
    {   	      
	    super(server);
        _mirror = mirror;		
    }

    /**
     * @return the api name
     */
    protected String getApiName() 
    {    
        return "Get Snap Mirror Status";
    }

    /**
     * @return the api input
     */    
    protected NaElement getInput()
    {
        NaElement apiInput = new NaElement("dataprotection-snapmirror-status");
		apiInput.childAddString("snapmirror-id", _mirror.getId());
        return apiInput;            
    }

    /**
     * @param output the api output
     */    
    protected void handleOutput(NaElement output)
    {
        _mirror.setSnapmirrorSource(output.childGetString("snapmirror-source-name"));
        _mirror.setState(output.childGetString("snapmirror-state"));
        _mirror.setStatus(output.childGetString("snapmirror-status"));
        _mirror.setProgress(Integer.parseInt(output.childGetString("snapmirror-progress")));
    }		
}
