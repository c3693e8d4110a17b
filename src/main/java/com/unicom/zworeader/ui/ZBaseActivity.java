/*
 * Base class for the app's activities. In onCreate it records each instance in the application's
 * activity list and current-activity slot, and in onDestroy it removes it. If the activity
 * implements MonitoredGroupCallback and a monitored group exists, the activity is also registered
 * with that group and every observer is notified. The class reads login state from static
 * ServiceCtrl fields and sends requests through one of two service controllers, first storing each
 * request's mark. It maps three request/result code pairs onto empty success and failure hooks
 * that subclasses override.
 */
package com.unicom.zworeader.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;

import com.unicom.zworeader.ehome.response.ZEAccountinfo;
import com.unicom.zworeader.framework.BackServiceCtrl;
import com.unicom.zworeader.framework.BackServiceCtrl.BackCallback;
import com.unicom.zworeader.framework.ServiceCtrl;
import com.unicom.zworeader.framework.ServiceCtrl.UICallback;
import com.unicom.zworeader.framework.WoConfiguration;
import com.unicom.zworeader.framework.preopenbook.OpenBook;
import com.unicom.zworeader.model.request.CommonReq;
import com.unicom.zworeader.readercore.view.application.ZLAndroidApplication;

import unnamed.Constants;
import unnamed.MonitoredGroupCallback;

public class ZBaseActivity extends Activity {

	public ZLAndroidApplication mApplication;
	private OpenBook openBook;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The cast requires the application object to be a ZLAndroidApplication, and fails with a
		// ClassCastException otherwise.
		mApplication = (ZLAndroidApplication) getApplication();
		mApplication.setCurrentActivity((Activity) this);
        if(mApplication.getMonitoredGroup()!=null&&this instanceof MonitoredGroupCallback){
	    	mApplication.getMonitoredGroup().addObserverActivity((MonitoredGroupCallback) this);
	    	// setChanged must come before the notify call, because notifyObserverActivitys returns
	    	// without calling anyone unless the changed flag is set. Every registered observer,
	    	// including this new one, then gets onActivityEvent.
	    	mApplication.getMonitoredGroup().setChanged();
	    	mApplication.getMonitoredGroup().notifyObserverActivitys();
        }
		mApplication.addActivity(this);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
        // This mirrors the registration in onCreate, so a destroyed activity no longer receives
        // group events.
        if(mApplication.getMonitoredGroup()!=null&&this instanceof MonitoredGroupCallback){
	    	mApplication.getMonitoredGroup().deleteObserverActivity((MonitoredGroupCallback) this);
        }
		mApplication.removeActivity(this);
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// Screen sizes are recomputed on every resume, so they follow configuration changes.
		WoConfiguration.getInstance().initScreenSizes(ZBaseActivity.this);
		ZLAndroidApplication.getInstance().setCurrentActivity((Activity) this);
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		ZLAndroidApplication.getInstance().setCurrentActivity((Activity) this);
	}

	public boolean onKeyDown(int keyCode, KeyEvent msg) {
		return false;
	}

	public boolean flushView() {
		return false;
	}

	/**
	 * 获取在线EU用户信息
	 */
	public ZEAccountinfo getEnaccountinfo() {
		// Returns null when there is no EU login response, and expects the nested message to be
		// present otherwise.
		if (ServiceCtrl.getZeLoginRes() != null) {
			return ServiceCtrl.getZeLoginRes().getEnmessage()
					.getEnaccountinfo();
		} else {
			return null;
		}
	}

	public String getEntoken() {
		if (ServiceCtrl.getZeLoginRes() != null) {
			return ServiceCtrl.getZeLoginRes().getEnmessage().getEntoken();
		} else {
			return null;
		}
	}

	public String getToken() {
		if (ServiceCtrl.loginRes != null) {
			// Assumes getMessage() is non-null whenever loginRes is set.
			return ServiceCtrl.loginRes.getMessage().getToken();
		} else {
			return null;
		}

	}

	public String getUserId_2() {
		if (ServiceCtrl.loginRes != null) {
			return ServiceCtrl.loginRes.getMessage().getAccountinfo()
					.getUserid();
		} else {
			return null;
		}
	}
	
	

	public void requestData(CommonReq req, UICallback callback) {
		ServiceCtrl serviceCtrl = ServiceCtrl.getOrCreateInstance();
		serviceCtrl.initCallbackAdapter(this, callback);
		// The request mark is stored under its own key before sending, so the response can be
		// matched to it later. A repeated key replaces the earlier mark.
		ZLAndroidApplication.getInstance().getRequestMarks()
				.put(req.getRequestMark().getKey(), req.getRequestMark());
		serviceCtrl.sendCommon(req);
	}

	/**
	 * 
	 * @param backCallback
	 *            回调接口
	 */
	public void requestData(BackCallback backCallback, CommonReq req) {
		// The background variant uses the BackServiceCtrl singleton, and takes its arguments in
		// the reverse order of the overload above.
		BackServiceCtrl serviceCtrl = BackServiceCtrl.getInstance();
		serviceCtrl.initWithApplication(this, backCallback);
		ZLAndroidApplication.getInstance().getRequestMarks()
				.put(req.getRequestMark().getKey(), req.getRequestMark());
		serviceCtrl.sendCommon(req);
	}

	/** 通信回调完成之后的方法 */
	public void dofail() {

	}

	/**
	 * 根据请求码和结果码分发成功或失败回调
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Each request code pairs with one success and one failure result code, which pass 1, 2 or
		// 3 to the hooks. Any other pair is ignored.
		if (requestCode == Constants.FLAG_ON
				&& resultCode == Constants.VALUE_NONE) {
			successOnActivityResult(1, data);
		} else if (requestCode == Constants.FLAG_ON
				&& resultCode == Constants.VALUE_INVALID) {
			failOnActivityRsult(1, data);
		} else if (requestCode == Constants.THRESHOLD_LOW
				&& resultCode == Constants.SIZE_DEFAULT) {
			successOnActivityResult(2, data);
		} else if (requestCode == Constants.THRESHOLD_LOW
				&& resultCode == Constants.COUNT_DEFAULT) {
			failOnActivityRsult(2, data);
		} else if (requestCode == Constants.THRESHOLD_HIGH
				&& resultCode == Constants.SIZE_LARGE) {
			successOnActivityResult(3, data);
		} else if (requestCode == Constants.THRESHOLD_HIGH
				&& resultCode == Constants.FLAG_ALT) {
			failOnActivityRsult(3, data);
		}

	}

	/**
	 * 此方法要写在要传递处方法
	 * 
	 * @param data
	 *            int 写该方法是再那个方法传递的值 intent 传递的内容
	 */
	public void successOnActivityResult(int data, Intent intent) {

	}

	public void failOnActivityRsult(int data, Intent intent) {

	}
	
	public void setOpenBook(OpenBook openBook) {
		this.openBook = openBook;
	}

	public OpenBook getOpenBook() {
		return openBook;
	}
	
	public boolean isLogin() {
		// "Logged in" means only that ServiceCtrl.loginRes is non-null.
		if (ServiceCtrl.loginRes != null) {
			return true;
		} else {
			return false;
		}
	}
}
