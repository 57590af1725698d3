/*
 * Holds the server details returned by a "dfm-about" request. getAbout sends the request and turns
 * a failed status into an NaException. The constructor copies each child value as a string and
 * scans the licensed-features list to set two license flags. getDisplaySystemTime renders the
 * system time, read as seconds since the epoch, as a readable date. main is a command-line check
 * that connects over HTTP and prints the result.
 */
package netapp.sumo.toolkit.zephyr.dfm;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Vector;

import netapp.manage.NaElement;
import netapp.manage.NaException;
import netapp.sumo.toolkit.security.Credentials;

public class About {
	String _version;
	String _serialNumber;
	String _hostName;
	String _nodeLimit;
	String _operatingSystem;
	String _cpuCount;
	String _systemMemory;
	String _installDir;
	String _systemTime;

	/**
	 * Both flags stay false unless processLicenses finds a matching feature name.
	 */
	boolean _isNamespaceLicensed = false;
	boolean _isMigrationLicensed = false;

	public About(NaElement data){
		_version = data.childGetString("version");
		_serialNumber = data.childGetString("serial-number");
		_hostName = data.childGetString("host-name");
		_nodeLimit = data.childGetString("node-limit");
		_operatingSystem = data.childGetString("operating-system");
		_cpuCount = data.childGetString("cpu-count");
		_systemMemory = data.childGetString("system-memory");
		_installDir = data.childGetString("install-dir");
		_systemTime = data.childGetString("system-time");
		processLicenses(data.childGet("licensed-features"));
	}

	public static About getAbout(DFM server) throws NaException {
		NaElement data;
		data = server.getResult(new NaElement("dfm-about"));

		if (! data.resultsStatus())
			throw new NaException(data.resultsReason());
		
		return new About(data);
	}

	public String getVersion(){
		return _version;
	}

	public String getSerialNumber(){
		return _serialNumber;
	}

	public String getHostName(){
		return _hostName;
	}

	public String getNodeLimit(){
		return _nodeLimit;
	}

	public String getOperatingSystem(){
		return _operatingSystem;
	}

	public String getCpuCount(){
		return _cpuCount;
	}

	public String getSystemMemory(){
		return _systemMemory;
	}

	public String getInstallDir(){
		return _installDir;
	}

	public String getSystemTime(){
		return _systemTime;
	}

	public String getDisplaySystemTime(){
		SimpleDateFormat formatter = new SimpleDateFormat("MMM dd, yyyy KK:mm:ss a");
		// A missing or non-numeric system time makes Long.valueOf throw NumberFormatException
		// here.
		long time = Long.valueOf(_systemTime).longValue();
		// Date takes milliseconds, so seconds are multiplied by 1000; for example 1000000000
		// becomes 1000000000000 ms, then formatted with the 0–11 "KK" hour and an AM/PM marker.
		Date displayDate = new Date(time*1000);
		return formatter.format(displayDate);
	}

	//namespace license method
	private void setCoreLicense(boolean isNamespaceLicensed){
		_isNamespaceLicensed = isNamespaceLicensed;
	}

	/**
	 * The dm-core feature is stored in the namespace flag, so this getter and the namespace field
	 * describe the same license.
	 */
	public boolean isCoreLicensed() {
		return _isNamespaceLicensed;
	}

	//migration license methods
	private void setMigrationLicense(boolean isMigrationLicensed){
		_isMigrationLicensed = isMigrationLicensed;
	}

	public boolean isMigrationLicensed() {
		return _isMigrationLicensed;
	}

	private void processLicenses(NaElement licenses) {
		// Names are trimmed and lower-cased before comparing, so " DM-Core " counts as dm-core;
		// other names are ignored and repeats just set the flag again.
		for(NaElement license : (Vector<NaElement>)licenses.childrenGet()){
			String name = license.childGetString("name");
			if (name.trim().toLowerCase().equals("dm-core")) {
				setCoreLicense(true);
			}
			if (name.trim().toLowerCase().equals("dm-datamigration")) {
				setMigrationLicense(true);
			}
		}
	}

	/**
	 * Lists the raw string fields only; the license flags are not included.
	 */
	public String toString(){
		StringBuffer buffer = new StringBuffer();

		buffer.append("[ ");
		buffer.append("version=" + _version);
		buffer.append(",");
		buffer.append("serial number=" + _serialNumber);
		buffer.append(",");
		buffer.append("host name=" + _hostName);
		buffer.append(",");
		buffer.append("node limit=" + _nodeLimit);
		buffer.append(",");
		buffer.append("os=" + _operatingSystem);
		buffer.append(",");
		buffer.append("cpu count=" + _cpuCount);
		buffer.append(",");
		buffer.append("system memory=" + _systemMemory);
		buffer.append(",");
		buffer.append("install dir=" + _installDir);
		buffer.append(",");
		buffer.append("system time=" + _systemTime);
		buffer.append(" ]");

		return buffer.toString();
	}

	public static void main(String args[]){
		try{
			// Arguments are server, login and password in that order; fewer than three reaches the
			// ArrayIndexOutOfBounds branch and prints the usage line.
			DFM server = new DFM(args[0],new Credentials(args[1],args[2]));
			server.setTransportHTTP();
			About about = getAbout(server);

			System.out.println(about);
		} catch(ArrayIndexOutOfBoundsException e) {
			System.out.println("usage: About {dfm} {login} {password}");
		} catch(Exception e){
			e.printStackTrace();
		}
	}
}
