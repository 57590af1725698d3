package netapp.sumo.toolkit.zephyr.dfm.namespace.protection;

import netapp.manage.NaElement;
import netapp.sumo.toolkit.zephyr.ApiThread;
import netapp.sumo.toolkit.zephyr.ZephyrServer;

public class SnapMirrorDisableThread extends ApiThread {
    private String _dfsPathOrId;
    private boolean _isDeleteSnapmirror;
    private boolean _isDeleteSecondary;
    private ProtectionResult opResult;
    
    /**
     * Creates a new thread for disabling a SnapMirror relationship.
     * 
     * @param dfm  a reference to the server
     * @param dfsPathOrId  the SnapMirror source path
     * @param isDeleteSnapmirror  a boolean flag to delete the SnapMirror
     * @param isDeleteSecondary  a boolean flag to delete the secondary
     */
    public SnapMirrorDisableThread(ZephyrServer dfm, String dfsPathOrId, boolean isDeleteSnapmirror, boolean isDeleteSecondary) {
    	super(dfm);
        _dfsPathOrId = dfsPathOrId;
        _isDeleteSnapmirror = isDeleteSnapmirror;
        _isDeleteSecondary = isDeleteSecondary;
    }
    /**
     * @see netapp.sumo.toolkit.zephyr.ApiThread#getApiName()
     */
    protected String getApiName() {
        return "Disable Snap Mirror";
    }
    
    /**
     * @see netapp.sumo.toolkit.zephyr.ApiThread#getInput()
     */
    protected NaElement getInput() {
    	NaElement input = new NaElement("dataprotection-linkpoint-disable");
        input.childAddString("dfs-path-or-id", _dfsPathOrId);
        // Both flags are always sent, as "true" or "false". The enable thread omits is-force when
        // it is false.
        input.childAddString("is-delete-snapmirror", new Boolean(_isDeleteSnapmirror).toString());
        input.childAddString("is-delete-secondary", new Boolean(_isDeleteSecondary).toString());
        return input;
    }

    /**
     * @see netapp.sumo.toolkit.zephyr.ApiThread#handleOutput(netapp.manage.NaElement)
     */
    protected void handleOutput(NaElement output) {
        // Each response replaces any earlier result rather than merging into it.
        opResult = new ProtectionResult();
        opResult.formatResults(getServer(), output);
    }
    
    /**
     * Returns null until handleOutput has run.
     */
    ProtectionResult getProtectionResult() { return opResult; }

}
