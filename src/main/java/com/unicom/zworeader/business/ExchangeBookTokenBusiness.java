/*
 * Exchanges points for book tokens and reports the outcome to any number of registered listeners.
 * exchangeBookToken() does nothing without a login response; otherwise it remembers the requested
 * count and sends a GetBookTokenReq through ServiceCtrl with this object as callback. ServiceCtrl
 * then calls call() with an end code. Only code 169 is handled: the first message's result code
 * chooses a centered toast and the success flag, and afterwards every listener receives that flag
 * with the remembered count. getInstance() gives a shared instance, while the public constructor
 * still allows separate ones.
 */
package com.unicom.zworeader.business;

import android.app.Activity;
import android.content.Context;

import com.unicom.zworeader.framework.Correspond;
import com.unicom.zworeader.framework.ServiceCtrl;
import com.unicom.zworeader.framework.util.LogUtil;
import com.unicom.zworeader.model.request.GetBookTokenReq;
import com.unicom.zworeader.model.response.GetBookTokenMessage;
import com.unicom.zworeader.model.response.GetBookTokenRes;
import com.unicom.zworeader.model.response.LoginRes;
import com.unicom.zworeader.model.response.SnsPersonInfo;
import com.unicom.zworeader.readercore.view.application.ZLAndroidApplication;
import com.unicom.zworeader.widget.CustomToast;

import java.util.ArrayList;
import java.util.List;

/**
 * 书券兑换业务处理类
 * 
 */
public class ExchangeBookTokenBusiness implements ServiceCtrl.UICallback {

    private Context context;

    /**
     * Created on the first getInstance call and reused from then on; contexts passed on later
     * calls are ignored, so toasts use the first caller's context.
     */
    private static ExchangeBookTokenBusiness instance = null;

    private Activity activity;

    /**
     * Count from the latest request, reported to listeners together with its result; a second
     * request sent before the first reply overwrites it.
     */
    private int bookNumber;

    /**
     * A plain list: a listener added twice is notified twice, and removeCallBack drops one
     * occurrence.
     */
    private List<ExchangeBookTokenBusiness$IExchangeBookTokenCallBack> callBacks = new ArrayList<ExchangeBookTokenBusiness$IExchangeBookTokenCallBack>();

    public ExchangeBookTokenBusiness(Context context) {
        this.context = context;
    }

    public void addCallBack(ExchangeBookTokenBusiness$IExchangeBookTokenCallBack callBack) {
        callBacks.add(callBack);
    }

    public void removeCallBack(ExchangeBookTokenBusiness$IExchangeBookTokenCallBack callBack) {
        callBacks.remove(callBack);
    }

    public static ExchangeBookTokenBusiness getInstance(Context context) {
        if (instance == null) {
            instance = new ExchangeBookTokenBusiness(context);
        }
        return instance;
    }

    /**
     * 请求兑换书券
     * 
     * @param bookTokenNum
     */
    public void exchangeBookToken(int bookTokenNum) {
        // Without login state the method returns silently, and listeners are not notified.
        if (ServiceCtrl.loginRes != null) {
            this.bookNumber = bookTokenNum;
            LoginRes loginRes = ServiceCtrl.loginRes;
            GetBookTokenReq request = new GetBookTokenReq(this);
            request.setSource(Correspond.sourceId);
            request.setNumber(bookTokenNum);
            request.setToken(loginRes.getMessage().getToken());
            request.setUserid(loginRes.getMessage().getAccountinfo().getUserid());

            ServiceCtrl ctrl = ServiceCtrl.getOrCreateInstance();
            ctrl.sendGetBookToken(request);
        }
    }

    @Override
    public void call(short endcode) {
        boolean exchangeResult = false;
        switch (endcode) {
        // Any other end code falls to the default branch and is ignored, with no toast and no
        // listener call.
        case 169:
            LogUtil.d("booktoken", "Exchange数据回调成功");
            GetBookTokenRes bookTokenRes = ServiceCtrl.getOrCreateInstance().getBookTokenRes();
            if (bookTokenRes != null) {
                // Only the first message is read; if it is null, no toast appears and listeners
                // receive false.
                if (bookTokenRes.getMessage().get(0) != null) {
                    GetBookTokenMessage message = (GetBookTokenMessage) bookTokenRes.getMessage().get(0);
                    // The result text must be an integer: for example, "0" selects the success
                    // branch and "-100" the insufficient-points branch.
                    int result = Integer.parseInt(message.getResult());
                    LogUtil.d("booktoken","Exchange Result is" + result);
                    switch (result) {
                    // 0 代表 成功
                    case 0:
                        exchangeResult = true;
                        // On success the cached SnsPersonInfo for the current user is set to null,
                        // using an empty id if login state has gone.
                        String userId = ServiceCtrl.loginRes != null ? ServiceCtrl.loginRes.getMessage().getAccountinfo().getUserid() : "";
                        ZLAndroidApplication.getInstance().putSnsPersonInfo(userId, (SnsPersonInfo)null);
                        CustomToast.showToastCenter(context, "积分兑换书券成功", 1000);
                        break;
                    // -100 积分不够
                    case -100:
                        exchangeResult = false;
                        CustomToast.showToastCenter(context, "积分不足，书券兑换失败", 1000);
                        break;
                    // 9060 用户所用书券不存在
                    case 9060:
                        exchangeResult = false;
                        CustomToast.showToastCenter(context, "用户所用书券不存在", 1000);
                        break;
                    // 9061 用户使用书券过早
                    case 9061:
                        exchangeResult = false;
                        CustomToast.showToastCenter(context, "用户使用书券过早", 1000);
                        break;
                    // 9062 用户书券已过使用期限
                    case 9062:
                        exchangeResult = false;
                        CustomToast.showToastCenter(context, "用户书券已过使用期限", 1000);
                        break;
                    // 9063 用户书券已使用完毕
                    case 9063:
                        exchangeResult = false;
                        CustomToast.showToastCenter(context, "用户书券已使用完毕", 1000);
                        break;
                    // 9091 书券活动已过期
                    case 9091:
                        exchangeResult = false;
                        CustomToast.showToastCenter(context, "书券活动已过期", 1000);
                        break;
                    // 9118 当前券不存在
                    case 9118:
                        exchangeResult = false;
                        CustomToast.showToastCenter(context, "当前券不存在", 1000);
                        break;
                    // 9135 书券活动尚未开始
                    case 9135:
                        exchangeResult = false;
                        CustomToast.showToastCenter(context, "兑换失败，书券活动尚未开始", 1000);
                        break;
                    // Any code not listed, such as 1, gets the generic failure toast.
                    default:
                        exchangeResult = false;
                        CustomToast.showToastCenter(context, "书券兑换失败", 1000);
                        break;
                    }
                }
            } else {
                // A null response shows the generic failure toast, and false is reported.
                exchangeResult = false;
                CustomToast.showToastCenter(context, "书券兑换失败", 1000);
            }

            // Listeners are called on every 169 callback, success or failure, in the order they
            // were added.
            if (callBacks != null && callBacks.size() > 0) {
                for (ExchangeBookTokenBusiness$IExchangeBookTokenCallBack callBack : callBacks) {
                    callBack.exchangeBookTokenBack(exchangeResult, bookNumber);
                }
            }
            break;
        default:
            break;
        }

    }

}
