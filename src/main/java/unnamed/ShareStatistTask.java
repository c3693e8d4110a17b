/*
 * Reports one share event to the server. Callers set the user id, share type, content id and share
 * method through the setters. prepare() then copies them into a ShareStatistWeixinReq, hides
 * network errors and holds the request as the pending one. The reply is ignored.
 */
package unnamed;

import android.content.Context;

import com.unicom.zworeader.business.ShareStatistWeixinReq;
import com.unicom.zworeader.model.response.BaseRes;

public class ShareStatistTask extends RecommendBusiness {

    /**
     * 分享类型
     */
    private String shareType;

    /**
     * 分享内容ID
     */
    private String shareContentId;

    /**
     * 分享方式
     */
    private String shareMethod;

    private String userId;

    public ShareStatistTask(Context context) {
        super(context);
    }

    @Override
    public void prepare() {
        // Fields not set before this call go into the request as null. Setters called afterwards
        // do not change a request already built.
        ShareStatistWeixinReq req = new ShareStatistWeixinReq("commonReq",
                "ShareStatistWeixinReqBusiness");
        req.setShowNetErr(false);
        req.setUserid(userId);
        req.setSharetype(shareType);
        req.setSharecontentID(shareContentId);
        req.setSharemethod(shareMethod);
        this.request = req;
    }

    @Override
    public void onResult(BaseRes msg) {
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    /**
     * @param shareType 分享类型
     */
    public void setShareType(String shareType) {
        this.shareType = shareType;
    }

    public void setShareContentId(String shareContentId) {
        this.shareContentId = shareContentId;
    }

    /**
     * @param shareMethod 分享方式
     */
    public void setShareMethod(String shareMethod) {
        this.shareMethod = shareMethod;
    }

}
