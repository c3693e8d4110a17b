/*
 * Builds a paged query for give-or-receive book records. When a login response is held in
 * ServiceCtrl.loginRes, its user id and token become path segments. Page number, page size and
 * record type are added as parameters. The response class is not fixed here; it comes from
 * whatever setClassTyp stored.
 */
package com.unicom.zworeader.model.request;

import com.unicom.zworeader.framework.Correspond;
import com.unicom.zworeader.framework.ServiceCtrl;
import com.unicom.zworeader.model.response.BaseRes;

import unnamed.UrlBuilder;

public class GiveorreceivebookReq extends CommonReq {

    private int pagenum;
    private int pagecount;
    private int giveRecordType;
    /**
     * This is the response class handed back by getResClass, and it stays null until setClassTyp
     * is called.
     */
    private Class classTyp;
    public GiveorreceivebookReq(String userId, String token) {
        super(userId, token);
    }

    @Override
    public String generUrl() {
     	UrlBuilder strBuilder = new UrlBuilder(Correspond.activeRestUrl
				+ "read/act/giveorreceivebook/" + Correspond.sourceId + "/");
    	// The path identity is read from the global login response, not from the userId and token
    	// passed to the constructor. With no login response, both segments are left out and only
    	// the parameters follow the source id.
    	if(ServiceCtrl.loginRes != null) {
    		strBuilder.appendPath(ServiceCtrl.loginRes.getMessage().getAccountinfo().getUserid());
    		strBuilder.appendPath(ServiceCtrl.loginRes.getMessage().getToken());
    	}
    	strBuilder.addParam("pagenum", "" + pagenum);
    	strBuilder.addParam("pagecount", "" + pagecount);
    	strBuilder.addParam("type", ""+giveRecordType);
		return strBuilder.toString();
    }

    @Override
    public BaseRes getResBean() {
        return null;
    }

    @Override
    public Class getResClass() {
        return classTyp;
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

    public int getGiveRecordType() {
        return giveRecordType;
    }
    public void setGiveRecordType(int giveRecordType) {
        this.giveRecordType = giveRecordType;
    }

    public Class getClassTyp() {
        return classTyp;
    }

    public void setClassTyp(Class classTyp) {
        this.classTyp = classTyp;
    }
}
