package netapp.sumo.toolkit.util;

import java.io.IOException;
import java.net.InetAddress;
import java.net.Socket;

import netapp.sumo.toolkit.event.SumoLog;

/**
* This class performs the necessary work to ensure that once a SUMO application
* is launched that another instance will not be invoked. Specifically, this
* happens by binding to a port that is specifically associated with
* SUMO. If the bind attempt fails, the code will send a connect call to that port
* to which the initial instance of the SUMO application will react.
**/
public class MutexLauncher
{
   private MutexSocket _mutexSocket;
   private LaunchAction _launchAction;

   /**
    * Constructor which accepts a <code>LaunchAction</code> and desired port for binding.
    **/
   public MutexLauncher(LaunchAction action, int port)
   {
       try
       {
           _launchAction = action;
           _mutexSocket = new MutexSocket(port);
           new ListenerThread(this).start();
       }
       catch (Exception ex)
       {
           contactListener(port);
           System.exit(0);
       }
   }

   private void contactListener(int port)
   {
       try
       {
         Socket socket = new Socket(InetAddress.getByName("127.0.0.1"), port);
         socket.close();
       }
       catch (Exception ex)
       {
           _launchAction.onContactFailed();
       }

       return;
   }

   private MutexSocket getSocket()
   {
       return _mutexSocket;
   }

   private void reLaunch()
   {
       try
       {
           _launchAction.reLaunchAction();
       }
       catch (Exception ex)
       {
           _launchAction.onReLaunchFailed();
       }
   }

   static class ListenerThread extends Thread
   {
       private MutexSocket _socket;
       private final MutexLauncher launcher;

       ListenerThread(MutexLauncher launcher)
       {
           this.launcher = launcher;
           _socket = launcher.getSocket();
       }

       public void run()
       {
           while(true)
           {
              SumoLog.logInfo("waiting for MutexLauncher socket connection request");

              Socket socket;
              try
              {                          
                  socket = _socket.getServerSocket().accept();
                  /**
                  *   By default, the socket will be treated as a blocker and 'accept'
                  *   will block until another process attempts to 'connect'.
                  *
                  *   Therefore, once it returns, there's no need to introduce a
                  *   synchronized block around its call.
                  **/
                  if (socket.getInetAddress().isLoopbackAddress())
                  {
                      launcher.reLaunch();
                  }

                  /**
                  *   If the 'accept' succeeded, socket can now be closed.
                  **/
                  socket.close();
              }
              catch (IOException ioe)
              {
                  SumoLog.logInfo("Exception trying to relaunch application ");
                  SumoLog.logException(ioe);
              }

           }
       }
   }
}
