/*
 * Handles the system connectivity-change broadcast and an app-defined one by detecting the network
 * type again. Once the stored "showfirstnetwordtip" flag is false, it also starts an online check.
 * If the app's own process is running, the welcome screen has not entered the reader and there is
 * no login response, it stops any running RegisterService and runs StartRegisterService. That task
 * stops the service again if it is still listed without a login, then starts it afresh.
 */
package com.unicom.zworeader.ui;

import android.app.ActivityManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.text.TextUtils;

import com.unicom.zworeader.framework.ServiceCtrl;
import com.unicom.zworeader.framework.WoConfiguration;
import com.unicom.zworeader.framework.service.RegisterService;
import com.unicom.zworeader.framework.util.LogUtil;
import com.unicom.zworeader.widget.webview.cache.OnLineCheckThread;

import java.util.ArrayList;
import java.util.List;

import unnamed.NetworkUtil;

public class MyReceiver extends BroadcastReceiver {
public static final String SYSTEM_CONNECTIVITY_ACTION="android.net.conn.CONNECTIVITY_CHANGE";
public static final String APP_CONNECTIVITY_ACTION="com.unicom.zworeader.ui.CONNECTIVITY_CHANGE";
	@Override
	public void onReceive(final Context context, Intent intent) {
		String action = intent.getAction();
		if(TextUtils.equals(action, SYSTEM_CONNECTIVITY_ACTION) || TextUtils.equals(action, APP_CONNECTIVITY_ACTION))
		{			//以下代码的目的是为了再次启动注册服务
			final String networktype=NetworkUtil.getNetworkType(context);// 获取手机连接类型
		    LogUtil.d("MyReceiver", "MyReceiver----------------------------" + networktype);
		    WoConfiguration.getInstance().detectNetworkType(context);
		    LogUtil.d("MyReceiver", "after MyReceiver----------------------------" + networktype);
			// Uses the welcome screen's static preferences when they are set, otherwise the
			// "ZWelcomeActivity" preferences file.
			SharedPreferences themeSetting = ZWelcomeActivity.woReaderHelp != null ? ZWelcomeActivity.woReaderHelp
			        : context.getSharedPreferences("ZWelcomeActivity", Context.MODE_PRIVATE);
			
			
			// The flag defaults to true, so nothing below runs until false has been stored.
			boolean isFirstStart = themeSetting.getBoolean("showfirstnetwordtip", true);
			if(!isFirstStart)
			{
				new OnLineCheckThread().start();// 在线检测
				ActivityManager am =(ActivityManager)context.getSystemService(Context.ACTIVITY_SERVICE); 
				List<ActivityManager.RunningAppProcessInfo> infos =am.getRunningAppProcesses();
				// Only up to 30 running services are looked at here and in the task.
				List<ActivityManager.RunningServiceInfo> runningService = am.getRunningServices(30);
			
				
				for (ActivityManager.RunningAppProcessInfo info : infos)//判断后台进程名
				{
				  // Each process whose name equals the package name can start its own restart
				  // task, because the loop does not stop at the first match.
				  if(info.processName.equals(context.getPackageName()))//找到本应用的进程
					  if(!ZWelcomeActivity.enterworeaderflag&&ServiceCtrl.loginRes==null)//未进入应用且未登录
					  {
						  for(int i=0;i<runningService.size();i++){
				                 if(runningService.get(i).service.getClassName().toString().equals("com.unicom.zworeader.framework.service.RegisterService")){      
				                	 
				                	 context.stopService(new Intent(context,RegisterService.class));
				                	 
				                 }
				        }
						  new StartRegisterService(this, context).execute();	 
					  }
				}
			}
		}
	}
	

	//停止仍在运行的注册服务后重新启动
	public static class StartRegisterService extends AsyncTask<Void, Void, Void>
	{
		List<ActivityManager.RunningAppProcessInfo> infos;
		Context context;
		List<ActivityManager.RunningServiceInfo> runningService;
		ActivityManager am;
		final MyReceiver receiver;
		public StartRegisterService(MyReceiver receiver, Context context) {
			this.receiver = receiver;
			this.context=context;
		}

		@Override
		protected void onPreExecute() {
			 // The service list is read here, on the thread that called execute, before the
			 // background step runs.
			 am =(ActivityManager)context.getSystemService(Context.ACTIVITY_SERVICE); 
			 infos =am.getRunningAppProcesses();
			 runningService = am.getRunningServices(30);
		}

		@Override
		protected Void doInBackground(Void... params) {

				// RegisterService is stopped again only when it is still listed and there is still
				// no login response.
				for(int i=0;i<runningService.size();i++){
	                 if(runningService.get(i).service.getClassName().toString().equals("com.unicom.zworeader.framework.service.RegisterService")){  
	                	 if(ServiceCtrl.loginRes==null){
	                	  Intent 	 intent = new Intent(context,RegisterService.class);
	                	  context.stopService(intent);
	                	 }
	                 }

	        }

			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			// Runs on the main thread after the background step and starts RegisterService whether
			// or not anything was stopped.
			Intent intent = new Intent(context, RegisterService.class);
			context.startService(intent);
		}	
	}
}
