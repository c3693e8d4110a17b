/*
 * Plain bean for a share action: content and package indexes as strings, int share type, type and
 * action type, and the message text. It adds only getters and setters to BaseReq, and the int
 * fields read 0 until set.
 */
package com.unicom.zworeader.model.request;

public class ShareBlogReq extends BaseReq {
	private String cntindex;
	private String productpkgindex;
	private int sharetype;
	private String message;
	private int type;
	private int  actiontype;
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
	public int getSharetype() {
		return sharetype;
	}
	public void setSharetype(int sharetype) {
		this.sharetype = sharetype;
	}
	public String getMessage() {
		return message;
	}
	public void setMessage(String message) {
		this.message = message;
	}
	public int getType() {
		return type;
	}
	public void setType(int type) {
		this.type = type;
	}
	public int getActiontype() {
		return actiontype;
	}
	public void setActiontype(int actiontype) {
		this.actiontype = actiontype;
	}
}
