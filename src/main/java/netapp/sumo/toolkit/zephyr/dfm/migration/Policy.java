/*
 * Holds one migration policy's settings in memory and moves them to and from a DFM server as
 * NaElement requests. A policy is built locally (name or copy constructor plus setters) or from a
 * server "policy-info" element through createPolicy, which turns option strings into int positions
 * in the Zephyr option arrays; createPolicyParameters does the reverse, turning each position back
 * into its string. create, createCopy and saveSettings write the policy to the server; refresh and
 * getPolicies read it back with "policy-migration-list"; destroy deletes it. create, createCopy
 * and the no-argument getTasks reach the server through the parent set by setParentServer, so it
 * must be set before them; getPolicies sets it on each policy it returns.
 */
package netapp.sumo.toolkit.zephyr.dfm.migration;

import java.io.Serializable;
import java.util.Iterator;
import java.util.Vector;

import netapp.manage.NaElement;
import netapp.manage.NaException;
import netapp.sumo.toolkit.common.NameComparator;
import netapp.sumo.toolkit.event.SumoLog;
import netapp.sumo.toolkit.util.Validate;
import netapp.sumo.toolkit.zephyr.IterativeApi;
import netapp.sumo.toolkit.zephyr.Zephyr;
import netapp.sumo.toolkit.zephyr.ZephyrServer;
import netapp.sumo.toolkit.zephyr.dfm.DFM;

/**
 * Serves as its own comparator: compare sorts policies by name, first ignoring case and then with
 * case to break ties.
 */
public class Policy implements NameComparator, Serializable 
{
	private String _name;
	private String _type;
	private String _templatePolicyId;
	private String _description;
	private String _preMigrationJobScript;
  private boolean _isPreBatchAbortOnError;
	private String _postMigrationJobScript;
  
  private boolean _isSDLossAllowed;
  /**
   * This and each int option field below up to _moveMethod is a position in a matching Zephyr
   * string array. createPolicyParameters indexes the array with it, so a value outside the array's
   * bounds throws ArrayIndexOutOfBoundsException. createPolicy stores -1 when the server's string
   * is not in the array.
   */
  private int _secDescCopy;
  private int _ltProcessing;
  private int _sdltTranslateFailure;
  private boolean _isRecursive;
  private boolean _isCopyInPlace;
  private boolean _isDataLossAllowed;
  private int _updateDfsLink;
  private int _attribArchive;
  private int _attribReadOnly;
  private int _attribCompressed;
  private int _attribHidden;
  private int _attribSystem;
  private boolean _unShareSource;
  private boolean _scanForErrors;
  private boolean _abortOnScanErrors;
  /**
   * The four path lists may be null, meaning unset. createPolicyParameters sends each element's
   * toString, trimmed, as one path.
   */
  private Vector _excludeDirs;
  private Vector _excludeFiles;
  private Vector _includeDirs;
  private Vector _includeFiles;
  /**
   * Position in Zephyr.MOVE_METHODS, with the same bounds rule as the other int options.
   */
  private int _moveMethod;
  /**
   * Server-side id, filled in by create, createCopy or createPolicy. refresh, destroy and
   * saveSettings send it as "policy-id-or-name", and the task lookup uses it too, so it must be
   * set before those calls.
   */
  private String _id;
	/**
	 * Server used by create, createCopy and getTasks(); it is set only through setParentServer and
	 * is not copied by the copy constructor.
	 */
	private DFM _parentDFM;
	/**
	 * Task cache: stays null until the first getTasks call fills it; only setTasks replaces it
	 * afterwards.
	 */
	private Vector _tasks;
	
	
			
	
	/**
	 * Leaves every field at its Java default: strings and lists null, flags false and each int
	 * option 0, the first entry of its option array.
	 */
	public Policy()
	{
	   
	}
	
