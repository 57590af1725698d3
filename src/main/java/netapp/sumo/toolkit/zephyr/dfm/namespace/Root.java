package netapp.sumo.toolkit.zephyr.dfm.namespace;

import java.io.Serializable;
import java.util.Enumeration;
import java.util.Iterator;
import java.util.TreeSet;
import java.util.Vector;

import netapp.manage.NaElement;
import netapp.manage.NaException;
import netapp.sumo.toolkit.common.NameComparator;
import netapp.sumo.toolkit.event.SumoLog;
import netapp.sumo.toolkit.security.Credentials;
import netapp.sumo.toolkit.util.Result;
import netapp.sumo.toolkit.util.ResultSet;
import netapp.sumo.toolkit.util.Validate;
import netapp.sumo.toolkit.validate.ValidationException;
import netapp.sumo.toolkit.zephyr.IterativeApi;
import netapp.sumo.toolkit.zephyr.ZephyrChild;
import netapp.sumo.toolkit.zephyr.ZephyrServer;
import netapp.sumo.toolkit.zephyr.dfm.DFM;

/**
 * This class is used to represent and create a Root and use it by Client
 * for methods of DFM class.
 * 
 */
public class Root implements NameComparator, ZephyrChild, Serializable
{
    
    public final static String NAMESPACE_STATUS_ONLINE  = "Online";
    public final static String NAMESPACE_STATUS_OFFLINE = "Offline";
    public final static String NAMESPACE_STATUS_UNKNOWN = "Unknown";
    
    /**
     * Symbols which are not allowed in root names.
     * 
     */
    public final static char[] RESTRICTED_SYMBOLS =
    {
        '\\', 
        '/', 
        '*', 
        '?',
        '<', 
        '>', 
        ':', 
        '|', 
        '\"'
    };
    
    /**
     * Set only by setParentServer; create, getLinks(), refresh(), getRootTargets, push, delete,
     * health check, compare and saveSettings all reach the server through it.
     */
    private DFM _parentDFM;
    
    /**
     * path=/FIRST-ROOT
     * "namespace-root-path"
     */
    private String  _name;
    
    /**
     * "domain-name"
     */
    private String  _domain;
    
    /**
     * first server in the list of servers this root is published under. */
    private String  _serverName;
    
    /**
     * This name is only set for a stand-alone root.  
     * 
     * It is the first part of the share name for a domain root 
     * (the server name is the 2nd part).
     */
    private String  _shareName; 
    
    /**
     * "is-standalone"
     */
    private boolean _isStandaloneRoot;
    
    /**
     * "namespace-comment"
     */
    private String  _comment;
    
    /**
     * "namespace-type"
     */
    private String  _type;
    
    /**
     * "namespace-status"
     */
    private String  _status;
    
    /**
     * "namespace-timeout"
     */
    private String  _cacheTimeout;
    
    /**
     * Set only through setLastHealthCheckTime, which checkHealth calls with the formatted
     * timestamp.
     */
    private String  _healthCheckTime; 
    
    /**
     * Null means the links have not been fetched yet; getLinks fetches them on first use.
     */
    private Vector _links;
    
    /**
     * List of servers this root is published under*/
    private Vector _servers;

    /**
     * if any targets exist for this root
     * 
     * "targets"
     */
    private Vector _targets; 
    
    /**
     * namespace-id
     */
    private String _id;
    
    
    /**
     * Initialize the instance values 
     * 
     */
    public Root()
    {
    }
    
    
    /**
     * Constructor
     * 
     * @param name the name of the Root to be set.
     */
    public Root (String name)
    {
        // With no server or domain set, getName returns this name unchanged.
        this._name = name;
    }
    
    /**
     * Constructor
     * 
     * @param root is the NaElement of the root 
     * which should be added as a Root value of this class.
     */
    Root (NaElement root)
    {
        // createRoot does not set the standalone flag, links or targets; getRoots fills the flag
        // and targets afterwards through getRootTargets.
        createRoot(root);
    }
    
    
    /**
     * This method is used to create the new root.
     * 
     * @param root to be created as a NaElement
     */
    private void createRoot(NaElement root)
    {
        setName (root.childGetString ("namespace-root-path"));
        setDomain (root.childGetString ("domain-name"));
        setStatus (root.childGetString ("namespace-status"));
        setType (root.childGetString ("namespace-type"));
        setComment (root.childGetString ("namespace-comment"));
        setCacheTimeout (root.childGetString ("namespace-timeout"));
        setId(root.childGetString("namespace-id"));
        setServers(root.childGet("namespace-server-list"));
        
    }


    /**
     * Gets the values of parent Server for this class.
     * 
     * @return the parent DFM Server value is returned.
     * 
     *  @see netapp.sumo.toolkit.zephyr.ZephyrChild#getParentServer()
     */
    public ZephyrServer getParentServer()
    {
        // Returns the DFM through its ZephyrServer interface; instance calls cast it back to DFM.
        // Null until setParentServer is called.
        return _parentDFM;
    }
    
    /**
     * Sets the value for the parent Server using the value of dfmServer.
     * 
     * @param dfmServer the values of the server which should be 
     * set as the parent Server.
     */
    public void setParentServer(DFM dfmServer)
    {
        _parentDFM = dfmServer;
    }
    
    /**
     * Sets the Name of the current Root value
     * 
     * @param name the name which needs to be set.
     */
    public void setName(String name)
    {
        _name = name;
    }

    /**
     * Gets the value of the current root Simple Name
     * 
     * @return the value of the current root Simple Name as a String
     */
    public String getName()
    {
        // Returns the shortened path; getFullName gives the stored value that the server reported.
        return getSimpleName();
    }
    
    /**
     * Gets the value of the current root name.
     * 
     * @return the full value of the current root name 
     * returned as a String 
     */
    public String getFullName()
    {
        return _name;
    }

    /**
     * Gets the simple name of the current root.
     * 
     * @return the root name with the full server or domain name 
     * replaced by its simple name.
     */
    public String getSimpleName()
    {
        // The simple name swaps the host part of a UNC path for its short form, so
        // "\\fs1.corp.local\FIRST-ROOT" with server name "fs1.corp.local" becomes
        // "\\fs1\FIRST-ROOT". A null name yields an empty string rather than null, so getName,
        // toString and compareName never get null from here.
        if (_name == null)
        {
            return "";
        }
        // In Java source "\\\\" is two backslash characters, the UNC prefix; its length of 2 is
        // the offset where the host part is expected to begin.
        String serverSubString = "\\\\";
        // The match ignores case and only checks that the name continues with the whole server
        // name at that offset. The server name is tried before the domain, so when both would
        // match the server's short form is used.
        if ((_serverName != null) && _name.regionMatches(true, 
                serverSubString.length(), _serverName, 0, 
                _serverName.length()))
        {
            return _name.substring(0, serverSubString.length())
                    + getSimpleServerName() + _name.substring(
                        serverSubString.length() + _serverName.length());
        }
        else if ((_domain != null) && _name.regionMatches(true, 
                serverSubString.length(), _domain, 0, _domain.length()))
        {
            return _name.substring(0, serverSubString.length())
                    + getSimpleDomaiName() + _name.substring(
                            serverSubString.length() + _domain.length());
        }
        else
        {
            // Paths that start with neither the server nor the domain name are returned unchanged,
            // as is any name while both are null.
            return _name;
        }
    }
    
    /**
     * Sets the Domain name for this root.
     * 
     * @param domain the domain name for this root.
     */
    public void setDomain(String domain)
    {
        _domain  = domain;
    }
    
    /**
     * Gets the domain Name of the Root.
     * 
     * @return the domain name for this root returned as a String.
     */
    public String getDomain()
    {
        return _domain;
    }
    
    /**
     * Sets the current root`s Server Name using the value of the serverName.
     * 
     * @param serverName the name of the server which should be 
     * added to this root.
     */
    public void setServerName(String serverName)
    {
        _serverName = serverName;
    }
    
    /**
     * Sets the servers' values from a namespace element.
     * 
     * @param servers the NaElement of the servers which should be 
     * added as servers values.
     */
    public void setServers(NaElement servers)
    {
        // The list is made again each time (refresh calls createRoot), so the server name follows
        // the first server listed now. With no entries at all the previous server name, possibly
        // null, is left as it was.
        _servers = new Vector();
        // A null element, as when the reply has no "namespace-server-list", adds nothing.
        if (servers != null)
        {
            Vector serverList = servers.childrenGet();
            for (Enumeration e = serverList.elements(); e.hasMoreElements();)
            {
                NaElement serverElement = (NaElement)e.nextElement();
                String server = serverElement.childGetString("dns-name");
                _servers.addElement(server);
            }
        }
        // The first server becomes the server name of this root.
        if (_servers.size() != 0)
        {
        	setServerName((String) _servers.elementAt(0));
        }
    }
    
