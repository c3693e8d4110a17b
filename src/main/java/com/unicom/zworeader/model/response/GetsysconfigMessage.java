/*
 * Holds one system configuration entry as strings: its key, its default value, its current value
 * and a service key. Nothing here chooses between cfgvalue and cfgdefault, so callers that need a
 * fallback must apply it themselves.
 */
package com.unicom.zworeader.model.response;

public class GetsysconfigMessage {
	private String cfgkey;
	private String cfgdefault;
	private String cfgvalue;
	private String servicekey;
	
	
	public String getCfgkey() {
		return cfgkey;
	}
	public void setCfgkey(String cfgkey) {
		this.cfgkey = cfgkey;
	}
	public String getCfgdefault() {
		return cfgdefault;
	}
	public void setCfgdefault(String cfgdefault) {
		this.cfgdefault = cfgdefault;
	}
	public String getCfgvalue() {
		return cfgvalue;
	}
	public void setCfgvalue(String cfgvalue) {
		this.cfgvalue = cfgvalue;
	}
	public String getServicekey() {
		return servicekey;
	}
	public void setServicekey(String servicekey) {
		this.servicekey = servicekey;
	}
	
	
}
