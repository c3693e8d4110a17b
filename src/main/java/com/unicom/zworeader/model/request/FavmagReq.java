/*
 * Data holder for a favourite operation on a content item within a package. opttype chooses
 * between adding and revoking, as its field comment states.
 */
package com.unicom.zworeader.model.request;

public class FavmagReq extends BaseReq{


	private String cntindex;//阅读id
	private String productpkgindex;//包id
	private int opttype;//否	byte	操作类型，1收藏，2撤销
	public String getCntindex() {
		return cntindex;
	}
	public void setCntindex(String cntindex) {
		this.cntindex = cntindex;
	}
	public String getProductpkgindex() {
		return productpkgindex;
	}
	public void setProductpkgindex(String productpkgindex) {
		this.productpkgindex = productpkgindex;
	}
	public int getOpttype() {
		return opttype;
	}
	public void setOpttype(int opttype) {
		this.opttype = opttype;
	}

	
}