    /**
     * Gets the simple Server Name of the Root.
     * 
     * @return the simple Server Name of the Root 
     * returned as a String
     */
    public String getServerName()
    {
        // Returns the shortened name; getFullServerName gives the stored one.
        return getSimpleServerName();
    }
    
    /**
     * Gets the full Server Name of the Root.
     * 
     * @return the full Server Name of the Root 
     * returned as a String.
     */
    public String getFullServerName ()
    {
        return _serverName;
    }
    
    /**
     * The name of the Server for this Root.
     * If it`s an IP address, it will return the full name.
     * 
     * @return the simple dns-name for the server 
     * (otherwise it returns the full name
     * if it does not find the simple name in that string).
     */
    public String getSimpleServerName()
    {
        String numericChars = "0123456789";
        if ((0 < _serverName.length()
                ) && (0 <= numericChars.indexOf(
                        _serverName.substring(0, 1))))
        {
            return _serverName;
        }
        // A firstDot of -1 (no dot) or 0 (leading dot) keeps the whole name; otherwise
        // "fs1.corp.local" gives "fs1". An empty name skips the digit test and comes back as the
        // empty string.
        int firstDot = _serverName.indexOf(".");
        if (0 >= firstDot)
        {
            return _serverName;
        }
        else
        {
            return _serverName.substring(0, firstDot);
        }
    }
    
    /**
     * Gets the simple Domain Name of the Root.
     * 
     * @return the simple Domain Name of the Root 
     * returned as a String
     */
    public String getSimpleDomaiName()
    {
        // Same dot rule as for the server name, without the numeric test: "corp.local" gives
        // "corp", and "corp" stays "corp".
        int firstDot = _domain.indexOf(".");
        if (0 >= firstDot)
        {
            return _domain;
        }
        else
        {
            return _domain.substring(0, firstDot);
        }
    }
    
    /**
     * This method is used to set the share name for stand alone Roots
     * 
     * @param shareName need to be set as the part of 
     * the share name for the Stand-Alone Roots.
     */
    public void setShareName (String shareName)
    {
        _shareName = shareName;
    }
    
    /**
     * Gets the Share Name for this Root.
     * 
     * @return the share Name (i.e. share-name value) 
     * returned as a String.
     */
    public String getShareName()
    {
        return _shareName;
    }
    
    /**
     * Set the comment for this root.
     * 
     * @param comment the comment to be set in the comment option 
     * for this class.
     */
    public void setComment (String comment)
    {
        _comment = comment;
    }
    
    /**
     * Gets the value of the comment.
     * 
     * @return the comment of the Root returned as a String.
     */
    public String getComment ()
    {
        return _comment;
    }

    /**
     * This method is used to set the type of this Root.
     * 
     * @param type the type which should be set 
     * as the type for this Root. 
     */
    public void setType (String type)
    {
        _type = type;
    }
    
    
    /**
     * Gets the Type.
     * 
     * @return the type of this Root returned as a String.
     */
    public String getType()
    {
        return _type;
    }

    /**
     * Sets the Stand-Alone Root. 
     * 
     * <code>Boolean</code> value indicates whether this root is a 
     * line value used by other DFS servers
     * or whether the existence of this root 
     * is known to the single DFS server only.
     * 
     * @param isStandalone whether this Root is a Stand-Alone root.
     */
    public void setIsStandalone(boolean isStandalone)
    {
        _isStandaloneRoot = isStandalone;
    }

    /**
     * Returns whether the root is a stand-alone root. 
     * 
     * @return <code>isStandAlone</code> indicating whether this root 
     * is a line value used by other DFS servers or whether the existence 
     * of this root is known to the single DFS server only.
     */
    public boolean isStandAlone()
    {
        return _isStandaloneRoot;
    }

    /**
     * A root which is not stand-alone is a domain root.
     * 
     * @return <code>isDomain</code> given that root is domainRoot
     */
    public boolean isDomain()
    {
        // The inverse of the standalone flag, so a root whose flag was never loaded counts as a
        // domain root.
        return !_isStandaloneRoot;
    }
    
    /**
     * This method is used to set the status of this Root.
     * 
     * @param status which should be set as the status for this class`s Root
     */
    public void setStatus(String status)
    {
        _status = status;
    }
    
    /**
     * Gets the Status of the Root.
     * 
     * @return the status of the root returned as a String.
     */
    public String getStatus()
    {
        // Status is reduced to the three constants; the stored value is matched exactly, so
        // "online" or a null status reads as "Unknown".
        if(isOnline()) return NAMESPACE_STATUS_ONLINE;
        if(isOffline()) return NAMESPACE_STATUS_OFFLINE;
        
        return NAMESPACE_STATUS_UNKNOWN;
    }
    
    /**
     * This method is used to check whether this root is onLine or not.
     * 
     * @return <code>isOnline</code> as a <code>boolean</code> represents the 
     * current status of this root. 
     * It`s true if the current status of Root is Online, otherwise it`s false.
     */
    public boolean isOnline()
    {
        if ((_status != null) && _status.equals (NAMESPACE_STATUS_ONLINE))
        {
            return true;
        }
        
        return false;
    }
    
    /**
     * This method is used to check whether this root is offLine or not.
     * 
     * @return <code>isOffline</code> as a <code>boolean</code> represents 
     * the current status of this root. It`s "true" if the 
     * current status of Root is OffLine, otherwise it`s "false".
     */
    public boolean isOffline()
    {
        if ((_status != null) && _status.equals (NAMESPACE_STATUS_OFFLINE))
        {
            return true;
        }
        
        return false;
    }
    
    /**
     * This method is used to get the cache Timeout.
     * 
     * @return the current cache Timeout as a <code>String</code>.
     */
    public String getCacheTimeout()
    {
        return _cacheTimeout;
    }
    
    /**
     * This method is used to set the cache Timeout of this root.
     * 
     * @param cacheTimeout of this root which should be set as the 
     * current cache Timeout.
     */
    public void setCacheTimeout(String cacheTimeout)
    {
        _cacheTimeout = cacheTimeout;
    }
    
    /**
     * This method is used to set the lastHealthCheckTime.
     * 
     * @param theHealthCheckTime of this root which should be set 
     * as the current lastHealthCheckTime.
     */
    public void setLastHealthCheckTime(String theHealthCheckTime)
    {
        _healthCheckTime = theHealthCheckTime;
    }
    
    /**
     * This method is used to get the lastHealthCheckTime.
     * 
     * @return the current lastHealthTime as the <code>String</code>. 
     */
    public String getLastHealthCheckTime()
    {
        return _healthCheckTime;
    }
    
    /**
     * Sets the vector of Links for this Root instance.
     * 
     * @param links the value to be set to the parent Root instance links.
     */
    public void setLinks(Vector links)
    {
        _links = links;
    }

    /**
     * Methods to return a list of all the Links under this root.
     * If <code>getLinks</code> is called, it will automatically retrieve 
     * those links associated to this root.
     * 
     * @return the <code>Vector</code> containing all links for this root.
     * 
     * @see #getLinks(DFM dfmServer)
     * 
     * @exception NaException if any exception happens, the 
     * <code>NaException</code> will be thrown.
     */
    public Vector getLinks() throws NaException
    {
        // Needs the parent server set; it is always a DFM or null, since only setParentServer
        // assigns it.
        return getLinks((DFM)getParentServer());
    }

    
    /**
     * Sets the values of the Targets(field <code>targets</code>) for Root.
     * 
     * @param targets of this root which should be set as a vector of targets.
     */
    public void setTargets(Vector targets)
    {
        _targets = targets;
    }

    /**
     * Returns the Targets of this root instance.
     * 
     * @return  the vector list of objects which stores all the targets 
     * for the root instance.
     */
    public Vector getTargets()
    {
        return _targets;
    }
    
    
    /**
     * Methods to return a list of all the Links under this root.
     * If <code>getLinks</code> is called, it will automatically retrieve 
     * those links associated to this root.
     * 
     * @return the <code>Vector</code> instance storing the links for this root.
     * 
     * @see #setLinks(Vector links)
     */
    public Vector getLinks(DFM dfmServer) throws NaException
    {
        // Links are fetched only while the cache is null; an empty vector counts as cached, and
        // setLinks(null) makes the next call fetch again.
        if (null == _links)
        {
            refreshLinks(dfmServer);
        }
        return _links;
    }

