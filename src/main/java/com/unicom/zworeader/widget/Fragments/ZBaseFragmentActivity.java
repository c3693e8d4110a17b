/*
 * Base activity that wires every screen into application-wide services. onCreate and onDestroy
 * register and remove the activity as a monitored-group observer, but only if it implements
 * MonitoredGroupCallback. The requestData overloads record each request mark in a static map
 * shared by all activities before sending the request through the foreground or the background
 * service controller. The remaining methods read login data held statically in ServiceCtrl or give
 * subclasses hooks, such as the result callbacks that onActivityResult sorts into groups 1 to 3.
 */
package com.unicom.zworeader.widget.Fragments;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.KeyEvent;

import com.unicom.zworeader.ehome.response.ZEAccountinfo;
import com.unicom.zworeader.framework.BackServiceCtrl;
import com.unicom.zworeader.framework.BackServiceCtrl.BackCallback;
import com.unicom.zworeader.framework.ServiceCtrl;
import com.unicom.zworeader.framework.ServiceCtrl.UICallback;
import com.unicom.zworeader.framework.WoConfiguration;
import com.unicom.zworeader.framework.preopenbook.OpenBook;
import com.unicom.zworeader.model.entity.RequestMark;
import com.unicom.zworeader.model.request.CommonReq;
import com.unicom.zworeader.readercore.view.application.ZLAndroidApplication;

import java.util.HashMap;

import unnamed.Constants;
import unnamed.MonitoredGroupCallback;

/**
 * activity基类
 *
 */
public class ZBaseFragmentActivity extends FragmentActivity {
    private OpenBook openBook;
    /**
     * Static, so every activity instance shares it; each onCreate points it at the application's
     * map.
     */
    public static HashMap<String, RequestMark> requestMarkHashMap = null;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ZLAndroidApplication application = (ZLAndroidApplication) getApplication();
        if (application.getMonitoredGroup() != null) {
            // 防止抛出异常
            if (this instanceof MonitoredGroupCallback) {
                application.getMonitoredGroup().addObserverActivity((MonitoredGroupCallback) this);
                // Notifies all observers right after adding this one, so the new activity also
                // receives the current state.
                application.getMonitoredGroup().notifyObserverActivitys();
            }
        }
        // The requestData methods put into this map, so they need onCreate to have run first.
        requestMarkHashMap = application.getRequestMarks();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ZLAndroidApplication application = (ZLAndroidApplication) getApplication();
        if (application.getMonitoredGroup() != null) {
            // 防止抛出异常
            if (this instanceof MonitoredGroupCallback) {
                application.getMonitoredGroup().deleteObserverActivity((MonitoredGroupCallback) this);
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so the screen sizes follow changes such as rotation.
        WoConfiguration.getInstance().initScreenSizes(this);
    }

    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returns false without calling the superclass, so no key is handled here; subclasses
        // override this to handle keys.
        return false;
    }

    /**
     * 刷新view
     */
    public boolean flushView() {
        return false;
    }

    public ZEAccountinfo getEnaccountinfo() {
        // Returns null until an enterprise login response exists; the token getter below follows
        // the same rule.
        if (null == ServiceCtrl.getZeLoginRes()) {
            return null;
        }
        return ServiceCtrl.getZeLoginRes().getEnmessage().getEnaccountinfo();
    }

    public String getEntoken() {
        if (null == ServiceCtrl.getZeLoginRes()) {
            return null;
        }
        return ServiceCtrl.getZeLoginRes().getEnmessage().getEntoken();
    }

    public String getToken() {
        // Returns null while logged out; getUserId_2 works the same way.
        if (null == ServiceCtrl.loginRes) {
            return null;
        }
        return ServiceCtrl.loginRes.getMessage().getToken();
    }

    public String getUserId_2() {
        if (null == ServiceCtrl.loginRes) {
            return null;
        }
        return ServiceCtrl.loginRes.getMessage().getAccountinfo().getUserid();
    }

    public void requestData(CommonReq req, UICallback c) {
        ServiceCtrl serviceCtrl = ServiceCtrl.getOrCreateInstance();
        // The callback adapter is set on the shared ServiceCtrl before sending, so the response
        // goes to this activity and c.
        serviceCtrl.initCallbackAdapter(this,c);
        // Keyed by the request mark's key, so a second request with the same key replaces the
        // earlier entry.
        requestMarkHashMap.put(req.getRequestMark().getKey(), req.getRequestMark());
        serviceCtrl.sendCommon(req);
    }

    /**
     * Same flow as the overload above, but the argument order chooses the background controller
     * and a BackCallback.
     */
    public void requestData(BackCallback c, CommonReq req) {
        BackServiceCtrl backServiceCtrl = BackServiceCtrl.getInstance();
        backServiceCtrl.initWithApplication(this, c);
        requestMarkHashMap.put(req.getRequestMark().getKey(), req.getRequestMark());
        backServiceCtrl.sendCommon(req);
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Each request code has one success and one failure result code, which map to groups 1, 2
        // and 3. For example, THRESHOLD_LOW with COUNT_DEFAULT calls failOnActivityRsult(2). Any
        // other pair is ignored.
        if (requestCode == Constants.FLAG_ON && resultCode == Constants.VALUE_NONE) {
            successOnActivityResult(1, data);
        } else if (requestCode == Constants.FLAG_ON && resultCode == Constants.VALUE_INVALID) {
            failOnActivityRsult(1, data);
        } else if (requestCode == Constants.THRESHOLD_LOW && resultCode == Constants.SIZE_DEFAULT) {
            successOnActivityResult(2, data);
        } else if (requestCode == Constants.THRESHOLD_LOW && resultCode == Constants.COUNT_DEFAULT) {
            failOnActivityRsult(2, data);
        } else if (requestCode == Constants.THRESHOLD_HIGH && resultCode == Constants.SIZE_LARGE) {
            successOnActivityResult(3, data);
        } else if (requestCode == Constants.THRESHOLD_HIGH && resultCode == Constants.FLAG_ALT) {
            failOnActivityRsult(3, data);
        }
    }

    /**
     * Empty hook; subclasses override it to act on the grouped results.
     */
    public void successOnActivityResult(int requestCode, Intent data) {}

    public void failOnActivityRsult(int requestCode, Intent data) {}

    public void setOpenBook(OpenBook openBook) {
        this.openBook = openBook;
    }

    public OpenBook getOpenBook() {
        return openBook;
    }

    public boolean isLogin() {
        // Login is judged only by whether ServiceCtrl.loginRes is set.
        if(ServiceCtrl.loginRes == null){
            return false;
        }else{
            return true;
        }
    }
}
