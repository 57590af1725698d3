package netapp.sumo.toolkit.zephyr.dfm.namespace;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import netapp.manage.NaElement;
import netapp.manage.NaException;
import netapp.sumo.toolkit.common.NameComparator;
import netapp.sumo.toolkit.event.SumoLog;
import netapp.sumo.toolkit.zephyr.IterativeApi;
import netapp.sumo.toolkit.zephyr.ZephyrServer;
import netapp.sumo.toolkit.zephyr.dfm.DFM;

/**
 * This class holds the API for managing policy tasks that populate targets
 * in the namespace. This class represents a namespace task. Zephyr supports
 * APIs to manage namespace tasks.  Tasks are scheduled operations done to
 * ensure that the namespace matches the policy.
 *
 * <p>
 * This class contains the following fields:
 * <table>
 * <tr><td align="center">Name</td><td>The name of the task.</td></tr>
 * <tr><td align="center">DestinationRoot</td><td>The name (path) of the task.</td></tr>
 * <tr><td align="center">Schedule</td><td>The name of the schedule of the task.</td></tr>
 * </table>
 */
public class Task implements NameComparator, Serializable
{
	/** The parent DFM. */
	private DFM      _parentDFM;
	
	/** The task name. */
	private String   _name;
	
	/** The task id. */
	private String   _id;
	
	/** The policy id. */
	private String   _policyId;
	
	/** The schedule of the task. */
	private String   _schedule;
	
	/** This field contains the namespace path or id of the destination root. */
	private String   _destinationRoot;

	/** Is this task enabled? */
	private boolean _isEnabled;
	
	/** Create a Task. */
	public Task()
	{
	}
	
	
    /**
     * Create a Task. 
     * @param name String name for this Task.
     */
    public Task(String name)
    {
        _name = name;
    }

    /**
     * Create a Task. 
     * Inits all values from "source"
     * @param source A Task used to initialize this Task's values.
     */
    public Task(Task source)
    {
        _parentDFM      = (DFM)source.getParentServer();
        _name           = source.getName();
        _destinationRoot= source.getDestinationRoot();
        _schedule       = source.getSchedule();
        _id             = source.getId();
        _policyId       = source.getPolicyId();
        _isEnabled      = source.getIsEnabled();
    }

	/**
	 * Create a Task from a NaElement. 
	 * @param element A NaElement containing an XML snippet for a task.
	 */
	public Task(NaElement element)
	{
		createTask(element);
	}
	
    /**
     * Set the Task name.
     * @param name String specifying the Task name.
     */
    public void setName(String name)
    {
    	_name = name;
    }
    
    /**
     * Get the Task name.
     * @return String specifying the name of the Task.
     */
    public String getName()
    {
    	return _name;
    }
    
    /**
     * Get the parent server.
     * @return The parent DFM managing this Task.
     */
    public ZephyrServer getParentServer()
    {
    	return _parentDFM;
    }
    
    /**
     * Set the parent server.
     * @param server The parent DFM managing this Task.
     */
    public void setParentServer(DFM server)
    {
    	_parentDFM = server;
    }
    
	/**
	 * Set the id of the policy that this task belongs to.
	 * @param id The id of the Policy.
	 */
	public void setPolicyId(String id)
	{
		_policyId = id;
	}
	
	/**
	 * Get the String of the policy Id.
	 * @return The String of the policy Id.
	 */
	public String getPolicyId()
	{
		return _policyId;
	}

	/**
	 * Set is enabled status of task.
	 * @param isEnabled true if enabled, else false
	 */
	public void setIsEnabled(boolean isEnabled)
	{
		_isEnabled = isEnabled;
	}
	
	/**
	 * Get is enabled status of task.
	 * @return true if enabled, else false
	 */
	public boolean getIsEnabled()
	{
		return _isEnabled;
	}

	/**
	 * Set the DestinationRoot (path) of the task.  This string can be of a share or volume name.
	 * @param DestinationRoot The name of the Destination Root of the Task.
	 */
	public void setDestinationRoot(String DestinationRoot)
	{
        _destinationRoot = DestinationRoot;
	}
	
