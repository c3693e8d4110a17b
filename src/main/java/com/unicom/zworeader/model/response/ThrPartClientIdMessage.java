/*
 * Pairs a clientid string with a key string; both are null until set and neither is checked.
 */
package com.unicom.zworeader.model.response;

public class ThrPartClientIdMessage {
	private String clientid;
	private String key;
	
	public String getClientid() {
		return clientid;
	}

	public void setClientid(String clientid) {
		this.clientid = clientid;
	}

	public String getKey() {
		return key;
	}

	public void setKey(String key) {
		this.key = key;
	}

}
