package netapp.sumo.toolkit.zephyr.dfm.namespace.protection;

import java.util.Vector;

import netapp.manage.NaElement;
import netapp.sumo.toolkit.common.NameComparator;
import netapp.sumo.toolkit.util.ResultSet;
import netapp.sumo.toolkit.util.SerialThreadRunner;
import netapp.sumo.toolkit.zephyr.ZephyrChild;
import netapp.sumo.toolkit.zephyr.ZephyrServer;
import netapp.sumo.toolkit.zephyr.dfm.DFM;

/**
 * Encapsulates parameters necessary to setup a data protection policy on a
 * DataFabricManager server.
 */
public class ProtectionPolicy implements NameComparator, ZephyrChild
{
    /**
     * DFM server to which this policy belongs.
     */
    private DFM _parentDFM;
		
    /**
	 * Id of the policy.
     */
    private String _id;

    /**
     * Name of the policy.
     */
    private String _policyName;

    /**
     * The type of policy. Can be either built-in or user-defined.
     */
    private String _type;

    /**
     * The path of the script if the policy is user-defined.
     */
    private String _userDefinedScript;

    /**
     * If true, failover will get triggered automatically as soon as DFM notices
     * an event that indicates failover is necessary.
     */
    private boolean _isAutoFailover;

    /**
     * If true, destination volume/Qtree will be broken off immediately after
     * SnapMirror transfer completes.
     */
    private boolean _isBreakOnFailover;

    /**
     * Applicable only is userDefinedScript option is specified. Indicates the
     * number of retried before failing the failover policy.
     */
    private int _retryCount;

    /**
     * The new name of a policy. Used only for renaming an existing policy.
     */
	private String _policyNewName;
	
    /**
     * Trivial, no-arg constructor.
     */
    public ProtectionPolicy()
    {
    }
	
    /**
     * Creates a new policy parameter set with name <tt>name</tt>.
     * 
     * @param name name of the policy
     */
    public ProtectionPolicy(String name)
    {
        setName(name);
    }

    /**
     * Creates a new policy parameter set with the names and values of existing policy
     * <tt>policy</tt>.
     * 
     * @param policy the policy from which to copy the names and values
     */
    public ProtectionPolicy(ProtectionPolicy policy)
    {
        // The copy takes every field except the pending new name, so a copied policy never carries
        // a rename request.
        copyParameters(policy);
    }

    /**
     * Copies the names and values of existing policy <tt>policy</tt> to this
	 * policy parameter set.
     * 
     * @param policy the policy from which to copy the names and values
     */
    private void copyParameters(ProtectionPolicy policy)
    {
        // The parent is shared, not copied. The cast always holds because _parentDFM is declared
        // as a DFM; it may be null.
        _parentDFM = (DFM)policy.getParentServer();

        // Later setters overwrite earlier ones one by one. _policyNewName is never touched here,
        // so refresh() keeps a pending rename.
        setName(policy.getName());
        setType(policy.getType());
        setId(policy.getId());
        setUserDefinedScript(policy.getUserDefinedScript());
        setBreakOnFailover(policy.getBreakOnFailover());
        setAutoFailover(policy.getAutoFailover());
        setRetryCount(policy.getRetryCount());
    }

    /**
     * Instantiates a Policy object with information from the given <tt>policy</tt>
	 * NaElement object.
     * 
     * @param policyInfo the NaElement representation of the policy information
     */
    public ProtectionPolicy(NaElement policyInfo)
    {
		// Requires both nested elements in the reply. The parent server is not set here; callers
		// must call setParentServer afterwards, as ProtectionPolicyListThread does.
		NaElement genericInfo = policyInfo.childGet("generic-policy").childGet("policy-generic-info");
        NaElement dataProtectionInfo = policyInfo.childGet("policy-parameters").childGet("policy-dataprotection-parameters");
		
		setName(genericInfo.childGetString("policy-name"));
		setId(genericInfo.childGetString("policy-id"));
		setType(genericInfo.childGetString("policy-type"));

        setUserDefinedScript(dataProtectionInfo.childGetString("userdefined-script"));
		// new Boolean(String) is true only for "true" in any letter case. A missing or different
		// value gives false.
		setBreakOnFailover(new Boolean(dataProtectionInfo.childGetString("is-break-on-failover")).booleanValue());
		setAutoFailover(new Boolean(dataProtectionInfo.childGetString("is-automatic-failover")).booleanValue());
		// retry-count must be present and numeric; otherwise Integer.parseInt throws
		// NumberFormatException out of this constructor.
		setRetryCount(Integer.parseInt(dataProtectionInfo.childGetString("retry-count")));
    }
	
