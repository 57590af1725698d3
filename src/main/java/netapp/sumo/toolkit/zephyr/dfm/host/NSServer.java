/*
 * Holds a namespace server's health as reported by DFM: whether its DFS service is online and
 * whether it can host another namespace root or a domain-based root. validateNamespaceServer sends
 * "namespace-server-health-check", throws NaException when the reply status fails, then builds an
 * NSServer from the given name and sets the three flags from the reply. Ordering by name and then
 * id follows Host. The main method looks the name up with Host.getHost and prints the result in
 * Host form.
 */
package netapp.sumo.toolkit.zephyr.dfm.host;

import netapp.manage.NaElement;
import netapp.manage.NaException;
import netapp.sumo.toolkit.common.NameComparator;
import netapp.sumo.toolkit.security.Credentials;
import netapp.sumo.toolkit.zephyr.dfm.DFM;

/**
 * Abstraction of the namespace server object in DFM.
 */

public class NSServer extends Host
implements NameComparator
{			
	boolean _isAdditionalRootCapable = false;
	boolean _isDomainRootCapable = false;
	/**
	 * Stays false until setDFSServiceStatus is called; isNSServerAvailable returns it directly.
	 */
	private boolean _isOnline;
		
	public static final String NSSERVER_STATUS_UP = "up";
		
	public NSServer() 
	{
		super();
	}
	
	public NSServer(String name) 
	{
		super(name);					
	}	
	
	public NSServer(String name, Credentials creds) 
	{
		super(name, creds);					
	}
	
	public void setDFSServiceStatus(boolean online)
	{
		_isOnline = online;	    
	}
	
	public boolean isAdditionalRootCapable()
	{
		return _isAdditionalRootCapable;
	}
	
	public void setAdditionalRootCapable(boolean capable)
	{		
	    _isAdditionalRootCapable = capable;
	}
	
	public boolean isDomainRootCapable()
	{
		return _isDomainRootCapable;
	}
	
	public void setDomainRootCapable(boolean capable)
	{		
	    _isDomainRootCapable = capable;
	}
	
	public boolean isNSServerAvailable()
	{
	    return _isOnline;	    
	}
	
	public static NSServer validateNamespaceServer(DFM dfm, String nsServer) 
		throws NaException
	{
		NaElement elem = new NaElement("namespace-server-health-check");
		elem.childAddString("namespace-server-name-or-ip-or-id", nsServer);
		
		NaElement results = dfm.getResult(elem);
		if (!results.resultsStatus())
		{
			throw new NaException(results.resultsReason());
		}
		
		// The object takes the name exactly as the caller passed it, not from the reply, so id,
		// type and address stay unset and toString prints their defaults.
		NSServer ret = new NSServer(nsServer);
		// Boolean(String) yields true only for "true" in any letter case, so a missing child gives
		// null and is read as false.
		ret.setDFSServiceStatus(new Boolean(results.childGetString("is-online")).booleanValue());
		ret.setAdditionalRootCapable(new Boolean(results.childGetString("is-capable-of-another-namespace")).booleanValue());
		ret.setDomainRootCapable(new Boolean(results.childGetString("is-capable-of-domain-based-namespace")).booleanValue());
		
		return ret;
	}
	
	public int compare(Object o1, Object o2)
	{
		// Both arguments are cast to NSServer, so comparing against a plain Host or Agent throws
		// ClassCastException.
		NSServer h1 = (NSServer)o1;
		NSServer h2 = (NSServer)o2;
	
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
		buff.append("NSServer " + "name=" + getName());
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
			
			// The printed line comes from Host.toString and starts with "Host", not "NSServer",
			// because getHost builds a plain Host.
			Host host = Host.getHost(dfm, hostName);
			System.out.println(host);	
		} 
		catch (   ArrayIndexOutOfBoundsException ae) 
		{
			System.out.println("usage: NSServer" + " {host} {dfm} {user} {password}");
		}				
		catch (Exception e) 
		{
			System.out.println(e);
		}	
	}
}
