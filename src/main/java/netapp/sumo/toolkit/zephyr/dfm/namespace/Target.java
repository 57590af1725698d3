package netapp.sumo.toolkit.zephyr.dfm.namespace;

import java.io.Serializable;
import java.util.TreeSet;
import java.util.Vector;

import netapp.manage.NaElement;
import netapp.manage.NaException;
import netapp.sumo.toolkit.common.NameComparator;
import netapp.sumo.toolkit.util.Validate;
import netapp.sumo.toolkit.validate.ValidationException;
import netapp.sumo.toolkit.zephyr.IterativeApi;
import netapp.sumo.toolkit.zephyr.ZephyrServer;
import netapp.sumo.toolkit.zephyr.dfm.DFM;

/**
 * This class holds the API for managing targets. This class represents a target computer.
 * <p><p>
 * Example of finding and creating a target:
 * <pre>
 * try
 * {
 *     // Create DFM reference and connect to the DFM server.
 *     DFM          dfmServer = null;
 *     ZephyrAccess access = new ZephyrAccess();
 *     access.initializeSession();
 *     ZephyrServerManager serverManager = access.getServerManager();
 *
 *     // Connect to the node that is already known to the DFM server
 *     dfmServer = (DFM)node.getManagedBy();
 *     System.err.println("Host: " + dfmServer.getHostName());
 *
 *     // Create a new target.
 *     Target target = new Target();
 *     target.setParentServer(dfmServer);
 *     target.setName("destination");
 *     target.setHostName("hostname");
 *     target.add();
 * }
 * catch (NaException e)
 * {
 *     System.err.println(e.getClass() + ": " + e.getMessage());
 * }
 * </pre>
 * <p>
 * This class contains the following fields:
 * <table>
 * <tr><td align="center">Name</td><td>The name of the target's Share Path.</td></tr>
 * <tr><td align="center">HostName</td><td>The name of the host as known by 
 * Data Fabric Manager.</td></tr>
 * <tr><td align="center">MountPoint</td><td>The physical path that points
 * to the same location as the share path.</td></tr>
 * </table>
 */
public class Target implements NameComparator, Serializable
{
	/** The parent DFM. */
	private DFM     _parentDFM;
	
	/** The target name. */
	private String  _name;
	
	/** In case the UNC path is not used, the host name can be set independently. */
	private String  _hostName;
	
	/** Referral status. */
	private boolean _referralEnabled;
	
	/** If this target is the root of the namespace. */
	private boolean _isRoot;
	
	/** Status. */
	private String  _status;
	
	/** Type. */
	private String  _type;
	
	/** Object id. */
	private String _id;
	
	/** Parent id. */
	private String _parentId;

	/** Time of last health check. */
	private String  _healthCheckTime;

	/** Destination physical path. */
	private String _mountPoint;

	/** This field defines the name of the DFS agent relative to the root of the namespace. */
	private String _agentName;

    /** These are the allowed values for the status condition of the target. */
    public static final String TARGET_STATUS_ONLINE = "Online";
    
    /** These are the allowed values for the status condition of the target. */
    public static final String TARGET_STATUS_OFFLINE = "Offline";
    
    /** These are the allowed values for the status condition of the target. */
    public static final String TARGET_STATUS_UNKNOWN = "Unknown";
    
    /** Value which indicates that the target is a root target. */
    public static final String ROOT_TARGET_TYPE = "Root";
    
    /** These are the characters that are never allowed in a target name. */
	public static final char[] RESTRICTED_SYMBOLS = 
	{ '\\', '/', '*', '?', '<', '>', ':', '|', '"' };
    
	/** Create a Target. */
	public Target()
	{
	}
	
	
	/** Create a Target. */
	public Target(String name)
	{
		_name = name;
	}
	
    /**
     * Constructor
     * Initializes all data from "source"
     */
    public Target (Target source)
    {
        _parentDFM       = (DFM)source.getParentServer();
        _name            = source.getName();
        _hostName        = source.getHostName();
        _status          = source.getStatus();
        _referralEnabled = source.getReferralEnabled();
        _isRoot          = source.isRoot();
        _healthCheckTime = source.getLastHealthCheckTime();
        _type			 = source.getType();
        _id				 = source.getId();
        _parentId		 = source.getParentId();
        _mountPoint 	 = source.getMountPoint();
        _agentName = source.getAgentName();
    }
    
