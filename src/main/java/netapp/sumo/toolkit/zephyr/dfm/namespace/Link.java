package netapp.sumo.toolkit.zephyr.dfm.namespace;

import java.io.Serializable;
import java.util.Enumeration;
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
import netapp.sumo.toolkit.zephyr.Zephyr;
import netapp.sumo.toolkit.zephyr.ZephyrChild;
import netapp.sumo.toolkit.zephyr.ZephyrServer;
import netapp.sumo.toolkit.zephyr.dfm.DFM;
import netapp.sumo.toolkit.zephyr.dfm.namespace.protection.SnapMirror;

/**
 * <p>
 * Object representing a namespace link.
 * <p>
 */
public class Link implements NameComparator, ZephyrChild, Serializable {
    public static final String LINK_STATUS_ONLINE = "Online";
    public static final String LINK_STATUS_OFFLINE = "Offline";
    public static final String LINK_STATUS_UNKNOWN = "Unknown";

    /**
     * As an escaped literal this is one backslash. PATH_SEPARATOR_LENGTH is therefore 1 and the
     * "*2" offsets used below equal 2.
     */
    public static final String PATH_SEPARATOR = "\\";
    public static final int PATH_SEPARATOR_LENGTH = PATH_SEPARATOR.length();
    
    public static final char[] RESTRICTED_SYMBOLS = { '/', '*', '?', '<',
            '>', ':', '|', '"' };

    private DFM _parentDFM;

    private String _name;
    
    private String _namespaceName;

    private String _dfsServerName;

    private String _dfsPath;

    private String _comment;

    // Expected values are LINK_STATUS_ONLINE and LINK_STATUS_OFFLINE.
    private String _status;

    private String _type;

    private String _cacheTimeout;

    private String _healthCheckTime;

    // All targets configured for this link.
    private Vector _targets;

    private String _id;

    // Root ID for this link.
    private String _rootId;

    private String _protectionPolicyId;

    // UNC path to secondary server share.
    private String _secondaryShareName;

    private SnapMirror _snapMirror;

    /** Data Protection State */
    private int _dpState = 0;

    /**
     * Constructor.
     */
    public Link() {
    }

    /**
     * This constructor copies fields from an existing Link object to this one.
     */
    public Link(Link aLink) {
        // The copy shares the source's targets Vector, so adding or removing targets on one link
        // affects the other. Health check time, data protection state, protection policy id,
        // secondary share name and SnapMirror are not copied and keep their defaults.
        _parentDFM = (DFM) aLink.getParentServer();
        _name = aLink.getName();
        _namespaceName = aLink.getNamespaceName();
        _dfsServerName = aLink.getDfsServerName();
        _dfsPath = aLink.getDfsPath();
        _comment = aLink.getComment();
        _status = aLink.getStatus();
        _type = aLink.getType();
        _cacheTimeout = aLink.getCacheTimeout();
        _targets = aLink.getTargets();
        _id = aLink.getId();
        _rootId = aLink.getRootId();
    }

    /**
     * Constructs a link with the given name.
     */
    public Link(String linkname) {
        _name = linkname;
    }

    /**
     * Private constructor. Constructs a Link out of a &lt;dfs-linkpoint&gt;
     * element.
     */
    private Link(NaElement e, DFM dfm) {
        // Only getLinks builds links this way; refresh reuses createLink to rewrite an existing
        // object.
        createLink(e, dfm);
    }
    
    /**
     * Create or refresh the link from a &lt;dfs-linkpoint&gt;
     * element.
     */  
    private void createLink (NaElement e, DFM dfm) {
        setParentServer(dfm);
        setNamespaceName(e.childGetString("namespace-name"));
        setDfsPath(e.childGetString("linkpoint-path"));
        // Both derived values read _namespaceName and _dfsPath, so these two calls must follow the
        // two setters above.
        extractName(); // derived
        setDfsServerName(); // derived
        setComment(e.childGetString("comment"));
        setStatus(e.childGetString("status"));
        setCacheTimeout(e.childGetString("timeout"));
        setId(e.childGetString("linkpoint-id"));
        setDpState(e.childGetString("dataprotection-state"));
        // Must run after setId, because each target is stamped with this link's id as its parent
        // id. Moving it earlier would give the targets a stale or null parent id.
        _targets = createTargets(e, dfm);        
    }


