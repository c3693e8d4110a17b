/*
 * Plain value holder with no logic. The client source, content index and package product index are
 * stored by setters and read back unchanged, and the two int fields are 0 until set.
 */
package com.unicom.zworeader.model.request;

/**
 * 增加刊包计费业务
 */
public class AddTopgkReq extends RequestBaseBean {
	private int source;// 客户端渠道标识
	private String cntindex;
	private int pkgproductindex;

	public int getSource() {
		return source;
	}

	public void setSource(int source) {
		this.source = source;
	}

	public String getCntindex() {
		return cntindex;
	}

	public void setCntindex(String cntindex) {
		this.cntindex = cntindex;
	}

	public int getPkgproductindex() {
		return pkgproductindex;
	}

	public void setPkgproductindex(int pkgproductindex) {
		this.pkgproductindex = pkgproductindex;
	}
}
