/*
 * Holds one ranked content entry as String fields with getters and setters, plus getDownloadurl,
 * which derives a single image URL from icon_file. That method is the only logic here: it reads
 * each Icon_file's width and fileurl and compares the width against StoragePaths.targetWidth.
 */
package com.unicom.zworeader.model.response;

import java.util.List;

import unnamed.StoragePaths;

public class V3RankSort2Message {

	private String cntindex;
	private String cntname;
	private String status;
	private String authorid;
	private String authorname;
	private String cntid;
	/**
	 * finishflag and volumeseno are Strings here, not ints, so callers must parse them themselves.
	 */
	private String finishflag;
	private String volumeseno;
	private String cnttype;
	private String catalogname;
	private String productpkgindex;
	private List<Icon_file> icon_file;
	private String shortdesc;
	private String serialnewestchaptitle = null;
	private String audittime = null;
	private String createtime = null;
	private String bookprice;
	private String chargetype;

	public String getBookprice() {
		return bookprice;
	}

	public void setBookprice(String bookprice) {
		this.bookprice = bookprice;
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

	public String getCntid() {
		return cntid;
	}

	public void setCntid(String cntid) {
		this.cntid = cntid;
	}

	public String getFinishflag() {
		return finishflag;
	}

	public void setFinishflag(String finishflag) {
		this.finishflag = finishflag;
	}

	public String getVolumeseno() {
		return volumeseno;
	}

	public void setVolumeseno(String volumeseno) {
		this.volumeseno = volumeseno;
	}

	public String getCnttype() {
		return cnttype;
	}

	public void setCnttype(String cnttype) {
		this.cnttype = cnttype;
	}

	public String getCatalogname() {
		return catalogname;
	}

	public void setCatalogname(String catalogname) {
		this.catalogname = catalogname;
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

	/**
	 * Picks the icon whose width is closest to StoragePaths.targetWidth, and returns "" when
	 * icon_file is null or empty.
	 */
	public String getDownloadurl() {
		// The result stays "" when icon_file is null or empty.
		String url = "";
		if (null != icon_file && icon_file.size() > 0) {
			// Starting the best distance at 1000 means only icons whose width differs from the
			// target by less than 1000 can be chosen in the loop.
			int kcz1 = 1000;
			for (Icon_file icon_fileitem : icon_file) {
				String width = icon_fileitem.getWidth();
				// A null or blank width counts as 0, so such an icon is scored by its distance
				// from zero, which is the full target width.
				if (null == width || width.trim().length() == 0) {
					width = "0";
				}
				// Integer.parseInt throws NumberFormatException for any width that is not a plain
				// integer, and that exception leaves this method.
				int temp = Integer.parseInt(width);
				// Computes the absolute distance from the target. For example, with a target of
				// 200, widths 180 and 220 both score 20.
				if (temp >= StoragePaths.targetWidth) {
					temp = temp - StoragePaths.targetWidth;
				} else {
					temp = StoragePaths.targetWidth - temp;
				}
				// The strict comparison keeps the earlier icon on ties, so in the 180/220 example
				// whichever appears first in the list wins.
				if (kcz1 > temp) {
					kcz1 = temp;
					url = icon_fileitem.getFileurl();
				}
			}
			// If no icon came within 1000 of the target, or the chosen icon's URL is empty, the
			// first icon's URL is used instead.
			if (url.length() == 0) {
				url = icon_file.get(0).getFileurl();
			}
		}

		return url;
	}

	public String getShortdesc() {
		return shortdesc;
	}

	public void setShortdesc(String shortdesc) {
		this.shortdesc = shortdesc;
	}
	
	public String getSerialNewestChapterTitle() {
		return serialnewestchaptitle;
	}

	public String getAuditTime() {
		return audittime;
	}

	public String getCreateTime() {
		return createtime;
	}

	/**
	 * fee_2g is declared apart from the other fields but behaves the same way: it starts null and
	 * has a plain getter and setter.
	 */
	private String fee_2g;

	public void setFee_2g(String fee_2g) {
		this.fee_2g = fee_2g;
	}

	public String getFee_2g()
	{
		return fee_2g;
	}

	public void setChargetype(String chargetype) {
		this.chargetype = chargetype;
	}

	public String getChargetype() {
		return chargetype;
	}
}
