package unnamed;

/**
 * The server setting: when the system property zworeader.server is set (e.g.
 * "http://127.0.0.1:5678/"), the hosts the code computes are pointed at that server, their
 * paths kept. Without it every address stays as the code gives it.
 */
public class HostSetting {
	public static final String PROPERTY = "zworeader.server";

	/**
	 * Replaces scheme, host and port of url by the set server; "http://books.example/rest/" gives
	 * "http://127.0.0.1:5678/rest/".
	 */
	public static String apply(String url) {
		String server = System.getProperty(PROPERTY);
		if (server == null || server.length() == 0 || url == null) {
			return url;
		}
		int scheme = url.indexOf("://");
		if (scheme < 0) {
			return url;
		}
		int slash = url.indexOf('/', scheme + 3);
		String base = server.endsWith("/") ? server.substring(0, server.length() - 1) : server;
		return slash < 0 ? base : base + url.substring(slash);
	}
}