	/**
	 * Get the DestinationRoot of the Task. This string can be of a share or volume name.
	 * @return The DestinationRoot of the Task.
	 */
	public String getDestinationRoot()
	{
		return _destinationRoot;
	}

    /**
     * Set the schedule name.
     * @param schedule The schedule.
     */
    public void setSchedule(String schedule)
    {
        _schedule = schedule;
    }
    
    /**
     * Get the schedule of this Task.
     * @return The schedule.
     */
    public String getSchedule()
    {
        return _schedule;
    }

	/**
	 * Set the id of this Task.
	 * @param id String specifying the Task's id.
	 */
	public void setId(String id)
	{
		_id = id;
	}
	
	/**
	 * Get the id of this Task.
	 * @return String specifying the Task's id.
	 */
	public String getId()
	{
		return _id;
	}

    /**
     * Return a string for this Task.
     * @return String representing the Task.
     */
    public String toString()
    {
    	return toString(false);
    }
    
    /**
     * Return a string representation of the object.
     * @param verbose The level of detail for the string.
     * @return String representing the Task.
     */
    public String toString(boolean verbose)
    {
    	StringBuffer buf = new StringBuffer();
    	buf.append("[ ");
    	buf.append(new StringBuffer().append("Task=").append(_name).toString());
    	buf.append(" ]");
        return buf.toString();
    }
    
    /**
     * Allows the Task name to be compared with other Tasks.  This
     * method is required for sorting lists using Collections.sort(..., new Task()).
     * @param item1 A Task from the Collection.
     * @param item2 A different Task from the Collection.
     * @return An Integer <0 for item1 < item2, 0 for item1 = item2, 
     * and Integer >0 for item1 > item2.
     */
    public int compareName(Task item1, Task item2)
    {
        // This orders the same way as Target.compareName: case-insensitive first, then
        // case-sensitive, so names differing only in case stay distinct. Both names must be
        // non-null.
        int result = item1.getName().compareToIgnoreCase(item2.getName());
        if (result != 0)
        {
            return result;
        }
        result = item1.getName().compareTo(item2.getName());
        return result;
    }
    
    //************************************************************************
    // Methods required for comparing objects. 
    //************************************************************************
    
    /**
     * Compares two Tasks by their names.
     * @param obj1 The first object to compare.
     * @param obj2 The second object to compare.
     * @return An Integer <0, 0 or >0 as the first argument is less 
     * than, equal to, or greater than the second.
     */
    public int compare(Object obj1,Object obj2)
    {
        // Both arguments must be Tasks, or the cast throws ClassCastException.
        return compareName((Task)obj1, (Task)obj2);
    }

	/**
	 * Deletes an existing task.
	 * @param dfmServer The reference to the DFM server that will be used to process the request.
	 * @throws NaException If errors occur during communication or API processing.
	 */
	public void delete(DFM dfmServer) throws NaException
	{
		NaElement input = new NaElement("policy-task-destroy");
		// The id must be set, for example by create, refresh or getTasks.
		input.childAddString("task-id-or-name", this.getId());

		// Invoke the API on the remote server.
		NaElement outputNode = dfmServer.getResult(input);
			
		// Validate the request.
		if (!outputNode.resultsStatus())
		{
            throw new NaException(outputNode.resultsReason());
		}
	}
  
	/**
	 * Refresh the current values of this Task.
	 * @param dfmServer The reference to the DFM server that will be used to process the request.
	 * @throws NaException If errors occur during communication or API processing.
	 */
	public void refresh(DFM dfmServer)
	throws NaException
	{
	    IterativeApi iterReq = new IterativeApi("policy-namespace-population-task-list");

       	NaElement input = iterReq.getInput();
		// The lookup is by this task's id; when nothing is returned, every field keeps its current
		// value.
		input.childAddString("task-id-or-name", this.getId());

		// Invoke the API on the remote server.
		NaElement results = iterReq.getResult(dfmServer);

		if (results != null)
        {
            NaElement taskDetails = results.childGet("task-details");

			List taskList = taskDetails.childrenGet();

			Iterator i = taskList.iterator();
			// Only the first matching record is used.
			if (i.hasNext())
			{
				// Update this Task from the first record found on DFM.
				NaElement element = (NaElement)i.next();
				createTask(element);
			}
        }
	}

