/*
 * Represents one Data Fabric Manager migration job and the server calls made on its behalf.
 * createJob fills the id, status and start and finish times from a job element returned by the
 * policy-migration-job-list call; getJobs and refresh both go through it. getJobStatistics repeats
 * that list call with job output turned on, stores the task's source, destination and agent on
 * this object, and returns progress or history counters chosen by the caller's status text. cancel
 * and destroy send single requests and turn a failed result into NaException. Jobs are ordered by
 * id, not by name.
 */
package netapp.sumo.toolkit.zephyr.dfm.migration;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Vector;

import netapp.manage.NaElement;
import netapp.manage.NaException;
import netapp.sumo.toolkit.common.NameComparator;
import netapp.sumo.toolkit.zephyr.IterativeApi;
import netapp.sumo.toolkit.zephyr.ZephyrServer;
import netapp.sumo.toolkit.zephyr.dfm.DFM;

/**
 * The <b>Job</b> class represents a Data Fabric Manager job
 */

public class Job implements NameComparator, Serializable {

  /**
   * Name and error reason are filled only through their setters; createJob never reads them from
   * the job element.
   */
  private String      _name;
  private String      _status;
  private String      _errorReason;
  private long        _startTime;
  private long        _finishTime;
  private String      _id;
  private DFM         _parentDFM;

  /**
   * These three stay null until getJobStatistics runs, because it is the only caller of their
   * private setters.
   */
  private String _sourceShare;
  private String _destinationShare;
  private String _migrationAgent;

  // Default constructor
  public Job() {}
  /**
   * Fills only the fields createJob parses; the parent server stays null until setParentServer is
   * called, as getJobs does right after.
   */
  public Job(NaElement policyJobElement) {
    createJob(policyJobElement);
  }

  // Methods

  /**
   *
   *  Get the parent server for the job
   *
   */
  public ZephyrServer getParentServer() {
    // Returns the DFM typed as the wider ZephyrServer; null if setParentServer was never called.
    return _parentDFM;
  }

  /**
   *
   *  Set the parent server for the job.
   *  @param  parentServer The parent DFM for the job
   */
  public void setParentServer(DFM parentServer) {
    _parentDFM = parentServer;
  }

  public void setStatus (String status) {
    _status = status;
  }

  public long getStartTime () {
    return _startTime;
  }

  public void setStartTime (long startTime) {
    _startTime = startTime;
  }

  public long getFinishTime () {
    return _finishTime;
  }

  public void setFinishTime (long finishTime) {
    _finishTime = finishTime;
  }

  public String getStatus () {
    return _status;
  }

  public void setId (String id) {
    _id = id;
  }

  public String getId () {
    return _id;
  }

  public String getName () {
    return _name;
  }

  public void setName (String name) {
    _name = name;
  }

  public void setErrorReason (String errorReason)  {
    _errorReason = errorReason;
  }

  public String getErrorReason () {
    return _errorReason;
  }

  public String getSource () {
    return _sourceShare;
  }

  private void setSource (String sourceShare) {
    _sourceShare = sourceShare;
  }


  public String getDestination () {
    return _destinationShare;
  }

  private void setDestination (String destinationShare) {
    _destinationShare = destinationShare;
  }

  public String getMigrationAgent () {
    return _migrationAgent;
  }

  private void setMigrationAgent (String migrationAgent) {
    _migrationAgent = migrationAgent;
  }

  /**
   *
   *  Get a human-readable representation of the Job object
   */
  public String toString() {
    return toString(false);
  }

  /**
   *
   *  Get a human-readable representation of the Job object
   *
   *  @param  verbose currently ignored
   */
  public String toString(boolean verbose) {
     // verbose has no effect; the output holds only the id, so a job with id 42 prints "[ Task
     // ID=42 ]".
     StringBuffer buf = new StringBuffer();

    buf.append("[ ");
    buf.append("Task ID=" + _id
                );

    buf.append(" ]");
    return buf.toString();
  }

