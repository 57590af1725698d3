/*
 * Represents one server event with its acknowledgement and deletion state, filled field by field
 * through setters or from an event-list record by createEvent. getEvents builds a filtered
 * "event-list" query, runs it through IterativeApi capped at MAX_EVENTS, and wraps each record in
 * an Event tied to the queried server. getDetails, delete, acknowledge and refresh all reach the
 * server through the parent server, so that must be set first. acknowledge re-reads the event
 * afterwards so its fields reflect the server. Events sort by name, case-insensitively with a
 * case-sensitive tiebreak.
 */
package netapp.sumo.toolkit.zephyr.dfm.events;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Vector;

import netapp.manage.NaElement;
import netapp.manage.NaException;
import netapp.sumo.toolkit.common.NameComparator;
import netapp.sumo.toolkit.event.SumoLog;
import netapp.sumo.toolkit.zephyr.IterativeApi;
import netapp.sumo.toolkit.zephyr.ZephyrChild;
import netapp.sumo.toolkit.zephyr.ZephyrServer;
import netapp.sumo.toolkit.zephyr.dfm.DFM;

public class Event
	implements NameComparator, ZephyrChild, Serializable{
		
	DFM _dfm;
	// event severity
	public static final String EVENT_SEVERITY_EMERGENCY   = "emergency";
	public static final String EVENT_SEVERITY_CRITICAL    = "critical";
	public static final String EVENT_SEVERITY_ERROR       = "error";
	public static final String EVENT_SEVERITY_WARNING     = "warning";
	public static final String EVENT_SEVERITY_UNKNOWN     = "unknown";
	public static final String EVENT_SEVERITY_INFORMATION = "information";	
	public static final String EVENT_SEVERITY_NORMAL      = "normal";
	// numeric labels for the severities
	public static final int EVENT_SEVERITY_EMERGENCY_LABEL = 1;
	public static final int EVENT_SEVERITY_CRITICAL_LABEL = 2;
	public static final int EVENT_SEVERITY_ERROR_LABEL = 3;
	public static final int EVENT_SEVERITY_WARNING_LABEL = 4;
	public static final int EVENT_SEVERITY_UNKNOWN_LABEL = 5;
	public static final int EVENT_SEVERITY_INFORMATION_LABEL = 6;
	public static final int EVENT_SEVERITY_NORMAL_LABEL = 7;

	/**
	 * The server this event was listed from.
	 */
	private DFM _parentDFM;
	
	private String _eventId;
	private String _eventName;
	private String _eventSource;
	private String _eventSourceName;	
	private String _eventContext;
	private String _eventSeverity;
	private String _eventTime;
	private boolean _eventAckStatus;
	private String _eventAckTime;
	private String _eventAckComment;
	private String _eventAckUser;
	private boolean _eventDeleted;
	private String _eventDeleteUser;
	// Maximum events to be returned by any api call
	private static int MAX_EVENTS = 10000;
	
	public Event(){
	}
	
	/**
	 * Package-private, so only code in this package builds events straight from server records.
	 */
	Event(NaElement data){
		createEvent(data);
	}

	/**
	 * A field-by-field copy; later setters on either event do not affect the other, but both refer
	 * to the same parent server object.
	 */
	public Event(Event event){
		_parentDFM = (DFM)event.getParentServer();
		_eventId = event.getId();
		_eventName = event.getName();
		_eventSource = event.getSource();
		_eventSourceName = event.getSourceName();
		_eventContext = event.getContext();
		_eventSeverity = event.getSeverity();
		_eventTime = event.getTime();
		_eventAckStatus = event.getAckStatus();
		_eventAckTime = event.getAckTime();
		_eventAckUser = event.getAckUser();
		_eventDeleted = event.getDeletionStatus();
		_eventDeleteUser = event.getDeletionUser();
	}

	public Event(String name){
		_eventName = name;
	}

	/**
	 * Returns the DFM as its ZephyrServer supertype; getDetails, delete and acknowledge cast it
	 * back to DFM.
	 */
	public ZephyrServer getParentServer(){
		return _parentDFM;
	}
	
	public void setParentServer(DFM server){
		_parentDFM = server;
	} 
	
	public void setId(String id){
		_eventId = id;
	}
	
	public String getId(){
		return _eventId;
	}
	
	public void setName(String name){
		_eventName = name;
	}

	public String getName(){
		return _eventName;
	}

	public void setSource(String source){
		_eventSource = source;
	}

	public String getSource(){
		return _eventSource;
	}
	
	public void setSourceName(String sourceName){
		_eventSourceName = sourceName;
	}
	
	public String getSourceName(){
		return _eventSourceName;
	}

	public void setContext(String context){
		_eventContext = context;
	}

	public String getContext(){
		return _eventContext;
	}

	public void setSeverity(String severity){
		_eventSeverity = severity;
	}

	public String getSeverity(){
		return _eventSeverity;
	}

	/**
	 * Matching ignores case, so "Critical" gives 2; a null severity throws NullPointerException
	 * because equalsIgnoreCase is called on it.
	 */
	public int getSeverityLabel(){
		int severityLabel = 0;
		String severity = this.getSeverity();
		if ( severity.equalsIgnoreCase(EVENT_SEVERITY_EMERGENCY) )
			severityLabel = EVENT_SEVERITY_EMERGENCY_LABEL;
		else if ( severity.equalsIgnoreCase(EVENT_SEVERITY_CRITICAL) )
			severityLabel = EVENT_SEVERITY_CRITICAL_LABEL;
		else if ( severity.equalsIgnoreCase(EVENT_SEVERITY_ERROR) )
			severityLabel = EVENT_SEVERITY_ERROR_LABEL;
		else if ( severity.equalsIgnoreCase(EVENT_SEVERITY_WARNING) )
			severityLabel = EVENT_SEVERITY_WARNING_LABEL;
		else if ( severity.equalsIgnoreCase(EVENT_SEVERITY_UNKNOWN) )
			severityLabel = EVENT_SEVERITY_UNKNOWN_LABEL;
		else if ( severity.equalsIgnoreCase(EVENT_SEVERITY_INFORMATION) )
			severityLabel = EVENT_SEVERITY_INFORMATION_LABEL;
		else if ( severity.equalsIgnoreCase(EVENT_SEVERITY_NORMAL) )
			severityLabel = EVENT_SEVERITY_NORMAL_LABEL;
		
		return severityLabel;		
	}	

	public void setTime(String time){
		_eventTime = time;
	}

	public String getTime(){
		return _eventTime;
	}

	public void setAckStatus(boolean status){
		_eventAckStatus = status;
	}

	public boolean getAckStatus(){
		return _eventAckStatus;
	}	

	public void setAckUser(String ackUser){
		_eventAckUser = ackUser;
	}

	public String getAckUser(){
		return _eventAckUser;
	}
	public void setAckTime(String ackTime){
		_eventAckTime = ackTime;
	}
	
	public String getAckTime(){
		return _eventAckTime;
	}

	public void setDeletionStatus(boolean deletedStatus){
		_eventDeleted = deletedStatus;
	}

	public boolean getDeletionStatus(){
		return _eventDeleted;
	}

	public String getDeletionUser(){
		return _eventDeleteUser;
	}
	
	public void setDeletionUser(String deleteUser){
		_eventDeleteUser = deleteUser;
	}

	public static Vector getEvents(DFM eventServer, String filter, String objectId,boolean history,
							Vector severity, String startSecs, String endSecs, String ack)  throws NaException {
		SumoLog.logDebug(Event.class.getName() + ".getEvents()");	 
   		IterativeApi api = new IterativeApi("event-list");
		NaElement input = api.getInput();
		// Set the input
		if(objectId != null)
			input.childAddString("event-source-id", objectId);
		NaElement eventFilterList = new NaElement("event-type-filter-list");
		eventFilterList .childAddString("event-filter", filter);
		input.childAdd(eventFilterList);
		// With history the query carries is-history=true and no deletion filter; otherwise it
		// carries is-deleted=false.
		if (history){
			input.childAddString("is-history", "true");
		}else{
			input.childAddString("is-deleted", "false");			
		}
		// Only "acknowledged" or "notacknowledged", after trimming, add a filter; any other value,
		// like null, leaves acknowledgement unfiltered.
		if (ack != null) {
			String s = ack.trim();
			if (s.equals("acknowledged")) {
				input.childAddString("is-acknowledged", "true");
			} else if (s.equals("notacknowledged")) {
				input.childAddString("is-acknowledged", "false");
			}
		}
		// Each entry is converted with toString and trimmed, so the vector may hold any objects
		// whose text is a severity name; a null or empty vector adds no filter.
		if (severity != null && severity.size() > 0)  {			
			NaElement severities = new NaElement("event-severities");
	        for (int i = 0; i < severity.size(); i++) {
	        	severities.childAddString("event-severities-name", severity.elementAt(i).toString().trim());
	        }
	        input.childAdd(severities);				
		}				

		// Only startSecs is tested, so endSecs must be non-null whenever startSecs is, or
		// parseLong throws. Both are milliseconds: "90500" becomes 90, and integer division drops
		// the 500.
		if (startSecs != null) {
			// Convert milliseconds to seconds 
			NaElement timeRange = new NaElement("time-range");						
			long startTime = Long.parseLong(startSecs)/1000;
			long endTime = Long.parseLong(endSecs)/1000;

			timeRange.childAddString("start-time",startTime + "");
			timeRange.childAddString("end-time",endTime + "");

			input.childAdd(timeRange);
		}
		
		// Maximum 10,000 events
		api.setMaximum(MAX_EVENTS);
        // getResult runs start, one next and end; an empty event set makes next return null, which
        // becomes an empty vector here.
        NaElement elem = api.getResult(eventServer);
        Vector  eventList = new Vector();
        if(elem == null){
        	return eventList;
        }
		if (! elem.resultsStatus()){
			SumoLog.logDebug("Event list Error " + elem.resultsReason());
			throw new NaException(elem.resultsReason());
		}
		NaElement events = elem.childGet("events");
		Vector eventArray = events.childrenGet();
		// Each record becomes an Event tied to eventServer, so its later delete, acknowledge and
		// refresh calls go back to that same server.
		for(Iterator eventIterator = eventArray.iterator(); eventIterator.hasNext();) {
			NaElement eventItem = (NaElement)eventIterator.next();
			Event event = new Event(eventItem);
			event.setParentServer(eventServer);
			eventList.addElement(event);
		}
		return eventList;
	}

	/**
	 * Overwrites name, id, severity, source, time and context with the record's values, then
	 * derives the deletion and acknowledgement state.
	 */
	private void createEvent(NaElement data){
		String name = data.childGetString("event-name");
		String id = data.childGetString("event-id");
		String severity = data.childGetString("event-severity");
		String source = data.childGetString("event-source-id");
		String sourceName = data.childGetString("event-source-name");
		String time = data.childGetString("event-time");
		String context = data.childGetString("event-context");

		setName(name);
		setId(id);
		setSeverity(severity);
		setSource(source);
		setSourceName(sourceName);
		setTime(time);
		setContext(context);

        String deleted =  data.childGetString("is-deleted");
        // new Boolean(String) is true only for "true" in any case; anything else, null included,
        // counts as not deleted, and the deleting user is stored only when deleted.
        if (new Boolean(deleted).booleanValue()){
			String delUser = data.childGetString("event-deleted-user");
			setDeletionStatus(true);
			setDeletionUser(delUser);
		}else{
			setDeletionStatus(false);
		}
		// The event-acknowleged child holds the acknowledgement time: "0" or blank means not
		// acknowledged, anything else stores that time with the acknowledging user.
		if (!data.childGetString("event-acknowleged").trim().equals("0")){
			String ackTime = data.childGetString("event-acknowleged");
			String ackUser = data.childGetString("event-acknowledged-user");
			if (!ackTime.trim().equals("")){
				setAckStatus(true);
				setAckUser(ackUser);
				setAckTime(ackTime);
			}else{
				setAckStatus(false);
			}
		}else{
			setAckStatus(false);
		}
	}

	/**
	 * Returns eventCondition and eventDescription from the first event-attribute under
	 * event-detail/event-detail-info/attributes, keyed by those names. It looks up the eventId
	 * argument, not this event's own id, but still uses this event's parent server.
	 */
	public HashMap getDetails(String eventId) throws NaException {
		HashMap eventAttr = new HashMap();
		DFM eventServer = (DFM)getParentServer();
		NaElement request = new NaElement("event-details");
		request.childAddString("event-id",eventId);
		NaElement data = eventServer.getResult(request);

		if (! data.resultsStatus()) {
			SumoLog.logDebug("Event Get Details Error " + data.resultsReason());
			throw new NaException(data.resultsReason());
		}
		
		NaElement eventDetail = data.childGet("event-detail");
		NaElement eventInfo = eventDetail.childGet("event-detail-info");
		NaElement attributes = eventInfo.childGet("attributes");
		NaElement attr = attributes.childGet("event-attribute");
		String eventCondition = attr.childGetString("eventCondition");
		String eventDescription = attr.childGetString("eventDescription");
		eventAttr.put("eventCondition",eventCondition);
		eventAttr.put("eventDescription",eventDescription);

		return eventAttr;
	}


	// todo this needs to be on the server object
	public void delete() throws NaException {
		SumoLog.logDebug(Event.class.getName() + ".delete()");
		DFM eventServer = (DFM)getParentServer();
		NaElement delEventIn = new NaElement("event-delete");
		delEventIn .childAddString("event-id",getId());
		// A missing server or response, and a failed status, propagate as NaException.
		try {
			NaElement delResponse = eventServer.getResult(delEventIn);
			if (! delResponse.resultsStatus()) {
				SumoLog.logDebug("Event Delete Error " + delResponse.resultsReason());
				throw new NaException(delResponse.resultsReason());
			}
		} catch (NullPointerException npe) {
			throw new NaException("Unable to delete event " + getId());
		}
		SumoLog.logDebug(Event.class.getName() + ".delete() completed");
	}

	// todo this needs to be on the server object
	public void acknowledge() throws NaException{
		SumoLog.logDebug(Event.class.getName() + ".acknowledge()");

		DFM eventServer = (DFM)getParentServer();
		NaElement input = new NaElement("event-acknowledge");
		input.childAddString("event-id",getId());
		NaElement response = eventServer.getResult(input);
		// A null response is treated as success and falls through to the refresh.
		if (response != null) {
			if (! response.resultsStatus()) {
				SumoLog.logDebug("Event acknowledge error " + response.resultsReason());
				throw new NaException(response.resultsReason());
			}
		}
		SumoLog.logDebug(Event.class.getName() + ".acknowledge() completed");
		// Reloads this event's fields through the is-history query so the acknowledgement state
		// set by createEvent matches what the server now reports.
		refresh(true);
	}

	/**
	 * Queries event-list for this event's id and loads the first returned record into this object;
	 * the loop returns on its first pass, so extra records are ignored, while no records or a null
	 * batch raises NaException.
	 */
	public void refresh() throws NaException {
		IterativeApi api = new IterativeApi("event-list");
		NaElement input = api.getInput();
		input.childAddString("event-id",getId());
		NaElement response = api.getResult(getParentServer());
		if (response == null)
			throw new NaException("Unable to retrieve event information");
		NaElement events = response.childGet("events");
		for(NaElement event : (Vector<NaElement>)events.childrenGet()){
			createEvent(event);
			return;
		}				
		throw new NaException("Unable to retrieve event information");
	}
	
	/**
	 * Same lookup as refresh, with is-history=true added to the query.
	 */
	public void refresh(boolean history) throws NaException {	
	       IterativeApi api = new IterativeApi("event-list");
			NaElement input = api.getInput();
			input.childAddString("event-id",getId());
			input.childAddString("is-history", "true");
			NaElement response = api.getResult(getParentServer());
			if (response == null)
				throw new NaException("Unable to retrieve event information");
			NaElement events = response.childGet("events");
			for(NaElement event : (Vector<NaElement>)events.childrenGet()){
				createEvent(event);
				return;
			}
			throw new NaException("Unable to retrieve event information");
	}

	public String toString(){
		return(getName());
	}

	/**
	 * Case-insensitive first, so "alpha" sorts before "Beta"; only names equal ignoring case, like
	 * "Disk" and "disk", fall back to case-sensitive order, which puts "Disk" first.
	 */
	public int compareName(Event event1, Event event2){
		int ret = event1.getName().compareToIgnoreCase(event2.getName());

		if(ret != 0){
			return ret;
		}

		return(event1.getName().compareTo(event2.getName()));
	}

 	/**
 	 * Comparator entry point; both arguments must be Events, or the cast throws
 	 * ClassCastException.
 	 */
 	public int compare(java.lang.Object object1, java.lang.Object object2) {
		return(compareName((Event)object1, (Event)object2));
	}
}
