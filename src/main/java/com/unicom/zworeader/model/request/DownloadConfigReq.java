/*
 * Carries device and user details for a download-configuration request and builds its URL from
 * sourceId, userid and token. Most string fields start as empty strings, but userid and token
 * start as null. Only those two and sourceId reach the URL; the device fields are just stored
 * behind lowercase-named accessors. The response bean is created once on demand and reused.
 */
package com.unicom.zworeader.model.request;

import com.unicom.zworeader.framework.Correspond;
import com.unicom.zworeader.model.response.BaseRes;
import com.unicom.zworeader.model.response.DownloadConfigRes;

public class DownloadConfigReq extends CommonReq {
	private String channelid="" ;
	private String imei="" ;//用户唯一标识
	private String ua="" ;
	private String version= "";//软件版本号
	private String nettypename="" ;//当前网络
	private String userphonenumber="" ;//当前手机号码
	private String imsi="" ;//国际移动用户识别码
	private String userid ;// 用户索引id
	private String token ;// 用户凭证
	/**
	 * Stored only; the URL uses Correspond.sourceId, not this field.
	 */
	private int source ;

	public String getchannelid() {
		return channelid;
	}

	public void setchannelid(String channelId) {
		this.channelid = channelId;
	}

	public String getimei() {
		return imei;
	}
	public void setimei(String imei) {
		this.imei = imei;
	}
	public String getimsi() {
		return imsi;
	}
	public void setimsi(String imsi) {
		this.imsi = imsi;
	}

	/**
	 * @param ua
	 *            the ua to set
	 */
	public void setua(String ua) {
		this.ua = ua;
	}

	/**
	 * @return the ua
	 */
	public String getua() {
		return ua;
	}
	public void setversion(String version) {
		this.version = version;
	}
	
	public String getversion() {
		return version;
	}
	public void setnettypename(String nettypename) {
		this.nettypename = nettypename;
	}
	
	public String getnettypename() {
		return nettypename;
	}
	/**
	 * The setter name ends in an extra e that the getter lacks, so callers must use
	 * setuserphonenumbere.
	 */
	public void setuserphonenumbere(String userphonenumber) {
		this.userphonenumber = userphonenumber;
	}
	
	public String getuserphonenumber() {
		return userphonenumber;
	}

	/**
	 * @param userid
	 *            the userid to set
	 */
	public void setuserid(String userid) {
		this.userid = userid;
	}

	/**
	 * @return the userid
	 */
	public String getuserid() {
		return userid;
	}
	/**
	 * @param token
	 *            the token to set
	 */
	public void settoken(String token) {
		this.token = token;
	}

	/**
	 * @return the token
	 */
	public String gettoken() {
		return token;
	}
	/**
	 * @param source
	 *            the source to set
	 */
	public void setsource(int source) {
		this.source = source;
	}

	/**
	 * @return the source
	 */
	public int getsource() {
		return source;
	}

	public DownloadConfigReq(String tag, String uuid) {
		super(tag, uuid);
	}

	@Override
	public Class getResClass() {
		return DownloadConfigRes.class;
	}

	/**
	 * Cached response, created by getResBean the first time it is needed.
	 */
	private DownloadConfigRes downloadConfigRes;
	@Override
	public BaseRes getResBean() {
		if (downloadConfigRes == null) {
			downloadConfigRes = new DownloadConfigRes();
		}
		return downloadConfigRes;
	}

	@Override
	public String generUrl() {
		// StringBuffer writes a null String as the text null, so setuserid and settoken should be
		// called first. For example, sourceId 3, userid u1 and token t1 give
		// .../read/msg/downloadconfig/3/u1/t1.
		return new StringBuffer(Correspond.activeRestUrl + "read/msg/downloadconfig/").append(Correspond.sourceId)
				.append("/").append(userid).append("/").append(token).toString();
	}

}
