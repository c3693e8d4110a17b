/*
 * Reports that a user has read a notice. prepare() builds a NoticeReadReq from the notice index
 * and user id given at construction, hides network errors and stores it as the pending request.
 * The reply is ignored.
 */
package unnamed;

import android.content.Context;

import com.unicom.zworeader.model.request.NoticeReadReq;
import com.unicom.zworeader.model.response.BaseRes;

public class NoticeReadTask extends RecommendBusiness {

    private String noticeIndex;

    private String userId;

    public NoticeReadTask(Context context, String noticeIndex, String userId) {
        super(context);
        this.noticeIndex = noticeIndex;
        this.userId = userId;
    }

    @Override
    public void prepare() {
        NoticeReadReq req = new NoticeReadReq("noticeReadReq",
                "NoticeReadBusiness");
        req.setShowNetErr(false);
        req.setNoticeindex(noticeIndex);
        req.setUserid(userId);
        this.request = req;
    }

    @Override
    public void onResult(BaseRes msg) {
    }
}