	/**
	 * Run or start the task.
     * @param dfmServer The reference to the DFM server that will be used to process the request.
	 * @throws NaException If errors occur during communication or API processing.
	 */
	public void run(DFM dfmServer)
	throws NaException
	{
	    NaElement input = new NaElement("policy-task-run");
		input.childAddString("task-id-or-name", this.getId());

		// Invoke the API on the remote server.
		NaElement outputNode = dfmServer.getResult(input);
			
		// Validate the request.
		if (!outputNode.resultsStatus())
		{
			throw new NaException(outputNode.resultsReason());
		}
	}

	/**
	 * Stop or cancel the task.
     * @param dfmServer The reference to the DFM server that will be used to process the request.
	 * @throws NaException If errors occur during communication or API processing.
	 */
	public void cancel(DFM dfmServer)
	throws NaException
	{
	    IterativeApi iterReq = new IterativeApi("policy-namespace-population-job-list");

       	NaElement input = iterReq.getInput();
		input.childAddString("task-id-or-name", this.getId());
		// Only running jobs of this task are listed.
		input.childAddString("job-type", "running");

		// Invoke the API on the remote server.
		NaElement results = iterReq.getResult(dfmServer);

		if (results != null)
        {
            NaElement jobDetails = results.childGet("job-details");

			List jobList = jobDetails.childrenGet();

			String jobId = null;
			// The loop exits after the first record, so at most one running job is cancelled.
			for (Iterator i = jobList.iterator(); i.hasNext();)
			{
				// Take the job id of the first running job.
				NaElement element = (NaElement)i.next();
				// The job id sits four levels deep: job-info, policy-namespace-job-info, job-info,
				// policy-job-generic-info.
				NaElement childElement = element.childGet("job-info");

				childElement = childElement.childGet("policy-namespace-job-info");

				childElement = childElement.childGet("job-info");

				childElement = childElement.childGet("policy-job-generic-info");

				jobId = childElement.childGetString("job-id");
				break;
			}

			// With results present but no running job, the method returns without error; only a
			// null result throws.
			if (jobId != null)
			{
			    input = new NaElement("policy-job-cancel");
				input.childAddString("job-id", jobId);

				// Invoke the API on the remote server.
				NaElement outputNode = dfmServer.getResult(input);
					
				// Validate the request.
				if (!outputNode.resultsStatus())
				{
					throw new NaException(outputNode.resultsReason());
				}
			}
        } else {
        	throw new NaException("The task is not currently running.");
        }
	}

	/**
	 * Returns a list of tasks that match the policy from the specified server. 
	 * @param dfmServer Reference to the DFM server to communicate to.
	 * @param policyIdOrName The id or the name of the policy to which the task belongs.
	 * @return A list of tasks for the policy specified as input parameter.
	 * @throws NaException If there is a problem communicating or processing the API call to Data Fabric Manager.
	 */
	public static List getTasks(DFM dfmServer, String policyIdOrName)
	throws NaException
	{
        SumoLog.logDebug("netapp.sumo.toolkit.zephyr.dfm.namespace.Task.getTasks()");

        ArrayList tasks = new ArrayList();

	    IterativeApi iterReq = new IterativeApi("policy-namespace-population-task-list");

       	NaElement input = iterReq.getInput();
		input.childAddString("policy-id-or-name", policyIdOrName);

		// Invoke the API on the remote server.
		NaElement results = iterReq.getResult(dfmServer);

		if (results != null)
        {
            NaElement taskDetails = results.childGet("task-details");

			List taskList = taskDetails.childrenGet();

			for (Iterator i = taskList.iterator(); i.hasNext();)
			{
				// Add this new Task that was found on DFM.
				NaElement element = (NaElement)i.next();
				Task task = new Task(element);
		        // The value is stored as given, so it may be a policy name rather than an id.
		        task.setPolicyId(policyIdOrName);
		        task.setParentServer(dfmServer);
				tasks.add(task);
			}
        }

		// The empty Task serves only as the comparator; every task name must be non-null.
		Collections.sort(tasks, new Task());
		return tasks;
	}

