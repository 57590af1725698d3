/*
 * Stand-in for the DFM management server (the real one can't be had here): a plain HTTP server on
 * 127.0.0.1 that answers the DFM calls of the client from the state read from a data file. Each
 * request is the XML form of the call's element, posted with the login and password as basic
 * authentication; the reply is a "results" element with status "passed", or "failed" and a reason.
 *
 *   java -cp target/classes dfmstub.DFMStub stubs/dfmstub/dfm-data.xml
 */
package dfmstub;

import static netapp.sumo.toolkit.zephyr.IterativeApi.ITER_END;
import static netapp.sumo.toolkit.zephyr.IterativeApi.ITER_NEXT;
import static netapp.sumo.toolkit.zephyr.IterativeApi.ITER_START;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.Base64;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Vector;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import netapp.manage.NaElement;
import netapp.manage.NaException;
import netapp.sumo.toolkit.zephyr.dfm.DFM;

public class DFMStub implements HttpHandler {
	private Calls[] _calls = { new AboutCalls(), new HostCalls(), new NamespaceCalls(), new EventCalls(), new SrmCalls(),
			new MigrationCalls(), new PopulationCalls(), new ProtectionCalls() };
	private Stand _stand;
	private HttpServer _server;
	/** family + "/" + tag -> the container of the records not yet taken */
	private Map _iterations = new HashMap();
	private int _lastTag = 0;

	/**
	 * Reads the data file and listens on 127.0.0.1 at that port (0: any free port).
	 */
	public static DFMStub start(String dataFile, int port) throws IOException, NaException {
		DFMStub stub = new DFMStub();
		stub._stand = new Stand(dataFile);
		stub._server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
		stub._server.createContext("/", stub);
		stub._server.start();
		return stub;
	}

	public int getPort() {
		return _server.getAddress().getPort();
	}

	public void stop() {
		_server.stop(0);
	}

	public void handle(HttpExchange exchange) throws IOException {
		NaElement reply;
		try {
			reply = reply(NaElement.parse(exchange.getRequestBody()), exchange.getRequestHeaders().getFirst("Authorization"));
		} catch (NaException e) {
			reply = failed(e.getMessage());
		}
		byte[] body = reply.toXml().getBytes("UTF-8");
		exchange.getResponseHeaders().set("Content-Type", "text/xml; charset=UTF-8");
		exchange.getResponseHeaders().set("Connection", "close");
		exchange.sendResponseHeaders(200, body.length);
		OutputStream out = exchange.getResponseBody();
		out.write(body);
		out.close();
	}

	/**
	 * One call at a time.
	 */
	synchronized NaElement reply(NaElement request, String authorization) {
		try {
			if (!authorized(authorization))
				throw new StubFailure("Authentication failed: the login or password is not accepted by the DFM server.");
			NaElement results = answer(request.getName(), request);
			results.addAttr("status", "passed");
			return results;
		} catch (StubFailure f) {
			return failed(f.getMessage());
		} catch (RuntimeException e) {
			return failed("The stand-in could not answer " + request.getName() + ": " + e);
		}
	}

	private boolean authorized(String authorization) {
		if (authorization == null || !authorization.startsWith("Basic "))
			return false;
		try {
			String pair = new String(Base64.getDecoder().decode(authorization.substring(6).trim()), "UTF-8");
			return pair.equals(_stand.getLogin() + ":" + _stand.getPassword());
		} catch (Exception e) {
			return false;
		}
	}

	private static NaElement failed(String reason) {
		NaElement results = Stand.results();
		results.addAttr("status", "failed");
		results.addAttr("reason", reason);
		return results;
	}

	private NaElement answer(String api, NaElement in) throws StubFailure {
		if (api.endsWith(ITER_START))
			return start(api.substring(0, api.length() - ITER_START.length()), in);
		if (api.endsWith(ITER_NEXT))
			return next(api.substring(0, api.length() - ITER_NEXT.length()), in);
		if (api.endsWith(ITER_END)) {
			iteration(api.substring(0, api.length() - ITER_END.length()), in);
			_iterations.remove(api.substring(0, api.length() - ITER_END.length()) + "/" + in.childGetString("tag"));
			return Stand.results();
		}
		for (int i = 0; i < _calls.length; i++) {
			NaElement results = _calls[i].answer(api, in, _stand);
			if (results != null)
				return results;
		}
		throw new StubFailure("Unknown API: " + api);
	}

	/**
	 * Stores the records that the family's list selects under a new tag.
	 */
	private NaElement start(String family, NaElement in) throws StubFailure {
		for (int i = 0; i < _calls.length; i++) {
			NaElement container = _calls[i].list(family, in, _stand);
			if (container != null) {
				String tag = Integer.toString(++_lastTag);
				_iterations.put(family + "/" + tag, container);
				NaElement results = Stand.results();
				results.childAddString("records", Integer.toString(container.childrenGet().size()));
				results.childAddString("tag", tag);
				return results;
			}
		}
		throw new StubFailure("Unknown API: " + family + ITER_START);
	}

	/**
	 * The container with up to maximum of the records not yet taken.
	 */
	private NaElement next(String family, NaElement in) throws StubFailure {
		NaElement stored = iteration(family, in);
		int maximum;
		try {
			maximum = Integer.parseInt(Stand.required(in, "maximum"));
		} catch (NumberFormatException e) {
			throw new StubFailure("The maximum must be a number.");
		}
		List records = stored.childrenGet();
		List taken = records.subList(0, Math.max(0, Math.min(maximum, records.size())));
		NaElement results = Stand.results();
		results.childAdd(Stand.container(stored.getName(), new Vector(taken)));
		taken.clear();
		return results;
	}

	private NaElement iteration(String family, NaElement in) throws StubFailure {
		NaElement stored = (NaElement) _iterations.get(family + "/" + in.childGetString("tag"));
		if (stored == null)
			throw new StubFailure("Unknown tag '" + in.childGetString("tag") + "' for " + family + ".");
		return stored;
	}

	public static void main(String[] args) throws Exception {
		if (args.length != 1) {
			System.out.println("usage: DFMStub datafile.xml");
			return;
		}
		DFMStub stub = start(args[0], DFM.HTTP_PORT);
		System.out.println("DFM stand-in listening on 127.0.0.1:" + stub.getPort() + " with " + args[0]);
	}
}
