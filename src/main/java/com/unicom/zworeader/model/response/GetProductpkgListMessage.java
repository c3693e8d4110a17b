/*
 * Holds one product package entry from a list response: author, content, comment, status and
 * service fields as plain strings, plus a list of icon descriptors. getIconfileurl is the only
 * method with logic. It walks icon_file, compares each icon's width with the static
 * StoragePaths.targetWidth and returns one file URL, so its result depends on both this list and
 * that shared value. The list starts empty rather than null, but setIcon_file can replace it with
 * null or any other list.
 */
package com.unicom.zworeader.model.response;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import unnamed.StoragePaths;

public class GetProductpkgListMessage implements Serializable{
	private String status;
	private String authorid;
	private String authorname;
	private String finishflag;
	private String cnttype;
	private String division;
	private String divisiontype;
	private String bcomment;
	private String scomment;
	private String cntid;
	private String isdelable;
	private String servicekey;
	private String productpkgindex;
	public String getProductpkgindex() {
		return productpkgindex;
	}
	public void setProductpkgindex(String productpkgindex) {
		this.productpkgindex = productpkgindex;
	}

	/**
	 * Starts as an empty ArrayList so getIcon_file returns a usable list before any setter runs;
	 * setIcon_file stores the given reference as it is.
	 */
	private List<GetProductpkgList_Icon_file> icon_file =new ArrayList<GetProductpkgList_Icon_file>();
	public List<GetProductpkgList_Icon_file> getIcon_file() {
		return icon_file;
	}
	public void setIcon_file(List<GetProductpkgList_Icon_file> icon_file) {
		this.icon_file = icon_file;
	}
	
	// Returns the URL of the icon whose width is closest to the target width, falling back to the first icon.
	public String getIconfileurl(){
		// s stays empty until some icon wins. i holds the best distance so far, and starting it at
		// 1000 means an icon whose width is 1000 or more away from targetWidth can never win.
		String s = "";
		int i = 1000;
		if(icon_file!=null&&icon_file.size()>0){
			for(GetProductpkgList_Icon_file icon:icon_file){
				String a = icon.getWidth();
				// A null or blank width counts as 0. The trim is only used for this blank check,
				// so a value such as " 320", or any text that is not a decimal integer, goes to
				// Integer.parseInt as it is and throws NumberFormatException, which this method
				// does not catch.
				if(a==null||a.trim().length()==0){
					a = "0";
				}
				int j = Integer.parseInt(a);
				// Absolute distance from the target: with a target of 300, widths 240 and 320 give
				// distances of 60 and 20, so the 320 icon wins.
				j = j >= StoragePaths.targetWidth ? j - StoragePaths.targetWidth : StoragePaths.targetWidth - j;
				// The strict comparison keeps the earlier icon on a tie, so when two icons are
				// equally far from the target the one listed first wins.
				if(i>j){
					i = j;
					s = icon.getFileurl();
				}
			}
			// Reached when no icon came within 1000 of the target, or when the winning icon's URL
			// was empty; the first icon's URL is returned instead.
			if(s.length()==0){
				s = icon_file.get(0).getFileurl();
			}
		}
		// The empty string is returned when icon_file is null or empty.
		return s;
	}
	private String cntindex;
	private String cntname;
	
	
	public String getStatus() {
		return status;
	}
	public void setStatus(String status) {
		this.status = status;
	}
	public String getAuthorid() {
		return authorid;
	}
	public void setAuthorid(String authorid) {
		this.authorid = authorid;
	}
	public String getAuthorname() {
		return authorname;
	}
	public void setAuthorname(String authorname) {
		this.authorname = authorname;
	}
	public String getFinishflag() {
		return finishflag;
	}
	public void setFinishflag(String finishflag) {
		this.finishflag = finishflag;
	}
	public String getCnttype() {
		return cnttype;
	}
	public void setCnttype(String cnttype) {
		this.cnttype = cnttype;
	}
	public String getDivision() {
		return division;
	}
	public void setDivision(String division) {
		this.division = division;
	}
	public String getDivisiontype() {
		return divisiontype;
	}
	public void setDivisiontype(String divisiontype) {
		this.divisiontype = divisiontype;
	}
	public String getBcomment() {
		return bcomment;
	}
	public void setBcomment(String bcomment) {
		this.bcomment = bcomment;
	}
	public String getScomment() {
		return scomment;
	}
	public void setScomment(String scomment) {
		this.scomment = scomment;
	}
	public String getIsdelable() {
		return isdelable;
	}
	public void setIsdelable(String isdelable) {
		this.isdelable = isdelable;
	}
	public String getServicekey() {
		return servicekey;
	}
	public void setServicekey(String servicekey) {
		this.servicekey = servicekey;
	}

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

}
