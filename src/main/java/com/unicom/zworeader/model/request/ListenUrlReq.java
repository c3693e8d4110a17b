/*
 * Holds the parameters for looking up a listen address: content index, chapter index, product
 * package index and an integer type, all unset until their setters run. It defines no URL or
 * response handling of its own.
 */
package com.unicom.zworeader.model.request;

public class ListenUrlReq extends BaseReq {
    String cntindex;
    String chapterallindex;
    String productpkgindex;
    int type;

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public String getCntindex() {
		return cntindex;
	}

	public void setCntindex(String cntindex) {
		this.cntindex = cntindex;
	}

	public String getChapterallindex() {
		return chapterallindex;
	}

	public void setChapterallindex(String chapterallindex) {
		this.chapterallindex = chapterallindex;
	}

	public String getProductpkgindex() {
		return productpkgindex;
	}

	public void setProductpkgindex(String productpkgindex) {
		this.productpkgindex = productpkgindex;
	}
}