	/** This constructor is used specifically to discover targets from host. */
	Target(NaElement element)
	{
		// The parent server is not set here; getTargets sets it right after construction.
		createTarget(element);
	}
	
	/**
	 * Create a Target from a getTarget record.
	 * @param element The NaElement representing the target information.
	 */
	private void createTarget(NaElement element)
	{
		// The UNC path is split into host name and name first, so target-path must have the form
		// "\\host\share". For example, "\\filer1\docs" gives host "filer1" and name "docs".
		setUNCPath(element.childGetString("target-path"));
		setType(element.childGetString("target-type"));
		setId(element.childGetString("target-id"));
		setStatus(element.childGetString("target-status"));
		// Only the text "true", in any letter case, yields true; a missing or different value
		// leaves referral disabled.
		setReferralEnabled((new Boolean(element.childGetString("is-referral-enabled"))).booleanValue());
	}
    
    /**
     * Set the target name.
     * @param name String specifying the target name.
     */
    public void setName(String name)
    {
    	_name = name;
    }
    
    /**
     * Get the target name.
     * @return String specifying the name of the target.
     */
    public String getName()
    {
    	return _name;
    }
    
    /**
     * Get the parent server.
     * @return The parent DFM managing this Target.
     */
    public ZephyrServer getParentServer()
    {
    	return _parentDFM;
    }
    
    /**
     * Set the parent server.
     * @param server The parent DFM managing this Target.
     */
    public void setParentServer(DFM server)
    {
    	_parentDFM = server;
    }
    
	/**
	 * Set the id of the namespace that this target should be a part of.
	 * @param parentId The id of the Namespace.
	 */
	public void setParentId(String parentId)
	{
		_parentId = parentId;
	}
	
	/**
	 * Get the String of the parent Id.
	 * @return The String of the parent Id
	 */
	public String getParentId()
	{
		return _parentId;
	}

    /**
     * Sets the name of the DFS agent relative to the root of the namespace.
     * @param agentName The name of the DFS agent.
     */
    public void setAgentName (String agentName)
    {
        _agentName = agentName;
    }

    /**
     * Gets the name of the DFS agent relative to the root of the namespace.
     * @return The name of the DFS agent.
     */
    public String getAgentName ()
    {
        return _agentName;
    }

    /**
     * Set the physical path that this target points to. This  string can be of a share or volume name.
     * @param mountPoint The path on the destination machine.
     */
    public void setMountPoint(String mountPoint)
    {
    	_mountPoint = mountPoint;
    }
    
    /**
     * Get the physical path that this target points to.
     * @return The path on the destination machine.
     */
    public String getMountPoint()
    {
    	return _mountPoint;
    }
    
    /**
     * Set the host name. This value overrides the UNC path.
     * @param hostname The host name machine.
     */
    public void setHostName(String hostname)
    {
    	_hostName = hostname;
    }
    
    /**
     * Get the host name.
     * @return the hostname of the target computer.
     */
    public String getHostName()
    {
    	return _hostName;
    }
    
    /**
     * Get the target name in UNC path format.
     * @return The UNC path representing the hostname and share name of the target,
     * or null if either is not set.
     */
    public String getUNCPath()
    {
    	String uncPath = null;
    	// The path is null unless both parts are set; equals, hashCode and compareName all rely on
    	// a non-null result.
    	if (_name != null && _hostName != null)
    	{
    		// For example, host "filer1" and name "docs" give "\\filer1\docs".
    		uncPath = new StringBuffer().append("\\\\").append(_hostName).append("\\").append(_name).toString();
    	}
    	return uncPath;
    }
    
    /**
     * Set the target host name and shareName from a UNC path.
     * @param uncPath The UNC path representing the hostname and
     * share name of the target.
     */
    public void setUNCPath(String uncPath)
    {
    	// splitUNCPath does no checking, so uncPath must already pass validateUNCPath.
    	String[] names = splitUNCPath(uncPath);
    	setHostName(names[0]);
    	setName(names[1]);
    }
    
