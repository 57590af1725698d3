package netapp.sumo.toolkit.zephyr;

import java.util.HashMap;
import java.util.Map;

/**
 * One server instance per class and name: the first one handed in is kept and returned for later
 * ones of the same class and name.
 */
public class ServerCache {
	private static Map _servers = new HashMap();

	public static synchronized ZephyrServer getCacheServer(ZephyrServer server){
		String key = server.getClass().getName() + "/" + server.getName();
		ZephyrServer cached = (ZephyrServer) _servers.get(key);
		if (cached == null) {
			_servers.put(key, server);
			cached = server;
		}
		return cached;
	}
}
