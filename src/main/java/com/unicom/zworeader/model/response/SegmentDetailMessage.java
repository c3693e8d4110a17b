/*
 * Holds one segment's details as plain string properties: the content it belongs to (cntindex,
 * cntid, cntname), its chapter (chapterindex, chapterallindex, chapertitle, chaperid) and the
 * segment itself (segmenttype, segmentindex, segmenturl, width, servicekey, segmentname). It has
 * no logic: each getter returns exactly what its setter last stored, and every field is null until
 * set, so callers must check for null.
 */
package com.unicom.zworeader.model.response;

public class SegmentDetailMessage {

	/**
	 * The content fields are not checked against the chapter or segment fields, so any mismatch
	 * set by a caller passes through unchanged.
	 */
	private String cntindex;
	private String cntid;
	private String cntname;
	private String chapterindex;
	private String chapterallindex;
	
	/**
	 * The chaper-spelled fields are separate from the chapter-spelled ones above, and they are
	 * reached only through getChapertitle, getChaperid and their setters, which use the same
	 * spelling.
	 */
	private String chapertitle;
	private String chaperid;
	private String segmenttype;
	private String segmentindex;
	private String segmenturl;
	/**
	 * width is kept as text like every other field, so a caller that needs a number must parse it
	 * and handle null or non-numeric values itself.
	 */
	private String width;
	private String servicekey;
	private String segmentname;
	public String getCntindex() {
		return cntindex;
	}
	public void setCntindex(String cntindex) {
		this.cntindex = cntindex;
	}
	public String getCntid() {
		return cntid;
	}
	public void setCntid(String cntid) {
		this.cntid = cntid;
	}
	public String getCntname() {
		return cntname;
	}
	public void setCntname(String cntname) {
		this.cntname = cntname;
	}
	public String getChapterindex() {
		return chapterindex;
	}
	public void setChapterindex(String chapterindex) {
		this.chapterindex = chapterindex;
	}
	public String getChapterallindex() {
		return chapterallindex;
	}
	public void setChapterallindex(String chapterallindex) {
		this.chapterallindex = chapterallindex;
	}

	public String getChapertitle() {
		return chapertitle;
	}
	public void setChapertitle(String chapertitle) {
		this.chapertitle = chapertitle;
	}
	public String getChaperid() {
		return chaperid;
	}
	public void setChaperid(String chaperid) {
		this.chaperid = chaperid;
	}
	public String getSegmenttype() {
		return segmenttype;
	}
	public void setSegmenttype(String segmenttype) {
		this.segmenttype = segmenttype;
	}
	public String getSegmentindex() {
		return segmentindex;
	}
	public void setSegmentindex(String segmentindex) {
		this.segmentindex = segmentindex;
	}
	public String getSegmenturl() {
		return segmenturl;
	}
	public void setSegmenturl(String segmenturl) {
		this.segmenturl = segmenturl;
	}
	public String getWidth() {
		return width;
	}
	public void setWidth(String width) {
		this.width = width;
	}
	public String getServicekey() {
		return servicekey;
	}
	public void setServicekey(String servicekey) {
		this.servicekey = servicekey;
	}
	public String getSegmentname() {
		return segmentname;
	}
	public void setSegmentname(String segmentname) {
		this.segmentname = segmentname;
	}
}
