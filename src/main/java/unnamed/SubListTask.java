/*
 * Fetches one page of the user's subscription list for a charge type through BaseBusiness, with
 * caching off. Callers set the charge type, page number and page size before the request is built.
 */
package unnamed;

import android.content.Context;

import com.unicom.zworeader.business.BaseBusiness;
import com.unicom.zworeader.model.request.CommonReq;
import com.unicom.zworeader.model.request.SubListReqBaseGetReqWithAnnotation;
import com.unicom.zworeader.model.response.SubListRes;

public class SubListTask extends BaseBusiness<SubListRes> {

    /**
     * 获取订阅列表 需要的参数如下
     */
    private int chargeType;
    private int pageNum;
    private int pageCount;

    public SubListTask(Context context, String uiCallbackName,
                       Object uiCallbackTarget) {
        super(context, uiCallbackName, uiCallbackTarget);
        this.useCache = false;
    }

    @Override
    public CommonReq buildRequest() {
        // The request name includes the charge type and page number, so each page gets its own
        // name. For chargeType 1 and pageNum 2 the name is
        // subListReqBaseGetReqWithAnnotationchargetype=1pagenum2. Page size is not part of the
        // name.
        SubListReqBaseGetReqWithAnnotation req = new SubListReqBaseGetReqWithAnnotation(
                "subListReqBaseGetReqWithAnnotation" + "chargetype="
                        + chargeType + "pagenum" + pageNum, "SubListReqBussiness");
        req.setChargetype(chargeType);
        req.setPagecount(pageCount);
        req.setPagenum(pageNum);
        // userId and token are fields inherited from BaseBusiness.
        req.setUserid(userId);
        req.setToken(token);
        return req;
    }

    public int getChargeType() {
        return chargeType;
    }

    public void setChargeType(int chargeType) {
        this.chargeType = chargeType;
    }

    public int getPageNum() {
        return pageNum;
    }

    public void setPageNum(int pageNum) {
        this.pageNum = pageNum;
    }

    public int getPageCount() {
        return pageCount;
    }

    public void setPageCount(int pageCount) {
        this.pageCount = pageCount;
    }

}
