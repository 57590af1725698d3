/*
 * Holds one SnapMirror job as read from an element of a dataprotection-snapmirror-job-list reply,
 * and offers a static lookup that fetches jobs from a DFM server. The lookup runs
 * SnapMirrorJobListThread synchronously through SerialThreadRunner. That thread appends
 * SnapMirrorJob objects to a local vector, which is then attached to the returned ResultSet.
 */
package netapp.sumo.toolkit.zephyr.dfm.namespace.protection;

import java.util.Vector;

import netapp.manage.NaElement;
import netapp.sumo.toolkit.util.ResultSet;
import netapp.sumo.toolkit.util.SerialThreadRunner;
import netapp.sumo.toolkit.zephyr.ZephyrChild;
import netapp.sumo.toolkit.zephyr.ZephyrServer;
import netapp.sumo.toolkit.zephyr.dfm.DFM;

public class SnapMirrorJob implements ZephyrChild {
    private String _jobId;
    private String _jobStatus;
    private String _mirrorSrc;
    private String _mirrorDest;
    private String _description;
    private String _jobType;
    private DFM _parentDFM;
    
    public SnapMirrorJob() {}
    /**
     * Copies six child strings; the parent server is not set here, so getParentServer returns null
     * until setParentServer is called.
     */
    public SnapMirrorJob(NaElement xmlData) {
        // dataprotection-snapmirror-job-list
        _jobId = xmlData.childGetString("job-id");
        _jobStatus = xmlData.childGetString("status");
        _jobType = xmlData.childGetString("job-type");
        _mirrorSrc = xmlData.childGetString("mirror-src");
        _mirrorDest = xmlData.childGetString("mirror-dest");
        _description = xmlData.childGetString("description");
    }
    public String getId() { return _jobId; }
    void setId(String id) { _jobId = id; }
    public String getJobSource() { return _mirrorSrc; }
    void setJobSource(String src) { _mirrorSrc = src; }
    public String getJobDestination() { return _mirrorDest; }
    public void setJobDestination(String dest) { _mirrorDest = dest; }
    public String getJobType() { return _jobType; }
    void setJobType(String type) { _jobType = type; }
    public String getStatus() { return _jobStatus; }
    void setStatus(String status) { _jobStatus = status; }
    public String getDescription() { return _description; }
    public void setDescription(String desc) { _description = desc; }
    public ZephyrServer getParentServer() { return _parentDFM; }
    public void setParentServer(DFM server) { _parentDFM = server; }
    
    /**
     * Passes a null job id, which the list thread treats as no filter, so no job-id field goes
     * into the request.
     */
    public static ResultSet getSnapMirroJobs(DFM dfm) {
        return getSnapMirroJobs(dfm,null);
    }
    public static ResultSet getSnapMirroJobs(DFM dfm, String jobId) {
    	Vector<SnapMirrorJob> jobList = new Vector<SnapMirrorJob>();
        SerialThreadRunner runner = new SerialThreadRunner(new SnapMirrorJobListThread(dfm,jobList,jobId));
        // The thread fills jobList as output arrives, so it must be run before the list is read.
        runner.run();
        ResultSet rs = runner.getResults();
        // The thread adds no jobs for a failed reply, so the attached vector can be empty while
        // the error is recorded on the thread's result instead.
        rs.setData(jobList);
        return rs;
    }
}
