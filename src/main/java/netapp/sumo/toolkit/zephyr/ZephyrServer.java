package netapp.sumo.toolkit.zephyr;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Base64;

import netapp.manage.NaElement;
import netapp.manage.NaException;
import netapp.manage.NaIOException;
import netapp.sumo.toolkit.security.Credentials;

/**
 * A management server reached over HTTP: each request element is posted as XML to the host on its
 * port, with the credentials as basic authentication, and the reply element is read back. The
 * constructors do no I/O, so an instance may serve as a comparator.
 */
public class ZephyrServer {
	public static final String HTTP = "http";

	private String _name;
	private Credentials _credentials;
	private String _transport = HTTP;
	/**
	 * -1 is the transport's default port.
	 */
	private int _port = -1;

	public ZephyrServer(){
	}

	public ZephyrServer(String name){
		_name = name;
	}

	public ZephyrServer(String name, Credentials credentials){
		_name = name;
		_credentials = credentials;
	}

	public String getName(){
		return _name;
	}

	public void setName(String name){
		_name = name;
	}

	protected void setTransport(String transport){
		_transport = transport;
	}

	public void setPort(int port){
		_port = port;
	}

	/**
	 * Sends the request and returns the reply, also when the reply says the call failed (callers
	 * check resultsStatus). A failed exchange is an NaIOException.
	 */
	public NaElement getResult(NaElement request) throws NaException{
		try {
			URL url = new URL(_transport, getName(), _port, "/");
			HttpURLConnection connection = (HttpURLConnection) url.openConnection();
			connection.setRequestMethod("POST");
			connection.setDoOutput(true);
			connection.setRequestProperty("Content-Type", "text/xml; charset=UTF-8");
			if (_credentials != null) {
				String loginAndPassword = _credentials.getLogin() + ":" + _credentials.getPassword();
				connection.setRequestProperty("Authorization", "Basic "
						+ Base64.getEncoder().encodeToString(loginAndPassword.getBytes("UTF-8")));
			}
			OutputStream out = connection.getOutputStream();
			out.write(request.toXml().getBytes("UTF-8"));
			out.close();
			InputStream in = connection.getInputStream();
			try {
				return NaElement.parse(in);
			} finally {
				in.close();
			}
		} catch (IOException e) {
			throw new NaIOException(e.toString());
		}
	}

	/**
	 * As getResult, but a failed reply is thrown with the server's reason.
	 */
	public NaElement invoke(NaElement request) throws NaException{
		NaElement output = getResult(request);
		if (! output.resultsStatus())
			throw new NaException(output.resultsReason());
		return output;
	}

	/**
	 * Runs the thread's call on this server; the output may be null for iterative threads.
	 */
	public void callApi(ApiThread thread) throws NaException{
		thread.handleOutput(thread.invoke(thread.getInput()));
	}
}
