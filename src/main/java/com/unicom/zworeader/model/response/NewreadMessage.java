/*
 * Stores a reading record as ten strings: user index, content id, content index and name, chapter
 * flag, volume index, chapter index, offset, package product index and service key. Each has a
 * plain getter and setter with no checks or conversion, so every value stays null until set and is
 * returned exactly as stored. Its fields and accessors match NewreadListMessage one for one, so
 * copying between the two means calling each of the ten setters in turn.
 */
package com.unicom.zworeader.model.response;

public class NewreadMessage {
	private String userindex;
	private String cntid;
    private String cntindex;
    private String cntname;
    private String charpterflag;
    private String volumeindex;
    /**
     * The chapter index and chapter flag are separate strings; nothing here keeps them consistent
     * with each other or with the volume index.
     */
    private String charpterindex;
    private String offset;
    private String pgkproductindex;
    private String servicekey;
	public String getUserindex() {
		return userindex;
	}
	public void setUserindex(String userindex) {
		this.userindex = userindex;
	}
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
	public String getCharpterflag() {
		return charpterflag;
	}
	public void setCharpterflag(String charpterflag) {
		this.charpterflag = charpterflag;
	}
	public String getVolumeindex() {
		return volumeindex;
	}
	public void setVolumeindex(String volumeindex) {
		this.volumeindex = volumeindex;
	}
	public String getCharpterindex() {
		return charpterindex;
	}
	public void setCharpterindex(String charpterindex) {
		this.charpterindex = charpterindex;
	}
	public String getOffset() {
		return offset;
	}
	public void setOffset(String offset) {
		this.offset = offset;
	}
	public String getPgkproductindex() {
		return pgkproductindex;
	}
	public void setPgkproductindex(String pgkproductindex) {
		this.pgkproductindex = pgkproductindex;
	}
	public String getServicekey() {
		return servicekey;
	}
	public void setServicekey(String servicekey) {
		this.servicekey = servicekey;
	}
    
}
