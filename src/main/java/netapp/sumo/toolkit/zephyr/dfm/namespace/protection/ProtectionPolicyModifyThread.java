package netapp.sumo.toolkit.zephyr.dfm.namespace.protection;

import netapp.manage.NaElement;
import netapp.sumo.toolkit.zephyr.ApiThread;
import netapp.sumo.toolkit.zephyr.ZephyrServer;

/** 
 * This class modifies (and renames) a protection policy on a DataFabricManager server.
 */
public class ProtectionPolicyModifyThread extends ApiThread
{ 
    /**
     * 60 seconds  
     */    
    private static final long API_TIMEOUT = 6000l * 10;

    /**
     * The protection policy to modify.
     */
    private ProtectionPolicy _policy;

    /**
     * Constructs an instance of the thread with a policy to modify.
     * @param server a manage server
     * @param policy the policy to modify
     */			
    public ProtectionPolicyModifyThread(ZephyrServer server, ProtectionPolicy policy)
    { 
        super(server);
        _policy = policy;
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
        return "Modify protection policy";
    }

    /**
     * @return the api input
     */    
    protected NaElement getInput()
    {
        NaElement apiInput = new NaElement("policy-dataprotection-snapmirror-modify");
			
        apiInput.childAddString("policy-id-or-name", _policy.getId());
        // The policy is renamed only when a new name was set.
        if (_policy.getNewName() != null)
            apiInput.childAddString("policy-new-name", _policy.getNewName());
        apiInput.childAdd(ProtectionPolicyAddThread.createParameters(_policy));
					
        return apiInput;            
    }

    /**
     * @param output the api output
     */    
    protected void handleOutput(NaElement output) 
    {
    }
}