    /**
     * Extract the link name from the dfsPath and namespaceName. The name is
     * the part of the dfsPath after the namespace name; if the dfsPath does
     * not start with the namespace name, the whole dfsPath is used.
     */
    private void extractName() {
        if (!(Validate.isNullOrBlank(_namespaceName))
                && !(Validate.isNullOrBlank(_dfsPath))) {
            if (_dfsPath.indexOf(_namespaceName) != 0) {
                // dfs path does not start with namespace?
                _name = _dfsPath;
            } else {
                // The +1 skips the separator after the namespace name. For namespace "\\dfm1\ns"
                // and path "\\dfm1\ns\docs" the name is "docs". The path must be longer than the
                // namespace name, or substring throws. The prefix test above is case-sensitive.
                _name = _dfsPath
                        .substring(_namespaceName.length() + 1);
            }
        } else {
            _name = _dfsPath;
        }
    }

    /**
     * Returns the parent server for this link. The parent server is the
     * DFM server containing the link.
     * 
     * @return The DFM server containing this link.
     */
    public ZephyrServer getParentServer() {
        return _parentDFM;
    }

    /**
     * Set the parent server for this link. The parent is the DFM server
     * that the link resides on.
     * 
     * @param zs The DFM parent server which hosts the link.
     */
    public void setParentServer(DFM zs) {
        this._parentDFM = zs;
    }

    /**
     * Set the name for this link.
     * 
     * @param name The name for the link.
     */
    public void setName(String name) {
        this._name = name;
    }

    /**
     * Get the name for this link.
     * 
     * @return The name for this link.
     */
    public String getName() {
        return _name;
    }

    /**
     * Get the full path name of this link, which is its DFS path.
     * 
     * @return The full path name of the link.
     */
    public String getFullName() {
        return _dfsPath;
    }

    /**
     * Set the namespace name for this link.
     * 
     * @param namespaceName The namespace name for this link.
     */
    public void setNamespaceName(String namespaceName) {
        this._namespaceName = namespaceName;
    }

    /**
     * Get the namespace for this link.
     * 
     * @return The namespace name for this link.
     */
    public String getNamespaceName() {
        return _namespaceName;
    }

    /**
     * Set the alphanumeric identifier for this link.
     * 
     * @param id The alphanumeric identifier for this link.
     */
    public void setId(String id) {
        this._id = id;
    }

    /**
     * Get the alphnumeric identifier for this link.
     * 
     * @return The alphanumeric identifier for this link.
     */
    public String getId() {
        return _id;
    }

    /**
     * Set the ID for the namespace that this link exists in. 
     * 
     * @param rootId The ID for the namespace that this link exists in.
     */
    public void setRootId(String rootId) {
        this._rootId = rootId;
    }

    /**
     * Get the ID for the namespace that this link exists in.
     * 
     * @return The ID for the namespace that this link exists in.
     */
    public String getRootId() {
        return _rootId;
    }
    
    /**
     * Set the data protection state.
     */
    public void setDpState(String value) {
        // An absent state counts as index 0, which isProtectionEnabled reports as not protected.
        if ( value == null ) {
            _dpState = 0;
            return;
        }
        // Stores the index of the matching entry, and the match is exact and case-sensitive. A
        // value with no match leaves the previous state in place rather than resetting it.
        for(int i = 0; i < Zephyr.DP_STATES.length; i++) {
            if ( Zephyr.DP_STATES[i].equals(value) ) {
                _dpState = i;
                break;
            }
        }
    }
    
    /**
     * Get the data protection state, an index into Zephyr.DP_STATES.
     */
    public int getDpState() {
        return _dpState;
    }
    