    /**
     * Retrieves all the latest Links for this root.
     * This is used to synchronize the links known by Sumo with those on the 
     * server.
     * 
     * @link Root#refresh()
     */
    private void refreshLinks(DFM dfmServer) throws NaException
    {
        // Replaces the cached vector outright.
        _links = Link.getLinks(dfmServer, this);
    }
    
    /**
     * Sets the root id.
     * 
     * @param id is set for this root
     */
    public void setId(String id)
    {
        _id = id;
    }
    
    /**
     * Gets the root id.
     * 
     * @return the value of root id
     */
    public String getId()
    {
        return _id;
    }
    
    /**
     * This method is used to create the new root for this class calling the 
     * "dfs-namespace-create" API.
     * 
     * @exception throws the <code>NaException</code> in case of any error, 
     * usually when trying to get results the fault exception could be thrown.
     */
    public void create() throws NaException
    {
        /**
        
        dfs-namespace-create 
            OUT: NaElement (<FIRST-ROOT, REF-WINDOWS) 
            : element <dfs-server-name-or-ip-or-id> type ZephyrClients.Ip  
            : element <target-name> type ZephyrClients.Name  
            : element <dfs-root-name> type ZephyrClients.Root  
        IN: NaElement (<is-standalone, TRUE>,  
                    : element <is-standalone> type ZephyrClients.IsDomainRoot  
                    : element <comment> type ZephyrClients.Comment   
                    : element <namespace-id> type ZephyrClients.ID  
                    : result  
        */
        NaElement namespaceCreateAPI = new NaElement ("dfs-namespace-create");
        // The call sends the full server name but the shortened root name from getName. The share
        // name stays null unless setShareName was called.
        namespaceCreateAPI.childAddString(
                "dfs-server-name-or-ip-or-id", getFullServerName());
        namespaceCreateAPI.childAddString("target-name", getShareName());
        namespaceCreateAPI.childAddString("dfs-root-name", getName());
        namespaceCreateAPI.childAddString("is-standalone", 
                Boolean.toString(isStandAlone()));
        namespaceCreateAPI.childAddString("comment", getComment());
        
        NaElement outElement = ((DFM)this.getParentServer()).getResult(
                namespaceCreateAPI);
        
        // On failure nothing on this object changes; on success the id from the reply is stored,
        // which refresh, push, delete, health check and the other id-based calls rely on.
        if (!outElement.resultsStatus())
        {
            throw new NaException(outElement.resultsReason());
        }
        setId(outElement.childGetString("namespace-id"));
    }

    
    /**
     * This method is used to get the list of different CIFS servers 
     * associated to the domain Roots.
     * 
     * @param dfmServer where the CIFS servers should be retrieved.
     * 
     * @return the <code>TreeSet</code> which is a list of sorted CIFS 
     * servers (or service groups) in the DFS Manager.
     * 
     * @exception throws the <code>NaException</code> in case of any error, 
     * usually when trying to get results the fault exception could be thrown.
     */
    public static TreeSet getCIFSServers(DFM dfmServer)throws NaException
    {
        // A null domain asks for the servers of every domain.
        return getDomainCIFSServers(dfmServer, null);
    }
    
    /**
     * This method is used to get the list of different CIFS servers 
     * associated to the domain Roots.
     * 
     * @param dfmServer where the CIFS servers should be retrieved.
     * @param domainName the domain name of a given domain, which is used to find
     * these CIFS servers. 
     * 
     * @return the <code>TreeSet</code> which is a list of sorted CIFS 
     * servers (or service groups) in the DFS Manager.
     * 
     * @exception NaException throws the <code>NaException</code> in case of any error, 
     * usually when trying to get results the fault exception could be thrown.
     */
    public static TreeSet getDomainCIFSServers(DFM dfmServer, 
            String domainName) throws NaException
    {
        /**
        
        namespace-server-list 
            IN: NaElement (<namespace-path-or-id>) 
            : element <namespace-path-or-id> type ZephyrClients.RootPath 
            <pre>OPTIONAL</pre> 
            IN: NaElement (<domain-name-or-id>) 
            : element <domain-name-or-id> type ZephyrClients.DomailName 
            <pre>OPTIONAL</pre> 
            IN: NaElement (<include-entire-cluster>) : 
            : element <include-entire-cluster> type ZephyrClients.TRUE 
            <pre>OPTIONAL</pre> 
            
            OUT: NaElement (<namespace-server-list> 
            (<namespace-server-info>) (<dns-name>, <microsoft-siterdp>) 
            : element <dns-name> type ZephyrClients.NativeDnsName  
            : element <dns-last-updated> type ZephyrClients.DateTime  
            : element <microsoft-siterdp> type ZephyrClients.MicrsoftSiterdp  
        */
        TreeSet serverList = new TreeSet();
        IterativeApi namespaceServerListAPI = new IterativeApi(
                "namespace-server-list");
        
        // With no domain the filter is left out entirely rather than sent empty.
        if (domainName != null)
        {
            namespaceServerListAPI.getInput().childAddString("domain-name-or-id",
                    domainName);
        }
        
        NaElement outElement = namespaceServerListAPI.getResult(dfmServer);
        // A null result gives an empty set; the TreeSet removes duplicate DNS names and keeps them
        // sorted.
        if (outElement != null)
        {
            NaElement namespaceServerElement = 
                outElement.childGet("namespace-server-list");
            Vector namespaceServersList = namespaceServerElement.childrenGet();
            for (Enumeration e = namespaceServersList.elements();
                    e.hasMoreElements();)
            {
                NaElement namespaceServerInfo = (NaElement)e.nextElement();
                String dnsName = namespaceServerInfo.childGetString("dns-name");
                serverList.add(dnsName);
            }
        }
        
        return serverList;
    }
    
    
    /**
     * Get all the Domains from the DFSServer.
     * 
     * @param dfmServer is the Domain Name Server to retrieve 
     * all the Domains from.
     * 
     * @return the domains in the <code>TreeSet</code>.
     * 
     * @exception NaException if the API returns an error or 
     * we cannot connect to the DFM host.
     */
    public static TreeSet getDomains (DFM dfmServer) throws NaException
    {
        /**
        
        namespace-domain-list-info
            OUT: NaElement <domain-list> 
            (<domain-info>) (<domain-id>, <domain-name>) 
            : element <domain-id> type ZephyrClients.ID  
            : element <domain-name> type ZephyrClients.DomailName  
         */
        TreeSet domains = new TreeSet ();
        NaElement api = new NaElement("namespace-domain-list-info");
        NaElement outputElement = dfmServer.getResult(api);
        
        if (!outputElement.resultsStatus())
        {
            throw new NaException(outputElement.resultsReason());
        }
        
        NaElement domainBaseElement = outputElement.childGet("domain-list");
        
        Vector domainList = domainBaseElement.childrenGet();
        for (Enumeration e = domainList.elements(); e.hasMoreElements();)
        {
            NaElement domainInfo = (NaElement)e.nextElement();
            // A non-numeric domain id makes Integer.parseInt throw NumberFormatException, which is
            // not an NaException and ends the whole listing.
            int id = Integer.parseInt(domainInfo.childGetString("domain-id"));
            // Domains with an id below 2 are skipped.
            if (2 > id)
            {
                continue;
            }
            String name = domainInfo.childGetString("domain-name");
            domains.add(name);
        }
        
        return domains;
    }
    
    /**
     * Add root which is deleted or disabled (actually this only adds 
     * the record of this root back to the DFS database;
     * not implemented yet, always throws).
     *  
     */
    public static void addExistingRoot (String serverName) throws NaException
    {
        throw new NaException("Add Existing Root API not yet implemented.");
    }
    
    
    /**
     * Returns the string of the root instances data in form of the small text.
     * 
     * @return the String of the current root's main data as the string.
     * 
     * @see #toString(boolean includeDetails)
     */
    public String toString()
    {
        return toString(false);
    }
    
