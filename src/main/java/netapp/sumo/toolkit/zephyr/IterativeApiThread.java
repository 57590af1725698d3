package netapp.sumo.toolkit.zephyr;

import netapp.manage.NaElement;
import netapp.manage.NaException;

/**
 * An ApiThread whose call is an iterator family run through an IterativeApi.
 */
public abstract class IterativeApiThread extends ApiThread {
	private IterativeApi _api;

	public IterativeApiThread(ZephyrServer server, IterativeApi api){
		// getApiName runs inside super, before the api is stored.
		super(server);
		_api = api;
	}

	public IterativeApi getApi(){
		return _api;
	}

	/**
	 * The api's own start element, so filters added to it are sent.
	 */
	protected NaElement getInput(){
		return getApi().getInput();
	}

	public NaElement invoke(NaElement param) throws NaException{
		return getApi().getResult(getServer());
	}
}