    /**
     * Return true if the target path is a valid UNC path.
     * @param uncPath The UNC path representing the hostname and
     * share name of the target.
     * @return True if the target path is a valid UNC path.
     */
    public static boolean validateUNCPath(String uncPath)
    {
    	boolean valid = false;
    	
    	// The path must start with two backslashes and have another backslash at index 3 or later,
    	// so the host is at least one character. "\\h\s" passes; "\\\s" fails because the next
    	// backslash is at index 2.
    	if (uncPath.startsWith("\\\\"))
    	{
        	if (uncPath.indexOf("\\", 2) >= 3)
        	{
        		valid = true;
        	}
    	}
    	return valid;
    }
    
    /**
     * This is a helper method that splits a UNC path into
     * and array containing the host name and the share name.
     * @param uncPath The UNC path representing the hostname and
     * share name of the target.
     * @return A two element String array containing
     * the host name and the share name. 
     */
    public static String[] splitUNCPath(String uncPath)
    {
    	String[] names = new String[2];
    	// Everything after the first backslash past the leading pair becomes the name, so
    	// "\\filer1\docs\sub" gives host "filer1" and name "docs\sub". With no such backslash, i
    	// is -1 and substring throws StringIndexOutOfBoundsException.
    	int i = uncPath.indexOf("\\", 2);
    	names[0] = uncPath.substring(2, i);
    	names[1] = uncPath.substring(i + 1);
        
    	return names;
    }
    
    /**
     * Return the status of this target.
     * @return Status of this target.
     */
    public String getStatus()
    {
    	return _status;
    }
    
    /**
     * Return whether this target online.
     * @return TRUE if status of this target is "Online", FALSE otherwise.
     */
    public boolean isOnline()
    {
    	boolean isOnline = false;
    	// The comparison is case-sensitive, so "online" does not count as online.
    	if (_status != null && _status.equals(TARGET_STATUS_ONLINE))
    	{
    		isOnline = true;
    	}
    	return isOnline;
    }
    
    /**
     * Return whether this target offline.
     * @return TRUE if status of this target is "Offline", FALSE otherwise.
     */
    public boolean isOffline()
    {
    	boolean isOffline = false;
    	if (_status != null && _status.equals(TARGET_STATUS_OFFLINE))
    	{
    		isOffline = true;
    	}
    	return isOffline;
    }
    
    /**
     * Set the status condition of this target.
     * @param status Status of this target.
     */
    public void setStatus(String status)
    {
    	_status = status;
    }
    
    /**
     * Get the referral status.
     * @return Status of this target, true (enabled) or false (disabled).
     */
    public boolean getReferralEnabled()
    {
    	return _referralEnabled;
    }
    
    /**
     * Set the referral status.
     * @param status Status of this target, true (enabled) or false (disabled).
     */
    public void setReferralEnabled(boolean status)
    {
    	_referralEnabled = status;
    }
    
    /**
     * Get the status of this target as being the root target.
     * @return true if root, else false.
     */
    public boolean isRoot()
    {
    	return _isRoot;
    }
    
    /**
     * Set the status of this target as being the root target.
     * @param isRoot true if root, else false.
     */
    public void setIsRoot(boolean isRoot)
    {
    	_isRoot = isRoot;
    }
    
    /**
     * Set the type of this target.
     * @param type String specifying the target type.
     */
    public void setType(String type)
    {
    	_type = type;
    }
    
    /**
     * Get the type of this target.
     * @return String specifying the target type.
     */
    public String getType()
    {
    	return _type;
    }
    
    /**
     * Set the id of this target.
     * @param id String specifying the target id.
     */
    public void setId(String id)
    {
    	_id = id;
    }
    
    /**
     * Get the id of this target.
     * @return String specifying the target id.
     */
    public String getId()
    {
    	return _id;
    }
    
    /**
     * Return a string for this Target.
     * @return String representing the Target.
     */
    public String toString()
    {
    	return toString(false);
    }
    
	/**
	 * Set the timestamp representing when this Target was last checked
	 *  against Data Fabric Manager.
	 *
	 * @param timestamp The time of the most recent health check.
	 */
	public void setLastHealthCheckTime(String timestamp)
	{
		_healthCheckTime = timestamp;
	}
	
