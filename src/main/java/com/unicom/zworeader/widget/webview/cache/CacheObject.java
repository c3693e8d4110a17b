package com.unicom.zworeader.widget.webview.cache;

/**
 * A page to keep in the web page cache: its URL, its content and when it expires (yyyyMMddHHmmss).
 */
public class CacheObject {

	private final String key;
	private final Object object;
	private final String expirationTime;

	public CacheObject(String key, Object object, String expirationTime) {
		this.key = key;
		this.object = object;
		this.expirationTime = expirationTime;
	}

	public Object getObject() {
		return object;
	}

	public String getExpirationTime() {
		return expirationTime;
	}
}
