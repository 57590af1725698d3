package netapp.sumo.toolkit.util;

import java.net.ServerSocket;

/**
* This class performs the necessary accessor work to retrieve a
*  ServerSocket to be utilized by a SUMO application.
**/
public class MutexSocket
{
    private ServerSocket _server;

    /**
     * Constructor which deals only with the specific port by which that application is bound.
     **/
    public MutexSocket(int port) throws Exception
    {
        _server = new ServerSocket(port);
    }
    
    public ServerSocket getServerSocket()
    {
        return _server;
    }
    
}
