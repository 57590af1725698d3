package netapp.sumo.toolkit.zephyr.dfm.namespace.protection;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import netapp.manage.NaElement;
import netapp.sumo.toolkit.util.Validate;
import netapp.sumo.toolkit.zephyr.ZephyrServer;
import netapp.sumo.toolkit.zephyr.dfm.DFM;

/**
 * An object of this class is returned as data part of protect result
 * set. It stores results like warnings received from server after the
 * operation, which links are affected by this operation etc.
 * Note that warnings are used in 2 circumstances:
 * 1. if valid protect operation is performed but some warnings received
 *    form server.
 * 2. if invalid parameters are supplied (eg one or both paths are
 *    not real paths).
 * Using any information in this class requires carefull handling of
 * this situation.
 */
public class ProtectionResult 
{       	
	private StringBuffer _result;
	private boolean _isWarningPresent;	
	private ArrayList _links = new ArrayList();
	
	/**
	 * Returns whether warning received from server or not.
	 */
	public boolean isWarningPresent ()
	{
		return _isWarningPresent;
	}

	/**
	 * @return String result of the operation as returned by server
	 */
	public String getResultString ()
	{
		// Valid only after formatResults has run; until then _result is null.
		return _result.toString();
	}

	/**
	 * @return List linkpoint IDs of linkpoints that were under
	 * protection/failover operation.
	 */	
	public List getAffectedLinks()
	{
	    // Returns the live list, not a copy, so callers' changes show up here.
	    return _links;
	}
	
	/**
	 * @param server server that performed the operation
	 * @param outputElem result part of result element returned by server
	 */
	void formatResults (ZephyrServer server, NaElement outputElem)
	{
		//This method processes data in output element returned by server 
		// into human-readable format.
		
		_result = new StringBuffer();
		// A conflict list takes precedence. When it is present, the warning, failover status and
		// per-link results are not read.
		NaElement conflictListElem = outputElem.childGet("dp-required-input-list");
		if(conflictListElem != null) {
			// User input required, at present handling only the existing mirror list
		    Iterator iter = conflictListElem.childrenGet().iterator();
		    while (iter.hasNext()) {
		        NaElement conflictElem = (NaElement) iter.next();
		        _result.append("The target of this link is already protected with following options:");
		        
		        String snapMirrorId = conflictElem.childGetString ("snapmirror-id");
		        // Each reported conflict costs two more server calls. The mirror and the policy
		        // must both be found, or the dereferences below fail.
		        SnapMirror mirror = (SnapMirror)SnapMirror.getSnapMirror((DFM)server, snapMirrorId).getData();
		        
		        _result.append("\n\n\tMirror destination: " + mirror.getSnapmirrorDestination());
		        _result.append("\n\tDestination share: " + conflictElem.childGetString ("secondary-share-name"));
		        
		        String policyId = conflictElem.childGetString ("policy-id");
		        ProtectionPolicy protectionPolicy = ProtectionPolicy.getPolicy((DFM)server, policyId);		        
		        _result.append("\n\tProtection policy: " + protectionPolicy.getName());
		        // Only the first conflict is reported.
		        break;
		    }
		}
		else
		{
			String msg = outputElem.childGetString("warning");
			// The warning flag is set whenever the element exists, even when its text is empty.
			if (msg != null) {
				_result.append(msg);
				_isWarningPresent = true;
			}

			msg = outputElem.childGetString("dp-failover-status");
			if (!Validate.isNullOrBlank(msg))
			{
				_result.append(msg + "\n\n");
			}

			NaElement resultListElem = outputElem.childGet("dp-result-list");
			if(resultListElem == null)
			{
				return;
			}
			
            Iterator iter = resultListElem.childrenGet().iterator();
            while (iter.hasNext())
            {
                NaElement linkElem = (NaElement) iter.next();
                // The result element must be present, since trim() needs a non-null string. Only
                // "true" in any case counts as success.
                boolean operationResult = new Boolean(linkElem.childGetString("result").trim()).booleanValue();
                String linkpointId =linkElem.childGetString("linkpoint-id");
                
                if (!operationResult)
                {
                    String failedLink = linkElem.childGetString("linkpoint-path");
                    String reason = linkElem.childGetString("reason");
                    _result.append("Operation failed on " + failedLink + "\n" + "Reason: " + reason + "\n\n");
                }
                else
                {
                    // Only successful links are collected; failures appear only in the result
                    // text.
                    _links.add(linkpointId);
                }
            }
		}
	}
}
