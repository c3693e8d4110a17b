/*
 * Carries the values of a read or download action: a type code, content, package and chapter
 * indexes, a list of DownloadInfo entries to cancel, and the CntdetailMessage involved. It holds
 * values only, and the setters store references as given.
 */
package com.unicom.zworeader.model.request;

import com.unicom.zworeader.model.DownloadInfo;
import com.unicom.zworeader.model.response.CntdetailMessage;

import java.util.List;

public class ReadDownloadReq extends BaseReq {
      /**
       * These fields have package access, so classes in this package can read them without the
       * accessors.
       */
      int type;
     String cntindex;
     String productpkgindex;
     String chapterallindex;
     List<DownloadInfo> canceldownload;
     CntdetailMessage mCntDetailMessage;
     
	public String getChapterallindex() {
		return chapterallindex;
	}
	public void setChapterallindex(String chapterallindex) {
		this.chapterallindex = chapterallindex;
	}
	public String getProductpkgindex() {
		return productpkgindex;
	}
	public void setProductpkgindex(String productpkgindex) {
		this.productpkgindex = productpkgindex;
	}
	public int getType() {
		return type;
	}
	public void setType(int type) {
		this.type = type;
	}
	/**
	 * The accessor pair getCnindex and setCnindex backs the cntindex field.
	 */
	public String getCnindex() {
		return cntindex;
	}
	public void setCnindex(String cnindex) {
		this.cntindex = cnindex;
	}
    
	public void setCntDetailMessage(CntdetailMessage em){
		mCntDetailMessage = em;
	}
	public CntdetailMessage getCntDetailMessage(){
		return mCntDetailMessage;
	}
    
	/**
	 * Stores the caller's list reference itself, so later changes to that list show through
	 * getCancelDownloadInfo.
	 */
	public void setCanceDownloadInfo(List<DownloadInfo> list){
		canceldownload = list;
	}
	public List<DownloadInfo> getCancelDownloadInfo(){
		return canceldownload;
	}
}
