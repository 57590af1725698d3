/*
 * Turns a dependants reply element for a namespace or for a link into readable "Error:" and
 * "Warning:" lines appended to the caller's StringBuffer. Each package-level entry reads the
 * severity child to decide which sections exist, then hands the matching nested info element to a
 * private formatter that walks its children. Error lines are always appended before warning lines.
 * The boolean result is true when error severity was reported, and also true for any unrecognised
 * severity, in which case nothing is appended.
 */
package netapp.sumo.toolkit.zephyr.dfm.namespace;

import java.util.Iterator;
import java.util.Vector;

import netapp.manage.NaElement;

/** 
 * The Class DependantsFormatter is formats the output for 
 * Namespace or Link root Dependentants.
 */
class DependantsFormatter {

    /** The Constant SEVERITY. */
    public static final String SEVERITY = "severity";

    /** The Constant SEVERITY_ERROR. */
    public static final String SEVERITY_ERROR = "errors";

    /** The Constant SEVERITY_WARNING. */
    public static final String SEVERITY_WARNING = "warnings";

    /** The Constant SEVERITY_BOTH. */
    public static final String SEVERITY_BOTH = "errors-and-warnings";

    /** The Constant SEVERITY_NONE. */
    public static final String SEVERITY_NONE = "none";

    /** The Constant NAMESPACE_DEPENDANTS_WARNINGS. */
    public static final String NAMESPACE_DEPENDANTS_WARNINGS = "namespace-dependant-warnings";

    /** The Constant NAMESPACE_DEPENDANTS_WARNING_INFO. */
    public static final String NAMESPACE_DEPENDANTS_WARNING_INFO = "namespace-dependant-warning-info";

    /** The Constant NAMESPACE_DEPENDANTS_ERRORS. */
    public static final String NAMESPACE_DEPENDANTS_ERRORS = "namespace-dependant-errors";

    /** The Constant NAMESPACE_DEPENDANTS_ERROR_INFO. */
    public static final String NAMESPACE_DEPENDANTS_ERROR_INFO = "namespace-dependant-error-info";

    /** The Constant NS_DEPENDANT_LINK. */
    public static final String NS_DEPENDANT_LINK = "linkpoint-referencing-namespace-component";

    /** The Constant NS_DEPENDANT_TASK. */
    public static final String NS_DEPENDANT_TASK = "namespace-population-task-details";

    /** The Constant NS_DEPENDANT_JOB. */
    public static final String NS_DEPENDANT_JOB = "namespace-population-running-job-details";

    /** The Constant NS_DP_LINK. */
    public static final String NS_DP_LINK = "dp-enabled-linkpoints";

    /** The Constant NAMESPACE_LINK_DEPENDANTS_WARNINGS. */
    public static final String NAMESPACE_LINK_DEPENDANTS_WARNINGS = "namespace-linkpoint-dependant-warnings";

    /** The Constant NAMESPACE_LINK_DEPENDANTS_WARNING_INFO. */
    public static final String NAMESPACE_LINK_DEPENDANTS_WARNING_INFO = "namespace-linkpoint-dependant-warning-info";

    /** The Constant NAMESPACE_LINK_DEPENDANTS_ERRORS. */
    public static final String NAMESPACE_LINK_DEPENDANTS_ERRORS = "namespace-linkpoint-dependant-errors";

    /** The Constant NAMESPACE_LINK_DEPENDANTS_ERROR_INFO. */
    public static final String NAMESPACE_LINK_DEPENDANTS_ERROR_INFO = "namespace-linkpoint-dependant-error-info";

    /** The Constant LINK_DEPENDANT_LINK. */
    public static final String LINK_DEPENDANT_LINK = "linkpoint-referencing-this-linkpoint";

    /** The Constant IS_DP_ENABLED. */
    public static final String IS_DP_ENABLED = "is-linkpoint-dp-enabled";


