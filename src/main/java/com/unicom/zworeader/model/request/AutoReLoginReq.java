/*
 * Carries the client details for an automatic re-login, together with the callback to report to.
 * The callback comes in through the constructor and can be replaced later with setuICallback.
 * Every other field is set only through its own setter, and this class neither sends nor checks
 * anything itself.
 */
package com.unicom.zworeader.model.request;

import com.unicom.zworeader.framework.ServiceCtrl;

/**
 * 自动重登
 */
public class AutoReLoginReq extends RequestBaseBean{
	/**
	 * The string fields start as empty strings, not null, so a field left unset reads back as ""
	 * unless a setter passes null.
	 */
	private String uuid = "";
	private String ua = "";
	private String unikey= "";
	private String clientversion = "";
	private String betaversion  ="";
	private String versionname = "";
	private String clientallid = "";
	private String channelid = "";
	/**
	 * Unlike the strings, this starts at 0 and is not taken from the shared source id.
	 */
	private int source;	// 客户端渠道标识
	/**
	 * Stored as given; a null callback is accepted without a check.
	 */
	private  ServiceCtrl.UICallback uICallback;

	public AutoReLoginReq(ServiceCtrl.UICallback uicallback) {
		this.uICallback=uicallback;
	}


	public String getUnikey() {
		return unikey;
	}

	public void setUnikey(String unikey) {
		this.unikey = unikey;
	}

	public String getUuid() {
		return uuid;
	}

	public void setUuid(String uuid) {
		this.uuid = uuid;
	}

	public String getUa() {
		return ua;
	}

	public void setUa(String ua) {
		this.ua = ua;
	}

	public String getClientversion() {
		return clientversion;
	}

	public void setClientversion(String clientversion) {
		this.clientversion = clientversion;
	}

	public String getBetaversion() {
		return betaversion;
	}

	public void setBetaversion(String betaversion) {
		this.betaversion = betaversion;
	}

	public String getVersionname() {
		return versionname;
	}

	public void setVersionname(String versionname) {
		this.versionname = versionname;
	}

	public String getClientallid() {
		return clientallid;
	}

	public void setClientallid(String clientallid) {
		this.clientallid = clientallid;
	}

	public String getChannelid() {
		return channelid;
	}

	public void setChannelid(String channelid) {
		this.channelid = channelid;
	}

	public int getSource() {
		return source;
	}

	public void setSource(int source) {
		this.source = source;
	}

	public ServiceCtrl.UICallback getuICallback() {
		return uICallback;
	}

	public void setuICallback(ServiceCtrl.UICallback uICallback) {
		this.uICallback = uICallback;
	}
}
