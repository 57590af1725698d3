package netapp.sumo.toolkit.zephyr.dfm.namespace.protection;

import netapp.manage.NaElement;
import netapp.sumo.toolkit.zephyr.ApiThread;
import netapp.sumo.toolkit.zephyr.ZephyrServer;

/** 
 * This class adds a protection policy to a DataFabricManager server.
 */
public class ProtectionPolicyAddThread extends ApiThread
{ 
    /**
     * 60 seconds  
     */    
    private static final long API_TIMEOUT = 6000l * 10;

    /**
     * The protection policy to add.
     */
    private ProtectionPolicy _policy;

    /**
     * Constructs an instance of the thread with a policy to add.
     * @param server a manage server
     * @param policy the policy to add
     */			
    public ProtectionPolicyAddThread(ZephyrServer server, ProtectionPolicy policy)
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
        return "Add protection policy";
    }

    /**
     * @return the api input
     */    
    protected NaElement getInput()
    {
        NaElement apiInput = new NaElement("policy-dataprotection-snapmirror-create");
			
        apiInput.childAddString("policy-name", _policy.getName());
        apiInput.childAdd(createParameters(_policy));
					
        return apiInput;            
    }

    /**
     * @param output the api output
     */    
    protected void handleOutput(NaElement output) 
    {
        // The server assigns the id of the new policy.
        _policy.setId(output.childGetString("policy-id"));
    }

    /**
     * Builds the policy-parameters element of a policy; the script is sent only when set.
     * 
     * @param policy the policy
     * @return the policy-parameters element
     */    
    static NaElement createParameters(ProtectionPolicy policy)
    {
        NaElement dpParameters = new NaElement("policy-dataprotection-parameters");

        if (policy.getUserDefinedScript() != null)
            dpParameters.childAddString("userdefined-script", policy.getUserDefinedScript());
        dpParameters.childAddString("is-break-on-failover", new Boolean(policy.getBreakOnFailover()).toString());
        dpParameters.childAddString("is-automatic-failover", new Boolean(policy.getAutoFailover()).toString());
        dpParameters.childAddString("retry-count", Integer.toString(policy.getRetryCount()));

        NaElement parameters = new NaElement("policy-parameters");
        parameters.childAdd(dpParameters);
        return parameters;
    }
}