	/**
	 * Sets only the name; all other settings stay at the defaults of the no-argument constructor.
	 */
	public Policy(String name)
	{
    this._name = name;
	}
 
  
  /**
   * Copies every setting and the id through the setters. Each non-null path list is wrapped in a
   * new Vector, so adding or removing paths on the copy leaves the source's lists unchanged,
   * although both lists hold the same element objects. The parent server and task cache are not
   * copied, so call setParentServer before create or createCopy.
   */
  public Policy(Policy copyPolicy)
  { 
    
    setAttribArchive(copyPolicy.getAttribArchive());
    setAttribSystem(copyPolicy.getAttribSystem());
    setAttribReadOnly(copyPolicy.getAttribReadOnly());
    setAttribCompressed(copyPolicy.getAttribCompressed());
    setAttribHidden(copyPolicy.getAttribHidden());
    setIsRecursive(copyPolicy.getIsRecursive());
    setIsCopyInPlace(copyPolicy.getIsCopyInPlace());
    setIsDataLossAllowed(copyPolicy.getIsDataLossAllowed());
    setMoveMethod(copyPolicy.getMoveMethod());
    setName(copyPolicy.getName());
    setDescription(copyPolicy.getDescription());
    setType(copyPolicy.getType());
    setTemplatePolicyId(copyPolicy.getTemplatePolicyId());
    setId(copyPolicy.getId());
    setPreMigrationJobScript(copyPolicy.getPreMigrationJobScript());
    setPostMigrationJobScript(copyPolicy.getPostMigrationJobScript());
    setIsPreBatchAbortOnError(copyPolicy.getIsPreBatchAbortOnError());
    setIsSDLossAllowed(copyPolicy.getIsSDLossAllowed());
    setSecDescCopy(copyPolicy.getSecDescCopy());
    setLtProcessing(copyPolicy.getLtProcessing());
    setSdltTranslateFailure(copyPolicy.getSdltTranslateFailure());
    setUnShareSource(copyPolicy.getUnShareSource());
    setUpdateDfsLink(copyPolicy.getUpdateDfsLink());
    setScanForErrors(copyPolicy.getScanForErrors());
    setAbortOnScanForErrors(copyPolicy.getAbortOnScanForErrors());
    // A null list in the source stays null in the copy instead of becoming an empty Vector.
    if ( copyPolicy.getIncludeDirs() != null )
    {
      setIncludeDirs(new Vector(copyPolicy.getIncludeDirs()));
    }
    if ( copyPolicy.getIncludeFiles() != null )
    {
      setIncludeFiles(new Vector(copyPolicy.getIncludeFiles()));
    }
    if ( copyPolicy.getExcludeDirs() != null )
    {
      setExcludeDirs(new Vector(copyPolicy.getExcludeDirs()));
    }
    if ( copyPolicy.getExcludeFiles() != null )
    {
      setExcludeFiles(new Vector(copyPolicy.getExcludeFiles()));
    }
  }
  
  /**
   * Package-private: used by getPolicies to build a policy from one child of the list response's
   * "policy-info" element.
   */
  Policy(NaElement policyInfoElem)
  {
    createPolicy(policyInfoElem);
  }
	
	/**
	 * Returns the DFM typed as ZephyrServer; create, createCopy and getTasks() cast it back to
	 * DFM.
	 */
	public ZephyrServer getParentServer()
	{
	  return _parentDFM;
	}
	
  public void setParentServer(DFM parentDFM)
  {
    this._parentDFM = parentDFM;
  }	
	
	public void setName(String name)
	{
		this._name = name;
	}
	public String getName()
	{
		return this._name;
	}	

	public void setType(String type)
	{
		this._type = type;
	}
	public String getType()
	{
		return this._type;
	}	

	public void setTemplatePolicyId(String id)
	{
		this._templatePolicyId = id;
	}
	public String getTemplatePolicyId()
	{
		return this._templatePolicyId;
	}	


	public void setDescription(String description)
	{
		this._description = description;
	}
	public String getDescription()
	{
		return this._description;
	}	

	public void setPreMigrationJobScript(String path)
	{
		this._preMigrationJobScript = path;
	}
	public String getPreMigrationJobScript()
	{
		return this._preMigrationJobScript;
	}

	public void setPostMigrationJobScript(String path)
	{
		this._postMigrationJobScript = path;
	}
	public String getPostMigrationJobScript()
	{
		return this._postMigrationJobScript;
	}	


	public void setSecDescCopy(int option)
	{
		this._secDescCopy = option;
	}
	public int getSecDescCopy()
	{
		return this._secDescCopy;
	}
  

  public void setLtProcessing(int option)
  {
    this._ltProcessing = option;
  }
  public int getLtProcessing()
  {
    return this._ltProcessing;
  }  
 
  
  public void setSdltTranslateFailure(int option)
  {
    this._sdltTranslateFailure = option;
  }
  public int getSdltTranslateFailure()
  {
    return this._sdltTranslateFailure;
  }
  
  
  public void setUpdateDfsLink(int updateOption)
  {
    this._updateDfsLink = updateOption;
  }
  public int getUpdateDfsLink()
  {
    return this._updateDfsLink;
  }


  public void setAttribArchive(int attribOption)
  {
    this._attribArchive = attribOption;
  }
  public int getAttribArchive()
  {
    return this._attribArchive;
  }
  
  
  public void setAttribReadOnly(int attribOption)
  {
    this._attribReadOnly = attribOption;
  }
  public int getAttribReadOnly()
  {
    return this._attribReadOnly;
  }
  
  
  public void setAttribCompressed(int attribOption)
  {
    this._attribCompressed = attribOption;
  }
  public int getAttribCompressed()
  {
    return this._attribCompressed;
  }
  
  
  public void setAttribHidden(int attribOption)
  {
    this._attribHidden = attribOption;
  }
  public int getAttribHidden()
  {
    return this._attribHidden;
  }
  
  
  public void setAttribSystem(int attribOption)
  {
    this._attribSystem = attribOption;
  }
  public int getAttribSystem()
  {
    return this._attribSystem;
  }
	

