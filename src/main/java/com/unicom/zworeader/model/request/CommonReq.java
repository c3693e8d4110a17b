/*
 * Base of the request classes: it holds the request mark, user id, token, two display flags and
 * two callbacks. It declares three hooks that subclasses fill: generUrl for the address,
 * getResBean for a response object and getResClass for its type. The constructor builds the
 * RequestMark from the two flags. setCurCallBack wraps its callback in a MarkedCallback tied to
 * the application, while setCallBack stores its argument as given.
 */
package com.unicom.zworeader.model.request;

import android.content.Context;

import com.unicom.zworeader.framework.ServiceCtrl.UICallback;
import com.unicom.zworeader.model.entity.RequestMark;
import com.unicom.zworeader.model.response.BaseRes;
import com.unicom.zworeader.readercore.view.application.ZLAndroidApplication;

import unnamed.MarkedCallback;

public abstract class CommonReq {
    protected String userid;
    protected String token;
    private RequestMark requestMark;

    public boolean isRequest4Page() {
        return request4Page;
    }

    public void setRequest4Page(boolean request4Page) {
        this.request4Page = request4Page;
    }

    /**
     * Starts false; showNetErr, by contrast, starts true.
     */
    private boolean request4Page = false;

    public boolean isShowNetErr() {
        return showNetErr;
    }

    public void setShowNetErr(boolean showNetErr) {
        this.showNetErr = showNetErr;
    }

    private boolean showNetErr = true;
    /**
     * Public and returned by getType; CommonPostReq overwrites it with 2 when its getType runs.
     */
    public int type = 1;
    public CommonReq(String request_type_flag, String listener_api_flag) {
        requestMark = new RequestMark(request_type_flag, listener_api_flag);
    }

    public int getType() {
        return type;
    }

    public RequestMark getRequestMark() {
        return requestMark;
    }

    public void setRequestMark(RequestMark requestMark) {
        this.requestMark = requestMark;
    }

    public abstract String generUrl();

    public abstract BaseRes getResBean();

    public abstract Class getResClass();

    public void setUserid(String userid) {
        this.userid = userid;
    }

    public String getUserid() {
        return userid;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    private UICallback curCallBack;

    public UICallback getCurCallBack() {
        return curCallBack;
    }

    public void setCurCallBack(Context context, UICallback curCallBack) {
        // A null context or callback clears the current callback rather than keeping the old one.
        // The cast requires the application context to be a ZLAndroidApplication, otherwise a
        // ClassCastException is thrown.
        if (context != null && curCallBack != null) {
            this.curCallBack = new MarkedCallback(curCallBack, (ZLAndroidApplication) context.getApplicationContext());
        } else {
            this.curCallBack = null;
        }
    }

    private UICallback callBack = null;

    public UICallback getCallBack() {
        return callBack;
    }

    public void setCallBack(UICallback callBack) {
        this.callBack = callBack;
    }

}
