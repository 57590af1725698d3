/*
 * Models an SRM path, a target path that an SRM agent walks on a schedule as recorded by a DFM
 * server, and wraps the report-srm calls that list, add, modify, delete and walk it. Listing and
 * refresh parse report-srm-path-info elements through createSRMPath, which also sets the name to
 * the target path. getSRMPaths attaches the server that instance methods and the static walk calls
 * later read from getParentServer. Each server call throws NaException when a reply comes back
 * with a failed status. Walk state is kept as a status string that startWalk and stopWalk set
 * locally, while the status queries ask the server anew.
 */
package netapp.sumo.toolkit.zephyr.dfm.namespace;

import java.io.Serializable;
import java.util.Date;
import java.util.Vector;

import netapp.manage.NaElement;
import netapp.manage.NaException;
import netapp.sumo.toolkit.common.NameComparator;
import netapp.sumo.toolkit.event.SumoLog;
import netapp.sumo.toolkit.zephyr.IterativeApi;
import netapp.sumo.toolkit.zephyr.ZephyrServer;
import netapp.sumo.toolkit.zephyr.dfm.DFM;

public class SRMPath
  implements NameComparator, Serializable
{
  private DFM _parentDFM;
  private String _name;
  private String _pathId;
  private String _agentName;
  private String _scheduleName;
  private String _targetPath;
  private String _targetId;
  private String _lastWalkDuration;
  /**
   * Holds seconds since the epoch, and the String field holds the matching Date.toString text; 0
   * and empty text mean no usable time was given.
   */
  private long _lastWalkStartedTimeL;
  private String _lastWalkStartedTime;
  private long _lastWalkTimeL;
  private String _lastWalkTime;
  private String _walkStatus;
  /**
   * Walk status values, compared ignoring case by the isWalk helpers.
   */
  private static String WALK_COMPLETED = "completed";
  private static String WALK_FAILED = "failed";
  private static String WALK_UNKNOWN = "unknown";
  private static String WALK_STARTED = "started";

  public SRMPath()
  {
  }

  public SRMPath(String name)
  {
    this._name = name;
  }

  /**
   * Fills every field from a report-srm-path-info element; the parent server stays null here.
   */
  SRMPath(NaElement element)
  {
    createSRMPath(element);
  }

  private void createSRMPath(NaElement element)
  {
    setTargetId(element.childGetString("target-id"));
    setTargetPath(element.childGetString("target-path"));
    setPathId(element.childGetString("srm-path-id"));
    setAgentName(element.childGetString("srm-agent-name"));
    setScheduleName(element.childGetString("schedule-name"));
    setLastWalkStartedTime(element.childGetString("last-walk-started"));
    setLastWalkTime(element.childGetString("last-walk-finished"));
    setLastWalkDuration(element.childGetString("last-walk-duration"));
    setWalkStatus(element.childGetString("walk-status"));

    // The name mirrors the target path, so compare and equals work on the path text.
    setName(getTargetPath());
  }

  public void setName(String name)
  {
    this._name = name;
  }

  public String getName()
  {
    return this._name;
  }

  public ZephyrServer getParentServer()
  {
    return this._parentDFM;
  }

  public void setParentServer(DFM dfm) {
    this._parentDFM = dfm;
  }

  public void setPathId(String pathId)
  {
    this._pathId = pathId;
  }

  public String getPathId()
  {
    return this._pathId;
  }

  public void setTargetId(String targetId)
  {
    this._targetId = targetId;
  }

  public String getTargetId()
  {
    return this._targetId;
  }

  public void setAgentName(String agentName)
  {
    this._agentName = agentName;
  }

  public String getScheduleName()
  {
    return this._scheduleName;
  }

  public void setScheduleName(String scheduleName) {
    this._scheduleName = scheduleName;
  }

  public String getAgentName()
  {
    return this._agentName;
  }

  public void setTargetPath(String targetPath)
  {
    this._targetPath = targetPath;
  }

  public String getTargetPath()
  {
    return this._targetPath;
  }

  // Takes seconds since the epoch; "0" leaves the current value untouched.
  public void setLastWalkStartedTime(String seconds)
  {
    try {
      if (!(seconds.equals("0")))
      {
        // For example, "60" becomes 60000 ms, a Date one minute after the epoch shown in the JVM's
        // default time zone. Null input or non-digits reset both fields to "" and 0.
        this._lastWalkStartedTimeL = Long.parseLong(seconds);
        this._lastWalkStartedTime = new Date(this._lastWalkStartedTimeL * 1000L).toString();
      }
    } catch (NullPointerException e) {
      this._lastWalkStartedTime = "";
      this._lastWalkStartedTimeL = 0L;
    } catch (NumberFormatException e)
    {
      this._lastWalkStartedTime = "";
      this._lastWalkStartedTimeL = 0L;
    }
  }

  public String getLastWalkStartedTime() {
    return this._lastWalkStartedTime;
  }

  public long getLastWalkStartedTimeL() {
    return this._lastWalkStartedTimeL;
  }

  public String getLastWalkDuration() {
    return this._lastWalkDuration;
  }

  public void setLastWalkDuration(String duration) {
    this._lastWalkDuration = duration;
  }

  /**
   * Follows the same rules as setLastWalkStartedTime, for the finish time: "0" keeps the old
   * values, and null or unparsable text resets them to "" and 0.
   */
  public void setLastWalkTime(String seconds) {
    try {
      if (!(seconds.equals("0")))
      {
        this._lastWalkTimeL = Long.parseLong(seconds);
        this._lastWalkTime = new Date(this._lastWalkTimeL * 1000L).toString();
      }
    } catch (NullPointerException e) {
      this._lastWalkTime = "";
      this._lastWalkTimeL = 0L;
    } catch (NumberFormatException e)
    {
      this._lastWalkTime = "";
      this._lastWalkTimeL = 0L;
    }
  }

  public String getLastWalkTime() {
    return this._lastWalkTime;
  }

  public long getLastWalkTimeL()
  {
    return this._lastWalkTimeL;
  }

  public String getWalkStatus() {
    return this._walkStatus;
  }

  public void setWalkStatus(String walkStatus)
  {
    this._walkStatus = walkStatus;
  }

  /**
   * The detailed flag is ignored, so the output always looks like [ path=p ].
   */
  public String toString(boolean detailed)
  {
    StringBuffer buffer = new StringBuffer();
    buffer.append("[ ");
    buffer.append(new StringBuffer().append("path=").append(this._name).toString());
    buffer.append(" ]");

    return buffer.toString();
  }

  /**
   * Orders by name ignoring case first, then breaks ties case-sensitively, so only identical names
   * compare as 0.
   */
  public int compareName(SRMPath path1, SRMPath path2)
  {
    int result = path1.getName().compareToIgnoreCase(path2.getName());
    if (result != 0) return result;
    return path1.getName().compareTo(path2.getName());
  }

  /**
   * Two paths are equal only when their names match exactly, case included. The argument is cast,
   * so it must be an SRMPath.
   */
  public boolean equals(Object object) {
    SRMPath other = (SRMPath)object;
    if (getName().equals(other.getName()))
      return true;
    return false;
  }

  public int compare(Object object1, Object object2)
  {
    return compareName((SRMPath)object1, (SRMPath)object2);
  }

  public static Vector getSRMPaths(DFM dfm)
    throws NaException
  {
    SumoLog.logDebug("netapp.sumo.toolkit.zephyr.dfm.namespace.SRMPath.getSRMPaths()");

    // A null result yields an empty Vector, and null children are skipped.
    Vector paths = new Vector();
    IterativeApi api = new IterativeApi("report-srm-path-list");
    NaElement result = api.getResult(dfm);
    if (result != null)
    {
      if (!(result.resultsStatus())) {
        throw new NaException(result.resultsReason());
      }
      NaElement pathList = result.childGet("srm-path-list");
      Vector children = pathList.childrenGet();
      for (int i = 0; i < children.size(); ++i)
      {
        NaElement child = (NaElement)children.get(i);
        if (child != null)
        {
          SRMPath path = new SRMPath(child);
          // Attaching the server lets add, deletePath, modifyPath and the walk calls reach it.
          path.setParentServer(dfm);
          paths.add(path);
        }
      }
    }
    return paths;
  }

  /**
   * Returns schedule names as Strings in reply order, duplicates kept.
   */
  public static Vector getAllSRMSchedules(DFM dfm) throws NaException
  {
    SumoLog.logDebug("netapp.sumo.toolkit.zephyr.dfm.namespace.SRMPath.getAllSRMSchedules()");

    Vector schedules = new Vector();
    IterativeApi api = new IterativeApi("report-srm-schedule-list");
    NaElement result = api.getResult(dfm);
    if (result != null)
    {
      if (!(result.resultsStatus())) {
        throw new NaException(result.resultsReason());
      }
      NaElement scheduleList = result.childGet("srm-schedule-list");
      Vector children = scheduleList.childrenGet();
      for (int i = 0; i < children.size(); ++i)
      {
        NaElement child = (NaElement)children.get(i);
        if (child != null)
        {
          String scheduleName = child.childGetString("schedule-name");
          schedules.add(scheduleName);
        }
      }
    }
    return schedules;
  }

  /**
   * Addresses the target by path, while deletePath, modifyPath and the walk calls use the target
   * id. Schedule and agent must be set and the parent server attached.
   */
  public void add() throws NaException {
    NaElement request = new NaElement("report-srm-path-add");
    request.childAddString("target-path-or-id", getTargetPath());
    request.childAddString("srm-schedule-name-or-id", getScheduleName());
    request.childAddString("srm-agent-name-or-ip-or-id", getAgentName());

    NaElement result = ((DFM)getParentServer()).getResult(request);
    if (!(result.resultsStatus()))
      throw new NaException(result.resultsReason());
  }

  public void deletePath() throws NaException
  {
    NaElement request = new NaElement("report-srm-path-delete");
    request.childAddString("target-path-or-id", getTargetId());
    DFM dfm = (DFM)getParentServer();
    NaElement result = dfm.getResult(request);
    if (!(result.resultsStatus()))
      throw new NaException(result.resultsReason());
  }

  /**
   * Only the server record changes; the local schedule name stays as it was until refresh.
   */
  public void modifyPath(String scheduleName) throws NaException
  {
    NaElement request = new NaElement("report-srm-path-modify");
    request.childAddString("srm-schedule-name-or-id", scheduleName);
    request.childAddString("target-path-or-id", getTargetId());
    DFM dfm = (DFM)getParentServer();
    NaElement result = dfm.getResult(request);
    if (!(result.resultsStatus()))
      throw new NaException(result.resultsReason());
  }

  /**
   * On success the local status becomes started without a new query.
   */
  public static void startWalk(SRMPath path)
    throws NaException
  {
    NaElement request = new NaElement("report-srm-walk-start");
    request.childAddString("srm-agent-name-or-ip-or-id", path.getAgentName());
    request.childAddString("target-path-or-id", path.getTargetId());

    DFM dfm = (DFM)path.getParentServer();

    NaElement result = dfm.getResult(request);
    if (!(result.resultsStatus())) {
      throw new NaException(result.resultsReason());
    }
    path.setWalkStatus(WALK_STARTED);
  }

  public static void stopWalk(SRMPath path) throws NaException
  {
    NaElement request = new NaElement("report-srm-walk-stop");
    request.childAddString("srm-agent-name-or-ip-or-id", path.getAgentName());
    request.childAddString("target-path-or-id", path.getTargetId());

    DFM dfm = (DFM)path.getParentServer();

    NaElement result = dfm.getResult(request);
    if (!(result.resultsStatus())) {
      throw new NaException(result.resultsReason());
    }
    // After a stop the local status is unknown until refresh or getWalkStatus reads it from the
    // server again.
    path.setWalkStatus(WALK_UNKNOWN);
  }

  /**
   * Asks the server through getWalkStatus instead of reading the local field; the String overloads
   * below test a status already in hand.
   */
  public static boolean isWalkStartedOnPath(SRMPath path) throws NaException {
    String status = getWalkStatus(path);
    if (status.equalsIgnoreCase(WALK_STARTED))
      return true;
    return false;
  }

  public static boolean isWalkFailedOnPath(SRMPath path) throws NaException {
    String status = getWalkStatus(path);
    if (status.equalsIgnoreCase(WALK_FAILED))
      return true;
    return false;
  }

  public static boolean isWalkStartedOnPath(String status) {
    if (status.equalsIgnoreCase(WALK_STARTED))
      return true;
    return false;
  }

  public static boolean isWalkFailedOnPath(String status) {
    if (status.equalsIgnoreCase(WALK_FAILED))
      return true;
    return false;
  }

  /**
   * Lists paths filtered by agent and target id and reads walk-status from the first
   * report-srm-path-info. With no result or no matching entry it returns Unknown, which the isWalk
   * checks treat as neither started nor failed.
   */
  public static String getWalkStatus(SRMPath path) throws NaException
  {
    SumoLog.logDebug("netapp.sumo.toolkit.zephyr.dfm.namespace.SRMPath.isWalkStartedOnPath()");

    IterativeApi api = new IterativeApi("report-srm-path-list");
    api.getInput().childAddString("srm-agent-name-or-ip-or-id", path.getAgentName());
    api.getInput().childAddString("target-path-or-id", path.getTargetId());

    NaElement result = api.getResult(path.getParentServer());
    if (result != null)
    {
      if (!(result.resultsStatus())) {
        throw new NaException(result.resultsReason());
      }
      NaElement pathList = result.childGet("srm-path-list");
      NaElement pathInfo = pathList.childGet("report-srm-path-info");
      if (pathInfo != null) {
        return pathInfo.childGetString("walk-status");
      }
    }
    return "Unknown";
  }

  /**
   * Attaches the server first, then looks the path up by target id when one is known, else by
   * target path, so a path built only through setters can be refreshed. A match overwrites every
   * parsed field and the name; no match leaves the object unchanged.
   */
  public void refresh(DFM dfm) throws NaException {
    setParentServer(dfm);
    IterativeApi api = new IterativeApi("report-srm-path-list");
    api.getInput().childAddString("srm-agent-name-or-ip-or-id", getAgentName());
    if (getTargetId() != null)
      api.getInput().childAddString("target-path-or-id", getTargetId());
    else {
      api.getInput().childAddString("target-path-or-id", getTargetPath());
    }

    NaElement result = api.getResult(dfm);
    if (result != null)
    {
      if (!(result.resultsStatus())) {
        throw new NaException(result.resultsReason());
      }
      NaElement pathList = result.childGet("srm-path-list");
      NaElement pathInfo = pathList.childGet("report-srm-path-info");
      if (pathInfo != null)
        createSRMPath(pathInfo);
    }
  }
}
