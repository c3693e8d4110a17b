/*
 * Holds one recommended chapter entry: content name and index, chapter number, title, description
 * and all-index, plus photo and log URLs. The fields have upper-case names, while the accessor
 * pairs use mixed casings, such as setChapterDESC with getCHAPTERDESC and setChaterAllIndex with
 * getChaterAllIndex, so callers must use the exact method names shown.
 */
package com.unicom.zworeader.model.response;

import java.io.Serializable;

public class GetrecommendarticleMessage implements Serializable{
	/**
	 * Fixed, so serialized instances stay readable by this class as long as the value is
	 * unchanged; changing it makes data serialized earlier fail to deserialize.
	 */
	private static final long serialVersionUID = 7866064648658014604L;

	private	String	CNTNAME	;
	private	String	CHAPTERSENO	;
	private	String	CHAPTERTITLE	;
	private	String	CHAPTERDESC	;
	private	String	PHOTOURL	;
	private	String	LOGURL	;
	private	String	CNTINDEX	;
	private	String	CHAPTERALLINDEX	;

	
	public String getLOGURL() {
		return LOGURL;
	}
	public void setLOGURL(String LOGURL) {
		this.LOGURL = LOGURL;
	}
	public void setCntname(String cntname){
		this.CNTNAME = cntname;
	}
	public String getCntname(){
		return this.CNTNAME ;
	}
	
	public void setChaterAllIndex(String chaterallindex){
		this.CHAPTERALLINDEX = chaterallindex;
	}
	public String getChaterAllIndex(){
		return this.CHAPTERALLINDEX ;
	}
	
	public void setChapterDESC(String chapterdesc){
		this.CHAPTERDESC = chapterdesc;
	}
	public String getCHAPTERDESC(){
		return this.CHAPTERDESC ;
	}
	public void setChapterSENO(String chapterseno){
		this.CHAPTERSENO = chapterseno;
	}
	public String getChapterSENO(){
		return this.CHAPTERSENO ;
	}
	public void setCntindex(String CNTindex){
		this.CNTINDEX = CNTindex;
	}
	public String getCntindex(){
		return this.CNTINDEX ;
	}
	public void setPHOTOURL(String photourl){
		this.PHOTOURL = photourl;
	}
	public String getPHOTOURL(){
		return this.PHOTOURL ;
	}
	public void setCHAPTERTITLE(String ChapterTitle){
		this.CHAPTERTITLE = ChapterTitle;
	}
	public String getCHAPTERTITLE(){
		return this.CHAPTERTITLE ;
	}
	
}
