/*
 * Describes one fee or subscription entry for a user. It groups general order fields with three
 * further groups marked by the Chinese comments: independent-package fields, industry-package
 * fields and product-package fields. Every field is a String and has its own getter and setter,
 * but a few fields are also public, so they can be changed directly without the accessors. Several
 * fields start with defaults instead of null, and toString is the one method that reads them all.
 */
package com.unicom.zworeader.model.response;

import java.io.Serializable;

/**
 * Implements Serializable, so every field must stay serializable; all of them are Strings, which
 * meets that.
 */
public class UserFeeMessage implements Serializable {
 /**
  * cntindex starts as "0" and cnttype as "1", so a new object reports those values even if nothing
  * sets them; a setter passed null still replaces them with null.
  */
 private String cntindex="0";
 /**
  * productpkgindex, productpkgid, productpkgname, status, isorder and pkgflag are public fields,
  * so outside code may bypass their setters; the getters simply return whatever is currently
  * stored.
  */
 public String productpkgindex;
 public String productpkgid;
 public String productpkgname;
 private String cnttype="1";
 public String status;
 private String changetime;
 private String activetime;
 private String productnum;
 private String subproductnum;
 private String chargetype;
 private String servicekey;
 /**
  * isorder here and isordered in the industry-package group are two separate fields with separate
  * accessors; setting one leaves the other unchanged.
  */
 public String isorder;
 
/**
 * payproduct is private with accessors, unlike its public neighbours isorder and pkgflag.
 */
private String payproduct;
 public String pkgflag;

 //独立包字段
 private String indepindex;
 private String indepname;
 private String indepdesc;
 private String indeptype;
 private String indeppageindex;
 private String indepimagename;
 /**
  * pkgimageurl sits in the independent-package group, but its accessors use the pkg prefix like
  * the industry-package fields below.
  */
 private String pkgimageurl;

 //行业包产品字段
 private String pkgid;
 private String pkgindex;
 private String pkgname;
 /**
  * pkgcnttype defaults to "1", the same as cnttype's default.
  */
 private String pkgcnttype="1";
 private String pkgchargeindex;
 private String pkgdiscountindex;
 /**
  * Both fees default to the text "0", not a number; callers must parse them, and a setter can
  * still replace them with null or any other text.
  */
 private String pkgfee2g="0";
 private String pkgfee3g="0";
 private String isordered;
 private String pkgdesc;//行业包简介

//产品包产品字段
 private String primecost;
 private String updatenumber;
 private String updatetime;
 
 public String getPkgdesc() {
	return pkgdesc;
}

public void setPkgdesc(String pkgdesc) {
	this.pkgdesc = pkgdesc;
}

/**
 * These accessors keep the lower-case name after get or set (setisordered, getindepindex,
 * getpkgid), unlike camel-cased ones such as getPkgdesc, so code that looks up properties by
 * accessor name must use the lower-case spelling.
 */
public void setisordered(String isordered){
	 this.isordered = isordered;
 }
 
 public String getisordered() {
	return isordered;
}

public String getPkgflag() {
	return pkgflag;
}

public void setPkgflag(String pkgflag) {
	this.pkgflag = pkgflag;
}

public String getPayproduct() {
	return payproduct;
}

public void setPayproduct(String payproduct) {
	this.payproduct = payproduct;
}

public String getCntindex() {
	return cntindex;
}

public void setCntindex(String cntindex) {
	this.cntindex = cntindex;
}

public String getCnttype() {
	return cnttype;
}

public void setCnttype(String cnttype) {
	this.cnttype = cnttype;
}

public String getStatus() {
	return status;
}

public void setStatus(String status) {
	this.status = status;
}

public String getChangetime() {
	return changetime;
}

public void setChangetime(String changetime) {
	this.changetime = changetime;
}

public String getActivetime() {
	return activetime;
}

public void setActivetime(String activetime) {
	this.activetime = activetime;
}

public String getProductnum() {
	return productnum;
}

public void setProductnum(String productnum) {
	this.productnum = productnum;
}

public String getSubproductnum() {
	return subproductnum;
}

public void setSubproductnum(String subproductnum) {
	this.subproductnum = subproductnum;
}

public String getChargetype() {
	return chargetype;
}

public void setChargetype(String chargetype) {
	this.chargetype = chargetype;
}

public String getServicekey() {
	return servicekey;
}

public void setServicekey(String servicekey) {
	this.servicekey = servicekey;
}

public String getIsorder() {
	return isorder;
}

public void setIsorder(String isorder) {
	this.isorder = isorder;
}

public String getProductpkgindex() {
	return productpkgindex;
}

public void setProductpkgindex(String productpkgindex) {
	this.productpkgindex = productpkgindex;
}

public String getProductpkgid() {
	return productpkgid;
}

public void setProductpkgid(String productpkgid) {
	this.productpkgid = productpkgid;
}

public String getProductpkgname() {
	return productpkgname;
}

public void setProductpkgname(String productpkgname) {
	this.productpkgname = productpkgname;
}
 
