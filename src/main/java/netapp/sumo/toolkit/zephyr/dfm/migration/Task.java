package netapp.sumo.toolkit.zephyr.dfm.migration;

import java.io.Serializable;
import java.util.Iterator;
import java.util.Vector;

import netapp.manage.NaElement;
import netapp.manage.NaException;
import netapp.sumo.toolkit.common.NameComparator;
import netapp.sumo.toolkit.validate.ValidationHandledException;
import netapp.sumo.toolkit.zephyr.IterativeApi;
import netapp.sumo.toolkit.zephyr.ZephyrServer;
import netapp.sumo.toolkit.zephyr.dfm.DFM;

/**
 * The <b>Task</b> class represents a Data Fabric Manager Task
 */

public class Task implements NameComparator, Serializable {

  // Data members
  private String _name;
  private String _policyId;
  private String _sourceShare;
  private String _destinationShare;
  private String _agent;
  private String _schedule;

  private boolean _isCreationForced;
  private boolean _isModificationForced;
  private boolean _isEnabled;
  private String _id;
  private DFM _parentDFM;

  public Task() {}

  public Task(String taskName) {
    _name = taskName;
  }

  /**
   * Copies name, schedule, source, destination, agent, id and enabled state. Policy id, parent
   * server and both forced flags are not copied, so a copy needs them set again before create().
   */
  public Task(Task t) {
    setName(t.getName());
    setSchedule(t.getSchedule());
    setSourceShare(t.getSourceShare());
    setDestinationShare(t.getDestinationShare());
    setAgent(t.getAgent());
    setId(t.getId());
    setIsEnabled(t.getIsEnabled());
  }

  public Task (NaElement policyTask) {
    createTask(policyTask);
  }

  /*
  *
  * Set the name of the Task
  *
  *@param String name of the Task
  */
  public void setName(String name) {
    _name = name;
  }

  /*
  *
  * Get the name of the Task
  *
  *@return _name the name of the Task
  */
  public String getName() {
    return _name;
  }

  public void setIsEnabled(boolean isEnabled )
  {
    _isEnabled = isEnabled;
  }

  public boolean getIsEnabled()
  {
    return _isEnabled;
  }

/**
   *
   *  Get the parent server for the task
   *
   */
  public ZephyrServer getParentServer() {
    return _parentDFM;
  }

  /**
   *
   *  Set the parent server for the task.
   *  @param  parentServer The parent DFM for the task
   */
  public void setParentServer(DFM parentServer) {
    _parentDFM = parentServer;
  }

  public void setPolicyId (String id) {
    _policyId = id;
  }

  public String getPolicyId () {
    return _policyId;
  }

  public void setSourceShare (String sourceShare) {
    _sourceShare = sourceShare;
  }

  public String getSourceShare () {
    return _sourceShare;
  }


  public void setDestinationShare (String destinationShare) {
    _destinationShare = destinationShare;
  }

  public String getDestinationShare () {
    return _destinationShare;
  }

  public void setAgent (String agent) {
    _agent = agent;
  }

  public String getAgent () {
    return _agent;
  }



  /*
  *
  * Set the schedule of the Task
  *
  *@param String schedule of the Task
  */
  public void setSchedule(String schedule) {
    _schedule = schedule;
  }

  /*
  *
  * Get the schedule of the Task
  *
  *@return _schedule the schedule of the Task
  */
  public String getSchedule() {
    return _schedule;
  }

  /*
  * Sets the "is creation forced" flag that create() sends to DFM.
  *
  * @param boolean value to set the flag to
  */
  public void setIsCreationForced(boolean isForced) {
    _isCreationForced = isForced;
  }

  /*
  * Gets the "is creation forced" flag that create() sends to DFM.
  *
  * @return boolean value the flag is set to
  */
  public boolean getIsCreationForced( ) {
    return _isCreationForced;
  }

  /*
  * Sets the "is modification forced" flag that saveSettings() sends to DFM.
  *
  * @param boolean value to set the flag to
  */
  public void setIsModificationForced(boolean isForced) {
    _isModificationForced = isForced;
  }

