/*
 * Fetches a page of the reading-history list, with the response typed as ReadHistoryListRes
 * through BaseBusiness. The constructor turns caching off. Callers set the page number and page
 * count, which buildRequest copies into a ReadhistoryListReq carrying two fixed names.
 */
package unnamed;

import android.content.Context;

import com.unicom.zworeader.business.BaseBusiness;
import com.unicom.zworeader.model.request.CommonReq;
import com.unicom.zworeader.model.request.ReadhistoryListReq;
import com.unicom.zworeader.model.response.ReadHistoryListRes;

public class ReadHistoryTask extends BaseBusiness<ReadHistoryListRes>{
    /**
     * Both page fields stay 0 until their setters are called.
     */
    private int pageCount;
    private int pageNum;

    public ReadHistoryTask(Context context, String callbackName, Object target)
    {
        super(context, callbackName, target);
        this.useCache = false;
    }

    @Override
    public CommonReq buildRequest()
    {
        ReadhistoryListReq request = new ReadhistoryListReq("ReadhistoryReq", "CloudShelfReadHistoryBusiness");
        request.setPageCount(this.pageCount);
        request.setPagenum(this.pageNum);
        return request;
    }

    public int getPageNum()
    {
        return this.pageNum;
    }

    public void setPageNum(int pageNum)
    {
        this.pageNum = pageNum;
    }

    public int getPageCount()
    {
        return this.pageCount;
    }

    public void setPageCount(int pageCount)
    {
        this.pageCount = pageCount;
    }
}
