/*
 * Requests the dataprotection-snapmirror-job-list API, optionally filtered by one job id, and
 * appends a SnapMirrorJob for each returned element to a vector owned by the caller. The vector is
 * never cleared here, so jobs from every handled reply accumulate in it.
 */
package netapp.sumo.toolkit.zephyr.dfm.namespace.protection;

import java.util.Iterator;
import java.util.Vector;

import netapp.manage.NaElement;
import netapp.manage.NaException;
import netapp.sumo.toolkit.util.Validate;
import netapp.sumo.toolkit.zephyr.IterativeApi;
import netapp.sumo.toolkit.zephyr.IterativeApiThread;
import netapp.sumo.toolkit.zephyr.ZephyrServer;

public class SnapMirrorJobListThread extends IterativeApiThread {
    private Vector _jobs;
    
    public SnapMirrorJobListThread(ZephyrServer dfm, Vector jobs, String jobId) {
    	super(dfm,new IterativeApi("dataprotection-snapmirror-job-list"));
   
        // Ids that Validate.isNullOrBlank rejects are skipped, leaving the request without a
        // job-id filter.
        if (!Validate.isNullOrBlank(jobId))
            getApi().getInput().childAddString("job-id", jobId);
        _jobs = jobs;
    }
    /**
     * @see netapp.sumo.toolkit.zephyr.ApiThread#getApiName()
     */
    protected String getApiName() {
        return new StringBuffer().append("Get snap mirror jobs from ").append(getServer().getName()).append(".").toString();
    }
    /**
     * @see netapp.sumo.toolkit.zephyr.ApiThread#handleOutput(netapp.manage.NaElement)
     */
    protected void handleOutput(NaElement output) {
        // A null reply is ignored; a failed one becomes an NaException on the thread's result and
        // adds no jobs.
        if (output != null) {
            if (!output.resultsStatus()) {
                getResult().addException(new NaException(output.resultsReason()));
                return;
            }
            
            Vector jobs = output.childGet("dataprotection-snapmirror-job-list").childrenGet();
            for(Iterator it = jobs.iterator();it.hasNext();) {
                NaElement elem = (NaElement) it.next();
                SnapMirrorJob job = new SnapMirrorJob(elem);
                _jobs.addElement(job);
            }
        }
    }
}
