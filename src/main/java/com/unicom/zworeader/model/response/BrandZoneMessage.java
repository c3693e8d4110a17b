/*
 * Holds one brand zone entry: ten String fields of partner details plus a list of
 * V3BrandZoneContent items, each reached through a plain getter and setter. Nothing is validated
 * or converted; the two page index values stay as text. Every field, including the list, stays
 * null until it is set.
 */
package com.unicom.zworeader.model.response;

import java.util.List;

/**
*@describe 品牌书店的listmap
*/
public class BrandZoneMessage {
	private String partnername;
	private String partnerid;

	private String ifwocnt;
	private String clientbrandurl;
	private String clientbiglogo;
	private String clientmidlogo;
	private String clientsmallogo;
	private String partnerdesc;
	private String recopageindex;
	private String catapageindex;
	/**
	 * contentlist has no initializer, unlike icon_file in BookMessage, so callers must check for
	 * null before iterating over it.
	 */
	private List<V3BrandZoneContent> contentlist;
	
	public String getPartnername() {
		return partnername;
	}
	public void setPartnername(String partnername) {
		this.partnername = partnername;
	}
	public String getIfwocnt() {
		return ifwocnt;
	}
	public void setIfwocnt(String ifwocnt) {
		this.ifwocnt = ifwocnt;
	}
	public String getClientbrandurl() {
		return clientbrandurl;
	}
	public void setClientbrandurl(String clientbrandurl) {
		this.clientbrandurl = clientbrandurl;
	}
	public String getClientbiglogo() {
		return clientbiglogo;
	}
	public void setClientbiglogo(String clientbiglogo) {
		this.clientbiglogo = clientbiglogo;
	}
	public String getClientmidlogo() {
		return clientmidlogo;
	}
	public void setClientmidlogo(String clientmidlogo) {
		this.clientmidlogo = clientmidlogo;
	}
	public String getClientsmallogo() {
		return clientsmallogo;
	}
	public void setClientsmallogo(String clientsmallogo) {
		this.clientsmallogo = clientsmallogo;
	}
	public String getPartnerdesc() {
		return partnerdesc;
	}
	public void setPartnerdesc(String partnerdesc) {
		this.partnerdesc = partnerdesc;
	}
	public String getRecopageindex() {
		return recopageindex;
	}
	public void setRecopageindex(String recopageindex) {
		this.recopageindex = recopageindex;
	}
	public String getCatapageindex() {
		return catapageindex;
	}
	public void setCatapageindex(String catapageindex) {
		this.catapageindex = catapageindex;
	}

	public String getPartnerid() {
		return partnerid;
	}

	public void setPartnerid(String partnerid) {
		this.partnerid = partnerid;
	}
	/**
	 * Returns the stored list itself, so changes made through it show up in this object.
	 */
	public List<V3BrandZoneContent> getContentlist() {
		return contentlist;
	}

	/**
	 * Keeps the given reference as it is, with no copy.
	 */
	public void setContentlist(List<V3BrandZoneContent> contentlist) {
		this.contentlist = contentlist;
	}

}
