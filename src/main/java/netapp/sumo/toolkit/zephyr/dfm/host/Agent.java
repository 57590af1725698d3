package netapp.sumo.toolkit.zephyr.dfm.host;

import java.util.Iterator;
import java.util.List;
import java.util.TreeSet;
import java.util.Vector;

import netapp.manage.NaElement;
import netapp.manage.NaException;
import netapp.sumo.toolkit.common.NameComparator;
import netapp.sumo.toolkit.security.Credentials;
import netapp.sumo.toolkit.zephyr.IterativeApi;
import netapp.sumo.toolkit.zephyr.dfm.DFM;

/**
 * Agent-side view of a DFM host. Until validateAgent fills them, status stays "unknown" and the
 * capability and domain-admin flags stay false.
 */
public class Agent 
	extends Host
	implements NameComparator
{				
	private static final String MIGRATION_PLUGIN = "Migration";
	private static final String NAMESPACE_PLUGIN = "Namespace";
	public static final String AGENT_STATUS_UP = "up";
	public static final String AGENT_STATUS_DOWN = "down";
	public static final String AGENT_STATUS_HOST_DOWN = "hostdown";
	public static final String AGENT_STATUS_UNKNOWN = "unknown";
	public static final int AGENT_ON_HOST = 1;
	public static final int AGENT_IN_SAME_DOM = 2;
	public static final int AGENT_IN_DIFFERENT_DOMAIN = 3;
	
	private static final int INFINITY = 65365;
	/**
	 * Namespace agents with agent-cost 0, 1 or 2 are kept; cost 3 and above are dropped.
	 */
	private static final int  NAMESPACE_MAX_COST = 2;
	/**
	 * getCostEffectiveAgents applies a cost limit only to the Namespace plugin, so this ceiling
	 * never filters migration agents.
	 */
	private static final int  MIGRATION_MAX_COST = INFINITY;
	
	private static final String MANAGEMENT = "Management";
	private static final String NONE = "None";
	private static final String UNKNOWN = "Unknown";
		
	private String _status = AGENT_STATUS_UNKNOWN;
	private boolean _namespaceCapable = false;
	private boolean _migrationCapable = false;
	private String _credential = null;
	private boolean _isDomainAdmin = false;
	
	public Agent() 
	{
		super();
	}	
	
	public Agent(String name) 
	{
		super(name);		
	}	
	
	public Agent(String name, Credentials creds) 
	{
		super(name, creds);		
	}	
	
	public String getStatus()
	{
		return _status;
	}
	
	public void setStatus(String status)
	{
		_status = status;
	}
	
	public void setNamespaceCapable(boolean capable)
	{
		_namespaceCapable = capable;
	}	
	
	public boolean isNamespaceCapable()
	{
		return _namespaceCapable;
	}
	
	public void setMigrationCapable(boolean capable)
	{
		_migrationCapable = capable;
	}	
	
	public boolean isMigrationCapable()
	{
		return _migrationCapable;
	}
	
	public void setCredentialType(String credential)
	{
		_credential = credential;
	}
	
	public String getCredentialType()
	{
		return _credential;
	}
	
	/**
	 * @return TRUE iff explicit management credentials set
	 * on the agent.
	 */
	public boolean isMgmtCredentialSet()
	{
		// Matching ignores case, so "management" also counts; null means no credential type is
		// set.
		if ((_credential != null) &&
			_credential.equalsIgnoreCase(MANAGEMENT))
		{
			return true;
		}
		return false;
	}
	
	/**
	 * @return TRUE iff credentials are set on the agent.
	 */
	public boolean hasAnyCrdentials()
	{
		// Null, "None" and "Unknown" in any case all mean no credentials; any other value,
		// "Management" included, counts.
		if ((_credential != null) &&
			!_credential.equalsIgnoreCase(NONE) &&
			!_credential.equalsIgnoreCase(UNKNOWN))
		{
			return true;
		}
		return false;
	}
	
	public void setIsDomainAdmin(boolean isDomainAdmin)
	{
		_isDomainAdmin = isDomainAdmin;
	}
	
	public boolean isDomainAdmin()
	{
		return _isDomainAdmin;
	}
	
	public boolean isAgentAvailable()
	{
	    // Only "up" in any case counts as available; "down", "hostdown" and "unknown" do not.
	    if (_status.equalsIgnoreCase(AGENT_STATUS_UP))
	    {
	        return true;	        
	    }
	    return false;
	}

	/**
	 * Lookup the specified agent in the DFM and return a validated
	 * agent object to caller for further use.
	 * 
	 * @param dfm - the remote DFM server.
	 * @param agent - the target agent.
	 * @param isGetFromField - get agent credentials from the DFM record.
	 * @return Agent - agent object.
	 * @throws NaException.
	 */
	public static Agent validateAgent(DFM dfm, String agent,
	                                  boolean isGetFromField)
		throws NaException
	{					
		// The agent starts from the given name only; status, credentials and flags all come from
		// the health check.
		Agent ag = new Agent(agent);	
		validateAgent(dfm, isGetFromField, ag);		
		return ag;
	}
		
	/**
	 * Lookup the specified namespace agent in the DFM and 
	 * validate its health.  This call validates both the health of the 
	 * agent and (indirectly) the health of the host on which it is
	 * running.  Note, it outputs the agent credentials used by the DFM.	 
	 */	
	public static void validateAgent(DFM dfm,boolean isGetFromField, Agent ag)
		throws NaException
	{
		// format the api request
		NaElement req = new NaElement("namespace-agent-health-check");
		req.childAddString("agent-name-or-ip-or-id", ag.getName());		
		req.childAddString("is-get-from-field", Boolean.toString(isGetFromField));
		// execute the api
		
		NaElement results = 
			dfm.getResult(req);				
		
		// A null result leaves the agent untouched, so status, credential type and flags keep
		// their previous values.
		if (results != null)
		{
			if (!results.resultsStatus())
			{
				throw new NaException(results.resultsReason());
			}
   
			// These must be stored before the check below, which reads them back through
			// isAgentAvailable and hasAnyCrdentials.
			ag.setStatus(results.childGetString("agent-status"));			
			ag.setCredentialType(results.childGetString("agent-credential"));
	        
	        // Features and the domain-admin flag are read only for an agent that is up and has
	        // credentials; otherwise they keep their previous values.
	        if (ag.isAgentAvailable() && ag.hasAnyCrdentials())
	        {   
				// get the feature list
				NaElement elem = results.childGet("agent-feature-list");			
				List elems = elem.childrenGet();
				Iterator itr = elems.iterator();
				
				while (itr.hasNext())
				{
				    elem = (NaElement) itr.next();
				    String feature = elem.childGetString("feature-name");
				    
				    // Feature names match ignoring case. Flags are only set to true here, never
				    // cleared, so a reused Agent keeps earlier capabilities.
				    if (feature.equalsIgnoreCase(NAMESPACE_PLUGIN))
				    {
				        ag.setNamespaceCapable(true);
				    }
				    
				    if (feature.equalsIgnoreCase(MIGRATION_PLUGIN))
				    {
				        ag.setMigrationCapable(true);
				    }		
				}
				String isDomainAdmin = results.childGetString("is-domain-admin");
				
				// "true" in any case gives true and any other text gives false; a missing element
				// leaves the flag unchanged.
				if (isDomainAdmin != null)
				{					
					ag.setIsDomainAdmin(new Boolean(isDomainAdmin).booleanValue());					
				}	
	        }	
		}
	}	
	/**
	 * Return all the Agents that are running the Migration plugin 
	 * in the DFM in the specified domain.
	 * Note: this differs from the <i>getNamespaceAgents</i> methods
	 * in that it only retrieves the agent names.
	 * 
	 * @param dfm - the remote DFM server.
	 * @return TreeSet - a set of Agent names.
	 * @throws NaException.
	 */
	public static TreeSet getMigrationAgents(DFM dfm, String domain) 
		throws NaException
	{
		// A null domain lists migration agents across all domains.
		return getAgents(dfm, domain, MIGRATION_PLUGIN);
	}

	/**
	 * Return all the Agents that are running the Namespace plugin 
	 * in the DFM in the specified domain.
	 * Note: this differs from the <i>getNamespaceAgents</i> methods
	 * in that it only retrieves the agent names.
	 * 
	 * @param dfm - the remote DFM server.
	 * @param domain - the specified domain (need not/cannot be NULL.)
	 * @return TreeSet - a set of namespace agent names.
	 * @throws NaException.
	 */
	public static TreeSet getNamespaceAgents(DFM dfm, String domain) 
	throws NaException
	{
		return getAgents(dfm, domain, NAMESPACE_PLUGIN);
	}

	/**
	 * Return all the Agents that are running the Namespace plugin 
	 * in the DFM in the specified domain.
	 * Note: this differs from the <i>getNamespaceAgents</i> methods
	 * in that it only retrieves the agent names.
	 * 
	 * @param dfm - the remote DFM server.
	 * @param domain - the specified domain (need not/cannot be NULL.)
	 * @param hostNames - Vector of host names/ip or ids.
	 * @return TreeSet - a set of namespace agent names.
	 * @throws NaException.
	*/
	public static TreeSet getNamespaceAgents(DFM dfm, 
	        String domain,
	        java.util.Vector hostNames) 	
        throws NaException
	{
		return getAgents(dfm, domain, NAMESPACE_PLUGIN,hostNames);
	}
	
	/**
	 * Return all the Agents in the given DFM.
	 * Note: this differs from the <i>getNamespaceAgents</i> methods
	 * in that it only retrieves the agent names.
	 * 
	 * @param dfm - the remote DFM server.
	 * @return TreeSet - a set of agent names.
	 * @throws NaException.
	 */
	public static TreeSet getAgents(DFM dfm) 
		throws NaException
	{
		return getAgents(dfm, null);
	}
	
	public static TreeSet getAgents(DFM dfm, String domain) 
	throws NaException
	{
		return getAgents(dfm, domain, null, null);
	}
	
	public static TreeSet getAgents(DFM dfm, 
	                                String domain, 
	                                java.util.Vector hostNames) 
		throws NaException
	{
		return getAgents(dfm, domain, null, hostNames);
	}
	
	public static TreeSet getAgents(DFM dfm, String domain, String pluginType) 
		throws NaException
	{
		return getAgents(dfm, domain, pluginType, null);
	}

	/**
	 * Return namespace agents that are running the specified plugin type in the DFM
	 * for the specified domain.
	 * Note: this differs from the <i>getNamespaceAgents</i> methods
	 * in that it only retrieves the agent names.
	 * 
	 * @param dfm - the remote DFM server.
	 * @param domain - filter output by the specified domain (may be NULL.)
	 * @param pluginType - filter output by the specified plugin (may be NULL.)
	 * @param hostNames - filter output by the specified hosts (may be NULL.)
	 * @return TreeSet - a set of namespace agent names.
	 * @throws NaException.
	 */
	public static TreeSet getAgents(DFM dfm, String domain, String pluginType, java.util.Vector hostNames) 
		throws NaException
	{
		// Names sort in natural string order, and a name returned twice appears once.
		TreeSet agentNames = new TreeSet();
			
		// format the api request
		IterativeApi api = new IterativeApi("namespace-agent-list");
		if (domain != null)
		{
			api.getInput().childAddString("domain-name-or-id", domain);
		}
		if (pluginType != null)
		{
			api.getInput().childAddString("agent-plugin-type", pluginType);
		}
		// An empty vector sends no host filter, the same as null. Each name gets its own
		// host-filter-input under a single hosts element.
		if (hostNames != null && !hostNames.isEmpty())
           {
           	NaElement hosts = new NaElement("hosts");
           	
            int size = hostNames.size();
           	for (int i = 0; i < size; i++)
           	{
           		NaElement host = new NaElement("host-filter-input");
           		host.childAddString("host-name-or-id-or-ip", (String)hostNames.elementAt(i));
           		hosts.childAdd(host);
           	}
           	api.getInput().childAdd(hosts);
           }
		// execute the api
		NaElement results = api.getResult(dfm);				
		
		// A null result returns the empty set instead of failing.
		if (results != null)
		{
			if (!results.resultsStatus())
			{
				throw new NaException(results.resultsReason());
			}			
			
			// iterate over the agents
			NaElement elem = results.childGet("agents");			
			List elems = elem.childrenGet();
			Iterator itr = elems.iterator();
			
			while (itr.hasNext())
			{
				elem = (NaElement) itr.next();
				
				// get the agent name
				String agent = elem.childGetString("agent-name");	
				
				// add the agent to the set
				agentNames.add(agent);
			}
		}
		return agentNames;
	}

	/**
	 * Get the agents running namespace plugin in the CE 
	 * with cost <= 2 in the specified domain.
	 * 
	 * @param dfm.
	 * @param domain - may be NULL.
	 * @param hostNames - may be NULL
	 * @return Vector - a list of agent names.
	 */
	public static Vector getCostEffectiveNSAgents(DFM dfm, String domain, java.util.Vector hostNames) 
	throws NaException
	{
		return getCostEffectiveAgents(dfm, domain, NAMESPACE_PLUGIN, hostNames, 
				NAMESPACE_MAX_COST);
	}		
	
	/**
	 * Get the agents running migration plugin on the source
	 * and target hosts. 
	 * 
	 * @param dfm.
	 * @param source - the source host.
	 * @param target - may be the same name as source.
	 */
	public static Vector getCostEffectiveMigrationAgents(DFM dfm, 
			String source, 
			String target) 
	throws NaException
	{
		// filter down to agents on the source and target hosts
		Vector hosts = new Vector();	
		hosts.addElement(source);
		// Names compare after trimming, so "a " and "a" are one host and the filter holds it once.
		// target must not be null.
		if (!source.trim().equals(target.trim()))
		{
			hosts.addElement(target);
		}
		// No domain filter: migration agents are searched across every domain.
		return getCostEffectiveAgents(dfm, null, MIGRATION_PLUGIN, hosts, 
				MIGRATION_MAX_COST);
	}

	/**
	 * Get the agents running the specified plugin type in the CE 
	 * and return them. Namespace agents are limited to a cost not
	 * above the given cost.
	 * 
	 * @param dfm
	 * @param domain (optional)
	 * @param hostNames (optional)
	 * @return Vector - a list of capable agents.
	 * @throws NaException.
	 */
	public static Vector getCostEffectiveAgents(DFM dfm, 
	        String domain, 
	        String pluginType, 
	        java.util.Vector hostNames, 
	        int cost) 
	throws NaException
	{		
		// output
		Vector names = new Vector();
		
		// format the api request
		IterativeApi api = new IterativeApi("namespace-agent-list");
		if (domain != null)
		{
			api.getInput().childAddString("domain-name-or-id", domain);
		}
		if (pluginType != null)
		{
			api.getInput().childAddString("agent-plugin-type", pluginType);
		}		
		if (hostNames != null && !hostNames.isEmpty())
		{
			NaElement hosts = new NaElement("hosts");
			
			int size = hostNames.size();
			for (int i = 0; i < size; i++)
			{
				NaElement host = new NaElement("host-filter-input");
				host.childAddString("host-name-or-id-or-ip", (String)hostNames.elementAt(i));
				hosts.childAdd(host);
			}
			api.getInput().childAdd(hosts);
		}		
		// execute the api
		NaElement results = api.getResult(dfm);			
		
		if (results != null)
		{
			if (!results.resultsStatus())
			{
				throw new NaException(results.resultsReason());
			}
			
			// Names keep server order and duplicates are not removed, unlike the TreeSet from
			// getAgents.
			java.util.List all = results.childGet("agents").childrenGet();
			java.util.Iterator allItr = all.iterator();
			
			// namespace agents filter by cost if specified 
			if (pluginType != null && 
					(pluginType.trim().equals(NAMESPACE_PLUGIN)))
			{															
				NaElement elem = null;				
				
				while (allItr.hasNext())
				{
					elem = (NaElement) allItr.next();
											
					String agent = elem.childGetString("agent-name");
					
					// agent-cost must be a decimal integer; a missing or non-numeric value throws
					// NumberFormatException and aborts the whole list.
					int acost = new Integer(elem.childGetString("agent-cost")).
						intValue();

					// Same as acost <= cost: with cost 2, costs 0, 1 and 2 pass and 3 does not.
					if (acost < cost + 1)
					{
						names.addElement(agent);
					}
				}
			} 
			// migration agents will be all valid
			else if (pluginType != null && pluginType.trim().equals(MIGRATION_PLUGIN))
			{
			    while (allItr.hasNext())
			    {
			        NaElement elem = (NaElement) allItr.next();	
			        names.addElement(elem.childGetString("agent-name"));
			    }
			}
			// all agents pick all valid
			else
			{
			    while (allItr.hasNext())
			    {
			        NaElement elem = (NaElement) allItr.next();	
			        names.addElement(elem.childGetString("agent-name"));
			    }
			}
		}
		return names;		
	}
	
	/**
	 * Both objects must be Agents with non-null name and id, else ClassCastException or
	 * NullPointerException.
	 */
	public int compare(Object o1, Object o2)
	{
		Agent h1 = (Agent)o1;
		Agent h2 = (Agent)o2;
	
		int result = h1.getName().compareTo(h2.getName());
		if (result != 0)
		{
			return result;
		}
		// to ensure strict weak ordering (SWO) - compare on id.
		result = h1.getID().compareTo(h2.getID());
		return result;
	}
	
	public String toString()
	{
		StringBuffer buff = new StringBuffer();
		buff.append("[ ");
		buff.append("Agent " + "name=" + getName());
		buff.append(",");
		buff.append("id=" + getID());
		buff.append(",");
		buff.append("type=" + getType());
		buff.append(",");
		buff.append("address=" + getIPAddress());
		buff.append(" ]");
		return buff.toString();	   
	}

	public static void main(String[] args) 
	{
		try
		{			
			String agent = args[0];
			String dfmHost = args[1];
			String username = args[2];
			String password = args[3];
		
			Credentials creds = new Credentials(username, password);
			DFM dfm = new DFM(dfmHost, creds);
			
			// The name is looked up as a plain Host, so the Host form is printed. Fewer than four
			// arguments prints the usage line.
			Host ag = Host.getHost(dfm, agent);
			System.out.println(ag);	
		} 
		catch (   ArrayIndexOutOfBoundsException ae) 
		{
			System.out.println("usage: Agent" + " {host} {dfm} {user} {password}");
		}				
		catch (Exception e) 
		{
			System.out.println(e);
		}	
	}
}
