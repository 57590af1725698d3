package netapp.sumo.toolkit.zephyr.dfm.namespace;

import java.util.Iterator;
import java.util.TreeSet;
import java.util.Vector;

import netapp.manage.NaElement;
import netapp.manage.NaException;
import netapp.sumo.toolkit.common.NameComparator;
import netapp.sumo.toolkit.zephyr.IterativeApi;

/**
 * This class encapsulates a namespace population job.
 */
public class Job implements NameComparator, java.io.Serializable
{
	private String _name; // job name
	private String _status; // status of job
	/**
	 * Milliseconds or seconds as sent by the server. It is -1 when start-time or end-time cannot
	 * be parsed.
	 */
	private long _startTime; // time and date started
	/**
	 * It is -1 when the reply has no end-time or when either time fails to parse.
	 */
	private long _finishTime; // time and date completed
	private String _id; // id of job in queue
	private netapp.sumo.toolkit.zephyr.dfm.DFM _parentDFM;
	private String _jobError;
	private int _numShares;
	private int _numLinks;
	
	/**
	 * Natural String ordering keeps links sorted and drops duplicate paths.
	 */
	private TreeSet _links = new TreeSet();
	/**
	 * Insertion order and duplicates are kept.
	 */
	private Vector _warnings = new Vector();

	/**
	 * Construct an empty job.
	 */
	public Job()
	{
	}

	/**
	 * Construct a job and create from 
	 * @param e the xml element.
	 */
	public Job(NaElement e)
	{
		createJob(e);
	}
	
	/**
	 * The DFM is handed out under its ZephyrServer type. It stays null until setParentServer is
	 * called or the job comes from getJobs.
	 */
	public netapp.sumo.toolkit.zephyr.ZephyrServer getParentServer()
	{
		return _parentDFM;
	}

	public void setParentServer(netapp.sumo.toolkit.zephyr.dfm.DFM parent)
	{
		_parentDFM = parent;
	}
	
	/**
	 * @return the job start time
	 */
	public long getStartTime()
	{
		return _startTime;
	}
	
	/**
	 * Set the jobs start time
	 * @param startTime when the jobs started running
	 */
	public void setStartTime(long startTime)
	{
		_startTime = startTime;
	}

	/**
	 * @return the job finish time
	 */
	public long getFinishTime()
	{
		return _finishTime;
	}

	/**
	 * Set the jobs finish time
	 * @param finishTime when the job completed running
	 */
	public void setFinishTime(long finishTime)
	{
		_finishTime = finishTime;
	}

	/**
	 * @return the _numShares
	 */
	public int getNumShares() 
	{
		return _numShares;
	}

	/**
	 * @param _numShares the _numShares to set
	 */
	public void setNumShares(int _numShares) 
	{
		this._numShares = _numShares;
	}

	/**
	 * @return the _numLinks
	 */
	public int getNumLinks() 
	{
		return _numLinks;
	}

	/**
	 * @param _numLinks the _numLinks to set
	 */
	public void setNumLinks(int _numLinks) 
	{
		this._numLinks = _numLinks;
	}

	/**
	 * Returns the status of the job
	 * @return
	 */
	public String getStatus()
	{
	    return _status;
	}

	/**
	 * Set the current status of the job
	 * @param status the status of the job
	 */
	public void setStatus(String status)
	{
	    _status = status;
	}

	/**
	 * Returns the current job error message
	 * @return
	 */
	public String getError()
	{
	    return _jobError;
	}

	/**
	 * Set the current error message of the job
	 * @param error the current error message of the job
	 */
	public void setError(String error)
	{
	    _jobError = error;
	}
	
	/**
	 * Returns the links processed as part of the job
	 * @return a TreeSet
	 */
	public TreeSet getLinks()
	{
	    // The live set is returned, so callers that change it change this job.
	    return _links;
	}

	/**
	 * Set the current links processed with the job 
	 * @param links the links processed
	 */
	public void setLinks(TreeSet links)
	{
	    // Replaces the set outright; addLink afterwards adds to the set passed here.
	    this._links = links;
	}
	
	/**
	 * Add a link that was processed with the job 
	 * @param link
	 */
	public void addLink(String link)
	{
	    _links.add(link);
	}
	
	/**
	 * Returns the warnings or erros in a job
	 * @return a Vector
	 */
	public Vector getWarnings()
	{
	    return _warnings;
	}

	/**
	 * Set the current warnings
	 * @param warnings the warnings job
	 */
	public void setWarnings(Vector warnings)
	{
	    this._warnings = warnings;
	}

	/**
	 * Add a warning to the returned warnings
	 * @param warning
	 */
	public void addWarning(String warning)
	{
	    _warnings.add(warning);
	}

	/**
	 * Sets the job's id
	 * @param id
	 * @return void
	 */
	public void setId(String id)
	{
		this._id = id;
	}

	/**
	 * Returns the job's id
	 * @return id as a string
	 */
	public String getId()
	{
		return _id;
	}

	public String getName()
	{
		return _name;
	}

	public void setName(String name)
	{
		this._name = name;
	}

	public String toString()
	{
		return toString(false);
	}

	/**
	 * Example: id "42" gives "[ Job ID=42 ]".
	 */
	public String toString(boolean verbose)
	{
		StringBuffer retBuf = new StringBuffer();
		retBuf.append("[ ");
		retBuf.append("Job ID=" + _id);
		retBuf.append(" ]");
		
		return retBuf.toString();
	}

