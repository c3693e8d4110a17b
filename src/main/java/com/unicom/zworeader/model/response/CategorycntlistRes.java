/*
 * Carries one page of content-list results: a list of CategorycntlistMessage entries, paging
 * counters, a search id, a corrected-words string, and the RequestMark and UICallback attached to
 * the response. It only stores and returns values. The callback has two accessor pairs,
 * getUicallback/setUicallback and getCallback/setCallback, and both read and write the single
 * uicallback field, so a value stored through one pair is seen through the other.
 */
package com.unicom.zworeader.model.response;

import com.unicom.zworeader.framework.ServiceCtrl;
import com.unicom.zworeader.model.entity.RequestMark;

import java.util.ArrayList;
import java.util.List;

public class CategorycntlistRes extends BaseRes {
	private static final long serialVersionUID = -1454655081250809330L;
	private RequestMark requestMark;
	public ServiceCtrl.UICallback getUicallback() {
		return uicallback;
	}
	public void setUicallback(ServiceCtrl.UICallback uicallback) {
		this.uicallback = uicallback;
	}

	private ServiceCtrl.UICallback uicallback;
	private int    totalPage;
	@Override
	public RequestMark getRequestMark() {
		return requestMark;
	}
	@Override
	public void setRequestMark(RequestMark requestMark) {
		this.requestMark = requestMark;
	}
	private String correctwords;
	public String getCorrectwords() {
		return correctwords;
	}
	public void setCorrectwords(String correctwords) {
		this.correctwords = correctwords;
	}
	public int getTotalPage() {
		return totalPage;
	}
	public void setTotalPage(int totalPage) {
		this.totalPage = totalPage;
	}
	private    int    pagenum;		
	private    int    curnum;		
	private    String searchid;	
	/**
	 * Starts at -1, so a response whose total was never set reports -1 rather than 0.
	 */
	private    int   total=-1;
    /**
     * Starts as an empty ArrayList, so getMessage returns a non-null list unless setMessage is
     * given null.
     */
    List<CategorycntlistMessage> message = new ArrayList<CategorycntlistMessage>();
    
    
	public int getPagenum() {
		return pagenum;
	}
	public void setPagenum(int pagenum) {
		this.pagenum = pagenum;
	}
	public int getCurnum() {
		return curnum;
	}
	public void setCurnum(int curnum) {
		this.curnum = curnum;
	}
	public String getSearchid() {
		return searchid;
	}
	public void setSearchid(String searchid) {
		this.searchid = searchid;
	}
	public int getTotal() {
		return total;
	}
	public void setTotal(int total) {
		this.total = total;
	}
	
    public List<CategorycntlistMessage> getMessage() {
        return message;
    }
    public void setMessage(List<CategorycntlistMessage> message) {
        this.message = message;
    }
    public void setCallback(ServiceCtrl.UICallback callback) {
        this.uicallback=callback;
        
    }
    public ServiceCtrl.UICallback getCallback() {
        return this.uicallback;
    }

}
