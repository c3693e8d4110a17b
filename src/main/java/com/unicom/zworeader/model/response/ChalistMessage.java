/*
 * Describes one volume of a work: the work's index, id and name, the volume's index, position and
 * name, a product index, a service key, and a list of Charptercontent entries. It only stores
 * values; nothing is validated or computed, and every field, the list included, is null until set.
 */
package com.unicom.zworeader.model.response;

import java.util.List;

public class ChalistMessage {
	String cntindex;	//作品索引
	String cntid;		//作品ID
	String cntname;		//作品名称
	String volumeindex;	//分卷索引
	String volumeallindex;	//分卷序号
	String volumename;	//分卷名称
	String productindex;	//产品索引
	String servicekey;		
	public String getCntindex() {
		return cntindex;
	}
	public void setCntindex(String cntindex) {
		this.cntindex = cntindex;
	}
	public String getCntid() {
		return cntid;
	}
	public void setCntid(String cntid) {
		this.cntid = cntid;
	}
	public String getCntname() {
		return cntname;
	}
	public void setCntname(String cntname) {
		this.cntname = cntname;
	}
	public String getVolumeindex() {
		return volumeindex;
	}
	public void setVolumeindex(String volumeindex) {
		this.volumeindex = volumeindex;
	}
	public String getVolumeallindex() {
		return volumeallindex;
	}
	public void setVolumeallindex(String volumeallindex) {
		this.volumeallindex = volumeallindex;
	}
	public String getVolumename() {
		return volumename;
	}
	public void setVolumename(String volumename) {
		this.volumename = volumename;
	}
	public String getProductindex() {
		return productindex;
	}
	public void setProductindex(String productindex) {
		this.productindex = productindex;
	}
	public String getServicekey() {
		return servicekey;
	}
	public void setServicekey(String servicekey) {
		this.servicekey = servicekey;
	}
	/**
	 * Declared apart from the other fields, after their accessors; the setter keeps the caller's
	 * list itself, so later changes to that list show through the getter.
	 */
	List<Charptercontent> charptercontent;

	public List<Charptercontent> getCharptercontent() {
		return charptercontent;
	}
	public void setCharptercontent(List<Charptercontent> charptercontent) {
		this.charptercontent = charptercontent;
	}

}
