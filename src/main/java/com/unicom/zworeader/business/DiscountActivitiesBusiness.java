/*
 * Issues discount-activity requests through ServiceCtrl and funnels every response to a single
 * update listener. Each request method follows the same steps: it builds a request tagged with
 * this class's name, registers this object as the request callback and with ServiceCtrl's callback
 * adapter, records the request mark in the shared requestMarks map, then sends. ServiceCtrl later
 * calls call(), which passes its current response to notifyUpdate(). Only the activities list is
 * cached, in a field on the application singleton, so after one success loadActivities() answers
 * synchronously without a network request. The detail, bind and vote requests read activityId,
 * userid and token, which must be set through the setters first.
 */
package com.unicom.zworeader.business;

import android.content.Context;
import android.text.TextUtils;

import com.unicom.zworeader.framework.ServiceCtrl;
import com.unicom.zworeader.framework.util.LogUtil;
import com.unicom.zworeader.model.request.ActivityBindCatalogReq;
import com.unicom.zworeader.model.request.DiscountActivitiesReq;
import com.unicom.zworeader.model.request.DiscountActivityDetailReq;
import com.unicom.zworeader.model.request.GetVoteMsgListReq;
import com.unicom.zworeader.model.request.ToVoteReq;
import com.unicom.zworeader.model.response.BaseRes;
import com.unicom.zworeader.model.response.DiscountActivitiesRes;
import com.unicom.zworeader.readercore.view.application.ZLAndroidApplication;

public class DiscountActivitiesBusiness implements ServiceCtrl.UICallback {

    private static final String TAG = "DiscountActivitiesBusiness";

    private Context context;

    private String activityId; // 活动id

    private String userid; // 用户id

    private String token; // TOKEN

    /**
     * Only one listener is held. When it is null, every result, cached or fetched, is dropped.
     */
    private DiscountActivitiesBusiness$IUpdateActivity updateListener;

    public DiscountActivitiesBusiness(Context context) {
        this.context = context;
    }

    /**
     * 获取优惠活动列表
     */
    public void loadActivities() {
        DiscountActivitiesRes discountActivityRes = ZLAndroidApplication.getInstance().discountActivitiesRes;
        // With no cached list, a request is sent; call() stores the reply so that later calls skip
        // the network.
        if (discountActivityRes == null) {
            DiscountActivitiesReq discountActivitiesReq = new DiscountActivitiesReq("DiscountActivitiesReq", "DiscountActivitiesBusiness");
            discountActivitiesReq.setCurCallBack(context, this);
            ServiceCtrl serviceCtrl = ServiceCtrl.getOrCreateInstance();
            serviceCtrl.initCallbackAdapter(context, this);
            ServiceCtrl.requestMarks.put(discountActivitiesReq.getRequestMark().getKey(), discountActivitiesReq.getRequestMark());
            serviceCtrl.sendCommon(discountActivitiesReq);

        } else {
            // The cached list reaches the listener immediately, on the caller's thread, through
            // the same method the network path uses.
            notifyUpdate(discountActivityRes);
        }
    }

    public void notifyUpdate(BaseRes response) {
        // All response types arrive through this single listener method, so the listener has to
        // tell them apart itself.
        if (null != updateListener) {
            updateListener.onUpdateActivityInfo(response);
        }
    }

    /**
     * 活动详情信息
     */
    public void loadActivityDetail() {
        DiscountActivityDetailReq detailReq = new DiscountActivityDetailReq("DiscountActivityDetailReq",
                "DiscountActivitiesBusiness");
        detailReq.setCurCallBack(context, this);
        // These values come from the setters and stay null unless they were set before this call.
        detailReq.setActivityId(activityId);
        detailReq.setUserid(userid);
        detailReq.setToken(token);
        ServiceCtrl serviceCtrl = ServiceCtrl.getOrCreateInstance();
        serviceCtrl.initCallbackAdapter(context, this);
        ServiceCtrl.requestMarks.put(detailReq.getRequestMark().getKey(), detailReq.getRequestMark());
        serviceCtrl.sendCommon(detailReq);
    }

    /**
     * 捆绑参与书本
     */
    public void bindCatalog(String cntindex) {
        ActivityBindCatalogReq activityBindCatalogReq = new ActivityBindCatalogReq("ActivityBindCatalogReq", "DiscountActivitiesBusiness");
        activityBindCatalogReq.setCurCallBack(context, this);
        activityBindCatalogReq.setActivityId(activityId);
        ServiceCtrl serviceCtrl = ServiceCtrl.getOrCreateInstance();
        serviceCtrl.initCallbackAdapter(context, this);
        ServiceCtrl.requestMarks.put(activityBindCatalogReq.getRequestMark().getKey(), activityBindCatalogReq.getRequestMark());
        serviceCtrl.sendCommon(activityBindCatalogReq);
    }

