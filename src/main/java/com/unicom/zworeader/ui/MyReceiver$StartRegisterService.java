package com.unicom.zworeader.ui;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;

import com.unicom.zworeader.framework.ServiceCtrl;
import com.unicom.zworeader.framework.service.RegisterService;

import java.util.ArrayList;
import java.util.List;

//停止仍在运行的注册服务后重新启动
public class MyReceiver$StartRegisterService extends AsyncTask<Void, Void, Void>
{
	/**
	 * Restarts RegisterService: snapshot on the main thread, stop in the background, start again
	 * on the main thread.
	 */
	List<ActivityManager.RunningAppProcessInfo> infos;
	Context context;
	List<ActivityManager.RunningServiceInfo> runningService;
	ActivityManager am;
	final MyReceiver receiver$0;
	public MyReceiver$StartRegisterService(MyReceiver receiver, Context context) {
		this.receiver$0 = receiver;
		this.context=context;
	}

	@Override
	protected void onPreExecute() {
		 // Snapshot is taken here, so services started after this point are not stopped.
		 am =(ActivityManager)context.getSystemService(Context.ACTIVITY_SERVICE); 
		 infos =am.getRunningAppProcesses();
		 runningService = am.getRunningServices(30);
	}

	@Override
	protected Void doInBackground(Void... params) {
		
			for(int i=0;i<runningService.size();i++){
                 if(runningService.get(i).service.getClassName().toString().equals("com.unicom.zworeader.framework.service.RegisterService")){  
                	 // Stops only while still not logged in; a login arriving meanwhile leaves the
                	 // service running.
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
		// Always starts the service, whether or not it was stopped above.
		Intent intent = new Intent(context, RegisterService.class);
		context.startService(intent);
	}	
}
