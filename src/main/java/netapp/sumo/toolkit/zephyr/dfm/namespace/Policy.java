/*
 * Models a namespace-population policy held on a DFM server and moves it to and from the server's
 * XML API as NaElement requests and replies. getPolicies and refresh read
 * policy-namespace-population-list replies and fill the fields through createPolicy. create,
 * saveSettings and delete build requests from the fields and throw NaException when the reply
 * status fails. The three search lists are encoded by createPolicyParameters, which create and
 * saveSettings share. create reads the server from the parent field, so setParentServer must come
 * first, while the other server calls take the DFM as an argument. An instance also serves as the
 * name comparator for the TreeSet that getPolicies returns.
 */
package netapp.sumo.toolkit.zephyr.dfm.namespace;

import java.io.Serializable;
import java.util.Iterator;
import java.util.TreeSet;
import java.util.Vector;

import netapp.manage.NaElement;
import netapp.manage.NaException;
import netapp.sumo.toolkit.common.NameComparator;
import netapp.sumo.toolkit.event.SumoLog;
import netapp.sumo.toolkit.zephyr.IterativeApi;
import netapp.sumo.toolkit.zephyr.ZephyrServer;
import netapp.sumo.toolkit.zephyr.dfm.DFM;

public class Policy implements NameComparator, Serializable
{
  /**
   * Set by the copy constructor, setParentServer and getPolicies; the other constructors leave it
   * null.
   */
  private DFM _parentDFM;
  private String _name;
  private String _description;
  private String _type;
  private String _id;
  /**
   * Each list holds Strings. The setters store the caller's Vector itself, and createPolicy swaps
   * in fresh Vectors, so lists obtained earlier stop tracking the policy.
   */
  private Vector _searchPatterns = new Vector();
  private Vector _searchDomains = new Vector();
  private Vector _searchHosts = new Vector();

  /**
   * getPolicies uses an instance made this way only as a comparator; every field except the lists
   * stays null.
   */
  public Policy()
  {
  }

  public Policy(String name)
  {
    this._name = name;
  }

  /**
   * Copies field references, so the search Vectors are the same objects as in the source and
   * adding a pattern to one policy adds it to both.
   */
  public Policy(Policy policy)
  {
    this._parentDFM = ((DFM)policy.getParentServer());
    this._name = policy.getName();
    this._description = policy.getDescription();
    this._type = policy.getType();
    this._searchPatterns = policy.getSearchPatterns();
    this._searchDomains = policy.getSearchDomains();
    this._searchHosts = policy.getSearchHosts();
    this._id = policy.getId();
  }

