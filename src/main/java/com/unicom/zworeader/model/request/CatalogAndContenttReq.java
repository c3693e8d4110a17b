/*
 * Builds the GET URL for catalog-and-content data, adding paging, content-type and client-device
 * values as query parameters, and creates a CatalogAndContentRes for the reply. Callers fill the
 * fields through setters first, and generUrl then reads them all in one pass. Most string fields
 * start as empty strings rather than null, and two parameters are added only under a condition on
 * their value.
 */
package com.unicom.zworeader.model.request;

import com.unicom.zworeader.framework.Correspond;
import com.unicom.zworeader.model.response.BaseRes;
import com.unicom.zworeader.model.response.CatalogAndContentRes;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import unnamed.UrlBuilder;

/**
 * 获取栏目及内容: read/cat/catalog/catalogandcontent/{sourceId}
 * 
 */
public class CatalogAndContenttReq extends CommonReq {
	CatalogAndContentRes catalogAndContentRes;
	/**
	 * Unlike the other string fields, pageindex has no initial value, so it stays null until
	 * setPageindex is called.
	 */
	private String pageindex;
	private int limitnum;
	private int containbook;
	private int cnttype;
	private int pagenum;
	private String userphonenumber="";
	private String channelid="";
	private String version="";
	private String imei="";
	private String UA="";
	private String nettypename="";
	private String imsi="";
	private String firstenter="";
	private String betaversion="";
	private String clientallid="";
	/**
	 * A value of zero leaves the containbooknum parameter out of the URL; see generUrl.
	 */
	private int containbooknum=0;
	

	
	public CatalogAndContenttReq(String req_activity, String req_move) {
		super(req_activity, req_move);
	}

	public int getContainbooknum() {
		return containbooknum;
	}

	public void setContainbooknum(int containbooknum) {
		this.containbooknum = containbooknum;
	}

	

	public int getPagenum() {
		return pagenum;
	}

	public void setPagenum(int pagenum) {
		this.pagenum = pagenum;
	}

	public String getClientallid() {
		return clientallid;
	}

	public void setClientallid(String clientallid) {
		this.clientallid = clientallid;
	}

	public String getBateversion() {
		return betaversion;
	}

	/**
	 * The method name spells bateversion, but it writes the betaversion field, which generUrl
	 * sends under the key betaversion.
	 */
	public void setBateversion(String bateversion) {
		this.betaversion = bateversion;
	}

	public String getFirstEnter() {
		return firstenter;
	}

	public void setFirstEnter(String firstEnter) {
		this.firstenter = firstEnter;
	}

	public String getUA() {
		return UA;
	}

	public void setUA(String uA) {
		UA = uA;
	}

	public String getnettypename() {
		return nettypename;
	}

	public void setnettypename(String nettypename) {
		this.nettypename = nettypename;
	}

	public String getversion() {
		return version;
	}

	public void setversion(String version) {
		this.version = version;
	}

	public String getuserphonenumber() {
		return userphonenumber;
	}

	public void setuserphonenumber(String  userphonenumber) {
		this.userphonenumber = userphonenumber;
	}

	public String getchannelid() {
		return channelid;
	}

	public void setchannelid(String channelid) {
		this.channelid = channelid;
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
	public int getCnttype() {
		return cnttype;
	}

	public void setCnttype(int cnttype) {
		this.cnttype = cnttype;
	}

	
	
	public String getPageindex() {
		return pageindex;
	}
	public void setPageindex(String pageindex) {
		this.pageindex = pageindex;
	}
	public int getLimitnum() {
		return limitnum;
	}
	public void setLimitnum(int limitnum) {
		this.limitnum = limitnum;
	}
	public int getContainbook() {
		return containbook;
	}
	public void setContainbook(int containbook) {
		this.containbook = containbook;
	}


	@Override
	public String generUrl() {
		UrlBuilder urlBuilder = new UrlBuilder(Correspond.activeRestUrl+ "read/cat/catalog/catalogandcontent/" + Correspond.sourceId);
		urlBuilder.addParam("pageindex", pageindex);
		urlBuilder.addParam("limitnum", "" + limitnum);
		urlBuilder.addParam("containbook", "" + containbook);
		urlBuilder.addParam("cnttype", "" + cnttype);
		// Prefixing with an empty string turns a null field into the text null. The fields
		// pageindex, clientallid, betaversion and firstenter are passed without that prefix.
		urlBuilder.addParam("userphonenumber", "" + userphonenumber);
		urlBuilder.addParam("channelid", "" + channelid);
		urlBuilder.addParam("imei", "" + imei);
		urlBuilder.addParam("clientallid", clientallid);
		urlBuilder.addParam("betaversion", betaversion);
		// Only positive counts are sent: 0 or -1 leaves the parameter out, while 5 adds
		// containbooknum=5.
		if(containbooknum>0){
			urlBuilder.addParam("containbooknum", "" + containbooknum);
		}
	
		// Any nonzero value is sent here, unlike containbooknum, so a negative pagenum is included
		// and only 0 leaves it out.
		if(pagenum !=0 ){
			urlBuilder.addParam("pagenum", ""+pagenum);
		}
		try {
			// version and UA are form-encoded as UTF-8 before being added, so a space becomes +.
			// UTF-8 is a charset every Java platform must support. A null value makes URLEncoder
			// throw NullPointerException, which passes out of generUrl.
			urlBuilder.addParam("version", ""+ URLEncoder.encode(version, "utf-8"));
			
			urlBuilder.addParam("ua", ""+ URLEncoder.encode(UA, "utf-8"));
		} catch (UnsupportedEncodingException e) {
			// If the exception occurs, the parameter being encoded and any after it in the try
			// block are skipped, while the parameters below are still added.
			e.printStackTrace();
		}
		
		urlBuilder.addParam("nettypename", ""+nettypename);
		urlBuilder.addParam("imsi", ""+imsi);
		urlBuilder.addParam("firstenter", firstenter);
		return urlBuilder.toString();
	}

	@Override
	public BaseRes getResBean() {
		// Each call makes a fresh response object and stores it in the field, replacing any
		// earlier one.
		catalogAndContentRes = new CatalogAndContentRes();
		return catalogAndContentRes;
	}
	@Override
	public Class getResClass() {
		return CatalogAndContentRes.class;
	}
}
