package netapp.sumo.toolkit.zephyr.dfm.namespace.protection;

import netapp.manage.NaElement;
import netapp.sumo.toolkit.zephyr.ApiThread;
import netapp.sumo.toolkit.zephyr.ZephyrServer;

/** 
 * This class deletes a protection policy on a DataFabricManager server
 * SUMO system.
 */
public class ProtectionPolicyDeleteThread extends ApiThread
{ 
    /**
     * 60 seconds  
     */    
    private static final long API_TIMEOUT = 6000l * 10;

    /**
     * The protection policy to delete.
     */
    private ProtectionPolicy _policy;

    /**
     * If true, the policy should be wiped out without any checks.
     */
    private boolean _isForced;

    /**
     * Constructs an instance of the thread with a policy to delete
     * and an instance of a NetApp manageability interface.
     * @param server a manage server
     * @param policy the policy to delete
     * @param forced whether the deletion is forced
     */			
    public ProtectionPolicyDeleteThread(ZephyrServer server, ProtectionPolicy policy, boolean forced)
    { 
        super(server);
        _policy = policy;
        _isForced = forced;
    }
	
    /**
     * @return the api timeout
     */    
    protected long getTimeout() { return API_TIMEOUT; } 

    /**
     * @return the api name
     */    
    protected String getApiName() 
    {    
    	String apiName = "Delete protection policy";
    	
    	// The label is built even without a policy; the name is appended only when one was given.
    	if (_policy !=null)
    	{
    	    apiName += " '" + _policy.getName() + "'";
    	}
    	
    	return apiName;
    }

    /**
     * @return the api input
     */    
    protected NaElement getInput()
    {
        NaElement apiInput = new NaElement("policy-destroy");
			
        // Deletes by id even though the field accepts a name, so the policy must carry the id read
        // from the server.
        apiInput.childAddString("policy-id-or-name", _policy.getId());
        // The flag is sent as the literal text "true" or "false".
        apiInput.childAddString("is-force-delete", new Boolean (_isForced).toString());        
					
        return apiInput;            
    }

    /**
     * @param output the api output
     */    
    protected void handleOutput(NaElement output) 
    {
    }
}