    /**
     * Dumps the variables of the root instance to the string.
     * 
     * @param includeDetails currently ignored.
     * 
     * @return the <code>String</code> with the main data about 
     * the current root instance.
     */
    public String toString(boolean includeDetails)
    {
        StringBuffer strBuffer = new StringBuffer();

        // Uses the shortened name, so the path shown can differ from the stored full name, for
        // example "[ path=\\fs1\FIRST-ROOT, id=7, domain=corp.local ]".
        strBuffer.append ("[ ");
        
        strBuffer.append("path=" +getName());
        strBuffer.append(", ");
        
        strBuffer.append("id=" +getId());
        strBuffer.append(", ");
        
        strBuffer.append("domain=" +getDomain());
        strBuffer.append(" ]");
        
        return  strBuffer.toString();
    } 
    
    
    /**
     * Compares root given their name attribute.
     * 
     * @param o1 the first Root which should be compared.
     * @param o2 the second Root which should be compared.
     * 
     * @return <code>compareName</code> as <code>int</code> indicates the result 
     * of the roots comparison. It`s 0 if the roots are equal, otherwise 
     * it returns the value that is not equal to zero.
     */
    public int compareName (Root o1, Root o2)
    {
        // Case-insensitive order comes first, with a case-sensitive tie-break so names that differ
        // only in case are not equal: "Abc" and "abc" tie ignoring case, then 'A' (65) before 'a'
        // (97) puts "Abc" first. Both sides use the shortened names from getName.
        int ignoreCaseResult = o1.getName().compareToIgnoreCase(o2.getName());
        if (0 != ignoreCaseResult)
        {
            return ignoreCaseResult;
        }
        return o1.getName().compareTo(o2.getName());
    }
    
    /**
     * Methods of the NameComparator interface.
     * 
     * Compares two objects which should be compared.
     * 
     * @param obj1 first object which should be compared.
     * @param obj2 second object which should be compared.
     * 
     * @return the result of the objects comparison.
     */
    public int compare(Object obj1, Object obj2)
    {
        // Arguments that are not Root instances cause a ClassCastException.
        return this.compareName((Root) obj1, (Root) obj2);
    }

    
    /**
     * Synchronizes this root from the DFM server. less invasive, should
     * stay consistent if this root is used for any operations
     * 
     * @exception NaException if any errors occur (in case we later decide
     * to do this)
     */
    public void refresh() throws NaException
    {
        refresh ((DFM)getParentServer());
    }
    
    /**
     * Syncronizes this root from the DFM server. less invasive, should
     * stay consistent if this root is used for any operations
     * 
     * @param dfmServer is the manager server to use for this refresh.
     * 
     * @throws NaException if any errors occurs.
     */
    public void refresh (DFM dfmServer) throws NaException
    {
        /**
        
        namespace-list 
            IN: NaElement <namespace-root-path-or-id> type ZephyrClients.ID 
            <pre>OPTIONAL</pre> 
            OUT: NaElement <namespace-names-list> (<namespace-info>) 
            (<namespace-root-path>, <domain-name>, <namespace-status>, 
                <namespace-type>, <namespace-comment>, <namespace-timeout>, 
                        <namespace-id>) 
            : element <namespace-root-path> type ZephyrClients.RootPath
            : element <domain-name> type ZephyrClients.DomainNameOrId 
            : element <namespace-status> type ZephyrClients.Status  
            : element <namespace-type> type ZephyrClients.Type 
            : element <namespace-comment> type ZephyrClients.ListComment 
            : element <namespace-timeout> type ZephyrClients.Timeout 
            : element <namespace-id> type ZephyrClients.ID   
         
        */
        IterativeApi namespaceAPI = new IterativeApi("namespace-list");
        // The lookup relies on the id, so the id must already be set by createRoot, create or a
        // pull.
        namespaceAPI.getInput().childAddString("namespace-root-path-or-id", 
                getId());
        NaElement outElement = namespaceAPI.getResult (dfmServer);
        
        // A null result, as when no record is listed, leaves the fields as they were.
        if (outElement != null)
        {
            NaElement namesSpaceList = outElement.childGet("namespace-names-list");
            Vector namespaces = namesSpaceList.childrenGet();
            // Only the first returned namespace entry is applied; createRoot overwrites name,
            // domain, status, type, comment, timeout, id and the servers.
            for (Iterator ni = namespaces.iterator();ni.hasNext();)
            {
                NaElement updatedRoot = (NaElement) ni.next();
                createRoot(updatedRoot);
                break;
            }
        }
        
        // Links are fetched again every time, unlike getLinks which fetches only when nothing is
        // cached. getRootTargets runs after createRoot so it matches against the refreshed name,
        // and it goes through the parent server, not the dfmServer argument.
        refreshLinks(dfmServer);
        getRootTargets();
    }

    /**
     * Static method to return a Vector of all the Roots in a DFM Server.
     * 
     * @param dfmServer is the server to be used for Root(s) search
     * 
     * @return all the roots for a given dfmServer stored 
     * as the <code>Vector</code>.
     * 
     * @exception NaException if any exception occurs
     */
    public static Vector getRoots(DFM dfmServer) throws NaException
    {
        /**
        
        namespace-list 
            IN: NaElement <namespace-root-path-or-id> type ZephyrClients.ID 
            <pre>OPTIONAL</pre> 
            
            OUT: NaElement <namespace-names-list> (<namespace-info>) 
            (<namespace-root-path>, <domain-name>, <namespace-status>, 
                    <namespace-type>, <namespace-comment>, <namespace-timeout>, 
                            <namespace-id>) 
            : element <namespace-root-path> type ZephyrClients.RootPath
            : element <domain-name> type ZephyrClients.DomainNameOrId 
            : element <namespace-status> type ZephyrClients.Status  
            : element <namespace-type> type ZephyrClients.Type 
            : element <namespace-comment> type ZephyrClients.ListComment 
            : element <namespace-timeout> type ZephyrClients.Timeout 
            : element <namespace-id> type ZephyrClients.ID   
          
        */
        SumoLog.logDebug("netapp.sumo.toolkit.zephyr.dfm.namespace.Root.getRoots()");
        Vector rv = new Vector(); // Vector to return.

        IterativeApi namespaceAPI = new IterativeApi("namespace-list");
        NaElement outElement = namespaceAPI.getResult(dfmServer);
        // A null result gives an empty vector.
        if (outElement != null)
        {
            NaElement rootNamesList = outElement.childGet("namespace-names-list");
            Vector inputVector = rootNamesList.childrenGet();
            for (Iterator ie = inputVector.iterator(); ie.hasNext();)
            {
                NaElement root = (NaElement) ie.next();
                Root dfsRoot = new Root(root);
                // The parent server must be set before getRootTargets, which reaches the server
                // through getParentServer; this costs one extra detail call per root.
                dfsRoot.setParentServer(dfmServer);
                dfsRoot.getRootTargets(); 
                rv.add(dfsRoot);
            }
        }
        
        return rv;
    }

    /**
     * Method to retrieve the target information for the root. 
     * This includes determining if this root is a standAlone root or not.
     * 
     * @exception NaException if any of the results cannot be retrieved, 
     * the <code>NaException</code> will be thrown.
     */
    public void getRootTargets()throws NaException
    {
        SumoLog.logDebug("netapp.sumo.toolkit.zephyr.dfm.namespace.Root.getRootTargets()");
        
        /**
            INPUT:
            OUTPUT:
              <dfs-path>: (path of the DFS root/link/junction)
              <is-standalone>: 
              <namespace-type>:
              <comment>:
              <number-of-links>:
              <namespace-status>:
              <timeout>:
              List of Targets: (Refer targets)
              <last-modified-timestamp>:
              <namespace-id>: 
        */
        NaElement namespaceDetailAPI = new NaElement("dfs-namespace-detail");
        // The detail lookup is by id, so the id must be set before this runs; the server is always
        // taken from getParentServer, which must also be set.
        namespaceDetailAPI.childAddString("dfs-root-path-or-id", getId());
        //Get the details about the root
        NaElement outElement = ((DFM)this.getParentServer()).getResult(
                namespaceDetailAPI);
        
        if (!outElement.resultsStatus())
        {
            throw new NaException(outElement.resultsReason());
        }
        
        // new Boolean(String) is true only for "true" in any case; a missing or other value marks
        // the root as a domain root. createRoot does not read this flag, so for roots built from a
        // list this is where it gets set.
        String isStandalone = outElement.childGetString("is-standalone");
        _isStandaloneRoot   = new Boolean(isStandalone);
        
        NaElement namespaceElement = outElement.childGet("namespace");
        Vector namespaceList       = namespaceElement.childrenGet();
        for (Iterator nsi = namespaceList.iterator(); nsi.hasNext();)
        {
            NaElement namespace = (NaElement) nsi.next();
            //Check if the DFS path is the same?
            String dfsPath = namespace.childGetString("dfs-path");
            // The match is exact and case-sensitive against the full stored name, not the
            // shortened name that getName returns.
            if (!dfsPath.equals(getFullName()))
            {
                continue;
            }
            
            // The target list is replaced only when a matching path is found; if none matches, the
            // previous targets, possibly null, are kept. Only the first matching entry is used.
            _targets = new Vector(); 
            
            NaElement namespaceTargets = namespace.childGet("targets");
            Vector targets = namespaceTargets.childrenGet();
            for (Iterator ti = targets.iterator(); ti.hasNext();)
            {
                NaElement target = (NaElement) ti.next();
                Target dfsTarget = new Target(target);
                // Each target records this root's id and parent server so it can make its own
                // calls later.
                dfsTarget.setParentId(getId());
                dfsTarget.setParentServer((DFM)this.getParentServer()); 
                _targets.addElement(dfsTarget);
            }
            break;
        }
    }
    
