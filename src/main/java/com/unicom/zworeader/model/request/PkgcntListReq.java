package com.unicom.zworeader.model.request;

/**
 * Asks for the books of a package.
 */
public class PkgcntListReq extends BaseReq {
	private String productpkgid;

	public String getProductpkgid() {
		return productpkgid;
	}

	public void setProductpkgid(String productpkgid) {
		this.productpkgid = productpkgid;
	}
}
