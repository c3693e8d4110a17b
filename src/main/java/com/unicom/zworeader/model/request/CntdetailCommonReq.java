/*
 * Builds the content-detail GET address for one item, choosing an enterprise or a regular path by
 * cntsource. cntindex and discountindex become path parts, and catid and the user id become query
 * values. The user id is read from the inherited userid field, so setUserid should run before
 * generUrl. getResBean returns a new CntdetailCommonRes on each call instead of caching one.
 */
package com.unicom.zworeader.model.request;

import com.unicom.zworeader.framework.Correspond;
import com.unicom.zworeader.framework.ServiceCtrl;
import com.unicom.zworeader.model.response.BaseRes;
import com.unicom.zworeader.model.response.CntdetailCommonRes;

public class CntdetailCommonReq extends CommonReq{
    
    private String searchid="";
    
    private String readcntnumber="";
    
    private String discountindex = "";
    private String cntindex = "";
    /**
     * catid starts as "0", and cntindex and discountindex start empty; with both indexes unset the
     * path ends in cntdetail/<sourceId>// before the query.
     */
    private String catid = "0";
    private String updatetype;
    private int source;
    /** 1: enterprise content path, otherwise the regular one */
    private int cntsource = 0;

    private CntdetailCommonRes mCntdetailCommonRes;

    public CntdetailCommonReq(String request_type_flag, String listener_api_flag) {
        super(request_type_flag, listener_api_flag);
    }

    public int getCntsource() {
        return cntsource;
    }

    public void setCntsource(int cntsource) {
        this.cntsource = cntsource;
    }

    public int getSource() {
        return source;
    }

    public void setSource(int source) {
        this.source = source;
    }

    public String getCatid() {
        return catid;
    }

    public void setCatid(String catid) {
        this.catid = catid;
    }
    public String getSearchid() {
        return searchid;
    }

    public void setSearchid(String searchid) {
        this.searchid = searchid;
    }
    public String getReadcntnumber() {
        return readcntnumber;
    }

    public void setReadcntnumber(String readcntnumber) {
        this.readcntnumber = readcntnumber;
    }
    
    public String getUpdatetype() {
        return updatetype;
    }

    public void setUpdatetype(String updatetype) {
        this.updatetype = updatetype;
    }
    public String getCntindex() {
        return cntindex;
    }

    public void setCntindex(String cntindex) {
        this.cntindex = cntindex;
    }
    public String getDiscountindex() {
        return discountindex;
    }

    public void setDiscountindex(String discountindex) {
        this.discountindex = discountindex;
    }

    @Override
    public String generUrl() {
        String zeuserid = getUserid();
        // A user id of "0" is sent as the text null. An unset id gives the same result, because
        // string concatenation turns a null reference into "null", so both cases produce
        // userid=null.
        if ("0".equals(zeuserid)) {
            zeuserid = "null";
        }
        // Only a cntsource of exactly 1 takes the enterprise path. That branch reads
        // enterpriseindex through the enterprise login result in ServiceCtrl, so it needs that
        // login to be present.
        if(1==cntsource){
            return Correspond.activeRestUrl + "enread/cnt/cntdetail"+"/"+Correspond.sourceId+"/"+cntindex+"/"+discountindex+"?userid="+zeuserid+"&enterpriseindex="+ServiceCtrl.getZeLoginRes().getEnmessage().getEnaccountinfo().getEnterpriseindex()+"&catid=" + catid+"&epubflag=1";
        }else{
            // Example: sourceId 3, cntindex 100, discountindex 0, user id 42 and the default catid
            // give read/cnt/cntdetail/3/100/0?userid=42&catid=0&epubflag=1 after activeRestUrl.
            return Correspond.activeRestUrl + "read/cnt/cntdetail"+"/"+Correspond.sourceId+"/"+cntindex+"/"+discountindex+"?userid="+zeuserid+"&catid=" + catid+"&epubflag=1";
        }
    }

    @Override
    public BaseRes getResBean() {
        // A fresh object on every call, so nothing set on one returned response carries over to
        // the next.
        return new CntdetailCommonRes();
    }

    @Override
    public Class getResClass() {
        return CntdetailCommonRes.class;
    }

}
