/*
 * Models a host as known to a DFM server, with its id, name, type, address, OS revision and
 * optional performance capability. getHost sends "host-get-attributes" and builds a Host from the
 * reply; getNamespaceServers and getHosts page through list APIs with IterativeApi and gather the
 * results into TreeSets. A bare Host instance doubles as the comparator for those sets, ordering
 * by name and then by id. The type test methods read only _type, so they mean something only once
 * the type has been set from a reply or through setType.
 */
package netapp.sumo.toolkit.zephyr.dfm.host;

import java.util.Iterator;
import java.util.List;
import java.util.TreeSet;

import netapp.manage.NaElement;
import netapp.manage.NaException;
import netapp.sumo.toolkit.common.NameComparator;
import netapp.sumo.toolkit.security.Credentials;
import netapp.sumo.toolkit.util.Validate;
import netapp.sumo.toolkit.zephyr.IterativeApi;
import netapp.sumo.toolkit.zephyr.ZephyrServer;
import netapp.sumo.toolkit.zephyr.dfm.DFM;
import netapp.sumo.toolkit.zephyr.perf.PerfCapable;

/**
 * Abstraction of the host object in DFM.
 */

public class Host extends ZephyrServer
implements NameComparator
{	
	/**
	 * Starts non-null so compare can call getID().compareTo even for hosts that were never given
	 * an id; the other fields start null.
	 */
	String _id = "";
	String _type;
	String _ipAddress;
	/**
	 * Stays -1 until setOsRevision is called; nothing in this class reads it from a DFM reply.
	 */
	int _osRevision = -1;
	/**
	 * A null value means not perf capable; isPerfCapable only tests for null.
	 */
	PerfCapable _perfCapable;
	
	public Host() 
	{
		super();
	}
	
	public Host(String name) 
	{
		super(name);		
	}	
	
		public Host(String name, Credentials creds) 
	{
		super(name, creds);		
	}	
	
	/**
	 * Reads the "id", "name", "host-type" and "address" children of an API reply, such as the one
	 * getHost receives; OS revision and perf capability keep their defaults.
	 */
	public Host(NaElement elem) 
	{		
		super();				
		setID(elem.childGetString("id"));
		setName(elem.childGetString("name"));
		_type = elem.childGetString("host-type");
		_ipAddress = elem.childGetString("address");
	}
	
	public String getID()
	{
		return _id;
	}
    
	public void setID(String hostId)
	{
		_id = hostId;
	}
    
	public String getType()
	{
		return _type;
	}
    
	public void setType(String hostType)
	{
		_type = hostType;
	}
	public String getIPAddress()
	{
		return _ipAddress;
	}
	
	public boolean isPerfCapable()
	{
		return _perfCapable != null;
	}
	
	public PerfCapable getPerfCapable()
	{
		return _perfCapable;
	}
	
	public void setPerfCapable(PerfCapable perfCapable)
	{
		_perfCapable = perfCapable;	
	}	
	
	public void setOsRevision(int revn)
	{
		_osRevision = revn;
	}
	
	public int getOsRevision()
	{
		return _osRevision;
	}
	
	/**
	 * A null or blank type yields false; this check ignores case, while the vfiler, cache, agent
	 * and switch checks below are case-sensitive.
	 */
	public boolean isFiler()
	{
		if (Validate.isNullOrBlank(_type))
		{
			return false;
		}
		return _type.equalsIgnoreCase("filer");
	}

	public boolean isVfiler()
	{
		if (Validate.isNullOrBlank(_type))
		{
			return false;
		}
		return _type.equals("vfiler");
	}

	public boolean isCache()
	{
		if (Validate.isNullOrBlank(_type))
		{
			return false;
		}
		return _type.equals("cache");
	}
	
	public boolean isAgent()
	{
		if (Validate.isNullOrBlank(_type))
		{
			return false;
		}
		return _type.equals("agent");
	}

	public boolean isSwitch()
	{
		if (Validate.isNullOrBlank(_type))
		{
			return false;
		}
		return _type.equals("switch");
	}
	
	public static Host getHost(DFM dfm, String hostID) 
		throws NaException, HostUnknownToDFMException
	{			
		// build API
		NaElement elem = new NaElement("host-get-attributes");
		elem.childAddString("host-name-or-id", hostID);
		
		// Get DFM to run it.
		try 
		{
			NaElement results = dfm.getResult(elem);
			
			// A failed status becomes an NaException here so the catch below inspects it the same
			// way as exceptions thrown by dfm.getResult itself.
			if (!results.resultsStatus())
			{
				throw new NaException(results.resultsReason());
			}	
			
			return new Host(results);
		}
		// an unknown host is only recognisable by the exception message.
		catch (NaException e)
		{						
			// The reply gives no error code for an unknown host, so only this message text turns
			// the failure into HostUnknownToDFMException; any other NaException is rethrown
			// unchanged.
			if (e.getMessage().indexOf("There is no host named") != -1)
			{
				throw new HostUnknownToDFMException(hostID);				
			}
			else 
			{
				throw e;
			}
		}						
	}
		
	public static TreeSet getNamespaceServers(DFM dfm) throws NaException
	{
		// A null domain adds no domain filter to the request, so servers from every domain are
		// listed.
		return getDomainNamespaceServers(dfm, null);
	}
	
	/**
	 * Get namespaceServers in the specified domain.
	 */
	public static TreeSet getDomainNamespaceServers(DFM dfm, String domain) 
	throws NaException
	{
		return getNamespaceServers(dfm, domain);
	}
	
	/**
	 * Get namespaceServers in the specified domain.
	 */
	public static TreeSet getNamespaceServers(DFM dfm, String domain) 
	throws NaException
	{
		TreeSet servers = new TreeSet();
			
		// format the api request
		IterativeApi api = new IterativeApi("namespace-server-list");
		if (domain != null)
		{
			api.getInput().childAddString("domain-name-or-id", domain);
		}
		
		// A null result leaves the set empty; each server is added by its DNS name, so the set is
		// in natural string order and drops duplicate names.
		NaElement results = api.getResult(dfm);				
		
		if (results != null)
		{			
			// iterate over the namespace servers
			NaElement elem = results.childGet("namespace-server-list");						
			List servs = elem.childrenGet();
			Iterator itr = servs.iterator();
			
			while (itr.hasNext())
			{
				elem = (NaElement) itr.next();
				
				// get the namespace server DNS name
				String server = elem.childGetString("dns-name");	
				
				// add the host to the set
				servers.add(server);
			}
		}
		return servers;
	}

	public static TreeSet getHosts(DFM dfm, String domain) 
	    throws NaException
	{
	    return getHosts(dfm, domain, false);
	}
	
	public static TreeSet getHosts(DFM dfm, String domain, boolean isFqdn) 
	throws NaException
	{
		// This new Host is used only as the set's comparator, so the set orders hosts by name and
		// then by id.
		TreeSet hosts = new TreeSet(new Host());
			
		// format the api request
		IterativeApi api = new IterativeApi("host-list");
		if (domain != null)
		{
			api.getInput().childAddString("domain-name-or-id", domain);
			// The is-get-from-field flag is sent only when a domain is given, so isFqdn has no
			// effect when domain is null.
			api.getInput().childAddString("is-get-from-field", Boolean.toString(isFqdn));
		}
		
		NaElement results = api.getResult(dfm);				
		if (results != null)
		{			
			// iterate over the hosts
			NaElement elem = results.childGet("host-list");						
			List hostlist = elem.childrenGet();
			Iterator itr = hostlist.iterator();
			
			while (itr.hasNext())
			{
				elem = (NaElement) itr.next();
				
				// get the host name
				String host = elem.childGetString("host-fqdn");	
				String type = elem.childGetString("host-type");
				
				// add the host to the set
				Host hst = new Host(host);
				hst.setType(type);
				hosts.add(hst);
			}
		}
		return hosts;
	}
		
	/**
	 * Breaks ties on name by id so that distinct hosts with the same name can both stay in a
	 * sorted set.
	 */
	public int compare(Object o1, Object o2)
	{
		Host h1 = (Host)o1;
		Host h2 = (Host)o2;
	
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
		buff.append("Host " + "name=" + getName());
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
			String hostName = args[0];
			String dfmHost = args[1];
			String username = args[2];
			String password = args[3];
		
			Credentials creds = new Credentials(username, password);
			DFM dfm = new DFM(dfmHost, creds);
			
			Host host = Host.getHost(dfm, hostName);
			System.out.println(host);	
		} 
		catch (   ArrayIndexOutOfBoundsException ae) 
		{
			System.out.println("usage: Host" + " {host} {dfm} {user} {password}");
		}				
		catch (Exception e) 
		{
			System.out.println(e);
		}	
	}
}
