/*
 * Uploads configuration for the cached logged-in user, then stops itself and may end the process.
 * onStart calls UserPreferences.stopBackgroundServices and then sendUploadConfig. That method
 * builds an UploadConfigReq from ServiceCtrl's login response and sends it through ServiceCtrl,
 * with this service as the callback. The reply arrives in call with tag 1067. Both that reply and
 * the no-login path end the same way: the service stops itself, and if
 * ZWelcomeActivity.enterworeaderflag is set, it also stops the application's services and calls
 * System.exit(0).
 */
package com.unicom.zworeader.framework.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.unicom.zworeader.ehome.response.ZELoginRes;
import com.unicom.zworeader.framework.Correspond;
import com.unicom.zworeader.framework.ServiceCtrl;
import com.unicom.zworeader.framework.ServiceCtrl.UICallback;
import com.unicom.zworeader.framework.util.LogUtil;
import com.unicom.zworeader.model.request.UploadConfigReq;
import com.unicom.zworeader.readercore.view.application.ZLAndroidApplication;
import com.unicom.zworeader.ui.ZWelcomeActivity;

import unnamed.UserPreferences;

/**
 * 上传配置信息...
 */
public class UploadconfigService extends Service implements UICallback {
	
	private boolean exitOnFinish = false;
	private String pendingConfig;
	
	@Override
	public void onStart(Intent intent, int startid) {
		super.onStart(intent, startid);
		((ZLAndroidApplication)getApplication()).addService(this);
		LogUtil.d("lili", "servier");
		
		UserPreferences.stopBackgroundServices(this);
		sendUploadConfig();
	}
	
	@Override
	public IBinder onBind(Intent arg0) {
		return null;
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		
	}
	
	
	public void sendUploadConfig() {
		if(ServiceCtrl.loginRes!=null)
		{
			UploadConfigReq req = new UploadConfigReq("uploadconfigreq",
					"UploadconfigService");
	
			req.settoken(ServiceCtrl.loginRes.getMessage().getToken());
			req.setuserid(ServiceCtrl.loginRes.getMessage().getAccountinfo()
					.getUserid());
	
			// The cached login is cleared right after its token and user id are copied into the
			// request. A later start of this service therefore finds no login and stops instead of
			// uploading again.
			ServiceCtrl.loginRes = null;
			ServiceCtrl.setZeLoginRes((ZELoginRes) null);
	
			req.setsource(Correspond.sourceId);
	
			// The request and ServiceCtrl both point back to this service, so the reply reaches
			// call below.
			req.setCurCallBack(this, this);
	
			ServiceCtrl serviceCtrl = ServiceCtrl.getOrCreateInstance();
			serviceCtrl.initWithCallback(this, this);
			serviceCtrl.sendCommon(req);
		}
		else
		{
			stopSelf();
			if(ZWelcomeActivity.enterworeaderflag)
			{
				((ZLAndroidApplication)getApplication()).stopServices();
				System.exit(0);
			}
		}
	}
	
	
	@Override
	public void call(short tag) {
		// 这里处理服务返回...
		switch (tag) {
		
		case 1067:
			
			// An operation result with status 0 counts as a successful upload; either way, only
			// the outcome is logged before the service stops.
			if(ServiceCtrl.getOrCreateInstance().getSupportOperateAl()!=null)
			{
				if(ServiceCtrl.getOrCreateInstance().getSupportOperateAl().getStatus()==0)
				{//上传成功...
					LogUtil.d("lili","上传成功");
				}
				else
				{//上传失败...
					LogUtil.d("lili","上传失败");
				}
			}
			
			LogUtil.d("welcome...","onCreate()  停止服务...on upservice");
			stopSelf();
			if(ZWelcomeActivity.enterworeaderflag)
			{
				ZLAndroidApplication.getInstance().stopServices();
				System.exit(0);
			}
			break;
		}
		
	}


}
