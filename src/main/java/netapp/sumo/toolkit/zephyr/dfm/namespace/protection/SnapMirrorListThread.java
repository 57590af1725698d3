/*
 * Requests the dataprotection-snapmirror-list API, optionally narrowed by a target path or id and
 * a SnapMirror id. It appends a SnapMirror object for every returned element to the caller's
 * vector, linking each one back to the server. The list call gets a shorter timeout than the
 * enable and failover calls.
 */
package netapp.sumo.toolkit.zephyr.dfm.namespace.protection;

import java.util.Iterator;
import java.util.Vector;

import netapp.manage.NaElement;
import netapp.manage.NaException;
import netapp.sumo.toolkit.zephyr.IterativeApi;
import netapp.sumo.toolkit.zephyr.IterativeApiThread;
import netapp.sumo.toolkit.zephyr.ZephyrServer;
import netapp.sumo.toolkit.zephyr.dfm.DFM;

public class SnapMirrorListThread extends IterativeApiThread {
    /**
     * 60 * 1000 is 60000, a fifth of the 300000 used by the enable and failover threads.
     */
    private static final long API_TIMEOUT = 60 * 1000;
    private Vector _mirrors;
    
    public SnapMirrorListThread(ZephyrServer dfm, Vector mirrors, String dfs, String id) {
    	super(dfm,new IterativeApi("dataprotection-snapmirror-list"));
        
        // Only null skips a filter here, so an empty string is still sent as a value.
        if (dfs != null) getApi().getInput().childAddString("target-path-or-id", dfs);
        if (id != null) getApi().getInput().childAddString("snapmirror-id", id);
        _mirrors = mirrors;
    }
    /**
     * @see netapp.sumo.toolkit.zephyr.ApiThread#getTimeout()
     */
    protected long getTimeout() {
        return API_TIMEOUT; 
    }
    /**
     * @see netapp.sumo.toolkit.zephyr.ApiThread#getApiName()
     */
    protected String getApiName() {
        return new StringBuffer().append("List snap mirrors from ").append(getServer().getName()).append(".").toString();
    }
    /**
     * @see netapp.sumo.toolkit.zephyr.ApiThread#handleOutput(netapp.manage.NaElement)
     */
    protected void handleOutput(NaElement output) {
        if (output != null) {
            if (!output.resultsStatus()) {
                getResult().addException(new NaException(output.resultsReason()));
                return;
            }
            
            Vector xml = output.childGet("dataprotection-snapmirror-list").childrenGet();
            for(Iterator it = xml.iterator();it.hasNext();) {
                NaElement elem = (NaElement) it.next();
                SnapMirror mirror = new SnapMirror(elem);
                // The cast needs the server to be a DFM; any other ZephyrServer makes it throw
                // ClassCastException.
                mirror.setParentServer((DFM)getServer());
                _mirrors.addElement(mirror);
            }
        }
    }

}