	public void setIsPreBatchAbortOnError(boolean attrib)
	{
		this._isPreBatchAbortOnError = attrib;
	}	
	public boolean getIsPreBatchAbortOnError()
	{
		return this._isPreBatchAbortOnError;
	}
	
  
  public void setIsRecursive(boolean attrib)
  {
    this._isRecursive = attrib;
  } 
  public boolean getIsRecursive()
  {
    return this._isRecursive;
  }
  
  
  public void setIsCopyInPlace(boolean attrib)
  {
    this._isCopyInPlace = attrib;
  } 
  public boolean getIsCopyInPlace()
  {
    return this._isCopyInPlace;
  }


  public void setIsDataLossAllowed(boolean attrib)
  {
    this._isDataLossAllowed = attrib;
  } 
  public boolean getIsDataLossAllowed()
  {
    return this._isDataLossAllowed;
  }

  
  public void setUnShareSource(boolean attrib)
  {
    this._unShareSource = attrib;
  } 
  public boolean getUnShareSource()
  {
    return this._unShareSource;
  }  
  

  public void setScanForErrors(boolean attrib)
  {
    this._scanForErrors = attrib;
  } 
  public boolean getScanForErrors()
  {
    return this._scanForErrors;
  }
  

  public void setAbortOnScanForErrors(boolean attrib)
  {
    this._abortOnScanErrors = attrib;
  } 
  public boolean getAbortOnScanForErrors()
  {
    return this._abortOnScanErrors;
  }  
 
  	
	public void setIsSDLossAllowed(boolean attrib)
	{
		this._isSDLossAllowed = attrib;
	} 
	public boolean getIsSDLossAllowed()
	{
		return this._isSDLossAllowed;
	}
	
  
  public void setExcludeDirs(Vector pathNames)
  {
    this._excludeDirs = pathNames;
  } 
  public Vector getExcludeDirs()
  {
    return this._excludeDirs;
  }	


  public void setExcludeFiles(Vector pathNames)
  {
    this._excludeFiles = pathNames;
  } 
  public Vector getExcludeFiles()
  {
    return this._excludeFiles;
  } 
  
   
  public void setIncludeDirs(Vector pathNames)
  {
    this._includeDirs = pathNames;
  } 
  public Vector getIncludeDirs()
  {
    return this._includeDirs;
  } 
  
  
  public void setIncludeFiles(Vector pathNames)
  {
    this._includeFiles = pathNames;
  } 
  public Vector getIncludeFiles()
  {
    return this._includeFiles;
  } 


	public void setMoveMethod(int method)
	{
		this._moveMethod = method;
	} 	
	public int getMoveMethod()
	{
		return this._moveMethod;
	}	
	


  public void setId(String id)
  {
    this._id = id;
  } 
  public String getId()
  {
    return this._id;
  }	
  

	public String toString()
	{
		return toString(false);
	}
	/**
	 * Builds only the name in brackets: for the name "Nightly" it returns "[ Policy Name=Nightly
	 * ]".
	 */
	public String toString(boolean fullDump)
	{
		StringBuffer outBuf = new StringBuffer();

		outBuf.append("[ ");
		outBuf.append("Policy Name=" + this._name);
		outBuf.append(" ]");
		return outBuf.toString();
	}

  /**
   * Compares case-insensitively first, so "alpha" sorts before "Beta". Only when the names match
   * apart from case does the case-sensitive compareTo decide: "ABC" against "abc" compares 'A'
   * (65) with 'a' (97), so "ABC" comes first. Both names must be non-null.
   */
  public int compareName(Policy p1, Policy p2)
  {
    int result = p1.getName().compareToIgnoreCase(p2.getName());
    
    if (result != 0)
    {
      return result;
    }
        
    return p1.getName().compareTo(p2.getName());
  }

  
  /**
   * Casts both arguments to Policy; any other type throws ClassCastException.
   */
  public int compare(Object o1, Object o2) 
  {
    return compareName((Policy)o1, (Policy)o2);
  }


	/**
	 * Needs setParentServer to have been called, since it casts the parent to DFM and passes it
	 * on.
	 */
	public Vector getTasks()
    throws NaException
	{
      return getTasks((DFM)getParentServer());
	}


   /**
    * Fetches the tasks only while the cache is null. Later calls return the cached Vector
    * unchanged, even when a different dfm is passed.
    */
   public Vector getTasks(DFM dfm)
     throws NaException
	{
		if(_tasks == null)
		{
			refreshTasks(dfm);
		} 
		return _tasks;
	}
	