    // Protection counts as enabled for every state except 0, 1, 2 and 6.
    public boolean isProtectionEnabled() {
        if (getDpState() != 0 &&
            getDpState() != 1 &&
            getDpState() != 2 && 
            getDpState() != 6) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Get status of this link.
     * @return Status of this link.
     */
    public String getStatus() {
        // Only the exact, case-sensitive strings "Online" and "Offline" are recognised. Null, or
        // any other value stored by setStatus, reads back as "Unknown".
        if (isOnline()) {
            return LINK_STATUS_ONLINE;
        } else if (isOffline()) {
            return LINK_STATUS_OFFLINE;
        } else {
            return LINK_STATUS_UNKNOWN;
        }
    }

    /**
     * Does this link have an Online status?
     * 
     * @return <code>true</code> if the link has an Online status; otherwise
     *         <code>false</code>.
     */
    public boolean isOnline() {
        if (_status != null && _status.equals(LINK_STATUS_ONLINE)) {
            return true;
        }
        return false;
    }

    /**
     * Does this link have an Offline status?
     * 
     * @return <code>true</code> if the link has an Offline status; otherwise
     *         <code>false</code>.
     */
    public boolean isOffline() {
        if (_status != null && _status.equals(LINK_STATUS_OFFLINE)) {
            return true;
        }
        return false;
    }

    /**
     * Set the linkpoint status for this link.
     * 
     * @param status The linkpoint status for this link.
     */
    public void setStatus(String status) {
        this._status = status;
    }

    /**
     * Extract DFS server name from DFS path. Reset the DFS server name for this
     * link. The DFS server name is created from the DFS path for this link.
     */
    private void setDfsServerName() {
        if (validateDfsPath(_dfsPath)) {
            // Takes the text between the leading double separator and the next separator, so
            // "\\dfm1\ns\docs" yields "dfm1". validateDfsPath guarantees that separator sits at
            // index 3 or later, so the bounds are valid. When validation fails, the previous
            // server name is kept, and this also holds on refresh.
            setDfsServerName(getDfsPath().substring(
                    PATH_SEPARATOR_LENGTH * 2, 
                    getDfsPath().indexOf(PATH_SEPARATOR, PATH_SEPARATOR_LENGTH*2)));                    
        }
    }
    
    /**
     * Validate a DFS path. Check it starts with <code>\\</code> and contains
     * a server name and a link name.
     */
    public static boolean validateDfsPath(String path) {
        if (path == null) {
            return false;
        }
        
    	if (path.indexOf(PATH_SEPARATOR + PATH_SEPARATOR) != 0) {
    		return false; // does not start with '\\'
    	}

        // Searches for the separator that ends the server name, starting after the leading pair. A
        // result below 3 means there is no such separator (-1) or the server name is empty, as in
        // "\\\ns".
        if (path.indexOf(PATH_SEPARATOR, PATH_SEPARATOR_LENGTH*2) < (PATH_SEPARATOR_LENGTH*2+1)) {
            return false; // server name is blank
        }

        // Requires another separator after the one ending the server name. So "\\dfm1\ns" is
        // rejected and "\\dfm1\ns\docs" is accepted.
        if (path.lastIndexOf(PATH_SEPARATOR) <= path.indexOf(PATH_SEPARATOR, PATH_SEPARATOR_LENGTH*2)) {
            return false; // linkname is blank
        }

        return true;
    }

    /**
     * Set the DFS server name for the DFS link. 
     * 
     * @param dfsServerName The name of the DFM server that the link exists on.
     */
    public void setDfsServerName(String dfsServerName) {
        this._dfsServerName = dfsServerName;
    }

    /**
     * Get the DFS server name for this link.
     * @return The DFS server name for this link.
     */
    public String getDfsServerName() {
        return _dfsServerName;
    }
    
    /**
     * Get the simple server name for this link. This is the DFS server name
     * up to its first dot.
     */
    public String getSimpleDfsServerName() {
    	// No dot, or a dot at index 0, returns the whole name; otherwise "dfm1.corp.local" becomes
    	// "dfm1". The server name must already be set, since a null name throws here.
    	int p = _dfsServerName.indexOf(".");
        if (0 >= p) {
        	return _dfsServerName;
        }
    	return _dfsServerName.substring(0, p);
    }
    
    /**
     * Get the full DFS server name.
     */
    public String getFullDfsServerName() {
    	return _dfsServerName;
    }
    
    /**
     * Set the full DFS path for the link. This is the full path name of the
     * link. The format of the full path name is \\dfmname\namespace\linkname
     * 
     */
    public void setDfsPath(String dfsPath) {
        this._dfsPath = dfsPath;
    }

    /**
     * Get the dfs path of this link.
     * 
     * @return The dfs path of this link.
     */
    public String getDfsPath() {
        return _dfsPath;
    }

    /**
     * Set the comment for this link.
     * 
     * @param comment The comment for this link.
     */
    public void setComment(String comment) {
        this._comment = comment;
    }

    /**
     * Get the comment for this link.
     * 
     * @return The comment for this link.
     */
    public String getComment() {
        return _comment;
    }

    /**
     * Set the type for this link.
     * 
     * @param type The type of this link.
     */
    public void setType(String type) {
        this._type = type;
    }

    /**
     * Get the type of this link.
     * 
     * @return The type of this link.
     */
    public String getType() {
        return _type;
    }

    /**
     * Get the cache timeout for this link.
     * 
     * @return The cache timeout for this link.
     */
    public String getCacheTimeout() {
        return _cacheTimeout;
    }

    /**
     * Set the last health check.
     */
    public void setLastHealthCheckTime(String healthCheckTime) {
    	_healthCheckTime = healthCheckTime;
    }

    /**
     * Get the last health check.
     */    
    public String getLastHealthCheckTime() {
    	return _healthCheckTime;
    }
    
    /**
     * Set the cache timeout for this link. This is the number of minutes that
     * the client will cache the DFS referral information for this link.
     * 
     * @param cacheTimeout The number of minutes that the client will cache the
     *            DFS referral information for this link.
     */
    public void setCacheTimeout(String cacheTimeout) {
        this._cacheTimeout = cacheTimeout;
    }

    /**
     * Set the targets for this link. The targets are the Universal Naming
     * Conventions (UNC) of the storage system that hosts this link.
     * 
     * @param targets The targets (UNC names) for this link.
     */
    public void setTargets(Vector targets) {
        this._targets = targets;
    }

    /**
     * Get the targets for this link. The targets are the Universal Naming
     * Conventions (UNC) of the storage systems that host this link.
     * 
     * @return Targets for this link.
     */
    public Vector getTargets() {
        return _targets;
    }

    public String getProtectionPolicyId() {
        return _protectionPolicyId;
    }

    public void setProtectionPolicyId(String policyId) {
        _protectionPolicyId = policyId;
    }

    public String getSecondaryShareName() {
        return _secondaryShareName;
    }

    public void setSecondaryShareName(String name) {
        _secondaryShareName = name;
    }
    
    public SnapMirror getSnapMirror() {
        return _snapMirror;
    }
    
    public void setSnapMirror(SnapMirror aSnapMirror) {
        _snapMirror = aSnapMirror;
    }

    /**
     * Get a String representation of this link.
     * 
     * @see java.lang.Object#toString()
     */
    public String toString() {
        return toString(false);
    }

    /**
     * Get a String representation of this link, showing its path and comment.
     * 
     * @param verbose Not used.
     * @return A String representation of this link.
     */
    public String toString(boolean verbose) {
        StringBuffer sb = new StringBuffer();
        sb.append("[ ");        
        sb.append(new StringBuffer().append("path=").append(getFullName()).toString());       
        sb.append(", ");        
        sb.append(new StringBuffer().append("comment=").append(getComment()).toString());        
        sb.append(" ]");
        return sb.toString();
    }

    /**
     * Compare the names of the specified Link.
     * 
     * It returns a negative integer, zero, or a positive integer if the first
     * String is less than, equal to, or greater than the second as determined
     * using compareToIgnoreCase. If the names are equal ignoring case, it
     * compares each using String.compareTo and returns its value. This allows
     * sorting of Strings in all mixed case.
     * 
     * @return A negative integer, zero, or a positive integer
     */
    public int compareName(Link l1, Link l2) {
        // Both names must be non-null. The case-sensitive tiebreak gives a stable order for names
        // that differ only in case: "Docs" sorts before "docs".
        int compare = l1.getName().compareToIgnoreCase(l2.getName());

        if (compare != 0) {
            return compare;
        } else {
            return l1.getName().compareTo(l2.getName());
        }
    }

    /**
     * This method implements the Compare interface. This allows sorting of
     * link objects by name.
     * 
     * compare() invokes compareName() to do the real work.
     */
    public int compare(Object l1, Object l2) {
        return compareName((Link) l1, (Link) l2);
    }

    /**
     * Gets a list of all links on the DFM server.
     * 
     * @param zs
     *            The DFM server which hosts the links.
     * @return Vector containing a list of all DFS links on the server zs.
     */
    public static Vector getLinks(DFM zs) throws NaException {
        return getLinks(zs, null);
    }
    
    /**
     * Helper method that executes the APIs that will add the link to the
     * database. If the API fails it will throw an exception after removing the
     * target from the configured list of targets
     * 
     * @throws NaException
     */
    public void addLink(Target target) throws NaException {
        // The target is appended first because addLink() sends the last element. On failure it is
        // removed again, so the list matches the server.
        _targets.addElement(target);

        try {
            this.addLink();
        } catch (NaException e) {
            _targets.removeElementAt(_targets.size() - 1);
            // Rethrows the same exception object, with its stack trace replaced by one pointing
            // here.
            throw (NaException) e.fillInStackTrace();
        }
    }

    public void addLink() throws NaException {
        DFM zs = (DFM) this.getParentServer();
        NaElement request = new NaElement("dfs-linkpoint-add");
        request.childAddString("link-name", getName());

        // This is the most recently appended target, which is the one
        // addLink(Target) has just added. An empty target list makes lastElement throw
        // NoSuchElementException.
        Target lastTarget = (Target) _targets.lastElement();
        request.childAddString("target-path-or-id", lastTarget.getUNCPath());
        // The root id is not read from the linkpoint element. Only getLinks with a root, or
        // setRootId, sets it.
        request.childAddString("root-path-or-id", getRootId());
        request.childAddString("comment", getComment());

        // Execute the request to the ZephyrServer
        NaElement response = zs.getResult(request);

        if (response.resultsStatus()) {
            // Set link ID
            this.setId(response.childGetString("linkpoint-id"));

            // Set target ID
            lastTarget.setId(response.childGetString("target-id"));
        } else {
            throw new NaException(response.resultsReason());
        }
    }
    
    /*
     * Create targets.
     */
    private Vector createTargets(NaElement e, DFM dfm) {
        Vector targets = new Vector();
        try {
            // A NullPointerException while walking the element, as from a missing targets child,
            // ends the loop. Targets built before it stay in the vector, and with none the vector
            // is empty.
            Vector targetsTmp = e.childGet("targets").childrenGet();
            for (Enumeration t = targetsTmp.elements(); t.hasMoreElements();) {
                NaElement ne = (NaElement) t.nextElement();
                Target target = new Target(ne);                
                target.setParentServer(dfm);
                target.setParentId(this._id);
                targets.add(target);
            }
        } catch (NullPointerException ex) {
            // No targets
        }
        return targets;
    }

    /**
     * Construct a vector of Links from the namespace-linkpoint-list
     * element. If root is not null only the links of that root are listed.
     */
    public static Vector getLinks(DFM dfm, Root root)
            throws NaException {
        SumoLog.logDebug("netapp.sumo.toolkit.zephyr.dfm.namespace.Link.getLinks()");

        Vector links = new Vector();

        IterativeApi linkListAPI = new IterativeApi("namespace-linkpoint-list");  
        
        if (null != root) {
            NaElement input = linkListAPI.getInput();
            input.childAddString("namespace-root-path-or-id", root.getId());
        }
        
        NaElement response = linkListAPI.getResult(dfm);
        
        try {
            // As with targets, an exception partway through keeps the links already built and
            // drops the rest. An absent list gives an empty vector.
            Vector linksTmp = response.childGet("namespace-linkpoint-list").childrenGet();
            for (Enumeration e = linksTmp.elements(); e.hasMoreElements();) {
                NaElement eleLink = (NaElement) e.nextElement();
                Link link = new Link(eleLink, dfm);
                // With no root given, links from every root are listed and their root id stays
                // null.
                link.setRootId(root != null ? root.getId() : null);
                links.add(link);
            }
        } catch (NullPointerException e) {
            // No links
        }

        return links;
    }

    /*
     * Data Protection
     */
    public ResultSet getDpDetails() throws NaException {
        NaElement request = new NaElement("dfs-linkpoint-detail");
        request.childAddString("dfs-path-or-id", this.getId());

        // Execute
        DFM zs = (DFM) this.getParentServer();
        NaElement response = zs.getResult(request);

        if (response.resultsStatus()) {
            // Process
            NaElement dpl = response.childGet("path-info")
                    .childGet("dfs-linkpoint-info")
                    .childGet("dfs-dataprotection-linkpoint-info");
            
            ResultSet allResults = new ResultSet();
            
            // An unprotected link is reported inside the ResultSet rather than thrown. Only a
            // failed API status throws.
            if (dpl == null) {
                // No protection
                Result rs = new Result();
                rs.addException(new NaException(new StringBuffer().append(
                        "Protection details not found for link point ").append(
                        this.getName()).append(
                        "\nThis may be because the link is not yet protected.")
                        .toString()));
                allResults.add(rs);
                return allResults;
            }

            NaElement dataProtInfo = dpl.childGet("dfs-dataprotection-info");

            if (dataProtInfo == null) {
                Result r = new Result();
                r.addException(new NaException(new StringBuffer().append("Protection details not found for link point ").append(
                        this.getName()).append("\nThis may be because the link is not yet protected.").toString()));
                allResults.add(r);
                return allResults;
            }
            
            // These are stored before the SnapMirror lookup, so they stay set even when that
            // lookup fails.
            setProtectionPolicyId(dataProtInfo.childGetString("policy-id"));
            setSecondaryShareName(dataProtInfo.childGetString("secondary-target-path"));
            
            String snapMirrorId = dataProtInfo.childGetString("snapmirror-id");

            ResultSet rs = SnapMirror.getSnapMirror(_parentDFM, snapMirrorId);
            
            // A failed lookup is returned as it is, and the link's SnapMirror is left unchanged.
            if (! rs.isCompletelySuccessful()) {
                return rs; 
            }

            SnapMirror aSnapMirror = (SnapMirror) rs.getData();

            // When a SnapMirror is found, the returned set is the status fetch result; otherwise
            // it is the lookup result.
            if (aSnapMirror != null) {
                aSnapMirror.setParentServer(_parentDFM);
                this.setSnapMirror(aSnapMirror);
                rs = aSnapMirror.fetchStatus();
            }
            
            return rs;
        } else {
            throw new NaException(response.resultsReason());
        }
    }

    /*
     * Deletes this link
     */
    public void deleteLink() throws NaException {
        deleteLink(false);
    }

    /*
     * Deletes this link
     */
    public void deleteLink(boolean force) throws NaException {
        // Set the API call
        NaElement request = new NaElement("namespace-linkpoint-delete");

        // Set the link
        request.childAddString("namespace-linkpoint-path-or-id",this.getId());
        
        // Without force, the request carries no is-force child at all.
        if (force) {
            request.childAddString("is-force", "true");
        }

        // Execute the request to the ZephyrServer
        DFM zs = (DFM) this.getParentServer();
        NaElement response = zs.getResult(request);

        if (!response.resultsStatus()) {
            throw new NaException(response.resultsReason());
        }
    }

    /**
     * Delete a target on this link.
     */
    public void removeTarget(Target target) throws NaException {
        // Set the API 
        NaElement request = new NaElement("namespace-linkpoint-delete");

        // Set the link
        request.childAddString("namespace-linkpoint-path-or-id", this.getId());

        // Set the target
        request.childAddString("target-path-or-id", target.getId());

        // Execute the request to the ZephyrServer
        DFM zs = (DFM) this.getParentServer();
        NaElement response = zs.getResult(request);

        if (!response.resultsStatus()) {
            throw new NaException(response.resultsReason());
        }
        // The target leaves the local list only once the server has deleted it.
        _targets.remove(target);
    }
        
    /**
     * Get dependants.
     * 
     * @param dependants Parent StringBuffer that will have link dependants appended to it
     * @return True if link has dependants; false otherwise
     * @throws NaException
     */
    public boolean getDependants(StringBuffer dependants) throws NaException {
        NaElement request = new NaElement("namespace-linkpoint-dependants-list");
        request.childAddString("linkpoint-path-or-id", this.getId());

        DFM zs = (DFM) this.getParentServer();
        NaElement response = zs.getResult(request);
      
        if (response.resultsStatus()) {    
            return DependantsFormatter.formatLinkDepandants(response, dependants);
        } else {
            throw new NaException(response.resultsReason());
        }
    }

    public static void main(String args[]) {
        try {
            // Too few arguments raise ArrayIndexOutOfBoundsException, which prints the usage line
            // below.
            DFM dfm = new DFM(args[0], new Credentials(args[1], args[2]));
            dfm.setTransportHTTP();

            Vector links = Link.getLinks(dfm);
            for (Enumeration e = links.elements(); e.hasMoreElements();) {
                Link link = (Link) e.nextElement();
                System.out.println(link);
            }
        } catch (ArrayIndexOutOfBoundsException e) {
            System.out.println("usage: Link {dfmserver} {user} {passwd}");
        } catch (Exception e) {
            System.out.println(e);
            e.printStackTrace();
        }
    }
    
    public void refresh () throws NaException {
        
        // Get a new element
        IterativeApi linkListAPI = new IterativeApi("namespace-linkpoint-list");
        
        // Set the link
        NaElement request = linkListAPI.getInput();
        request.childAddString("namespace-linkpoint-path-or-id", this.getFullName());
      
        DFM zs = (DFM) this.getParentServer();
        NaElement response = linkListAPI.getResult(zs);
        if (response == null) {
            return;
        }
        
        // Each returned element rewrites this object in place, so with several matches the last
        // one wins. Root id and protection details are not touched.
        Vector linksTmp = response.childGet("namespace-linkpoint-list").childrenGet();
        for (Enumeration e = linksTmp.elements(); e.hasMoreElements();) {
             createLink((NaElement) e.nextElement(), zs);
        }
        
    }

    public void checkHealth(boolean fromField) throws NaException {
        NaElement request = new NaElement("namespace-linkpoint-health-check");       
        request.childAddString("linkpoint-path-or-id", this.getId());
        
        if (fromField) {
            request.childAddString("is-get-from-field", "true"); 
        }

        DFM zs = (DFM) this.getParentServer();

        NaElement response = zs.getResult(request);

        if (!response.resultsStatus()) { 
            throw new NaException(response.resultsReason());
        }
        // Process
        String linkStatus = new String();
        String healthCheckTime = new String();

        linkStatus = response.childGetString("linkpoint-status");
        healthCheckTime = response.childGetString("linkpoint-timestamp");
        
        try{
        	// Status and time are stored only after the timestamp formats, so a format failure
        	// leaves both unchanged.
        	healthCheckTime = Validate.formatTimeStamp(healthCheckTime);
        } catch (ValidationException e) {
        	throw new NaException(e.getMessage());
        }
        
        this.setStatus(linkStatus);
        this.setLastHealthCheckTime(healthCheckTime);
        
    }

    public void saveSettings() throws NaException {
        // Set the API call
        NaElement request = new NaElement("dfs-linkpoint-set-info");

        // Set the link timeout & comment
        request.childAddString("dfs-path-or-id", this.getId());
        request.childAddString("timeout", this.getCacheTimeout());
        request.childAddString("comment", this.getComment());

        // Execute the request to the ZephyrServer
        DFM zs = (DFM) this.getParentServer();
        NaElement response = zs.getResult(request);

        if (!response.resultsStatus()) {
            throw new NaException(response.resultsReason());
        }
    }

    public void setTargetReferralStatus(Target t) {
        // Matching uses Target.equals. Only the referral flag is copied onto the stored target,
        // and a target not in the list is ignored.
        int i = _targets.indexOf(t);
        if ( i > -1 ) {
            Target target = (Target) _targets.get(i);
            target.setReferralEnabled(t.getReferralEnabled());
        }
    }
    
    @Override
    public int hashCode() {
        final int prime = 31;
        int result = 1;
        // Identity rests on the id alone, so two links without an id are equal. addLink and
        // refresh reassign the id, which changes the hash. A link must therefore not be a key in a
        // hash-based collection across those calls.
        result = prime * result + ((_id == null) ? 0 : _id.hashCode());
        return result;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj)
            return true;
        if (obj == null)
            return false;
        if (getClass() != obj.getClass())
            return false;
        final Link other = (Link) obj;
        if (_id == null) {
            if (other._id != null)
                return false;
        } else if (!_id.equals(other._id))
            return false;
        return true;
    }

}