  /*
  * Gets the "is modification forced" flag that saveSettings() sends to DFM.
  *
  * @return boolean value the flag is set to
  */
  public boolean getIsModificationForced( ) {
    return _isModificationForced;
  }

  /*
  * Set the id of the Task
  *
  * @param String id of the Task
  */
  public void setId( String id ) {
    _id = id;
  }

  /*
  * Get the id of the task
  *
  * @return String the id of the Task
  */
  public String getId() {
    return _id;
  }


  /*
  * Get a human-readable representation of the Task object
  *
  * @return String A string representation of this object
  */
  public String toString( ) {
    return toString(false);
  }

  /*
  * Get a human-readable representation of the Task object
  *
  * @param verbose  currently ignored
  *
  * @return String A string representation of this object
  */
  public String toString( boolean verbose ) {
    StringBuffer buf = new StringBuffer();

    buf.append("[ ");
    // verbose has no effect; only the name is shown, for example "[ Task Name=nightly ]".
    buf.append("Task Name=" + _name );
    buf.append(" ]");
    return buf.toString();
  }

  /**
  *
  * Compares the name of two instances of Task
  *
  *@param Task s the first instance
  *@param Task t the second instance
  *@return int negative if s is less than t, positive if s is greater than t
  *       or 0 if they are equal
  */
  public int compareName(Task s, Task t)
  {
    // Same ordering rule as Job.compareName, but on names: "Backup" and "backup" tie
    // case-insensitively, then "Backup" sorts first.
    int ret = s.getName().compareToIgnoreCase(t.getName());
    if (ret == 0)
    {
      ret =  s.getName().compareTo(t.getName());
    }
    return(ret);
  }

  /**
  *
  * Compares the name of two instances of Task
  *
  *@param Object s the first instance
  *@param Object t the second instance
  *@return int negative if s is less than t, positive if s is greater than t
  *       or 0 if they are equal
  */
  public int compare(Object s, Object t)
  {
    // Both arguments must be Task instances or the cast throws ClassCastException.
    return compareName((Task)s, (Task)t);
  }
/**
  * Run the task
  * @param DFM parent  the parent data fabric manager
  * @exception NaException
  */
 public void runNow(DFM parent) throws NaException {
   String request = "policy-task-run";
    NaElement input = new NaElement(request);

   input.childAddString("task-id-or-name",    getId());
   NaElement result = parent.getResult(input);
   if (result.resultsStatus() == false)  {
     throw new NaException(result.resultsReason());
   }
 }

/**
  * Create the task
  *
  *@exception NaException, ValidationHandledException
  */
  public void create( ) throws NaException, ValidationHandledException  {
    // Uses the flag set through setIsCreationForced, which defaults to false.
    create(getIsCreationForced());
  }

/**
   * Create the task
   *@param boolean isCreationForced Is this call to create() forced?
   *@exception NaException, ValidationHandledException
   */
   public void create( boolean isCreationForced ) throws NaException, ValidationHandledException  {
     // Uses the stored parent server rather than an argument, so setParentServer must have been
     // called first.
     DFM parent = (DFM) getParentServer();

     String request = "policy-migration-task-create";
     NaElement result;
     NaElement requestElement = new NaElement(request);
     requestElement.childAddString("task-name", getName());
     requestElement.childAddString("task-policy-id-or-name", getPolicyId());
     // The schedule is optional and left out of the request when null.
     if (getSchedule() != null) {
       requestElement.childAddString("task-schedule", getSchedule());
     }
     requestElement.childAddString("is-creation-forced", Boolean.toString(isCreationForced));
     requestElement.childAdd(this.createTaskParameters());

     result = parent.getResult(requestElement);
     if (result.resultsStatus() == false)  {
       throw new NaException(result.resultsReason());
     }
     // Check for a warning
     String warningFlag = result.childGetString("warning-flag");
     // Only "true" in any case counts as a warning; a missing or other value reads as false. The
     // exception is thrown before the id is stored, so the object keeps its previous id.
     if (new Boolean(warningFlag)) {
       String warningReason = result.childGetString("warning-reason");
       throw new ValidationHandledException( warningReason );
     }
     // With a schedule the new task-id is stored. Without one, the job-id of the immediate run
     // becomes this task's id.
     if (getSchedule() != null) {
       setId( result.childGetString("task-id") );
     } else {
       setId( result.childGetString("job-id") );
     }
   }