  /**
   * Fills the fields from one policy-info child through createPolicy; the parent server stays null
   * until setParentServer is called.
   */
  public Policy(NaElement element)
  {
    createPolicy(element);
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

  public void setDescription(String description)
  {
    this._description = description;
  }

  public String getDescription()
  {
    return this._description;
  }

  public ZephyrServer getParentServer()
  {
    return this._parentDFM;
  }

  public void setParentServer(DFM dfm)
  {
    this._parentDFM = dfm;
  }

  public void setSearchPatterns(Vector patterns)
  {
    this._searchPatterns = patterns;
  }

  public Vector getSearchPatterns()
  {
    return this._searchPatterns;
  }

  public void addSearchPattern(String pattern)
  {
    this._searchPatterns.add(pattern);
  }

  public void setSearchDomains(Vector domains)
  {
    this._searchDomains = domains;
  }

  public Vector getSearchDomains()
  {
    return this._searchDomains;
  }

  public void addSearchDomain(String domain)
  {
    this._searchDomains.addElement(domain);
  }

  public void setSearchHosts(Vector hosts)
  {
    this._searchHosts = hosts;
  }

  public Vector getSearchHosts()
  {
    return this._searchHosts;
  }

  public void addSearchHost(String host)
  {
    this._searchHosts.addElement(host);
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
   * The detailed flag is ignored, so a policy named foo prints as [ policy=foo ] either way.
   */
  public String toString(boolean detailed)
  {
    StringBuffer buffer = new StringBuffer();
    buffer.append("[ ");
    buffer.append(new StringBuffer().append("policy=").append(this._name).toString());
    buffer.append(" ]");

    return buffer.toString();
  }

  /**
   * Orders by name ignoring case, then breaks ties case-sensitively, so only identical names
   * compare as 0. For example, ABC and abc tie at first; then 'A' (65) sorts below 'a' (97), which
   * puts ABC first. A null name throws NullPointerException.
   */
  public int compareName(Policy policy1, Policy policy2)
  {
    int result = policy1.getName().compareToIgnoreCase(policy2.getName());
    if (result != 0) return result;
    return policy1.getName().compareTo(policy2.getName());
  }

  public int compare(Object object1, Object object2)
  {
    return compareName((Policy)object1, (Policy)object2);
  }

  /**
   * Deletes by id, so the id must already be set, as it is after getPolicies, refresh or create.
   */
  public void delete(DFM dfm) throws NaException
  {
    NaElement request = new NaElement("policy-destroy");
    request.childAddString("policy-id-or-name", getId());

    NaElement result = dfm.getResult(request);

    if (!(result.resultsStatus()))
      throw new NaException(result.resultsReason());
  }

  /**
   * Looks the policy up by id, and the first child of policy-info replaces name, id, description,
   * type and all three lists. A null result leaves the object as it was.
   */
  public void refresh(DFM dfm) throws NaException
  {
    IterativeApi api = new IterativeApi("policy-namespace-population-list");
    NaElement input = api.getInput();
    input.childAddString("policy-id-or-name", getId());

    NaElement result = api.getResult(dfm);
    if (result == null)
      return;
    NaElement policyInfo = result.childGet("policy-info");
    Iterator iterator = policyInfo.childrenGet().iterator();
    if (iterator.hasNext())
      createPolicy((NaElement)iterator.next());
  }

  public static TreeSet getPolicies(DFM dfm)
    throws NaException
  {
    SumoLog.logDebug("netapp.sumo.toolkit.zephyr.dfm.namespace.Policy.getPolicies()");

    // The set keeps one policy per exact name: TreeSet.add drops a later policy whose name
    // compares as 0.
    TreeSet policies = new TreeSet(new Policy());
    IterativeApi api = new IterativeApi("policy-namespace-population-list");
    NaElement result = api.getResult(dfm);
    if (result != null)
    {
      NaElement policyInfo = result.childGet("policy-info");
      Vector children = policyInfo.childrenGet();
      for (int i = 0; i < children.size(); ++i)
      {
        NaElement child = (NaElement)children.get(i);
        Policy policy = new Policy(child);
        // Attaching the server lets getParentServer and create work on policies read here.
        policy.setParentServer(dfm);
        policies.add(policy);
      }
    }

    return policies;
  }

  /**
   * Every lookup is used without a null check, so the element must carry
   * generic-policy/policy-generic-info and
   * policy-parameters/policy-namespace-population-parameters with all three list elements.
   */
  private void createPolicy(NaElement element)
  {
    NaElement genericPolicy = element.childGet("generic-policy");
    NaElement genericInfo = genericPolicy.childGet("policy-generic-info");
    NaElement policyParameters = element.childGet("policy-parameters");
    NaElement populationParameters = policyParameters.childGet("policy-namespace-population-parameters");

    setName(genericInfo.childGetString("policy-name"));
    setId(genericInfo.childGetString("policy-id"));
    setDescription(genericInfo.childGetString("policy-description"));
    setType(genericInfo.childGetString("policy-type"));

    // Each list gets a fresh Vector before it is filled, so a refresh does not append to the old
    // entries.
    this._searchPatterns = new Vector();

    NaElement keywordList = populationParameters.childGet("search-keyword-list");
    Vector keywords = keywordList.childrenGet();
    for (int i = 0; i < keywords.size(); ++i)
    {
      NaElement keywordInfo = (NaElement)keywords.get(i);
      String keyword = keywordInfo.childGetString("keyword");
      addSearchPattern(keyword);
    }

    this._searchDomains = new Vector();

    NaElement domainList = populationParameters.childGet("search-domain-list");
    Vector domains = domainList.childrenGet();
    for (int j = 0; j < domains.size(); ++j)
    {
      NaElement domainInfo = (NaElement)domains.get(j);
      String domainName = domainInfo.childGetString("domain-name");
      addSearchDomain(domainName);
    }

    this._searchHosts = new Vector();

    NaElement hostList = populationParameters.childGet("search-host-list");
    Vector hosts = hostList.childrenGet();
    for (int k = 0; k < hosts.size(); ++k)
    {
      NaElement hostInfo = (NaElement)hosts.get(k);
      String hostName = hostInfo.childGetString("host-name");
      addSearchHost(hostName);
    }
  }

  /**
   * The parent server must be set first. The id from the reply is stored so that delete and
   * saveSettings can address the new policy.
   */
  public void create()
    throws NaException
  {
    NaElement request = new NaElement("policy-namespace-population-create");

    request.childAddString("policy-name", getName());
    request.childAddString("policy-description", getDescription());
    // false here means empty domain or host lists go out as list elements with no children.
    request.childAdd(createPolicyParameters(false));

    DFM dfm = (DFM)getParentServer();

    NaElement result = dfm.getResult(request);
    if (!(result.resultsStatus())) {
      throw new NaException(result.resultsReason());
    }

    setId(result.childGetString("policy-id"));
  }

  /**
   * Sends the description and all three lists under the current id; the name is not sent.
   */
  public void saveSettings(DFM dfm) throws NaException
  {
    NaElement request = new NaElement("policy-namespace-population-modify");
    request.childAddString("policy-id-or-name", getId());
    request.childAddString("policy-description", getDescription());
    request.childAdd(createPolicyParameters(true));
    NaElement result = dfm.getResult(request);
    if (!(result.resultsStatus())) {
      throw new NaException(result.resultsReason());
    }
  }

  // When addEmptyEntries is set, empty domain and host lists are sent with one blank entry.
  private NaElement createPolicyParameters(boolean addEmptyEntries)
  {
    NaElement parameters = new NaElement("policy-parameters");
    NaElement populationParameters = new NaElement("policy-namespace-population-parameters");

    // No keyword list is sent when there are no patterns, unlike the domain and host lists, which
    // are always added.
    if ((this._searchPatterns != null) && (!(this._searchPatterns.isEmpty())))
    {
      NaElement keywordList = new NaElement("search-keyword-list");
      for (int i = 0; i < this._searchPatterns.size(); ++i)
      {
        NaElement keywordInfo = new NaElement("keyword-info");
        keywordInfo.childAddString("keyword", (String)this._searchPatterns.elementAt(i));
        keywordList.childAdd(keywordInfo);
      }
      populationParameters.childAdd(keywordList);
    }

    NaElement domainList = new NaElement("search-domain-list");
    if ((this._searchDomains != null) && (!(this._searchDomains.isEmpty())))
    {
      for (int j = 0; j < this._searchDomains.size(); ++j)
      {
        NaElement domainInfo = new NaElement("domain-info");
        domainInfo.childAddString("domain-name", (String)this._searchDomains.elementAt(j));
        domainList.childAdd(domainInfo);
      }
    } else if (addEmptyEntries)
    {
      NaElement domainInfo = new NaElement("domain-info");
      domainInfo.childAddString("domain-name", "");
      domainList.childAdd(domainInfo);
    }
    populationParameters.childAdd(domainList);

    NaElement hostList = new NaElement("search-host-list");
    if ((this._searchHosts != null) && (!(this._searchHosts.isEmpty())))
    {
      for (int k = 0; k < this._searchHosts.size(); ++k)
      {
        NaElement hostInfo = new NaElement("search-host-info");
        hostInfo.childAddString("host-name-or-ip-or-id", (String)this._searchHosts.elementAt(k));
        hostList.childAdd(hostInfo);
      }
    } else if (addEmptyEntries)
    {
      NaElement hostInfo = new NaElement("search-host-info");
      hostInfo.childAddString("host-name-or-ip-or-id", "");
      hostList.childAdd(hostInfo);
    }
    populationParameters.childAdd(hostList);

    // create and saveSettings both send is-creation-forced as true.
    populationParameters.childAddString("is-creation-forced", "true");

    parameters.childAdd(populationParameters);

    return parameters;
  }

  /**
   * Returns the installed namespace-population script's version, or null when is-installed is
   * anything other than true (case ignored, as Boolean's String constructor parses it).
   */
  public static String checkScript(DFM dfm)
    throws NaException
  {
    NaElement request = new NaElement("policy-script-check");
    request.childAddString("script-type", "namespace-population");
    NaElement result = dfm.getResult(request);
    if (!(result.resultsStatus()))
    {
      throw new NaException(result.resultsReason());
    }
    Boolean installed = new Boolean(result.childGetString("is-installed"));
    String version = null;
    if (installed.booleanValue())
      version = result.childGetString("version");

    return version;
  }
}