  /**
   * Replaces the cache; passing null makes the next getTasks fetch from the server again.
   */
  public void setTasks(Vector newTasks)
  {
      _tasks = newTasks;
  }

        

	/**
	 * Lists policies filtered by this policy's id and reloads every field from the first match
	 * through createPolicy. If the response holds no match, the object is left unchanged. A path
	 * list that is missing from the response keeps its old value, because createPolicy only
	 * replaces lists that are present.
	 */
	public void refresh(DFM dfm) throws NaException
	{
    IterativeApi netAppApi = new IterativeApi("policy-migration-list");
    NaElement netAppApiIn = netAppApi.getInput();
    netAppApiIn.childAddString("policy-id-or-name", this.getId());
    
    NaElement result = netAppApi.getResult(dfm);
    Iterator itr = result.childGet("policy-info").childrenGet().iterator();
        
    if (itr.hasNext())
    {
      createPolicy((NaElement)itr.next());
    }
	}
	
	/**
	 * Overwrites the cache with the result of Task.getTasks for this policy's id.
	 */
	private void refreshTasks(DFM dfm) throws NaException
	{
		this._tasks = Task.getTasks(dfm, getId());	
	}

	

  /**
   * Asks the server to delete the policy identified by getId, sending force as the string "true"
   * or "false". A failed status is raised as an NaException carrying the server's reason. The
   * local object, its id and task cache are left as they were.
   */
  public void destroy(DFM dfm, boolean force) 
      throws NaException
  {
    NaElement policyDestroyZapi = new NaElement("policy-destroy");
    
    policyDestroyZapi.childAddString("policy-id-or-name", this.getId());
    if(force)
    {
	    policyDestroyZapi.childAddString("is-force-delete", "true");
	}
	else
	{
	    policyDestroyZapi.childAddString("is-force-delete", "false");
	} 	
				  
    NaElement result = dfm.getResult(policyDestroyZapi);
    if (!result.resultsStatus())
    {
    	throw new NaException(result.resultsReason());
    }
  }
	




  /**
   * Sends the full parameter set together with the description and, only if it differs from the
   * current name, the new name. newPolicyName must be non-null because equals is called on it.
   */
  public void saveSettings(DFM dfm, String newPolicyName)
      throws NaException
  {
    NaElement policyModify = new NaElement("policy-migration-modify");
    policyModify.childAddString("policy-id-or-name", this.getId());
    
    if(!newPolicyName.equals(this.getName()))
    {
      policyModify.childAddString("policy-new-name", newPolicyName);
    }
        	
    // The local name is updated before the request is sent, so after a failed request the object
    // already holds newPolicyName.
    this.setName(newPolicyName);  
        
    // A blank description is sent as an empty string rather than left out, unlike create, which
    // omits it.
    if(Validate.isNullOrBlank(this.getDescription()))
    {
        policyModify.childAddString("policy-new-description", new String()); 
    }
    else
    {
        policyModify.childAddString("policy-new-description", this.getDescription().trim()); 
    }
    
    NaElement policyParameters = createPolicyParameters();
    policyModify.childAdd(policyParameters);    
    
    // A failed status is logged and then raised as an NaException with the server's reason.
    NaElement result = dfm.getResult(policyModify);
    if (!result.resultsStatus())
    { 
      SumoLog.logDebug("Migration Polic Modify Error " + result.resultsReason());
      throw new NaException(result.resultsReason());
    }
  }






	/**
	 * With a null policyIdOrName no filter is added and every policy is listed; otherwise the
	 * server filters by that id or name.
	 */
	public static Vector getPolicies(DFM dfm, String policyIdOrName)
			throws NaException
	{
		SumoLog.logDebug("netapp.sumo.toolkit.zephyr.dfm.migration.Policy.getPolicies()");
        Policy  currentPolicy;
        Vector  allPolicies = new Vector();
        NaElement result;   
    
        IterativeApi netAppApi = new IterativeApi("policy-migration-list");
        
        NaElement netAppApiIn = netAppApi.getInput();
        if(policyIdOrName != null)
        {
        	netAppApiIn.childAddString("policy-id-or-name", policyIdOrName);
        }
        
        result = netAppApi.getResult(dfm);
        // A null result gives an empty Vector rather than an exception.
        if(result == null)
        {
          return allPolicies;
        }
        if (!result.resultsStatus())
        { 
         throw new NaException(result.resultsReason());
        }
 
        // Each child of "policy-info" becomes a Policy whose parent is set to dfm, so create and
        // getTasks() work on it directly.
        Iterator itr = result.childGet("policy-info").childrenGet().iterator();
        
        while (itr.hasNext())
        {
           currentPolicy = new Policy((NaElement)itr.next());
           currentPolicy.setParentServer(dfm);
           allPolicies.add(currentPolicy);
        }
        
        return allPolicies;
  }

