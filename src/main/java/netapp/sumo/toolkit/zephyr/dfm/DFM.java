package netapp.sumo.toolkit.zephyr.dfm;

import netapp.manage.NaElement;
import netapp.manage.NaException;
import netapp.manage.NaIOException;
import netapp.sumo.toolkit.security.Credentials;
import netapp.sumo.toolkit.zephyr.ZephyrServer;

/**
 * The DataFabric Manager server, reached over HTTP on its HTTP port by default.
 */
public class DFM extends ZephyrServer {
	public static final int HTTP_PORT = 8088;

	public DFM(String host, Credentials credentials){
		super(host, credentials);
		setTransportHTTP();
	}

	public void setTransportHTTP(){
		setTransport(HTTP);
		setPort(HTTP_PORT);
	}

	/**
	 * A server that can't be reached is a DFMConnectException.
	 */
	public NaElement getResult(NaElement request) throws NaException{
		try {
			return super.getResult(request);
		} catch (NaIOException e) {
			throw (DFMConnectException) new DFMConnectException().initCause(e);
		}
	}
}
