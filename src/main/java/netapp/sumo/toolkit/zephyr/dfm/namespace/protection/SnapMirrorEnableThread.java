/*
 * Builds a dataprotection-linkpoint-enable request from the values given to the constructor. Once
 * a reply reaches handleOutput, it turns the reply into a ProtectionResult that
 * getProtectionResult hands back. The request always names the path or id, and the other fields go
 * in only as the two flags select. opResult stays null until handleOutput has run.
 */
package netapp.sumo.toolkit.zephyr.dfm.namespace.protection;

import netapp.manage.NaElement;
import netapp.sumo.toolkit.zephyr.ApiThread;
import netapp.sumo.toolkit.zephyr.ZephyrServer;

public class SnapMirrorEnableThread extends ApiThread {
    /**
     * 600 * 500 is 300000, the value getTimeout returns for this call.
     */
    private static final long API_TIMEOUT = 600 * 500;
    private String _mirrorId;
    private String _dfsPathOrId;
    private String _secondaryShare;
    private String _policyId;
    private boolean _isForced;
    private boolean _useExistingOptions;
    private ProtectionResult opResult;
    
    /**
     * Creates a new thread.
     * @param dfm the server.
     * @param mirrorId the SnapMirror identifier.
     * @param dfsPathOrId the SnapMirror path.
     * @param secondaryShare the secondary name.
     * @param policyId the policy identifier.
     * @param isForced the force flag.
     * @param useExistingOptions the flag for the existing options.
     */
    public SnapMirrorEnableThread(ZephyrServer dfm, String mirrorId, String dfsPathOrId, String secondaryShare, String policyId, boolean isForced, boolean useExistingOptions) {
    	super(dfm);
        _mirrorId = mirrorId;
        _dfsPathOrId = dfsPathOrId;
        _secondaryShare = secondaryShare;
        _policyId = policyId;
        _isForced = isForced;
        _useExistingOptions = useExistingOptions;
    }
    /**
     * @see netapp.sumo.toolkit.zephyr.ApiThread#getApiName()
     */
    protected String getApiName() {
        return "Enable Snap Mirror";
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
    	NaElement input = new NaElement("dataprotection-linkpoint-enable");
        input.childAddString("dfs-path-or-id", _dfsPathOrId);
        // With existing options off, the share, mirror id and policy are each sent only when
        // non-null. With existing options on, all three are left out and only is-forceful-enable
        // is sent, always as "true" because this branch runs only when that flag is true.
        if (!_useExistingOptions) {
            if (_secondaryShare != null) input.childAddString("secondary-share-name", _secondaryShare);
            if (_mirrorId != null) input.childAddString("snapmirror-id", _mirrorId);
            if (_policyId != null) input.childAddString("policy-name-or-id", _policyId);
        } else {
            input.childAddString("is-forceful-enable", Boolean.toString(_useExistingOptions));
        }
        // is-force is added only when the force flag is set, so a false force flag is never sent
        // as "false".
        if (_isForced)input.childAddString("is-force", Boolean.toString(_isForced));
        
        return input;
    }
    /**
     * @see netapp.sumo.toolkit.zephyr.ApiThread#handleOutput(netapp.manage.NaElement)
     */
    protected void handleOutput(NaElement output) {
        opResult = new ProtectionResult();
        opResult.formatResults(getServer(), output);
    }
    
    ProtectionResult getProtectionResult() { return opResult; }

}