  /**
   * Lists every policy on the server.
   */
  public static Vector getPolicies(DFM dfm)
      throws NaException
  {
     return getPolicies(dfm, null);
  }
  





  /**
   * Creates the policy on the parent server; the name is always sent. The template id and the
   * trimmed description are added only when they are not blank, and the full parameter set is
   * always attached. On success the server's new "policy-id" is stored, which later refresh,
   * destroy and saveSettings calls need.
   */
  public void create()
      throws NaException
  {
    DFM dfm = (DFM)getParentServer(); 
    
    NaElement policyCreate = new NaElement("policy-migration-create");
    policyCreate.childAddString("policy-name", this.getName());
    
    if(!Validate.isNullOrBlank(this.getTemplatePolicyId()))
    {
        policyCreate.childAddString("policy-template-id", this.getTemplatePolicyId()); 
    }
    
    if(!Validate.isNullOrBlank(this.getDescription()))
    {
    		policyCreate.childAddString("policy-description", this.getDescription().trim());
    }
    
    NaElement policyParameters = createPolicyParameters();
    policyCreate.childAdd(policyParameters);    
        
    NaElement result = dfm.getResult(policyCreate);
    if (!result.resultsStatus())
    { 
      throw new NaException(result.resultsReason());
    }   
    this.setId(result.childGetString("policy-id"));
       
  }



  /**
   * Sends only the name and template id, with no description or parameters, so the server-side
   * copy takes its settings from the template policy. The template id is added even when blank,
   * unlike in create. On success the new "policy-id" is stored as this policy's id.
   */
  public void createCopy() 
      throws NaException
  {
    DFM dfm = (DFM)getParentServer(); 
    
    NaElement policyCreate = new NaElement("policy-migration-create"); 
    policyCreate.childAddString("policy-name", this.getName());        
    policyCreate.childAddString("policy-template-id", this.getTemplatePolicyId()); 
        
    NaElement result = 
        dfm.getResult(policyCreate);

    if (!result.resultsStatus())
    { 
      throw new NaException(result.resultsReason());
    }   
    this.setId(result.childGetString("policy-id"));        
       
  }


