package unnamed;

import android.content.Context;

import com.unicom.zworeader.business.BaseBusiness;
import com.unicom.zworeader.model.request.CommonReq;
import com.unicom.zworeader.model.request.ReadhistoryListReq;
import com.unicom.zworeader.model.response.ReadHistoryListRes;

/**
 * Requests one page of read history; useCache is turned off for this request.
 */
public class ReadHistoryTask extends BaseBusiness<ReadHistoryListRes>{
    private int pageCount;
    private int pageNum;

    public ReadHistoryTask(Context paramContext, String paramString, Object paramObject)
    {
        super(paramContext, paramString, paramObject);
        this.useCache = false;
    }

    /**
     * Page values are read when the request is built, so set them first.
     */
    @Override
    public CommonReq buildRequest()
    {
        ReadhistoryListReq localReadhistoryListReq = new ReadhistoryListReq("ReadhistoryReq", "CloudShelfReadHistoryBusiness");
        localReadhistoryListReq.setPageCount(this.pageCount);
        localReadhistoryListReq.setPagenum(this.pageNum);
        return localReadhistoryListReq;
    }

    public int getPageNum()
    {
        return this.pageNum;
    }

    public void setPageNum(int paramInt)
    {
        this.pageNum = paramInt;
    }

    public int getPageCount()
    {
        return this.pageCount;
    }

    public void setPageCount(int paramInt)
    {
        this.pageCount = paramInt;
    }
}