    /**
     * Format root depandants.
     * 
     * @param info the info
     * @param buffer the buffer
     * @return true, if successful
     */
    static boolean formatRootDepandants(NaElement info, StringBuffer buffer)
    {
        boolean fnError = false;
        boolean fnWarn = false;
        // The severity child must be present, since a null value would throw at the first
        // equalsIgnoreCase call; matching ignores case, so "Warnings" selects the warning path
        // too.
        String fnSeverity = info.childGetString(SEVERITY);
        // print the dependencies
        if (fnSeverity.equalsIgnoreCase(SEVERITY_WARNING))
        {
            fnWarn = true;
        }
        else if (fnSeverity.equalsIgnoreCase(SEVERITY_ERROR))
        {
            fnError = true;
        }
        else if (fnSeverity.equalsIgnoreCase(SEVERITY_BOTH))
        {
            fnError = true;
            fnWarn = true;
        }
        else
        {
            // Every other value, including SEVERITY_NONE, ends here with true and an untouched
            // buffer, so callers cannot tell "none" apart from an error result by the return value
            // alone.
            return true;
        }

        if (fnError)
        {
            // When severity names errors, the chain assumes both the errors wrapper and its
            // error-info child exist in the reply.
            formatNamespaceErrors(info.childGet(NAMESPACE_DEPENDANTS_ERRORS)
                    .childGet(NAMESPACE_DEPENDANTS_ERROR_INFO), buffer);
        }

        if (fnWarn)
        {
            formatNamespaceWarnings(info.childGet(NAMESPACE_DEPENDANTS_WARNINGS)
                    .childGet(NAMESPACE_DEPENDANTS_WARNING_INFO), buffer);
        }

        // The warning flag has no effect on the result: "warnings" returns false, while "errors"
        // and "errors-and-warnings" both return true.
        return fnError;
    }

    /**
     * Format namespace warnings.
     * 
     * @param depInfo the dep info
     * @param buffer the buffer
     */
    private static void formatNamespaceWarnings(NaElement depInfo,
            StringBuffer buffer)
    {
        NaElement linkDepInfo = null;
        NaElement jobDepInfo = null;
        NaElement taskDepInfo = null;

        // Each of the three sections (linkpoints, tasks, jobs) is optional and checked for null
        // separately, so a reply with only running jobs yields only job lines, in that fixed
        // order.
        linkDepInfo = depInfo.childGet(NS_DEPENDANT_LINK);
        if (linkDepInfo != null)
        {
            Vector links = linkDepInfo.childrenGet();
            Iterator linIt = links.iterator();
            while (linIt.hasNext())
            {
                NaElement link = (NaElement) linIt.next();
                // Every child of the linkpoint section is taken as a link element, and its
                // linkpoint-path becomes the quoted name in the message.
                String linkName = link
                        .childGetString("linkpoint-path");
                buffer
                        .append("Warning: Link '")
                        .append(linkName)
                        .append(
                                "' is pointing to this namespace or links insdie it.\n");
            }
        }

        taskDepInfo = depInfo.childGet(NS_DEPENDANT_TASK);
        if (taskDepInfo != null)
        {
            Vector tasks = taskDepInfo.childrenGet();
            Iterator taskIt = tasks.iterator();
            while (taskIt.hasNext())
            {
                NaElement task = (NaElement) taskIt.next();
                // The task name sits four levels deep; this chain assumes every level is present
                // for each task child.
                NaElement taskInfo = task.childGet("task-info").childGet(
                        "policy-namespace-task-info").childGet("generic-task")
                        .childGet("policy-task-generic-info");
                String taskName = taskInfo
                        .childGetString("task-name");
                buffer.append("Warning: Population task '").append(taskName)
                        .append("' is associated with this namespace.\n");
            }
        }

        jobDepInfo = depInfo.childGet(NS_DEPENDANT_JOB);
        if (jobDepInfo != null)
        {
            Vector jobs = jobDepInfo.childrenGet();
            Iterator jobIt = jobs.iterator();
            while (jobIt.hasNext())
            {
                NaElement job = (NaElement) jobIt.next();
                // The job id is printed as the raw string from the reply, with no parsing or
                // trimming.
                String jobId = job.childGetString("job-id");
                buffer.append("Warning: Population job '").append(jobId)
                        .append("' is running on this namespace.\n");
            }
        }
    }

