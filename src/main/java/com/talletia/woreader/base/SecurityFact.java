/*
 * Holds a client id, key version, timestamp and passcode as plain strings. Passcode has no setter,
 * so it is fixed at construction.
 */
package com.talletia.woreader.base;

public class SecurityFact {
	private String clientid;

	private String keyversion;

	private String timestamp;

	private String passcode;

	/**
	 * The parameter order starts with timestamp, unlike the field order, so callers must pass
	 * timestamp first.
	 */
	public SecurityFact(String timestamp, String clientid, String keyversion,
			String passcode) {
		this.clientid = clientid;
		this.keyversion = keyversion;
		this.timestamp = timestamp;
		this.passcode = passcode;
	}

	public String getClientid() {
		return clientid;
	}

	public void setClientid(String clientid) {
		this.clientid = clientid;
	}

	public String getKeyversion() {
		return keyversion;
	}

	public void setKeyversion(String keyversion) {
		this.keyversion = keyversion;
	}

	public String getTimestamp() {
		return timestamp;
	}

	public void setTimestamp(String timestamp) {
		this.timestamp = timestamp;
	}

	public String getPasscode() {
		return passcode;
	}


}