  /**
   * Builds the nested request element "policy-parameters" / "policy-migration-parameters" from the
   * current fields. This is the inverse of createPolicy: boolean fields are sent as
   * "true"/"false", and each int option is sent as its Zephyr array string.
   */
  private NaElement createPolicyParameters()
  {
    NaElement policyParameters = new NaElement("policy-migration-parameters");
    
    // The abort flag goes with a pre-batch script only when one is set. With a blank script, an
    // empty script and "false" are sent, whatever _isPreBatchAbortOnError holds.
    if(!Validate.isNullOrBlank(this.getPreMigrationJobScript()))
    {
        policyParameters.childAddString("pre-batch-script", this.getPreMigrationJobScript().trim()); 
        policyParameters.childAddString("is-prebatch-abort-on-error", 
          Boolean.toString(this.getIsPreBatchAbortOnError())); 
    }
    else
    {
        policyParameters.childAddString("pre-batch-script", new String()); 
        policyParameters.childAddString("is-prebatch-abort-on-error", "false"); 
    }
    
    if(!Validate.isNullOrBlank(this.getPostMigrationJobScript()))
    {
        policyParameters.childAddString("post-batch-script", this.getPostMigrationJobScript().trim()); 
    }
    else
    {
        policyParameters.childAddString("post-batch-script", new String()); 
    }


    NaElement sdoptions = new NaElement("sd-options"); 
    NaElement policySDOptions = new NaElement("policy-migration-sd-options");
    
    policySDOptions.childAddString("is-sd-loss-allowed", Boolean.toString(this.getIsSDLossAllowed())); 
    
    // Each option is looked up by position: a stored 1 sends Zephyr.LOCAL_TRUSTEE_FAILURE_PROC[1].
    // A -1 left by createPolicy for an unknown string throws ArrayIndexOutOfBoundsException here.
    policySDOptions.childAddString("sd-lt-translate-failure", 
            Zephyr.LOCAL_TRUSTEE_FAILURE_PROC[this.getSdltTranslateFailure()]); 

    policySDOptions.childAddString("sd-migrate", 
            Zephyr.SECURITY_DESCRIPTOR_COPY[this.getSecDescCopy()]); 
    
    policySDOptions.childAddString("sd-process-lt", 
            Zephyr.LOCAL_TRUSTEE_PROC[this.getLtProcessing()]); 
    sdoptions.childAdd(policySDOptions);
    policyParameters.childAdd(sdoptions);
    
    
    NaElement attribOptions = new NaElement("attribute-options"); 
    NaElement policyAttributeOptions =
    		new NaElement("policy-migration-attribute-options");
    
    policyAttributeOptions.childAddString("attribute-archive", 
            Zephyr.FILE_ATTRIB_OPTIONS[this.getAttribArchive()]); 
    
    policyAttributeOptions.childAddString("attribute-readonly", 
            Zephyr.FILE_ATTRIB_OPTIONS[this.getAttribReadOnly()]); 

    policyAttributeOptions.childAddString("attribute-compressed", 
            Zephyr.FILE_ATTRIB_OPTIONS[this.getAttribCompressed()]); 

    policyAttributeOptions.childAddString("attribute-hidden", 
            Zephyr.FILE_ATTRIB_OPTIONS[this.getAttribHidden()]); 

    policyAttributeOptions.childAddString("attribute-system", 
            Zephyr.FILE_ATTRIB_OPTIONS[this.getAttribSystem()]); 

    attribOptions.childAdd(policyAttributeOptions);
    policyParameters.childAdd(attribOptions);

    
    NaElement policyFlags = new NaElement("flags"); 
    NaElement policyMigrationFlags = new NaElement("policy-migration-flags");
    
    policyMigrationFlags.childAddString("is-recursive", Boolean.toString(this.getIsRecursive())); 
    policyMigrationFlags.childAddString("is-copy-in-place", Boolean.toString(this.getIsCopyInPlace())); 
    policyMigrationFlags.childAddString("is-data-loss-allowed", Boolean.toString(this.getIsDataLossAllowed())); 

    policyFlags.childAdd(policyMigrationFlags);
    policyParameters.childAdd(policyFlags);
    
    policyParameters.childAddString("is-unshare-source", Boolean.toString(this.getUnShareSource())); 

    policyParameters.childAddString("is-scan-for-problems", Boolean.toString(this.getScanForErrors())); 

    policyParameters.childAddString("is-scan-abort-on-error", 
            Boolean.toString(this.getAbortOnScanForErrors())); 

    policyParameters.childAddString("update-dfs-links", 
            Zephyr.UPDATE_DFS_LINK[this.getUpdateDfsLink()]); 
    
    policyParameters.childAddString("move-method",   
            Zephyr.MOVE_METHODS[this.getMoveMethod()]); 

    
    // A non-empty list sends one "policy-migration-path" per element. A null or empty exclude list
    // sends a single path with an empty name.
    Vector excludeDirs = this.getExcludeDirs();
    if( excludeDirs != null && excludeDirs.size() > 0 )
    {
      NaElement policyExcludeDirs = new NaElement("exclude-dirs"); 
      for(int i = 0; i < this.getExcludeDirs().size(); i++)
      { 
        NaElement policyDirs = new NaElement("policy-migration-path");
        // toString lets non-String elements through, but a null element throws
        // NullPointerException.
        policyDirs.childAddString("path-name", excludeDirs.elementAt(i).toString().trim());
        policyExcludeDirs.childAdd(policyDirs);
      }
      policyParameters.childAdd(policyExcludeDirs);
    }
    else
    {
      NaElement policyExcludeDirs = new NaElement("exclude-dirs"); 
      NaElement policyDirs = new NaElement("policy-migration-path");
      policyDirs.childAddString("path-name", new String());
      policyExcludeDirs.childAdd(policyDirs);
      policyParameters.childAdd(policyExcludeDirs);
    }


    Vector excludeFiles = this.getExcludeFiles();
    if( excludeFiles != null && excludeFiles.size() > 0 )
    {
      NaElement policyExcludeFiles = new NaElement("exclude-files"); 
      for(int i = 0; i < excludeFiles.size(); i++)
      { 
        NaElement policyFiles = new NaElement("policy-migration-path");
        policyFiles.childAddString("path-name", excludeFiles.elementAt(i).toString().trim());
        policyExcludeFiles.childAdd(policyFiles);
      }
      policyParameters.childAdd(policyExcludeFiles);
    }
    else
    {
      NaElement policyExcludeFiles = new NaElement("exclude-files"); 
      NaElement policyFiles = new NaElement("policy-migration-path");
      policyFiles.childAddString("path-name", new String());
      policyExcludeFiles.childAdd(policyFiles);
      policyParameters.childAdd(policyExcludeFiles);
    } 


    
    // A non-empty include list sends one path per element. A null or empty one sends an
    // "include-dirs" element with no children.
    Vector includeDirs = this.getIncludeDirs();
    if ( includeDirs != null && includeDirs.size() > 0 )
    {
      NaElement policyIncludeDirs = new NaElement("include-dirs"); 
      for(int i = 0; i < includeDirs.size(); i++)
      { 
        NaElement policyDirs = new NaElement("policy-migration-path");
        policyDirs.childAddString("path-name", includeDirs.elementAt(i).toString().trim());
        policyIncludeDirs.childAdd(policyDirs);
      }
      policyParameters.childAdd(policyIncludeDirs);
    }
    else
    {
      NaElement policyIncludeDirs = new NaElement("include-dirs"); 
      NaElement policyDirs = new NaElement("policy-migration-path");
      policyDirs.childAddString("path-name", new String());
      policyParameters.childAdd(policyIncludeDirs);
    }



    // Same rule as include-dirs: a null or empty list produces an empty "include-files" element.
    Vector includeFiles = this.getIncludeFiles();
    if ( includeFiles != null && includeFiles.size() > 0 )
    {
      NaElement policyIncludeFiles = new NaElement("include-files"); 
      for(int i = 0; i < includeFiles.size(); i++)
      { 
        NaElement policyFiles = new NaElement("policy-migration-path");
        policyFiles.childAddString("path-name", includeFiles.elementAt(i).toString().trim());
        policyIncludeFiles.childAdd(policyFiles);
      }
      policyParameters.childAdd(policyIncludeFiles);
    }
    else
    {
      NaElement policyIncludeFiles = new NaElement("include-files"); 
      NaElement policyFiles = new NaElement("policy-migration-path");
      policyFiles.childAddString("path-name", new String());
      policyParameters.childAdd(policyIncludeFiles);
    } 

    // Outer wrapper that create and saveSettings attach under their request element.
    NaElement params = new NaElement("policy-parameters");
    params.childAdd(policyParameters);
    return params; 
  }