 public void setindepindex(String indepindex){
	 this.indepindex = indepindex;
 }
 
 public String getindepindex() {
	return indepindex;
}
 
public void setindepname(String indepname){
	 this.indepname = indepname;
 }
 
 public String getindepname() {
	return indepname;
}
 
public void setindepdesc(String indepdesc){
	 this.indepdesc = indepdesc;
 }
 
 public String getindepdesc() {
	return indepdesc;
}
 
public void setindeptype(String indeptype){
	 this.indeptype = indeptype;
 }
 
 public String getindeptype() {
	return indeptype;
}
 
public void setindeppageindex(String indeppageindex){
	 this.indeppageindex = indeppageindex;
 }
 
 public String getindeppageindex() {
	return indeppageindex;
}
 
public void setindepimagename(String indepimagename){
	 this.indepimagename = indepimagename;
 }
 
 public String getindepimagename() {
	return indepimagename;
}
 
 public void setpkgimageurl(String pkgimageurl){
	 this.pkgimageurl = pkgimageurl;
 }
 
 public String getpkgimageurl(){
	 return pkgimageurl;
 }

 public void setpkgid(String pkgid){
	 this.pkgid = pkgid;
 }
 
 public String getpkgid(){
	 return pkgid;
 }

 public void setpkgindex(String pkgindex){
	 this.pkgindex = pkgindex;
 }
 
 public String getpkgindex(){
	 return pkgindex;
 }

 public void setpkgname(String pkgname){
	 this.pkgname = pkgname;
 }
 
 public String getpkgname(){
	 return pkgname;
 }

 public void setpkgcnttype(String pkgcnttype){
	 this.pkgcnttype = pkgcnttype;
 }
 
 public String getpkgcnttype(){
	 return pkgcnttype;
 }

 public void setpkgchargeindex(String pkgchargeindex){
	 this.pkgchargeindex = pkgchargeindex;
 }
 
 public String getpkgchargeindex(){
	 return pkgchargeindex;
 }

 public void setpkgdiscountindex(String pkgdiscountindex){
	 this.pkgdiscountindex = pkgdiscountindex;
 }
 
 public String getpkgdiscountindex(){
	 return pkgdiscountindex;
 }

 public void setpkgfee2g(String pkgfee2g){
	 this.pkgfee2g = pkgfee2g;
 }
 
 public String getpkgfee2g(){
	 return pkgfee2g;
 }

 public void setpkgfee3g(String pkgfee3g){
	 this.pkgfee3g = pkgfee3g;
 }
 
 public String getpkgfee3g(){
	 return pkgfee3g;
 }
 
public String getPrimecost() {
	return primecost;
}

public void setPrimecost(String primecost) {
	this.primecost = primecost;
}

public String getUpdatenumber() {
	return updatenumber;
}

public void setUpdatenumber(String updatenumber) {
	this.updatenumber = updatenumber;
}

public String getUpdatetime() {
	return updatetime;
}

public void setUpdatetime(String updatetime) {
	this.updatetime = updatetime;
}

/**
 * Prints all 35 fields, with null shown as the text null, and reads them directly rather than
 * through the getters, so a subclass that overrides a getter does not change the output.
 */
@Override
public String toString() {
	return "UserFeeMessage [cntindex=" + cntindex + ", productpkgindex="
			+ productpkgindex + ", productpkgid=" + productpkgid
			+ ", productpkgname=" + productpkgname + ", cnttype=" + cnttype
			+ ", status=" + status + ", changetime=" + changetime
			+ ", activetime=" + activetime + ", productnum=" + productnum
			+ ", subproductnum=" + subproductnum + ", chargetype=" + chargetype
			+ ", servicekey=" + servicekey + ", isorder=" + isorder
			+ ", payproduct=" + payproduct + ", pkgflag=" + pkgflag
			+ ", indepindex=" + indepindex + ", indepname=" + indepname
			+ ", indepdesc=" + indepdesc + ", indeptype=" + indeptype
			+ ", indeppageindex=" + indeppageindex + ", indepimagename="
			+ indepimagename + ", pkgimageurl=" + pkgimageurl + ", pkgid="
			+ pkgid + ", pkgindex=" + pkgindex + ", pkgname=" + pkgname
			+ ", pkgcnttype=" + pkgcnttype + ", pkgchargeindex="
			+ pkgchargeindex + ", pkgdiscountindex=" + pkgdiscountindex
			+ ", pkgfee2g=" + pkgfee2g + ", pkgfee3g=" + pkgfee3g
			+ ", isordered=" + isordered + ", pkgdesc=" + pkgdesc
			+ ", primecost=" + primecost + ", updatenumber=" + updatenumber
			+ ", updatetime=" + updatetime + "]";
}



}
