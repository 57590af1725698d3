package netapp.sumo.toolkit.zephyr.dfm.host;

import netapp.manage.NaException;

/**
 * The DFM server knows no host of that name or id.
 */
public class HostUnknownToDFMException extends NaException {
	public HostUnknownToDFMException(String host){
		super("The host " + host + " is not known to the DFM server.");
	}
}