    /**
     * Retrieves the parent DFM server of this policy.
     * 
     * @return parent DFM server of this policy
     */
    public ZephyrServer getParentServer()
    {
        return _parentDFM;
    }

    /**
     * Sets the parent DFM server of this policy to <tt>dfm</tt>.
     * 
     * @param dfm the new parent DFM server of this policy
     */
    public void setParentServer(DFM dfm)
    {
        _parentDFM = dfm;
    }

    /**
     * Sets the name of the policy.
     * 
     * @param name the name of the policy
     */
    public void setName(String name)
    {
       _policyName = name;
    }
	
    /**
     * Gets the name of the policy.
     * 
     * @return name of the policy
     */
    public String getName()
    {
        return _policyName;
    }	
	
    /**
     * Sets the new name of the policy. Used only for renaming existing policies.
     * 
     * @param newName the new name of the policy
     */
    public void setNewName(String newName)
    {
       _policyNewName = newName;
    }
	
    /**
     * Gets the new name of the policy. Used only for renaming existing policies.
     * 
     * @return new name of the policy
     */
    public String getNewName()
    {
        return _policyNewName;
    }	
	
    /**
     * Sets the type of the policy being edited. Can be either "built-in" or "DFM-defined".
     * 
     * @param type type of the policy
     */
    public void setType(String type)
    {
        _type = type;
    }

    /**
     * Gets the type of the policy being edited. Can be either "built-in" or
     * "DFM-defined".
     * 
     * @return type of the policy
     */
    public String getType()
    {
        return _type;
    }

    /**
     * Sets the Id of the policy.
     * 
     * @param id the Id of the policy
     */
    public void setId(String id)
    {
        _id = id;
    }
	
    /**
     * Gets the Id of the policy.
     * 
     * @return Id of the policy
     */
    public String getId()
    {
        return _id;
    }
	
    /**
     * Gets the AutoFailover setting of the policy.
     * 
     * @return AutoFailover setting of the policy
     */
    public boolean getAutoFailover()
    {
        return _isAutoFailover;
    }

    /**
     * Sets the AutoFailover setting of the policy.
     * 
     * @param autoFailover the new AutoFailover setting of the policy
     */
    public void setAutoFailover(boolean autoFailover)
    {
        _isAutoFailover = autoFailover;
    }

    /**
     * Gets the Retry Count setting of the policy.
     * 
     * @return the Retry Count setting of the policy
     */
    public int getRetryCount()
    {
        return _retryCount;
    }

    /**
     * Sets the Retry Count setting of the policy.
     * 
     * @param retryCount the new Retry Count setting of the policy
     */
    public void setRetryCount(int retryCount)
    {
        _retryCount = retryCount;
    }

    /**
     * Gets the path of the user-defined script.
     * 
     * @return path of the user-defined script
     */
    public String getUserDefinedScript()
    {
        return _userDefinedScript;
    }

    /**
     * Sets the path of the user-defined script.
     * 
     * @param script path of the user-defined script
     */
    public void setUserDefinedScript(String script)
    {
        _userDefinedScript = script;
    }

    /**
     * Gets the BreakOnFailover setting of the policy.
     * 
     * @return BreakOnFailover setting of the policy
     */
    public boolean getBreakOnFailover()
    {
        return _isBreakOnFailover;
    }

    /**
     * Sets the BreakOnFailover of the policy.
     * 
     * @param breakOnFailover the new BreakOnFailover of the policy
     */
    public void setBreakOnFailover(boolean breakOnFailover)
    {
        _isBreakOnFailover = breakOnFailover;
    }

    /**
     * This method exists to satisfy the comparator interface.
     * 
     * @param policy1 a policy object to compare
     * @param policy2 another policy object to compare
     * @return -1 if policy1 name &lt; policy2 name
     * 0 if policy1 name == policy2 name
     * 1 if policy1 name &gt; policy2 name
     */
    public int compareName(ProtectionPolicy policy1, ProtectionPolicy policy2)
    {
        // Compare ignoring case first, then with case as a tie-break, so names differing only in
        // case are not equal. For example, "alpha" sorts before "Beta", and "Gold" sorts before
        // "gold" because 'G' (71) is less than 'g' (103). A null name throws NullPointerException.
        int result = policy1.getName().compareToIgnoreCase(policy2.getName());
        if (result != 0)
            return result;

        return policy1.getName().compareTo(policy2.getName());
    }

    /**
     * 
     * @param o1 an object to compare
	 * @param o2 another object to compare
     * @return the comparison result
     */			
    public int compare(Object o1, Object o2) 
    {
        // Both arguments must be ProtectionPolicy objects, or the casts throw ClassCastException.
        return compareName((ProtectionPolicy)o1, (ProtectionPolicy)o2);
    }

