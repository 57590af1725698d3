/*
 * Holds a login and password given at construction; no method here changes them afterwards.
 */
package netapp.sumo.toolkit.security;

/**
 * A login and password for a server.
 */
public class Credentials
{
    private String _login;
    private String _password;

    /**
     * Either value may be null; it is stored unchecked.
     */
    public Credentials(String login, String password)
    {
        _login = login;
        _password = password;
    }

    public String getLogin()
    {
        return _login;
    }

    public String getPassword()
    {
        return _password;
    }
}
