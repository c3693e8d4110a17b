/*
 * Builds a paged request for the user's cloud-shelf favourites, with the response typed as
 * ReadHistoryListRes. Callers set the page count and page number before buildRequest runs, since
 * it reads both fields at that moment.
 */
package unnamed;

import android.content.Context;

import com.unicom.zworeader.business.BaseBusiness;
import com.unicom.zworeader.model.request.CloudShelfUserFavorRequest;
import com.unicom.zworeader.model.request.CommonReq;
import com.unicom.zworeader.model.response.ReadHistoryListRes;

public class CloudShelfFavorBusiness extends BaseBusiness<ReadHistoryListRes>
{
  /**
   * Both paging fields start at 0 and are sent as they stand when buildRequest runs.
   */
  private int pageCount;
  private int pageNum;

  public CloudShelfFavorBusiness(Context context, String str, Object obj)
  {
    super(context, str, obj);
    this.useCache = false;
  }

  @Override
  public CommonReq buildRequest()
  {
    CloudShelfUserFavorRequest request = new CloudShelfUserFavorRequest("CloudShelfUserFavorRequest", "CloudShelfUserFavBusiness");
    request.setPagecount(this.pageCount);
    request.setPagenum(this.pageNum);
    return request;
  }

  public int getPageCount()
  {
    return this.pageCount;
  }

  public int getPageNum()
  {
    return this.pageNum;
  }

  public void setPageCount(int pageCount)
  {
    this.pageCount = pageCount;
  }

  public void setPageNum(int pageNum)
  {
    this.pageNum = pageNum;
  }
}
