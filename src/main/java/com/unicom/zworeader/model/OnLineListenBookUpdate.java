/*
 * Carries one listening-progress record: content and chapter identifiers as strings plus int
 * source, state and position fields, all package-private with plain getters and setters. It is
 * Serializable so instances can be written out whole, and clone returns a field-by-field copy from
 * Object.clone; since every field is a String or an int, the copy shares no mutable state with the
 * original.
 */
package com.unicom.zworeader.model;

import java.io.Serializable;

/** 
 * 描   述：听书阅读进度的实体类
 */
public class OnLineListenBookUpdate implements  Serializable, Cloneable{

	 	/**
	 	 * Only curTime and cntindex start as empty strings; the other String fields default to
	 	 * null and the int fields to 0 on a record made with the no-argument constructor.
	 	 */
	 	String curTime= "";
		String cntindex= "";
		String productindex;
		String chapterAllIndex;
		int cntsource;
		int book_source;
		int state;
		String volumeindex;
		String chapterseno;
		/**
		 * These four int position fields, like the rest, are stored as given with no range checks
		 * anywhere in the class.
		 */
		int offset;
		int paragraphIndex;
		int elementIndex;
		int charIndex;
		String chapterTitle;
	    
		public OnLineListenBookUpdate(){}
		
	   /**
	    * Overwrites every field, including the two empty-string defaults, so passing null for
	    * curTime or cntindex leaves them null.
	    */
	   public OnLineListenBookUpdate(String curTime, String cntindex,
				String productindex, String chapterAllIndex, int cntsource,
				int book_source, int state, String volumeindex,
				String chapterseno, int offset, int paragraphIndex,
				int elementIndex, int charIndex, String chapterTitle) {
			super();
			this.curTime = curTime;
			this.cntindex = cntindex;
			this.productindex = productindex;
			this.chapterAllIndex = chapterAllIndex;
			this.cntsource = cntsource;
			this.book_source = book_source;
			this.state = state;
			this.volumeindex = volumeindex;
			this.chapterseno = chapterseno;
			this.offset = offset;
			this.paragraphIndex = paragraphIndex;
			this.elementIndex = elementIndex;
			this.charIndex = charIndex;
			this.chapterTitle = chapterTitle;
		}
       
		public String getCurTime() {
			return curTime;
		}
		public void setCurTime(String curTime) {
			this.curTime = curTime;
		}
		public String getCntindex() {
			return cntindex;
		}
		public void setCntindex(String cntindex) {
			this.cntindex = cntindex;
		}
		public String getProductindex() {
			return productindex;
		}
		public void setProductindex(String productindex) {
			this.productindex = productindex;
		}
		public String getChapterAllIndex() {
			return chapterAllIndex;
		}
		public void setChapterAllIndex(String chapterAllIndex) {
			this.chapterAllIndex = chapterAllIndex;
		}
		public int getCntsource() {
			return cntsource;
		}
		public void setCntsource(int cntsource) {
			this.cntsource = cntsource;
		}
		public int getBook_source() {
			return book_source;
		}
		public void setBook_source(int book_source) {
			this.book_source = book_source;
		}
		public int getState() {
			return state;
		}
		public void setState(int state) {
			this.state = state;
		}
		public String getVolumeindex() {
			return volumeindex;
		}
		public void setVolumeindex(String volumeindex) {
			this.volumeindex = volumeindex;
		}
		public String getChapterseno() {
			return chapterseno;
		}
		public void setChapterseno(String chapterseno) {
			this.chapterseno = chapterseno;
		}
		public int getOffset() {
			return offset;
		}
		public void setOffset(int offset) {
			this.offset = offset;
		}
		public int getParagraphIndex() {
			return paragraphIndex;
		}
		public void setParagraphIndex(int paragraphIndex) {
			this.paragraphIndex = paragraphIndex;
		}
		public int getElementIndex() {
			return elementIndex;
		}
		public void setElementIndex(int elementIndex) {
			this.elementIndex = elementIndex;
		}
		public int getCharIndex() {
			return charIndex;
		}
		public void setCharIndex(int charIndex) {
			this.charIndex = charIndex;
		}
		public String getChapterTitle() {
			return chapterTitle;
		}
		public void setChapterTitle(String chapterTitle) {
			this.chapterTitle = chapterTitle;
		}

		/**
		 * Public override widens the protected access of Object.clone; because the class
		 * implements Cloneable, super.clone does not throw here, though callers must still handle
		 * the declared exception.
		 */
		@Override
		public Object clone() throws CloneNotSupportedException {
			
			return super.clone();
		}
	
}