	/**
	 * Get the timestamp representing when this Target was last checked
	 *  against Data Fabric Manager.
	 *
	 * @return The time of the most recent health check.
	 */
	public String getLastHealthCheckTime()
	{
		return _healthCheckTime;
	}
	
    /**
     * Gets the health of an existing target.
     * @param fromField Boolean value that specifies whether to get target health from
     * the data in the field. Specify "true" to get data from the field, otherwise
     * the data will be retrieved from the database.
     * @throws NaException If the API calls are not successful due to communication 
     * problem or errors from server.
     */
    public void checkHealth(boolean fromField) throws NaException
    {
		// This updates this object in place. It needs a parent server and either an id or both
		// host name and name.
		checkHealth(fromField, this);
    }

    /**
     * Gets the health of an existing target.
     * @param server The reference to the DFM server to communicate to.
     * @param fromField Boolean value that specifies whether to get target health from
     * the data in the field. Specify "true" to get data from the field, otherwise
     * the data will be retrieved from the database.
     * @param targetPathOrId The target name as a UNC path.
     * @return A target that includes health information.
     * @throws NaException If the API calls are not successful due to communication 
     * problem or errors from server.
     */
    public static Target checkHealth(DFM server, boolean fromField, String targetPathOrId)
            throws NaException
    {
		return checkHealth(server, fromField, targetPathOrId, null);
    }

    /**
     * Gets the health of an existing target.
     * @param server The reference to the DFM server to communicate to.
     * @param fromField Boolean value that specifies whether to get target health from
     * the data in the field. Specify "true" to get data from the field, otherwise
     * the data will be retrieved from the database.
     * @param targetPathOrId The target name as a UNC path.
     * @param agentNameOrIp The name of the DFS agent relative to the root of the namespace, or the IP address
     * @return A target that includes health information.
     * @throws NaException If the API calls are not successful due to communication 
     * problem or errors from server.
     */
    public static Target checkHealth(DFM server, boolean fromField, String targetPathOrId, String agentNameOrIp)
            throws NaException
    {
		Target target = new Target();
		// The value is split as a UNC path, so it must be in "\\host\share" form. Because the new
		// target has no id, the request then sends the UNC path.
		target.setUNCPath(targetPathOrId);
        target.setAgentName(agentNameOrIp);
        target.setParentServer(server);
		return checkHealth(fromField, target);
    }

    /**
     * Gets the health of an existing target.
	 *
     * @param fromField Boolean value that specifies whether to get target health from
     * the data in the field. Specify "true" to get data from the field, otherwise
     * the data will be retrieved from the database.
     * @param target Target to gather health information.
     * @return The target, updated with health information.
     * @throws NaException If the API calls are not successful due to communication 
     * problem or errors from server.
     */
	public static Target checkHealth(boolean fromField, Target target)
			throws NaException
	{
        NaElement node = new NaElement("namespace-target-health-check");

        // A known id takes precedence over the UNC path when addressing the target.
        if (target.getId() != null)
        {
        	node.childAddString("target-path-or-id", target.getId());
        } else {
        	node.childAddString("target-path-or-id", target.getUNCPath());
        }
        
        // The flag is sent only when fromField is true; otherwise the element is left out.
        if (fromField)
        {
        	node.childAddString("is-get-from-field", "true");
        }

        if (target.getAgentName() != null)
        {
            node.childAddString("agent-name-or-ip-or-id", target.getAgentName());
        }

        // Invoke the API on the remote server.
		DFM dfmServer = (DFM)target.getParentServer();
        NaElement results = dfmServer.getResult(node);

        // Check the result.
        if (results.resultsStatus())
        {
            String healthCheckTime = new String();
            String status = results.childGetString("target-status");
            healthCheckTime = results.childGetString("target-time-stamp");

            String formattedDate;
            try
            {
                 // A bad timestamp is rethrown as NaException, so callers deal with a single
                 // exception type.
                 formattedDate = Validate.formatTimeStamp(healthCheckTime);
            }
            catch (ValidationException ve)
            {
                throw new NaException(ve.getMessage());
            }

            // Save the status and return the result.
            target.setIsRoot(new Boolean(results.childGetString("is-namespace-root")).booleanValue());
            target.setStatus(status);
            target.setLastHealthCheckTime(formattedDate);
        } else {
            // On failure none of the health fields on the target are changed.
            throw new NaException(results.resultsReason());
        }
        
		return target;
	}
      