  /**
  *
  * Compares the ids of two instances of Job
  *
  *@param Job s the first instance
  *@param Job t the second instance
  *@return int negative if s is less than t, positive if s is greater than t
  *       or 0 if they are equal
  */
  public int compareName(Job s, Job t)
  {
    // Ids are first compared ignoring case, and only a tie falls back to a case-sensitive compare,
    // so "job1" and "JOB1" are not equal: 'j' (106) minus 'J' (74) gives a positive result. A null
    // id throws NullPointerException.
    int ret = s.getId().compareToIgnoreCase(t.getId());
    if (ret == 0)
    {
      ret =  s.getId().compareTo(t.getId());
    }
    return(ret);
  }

  /**
  *
  * Compares the ids of two instances of Job
  *
  *@param Object s the first instance
  *@param Object t the second instance
  *@return int negative if s is less than t, positive if s is greater than t
  *       or 0 if they are equal
  */
  public int compare(Object s, Object t)
  {
    // Both arguments must be Job instances; anything else fails the cast with ClassCastException.
    return compareName((Job)s, (Job)t);
  }

  /**
  * Cancel the running job
  *
  *@param DFM parent  the parent data fabric manager
  *@exception NaException
  */
  public void cancel(DFM parent) throws NaException {
    String request = "policy-job-cancel";

    NaElement input = new NaElement(request);

    // Requires the id to be set, as createJob or setId does; the request carries nothing else.
    input.childAddString("job-id",    getId());

    NaElement result = parent.getResult(input);
    // The server reports failure in the result rather than by throwing, so its reason text is
    // rethrown as NaException.
    if (result.resultsStatus() == false)  {
      throw new NaException(result.resultsReason());
    }
  }

  /**
  * Destroy the job
  *
  *@param DFM parent  the parent data fabric manager
  *@param boolean is_force_delete Is the deletion forced
  *@exception NaException
  */
  public void destroy(DFM parent, boolean is_force_delete) throws NaException {
    String request = "policy-job-destroy";

    NaElement input = new NaElement(request);

    input.childAddString("job-id",    getId());
    // When the flag is false the element is left out of the request entirely, rather than sent as
    // "false".
    if (is_force_delete == true) {
      input.childAddString("is-force-delete", "true");
    }
    NaElement result = parent.getResult(input);
    if (result.resultsStatus() == false)  {
      throw new NaException(result.resultsReason());
    }
  }

  public void refresh(DFM parent) throws NaException {
    IterativeApi iterApi = new IterativeApi("policy-migration-job-list");
    NaElement    input   = iterApi.getInput();
    input.childAddString("job-id", getId());
    // Only the first job-details entry is used; if the list is empty, every field keeps its old
    // value. The parent server is not stored here.
    Iterator i = (iterApi.getResult(parent)).childGet("job-details").childrenGet().iterator();
    if (i.hasNext()) {
      NaElement result =  (NaElement) i.next();
      createJob(result);
    }
  }
  /**
  * Get the jobs for the parent DFM
  *
  *@param DFM parent  the parent data fabric manager
  *@param String - task id or name
  *@return Vector - the vector of Job objects
  *@exception NaException
  */
  public static Vector getJobs(DFM parent, String taskIdName) throws NaException {
    String request       = "policy-migration-job-list";

    Vector         jobs  = new Vector();

    IterativeApi iterApi = new IterativeApi(request);
    NaElement    input   = iterApi.getInput();
    NaElement result;

    // A task id or name narrows the list to that task's jobs; with null the query asks for
    // run-once jobs instead.
    if (taskIdName != null) {
      input.childAddString("task-id-or-name", taskIdName);
    } else {
      input.childAddString("is-run-once", "true");
    }

    result = iterApi.getResult(parent);

    // A null result gives back an empty vector rather than throwing.
    if (result != null) {
      Iterator i = (result.childGet("job-details")).childrenGet().iterator();
      while (i.hasNext()) {
        NaElement migrationJobDetails =  (NaElement) i.next();
        Job job = new Job(migrationJobDetails);
        job.setParentServer(parent);

        jobs.addElement(job);
      }
    }

    return jobs;
  }


