/*
 * Extends BaseRes with a list of download items, a list of DownloadInfo entries under
 * canceldownload, a content detail record and a book id. Each accessor stores or returns the given
 * reference with no copy or null check, and the fields are package-private.
 */
package com.unicom.zworeader.model.response;

import com.unicom.zworeader.model.DownloadInfo;

import java.util.List;

public class ReadDownloadRes  extends BaseRes{
	List<ReadDownloadMessage> message;
	List<DownloadInfo> canceldownload;
	CntdetailMessage mCntDetailMessage;
	String mStrBookId;
	
	public CntdetailMessage getCntDetailMessage() {
        return mCntDetailMessage;
    }

    public void setCntDetailMessage(CntdetailMessage mCntDetailMessage) {
        this.mCntDetailMessage = mCntDetailMessage;
    }
    
    public String getBookId() {
        return mStrBookId;
    }

    public void setBookId(String mStrBookId) {
        this.mStrBookId = mStrBookId;
    }
    

    public List<ReadDownloadMessage> getMessage() {
        return message;
    }

    public void setMessage(List<ReadDownloadMessage> message) {
        this.message = message;
    }
      
    public void setCanceDownloadInfo(List<DownloadInfo> infos){
    	canceldownload = infos;
    }
    
    public List<DownloadInfo> getCancelDownloadInfo(){
    	return canceldownload;
    }
}
