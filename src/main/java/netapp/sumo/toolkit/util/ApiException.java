/*
 * Wraps an exception raised for a named server, reusing its message and keeping it as the cause.
 */
package netapp.sumo.toolkit.util;

public class ApiException extends Exception
{
    private String _serverName;

    public ApiException(String serverName, Exception ex)
    {
        // The wrapped exception must be non-null, because its message is read here.
        super(ex.getMessage(), ex);
        _serverName = serverName;
    }

    public String getServerName()
    {
        return _serverName;
    }

    public Exception getException()
    {
        return (Exception)getCause();
    }
}