    /**
     * Format namespace errors.
     * 
     * @param errorInfo the error info
     * @param buffer the buffer
     */
    private static void formatNamespaceErrors(NaElement errorInfo,
            StringBuffer buffer)
    {
        // Only the dp-enabled-linkpoints section is read, and each of its children adds one
        // "protected" error line, so three protected links give three lines.
        NaElement dpLinks = errorInfo.childGet(NS_DP_LINK);
        if (dpLinks != null)
        {
            Vector links = dpLinks.childrenGet();
            Iterator lit = links.iterator();
            while (lit.hasNext())
            {
                NaElement link = (NaElement) lit.next();
                String lname = link
                        .childGetString("linkpoint-path");
                buffer.append("Error: Link '").append(lname).append(
                        "' under this namespace is protected.\n");
            }
        }
    }

    /**
     * Format link depandants.
     * 
     * @param linkDepandants the link depandants
     * @param buffer the buffer
     * @return true, if successful
     */
    static boolean formatLinkDepandants(NaElement linkDepandants,
            StringBuffer buffer)
    {
        boolean fnError = false;
        boolean fnWarn = false;
        // The same severity mapping as formatRootDepandants applies here, including the true
        // result for unrecognised values.
        String fnSeverity = linkDepandants.childGetString(SEVERITY);
        // print the dependencies
        if (fnSeverity.equalsIgnoreCase(SEVERITY_WARNING))
        {
            fnWarn = true;
        }
        else if (fnSeverity.equalsIgnoreCase(SEVERITY_ERROR))
        {
            fnError = true;
        }
        else if (fnSeverity.equalsIgnoreCase(SEVERITY_BOTH))
        {
            fnError = true;
            fnWarn = true;
        }
        else
        {
            return true;
        }

        if (fnError)
        {
            // The error-info element handed on may itself be null; formatNamespaceLinkErrors
            // checks for that before reading it.
            formatNamespaceLinkErrors(
                    linkDepandants.childGet(NAMESPACE_LINK_DEPENDANTS_ERRORS)
                            .childGet(NAMESPACE_LINK_DEPENDANTS_ERROR_INFO),
                    buffer);
        }

        if (fnWarn)
        {
            // Unlike the error path, the warning-info element is used without a null check by the
            // callee.
            formatNamespaceLinkWarnings(
                    linkDepandants.childGet(NAMESPACE_LINK_DEPENDANTS_WARNINGS)
                            .childGet(NAMESPACE_LINK_DEPENDANTS_WARNING_INFO)

            , buffer);
        }

        return fnError;
    }

    /**
     * Format namespace link warnings.
     * 
     * @param linkDepandants the link depandants
     * @param buffer the buffer
     */
    private static void formatNamespaceLinkWarnings(
            NaElement linkDepandants, StringBuffer buffer)
    {
        // Only links pointing at this link are reported; each child becomes one warning line
        // naming its linkpoint-path.
        NaElement linkDepInfo = linkDepandants.childGet(LINK_DEPENDANT_LINK);
        if (linkDepInfo != null)
        {
            Vector links = linkDepInfo.childrenGet();
            Iterator linIt = links.iterator();
            while (linIt.hasNext())
            {
                NaElement link = (NaElement) linIt.next();
                String linkName = link.childGetString("linkpoint-path");
                buffer.append("Warning: Link '").append(linkName).append(
                        "' is pointing to this link.\n");
            }
        }
    }

    /**
     * Format namespace link errors.
     * 
     * @param linkDepandants the link depandants
     * @param buffer the buffer
     */
    private static void formatNamespaceLinkErrors(NaElement linkDepandants,
            StringBuffer buffer)
    {
        // A missing error-info element is skipped quietly, so error severity can still return true
        // with no error line written.
        if (linkDepandants != null)
        {
            String isDpEnabled = linkDepandants.childGetString(IS_DP_ENABLED);
            // new Boolean(String) is true only for "true" in any case; null or any other text
            // gives false.
            if (new Boolean(isDpEnabled))
            {
                // One fixed line is written per call, because only the single
                // is-linkpoint-dp-enabled flag is examined.
                buffer.append("Error: Protection is enabled on this link\n");
            }
        }
    }
}
