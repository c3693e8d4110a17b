/*
 * Pairs two text values and prints them; for cntindex "7" and a null cntname, toString gives "Cnt
 * [cntindex=7, cntname=null]".
 */
package com.unicom.zworeader.model.response;

public class Cnt {
	private String cntindex;
	private String cntname;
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
	@Override
	public String toString() {
		return "Cnt [cntindex=" + cntindex + ", cntname=" + cntname + "]";
	}
}
