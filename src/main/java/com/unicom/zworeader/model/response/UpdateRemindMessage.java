/*
 * Carries one update-reminder row for a content item, each value behind a plain getter and setter:
 * its index, id and name, a separate book name and writer, the update time, the latest chapter
 * title and an int source code.
 */
package com.unicom.zworeader.model.response;

public class UpdateRemindMessage {
	private String cntindex;
	private String cntid;
	private String cntname;
	private String bookname;
	private String updatetime;
	private String bookwriter;
	private String latestchpater;
	/**
	 * An int, so an unset source reads 0.
	 */
	private int cntsource;
    public int getCntsource() {
		return cntsource;
	}
	public void setCntsource(int cntsource) {
		this.cntsource = cntsource;
	}
	public String getBookname() {
		return bookname;
	}
	public void setBookname(String bookname) {
		this.bookname = bookname;
	}

	public String getUpdatetime() {
		return updatetime;
	}
	/**
	 * The parameter is named updatedate but is stored in updatetime, which getUpdatetime returns.
	 */
	public void setUpdatetime(String updatedate) {
		this.updatetime = updatedate;
	}
	public String getBookwriter() {
		return bookwriter;
	}
	public void setBookwriter(String bookwriter) {
		this.bookwriter = bookwriter;
	}
	public String getLatestchpater() {
		return latestchpater;
	}
	public void setLatestchpater(String latestchpater) {
		this.latestchpater = latestchpater;
	}
	public String getCntindex() {
		return cntindex;
	}
	public void setCntindex(String cntindex) {
		this.cntindex = cntindex;
	}
	public String getCntname() {
		return cntname;
	}
	public void setCntname(String cntname) {
		this.cntname = cntname;
	}
	public String getCntid() {
		return cntid;
	}
	public void setCntid(String cntid) {
		this.cntid = cntid;
	}
}