    /**
     * Pull the required information from the specified root.
     * <Root> is constructed and being returned, <Root>'s id field
     * is initialized with the dfm's <Root> id for (potential) later use.
     * 
     * @param rootPath   Full root path in UNC format.
     * @param isUpdateDfm   Set to <false> for pull only, <true> updates dfm 
     * with information pulled.
     * @param forceUpdate   currently not used.
     * @param dfmServer pull server (MUST be the master server 
     * for the <rootPath>).
     * 
     * @return <Root> object.
     * 
     * @exception NaException if any exception occures.
     */
    public static Root pullRootFromDFSServer (final String rootPath, 
            final boolean isUpdateDfm, final boolean forceUpdate, 
            final DFM dfmServer) throws NaException
    {
        SumoLog.logDebug("netapp.sumo.toolkit.zephyr.dfm.namespace.Root.pullRootFromDFSServer()");
        
        Vector dfsLinks = new Vector();
        /**
       
        dfs-namespace-pull 
            IN: NaElement (<namespace-name-or-id>, <is-update-dfm>,  
            : element <namespace-name-or-id> type ZephyrClients.ID 
            <pre>OPTIONAL</pre> 
            : element <is-update-dfm> type ZephyrClients.IsUpdateDfm  
            OUT: NaElement <namespaces> (<dfs-namespace-image>) (<dfs-root-path>, 
                <nodes>, <dfs-node-id>) 
            : element <dfs-root-path> type ZephyrClients.PullThisRoot  
            : element <nodes> type ZephyrClients.List  
            : element <namespace-id>]  
            <pre>OPTIONAL</pre> 
            : element <dfs-node-id> type ZephyrClients.PullRootId 
            
            */
        NaElement pullNamespaceAPI = new NaElement ("dfs-namespace-pull");
        pullNamespaceAPI.childAddString("namespace-name-or-id", rootPath);
        // False pulls only; true also updates the DFM with what was pulled.
        pullNamespaceAPI.childAddString("is-update-dfm", 
                Boolean.toString(isUpdateDfm));
        
        NaElement outElement = dfmServer.getResult(pullNamespaceAPI);
        
        if (!outElement.resultsStatus())
        {
            throw new NaException(outElement.resultsReason());
        }
        
        NaElement namespacesElement = outElement.childGet("namespaces");
        NaElement namespaceElement   = namespacesElement.childGet("dfs-namespace-image");
        String dfsRootPath      = namespaceElement.childGetString("dfs-root-path");
        // The returned root holds only the name, the id and the links; no parent server is set, so
        // instance calls that go through getParentServer need setParentServer first.
        Root rootObject = new Root();
        rootObject.setName(dfsRootPath);
        //build links and associate them with the root
        
        NaElement nodesElement = namespaceElement.childGet("nodes");
                
        Vector nodesList = nodesElement.childrenGet();
        for (Iterator ni = nodesList.iterator(); ni.hasNext();)
        {
            NaElement node = (NaElement) ni.next();
            String dfsPath = node.childGetString("dfs-path");

            //check if the link or a master target
            String nodePathParts[] = Target.splitUNCPath(dfsPath);
            
            String rootPathParts[] = Target.splitUNCPath(rootPath);
            
            // Each node path and the requested root path are split with Target.splitUNCPath and
            // their elements at index 1 compared ignoring case; a difference marks the node as a
            // link, a match marks it as the root's own node.
            if(!nodePathParts[1].equalsIgnoreCase(rootPathParts[1]))
            {    
                //If not then its a link
                Link theLink = new Link (dfsPath);
                Vector linkTargets = new Vector();
                theLink.setTargets(linkTargets);
                dfsLinks.addElement(theLink) ;
                //Just fetch the targets if it is a link
                NaElement targets = node.childGet("targets");
                Vector targetsList = targets.childrenGet();
                for (Iterator ti = targetsList.iterator(); ti.hasNext();)
                {
                    NaElement target = (NaElement) ti.next();
                    String targetPath = target.childGetString("target-path");
                    // A target whose path equals the link's own path, ignoring case, is left out
                    // of the link's targets.
                    if (!targetPath.equalsIgnoreCase(dfsPath))
                    {
                        linkTargets.addElement(new Target(targetPath));
                    } 
                }
                theLink.setTargets(linkTargets);
            }
            else // or if a master target
            {
                // Process Master target to get the id
                String id      = node.childGetString("dfs-node-id");
                // The id is taken from a root node only when present; if several such nodes carry
                // one, the last wins.
                if (id != null)
                {
                    rootObject.setId(id);
                }
            }
        }
        
        //update root with the links information
        rootObject.setLinks(dfsLinks);
                
        return rootObject;
    }

    /**
     * Pull the root paths known to the specified server.
     * 
     * @param serverName the server name to query for roots
     * @param dfmServer pull server (MUST be the master server 
     * for the <serverName>).
     * 
     * @return the sorted set of root paths.
     * 
     * @exception NaException if any exception occures.
     */
    public static TreeSet getRootsFromDFSServer (final String serverName, 
            final DFM dfmServer) throws NaException
    {
        final TreeSet rootList = new TreeSet();

        SumoLog.logDebug("netapp.sumo.toolkit.zephyr.dfm.namespace.Root.getRootsFromDFSServer()");

        /**
        
            dfs-namespace-pull 
             IN:  NaElement <server-name-or-ip-or-id>  
             IN:  NaElement <is-update-dfm> (default = True) 
             OUT: NaElement <namespaces> (<dfs-namespace-image>) (<dfs-root-path>, <nodes>) 
             : element <dfs-root-path> type ZephyrClients.PullThisRoot
             : element <nodes> type ZephyrClients.List

        */
        NaElement pullNamespaceAPI = new NaElement ("dfs-namespace-pull");
        pullNamespaceAPI.childAddString("server-name-or-ip-or-id", serverName);
        // is-update-dfm is always false here, so listing roots never changes what the DFM stores.
        pullNamespaceAPI.childAddString("is-update-dfm", 
                Boolean.toString(false));
        
        NaElement outElement = dfmServer.getResult (pullNamespaceAPI);
        if (!outElement.resultsStatus())
        {
            throw new NaException(outElement.resultsReason());
        }
            
         
        NaElement namespaceContainerElement = 
            outElement.childGet("namespaces");
        
        // A reply without "namespaces" gives an empty set. The TreeSet sorts paths in
        // case-sensitive natural order and drops duplicates.
        if (null != namespaceContainerElement)
        {    
            Vector namespaceList = namespaceContainerElement.childrenGet();
            for (Iterator ni = namespaceList.iterator(); ni.hasNext();)
            {
                NaElement namespacePull = (NaElement)ni.next();
                String dfsRootPath  = namespacePull.childGetString("dfs-root-path");
                rootList.add(dfsRootPath);
            }
        }
        
        return rootList;
    }
    
    
    /**
     * Published the root to the server. 
     * Returns a run-time exception if fails.
     * 
     * @param isForce whether the push should be forced.
     * 
     * @return the result of push operation for the given root.
     * 
     * @throws NaException if the API returns an error or we cannot connect to the DFM host
     */ 
    public ResultSet pushImageToServer(final boolean isForce) throws NaException
    {
        SumoLog.logDebug("netapp.sumo.toolkit.zephyr.dfm.namespace.Root.pushImageToServer()");
        
        /**
        
        namespace-push 
            IN: NaElement (<namespace-path-or-id>, <is-force>)  
            : element <namespace-path-or-id> type ZephyrClients.ID 
            <pre>OPTIONAL</pre> 
            : element <is-force> type ZephyrClients.IsForce 
            <pre>OPTIONAL</pre> 
            
            OUT: NaElement <namespace-operations> (<namespace-operation>)
                (<concerned-namespace-id>, <operation-type>,  
                                    <operation-status>, <dfs-path>, <error-reason>) 
            : element <concerned-namespace-id> type ZephyrClients.ID  
            : element <operation-type> type ZephyrClients.Type  
            : element <operation-status> type ZephyrClients.Status 
            : element <dfs-path> type ZephyrClients.DfsPath  
            : element <error-reason> type ZephyrClients.ErrorReason  
        */
        NaElement pushNamespaceAPI = new NaElement("namespace-push");
        
        pushNamespaceAPI.childAddString("namespace-path-or-id", getId());
        pushNamespaceAPI.childAddString("is-force", Boolean.toString(isForce));
        
        NaElement outElement = ((DFM)this.getParentServer()).getResult(pushNamespaceAPI);
        if (!outElement.resultsStatus())
        {
            throw new NaException(outElement.resultsReason());
        }
      
        
        // Each operation in the reply becomes one Result. A failed operation is reported inside
        // its Result, not thrown, so this method throws only when the push call itself fails.
        ResultSet resultSet = new ResultSet();
        NaElement namespaceOperationsElement = 
            outElement.childGet ("namespace-operations");
          
        Iterator namespaceOperationsIterator = 
            namespaceOperationsElement.childrenGet().iterator();
                    
        String resultMessage = new String ();
        while (namespaceOperationsIterator.hasNext())
        { 
            NaElement namespaceOperations = (NaElement) 
                namespaceOperationsIterator.next();
            String operationStatus = namespaceOperations.childGetString(
                    "operation-status");
            String operationType = namespaceOperations.childGetString(
                    "operation-type");
            String dfsPath = namespaceOperations.childGetString("dfs-path");

            // The message is rebuilt for each operation; nothing carries over from the previous
            // one.
            resultMessage  = "\n\nPath: "+ dfsPath +
                             "\nOperation: "+ operationType +
                             "\nStatus: "+ operationStatus;
                    
            Result result  = new Result();
            // Every result starts as OK; only the "Failed" branch turns it into a failure.
            result.setOk();
                    
            // The match is exact and case-sensitive; every other status is recorded as success
            // with the message added.
            if (operationStatus.equals ("Failed"))
            {
                String  errorReason = 
                    namespaceOperations.childGetString("error-reason");
                // For failures the text, with the reason appended, goes into the exception instead
                // of the messages.
                resultMessage = resultMessage + "\nReason: " + errorReason;
                Exception exception = new Exception(resultMessage);
                                
                result.addException(exception);
                result.setFailed();
            }
            else
            {
                result.addMessage(resultMessage);
            }
            resultSet.add(result);
        }
        
        return resultSet;
    }

