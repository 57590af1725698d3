package netapp.sumo.toolkit.zephyr.dfm.namespace.protection;

import netapp.manage.NaElement;
import netapp.sumo.toolkit.zephyr.ApiThread;
import netapp.sumo.toolkit.zephyr.ZephyrServer;

/**
 * Changes the protection policy of a protected link.
 */
public class ProtectionModifyThread extends ApiThread {
    private String _dfsPathOrId;
    private String _policyId;

    /**
     * Creates a new thread.
     * 
     * @param dfm  a reference to the DFM server 
     * @param dfsPathOrId  the path or id of the protected link
     * @param policyId  the name or id of the new policy
     */
    public ProtectionModifyThread(ZephyrServer dfm, String dfsPathOrId, String policyId) {
    	super(dfm);
        _dfsPathOrId = dfsPathOrId;
        _policyId = policyId;
    }
    /**
     * @see netapp.sumo.toolkit.zephyr.ApiThread#getApiName()
     */
    protected String getApiName() {
        return "Modify Protection";
    }
    /**
     * @see netapp.sumo.toolkit.zephyr.ApiThread#getInput()
     */
    protected NaElement getInput() {
    	NaElement input = new NaElement("dataprotection-linkpoint-modify");
        input.childAddString("dfs-path-or-id", _dfsPathOrId);
        input.childAddString("policy-name-or-id", _policyId);
        return input;
    }
    /**
     * @see netapp.sumo.toolkit.zephyr.ApiThread#handleOutput(netapp.manage.NaElement)
     */
    protected void handleOutput(NaElement output) {
    }
}
