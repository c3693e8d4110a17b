/*
 * Holds one entry of a token list as a Serializable bean of fourteen String fields, each with a
 * plain getter and setter and no validation or conversion. Every field starts as null, including
 * the time and count values, so callers must null-check and parse them themselves. No equals or
 * hashCode is defined, so two instances compare by identity only.
 */
package com.unicom.zworeader.model.response;

import java.io.Serializable;

/**
*@describe 兑换劵列表
*/
public class BookTokenListMessage implements Serializable {

	private String userflag;
	private String booktokenindex;
	private String booktokenid;
	private String booktokenname;
	/**
	 * booktokennum is text, not a number. Turning it into one with Integer.parseInt throws
	 * NumberFormatException on null, empty or non-numeric text.
	 */
	private String booktokennum;
	/**
	 * The start and end times are plain strings and are never compared or checked against each
	 * other here.
	 */
	private String token_effectivetime;
	private String token_endtime;
	private String useraccount;
	private String receivetime;
	private String giftstatus;
	private String consumetime;
	private String cntid;
	private String catid;
	private String servicekey;
	public String getUserflag() {
		return userflag;
	}

	public void setUserflag(String userflag) {
		this.userflag = userflag;
	}

	public String getBooktokenindex() {
		return booktokenindex;
	}
	
	public void setBooktokenindex(String booktokenindex) {
		this.booktokenindex = booktokenindex;
	}
	
	public String getBooktokenid() {
		return booktokenid;
	}
	
	public void setBooktokenid(String booktokenid) {
		this.booktokenid = booktokenid;
	}
	
	public String getToken_effectivetime() {
		return token_effectivetime;
	}
	
	public void setToken_effectivetime(String token_effectivetime) {
		this.token_effectivetime = token_effectivetime;
	}
	
	public String getToken_endtime() {
		return token_endtime;
	}
	
	public void setToken_endtime(String token_endtime) {
		this.token_endtime = token_endtime;
	}
	
	public String getUseraccount() {
		return useraccount;
	}
	
	public void setUseraccount(String useraccount) {
		this.useraccount = useraccount;
	}
	
	public String getReceivetime() {
		return receivetime;
	}
	
	public void setReceivetime(String receivetime) {
		this.receivetime = receivetime;
	}
	
	public String getGiftstatus() {
		return giftstatus;
	}
	
	public void setGiftstatus(String giftstatus) {
		this.giftstatus = giftstatus;
	}
	
	public String getConsumetime() {
		return consumetime;
	}
	
	public void setConsumetime(String consumetime) {
		this.consumetime = consumetime;
	}
	
	public String getCntid() {
		return cntid;
	}
	
	public void setCntid(String cntid) {
		this.cntid = cntid;
	}
	
	public String getCatid() {
		return catid;
	}
	
	public void setCatid(String catid) {
		this.catid = catid;
	}
	
	public String getServicekey() {
		return servicekey;
	}
	
	public void setServicekey(String servicekey) {
		this.servicekey = servicekey;
	}
	
	public String getBooktokenname() {
		return booktokenname;
	}
	
	public void setBooktokenname(String booktokenname) {
		this.booktokenname = booktokenname;
	}

	public String getBooktokennum() {
		return booktokennum;
	}

	public void setBooktokennum(String booktokennum) {
		this.booktokennum = booktokennum;
	}
}
