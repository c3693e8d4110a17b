/*
 * Describes one content item with its status, region code and type, service key, ids and names of
 * the content and author, finish and type flags, descriptions, comments and a list of icon files.
 * Apart from plain accessors, getDownloadurl chooses one icon URL from that list by comparing each
 * icon's width with the shared StoragePaths.targetWidth, so the image picked depends on a value
 * set outside this class.
 */
package com.unicom.zworeader.model.response;

import java.util.List;

import unnamed.StoragePaths;

public class OtherMessage {
	private String status;
	private String division;// 地市编码
	private String divisiontype;
	private String servicekey;
	private String cntid;
	private String cntname;
	private String authorid;
	private String authorname;
	private String finishflag;
	private String cnttype;
	private String cntindex;
	private String longdesc;
	private String productpkgindex;
	/**
	 * When this is null or empty, getDownloadurl returns an empty string.
	 */
	private List<Icon_file> icon_file;
	private String bcomment;// 点评
	private String scomment;// 点评

	public String getLongdesc() {
		return longdesc;
	}

	public void setLongdesc(String longdesc) {
		this.longdesc = longdesc;
	}

	public String getProductpkgindex() {
		return productpkgindex;
	}

	public void setProductpkgindex(String productpkgindex) {
		this.productpkgindex = productpkgindex;
	}

	public List<Icon_file> getIcon_file() {
		return icon_file;
	}

	public void setIcon_file(List<Icon_file> icon_file) {
		this.icon_file = icon_file;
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

	public String getDivisiontype() {
		return divisiontype;
	}

	public void setDivisiontype(String divisiontype) {
		this.divisiontype = divisiontype;
	}

	public String getServicekey() {
		return servicekey;
	}

	public void setServicekey(String servicekey) {
		this.servicekey = servicekey;
	}

	/** Picks the icon whose width is closest to the target width, falling back to the first icon. */
	public String getDownloadurl() {
		// Returned as is when the icon list is null or empty, so callers get "" rather than null.
		String downloadUrl = "";
		if (icon_file != null && icon_file.size() > 0) {
			// Starting gap of 1000: an icon whose width differs from the target by 1000 or more
			// never wins the comparison, and if no icon is closer the first icon is used.
			int minW = 1000;
			for (Icon_file icon : icon_file) {
				String fileSize = icon.getWidth();
				// A missing or blank width counts as 0; a non-numeric one makes Integer.parseInt
				// throw NumberFormatException out of this method.
				if (fileSize == null || fileSize.trim().length() == 0) {
					fileSize = "0";
				}
				int iconWidth = Integer.parseInt(fileSize);
				// Both branches compute the absolute gap between icon width and target; with a
				// target of 200, widths 150, 240 and 210 give gaps 50, 40 and 10, so the 210 icon
				// wins.
				if (iconWidth >= StoragePaths.targetWidth) {
					int interval = iconWidth - StoragePaths.targetWidth;
					// The strict comparison keeps the earliest icon on a tie, so two icons each 20
					// away resolve to the one listed first.
					if (minW > interval) {
						downloadUrl = icon.getFileurl();
						minW = interval;
					}
				} else {
					int interval = StoragePaths.targetWidth - iconWidth;
					if (minW > interval) {
						downloadUrl = icon.getFileurl();
						minW = interval;
					}
				}
			}
			// Also reached when the closest icon's URL is itself empty, in which case the first
			// icon's URL is returned instead.
			if (downloadUrl.length() == 0) {
				downloadUrl = icon_file.get(0).getFileurl();
			}
		}
		return downloadUrl;
	}

}
