/*
 * Dialog-style activity that shows an app update prompt and drives its download and install.
 * onCreate reads the mode from the intent's updataflag: "1" and "2" show an update prompt, "3"
 * shows the no-update layout. The update details come from the extras or from
 * ServiceCtrl.clientUpdateMessage. UpdateClickListener starts ApkDownloadThread through
 * downloadFile; UpdateHandler turns its messages into progress or into install and retry buttons,
 * and installApk hands the file to the system installer. Back and cancel both go through close,
 * which picks the next screen from updataflag.
 */
package com.unicom.zworeader.ui;

import android.app.PendingIntent;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.text.method.ScrollingMovementMethod;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.unicom.zworeader.R;
import com.unicom.zworeader.framework.ServiceCtrl;
import com.unicom.zworeader.framework.service.UpdateForODPService;
import com.unicom.zworeader.framework.util.LogUtil;
import com.unicom.zworeader.model.response.CustomClientUpdateMessage;
import com.unicom.zworeader.readercore.view.application.ZLAndroidApplication;

import unnamed.ApkUtil;
import unnamed.NetworkUtil;
import unnamed.UserPreferences;

public class ZUpdateDialogActivity extends ZBaseActivity
{

    TextView updateInfo;
    LinearLayout progressLayout;

    ProgressBar seekBar1;
    TextView download_progress;
    /**
     * Static, so every instance of this dialog shares it. It becomes false once a download has
     * started, which turns later confirm presses into a toast.
     */
    static boolean updateClick = true;
    Button cancel;
    Button confirm;
    Button confirm2;
    private LinearLayout suggest;
    private LinearLayout force;
    private Button confirm3;
    private LinearLayout noupdate;
    private TextView newest;
    private TextView title;
    private String updataflag;
    private String clientdownurl = null;
    private CustomClientUpdateMessage updateinfo;
    private String fromflag = "0";
    private String betaversion = null;
    private String cndescription = null;
    private String versionsize = null;
    private static final String TAG = "ZUpdateDialogActivity";

