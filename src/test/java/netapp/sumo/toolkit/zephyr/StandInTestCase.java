package netapp.sumo.toolkit.zephyr;

import org.junit.After;
import org.junit.Before;

import dfmstub.DFMStub;
import netapp.sumo.toolkit.security.Credentials;
import netapp.sumo.toolkit.zephyr.dfm.DFM;

/**
 * Base of the tests that run the client against the DFM stand-in: each test gets a stand-in
 * fresh from the shipped data file, and _dfm, a DFM logged in to it. The stand-in keeps one port
 * for the whole run, since ServerCache keeps the first DFM of a name for the ApiThreads.
 */
public abstract class StandInTestCase {
	public static final String DATA_FILE = "stubs/dfmstub/dfm-data.xml";
	public static final String LOGIN = "admin";
	public static final String PASSWORD = "stand-in";

	private static int _port = 0;

	protected DFMStub _stub;
	protected DFM _dfm;

	@Before
	public void startStandIn() throws Exception {
		_stub = DFMStub.start(DATA_FILE, _port);
		_port = _stub.getPort();
		_dfm = dfm(LOGIN, PASSWORD);
	}

	@After
	public void stopStandIn() {
		_stub.stop();
	}

	/**
	 * A DFM for the stand-in with these credentials.
	 */
	protected static DFM dfm(String login, String password) {
		DFM dfm = new DFM("127.0.0.1", new Credentials(login, password));
		dfm.setPort(_port);
		return dfm;
	}
}