    /**
     * This method is used to get dependent reference objects upon the given 
     * root (caller), which may include root's dependants if any, root's 
     * targets and helpers servers.
     * 
     * @param resultBuffer will contain printable version of dependants list.
     * 
     * @return true if dependants were found (<resultBuffer> is initialized
     * and contains formated response text), false otherwise.
     * 
     * @exception NaException if the API returns an error or we cannot 
     * connect to the DFM host.
     */
    public boolean getDependants(StringBuffer resultBuffer) throws NaException
    {
        /**
         * namespace-dependants-list 
         *  IN: NaElement <dfs-root-path-or-id>  
         
         OUT: NaElement (<any>) 
         : element <any> type ZephyrClients.Any <pre>OPTIONAL</pre> 
         
         */
        NaElement dependantsAPI = new NaElement("namespace-dependants-list");
        dependantsAPI.childAddString("dfs-root-path-or-id", getId());
        
        NaElement outElement = ((DFM)this.getParentServer()).getResult(
                dependantsAPI);
        
        if (!outElement.resultsStatus())
        {
            throw new NaException(outElement.resultsReason());
        }
        
        return DependantsFormatter.formatRootDepandants(outElement, 
                resultBuffer);
    }
    
    
    /**
     * Deletes this (caller) root from the DFS configuration (registration). 
     * This method is not recursive, therefore, root's child objects, such as 
     * links or targets are not handled here.
     * 
     * @exception NaException if the API returns an error or 
     * we cannot connect to the DFM host.
     * 
     * @see #deleteRoot(boolean isForce)
     */
    public void deleteRoot() throws NaException
    {
        // The plain delete is never forced.
        this.deleteRoot(false);
    }

    /**
     * Deletes this (caller) root from the DFS configuration (registration).
     * This method is not recursive, therefore, root's child objects, such as 
     * links or targets are not handled here.
     * 
     * @param isForce is the <code>boolean</code> which 
     * indicates whether this method will be forced.
     * 
     * @exception NaException if the API returns an error or 
     * we cannot connect to the DFM host.
     */
    public void deleteRoot(final boolean isForce) throws NaException
    {
        /**
         * namespace-delete 
         *  IN: NaElement <namespace-root-path-or-id>  
         *  IN: NaElement (<is-force>) (false) 
         : element <is-force> type ZephyrClients.IsForceDelete <pre>OPTIONAL</pre> 
         
         OUT: NaElement (<any>) 
         : element <any> type ZephyrClients.Any <pre>OPTIONAL</pre> 
         
         */
        NaElement deleteAPI = new NaElement("namespace-delete");
        deleteAPI.childAddString ("namespace-root-path-or-id", getId());
        // When not forced, is-force is left out rather than sent as "false".
        if (isForce)
        {
            deleteAPI.childAddString ("is-force", "true");
        }
        
        NaElement outElement = ((DFM)this.getParentServer()).getResult(deleteAPI);
        if (!outElement.resultsStatus())
        {
            throw new NaException(outElement.resultsReason());
        }
    }
    

    /**
     * This method is used to perform on-demand root pull health check.
     * 
     * @param isGetFromField is the <code>boolean</code> to indicate whether the
     * root is the dfm image root, or field image.
     * 
     * @exception NaException if the API returns an error or 
     * we cannot connect to the DFM host.
     */
    public void checkHealth(final boolean isGetFromField) throws NaException
    {
        /**
         * namespace-health-check 
         *  IN: NaElement <root-path-or-id> type ZephyrClients.RootPath <pre>OPTIONAL</pre> 
         : element <root-path-or-id> type ZephyrClients.RootPath <pre>OPTIONAL</pre> 
         *  IN: NaElement (<is-get-from-field>) 
         : element <is-get-from-field> type ZephyrClients.GetFromField_NamespaceHealthCheck <pre>OPTIONAL</pre> 
         
         OUT: NaElement (<any>) 
         : element <any> type ZephyrClients.Any <pre>OPTIONAL</pre> 
         
         */
        NaElement healthAPI = new NaElement("namespace-health-check");
        healthAPI.childAddString("root-path-or-id", getId());
        // When not requested, is-get-from-field is left out rather than sent as "false".
        if (isGetFromField)
        {
            healthAPI.childAddString ("is-get-from-field", "true");
        }
        
        NaElement outElement = ((DFM)this.getParentServer()).getResult (healthAPI);
        if (!outElement.resultsStatus())
        {
            throw new NaException(outElement.resultsReason());
        }
        
        String  status         = new String();
        String  namespaceTimestamp  = new String ();
        String  formatedTime   = null;
        
        status = outElement.childGetString ("status");
        namespaceTimestamp = 
            outElement.childGetString ("namespace-timestamp");
        // The timestamp is formatted before anything is stored, so a bad timestamp raises
        // NaException and leaves both status and last health check time unchanged.
        try
        {
            formatedTime = Validate.formatTimeStamp (namespaceTimestamp);
        }
        catch (ValidationException ev)
        {
            throw new NaException(ev.getMessage());
        }
        
        // Stored as returned; getStatus maps anything other than exactly "Online" or "Offline" to
        // "Unknown".
        this.setStatus (status);
        this.setLastHealthCheckTime (formatedTime);
    }
    
    /**
     * Returns domain name for manager server.
     * 
      
      namespace-server-detail 
        IN: NaElement <namespace-server-name-or-ip-or-id>  
        OUT: NaElement <namespace-server> (<namespace-server-info>) (<dns-name>, <domain-name>) 
        : element <dns-name> type ZephyrClients.NativeDnsName 
        : element <domain-name> type ZephyrClients.DomailName 
     * 
     * @return Domain name for the manager server or <code>null</code> 
     * if specified server was not found in DFS Manager.
     * 
     * @exception NaException if the API returns an error or 
     * we cannot connect to the DFM host.
     */
    public static String getDomainForServer (DFM dfmServer, String manageServerName)
        throws NaException
    {
        NaElement domainAPI = new NaElement ("namespace-server-detail");
        domainAPI.childAddString ("namespace-server-name-or-ip-or-id", manageServerName);
        
        NaElement outElement = dfmServer.getResult (domainAPI);
        if (!outElement.resultsStatus())
        {
            throw new NaException(outElement.resultsReason());
        }
        
        NaElement namespaceServerElement = outElement.childGet ("namespace-server");
        NaElement namespaceServerInfo    = namespaceServerElement.childGet ("namespace-server-info");
        // Null when the reply has no server info, meaning the server is not known to the DFM.
        if (null != namespaceServerInfo)
        {
            return namespaceServerInfo.childGetString ("domain-name");
        }

        return null;
    }

