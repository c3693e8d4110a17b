/*
 * Holds one package entry of an independent special zone: the zone's index, name, description,
 * type, page index and image name, then the package's image URL, ids, name, content type, charge
 * and discount indexes, fees, order flag, original cost, update data, description, flag and
 * status. All values are strings stored as given. Only the two fee fields start non-null. toString
 * prints the zone and package fields up to isordered but leaves out pkgdesc, pkgflag, status,
 * primecost, updatenumber and updatetime.
 */
package com.unicom.zworeader.model.response;

public class IndepPkgSpecialzoneMessage {
	private String indepindex;
	private String indepname;
	private String indepdesc;
	private String indeptype;
	private String indeppageindex;
	private String indepimagename;
	private String pkgdesc;
	public String getPkgdesc() {
		return pkgdesc;
	}
	public void setPkgdesc(String pkgdesc) {
		this.pkgdesc = pkgdesc;
	}
	public String getPkgflag() {
		return pkgflag;
	}
	public void setPkgflag(String pkgflag) {
		this.pkgflag = pkgflag;
	}
	/**
	 * Declared after its own accessors; Java allows fields anywhere in the class body, so this
	 * placement does not affect use.
	 */
	private String pkgflag;
	private String status;
	public String getStatus() {
		return status;
	}
	public void setStatus(String status) {
		this.status = status;
	}
	private String pkgimageurl;
	private String pkgid;
	private String pkgindex;
	private String pkgname;
	private String pkgcnttype;
	private String pkgchargeindex;
	private String pkgdiscountindex;
	/**
	 * Both fees start as "0" rather than null, so getpkgfee2g and getpkgfee3g return "0" until a
	 * setter runs; passing null to a setter replaces that default.
	 */
	private String pkgfee2g="0";
	private String pkgfee3g="0";
	private String isordered;
	private String primecost;
	private String updatenumber;
	private String updatetime;
	/**
	 * The accessors from here through isordered use lower-case names such as setindepindex and
	 * getpkgid, unlike the camel-case ones for primecost, updatenumber and updatetime, so callers
	 * must match each exact name.
	 */
	public void setindepindex(String indepindex){
		this.indepindex = indepindex; 
	}
	public String getindepindex(){
		return this.indepindex ; 
	}
	public void setindepname(String indepname){
		this.indepname = indepname; 
	}
	public String getindepname(){
		return this.indepname ; 
	}
	public void setindepdesc(String indepdesc){
		this.indepdesc = indepdesc; 
	}
	public String getindepdesc(){
		return this.indepdesc ; 
	}
	public void setindeptype(String indeptype){
		this.indeptype = indeptype; 
	}
	public String getindeptype(){
		return this.indeptype ; 
	}
	public void setindeppageindex(String indeppageindex){
		this.indeppageindex = indeppageindex; 
	}
	public String getindeppageindex(){
		return this.indeppageindex ; 
	}
	public void setindepimagename(String indepimagename){
		this.indepimagename = indepimagename; 
	}
	public String getindepimagename(){
		return this.indepimagename ; 
	}
	public void setpkgimageurl(String pkgimageurl){
		this.pkgimageurl = pkgimageurl; 
	}
	public String getpkgimageurl(){
		return this.pkgimageurl ; 
	}
	public void setpkgid(String pkgid){
		this.pkgid = pkgid; 
	}
	public String getpkgid(){
		return this.pkgid ; 
	}
	public void setpkgindex(String pkgindex){
		this.pkgindex = pkgindex; 
	}
	public String getpkgindex(){
		return this.pkgindex ; 
	}
	public void setpkgname(String pkgname){
		this.pkgname = pkgname; 
	}
	public String getpkgname(){
		return this.pkgname ; 
	}
	public void setpkgcnttype(String pkgcnttype){
		this.pkgcnttype = pkgcnttype; 
	}
	public String getpkgcnttype(){
		return this.pkgcnttype ; 
	}
	public void setpkgchargeindex(String pkgchargeindex){
		this.pkgchargeindex = pkgchargeindex; 
	}
	public String getpkgchargeindex(){
		return this.pkgchargeindex ; 
	}
	public void setpkgdiscountindex(String pkgdiscountindex){
		this.pkgdiscountindex = pkgdiscountindex; 
	}
	public String getpkgdiscountindex(){
		return this.pkgdiscountindex ; 
	}
	public void setpkgfee2g(String pkgfee2g){
		this.pkgfee2g = pkgfee2g; 
	}
	public String getpkgfee2g(){
		return this.pkgfee2g ; 
	}
	public void setpkgfee3g(String pkgfee3g){
		this.pkgfee3g = pkgfee3g; 
	}
	public String getpkgfee3g(){
		return this.pkgfee3g ; 
	}
	
	public void setisordered(String isordered){
		this.isordered = isordered; 
	}
	
	public String getisordered(){
		return this.isordered ; 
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
	 * String concatenation turns any null field into the text null, so unset fields print as
	 * "null" rather than throwing.
	 */
	@Override
	public String toString() {
		return "IndepPkgSpecialzoneMessage [indepindex=" + indepindex
				+ ", indepname=" + indepname + ", indepdesc=" + indepdesc
				+ ", indeptype=" + indeptype + ", indeppageindex="
				+ indeppageindex + ", indepimagename=" + indepimagename
				+ ", pkgimageurl=" + pkgimageurl + ", pkgid=" + pkgid
				+ ", pkgindex=" + pkgindex + ", pkgname=" + pkgname
				+ ", pkgcnttype=" + pkgcnttype + ", pkgchargeindex="
				+ pkgchargeindex + ", pkgdiscountindex=" + pkgdiscountindex
				+ ", pkgfee2g=" + pkgfee2g + ", pkgfee3g=" + pkgfee3g
				+ ", isordered=" + isordered + "]";
	}
}