   /**
    * Builds the same nested task-parameters / policy-migration-task-parameters shape that
    * createTask reads back.
    */
   private NaElement createTaskParameters() {
     NaElement taskParameters = new NaElement("task-parameters");

     NaElement migrationTaskParameters = new NaElement("policy-migration-task-parameters");
     migrationTaskParameters.childAddString("agent-name-or-id", getAgent());
     migrationTaskParameters.childAddString("source-path", getSourceShare());
     migrationTaskParameters.childAddString("destination-path", getDestinationShare());

     taskParameters.childAdd(migrationTaskParameters);
     return taskParameters;
   }


  /**
   * Reloads from the first matching task and leaves the object unchanged if none matches. The
   * policy id is never touched.
   */
  public void refresh(DFM parent) throws NaException {
    IterativeApi iterApi = new IterativeApi("policy-migration-task-list");
    NaElement    input   = iterApi.getInput();
    input.childAddString("task-id-or-name", getId());
    Iterator i = (iterApi.getResult(parent)).childGet("task-details").childrenGet().iterator();
    if (i.hasNext()) {
      NaElement result =  (NaElement) i.next();
      createTask(result);
    }
  }

  /**
   * Enable the task
   * @param DFM parent  the parent data fabric manager
   * @exception NaException
   */
  public void enable(DFM parent) throws NaException {
    // Sends only the id and the new state; no other settings change.
    String request = "policy-migration-task-modify";
    NaElement requestElement = new NaElement(request);

    requestElement.childAddString("task-id-or-name", this.getId());
    requestElement.childAddString("is-state-enabled", "true");

    parent.invoke(requestElement);

  }


/**
   * Disable the task
   *
   * @param DFM parent  the parent data fabric manager
   * @exception NaException
   */
  public void disable(DFM parent) throws NaException {
    String request = "policy-migration-task-modify";
    NaElement requestElement = new NaElement(request);

    requestElement.childAddString("task-id-or-name", this.getId());
    requestElement.childAddString("is-state-enabled", "false");

    parent.invoke(requestElement);

  }

/*
  * Modify and save the settings of this Task
  *
  * @param DFM parent  the parent data fabric manager
  * @exception NaException, ValidationHandledException
  */
  public void saveSettings(DFM parent) throws NaException, ValidationHandledException  {
    saveSettings(parent, getIsModificationForced());
  }


/*
  * Modify and save the settings of this Task
  *
  * @param DFM parent  the parent data fabric manager
  * @param boolean isModificationForced
  * @exception NaException, ValidationHandledException
  */
  public void saveSettings(DFM parent, boolean isModificationForced) throws NaException, ValidationHandledException  {
    // Sends only the agent, name, schedule and force flag; source and destination are not part of
    // the modify request.
    String request = "policy-migration-task-modify";
    NaElement result;
    NaElement requestElement = new NaElement(request);

    requestElement.childAddString("task-id-or-name",    getId());
    requestElement.childAddString("agent-name-or-id",    getAgent());
    requestElement.childAddString("new-task-name", getName());
    requestElement.childAddString("is-modification-forced",    Boolean.toString(isModificationForced));
    // A null schedule is sent as an empty string, whereas create() leaves the element out.
    if ( getSchedule() != null) {
      requestElement.childAddString("task-schedule", getSchedule());
    } else {
      requestElement.childAddString("task-schedule", "");
    }

    result = parent.getResult(requestElement);
    if (result.resultsStatus() == false)  {
      throw new NaException(result.resultsReason());
    }
    // Check for a warning
    String warningFlag = result.childGetString("warning-flag");
    // Same warning rule as create(): only "true" in any case raises ValidationHandledException.
    if (new Boolean(warningFlag)) {
      String warningReason = result.childGetString("warning-reason");
      throw new ValidationHandledException( warningReason );
    }
  }


/*
  * Destroy the task
  *
  * @param DFM parent  the parent data fabric manager
  * @param boolean isForceDelete Whether we want to forcibly delete the task
  * @exception NaException
  */
  public void destroy(DFM parent, boolean isForceDelete) throws NaException {
    String request = "policy-task-destroy";
    NaElement result;
    NaElement requestElement = new NaElement(request);

    requestElement.childAddString("task-id-or-name",    getId());
    // Unlike Job.destroy, the force flag is always sent, as either "true" or "false".
    if ( isForceDelete == true ) {
      requestElement.childAddString("is-force-delete", "true");
    } else {
      requestElement.childAddString("is-force-delete", "false");
    }
    result = parent.getResult(requestElement);
    if (result.resultsStatus() == false)  {
      throw new NaException(result.resultsReason());
    }
  }


