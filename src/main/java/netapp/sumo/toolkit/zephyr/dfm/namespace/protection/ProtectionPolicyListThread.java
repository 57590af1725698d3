package netapp.sumo.toolkit.zephyr.dfm.namespace.protection;

import java.util.Iterator;
import java.util.Vector;

import netapp.manage.NaElement;
import netapp.manage.NaException;
import netapp.sumo.toolkit.zephyr.IterativeApi;
import netapp.sumo.toolkit.zephyr.IterativeApiThread;
import netapp.sumo.toolkit.zephyr.ZephyrServer;
import netapp.sumo.toolkit.zephyr.dfm.DFM;

/**
 * This class lists protection policies from a DataFabricManager server.
 */
public class ProtectionPolicyListThread extends IterativeApiThread
{
    /**
     * 60 seconds
     */
    private static final long API_TIMEOUT = 6000l * 10;

    /**
     * The policy list
     */
    private Vector _policies;

    /**
     * Constructs an instance of the thread with a set of protection policies,
     * a NetApp manageability interface.
     */
    public ProtectionPolicyListThread(ZephyrServer dfm, Vector policies)
    {
        // Every instance starts as an unfiltered listing; the three-argument constructor may
        // narrow it afterwards.
        super(dfm, new IterativeApi("policy-dataprotection-snapmirror-list"));

        _policies = policies;
    }

    /**
     * Constructs an instance of the thread with a set of protection policies,
     * a NetApp manageability interface and an Id or name of a single policy
     * to lookup.
     */
    public ProtectionPolicyListThread(ZephyrServer dfm, Vector policies, String idOrName)
    {
        this(dfm, policies);

        // A null idOrName leaves the request unfiltered, so every policy is listed.
        if (idOrName != null)
            getInput().childAddString("policy-id-or-name", idOrName);
    }

    /**
     * @return the api timeout
     */
    protected long getTimeout()
    {
        return API_TIMEOUT;
    }

    /**
     * @return the api name
     */
    protected String getApiName()
    {
        return "List protection policies from " + getServer().getName() + ".";
    }

    /**
     * @param output the api output
     */
    protected void handleOutput(NaElement output)
    {
        // A null output adds no policies and records no error.
        if (output != null)
        {
            if (output.resultsStatus())
            {
                // Every child of policy-info is treated as one policy and parsed by the NaElement
                // constructor of ProtectionPolicy.
                NaElement policyInfo = output.childGet("policy-info");

                Vector policies = policyInfo.childrenGet();
                Iterator policiesIterator = policies.iterator();

                while (policiesIterator.hasNext())
                {
                    NaElement policyDetails = (NaElement)policiesIterator.next();

                    ProtectionPolicy policy = new ProtectionPolicy(policyDetails);
                    // Each parsed policy gets this server as parent so create, delete and
                    // saveSettings can reach it. The cast requires the server to be a DFM.
                    policy.setParentServer((DFM)getServer());
                    _policies.add(policy);
                }
            }
            else
            {
                // On failure the reason becomes an exception in the result and nothing is added to
                // the list.
                getResult().addException(new NaException(output.resultsReason()));
            }
        }
    }
}
