/*
 * Builds the paged cloud-shelf order request whose response is a ReadHistoryListRes, with caching
 * turned off in the constructor. Callers set pageNum and pageCount before the request is built;
 * unset values go out as 0.
 */
package unnamed;

import android.content.Context;

import com.unicom.zworeader.business.BaseBusiness;
import com.unicom.zworeader.model.request.CloudShelfUserOrderRequest;
import com.unicom.zworeader.model.request.CommonReq;
import com.unicom.zworeader.model.response.ReadHistoryListRes;

public class CloudShelfOrderBusiness extends BaseBusiness<ReadHistoryListRes>{
    private int pageNum;
    private int pageCount;
    public CloudShelfOrderBusiness(Context context, String serviceNotifyName, Object serviceNotifyObject) {
        super(context, serviceNotifyName, serviceNotifyObject);
        useCache = false;
    }

    @Override
    public CommonReq buildRequest() {
        CloudShelfUserOrderRequest request = new CloudShelfUserOrderRequest("CloudShelfUserOrderRequest",
                "CloudShelfUserOrderBusiness");
        request.setPagecount(pageCount);
        request.setPagenum(pageNum);
        return request;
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
