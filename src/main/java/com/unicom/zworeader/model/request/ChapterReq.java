/*
 * Holds the chapter number, user id and content index for a chapter-content request. All three are
 * package-visible fields that start as empty strings.
 */
package com.unicom.zworeader.model.request;

/** 获取指定章节内容的请求参数
 *
 */
public class ChapterReq extends  BaseReq{
	String chapterseno="";
	String userid="";
	String cntindex="";
	
	public String getUserid() {
		return userid;
	}
	public void setUserid(String userid) {
		this.userid = userid;
	}
	public String getCntindex() {
		return cntindex;
	}
	public void setCntindex(String cntindex) {
		this.cntindex = cntindex;
	}

	public String getChapterseno() {
		return chapterseno;
	}
	public void setChapterseno(String chapterseno) {
		this.chapterseno = chapterseno;
	}
}