    /**
     * Returns debug string for this policy. Particularly useful
	 * during debugging and logging.
     * @return String debug string for this list of policies
     */
    public String toString()
    {
		StringBuffer sb = new StringBuffer();
        sb.append("ProtectionPolicy[");
        sb.append("name=" + getName());
        sb.append(",id=" + getId());
        sb.append("]");
				
        return sb.toString();
    }
    	
    /**
     * Returns all policies defined on <tt>dfm</tt>.
     * 
     * @param dfm DataFabricManager server from which to get the policies
     * @return all policies defined on <tt>dfm</tt> 
     */	
    public static ResultSet getPolicies(DFM dfm)
    {
		Vector data = new Vector();
		
		// The list thread appends into data. Errors stay in the runner's result set, and the
		// collected policies are attached as its data.
		SerialThreadRunner runner = new SerialThreadRunner(new ProtectionPolicyListThread(dfm, data));
		runner.run();
		ResultSet results = runner.getResults();
		results.setData(data);
		return results;
    }
	
    /**
     * Returns policy identified by <tt>idOrName</tt>.
     * 
     * @param dfm DataFabricManager server from which to get the policy
     * @return policy identified by <tt>idOrName</tt>.
     */	
    public static ProtectionPolicy getPolicy(DFM dfm, String idOrName)
    {
		Vector data = new Vector();
		
		SerialThreadRunner runner = new SerialThreadRunner(new ProtectionPolicyListThread(dfm, data, idOrName));
		runner.run();
		
		// Only the first match is returned. Errors recorded by the runner are not passed on, so a
		// failed lookup and an unknown policy both give null.
		if (!data.isEmpty())
		{
		    ProtectionPolicy policy = (ProtectionPolicy)data.firstElement();
		    if (policy != null)
		    {
		        return policy;
		    }
		}
	
		return null;
    }

    /**
     * Updates this policy parameters based on the latest information found on DFM server
     * <tt>dfm</tt>.
     */
    public void refresh(DFM dfm)
    {
        // Looks up by id, or by name while the id is null. If nothing is found, this policy is
        // left unchanged.
        ProtectionPolicy policy = getPolicy(dfm, getId() != null ? getId() : getName());
        if (policy != null)
        {
            copyParameters(policy);
        }
    }
	
    /**
     * Creates a policy on the DFM server associated with this policy.
     * 
     * @return ResultSet object based on the success or failure of this operation
     */	
    public ResultSet create()
    {
		// The parent server must be set first; the no-arg and name-only constructors leave it
		// null.
		DFM dfm = (DFM)getParentServer();
		SerialThreadRunner runner = new SerialThreadRunner(new ProtectionPolicyAddThread(dfm, this));
		runner.run();
		return runner.getResults();
    }

    /**
     * Deletes a policy on the DFM server associated with this policy.
     * The delete operation normally fails if any links still use the
     * policy. You will need to delete/change those links in order to make
     * this call succeed. However, you can bypass this check by calling the
     * delete(boolean) method with the force switch set to true;
	 * 
     * @return ResultSet object based on the success or failure of this operation
     */		
    public ResultSet delete()
    {
        // Non-forced delete: the server may refuse while links still use the policy.
        return delete(false);
    }

    /**
     * Deletes a policy on the DFM server associated with this policy.
     * Optionally forces the deletion without checking whether it is used by
     * protection links.
     * 
     * @param force <tt>true</tt> if the policy is to be deleted even if it is
     * still used, <tt>false</tt> otherwise
     * @return ResultSet object based on the success or failure of this operation
     */		
    public ResultSet delete(boolean force)
    {
		DFM dfm = (DFM)getParentServer();
		SerialThreadRunner runner = new SerialThreadRunner(new ProtectionPolicyDeleteThread(dfm, this, force));
		runner.run();
		return runner.getResults();
    }

    /**
     * Renames a policy on the DFM server associated with this policy. The new
     * name can be obtained by calling getNewName(). The name can only consist
     * of letters, numbers, '.', '-', '_' and no white spaces.
     * 
     * @return ResultSet object based on the success or failure of this operation
     */
    public ResultSet rename()
    {
	    // saveSettings() takes care of both renaming and parameter changes.
	    return saveSettings();
    }
	
    /**
     * Saves the changes made to various attributes of this policy to DFM server.
     * This call is equivalent to making each parameter change separately.
     * 
     * @return ResultSet object based on the success or failure of this operation
     */	
    public ResultSet saveSettings()
    {
		// Sends this object as it stands, so set the parent server and any new name before
		// calling.
		DFM dfm = (DFM)getParentServer();
		SerialThreadRunner runner = new SerialThreadRunner(new ProtectionPolicyModifyThread(dfm, this));
		runner.run();
		return runner.getResults();
    }
}
