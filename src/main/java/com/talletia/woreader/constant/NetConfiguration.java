/*
 * Holds static network settings. When the class loads, a static block picks the main host and the
 * payment host from networkEnv, and both pass through HostSetting.apply. The proxy address, port,
 * proxy flag and main host can be replaced later through the setters.
 */
package com.talletia.woreader.constant;

import unnamed.HostSetting;

public class NetConfiguration {

	public static String DEFAULT_PROXY = "http://10.0.0.172";
	public static String DEFAULT_PROXYPORT = "80";
	/**
	 * Only the static block reads this, so changing it after class load does not change HOST_PORT
	 * or WO_UNIPAY_URL. Values 3 and 4 also select hosts, though the comment lists only 0 to 2.
	 */
	public static int networkEnv = 3;// 0为正式环境；1为测试环境;2为备份环境
	public static int source = 3;
    public static boolean isNeedProxy=false;
	public static String HOST_PORT = "";

	public static String WO_UNIPAY_URL = "";

	
	static {

		if (0 == networkEnv) {// 正式环境
			HOST_PORT = "http://books.example/";
			WO_UNIPAY_URL = "http://203.0.113.1:9099/";

		} else if (1 == networkEnv) {// 测试时用
			HOST_PORT = "http://203.0.113.2:8099/";
			WO_UNIPAY_URL = HOST_PORT;

		} else if (2 == networkEnv) {// 备份环境
			HOST_PORT = "http://203.0.113.2:8092/";
			WO_UNIPAY_URL = HOST_PORT;
		} else if (3 == networkEnv) {
			HOST_PORT = "http://203.0.113.3:80/";
			WO_UNIPAY_URL = "http://203.0.113.3:8085/";
		} else if (4 == networkEnv) {
			HOST_PORT = "http://192.168.100.3:9080/";
			WO_UNIPAY_URL = "http://203.0.113.1:9099/";
		}
		// A networkEnv outside 0 to 4 leaves both URLs as empty strings going into
		// HostSetting.apply.
		HOST_PORT = HostSetting.apply(HOST_PORT);
		WO_UNIPAY_URL = HostSetting.apply(WO_UNIPAY_URL);
	}

	public static String getWoReaderUrl() {
		// Appends "rest/" directly, so it relies on HOST_PORT already ending in a slash, as every
		// value chosen above does.
		return HOST_PORT + "rest/";
	}

	public static String getDefautProxy() {
		return DEFAULT_PROXY;
	}

	public static void setDefautProxy(String defautPrxy) {
		NetConfiguration.DEFAULT_PROXY = defautPrxy;
	}

	public static String getDefautProxyPort() {
		return DEFAULT_PROXYPORT;
	}

	public static void setDefautProxyPort(String defautProxyPort) {
		NetConfiguration.DEFAULT_PROXYPORT = defautProxyPort;
	}

	public static boolean isNeedProxy(){
		return isNeedProxy;
	}
	
	public static void setNeedProxy(boolean isNeedProxy){
		NetConfiguration.isNeedProxy = isNeedProxy;
	}
	
	public static String getHostPort(){
		return HOST_PORT;
	}

	/**
	 * Replaces only the main host; WO_UNIPAY_URL keeps the value set in the static block.
	 */
	public static void setHostPort(String hostPort){
		NetConfiguration.HOST_PORT = hostPort;
	}
}