    /**
     * 获取投票留言列表
     */
    public void loadVoteMessages(String voteIndex) {
        // An empty or null index sends nothing and produces no callback. Otherwise it always asks
        // for page 1 with 10 messages, and the index must be integer text for Integer.valueOf.
        if (!TextUtils.isEmpty(voteIndex)) {
            GetVoteMsgListReq voteMsgListReq = new GetVoteMsgListReq("GetVoteMsgListReq", "DiscountActivitiesBusiness");
            voteMsgListReq.setCurCallBack(context, this);
            voteMsgListReq.setPagecount(10);
            voteMsgListReq.setPagenum(1);
            voteMsgListReq.setVoteindex(Integer.valueOf(voteIndex));
            ServiceCtrl serviceCtrl = ServiceCtrl.getOrCreateInstance();
            serviceCtrl.initCallbackAdapter(context, this);
            ServiceCtrl.requestMarks.put(voteMsgListReq.getRequestMark().getKey(), voteMsgListReq.getRequestMark());
            serviceCtrl.sendCommon(voteMsgListReq);
        }
    }

    /**
     * 分页获取投票留言列表
     */
    public void loadVoteMessagesPage(String voteIndex, int pagenum, int pagecount) {
        // Same steps as loadVoteMessages, but the page number and page size are chosen by the
        // caller.
        if (!TextUtils.isEmpty(voteIndex)) {
            GetVoteMsgListReq voteMsgListReq = new GetVoteMsgListReq("GetVoteMsgListReq", "DiscountActivitiesBusiness");
            voteMsgListReq.setCurCallBack(context, this);
            voteMsgListReq.setPagecount(pagecount);
            voteMsgListReq.setPagenum(pagenum);
            voteMsgListReq.setVoteindex(Integer.valueOf(voteIndex));
            ServiceCtrl serviceCtrl = ServiceCtrl.getOrCreateInstance();
            serviceCtrl.initCallbackAdapter(context, this);
            ServiceCtrl.requestMarks.put(voteMsgListReq.getRequestMark().getKey(), voteMsgListReq.getRequestMark());
            serviceCtrl.sendCommon(voteMsgListReq);
        }
    }

    /**
     * 投票
     */
    public void vote(String voteindex, String message) {
        ToVoteReq toVoteReq = new ToVoteReq("ToVoteReq", "DiscountActivitiesBusiness");
        toVoteReq.setCurCallBack(context, this);
        toVoteReq.setMessage(message);
        toVoteReq.setUserid(userid);
        toVoteReq.setToken(token);
        // The index is parsed without an emptiness check, so null or non-numeric text throws
        // NumberFormatException before anything is sent.
        toVoteReq.setVoteindex(Integer.valueOf(voteindex));
        ServiceCtrl serviceCtrl = ServiceCtrl.getOrCreateInstance();
        serviceCtrl.initCallbackAdapter(context, this);
        ServiceCtrl.requestMarks.put(toVoteReq.getRequestMark().getKey(), toVoteReq.getRequestMark());
        serviceCtrl.sendCommon(toVoteReq);
    }

    @Override
    public void call(short arg0) {
        LogUtil.d(TAG, "call");
        // The response is read from ServiceCtrl rather than being tied to a particular request.
        BaseRes obj = ServiceCtrl.getOrCreateInstance().getBaseRes();
        // Only a DiscountActivitiesRes is cached, and it replaces any earlier one; detail, bind,
        // message-list and vote responses pass through uncached.
        if (obj instanceof DiscountActivitiesRes) {
            DiscountActivitiesRes discountActivityRes = (DiscountActivitiesRes)obj;
            ZLAndroidApplication.getInstance().discountActivitiesRes = discountActivityRes;
        }
        notifyUpdate(obj);
    }

    public String getActivityId() {
        return activityId;
    }

    public void setActivityId(String activityId) {
        this.activityId = activityId;
    }

    public String getUserid() {
        return userid;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public DiscountActivitiesBusiness$IUpdateActivity getUpdateListener() {
        return updateListener;
    }

    public void setUpdateListener(DiscountActivitiesBusiness$IUpdateActivity updateListener) {
        this.updateListener = updateListener;
    }
}
