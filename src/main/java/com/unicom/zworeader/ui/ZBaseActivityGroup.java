/*
 * Base class for activity groups. It caches the application's request-mark map in onCreate and
 * uses it when sending requests. Its login helpers read the static ServiceCtrl.loginRes and return
 * an empty string rather than null when no one is logged in.
 */
package com.unicom.zworeader.ui;

import android.app.ActivityGroup;
import android.os.Bundle;
import android.view.KeyEvent;

import com.unicom.zworeader.framework.ServiceCtrl;
import com.unicom.zworeader.framework.ServiceCtrl.UICallback;
import com.unicom.zworeader.model.entity.RequestMark;
import com.unicom.zworeader.model.request.CommonReq;
import com.unicom.zworeader.readercore.view.application.ZLAndroidApplication;

import java.util.HashMap;

public class ZBaseActivityGroup extends ActivityGroup {
	public HashMap<String, RequestMark> requestMarkHashMap = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ZLAndroidApplication myApp = (ZLAndroidApplication) this
				.getApplication();
		// This is the same map that ZBaseActivity.requestData writes to. It is null until onCreate
		// runs, so requestData must not be called before then.
		requestMarkHashMap = myApp.getRequestMarks();
	}
	public boolean onKeyDown(int keyCode, KeyEvent msg) {
		return false;
	}

	public boolean flushView() {
		return false;
	}
	public void requestData(CommonReq req,UICallback callback){
		ServiceCtrl serviceCtrl= ServiceCtrl.getOrCreateInstance();
		serviceCtrl.initCallbackAdapter(this, callback);
		requestMarkHashMap.put(req.getRequestMark().getKey(), req.getRequestMark());
		serviceCtrl.sendCommon(req);
	}
	public boolean isLogin(){
		if (ServiceCtrl.loginRes!= null) {
			return true;
		}
		else{
			return false;
		}
	}
	public String getUserId_2() {
		if (ServiceCtrl.loginRes!= null) {
			return ServiceCtrl.loginRes.getMessage().getAccountinfo().getUserid();
		}
		else{
			// Returns "" instead of the null that ZBaseActivity returns, so callers of the two
			// bases must test differently.
			return "";
		}
	}
	public String getToken() {
		if (ServiceCtrl.loginRes!= null) {
			return ServiceCtrl.loginRes.getMessage().getToken();
		}
		else{
			return "";
		}
		
	}
}
