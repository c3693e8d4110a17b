/*
 * Holds one gift record: the content given, the sender and receiver codes and indexes, the time,
 * the product and payment fields, the fee, the source, the package and a status. Every field is a
 * String stored and returned exactly as set, so fee_x and presenttime are not parsed or validated
 * here, and all values start null.
 */
package com.unicom.zworeader.model.response;

public class GiveResMessage {
	private String cntindex;
	private String cntname;
	private String fromcode;
	private String tocode;
	private String presenttime;
	private String vacspid_x;
	private String serviced_x;
	private String productid_x;
	private String comsumeunit;
	private String fee_x;
	/**
	 * fromindex and toindex are kept apart from fromcode and tocode, and no method derives one
	 * pair from the other.
	 */
	private String fromindex;
	private String toindex;
	private String paytype;
	private String presentsource;
	private String productpkgindex;
	/**
	 * cntid is held separately from cntindex and cntname, and no method keeps these identifiers
	 * consistent with each other.
	 */
	private String cntid;
	private String status;
	
	public String getCntid() {
		return cntid;
	}
	public void setCntid(String cntid) {
		this.cntid = cntid;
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
	public String getFromcode() {
		return fromcode;
	}
	public void setFromcode(String fromcode) {
		this.fromcode = fromcode;
	}
	public String getTocode() {
		return tocode;
	}
	public void setTocode(String tocode) {
		this.tocode = tocode;
	}
	public String getPresenttime() {
		return presenttime;
	}
	public void setPresenttime(String presenttime) {
		this.presenttime = presenttime;
	}
	public String getVacspid_x() {
		return vacspid_x;
	}
	public void setVacspid_x(String vacspid_x) {
		this.vacspid_x = vacspid_x;
	}
	public String getServiced_x() {
		return serviced_x;
	}
	public void setServiced_x(String serviced_x) {
		this.serviced_x = serviced_x;
	}
	public String getProductid_x() {
		return productid_x;
	}
	public void setProductid_x(String productid_x) {
		this.productid_x = productid_x;
	}
	
	public String getComsumeunit() {
		return comsumeunit;
	}
	public void setComsumeunit(String comsumeunit) {
		this.comsumeunit = comsumeunit;
	}
	public String getFee_x() {
		return fee_x;
	}
	public void setFee_x(String fee_x) {
		this.fee_x = fee_x;
	}
	public String getFromindex() {
		return fromindex;
	}
	public void setFromindex(String fromindex) {
		this.fromindex = fromindex;
	}
	public String getToindex() {
		return toindex;
	}
	public void setToindex(String toindex) {
		this.toindex = toindex;
	}
	public String getPaytype() {
		return paytype;
	}
	public void setPaytype(String paytype) {
		this.paytype = paytype;
	}
	public String getPresentsource() {
		return presentsource;
	}
	public void setPresentsource(String presentsource) {
		this.presentsource = presentsource;
	}
	public String getProductpkgindex() {
		return productpkgindex;
	}
	public void setProductpkgindex(String productpkgindex) {
		this.productpkgindex = productpkgindex;
	}
	public String getStatus() {
		return status;
	}
	public void setStatus(String status) {
		this.status=status;
	}
	
}