    /**
     * This method is used to compare the DFM image of this root with 
     * its field image.
     * 
     * @return the result of comparison as 
     * the <code>String</code>.
     * 
     * @see #getCompareStatus(String)
     * @see #getDiffStatus(String)
     */
    public String getNamespaceCompare()throws NaException
    {
        SumoLog.logDebug("netapp.sumo.toolkit.zephyr.dfm.namespace.Root.getNamespaceCompare()");
        
        /**
          
        namespace-compare 
            IN: NaElement (<namespace-type>) 
            : element <namespace-type> type ZephyrClients.Type <pre>OPTIONAL</pre> 
            IN: NaElement (<is-targets>) 
            : element <is-targets> type ZephyrClients.IsTargets  
            IN: NaElement (<namespace1-path-or-id>) 
            : element <namespace1-path-or-id> type ZephyrClients.RootPath 
            <pre>OPTIONAL</pre> 
            IN: NaElement (<namespace2-path-or-id>) 
            : element <namespace2-path-or-id> type ZephyrClients.RootPath 
            <pre>OPTIONAL</pre> 
            IN: NaElement (<is-field1>) 
            : element <is-field1> type ZephyrClients.IsField1  
            IN: NaElement (<is-field2>) 
            : element <is-field2> type ZephyrClients.IsField2  
                
                
            OUT: NaElement (<namespace-diff> 
                (<root-link-diff>) (<dfs-path>, 
                    [being decom] <former-state>, [being decom] <latter-state>, 
                    <former-comment>, <latter-comment>, 
                    <former-time-out>, <latter-time-out>, 
                    <sub-type-compare>, <former-sub-type>, <latter-sub-type>, 
                    <link-count-compare>, <former-no-links>, <latter-no-links>, 
                    <dfs-path-compare>, <comment-compare>, <time-out-compare>, 
                    <state-compare>, <type-compare>,  
                    <targets> (<target-info>) (<target-path>, <former-status>, 
                            <latter-status>, <target-path-compare>, 
                            <status-compare>, <former-type>, <latter-type>, 
                            <type-compare>)) 
            : element <root-link-diff> type ZephyrClients.NamespaceRootLinkDiff  
            : element <dfs-path> type ZephyrClients.DfsPath 
            : element <former-state> type ZephyrClients.FormerState <pre>OPTIONAL</pre> 
            : element <latter-state> type ZephyrClients.LatterState <pre>OPTIONAL</pre> 
            : element <former-comment> type ZephyrClients.FormerComment <pre>OPTIONAL</pre> 
            : element <latter-comment> type ZephyrClients.LatterComment <pre>OPTIONAL</pre> 
            : element <former-time-out> type ZephyrClients.FormerTimeout <pre>OPTIONAL</pre> 
            : element <latter-time-out> type ZephyrClients.LatterTimeout <pre>OPTIONAL</pre> 
            : element <sub-type-compare> type ZephyrClients.SubtypeCompare <pre>OPTIONAL</pre> 
            : element <former-sub-type> type ZephyrClients.FormerSubType <pre>OPTIONAL</pre> 
            : element <latter-sub-type> type ZephyrClients.LatterSubType <pre>OPTIONAL</pre> 
            : element <link-count-compare> type ZephyrClients.LinkCountCompare <pre>OPTIONAL</pre> 
            : element <former-no-links> type ZephyrClients.FormerNoLinks <pre>OPTIONAL</pre> 
            : element <latter-no-links> type ZephyrClients.LatterNoLinks <pre>OPTIONAL</pre> 
            : element <dfs-path-compare> type ZephyrClients.DfsPathCompare <pre>OPTIONAL</pre> 
            : element <comment-compare> type ZephyrClients.CommentCompare <pre>OPTIONAL</pre> 
            : element <time-out-compare> type ZephyrClients.Timeout-compare <pre>OPTIONAL</pre> 
            : element <state-compare> type ZephyrClients.StateCompare <pre>OPTIONAL</pre> 
            : element <type-compare> type ZephyrClients.TypeCompare <pre>OPTIONAL</pre> 
            : element <targets> type ZephyrClients.CompareTargetWith <pre>OPTIONAL</pre> 
                 
                      
               
        */

        NaElement compareNamespaceAPI = new NaElement ("namespace-compare");
        compareNamespaceAPI.childAddString("namespace-type", getType());
        compareNamespaceAPI.childAddString("is-targets", Boolean.toString(true));
        // Both sides name this same root by id; is-field1 false and is-field2 true make the first
        // side the DFM image and the second the field image, which is why "former" values are
        // labelled namespace and "latter" values field image below.
        compareNamespaceAPI.childAddString("namespace-path1-or-id", getId());
        compareNamespaceAPI.childAddString("namespace-path2-or-id", getId());
        compareNamespaceAPI.childAddString("is-field1", Boolean.toString(false));
        compareNamespaceAPI.childAddString("is-field2", Boolean.toString(true));
        
        NaElement outElement = ((DFM)this.getParentServer()).getResult (compareNamespaceAPI);
        
        if (!outElement.resultsStatus())
        {
            throw new NaException(outElement.resultsReason());
        }
        
        StringBuffer strBuffer = new StringBuffer("Namespace Type :");
        String each =null;
        
        strBuffer.append(outElement.childGetString("former-sub-type"));
        strBuffer.append("\nField Image Type :");
        strBuffer.append(outElement.childGetString("latter-sub-type"));
        strBuffer.append("\nComparison Status :");
        each = outElement.childGetString("sub-type-compare");
        strBuffer.append(getCompareStatus(each)+"\n\n");
        
        strBuffer.append("Links in the namespace :");
        strBuffer.append(outElement.childGetString("former-no-links"));
        strBuffer.append("\nLinks in the field image:");
        strBuffer.append(outElement.childGetString("latter-no-links"));
        strBuffer.append("\nComparison Status :");
        each = outElement.childGetString("link-count-compare");
        strBuffer.append(getCompareStatus(each)+"\n");
        
        NaElement namespaceDiffBase = outElement.childGet("namespace-diff");
        
        Vector rootLinkDiffList = namespaceDiffBase.childrenGet();
        for (Iterator de = rootLinkDiffList.iterator(); de.hasNext();)
        {
            NaElement rootLinkDiff = (NaElement) de.next();
            strBuffer.append("\n\n  Root or Link Path :");
            strBuffer.append(rootLinkDiff.childGetString("dfs-path"));
            strBuffer.append("\n  DFS Path Comparison Status :");
            each = rootLinkDiff.childGetString("dfs-path-compare");
            strBuffer.append(getDiffStatus(each));
            // Comment and time-out values are written only when the reply carries them; the
            // comparison status lines are always written.
            if(null!=rootLinkDiff.childGetString("former-comment")) 
            {
                strBuffer.append("\n  Comments for root or link" +
                        " of Namespace :");
                strBuffer.append(rootLinkDiff.childGetString("former-comment"));
            }
            if(null!=rootLinkDiff.childGetString("latter-comment")) 
            {
                strBuffer.append("\n  Comments for root or link" +
                " of Field image :");
                strBuffer.append(rootLinkDiff.childGetString("latter-comment"));
            }
            strBuffer.append("\n  Comment Comparison Status :");
            each = rootLinkDiff.childGetString("comment-compare");
            strBuffer.append(getCompareStatus(each));
            if(null!=rootLinkDiff.childGetString("former-time-out")) 
            {
                strBuffer.append("\n  Namespace Time-Out:");
                strBuffer.append(rootLinkDiff.childGetString("former-time-out"));
            }
            if(null!=rootLinkDiff.childGetString("latter-time-out")) 
            {
                strBuffer.append("\n  Field Image Time-Out:");
                strBuffer.append(rootLinkDiff.childGetString("latter-time-out"));
            }
            strBuffer.append("\n  Time-Out Comparison Status :");
            each = rootLinkDiff.childGetString("time-out-compare");
            strBuffer.append(getCompareStatus(each)+"\n\n");
            
            NaElement targets = rootLinkDiff.childGet("targets");
            Vector targetList = targets.childrenGet();
            for (Iterator te = targetList.iterator(); te.hasNext();)
            {
                NaElement targetInfo = (NaElement) te.next();
                strBuffer.append("\n   Target Path :");
                strBuffer.append(targetInfo.childGetString("target-path"));
                strBuffer.append("\n   Target Path Comparison Status :");
                // The path comparison status is written only when present, so its label may stand
                // with nothing after it.
                if (null != targetInfo.childGetString ("target-path-compare"))
                {
                    each = targetInfo.childGetString("target-path-compare");
                    strBuffer.append(getDiffStatus(each));
                }       
                if(null!=targetInfo.childGetString("former-status")) 
                {
                    strBuffer.append("\n   State of target of Namespace :");
                    strBuffer.append(targetInfo.childGetString("former-status"));
                }
                if(null!=targetInfo.childGetString("latter-status")) 
                {
                    strBuffer.append("\n   State of target of Field image :");
                    strBuffer.append(targetInfo.childGetString("latter-status"));
                }
                strBuffer.append("\n   Comparison status for the target :");
                each = targetInfo.childGetString("status-compare");
                strBuffer.append(getCompareStatus(each));
                if(null!=targetInfo.childGetString("former-target-type")) 
                {
                    strBuffer.append("\n   Type of target of Namespace:");
                    strBuffer.append(targetInfo.childGetString("former-target-type"));
                }
                if(null!=targetInfo.childGetString("latter-target-type")) 
                {
                    strBuffer.append("\n   Type of target of Field image :");
                    strBuffer.append(targetInfo.childGetString("latter-target-type"));
                }
                strBuffer.append("\n   Comparison status for the target type:");
                each = targetInfo.childGetString("target-type-compare");
                strBuffer.append(getCompareStatus(each));
            }
        }
        return strBuffer.toString();
    }