  public HashMap getJobStatistics(DFM parent, String jobId, String status) throws NaException {

    HashMap jobSubStats = new HashMap();
    IterativeApi iterApi = new IterativeApi("policy-migration-job-list");
    NaElement    input   = iterApi.getInput();
    NaElement result;

    // The id is trimmed before sending, and status is trimmed further down, so both must be
    // non-null.
    input.childAddString("job-id", jobId.trim());
    input.childAddString("is-get-job-output", "true");

    result = iterApi.getResult(parent);

    if (result != null) {
      // Only the first policy-migration-job-details child is read, since the query names a single
      // job.
      NaElement  migrationJobDetails = result.childGet("job-details").childGet("policy-migration-job-details");

      //Get task details
      NaElement taskParameters = (migrationJobDetails.childGet("job-info").childGet("policy-migration-job-info").childGet("job-task").childGet("policy-migration-task-info").childGet("task-parameters")).childGet("policy-migration-task-parameters");

      String sourceShare = taskParameters.childGetString("source-path");
      String destinationShare = taskParameters.childGetString("destination-path");
      String migrationAgent = taskParameters.childGetString("agent-name-or-id");
      // Side effect: the task's paths and agent are stored on this Job, whatever the status turns
      // out to be.
      this.setSource(sourceShare);
      this.setDestination(destinationShare);
      this.setMigrationAgent(migrationAgent);

      //Get job-output
      NaElement jobOutput = migrationJobDetails.childGet("job-output").childGet("policy-migration-job-output");
      // The status is matched by substring, and "running" is tested first. A status containing
      // none of the four words falls through and returns the empty jobSubStats map.
      if (status.trim().indexOf("running") >= 0) {
        NaElement jobProgress = jobOutput.childGet("job-progress");
        if (jobProgress != null) {
          NaElement migrationJobProgress = jobProgress.childGet("policy-migration-job-progress");
          // A progress element with no children yields an empty map rather than a map full of
          // nulls.
          if (migrationJobProgress.childrenGet() != null) {
            return getStatistics(migrationJobProgress);
          } else {
            return new HashMap();
          }
        } else {
          return new HashMap();
        }
      } else if (status.trim().indexOf("success") >= 0 ||
                 status.trim().indexOf("errors") >= 0 ||
                 status.trim().indexOf("cancelled") >= 0) {
        NaElement jobHistory = jobOutput.childGet("job-history");
        if (jobHistory != null) {
          NaElement migrationJobHistory = jobHistory.childGet("policy-migration-job-history");
          if (migrationJobHistory.childrenGet() != null) {
            // Finished jobs get the history counters plus a "reason" entry when the history
            // carries one.
            return getReason(getStatistics(migrationJobHistory), migrationJobHistory);
          }else {
            return new HashMap();
          }
        } else {
          return new HashMap();
        }
      }
    }
    // Reached when the result is null or the status matched no branch; the map is always empty
    // here.
    return jobSubStats;
  }

  private HashMap getReason (HashMap jobStats, NaElement migrationStats)
  {
    String reason = null;

    // The key is added only when the element exists, so callers must expect "reason" to be absent.
    if (migrationStats.childGetString("reason") != null) {
        reason = migrationStats.childGetString("reason");
        jobStats.put("reason", reason);
    }
    return jobStats;
  }