  /**
   * Fills every field from a "policy-info" element. It expects the "generic-policy" and
   * "policy-parameters" subtrees, along with the attribute, sd-option and flag subtrees inside
   * them.
   */
  private void createPolicy(NaElement policyInfoElem)
  { 
    NaElement generic = policyInfoElem.childGet("generic-policy").childGet("policy-generic-info");
    NaElement parameter = policyInfoElem.childGet("policy-parameters").childGet("policy-migration-parameters");

    setName(generic.childGetString("policy-name"));
    setId(generic.childGetString("policy-id"));
    setType(generic.childGetString("policy-type"));
    setDescription(generic.childGetString("policy-description"));
    // new Boolean(String) is true only for "true" in any case; any other text, or a missing value,
    // gives false.
    setIsPreBatchAbortOnError(new Boolean(parameter.childGetString("is-prebatch-abort-on-error")).booleanValue());
    setAbortOnScanForErrors(new Boolean(parameter.childGetString("is-scan-abort-on-error")).booleanValue());
    setScanForErrors(new Boolean(parameter.childGetString("is-scan-for-problems")).booleanValue());
    setUnShareSource(new Boolean(parameter.childGetString("is-unshare-source")).booleanValue());
    // Turns the server's string back into a position: if the string equals MOVE_METHODS[2], 2 is
    // stored; if it is not in the array, -1 is stored.
    setMoveMethod(getOptionIntValue(Zephyr.MOVE_METHODS, parameter.childGetString("move-method")));
    setPostMigrationJobScript(parameter.childGetString("post-batch-script"));
    setPreMigrationJobScript(parameter.childGetString("pre-batch-script"));
    setUpdateDfsLink(getOptionIntValue(Zephyr.UPDATE_DFS_LINK, parameter.childGetString("update-dfs-links")));

    NaElement attribOptions = parameter.childGet("attribute-options").childGet("policy-migration-attribute-options");
    setAttribArchive(getOptionIntValue(Zephyr.FILE_ATTRIB_OPTIONS, attribOptions.childGetString("attribute-archive")));
    setAttribHidden(getOptionIntValue(Zephyr.FILE_ATTRIB_OPTIONS, attribOptions.childGetString("attribute-hidden")));
    getOptionIntValue(Zephyr.FILE_ATTRIB_OPTIONS, attribOptions.childGetString("attribute-system"));        
    setAttribSystem(getOptionIntValue(Zephyr.FILE_ATTRIB_OPTIONS, attribOptions.childGetString("attribute-system")));
    setAttribReadOnly(getOptionIntValue(Zephyr.FILE_ATTRIB_OPTIONS, attribOptions.childGetString("attribute-readonly")));
    setAttribCompressed(getOptionIntValue(Zephyr.FILE_ATTRIB_OPTIONS, attribOptions.childGetString("attribute-compressed")));
         
    NaElement sdOptions = parameter.childGet("sd-options").childGet("policy-migration-sd-options");
    setIsSDLossAllowed(new Boolean(sdOptions.childGetString("is-sd-loss-allowed")).booleanValue());
    setSdltTranslateFailure(getOptionIntValue(Zephyr.LOCAL_TRUSTEE_FAILURE_PROC, sdOptions.childGetString("sd-lt-translate-failure")));
    setSecDescCopy(getOptionIntValue(Zephyr.SECURITY_DESCRIPTOR_COPY, sdOptions.childGetString("sd-migrate")));
    setLtProcessing(getOptionIntValue(Zephyr.LOCAL_TRUSTEE_PROC, sdOptions.childGetString("sd-process-lt")));
        
    NaElement policyFlags = parameter.childGet("flags").childGet("policy-migration-flags");
    setIsCopyInPlace(new Boolean(policyFlags.childGetString("is-copy-in-place")).booleanValue());
    setIsDataLossAllowed(new Boolean(policyFlags.childGetString("is-data-loss-allowed")).booleanValue());
    setIsRecursive(new Boolean(policyFlags.childGetString("is-recursive")).booleanValue());
    
    // Each path list is replaced only when its element is present, with one entry per child's
    // "path-name" taken as it stands. An empty name is therefore kept as an entry rather than
    // dropped.
    NaElement excludeDirs = parameter.childGet("exclude-dirs");
   
    if(excludeDirs != null)
    {
      @SuppressWarnings("rawtypes")
	Vector paths = new Vector();
      Iterator eitr = excludeDirs.childrenGet().iterator();
      while ( eitr.hasNext() )
      { 
      	NaElement path = (NaElement)eitr.next();
        paths.addElement(path.childGetString("path-name"));  	
      }
      setExcludeDirs(paths);
    } 


    NaElement excludeFiles = parameter.childGet("exclude-files");
   
    if(excludeFiles != null)
    {
      @SuppressWarnings("rawtypes")
	Vector paths = new Vector();
      Iterator eitr = excludeFiles.childrenGet().iterator();
      while ( eitr.hasNext() )
      { 
      	NaElement path = (NaElement)eitr.next();
        paths.addElement(path.childGetString("path-name"));  	
      }
      setExcludeFiles(paths);      
    } 
 
 
    NaElement includeDirs = parameter.childGet("include-dirs");
    if(includeDirs != null)
    {
      @SuppressWarnings("rawtypes")
	Vector paths = new Vector();
      Iterator eitr =includeDirs.childrenGet().iterator();
      while ( eitr.hasNext() )
      { 
      	NaElement path = (NaElement)eitr.next();
        paths.addElement(path.childGetString("path-name"));  	
      }
      setIncludeDirs(paths);  
    } 
  
    NaElement includeFiles = parameter.childGet("include-files");
   
    if(includeFiles != null)
    {
      @SuppressWarnings("rawtypes")
	Vector paths =  new Vector();
      Iterator eitr = includeFiles.childrenGet().iterator();
      while ( eitr.hasNext() )
      { 
      	NaElement path = (NaElement)eitr.next();
        paths.addElement(path.childGetString("path-name"));  	
      }
      setIncludeFiles(paths);      
    } 
  }

