/*
 * Holds a user's rating and comment for a beta version: who sent it, the version number, size and
 * name, the score and the text. Source and content source come from BaseReq.
 */
package com.unicom.zworeader.model.request;

public class BetaVersionSuggestReq extends BaseReq{

	private String useraccount;// 参数填入UserID时，由于唯一性，可提高查询的效率
	private String userid; // 参数填入UserID时，由于唯一性，可提高查询的效率
	/**
	 * The token has its own field here and is read and written through getUsertoken and
	 * setUsertoken.
	 */
	private String token;
	private String versionsize; // 版本大小 单位M
	/**
	 * The int fields betaversion and marks read 0 until set.
	 */
	private int betaversion;	// 版本编号
	private int marks;// 版本的评分
	private String commentdesc; // 版本描述
	private String versionname;  // 版本名，如hybrid3.3
	public String getUseraccount() {
		return useraccount;
	}
	public void setUseraccount(String useraccount) {
		this.useraccount = useraccount;
	}
	public String getUserid() {
		return userid;
	}
	public void setUserid(String userid) {
		this.userid = userid;
	}
	public String getVersionsize() {
		return versionsize;
	}
	public void setVersionsize(String versionsize) {
		this.versionsize = versionsize;
	}
	public int getBetaversion() {
		return betaversion;
	}
	public void setBetaversion(int betaversion) {
		this.betaversion = betaversion;
	}
	public int getMarks() {
		return marks;
	}
	public void setMarks(int marks) {
		this.marks = marks;
	}
	public String getCommentdesc() {
		return commentdesc;
	}
	public void setCommentdesc(String commentdesc) {
		this.commentdesc = commentdesc;
	}
	public String getVersionname() {
		return versionname;
	}
	public void setVersionname(String versionname) {
		this.versionname = versionname;
	}
	public String getUsertoken() {
		return token;
	}
	public void setUsertoken(String token) {
		this.token = token;
	}
	
}