    /**
     * Return a string representation of the object.
     * @param verbose The level of detail for the string.
     * @return String representing the Target.
     */
    public String toString(boolean verbose)
    {
    	StringBuffer buf = new StringBuffer();
    	buf.append("[ ");
    	buf.append(new StringBuffer().append("path=").append(_name).toString());
    	buf.append(" ]");
        return buf.toString();
    }
    
    /**
     * Allows the Target name to be compared with other Targets.  This
     * method is required for sorting lists using Collections.sort().
     * @param item1 A target from the Collection.
     * @param item2 A different target from the Collection.
     * @return An Integer <0 for item1 < item2, 0 for item1 = item2, 
     * and Integer >0 for item1 > item2.
     */
    public int compareName (Target item1, Target item2)
    {
        // A case-insensitive order comes first, so paths differing only in case sit next to each
        // other. The case-sensitive tie-break keeps them distinct in a TreeSet: "\\h\Docs" sorts
        // before "\\h\docs" since 'D' is below 'd'. Both targets need a host name and name set.
        int result = (item1).getUNCPath().compareToIgnoreCase((item2).getUNCPath());
        if (result != 0)
        {
            return result;
        }
        result = (item1).getUNCPath().compareTo((item2).getUNCPath());
        return result;
    }
    
    /**
     * Method required for comparing objects. 
     * Two Targets are considered the same if their UNC paths are equal.
     * @param obj The object to compare to.
     * @return true if the UNC paths are equal, false otherwise.
     */
    public boolean equals(Object obj)
    {
        // Equality is the exact, case-sensitive UNC path, which matches compareName returning 0
        // only for identical paths. obj must be a Target whose path is set.
        return getUNCPath().equals((((Target)obj).getUNCPath()));
    }
    
    /**
     * Method required for comparing objects. 
     * The hash code is derived from the UNC path.
     * @return The hash code of the UNC path.
     */
    public int hashCode()
    {
        // This is based on the same UNC path as equals, so equal targets share a hash code.
        return getUNCPath().hashCode();
    }
    
    /**
     * Method required for comparing objects. 
     * Compares two Targets by their UNC paths.
     * This method is required for sorting lists using Collections.sort().
     * @param obj1 The first object to compare.
     * @param obj2 The second object to compare.
     * @return An Integer <0, 0 or >0 as the first argument is less 
     * than, equal to, or greater than the second.
     */
    public int compare(Object obj1, Object obj2)
    {
        // Both arguments must be Targets, or the cast throws ClassCastException.
        return compareName((Target)obj1, (Target)obj2);
    }
    
    /**
     * Save any changed settings for this target.
     * @throws NaException If errors occur during communication or API processing.
     */
    public void saveSettings() throws NaException
    {
		// Only the referral status is sent to the server; no other field is saved by this call.
		setTargetReferralStatus();
    }
    
    /** 
     * Method that sets the referral status for the target.
     * @throws NaException If errors occur during communication or API processing.
     */
    public void setTargetReferralStatus() throws NaException
    {
        NaElement input = new NaElement("dfs-linkpoint-set-info");
        
        // Add input parameters.
        input.childAddString("dfs-path-or-id", getParentId());
        // Both the parent id and the target id must be set, for example by add() or from a server
        // listing.
        input.childAddString("target-path-or-id", getId());
        // The flag is sent as the text "true" or "false".
        input.childAddString("is-referral-online", (new Boolean(getReferralEnabled())).toString());

		DFM parent = (DFM)getParentServer();
        
        // Invoke the API on the remote server.
        NaElement results = parent.getResult(input);

        if (!results.resultsStatus())
        {
            throw new NaException(results.resultsReason());
        }
    }
    
