/*
 * Carries one resource record from a response: content index and name, effective time, product
 * package index and payer, each as an unchecked string. Values are stored and returned exactly as
 * set, effectivetime is not parsed, and every field starts null.
 */
package com.unicom.zworeader.model.response;

public class GetResMessage {
	private String cntindex;
	private String cntname;
	private String effectivetime;
	private String productpkgindex;
	private String payuser;
	
	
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
	public String getEffectivetime() {
		return effectivetime;
	}
	public void setEffectivetime(String effectivetime) {
		this.effectivetime = effectivetime;
	}
	public String getProductpkgindex() {
		return productpkgindex;
	}
	public void setProductpkgindex(String productpkgindex) {
		this.productpkgindex = productpkgindex;
	}
	public String getPayuser() {
		return payuser;
	}
	public void setPayuser(String payuser) {
		this.payuser = payuser;
	}
	
}
