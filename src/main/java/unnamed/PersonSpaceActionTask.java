/*
 * Counts how often the user opens each personal-space feature, such as account, orders, bookmarks
 * and password change, and reports the counts in one PersonSpaceActionRequest. Each increment
 * method raises one counter. prepare() copies all counters into a new request and holds it as the
 * pending request. The server reply is ignored. The class never resets the counters, so repeated
 * reports carry running totals.
 */
package unnamed;

import android.content.Context;

import com.unicom.zworeader.model.request.PersonSpaceActionRequest;
import com.unicom.zworeader.model.response.BaseRes;

public class PersonSpaceActionTask extends RecommendBusiness {

    /**
     * 我的帐户次数
     */
    private int myAccount;
    /**
     * 我的订单次数
     */
    private int myOrder;
    /**
     * 我的快充次数
     */
    private int quickRecharge;
    /**
     * 我的消息次数
     */
    private int myMessage;
    /**
     * 我的阅读次数
     */
    private int myRead;
    /**
     * 我的收藏次数
     */
    private int myCollect;
    /**
     * 我的书签次数
     */
    private int myBookmark;
    /**
     * 我的赠阅次数
     */
    private int myGive;
    /**
     * 修改密码功能次数
     */
    private int modifyPw;
    /**
     * 连续包月订购次数
     */
    private int continuousOrder;
    /**
     * 自助换号次数
     */
    private int changeAccount;

    public PersonSpaceActionTask(Context context) {
        super(context);
    }

    @Override
    public void prepare() {
        // Each call builds a fresh request from the counters' current values and hides network
        // errors from the user. Increments made after this call wait for the next prepare().
        PersonSpaceActionRequest req = new PersonSpaceActionRequest(
                "personSpaceActionRequest", "PersonSpaceActionBusiness");
        req.setShowNetErr(false);
        req.setChangeAccount(changeAccount);
        req.setContinuousOrder(continuousOrder);
        req.setModifyPw(modifyPw);
        req.setMyAccount(myAccount);
        req.setMyBookmark(myBookmark);
        req.setMyCollect(myCollect);
        req.setMyGive(myGive);
        req.setMyMessage(myMessage);
        req.setMyOrder(myOrder);
        req.setMyRead(myRead);
        req.setQuickRecharge(quickRecharge);

        this.request = req;
    }

    /**
     * There is no response handling, and the counters stay as they are after a report.
     */
    @Override
    public void onResult(BaseRes msg) {
    }

    public void incrementMyAccount() {
        this.myAccount++;
    }

    public void incrementMyOrder() {
        this.myOrder++;
    }

    public void incrementQuickRecharge() {
        this.quickRecharge++;
    }

    public void incrementMyMessage() {
        this.myMessage++;
    }

    public void incrementMyRead() {
        this.myRead++;
    }

    public void incrementMyCollect() {
        this.myCollect++;
    }

    public void incrementMyBookmark() {
        this.myBookmark++;
    }

    public void incrementMyGive() {
        this.myGive++;
    }

    public void incrementModifyPw() {
        this.modifyPw++;
    }

    public void incrementContinuousOrder() {
        this.continuousOrder++;
    }

    public void incrementChangeAccount() {
        this.changeAccount++;
    }
}