  private HashMap getStatistics (NaElement migrationStats)
  {
    HashMap jobStats = new HashMap();

    // Without a job-statistics child the map comes back empty; otherwise all fifteen keys below
    // are present.
    if (migrationStats.childGet("job-statistics") == null) {
      return jobStats;
    }
    migrationStats = (migrationStats.childGet("job-statistics")).childGet("policy-migration-job-statistics");

    // Values are stored as the raw strings from the response, not parsed to numbers, and are null
    // where a child is missing.
    jobStats.put("migrated-bytes", migrationStats.childGetString("migrated-bytes"));
    jobStats.put("num-deleted-dirs", migrationStats.childGetString("num-deleted-dirs"));
    jobStats.put("num-deleted-files", migrationStats.childGetString("num-deleted-files"));
    jobStats.put("num-excluded-dirs", migrationStats.childGetString("num-excluded-dirs"));
    jobStats.put("num-excluded-files", migrationStats.childGetString("num-excluded-files"));
    jobStats.put("num-failed-dirs", migrationStats.childGetString("num-failed-dirs"));
    jobStats.put("num-failed-files", migrationStats.childGetString("num-failed-files"));
    jobStats.put("num-links-failed", migrationStats.childGetString("num-links-failed"));
    jobStats.put("num-links-processed", migrationStats.childGetString("num-links-processed"));
    jobStats.put("num-migrated-dirs", migrationStats.childGetString("num-migrated-dirs"));
    jobStats.put("num-migrated-files", migrationStats.childGetString("num-migrated-files"));
    jobStats.put("num-migrated-with-errors-dirs", migrationStats.childGetString("num-migrated-with-errors-dirs"));
    jobStats.put("num-migrated-with-errors-files", migrationStats.childGetString("num-migrated-with-errors-files"));
    jobStats.put("num-skipped-dirs", migrationStats.childGetString("num-skipped-dirs"));
    jobStats.put("num-skipped-files", migrationStats.childGetString("num-skipped-files"));


    return jobStats;
  }

  private void createJob(NaElement job) {

    // Walks the nested wrappers job-info, policy-migration-job-info, job-info and
    // policy-job-generic-info; a missing level throws NullPointerException.
    NaElement  migrationJobElement = job.childGet("job-info").childGet("policy-migration-job-info").childGet("job-info").childGet("policy-job-generic-info");
    this.setId(migrationJobElement.childGetString("job-id"));
    this.setStatus(migrationJobElement.childGetString("job-status"));
    try {
      String startTime =  migrationJobElement.childGetString("start-time");
      // A missing start-time also lands in the catch, because the Long constructor throws
      // NumberFormatException on null, so the time becomes 0.
      this.setStartTime(new Long(startTime).longValue());
    } catch (NumberFormatException e) {
      this.setStartTime(0);
    }
    try {
      String finishTime =  migrationJobElement.childGetString("end-time");
      // A missing end-time, for example on a job still running, is checked explicitly and stored
      // as 0.
      if (finishTime !=null) {
        this.setFinishTime(new Long(finishTime).longValue());
      } else {
        this.setFinishTime(0);
      }
    } catch (NumberFormatException e) {
      this.setFinishTime(0);
    }
  }

  public HashMap getTaskDetails(DFM parent, String jobIdName) throws NaException {

    HashMap taskDetails = new HashMap();
    IterativeApi iterApi = new IterativeApi("policy-migration-job-list");
    NaElement    input   = iterApi.getInput();
    NaElement result;

    // Unlike getJobStatistics the id is sent untrimmed, and the fields of this Job are left
    // unchanged.
    input.childAddString("job-id", jobIdName);

    result = iterApi.getResult(parent);

    if (result != null) {
      NaElement  migrationJobDetails = result.childGet("job-details").childGet("policy-migration-job-details");

      //Get task details
      NaElement taskParameters = (migrationJobDetails.childGet("job-info").childGet("policy-migration-job-info").childGet("job-task").childGet("policy-migration-task-info").childGet("task-parameters")).childGet("policy-migration-task-parameters");

      String sourceShare = taskParameters.childGetString("source-path");
      String destinationShare = taskParameters.childGetString("destination-path");
      String migrationAgent = taskParameters.childGetString("agent-name-or-id");
      taskDetails.put("source-path", sourceShare);
      taskDetails.put("destination-path", destinationShare);
      taskDetails.put("agent-name-or-id", migrationAgent);

    }
    // Holds source-path, destination-path and agent-name-or-id, or nothing at all when the result
    // was null.
    return taskDetails;
  }

}