  /**
  *
  *@param DFM parent the parent DataFabricManager for the requested Tasks
  *@return Vector - the vector of Task objects
  *@exception NaException
  */
  public static Vector getTasks(DFM parent ) throws NaException{
    // A null filter lists tasks of every policy.
    return getTasks(parent, null);
  }

  /**
  *
  *@param DFM parent the parent DataFabricManager for the requested Tasks
  *@param String restrictTo limit listing to Tasks of this policy
  *@return Vector - the vector of Task objects
  *@exception NaException
  */
  public static Vector getTasks(DFM parent, String restrictTo)
            throws NaException {
    String request = "policy-migration-task-list";
    Vector tasks   = new Vector( );

    IterativeApi iterApi = new IterativeApi( request );

    NaElement        result;

    NaElement            input = iterApi.getInput();

    // If we're restricting to a particular policy
    if (restrictTo != null) {
      input.childAddString( "policy-id-or-name", restrictTo );
    }

    result = iterApi.getResult(parent);
    // A null result yields an empty vector, and a failed status raises NaException with the
    // server's reason.
    if (result == null) {
      return tasks;
    } else  if (result.resultsStatus() == false)  {
      throw new NaException(result.resultsReason());
    }
    if (result != null) {
      Iterator i = (result.childGet("task-details")).childrenGet().iterator();
      while (i.hasNext()) {
        NaElement migrationTaskDetails =  (NaElement) i.next();
        Task t = new Task(migrationTaskDetails);
        t.setParentServer(parent);
        // Every listed task gets restrictTo as its policy id, or null when unfiltered; the policy
        // id is not read from the response.
        t.setPolicyId(restrictTo);
        tasks.addElement(t);
      }
    }
    return tasks;
  }


   private void createTask (NaElement policyTask) {
     NaElement  migrationTaskInfo = policyTask.childGet("task-info").childGet("policy-migration-task-info");
     NaElement genericTaskInfo = migrationTaskInfo.childGet("generic-task").childGet("policy-task-generic-info");
     NaElement taskParameters = migrationTaskInfo.childGet("task-parameters").childGet("policy-migration-task-parameters");

     this.setId(genericTaskInfo.childGetString("task-id"));
     this.setName(genericTaskInfo.childGetString("task-name"));
     // Enabled only when task-type equals "enabled" exactly, case-sensitive. equals is called on
     // the value, so task-type must be present.
     if (genericTaskInfo.childGetString("task-type").equals("enabled")) {
       this.setIsEnabled(true);
     } else {
       this.setIsEnabled(false);
     }
     // The schedule is stored as returned and may be null.
     this.setSchedule(genericTaskInfo.childGetString("task-schedule"));

     this.setAgent(taskParameters.childGetString("agent-name-or-id"));
     this.setSourceShare(taskParameters.childGetString("source-path"));
     this.setDestinationShare(taskParameters.childGetString("destination-path"));
   }
}