	/**
	 * Create a Task from a getTask record.
	 * @param element The NaElement representing the task information.
	 */
	private void createTask(NaElement element)
	{
		NaElement childElement = element.childGet("task-info");

		childElement = childElement.childGet("policy-namespace-task-info");

		// The parameters branch is taken before childElement is reassigned below. Both the
		// parameters and the generic info hang off policy-namespace-task-info.
		NaElement parameters = childElement.childGet("task-parameters");

		parameters = parameters.childGet("policy-namespace-task-parameters");

		childElement = childElement.childGet("generic-task");

		childElement = childElement.childGet("policy-task-generic-info");

		this.setName(childElement.childGetString("task-name"));
		this.setId(childElement.childGetString("task-id"));
		// Any task-type other than "enabled" marks the task disabled.
		this.setIsEnabled(childElement.childGetString("task-type").equalsIgnoreCase("enabled"));

		// The destination root comes from the parameters branch, not from the generic info.
		this.setSchedule(childElement.childGetString("task-schedule"));
		this.setDestinationRoot(parameters.childGetString("namespace-path"));
	}

	/**
	 * Creates a new task. When a schedule is provided, the task id is saved;
	 * otherwise the id of the job that was started is saved.
	 * @throws NaException If errors occur during communication or API processing.
	 */
	public void create() throws NaException
	{
	    // Create a process node and add the appropriate parameters and options to it.
		NaElement input = new NaElement("policy-namespace-population-task-create");
	    input.childAddString("task-name", this.getName());
	    input.childAddString("policy-id-or-name", this.getPolicyId());
		// The schedule is optional and is left out of the request when null.
		if (this.getSchedule() != null)
		{
	           input.childAddString("task-schedule", this.getSchedule());
		}
	    input.childAddString("namespace-path-or-id", this.getDestinationRoot());
		
		// This send the actual API request and waits for a response or error.
	    // Any errors from processing the API call should be trapped or an exception thrown.
		NaElement results = ((DFM)this.getParentServer()).getResult(input);
	    
		// Save the task or job id.
		if (results.resultsStatus())
		{
			// Without a schedule, the returned job id is stored in the id field instead of a task
			// id.
			if (this.getSchedule() != null)
			{
				this.setId(results.childGetString("task-id"));
			} else {
				this.setId(results.childGetString("job-id"));			
			}
		} else {
			throw new NaException(results.resultsReason());
		}
	}

    /**
     * Save the scheduling or enable/disable status of this task.
	 * @param dfmServer The reference to the DFM server that will be used to process the request.
     * @throws NaException If there is a problem communicating or processing the API call to Data Fabric Manager.
     */
    public void saveSettings(DFM dfmServer) throws NaException
    {
        // Create a process node and add the appropriate parameters and options to it.
        NaElement input = new NaElement("policy-namespace-population-task-modify");
       	input.childAddString("task-id-or-name", this.getId());
        if (this.getSchedule() != null)
		{
	        input.childAddString("task-schedule", this.getSchedule());
        }
		else
		{
	        // A null schedule is sent as an empty string, so this element is always present,
	        // unlike in create.
	        input.childAddString("task-schedule", "");
		}
		// The enabled flag is always sent as "true" or "false".
		input.childAddString("is-task-enabled", Boolean.toString(this.getIsEnabled()));
       	input.childAddString("namespace-path-or-id", this.getDestinationRoot());

        // This send the actual API request and waits for a response or error.
        // Any errors from processing the API call should be trapped or an exception thrown.
        NaElement results = dfmServer.getResult(input);

		if (!results.resultsStatus())
		{
			throw new NaException(results.resultsReason());
		}
    }
}