    /**
     * Returns status of comparison operation.
     * 
     * @param statusFlag is the status to be compared.
     * 
     * @return message related to compare status with given <code>String</code> 
     * flag.
     */
    private String getCompareStatus(String statusFlag)
    {
        // "0" gives "Similar", "1" "Changed" and "2" "Not Applicable"; any other string, or none,
        // leaves "EMPTY".
        String message = "EMPTY";
        if("0".equals(statusFlag))    message = "Similar";
        if("1".equals(statusFlag))    message = "Changed";
        if("2".equals(statusFlag))    message = "Not Applicable";
        
        return message;
    }

    /**
     * Returns status of difference operation.
     * 
     * @param statusFlag the flag (in string representation) which describes 
     * the  difference status
     * 
     * @return message related to difference with status with 
     * the given <code>String</code> flag.
     */
    private String getDiffStatus(String statusFlag)
    {
        // "0" gives "Similar", "1" "Deleted from latter namespace" and "2" "Added in latter
        // namespace"; any other string, or none, leaves "EMPTY".
        String message = "EMPTY";
        if("0".equals(statusFlag))    message = "Similar";
        else if("1".equals(statusFlag))    message = "Deleted from latter namespace";
        else if("2".equals(statusFlag))    message = "Added in latter namespace";
        
        return message;
    }

    
    /**
     * Saves the settings of the Root.
     * 
     * @exception NaException if the API returns an error or 
     * we cannot connect to the DFM host.
     */
    public void saveSettings() throws NaException
    {
        /* 
         * dfs-linkpoint-set-info 
         *    IN: NaElement <dfs-path-or-id>  
         *    IN: NaElement <timeout>  
         *    IN: NaElement <comment> type ZephyrClients.Comment 
         <pre>OPTIONAL</pre> 
         *    IN: NaElement (<recursive>) (false) 
         : element <recursive> type ZephyrClients.RecursiveSet <pre>OPTIONAL</pre> 
         *    IN: NaElement (<force>) (false) 
         : element <force> type ZephyrClients.ForceSetLinkPointInfo <pre>OPTIONAL</pre> 
         
         OUT: NaElement (<any>) 
         : element <any> type ZephyrClients.Any <pre>OPTIONAL</pre> 
         
    */
        NaElement setInfoAPI = new NaElement("dfs-linkpoint-set-info");
        // Sends the cached timeout and comment for this id, so both should be set first; the
        // optional recursive and force flags are never sent.
        setInfoAPI.childAddString("dfs-path-or-id", getId());
        setInfoAPI.childAddString("timeout", getCacheTimeout());
        setInfoAPI.childAddString("comment", getComment());
        
        NaElement outElement = ((DFM)this.getParentServer()).getResult (setInfoAPI);
        if (!outElement.resultsStatus())
        {
            throw new NaException(outElement.resultsReason());
        }
    }
    
    /**
     * Checks the health of a namespace server.
     * 
     * @param dfmServer the DFM server to query.
     * @param nameSpaceServer name, IP address or id of the namespace server.
     * 
     * @return the "is-online" value returned for the namespace server.
     * 
     * @exception NaException if the API returns an error or 
     * we cannot connect to the DFM host.
     */
    public static String validateNamespaceServer(DFM dfmServer, String nameSpaceServer) throws NaException
    {
        /**
        
        namespace-server-health-check
                IN: NaElement <namespace-server-name-or-ip-or-id>
                : element <namespace-server-name-or-ip-or-id> type ZephyrClients.ServerName
                OUT: NaElement <is-online>
                : element <is-online> type ZephyrClients.IsOnline
        */
        
        NaElement namespaceServerHealthAPI = new NaElement ("namespace-server-health-check");
        namespaceServerHealthAPI.childAddString("namespace-server-name-or-ip-or-id", nameSpaceServer);
        
        NaElement outElement = dfmServer.getResult(namespaceServerHealthAPI);
        if (!outElement.resultsStatus())
        {
            throw new NaException(outElement.resultsReason());
        }
        
        // Returned as the raw string, not parsed to a boolean.
        return outElement.childGetString("is-online");
    }
    
    /**
     * Used to print the Roots in the given dfmServer.
     * 
     * @param dfmServer is the server whose roots should be printed.
     * @param roots is the <code>Vector</code> of roots which should be printed.
     */
    private static void printRoots(DFM dfmServer, Vector roots)
    {
        // The first NaException stops printing for all remaining roots.
        try
        {
            for (Iterator ri = roots.iterator(); ri.hasNext();)
            {
                Root root        = (Root) ri.next();
                System.out.println(root);
                
                Vector links     = root.getLinks(dfmServer);
                // getLinks returns whatever Link.getLinks produced, so null is checked here
                // separately from an empty list.
                if (null == links)
                {
                    System.out.println("-- Link.getLinks() returned null");
                    continue;
                }
                if (0 == links.size())
                {
                    System.out.println("-- no linkpoints in the root");
                    continue;
                }

                for (Iterator i = links.iterator(); i.hasNext();)
                {
                    System.out.println(i.next());
                }
            }
        }
        catch (NaException ne)
        {
            System.out.println("Unable to print roots" + ne.getMessage());
        }
    }

    /**
     * Refresh all the roots in the given dfmServer.
     * 
     * @param dfmServer is the server which is used to get the roots which 
     * should be refreshed.
     * @param roots is the list of roots which should be refreshed.
     */
    private static void refreshRoots(DFM dfmServer, Vector roots)
    {
        for (Iterator i = roots.iterator(); i.hasNext();)
        {
            Root root = (Root) i.next();
            // A root that fails to refresh is logged and the remaining roots are still refreshed.
            try
            {
                root.refresh(dfmServer);
            }
            catch (NaException ne)
            {
                SumoLog.logError(ne);
            }
        }
    }
    
    /**
     * Entry point for main, which does the Test(s).
     * 
     * @param args is a <code>String</code> array of the values to be tested.
     */
    public static void main(String args[])
    {
        try
        {
            // Needs three arguments, server, user and password; fewer raise
            // ArrayIndexOutOfBoundsException, which is caught below to print the usage line.
            DFM dfmServer = new DFM(args[0], new Credentials(args[1], args[2]));
            dfmServer.setTransportHTTP();
            Vector roots = Root.getRoots(dfmServer);
            System.out.println("Roots:");
            printRoots(dfmServer, roots);
            
            // Refresh the list
            refreshRoots(dfmServer, roots);
            // The second print shows the links fetched during refresh, since refresh replaced each
            // cached list.
            System.out.println("After refresh:");
            printRoots(dfmServer, roots);
        }
        catch (ArrayIndexOutOfBoundsException e)
        {
            System.out.println("usage: Root "
                    + "{dfmserver} {user} {passwd}");
        }
        catch (Exception e)
        {
            System.out.println(e);
            e.printStackTrace();
        }
    }
}
