package com.unicom.zworeader.model.response;

/**
 * One app entry. Values go in and out unchanged and none are checked or parsed, so createtime
 * stays a string.
 */
public class  WonderfulAppResMessage {
	private String appindex;// 应用INDEX
	private String appname;// 应用名称
	private String applogphoto;// 应用logURL
	private String appdesc;// 应用描述
	private String downwapurl;// wap端下载地址
	private String createtime;// 创建时间
	/**
	 * shortdesc is left out of toString, so output built from toString won't show it.
	 */
	private String shortdesc;
	public String getShortdesc() {
		return shortdesc;
	}
	public void setShortdesc(String shortdesc) {
		this.shortdesc = shortdesc;
	}
	/**
	 * 
	 * @return the appindex
	 */
	public String getAppindex() {
		return appindex;
	}
	/**
	 * 
	 * @param appindex the appindex to set
	 */
	public void setAppindex(String appindex) {
		this.appindex = appindex;
	}
	/**
	 * 
	 * @return the appname
	 */
	public String getAppname() {
		return appname;
	}
	/**
	 * 
	 * @param appname the appname to set
	 */
	public void setAppname(String appname) {
		this.appname = appname;
	}
	
	/**
	 * 
	 * @return the applogphoto
	 */
	public String getApplogphoto() {
		return applogphoto;
	}
	/**
	 * 
	 * @param applogphoto the applogphoto to set
	 */
	public void setApplogphoto(String applogphoto) {
		this.applogphoto = applogphoto;
	}
	/**
	 * 
	 * @return the appdesc
	 */
	public String getAppdesc() {
		return appdesc;
	}
	/**
	 * 
	 * @param appdesc the appdesc to set
	 */
	public void setAppdesc(String appdesc) {
		this.appdesc = appdesc;
	}
	/**
	 * 
	 * @return the downwapurl
	 */
	public String getDownwapurl() {
		return downwapurl;
	}
	/**
	 * 
	 * @param downwapurl the downwapurl to set
	 */
	public void setDownwapurl(String downwapurl) {
		this.downwapurl = downwapurl;
	}
	/**
	 * 
	 * @return the createtime
	 */
	public String getCreatetime() {
		return createtime;
	}
	/**
	 * 
	 * @param createtime the createtime to set
	 */
	public void setCreatetime(String createtime) {
		this.createtime = createtime;
	}
	
	@Override
	public String toString() {
		// String concatenation prints null fields as "null" rather than throwing.
		return "WonderfulAppResMessage [appindex=" + appindex + ", appname="
				+ appname + ", applogphoto=" + applogphoto + ", appdesc="
				+ appdesc + ", downwapurl=" + downwapurl + ", createtime="
				+ createtime + "]";
	}
	
}