    /**
     * Created together with the activity on the UI thread, so messages from the download thread
     * are handled there.
     */
    Handler handler = new UpdateHandler(this);

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
    	super.onCreate(savedInstanceState);
    	// 1024 is the value of FLAG_FULLSCREEN, so this sets the full-screen flag.
    	this.getWindow().setFlags(1024, WindowManager.LayoutParams.FLAG_FULLSCREEN);
    	this.requestWindowFeature(Window.FEATURE_NO_TITLE);
    	Bundle bundle = getIntent().getExtras();
    	// Missing extras get defaults: updataflag becomes "-1", fromflag becomes "0", and the
    	// other strings stay null.
    	updataflag = bundle.getString("updataflag") == null ? "-1" : bundle.getString("updataflag");
    	clientdownurl = bundle.getString("clientdownurl") == null?null:bundle.getString("clientdownurl");
    	fromflag = bundle.getString("fromflag") == null?"0":bundle.getString("fromflag");
    	betaversion = bundle.getString("betaversion") == null?null:bundle.getString("betaversion");
    	cndescription = bundle.getString("cndescription") == null?null:bundle.getString("cndescription");
        versionsize = bundle.getString("versionsize") == null?null:bundle.getString("versionsize");
        boolean notNotify = bundle.getBoolean("noNotifyBar");
    	// Any mode other than "1", "2" or "3" closes the activity at once, without setting a
    	// layout.
    	if (updataflag.equals("-1") || (!updataflag.equals("1") && !updataflag.equals("2") && !updataflag.equals("3"))){
    		finish();
    	}else{
    		setContentView(R.layout.zupdatedialog_layout);
    		// -1 and -2 are MATCH_PARENT and WRAP_CONTENT: full width, with the height fitted to
    		// the content.
    		this.getWindow().setLayout(-1, -2);
    		title = (TextView)findViewById(R.id.title);
    		newest = (TextView)findViewById(R.id.update_newest);
    		updateInfo = (TextView) findViewById(R.id.download_lab);
    		updateInfo.setMovementMethod(new ScrollingMovementMethod());
    		updateInfo.setMovementMethod(ScrollingMovementMethod.getInstance());
    		confirm = (Button) findViewById(R.id.confirm);
    		confirm2 = (Button)findViewById(R.id.confirm2);
    		confirm3 = (Button)findViewById(R.id.confirm3);
    		cancel = (Button) findViewById(R.id.cancel);
    		confirm.setPadding(1, 1, 1, 1);
    		confirm2.setPadding(1, 1, 1, 1);
    		confirm3.setPadding(1, 1, 1, 1);
    		cancel.setPadding(1, 1, 1, 1);
    		progressLayout = (LinearLayout) findViewById(R.id.progressLayout);
    		// The field suggest holds the view with id forcelayout and force holds the one with id
    		// suggestlayout; the visibility calls below act on those ids.
    		suggest = (LinearLayout)findViewById(R.id.forcelayout);
    		force = (LinearLayout)findViewById(R.id.suggestlayout);
    		noupdate = (LinearLayout)findViewById(R.id.noupdatelayout);
    		// With fromflag "1" the details are built from the intent extras; otherwise they come
    		// from ServiceCtrl.clientUpdateMessage. If that is null, no button listeners and no
    		// notification are set.
    		if(fromflag.equals("1")){
    			updateinfo = new CustomClientUpdateMessage();
    			updateinfo.setIsforceupdate(updataflag);
    			updateinfo.setClientdownloadurl(clientdownurl);
    			updateinfo.setEndescription(cndescription);
    		}else{
    			updateinfo = ServiceCtrl.clientUpdateMessage;
    		}
    		seekBar1 = (ProgressBar) findViewById(R.id.seekbar1);
    		seekBar1.setMax(100);
    		download_progress = (TextView) findViewById(R.id.download_progress);
    		if (updateinfo != null){
    			LogUtil.d(TAG,"net type:"+NetworkUtil.getNetworkType(this));
    			// isforceupdate "1" shows the must-update text and "2" the suggest-update text;
    			// both embed the description as HTML.
    			if(updateinfo.getIsforceupdate().equals("1")){
    				updateInfo.setText(Html.fromHtml("发现新版本，您需要进行版本更新！<br>版本相关信息：<br>"+updateinfo.getEndescription()+"<br><br>点击“立即更新”将会下载最新版本。"));
    				suggest.setVisibility(View.GONE);
        			force.setVisibility(View.VISIBLE);
        		}else if(updateinfo.getIsforceupdate().equals("2")){
        			updateInfo.setText(Html.fromHtml("发现新版本，建议您进行版本更新！<br>版本相关信息：<br>"+updateinfo.getEndescription()+"<br><br>点击“确定”将会下载最新版本。"));
        			suggest.setVisibility(View.VISIBLE);
        			force.setVisibility(View.GONE);
        		}
    			addListener();
    			// Posts a notification whose PendingIntent starts UpdateForODPService with
    			// updatetype "1" and noNotifyBar true.
    			if(!notNotify){
    			Intent intent = new Intent(getApplicationContext(),UpdateForODPService.class);
				Bundle extras = new Bundle();
				extras.putString("updatetype", "1");
				extras.putBoolean("noNotifyBar", true);
				intent.putExtras(extras);
				intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				PendingIntent updateWinIntent = PendingIntent.getService(getApplicationContext(), 0, intent,
						PendingIntent.FLAG_UPDATE_CURRENT);
				ServiceCtrl.getOrCreateInstance().showNotification(
						getResources().getString(R.string.updateodptip), null, updateWinIntent);
    			}
    		
    			}
    		// Mode "3" replaces the prompt with the no-update layout and its single confirm3
    		// button, which just closes the dialog.
    		if(updataflag.equals("3")){
    			title.setText("检查更新");
    			newest.setVisibility(View.VISIBLE);
    			updateInfo.setVisibility(View.GONE);
    			force.setVisibility(View.GONE);
    			suggest.setVisibility(View.GONE);
    			noupdate.setVisibility(View.VISIBLE);
    			confirm3.setOnClickListener(new FinishClickListener(this));
    		}
    	}
    	
    }
    
    /**
     * Numbers each line separated by <br>: "a<br>b" becomes "<br>1、a<br>2、b<br><br>". Text without
     * <br> is returned unchanged.
     */
    private String addSuggestVersion(String enDescription){
    	StringBuffer temp = new StringBuffer();
		String suggestinfo = "";
		if (enDescription.contains("<br>")) {
			String ar[] = enDescription.split("<br>");
			for(int i = 0; i < ar.length; i ++){
				temp.append("<br>").append(i+1).append("、").append(ar[i]);
			}
			suggestinfo = temp.append("<br><br>").toString();
		}else{
			suggestinfo = enDescription;
		}
		return suggestinfo;
    	
    }

    private void addListener()
    {
    	
    	UpdateClickListener updateClickListener = new UpdateClickListener(this);
        confirm.setOnClickListener(updateClickListener);
        confirm2.setOnClickListener(updateClickListener);
        cancel.setOnClickListener(updateClickListener);
    }

    @Override
    protected void onRestart()
    {
    	// For a forced update, coming back to this activity after it was stopped exits and kills
    	// the app, so the forced prompt cannot be set aside by leaving and returning.
    	if (updateinfo != null && "1".equals(updateinfo.getIsforceupdate())){
        	((ZLAndroidApplication) getApplication()).exitApplication(0);
            android.os.Process.killProcess(android.os.Process.myPid());
        }
        super.onRestart();
    }

    /**
     * 关闭此窗口
     */
    final void close()
    {
        // Forced mode opens ZWelcomeActivity with CLEAR_TOP and an "f" extra. Suggested mode also
        // resets updateClick so a later dialog can download again. Mode "3" only closes.
        if (updataflag.equals("1")){
        	finish();
        	Intent intent = new Intent();
            intent.setClass(this, com.unicom.zworeader.ui.ZWelcomeActivity.class);
            Bundle extras = new Bundle();
            extras.putString("f", "f");
            intent.putExtras(extras);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
        }else if(updataflag.equals("2")){
            updateClick = true;
            finish();
        }else if(updataflag.equals("3")){
            finish();
        }
    }

    /**
     * 下载升级文件。
     */
    final void downloadFile()
    {
        // With a null URL no thread starts, so UpdateHandler receives no message.
        if (updateinfo.getClientdownloadurl() != null)
        {
            String downloadUrl = updateinfo.getClientdownloadurl();
            LogUtil.d("download", downloadUrl);
            Thread t = new ApkDownloadThread(this, handler,downloadUrl);
            t.start();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event)
    {
        // 4 is KEYCODE_BACK: the back key goes through close() and is consumed.
        if (keyCode == 4) {
            close();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * 安装到本地。
     */
    public void installApk(String filePath)
    {
    	UserPreferences.setVersionUpdated(ZUpdateDialogActivity.this, true, false);
    	if(fromflag.equals("1")){
    		// For updates started with fromflag "1", stores the beta version and size from the
    		// extras in the "open_flag" preferences.
    		SharedPreferences sharedPrefs = getSharedPreferences("open_flag", 0);
    		sharedPrefs.edit().putString("betaversion", betaversion).putString("versionsize", versionsize).commit();
		}
    	
    	ZLAndroidApplication.getInstance().updateInstalling = true;
    	// commit() writes synchronously, so the flag is saved before the installer is started on
    	// the next line.
    	ZWelcomeActivity.woReaderHelp.edit().putBoolean("InUpdateInstalled", true).commit();
    	LogUtil.d(TAG,"installApk InUpdateInstalled is committed");
        startActivity(ApkUtil.createInstallIntent(filePath));
    }
}
