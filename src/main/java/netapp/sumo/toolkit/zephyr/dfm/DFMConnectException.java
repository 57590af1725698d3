/*
 * An I/O-level exception whose fixed message lists common causes of failing to reach the server;
 * it takes no arguments and carries no underlying cause. Being an NaIOException, it would land in
 * the connection branch of handlers such as ApiThread.run.
 */
package netapp.sumo.toolkit.zephyr.dfm;

import netapp.manage.NaIOException;

/*
 *  This exception raised when the DMFServer connectivity fails due to various reasons.
 */
public class DFMConnectException
    extends NaIOException
{
    public DFMConnectException(){
        super("Unable to connect to the DataFabric Manager(DFM) server." +
            "The possible reasons are:\n" +
            "1. DFM service is stopped\n" +
            "2. DFM is not installed on the machine specified\n" +
            "3. The DFM server is down\n" +
            "4. The DFM transport or port settings used by the client do not match with the settings on the server\n" +
            "5. Firewall on the client or server machine is turned on.");
    }
}