    public static TreeSet getTargets(DFM dfm, String hostName) throws NaException
    {
    	// The empty Target serves only as the comparator. Entries are ordered and de-duplicated by
    	// UNC path, so every target needs a host name and name.
    	TreeSet targets = new TreeSet<Target>(new Target());
    	
    	// Invoke the API to return the share targets of the host.
        IterativeApi iterReq = new IterativeApi("namespace-target-list");
        
        // Add input parameters.
        NaElement input = iterReq.getInput();
        // Only share-type targets on the given host are requested.
        input.childAddString("target-type", "share");
        input.childAddString("target-host-or-id-or-ip", hostName);
        
        // Invoke the API on the remote server.
        NaElement results = iterReq.getResult(dfm);
        
        // A null result yields an empty set rather than an exception.
        if (results != null)
        {
			Vector resultVector = results.childGet("namespace-target-list").childrenGet();
			
			for (int i = 0; i < resultVector.size(); i++)
			{
				NaElement element = (NaElement)resultVector.get(i);
				Target target = new Target(element);
				target.setParentServer(dfm);
				// TreeSet.add keeps the first entry when a later one has an equal UNC path.
				targets.add(target);
			}
        }
        
		return targets;
	}
    
    public static TreeSet getTargetsFromField(DFM dfm, String hostName, String serverName, boolean checkHealth) throws NaException
    {
    	TreeSet targets = new TreeSet<Target>(new Target());
    	
    	// Invoke the API to return the CIFS shares of the host.
        IterativeApi iterReq = new IterativeApi("cifs-share-list");
        
        // Add input parameters.
        NaElement input = iterReq.getInput();
        // The checkHealth argument is passed through as the is-update-dfm flag.
        input.childAddString("is-update-dfm", Boolean.toString(checkHealth));
        input.childAddString("host-name-or-ip-or-id", hostName);
        input.childAddString("domain-name-or-id", serverName);
        
        // Invoke the API on the remote server.
        NaElement results = iterReq.getResult(dfm);
        
        if (results != null)
        {
			Vector list = results.childGet("cifs-shares").childrenGet();
			
	        for (int i = 0; i < list.size(); i++)
	        {
	        	NaElement element = (NaElement)list.get(i);
				String path = element.childGetString("share-name");
				// Each target starts with the raw share name under the given host name.
				Target target = new Target(path);
				target.setHostName(hostName);
				target.setParentServer(dfm);
				
				// Share names given as UNC paths override the host name.
				if (Target.validateUNCPath(path))
				{
					// When the share name is itself a valid UNC path, both the host name and the
					// name are replaced from it.
					target.setUNCPath(path);
				}
				target.setId(element.childGetString("share-id"));
	        	// A share whose UNC path equals an earlier one is dropped by the set.
	        	targets.add(target);
	        }
        }

		return targets;
	}
    
	/**
	 * Creates a new target.
	 * @throws NaException If errors occur during communication or API processing.
	 */
	public void add() throws NaException
	{
		add(false);
	}
    
	/**
	 * Creates a new target.
	 * @param onNonEmpty Specifies if the add should be forced.
	 * @throws NaException If errors occur during communication or API processing.
	 */
	public void add(boolean onNonEmpty) throws NaException
	{
		DFM server = (DFM)getParentServer();
		
		// Invoke the DFS API to add the target.
		NaElement input = new NaElement("dfs-target-add");
		
		// If the agent name is valid, add it to the input parameters.
        if (!Validate.isNullOrBlank(_agentName))
        {
            // A null or blank agent name is not sent at all.
            input.childAddString("agent-name-or-ip-or-id", _agentName);
        }
        input.childAddString("host-name-or-ip-or-id", _hostName);
		input.childAddString("share-name", _name);
		input.childAddString("physical-path", _mountPoint);

		// If the forced option is selected, then add it to the target.
		if (onNonEmpty)
		{
			// The flag is sent only when forcing; otherwise the element is left out.
			input.childAddString("is-forced", Boolean.toString(onNonEmpty));
		}

		// Invoke the API on the remote server and save the results.
		NaElement results = server.getResult(input);

		if (results.resultsStatus())
		{
			// The returned id is stored because checkHealth prefers it, and
			// setTargetReferralStatus addresses the target by it.
			setId(results.childGetString("target-id"));
		} else {
			// On failure the id keeps its previous value.
			throw new NaException(results.resultsReason());
		}
	}
}
