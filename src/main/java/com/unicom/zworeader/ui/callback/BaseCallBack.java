/*
 * Keeps the current activity and a static map of request marks taken from the application, and
 * sends requests through either the UI-side ServiceCtrl or the background BackServiceCtrl. Each
 * request's mark is recorded under its key before the request is sent. Token and user-id getters
 * read the static login results on ServiceCtrl.
 */
package com.unicom.zworeader.ui.callback;

import android.app.Activity;

import com.unicom.zworeader.framework.BackServiceCtrl;
import com.unicom.zworeader.framework.BackServiceCtrl.BackCallback;
import com.unicom.zworeader.framework.ServiceCtrl;
import com.unicom.zworeader.framework.ServiceCtrl.UICallback;
import com.unicom.zworeader.model.entity.RequestMark;
import com.unicom.zworeader.model.request.CommonReq;
import com.unicom.zworeader.readercore.view.application.ZLAndroidApplication;

import java.util.HashMap;

public class BaseCallBack {

	/**
	 * 请求记录的标记
	 */
	public static HashMap<String, RequestMark> requestMarkHashMap=null;
	public  Activity activity;

	/**
	 * Must run before either requestData, since both use activity and the map; the map field is
	 * static, so every instance shares the one fetched by the latest call.
	 */
	public void initCallBack(Activity context){

		activity=context;
		requestMarkHashMap=((ZLAndroidApplication)context.getApplication()).getRequestMarkMap();
	}

	public void requestData(CommonReq req, UICallback callback){

		ServiceCtrl service = ServiceCtrl.getOrCreateInstance();
		service.initCallbackAdapter(activity, callback);
		// The mark goes into the map before sendCommon, so it is already present when the request
		// goes out.
		requestMarkHashMap.put(req.getRequestMark().getKey(), req.getRequestMark());
		service.sendCommon(req);
	}
	public void requestData(BackCallback callback,CommonReq req){

		BackServiceCtrl service=BackServiceCtrl.getInstance();
		service.initWithApplication(activity, callback);
		requestMarkHashMap.put(req.getRequestMark().getKey(), req.getRequestMark());
		service.sendCommon(req);
	}

	/**
	 * Returns null when no ZeLoginRes is held; otherwise returns the token from its nested
	 * message.
	 */
	public String getEntoken(){
		String entoken=null;
		if(ServiceCtrl.getZeLoginRes()!=null)
			entoken = ServiceCtrl.getZeLoginRes().getEnmessage().getEntoken();
		return entoken;
	}
	public String getToken(){
		String token=null;
		if(ServiceCtrl.loginRes!=null)
			token = ServiceCtrl.loginRes.getMessage().getToken();
		return token;
	}
	/**
	 * Returns the account's user id despite the local name, or null when loginRes is absent.
	 */
	public String getUserId(){
		String token=null;
		if(ServiceCtrl.loginRes!=null)
			token = ServiceCtrl.loginRes.getMessage().getAccountinfo().getUserid();
		return token;
	}
}
