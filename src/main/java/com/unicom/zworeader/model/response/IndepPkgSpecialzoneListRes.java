/*
 * Extends BaseRes with a page of special zone package entries and a total count, both stored as
 * the caller sets them.
 */
package com.unicom.zworeader.model.response;

import java.util.List;

public class IndepPkgSpecialzoneListRes extends BaseRes {
	private List<IndepPkgSpecialzoneMessage> message;
	private String total;
	/**
	 * setList and getList read and write the field named message, and total is reached only
	 * through settotal and gettotal.
	 */
	public void setList( List<IndepPkgSpecialzoneMessage> list){
		this.message = list;
	}
	public List<IndepPkgSpecialzoneMessage> getList(){
		return this.message ;
	}
	public void settotal( String alltotal){
		this.total = alltotal;
	}
	public String gettotal(){
		return this.total ;
	}
}
