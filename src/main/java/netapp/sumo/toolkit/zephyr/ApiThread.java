/*
 * Runs one server API call on its own thread: a subclass supplies the API name, the request input
 * and the output handling, and run hands this object to the server's callApi. Failures are not
 * thrown out of run. A connection failure adds a generic "Unable to connect" exception to
 * getResult(), any other NaException is added as is, and both are logged, so callers check the
 * result after the thread ends.
 */
package netapp.sumo.toolkit.zephyr;

import netapp.manage.NaElement;
import netapp.manage.NaException;
import netapp.manage.NaIOException;
import netapp.sumo.toolkit.event.SumoLog;
import netapp.sumo.toolkit.util.Timer;
import netapp.sumo.toolkit.util.TrackableThread;

public abstract class ApiThread
	extends TrackableThread {
		
	private ZephyrServer _zephyrServer;
		
	public ApiThread(ZephyrServer zephyrServer){
		setServer(zephyrServer);
		// getApiName is called from this constructor before any subclass constructor body runs, so
		// an override must not rely on subclass fields.
		setName(getApiName());
	}
	
	public Timer getTimer(){
		return super.getTimer();
	}

	protected abstract String getApiName();	
	protected abstract NaElement getInput();
	
	public NaElement invoke(NaElement param) throws NaException{
		return getServer().invoke(param);
	}
	
	protected abstract void handleOutput(NaElement output);
	
	public ZephyrServer getServer(){
		return _zephyrServer;
	}
	
	public void setServer(ZephyrServer zephyrServer){	
		_zephyrServer = ServerCache.getCacheServer(zephyrServer);
	}

	public void run() {
		try{
			_zephyrServer.callApi(this);				
		} catch(NaIOException ioException){
			getResult().addException(new Exception("Unable to connect to the server"));
			SumoLog.logError(ioException);
		} catch(NaException naException){
			getResult().addException(naException);
			SumoLog.logError(naException);
		}
	}
}