	/**
	 * Ids are compared ignoring case first, then case-sensitively as a tie-break. That way "A1"
	 * and "a1" never compare equal: "A1" sorts first. Both ids must be non-null.
	 */
	public int compareName(Job a, Job b)
	{
		int result = a.getId().compareToIgnoreCase(b.getId());
		if(result != 0)
		{
			return result;
		}
		return a.getId().compareTo(b.getId());
	}

	public int compare(Object ob1, Object ob2)
	{
		return compareName((Job)ob1, (Job)ob2);
	}
	
    /**
     * Cancels the job
     * @param dfm the server running the job
     * @throws NaException
     */
    public void cancel(netapp.sumo.toolkit.zephyr.dfm.DFM dfm) throws NaException
    {
        // A failed reply becomes an NaException carrying the server's reason.
        NaElement input = new NaElement("policy-job-cancel");
        input.childAddString("job-id", getId());

        NaElement result = dfm.getResult(input);
        if (!result.resultsStatus())
        {
            throw new NaException(result.resultsReason());
        }
    }	

    /**
     * Destroys the job
     * @param dfm the server running the job
     * @throws NaException
     */
    public void destroy(netapp.sumo.toolkit.zephyr.dfm.DFM dfm) throws NaException
    {
        // A failed reply becomes an NaException carrying the server's reason.
        NaElement input = new NaElement("policy-job-destroy");
        input.childAddString("job-id", getId());

        NaElement result = dfm.getResult(input);
        if (!result.resultsStatus())
        {
            throw new NaException(result.resultsReason());
        }
    }	
    
	public void refresh(netapp.sumo.toolkit.zephyr.dfm.DFM dfm) throws NaException
	{
		// Asks for this job id only. Just the first job-details child is used, and with none the
		// job keeps its current fields.
		IterativeApi jobGetCommand = new IterativeApi("policy-namespace-population-job-list");

		NaElement in = jobGetCommand.getInput(); 

		in.childAddString("job-id", getId());
		
		NaElement results = jobGetCommand.getResult(dfm);
		if (results == null)
		{
			return;
		}

		results = results.childGet("job-details");
		
		Iterator jobIt = results.childrenGet().iterator();

		if(jobIt.hasNext())
		{
			NaElement jobElement = (NaElement)jobIt.next();
			
			createJob(jobElement);
		}
	}
	

    /**
     * With no task filter, only run-once jobs are listed. A null reply gives an empty Vector.
     */
    public static Vector getJobs(netapp.sumo.toolkit.zephyr.dfm.DFM dfm, String taskNameOrId) throws NaException
    {
        Vector jobs = new Vector();
         
 		IterativeApi jobListCommand = new IterativeApi("policy-namespace-population-job-list");
 		
 		if (taskNameOrId != null)
 			jobListCommand.getInput().childAddString("task-id-or-name", taskNameOrId);
 		else
 			jobListCommand.getInput().childAddString("is-run-once", "true");
 		
 		NaElement results = jobListCommand.getResult(dfm);
 		if (results != null)
 		{
 			// The raw Vector is re-cast to allow a typed loop. Each child is assumed to be an
 			// NaElement.
 			for (NaElement jobElement : (Vector<NaElement>) results.childGet("job-details").childrenGet())
 			{
 				Job newJob = new Job(jobElement);
 				// Add in the parent info
 				newJob.setParentServer(dfm);
 				
 				jobs.addElement(newJob);
 			}
 		}
 		return jobs;
     }
    
   private void createJob(NaElement e)
   {
	   // All four nested levels must be present, or this chain fails before any field is set.
	   NaElement genericJobInfoEle = e.childGet("job-info").childGet("policy-namespace-job-info").childGet("job-info").childGet("policy-job-generic-info");
		
       setId(genericJobInfoEle.childGetString("job-id"));
       setStatus(genericJobInfoEle.childGetString("job-status"));

	   try
	   {
		   	long tmpLong;
		   	// A parse failure in either time sets both to -1. Example: start "1000" with end "x"
		   	// leaves start -1, not 1000.
		   	tmpLong = Long.parseLong(genericJobInfoEle.childGetString("start-time").trim());
		   	setStartTime(tmpLong);
		   	
		   	String endTime = genericJobInfoEle.childGetString("end-time");
		   	if (endTime != null)
		   		tmpLong = Long.parseLong(endTime.trim());
		   	else
		   		tmpLong = -1;
		   	
		   	setFinishTime(tmpLong);
		}
		catch(NumberFormatException nfe)
		{
		    setStartTime(-1);
		    setFinishTime(-1);
		}
   }
   
   /**
    * Fetches the job's output from the parent server and refreshes the job from the reply.
    * @return the policy-namespace-job-output element, or null if none
    * @throws NaException
    */
   public NaElement getJobOutput() throws NaException
   {
	   // The parent server must be set first. Any job found in the reply also refreshes id, status
	   // and times. The method returns null when there is no reply, no job, or no job-output
	   // element.
	   NaElement jobOutput=null;
	   IterativeApi jobGetCommand = new IterativeApi("policy-namespace-population-job-list");

	   NaElement in = jobGetCommand.getInput(); 
	   in.childAddString("job-id", _id);
	   in.childAddString("is-get-job-output", "true");
	   
	   NaElement results = jobGetCommand.getResult(getParentServer());
	   
	   if(results!=null){
		   Iterator jobIt = results.childGet("job-details").childrenGet().iterator();
			if (jobIt.hasNext()) {	
			
				NaElement jobElement = (NaElement)jobIt.next();
				
				createJob(jobElement);
				
				jobOutput=jobElement.childGet("job-output");
				if(jobOutput!=null)
					jobOutput=jobOutput.childGet("policy-namespace-job-output");
			}
	   }
 	
	   return jobOutput;
   }  
}
