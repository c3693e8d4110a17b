/*
 * Serializable record of one start image: its URL plus creation time, creator, file name, file
 * size and PICTUREINDEX, all kept as strings.
 */
package com.unicom.zworeader.model.response;

import java.io.Serializable;

public class StartImgMessage implements Serializable{
	/**
	 * URL is read through getURL and written through setCURL; no other method touches it.
	 */
	private String URL;
	/** 图片创建时间 */
	private String CREATETIME;
	/** 图片创建者 */
	private String CREATOR;
	/** 文件名*/
	private String FILENAME;
	/** 文件大小*/
	private String FILESIZE;
	/**
	 * FILESIZE and PICTUREINDEX are text, so numeric use needs parsing and a null check. No
	 * serialVersionUID is declared, so the JVM computes one from the class structure and editing
	 * members changes it.
	 */
	private String PICTUREINDEX;
	public String getCREATETIME() {
		return CREATETIME;
	}
	public void setCREATETIME(String cREATETIME) {
		CREATETIME = cREATETIME;
	}
	public String getCREATOR() {
		return CREATOR;
	}
	public void setCREATOR(String cREATOR) {
		CREATOR = cREATOR;
	}
	public String getFILENAME() {
		return FILENAME;
	}
	public void setFILENAME(String fILENAME) {
		FILENAME = fILENAME;
	}
	public String getFILESIZE() {
		return FILESIZE;
	}
	public void setFILESIZE(String fILESIZE) {
		FILESIZE = fILESIZE;
	}
	public String getPICTUREINDEX() {
		return PICTUREINDEX;
	}
	public void setPICTUREINDEX(String pICTUREINDEX) {
		PICTUREINDEX = pICTUREINDEX;
	}
	public String getURL() {
		return URL;
	}
	public void setCURL(String uRL) {
		URL = uRL;
	}
	
	
	
}
