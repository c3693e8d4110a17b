/*
 * Describes one image file attached to an item: owner type and index, segment type, name and
 * index, width, size and file URL. Every value, including width and centsize, is a string that is
 * set and returned unchanged, so any numeric use must parse it and handle null or blank text.
 */
package com.unicom.zworeader.model.response;

public class Icon_file {
	private String belongtype;
	private String commonindex;
	private String segmenttype;
	private String segmentname;
	private String segmentindex;
	/**
	 * Kept as text, so a caller that compares widths numerically must decide for itself how to
	 * treat null or blank values.
	 */
	private String width;
	private String centsize;
	private String fileurl;
	
	
	public String getBelongtype() {
		return belongtype;
	}
	public void setBelongtype(String belongtype) {
		this.belongtype = belongtype;
	}
	public String getCommonindex() {
		return commonindex;
	}
	public void setCommonindex(String commonindex) {
		this.commonindex = commonindex;
	}
	public String getSegmenttype() {
		return segmenttype;
	}
	public void setSegmenttype(String segmenttype) {
		this.segmenttype = segmenttype;
	}
	public String getSegmentname() {
		return segmentname;
	}
	public void setSegmentname(String segmentname) {
		this.segmentname = segmentname;
	}
	public String getSegmentindex() {
		return segmentindex;
	}
	public void setSegmentindex(String segmentindex) {
		this.segmentindex = segmentindex;
	}
	public String getWidth() {
		return width;
	}
	public void setWidth(String width) {
		this.width = width;
	}
	public String getCentsize() {
		return centsize;
	}
	public void setCentsize(String centsize) {
		this.centsize = centsize;
	}
	public String getFileurl() {
		return fileurl;
	}
	public void setFileurl(String fileurl) {
		this.fileurl = fileurl;
	}
}