  /**
   * Searches all policies on dfm for a case-sensitive exact match: with "Daily" on the server,
   * "daily" gives false. Any NaException while listing is swallowed and also gives false.
   */
  public static boolean isDuplicatePolicyName(String policyName, DFM dfm)
  {
    boolean result = false;
    Vector allPolicies = null;
    
    try
    {
      allPolicies = getPolicies(dfm);
    }
    catch(NaException e)
    {
      return result; 
    }
    
    String name = null;
    
    if( allPolicies != null)
    {
      Iterator ppitr = allPolicies.iterator();
      while(ppitr.hasNext())
      {
        Policy p = (Policy)ppitr.next();
        name = p.getName();
        if(policyName.equals(name))
        {
          result = true;
          break;
        }
      }
    }
    return result;
  }


  // Index of val in options, or -1 if it is not one of them.
  private int getOptionIntValue(String [] options, String val)
  {
    int idx = -1;
    
    for( int i = 0; i < options.length; i++)
    {
      // equals on the array entry means a null val never matches and yields -1; if an entry
      // appears twice, the first position wins.
      if( options[i].equals(val))
      {
        idx = i;
        break;
      }
    }
    
    return idx;    
  }

  /**
   * Asks the server whether the migration script is installed. It returns the script's "version"
   * string only when "is-installed" parses as true, and null otherwise. A failed status throws
   * NaException with the server's reason.
   */
  public static String checkScript(DFM dfm)
      throws NaException
  {
    NaElement scriptInput = new NaElement("policy-script-check");
    scriptInput.childAddString("script-type", "migration");
    NaElement result = dfm.getResult(scriptInput);
    
    if (!result.resultsStatus())
    { 
      throw new NaException(result.resultsReason());
    }
    boolean isInstalled = (new Boolean(result.childGetString("is-installed"))).booleanValue();
    String scriptVersion = null;
    
    if (isInstalled)
    {
      scriptVersion = result.childGetString("version");
    }
    
    return scriptVersion;        
  }

}
