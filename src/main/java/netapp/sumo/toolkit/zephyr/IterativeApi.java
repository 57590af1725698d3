/*
 * Drives the server's three-step iteration protocol for one API family. start sends the
 * "-iter-start" request, built from the input callers fill through getInput, and keeps the
 * returned tag and record count. next fetches one batch under that tag, and end releases the tag,
 * so start must run before either. getResult runs the three in order, calls end even when next
 * throws, and returns only the single batch from next. Any reply with a failed status becomes an
 * NaException.
 */
package netapp.sumo.toolkit.zephyr;

import netapp.manage.NaElement;
import netapp.manage.NaException;

public class IterativeApi {
	//
	// constants
	//
	public static final String ITER_START = "-iter-start";
	public static final String ITER_NEXT  = "-iter-next";
	public static final String ITER_END   = "-iter-end";

	//
	// private members
	//
	private String _apiFamily;
	private NaElement _input;
	private String _tag;
	private String _records;

	/**
	 * Zero means no cap, so next asks for every record that start reported.
	 */
	private int _maxRecords = 0;
	
	private ZephyrServer _server;

	public IterativeApi(String apiFamily){ //Constructor
		_apiFamily = apiFamily;
		_input = new NaElement(_apiFamily + ITER_START);
	}
	
	public NaElement getInput(){
		return _input;
	}
	
	public void setMaximum(int max){
		_maxRecords = max;
	}
	
	protected NaElement start(ZephyrServer server) throws NaException{
		_server = server;
		NaElement output = _server.getResult(_input);
		if (! output.resultsStatus())
			throw new NaException(output.resultsReason());
		_tag = output.childGetString("tag");
		_records = output.childGetString("records");

		return output;
	}
	
	protected NaElement next(int maximum) throws NaException{
		NaElement output = null;
		// A count of zero or less sends no request and returns null, which is what getResult hands
		// back when the iteration is empty.
		if (maximum > 0) {
			NaElement next = new NaElement(_apiFamily + ITER_NEXT);
			next.childAddString("maximum", Integer.toString(maximum));
			next.childAddString("tag", _tag);
			output = _server.getResult(next);
			if (! output.resultsStatus())
				throw new NaException(output.resultsReason());
		}
		return output;
	}
	
	protected NaElement next() throws NaException{
		int records = Integer.parseInt(_records);
		// Example: with 25000 records and a maximum of 10000 this requests 10000; with 300 records
		// it requests all 300.
		if (( _maxRecords != 0 ) && (records >= _maxRecords)){
			return next(_maxRecords);
		} else {
			return next(records); // Return all records available
		}
	}
	
	protected void end() throws NaException{
		NaElement end = new NaElement(_apiFamily + ITER_END);
		end.childAddString("tag", _tag);
		NaElement output = _server.getResult(end);
		if (! output.resultsStatus())
			throw new NaException(output.resultsReason());
	}

	public NaElement getResult(ZephyrServer server) throws NaException{
		start(server);
		NaElement output;
		try {
			output = next();
		} finally {
			end();
		}
		return output;
	}
}
