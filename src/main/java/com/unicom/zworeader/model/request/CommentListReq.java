/*
 * Builds the GET address for a page of comments on one content item. cntsource and the login state
 * in ServiceCtrl decide between the enterprise and the regular path and identity. The caller sets
 * cntindex, pagenum, pagecount and cntsource before calling generUrl. getResBean returns null, and
 * getResClass names CommentListRes.
 */
package com.unicom.zworeader.model.request;

import com.unicom.zworeader.ehome.response.ZELoginMessage;
import com.unicom.zworeader.framework.Correspond;
import com.unicom.zworeader.framework.ServiceCtrl;
import com.unicom.zworeader.model.response.BaseRes;
import com.unicom.zworeader.model.response.CommentListRes;
import com.unicom.zworeader.model.response.LoginMessage;

public class CommentListReq extends CommonReq{

	private String cntindex;
	private int pagenum;
	private int pagecount;
	private int cntsource;
	private int book_source = -1;
	
	public CommentListReq(String request_type_flag, String listener_api_flag) {
		super(request_type_flag,listener_api_flag);
	}

	public String getCntindex() {
		return cntindex;
	}

	public void setCntindex(String cntindex) {
		this.cntindex = cntindex;
	}

	public int getPagenum() {
		return pagenum;
	}

	public void setPagenum(int pagenum) {
		this.pagenum = pagenum;
	}


    public int getPagecount() {
        return pagecount;
    }

    public void setPagecount(int pagecount) {
        this.pagecount = pagecount;
    }

    public int getbook_source() {
		return book_source;
	}

	public void setbook_source(int book_source) {
		this.book_source = book_source;
	}

	@Override
	public String generUrl() {
		StringBuffer urlbuff=null;
		// Any nonzero cntsource picks the enread path, not only the value 1 that
		// CntdetailCommonReq checks for.
		if(cntsource!=0){
			urlbuff=new StringBuffer(Correspond.activeRestUrl+"enread/act/commentlist/"+Correspond.sourceId+"/");
		}else{
			urlbuff=new StringBuffer(Correspond.activeRestUrl+"read/act/commentlist/"+Correspond.sourceId+"/");
		}
		String enterPriseStr = "";
		// Enterprise identity is used only when cntsource is nonzero and an enterprise login
		// exists; otherwise the regular login is used, and with neither the identity is 0/0.
		// Example: cntsource 1, no enterprise login and a regular login give the enread path with
		// the regular user id and token, and no enterpriseindex.
		if(cntsource!=0&&ServiceCtrl.getZeLoginRes()!=null){
		    ZELoginMessage zeloginmessage = ServiceCtrl.getZeLoginRes().getEnmessage();
		    urlbuff.append(zeloginmessage.getEnaccountinfo().getUserid()).append("/").append(zeloginmessage.getEntoken());
		    enterPriseStr ="&enterpriseindex="+zeloginmessage.getEnaccountinfo().getEnterpriseindex();
		}else if(ServiceCtrl.loginRes!=null){
	        LoginMessage loginMessage = ServiceCtrl.loginRes.getMessage();
	        urlbuff.append(loginMessage.getAccountinfo().getUserid()).append("/").append(loginMessage.getToken());
	    }else{
	        urlbuff.append("0/0");
	    }
		
		// enterPriseStr is set only in the enterprise branch, so enterpriseindex is appended only
		// there; a null cntindex is appended by StringBuffer as the text null.
		urlbuff.append("?cntindex=").append(cntindex).append("&pagenum=").append(pagenum).append("&pagecount=").append(pagecount).append(enterPriseStr);
		
		return urlbuff.toString();
	}

	@Override
	public BaseRes getResBean() {
		return null;
	}

	@Override
	public Class getResClass() {
		return CommentListRes.class;
	}
	
	public int getCntsource() {
		return cntsource;
	}
	/**
	 * Returns the value it has just stored, unlike the usual void setter.
	 */
	public int setCntsource(int cntsource) {
		this.cntsource = cntsource;
		return cntsource;
	}

}
