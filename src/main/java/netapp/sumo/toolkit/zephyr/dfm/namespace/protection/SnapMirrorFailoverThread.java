/*
 * Sends a dataprotection-linkpoint-failover request carrying only the given path or id. Once
 * handleOutput receives the reply, it wraps it in a ProtectionResult built with the thread's
 * server. getProtectionResult returns null before that happens.
 */
package netapp.sumo.toolkit.zephyr.dfm.namespace.protection;

import netapp.manage.NaElement;
import netapp.sumo.toolkit.zephyr.ApiThread;
import netapp.sumo.toolkit.zephyr.ZephyrServer;

public class SnapMirrorFailoverThread extends ApiThread {
    /**
     * 600 * 500 is 300000, the same value the enable thread returns from getTimeout.
     */
    private static final long API_TIMEOUT = 600 * 500;
    private String _dfsPathOrId;
    private ProtectionResult opResult;
    
    /**
     * Creates a new thread.
     * 
     * @param dfm  a reference to the DFM server 
     * @param dfsPathOrId  the SnapMirror source path
     */
    public SnapMirrorFailoverThread(ZephyrServer dfm, String dfsPathOrId) {
    	super(dfm);
        _dfsPathOrId = dfsPathOrId;
    }
    /**
     * @see netapp.sumo.toolkit.zephyr.ApiThread#getApiName()
     */
    protected String getApiName() {
        return "Failover Link";
    }
    /**
     * @see netapp.sumo.toolkit.zephyr.ApiThread#getTimeout()
     */
    protected long getTimeout() {
        return API_TIMEOUT; 
    }
    
    /**
     * @see netapp.sumo.toolkit.zephyr.ApiThread#getInput()
     */
    protected NaElement getInput() {
    	NaElement input = new NaElement("dataprotection-linkpoint-failover");
        input.childAddString("dfs-path-or-id", _dfsPathOrId);        
        return input;
    }
    /**
     * @see netapp.sumo.toolkit.zephyr.ApiThread#handleOutput(netapp.manage.NaElement)
     */
    protected void handleOutput(NaElement output) {
        // A fresh ProtectionResult is built on each call, so a later reply replaces an earlier one
        // rather than merging with it.
        opResult = new ProtectionResult();
        opResult.formatResults(getServer(), output);
    }
    
    ProtectionResult getProtectionResult() { return opResult; }

}
