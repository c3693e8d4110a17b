/*
 * Shows a full-width login dialog at the bottom of the screen, with the saved username filled in
 * from the "loginSpf" preferences. The OK button's LoginClickListener calls login or
 * otherNetLogin, which send a LoginReq through the BackServiceCtrl singleton, and the reply comes
 * back asynchronously in backCall. On success, backCall publishes the result into the static
 * ServiceCtrl.loginRes and the ServiceCtrl "alt" copy, sets WoConfiguration.serverName, tells the
 * LoginSucceedListener and runs syncUserinfo. syncUserinfo queries order state, broadcasts the
 * login, saves credentials and starts the token service. Replies to the order query arrive in
 * call, which closes the progress dialog.
 */
package com.unicom.zworeader.widget.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.unicom.zworeader.R;
import com.unicom.zworeader.framework.BackServiceCtrl;
import com.unicom.zworeader.framework.BackServiceCtrl.BackCallback;
import com.unicom.zworeader.framework.Correspond;
import com.unicom.zworeader.framework.ServiceCtrl;
import com.unicom.zworeader.framework.ServiceCtrl.UICallback;
import com.unicom.zworeader.framework.WoConfiguration;
import com.unicom.zworeader.framework.service.ReflushTokenService;
import com.unicom.zworeader.framework.util.LogUtil;
import com.unicom.zworeader.model.entity.RequestMark;
import com.unicom.zworeader.model.request.CommonReq;
import com.unicom.zworeader.model.request.LoginReq;
import com.unicom.zworeader.model.request.UserFeePkgRequest;
import com.unicom.zworeader.model.response.LoginRes;
import com.unicom.zworeader.model.response.SnsPersonInfo;
import com.unicom.zworeader.model.response.SnsPersonInfoRes;
import com.unicom.zworeader.readercore.view.application.ZLAndroidApplication;
import com.unicom.zworeader.ui.ZFindPasswordDialogActivity;

import java.util.HashMap;

import unnamed.AesCryptor;
import unnamed.NetworkUtil;
import unnamed.OrderLanMuSyncTask;
import unnamed.StringUtil;
import unnamed.UserPreferences;

/**
 * backCall receives the BackServiceCtrl login reply, and call receives the replies to requests
 * sent through requestData.
 */
public class ConformAccountDialog extends Dialog implements BackCallback,UICallback{
	
	public Button m_buttonCancel,m_buttonOk;  
	public TextView title;  
	EditText uname,pword;
	private LoginSucceedListener loginSucceedListener;
	private ImageView cancle_iv;
	/**
	 * Progress dialog created and shown by LoginClickListener; backCall and call dismiss it and
	 * reset it to null.
	 */
	ProgressDialog dialog;
	/**
	 * Username saved before the dialog opened; backCall compares it with the typed name to pick
	 * the flag passed to the listener.
	 */
	private String username;
	private SharedPreferences loginSpf;
	/**
	 * Application-wide map of request marks taken in initView; requestData adds the mark of each
	 * outgoing request.
	 */
	public HashMap<String, RequestMark> requestMarkHashMap  = null;
	private View reset_pw_message;
	private BackServiceCtrl serviceCtrl;
	public Context context;
	private SharedPreferences autoLoginSpf;
	Activity activity;
	public ConformAccountDialog(Context context, int theme) {  
        super(context, theme);  
        this.context=context;
        // activity is set only when the context is itself an Activity; initView reads the
        // application through it, so it must not be null here.
        this.activity = context instanceof Activity ? (Activity) context : null;
        // Android requires requestWindowFeature before setContentView, and initView and bindWidget
        // must run after it because they look up views in the layout.
        requestWindowFeature(Window.FEATURE_NO_TITLE); 
        setContentView(2130903091);  
        initView();
        bindWidget();  
        setCanceledOnTouchOutside(true);
    }  
	
	public ConformAccountDialog (Context context,Activity activity){
		super(context, 2131492871); 
		this.context = context;
		
		this.activity = activity;

		requestWindowFeature(Window.FEATURE_NO_TITLE);
	    setContentView(2130903091);  
	    initView();
		bindWidget();
		setCanceledOnTouchOutside(true);
		
	}
	private void initView(){

		Window dialogWindow = this.getWindow();
		Display d = dialogWindow.getWindowManager()
				.getDefaultDisplay();
		WindowManager.LayoutParams p = dialogWindow.getAttributes();
		// Anchors the window to the bottom, at full display width and content height.
		p.gravity = Gravity.BOTTOM;
		p.height = WindowManager.LayoutParams.WRAP_CONTENT;
		p.width = d.getWidth();
		dialogWindow.setAttributes(p);
		requestMarkHashMap  = ((ZLAndroidApplication) activity.getApplication()).getRequestMarks();
		autoLoginSpf = context.getSharedPreferences("autoLoginSpf",
				Context.MODE_PRIVATE);
	}
	private void bindWidget(){
		 m_buttonCancel = (Button) findViewById(R.id.bt_cancle);  
		 m_buttonOk =(Button) findViewById(R.id.bt_ok);
		 reset_pw_message=(View) findViewById(R.id.reset_pw_message);
	       uname = (EditText) findViewById(R.id.uname);
	        pword =(EditText) findViewById(R.id.pword);
	        cancle_iv = (ImageView) findViewById(R.id.cancle_iv);
	        serviceCtrl = BackServiceCtrl.getInstance();
			// Registers this dialog as the callback on the shared BackServiceCtrl; login and
			// otherNetLogin register it again before each send.
			serviceCtrl.init(context, this);
			loginSpf = context.getSharedPreferences("loginSpf",
					Context.MODE_PRIVATE);
			username = loginSpf.getString("username", "");
			loginSpf.getString("password", "");
			// The password field always starts empty, whatever is saved.
			uname.setText(username);
			pword.setText("");
	        cancle_iv.setOnClickListener(new View.OnClickListener(){
				@Override
				public void onClick(View v) {
					uname.setText("");
				}
	        	
	        });
	        m_buttonCancel.setOnClickListener(new android.view.View.OnClickListener(){  
	            public void onClick(View v) {  
	                cancel();  
	            }  
	        });  
	        m_buttonOk.setOnClickListener(new LoginClickListener(this));
	        reset_pw_message.setOnClickListener(new View.OnClickListener(){
				@Override
				public void onClick(View v) {
					Intent intent = new Intent();
					String username = uname.getText().toString().trim();
					LogUtil.d("debugtag", "ConfirmAccount-findPass-username:"+username);
					// The trimmed text is never null, so only an empty field leaves out the
					// "username" extra.
					if(username!=null&&!username.equals("")){
						intent.putExtra("username",username);
					}
                    intent.setClass(context, ZFindPasswordDialogActivity.class);
                    activity.startActivity(intent);
				}
	        });
	}
	
	@Override  
    public void dismiss() {  
        super.dismiss();  
    }  
	  
    @Override  
    public void cancel() {  
        super.cancel();  
    }  
    
    public LoginSucceedListener getLoginSucceedListener() {
        return loginSucceedListener;
    }

	public void setLoginSucceedListener(LoginSucceedListener loginSucceedListener){
		this.loginSucceedListener=loginSucceedListener;
	}
  
    /**
     * Used for names containing "@"; it differs from login only in its fixed login type "2" and
     * user id type "3".
     */
    final void otherNetLogin() {
		serviceCtrl = BackServiceCtrl.getInstance();
		serviceCtrl.init(context, this);
		LoginReq loginReq = new LoginReq();
		loginReq.setLogintype("2");
		loginReq.setUserlabel(uname.getText().toString());
		loginReq.setPassword(pword.getText().toString());
		loginReq.setSource(Correspond.sourceId);
		loginReq.setUseridtype("3");
		loginReq.setUa(NetworkUtil.getUserAgent(context));
		loginReq.setRequestMark(requesetMark());
		loginReq.setShowNetErr(true);
		serviceCtrl.sendLoginInBackground(loginReq);
	}

	
	/**
	 * @描述:登录
	 */
	final void login(int logintype) {
		// The user id type is "1"; the only shown caller passes login type 2, so the request
		// carries "2".
		serviceCtrl = BackServiceCtrl.getInstance();
		serviceCtrl.init(context, this);
		LoginReq loginReq = new LoginReq();
		loginReq.setLogintype(logintype+"");
		loginReq.setUserlabel(uname.getText().toString());
		loginReq.setPassword(pword.getText().toString());
		loginReq.setSource(Correspond.sourceId);
		loginReq.setUseridtype("1");
		loginReq.setUa(NetworkUtil.getUserAgent(context));
		loginReq.setRequestMark(requesetMark());
		loginReq.setShowNetErr(true);
		serviceCtrl.sendLoginInBackground(loginReq);
	}
	
	/**
	 * Each request gets a new mark with a null first argument and "ZLoginActivity".
	 */
	private RequestMark requesetMark(){
		return new RequestMark(null, "ZLoginActivity");
	}

	
	

	@Override
	public void backCall(short errorcode) {
		// Only code 104 is handled; any other code leaves the progress dialog showing.
		if (errorcode == 104) {
					LoginRes loginRes = serviceCtrl.getLogin() ;
					// A null reply just closes the progress dialog, with no message.
					if(loginRes==null)	
					{
						if( dialog!=null&&dialog.isShowing())
							{
								dialog.dismiss(); 
								dialog=null;
							}
						return;
					}
					//如果登录成功
					if (loginRes.getStatus()== 0) {
					// Status 0 with a null message body takes the else branch and shows the
					// server's wrong-message text.
					if(loginRes.getMessage()!=null){
						context.sendBroadcast(new Intent("com.unicom.zworeader.broadcast.action.manualloginsuccessed"));
						// ServiceCtrl.loginRes is replaced first, so the person info is stored
						// under this login's user id.
						ServiceCtrl.loginRes = loginRes;
						SetApplicationSnsPersonInfoRes(loginRes);
						WoConfiguration.serverName = loginRes.getMessage().getAccountinfo().getUsercode();
						// syncUserinfo reads this alt copy and returns early if it is null, so it
						// must be set before the sync below.
						ServiceCtrl.getOrCreateInstance().setLoginResAlt(loginRes);
						String newUserName = uname.getText().toString().trim();
						String newPassword = pword.getText().toString();
						SharedPreferences.Editor editor3 = loginSpf.edit();
                        // A successful manual login clears the second-check flag in "loginSpf".
                        editor3.putBoolean("isNeedSecondCheck", false);
                        editor3.commit();
						if (loginSucceedListener != null) {
							// If the saved name was "13800000000" and the same name is typed
							// again, the listener gets true; for any other name, the cached SNS
							// person info is cleared first and the listener gets false.
							if(username.equals(newUserName)){
							    loginSucceedListener.loginSucceed(true);
							}else{
                                ServiceCtrl.getOrCreateInstance().setSnsPersonInfoRes((SnsPersonInfoRes) null);
								loginSucceedListener.loginSucceed(false);
							}
						}
						
						// 登录相关的信息同步
						syncUserinfo(true, true, newUserName, newPassword);
						if( dialog!=null&&dialog.isShowing())
						{
							dialog.dismiss(); 
							dialog=null;
						}
						ConformAccountDialog.this.dismiss();
					}else{
						if( dialog!=null&&dialog.isShowing())
						{
							dialog.dismiss(); 
							dialog=null;
						}
						 Toast.makeText(context, loginRes.getWrongmessage(), Toast.LENGTH_LONG).show();
						
					}
				}else{
					// Non-zero status: the progress dialog is closed before either failure
					// message.
					if( dialog!=null&&dialog.isShowing())
					{
						dialog.dismiss(); 
						dialog=null;
					}
					
					
					// With "2" invalid-password times and an 11-character name such as
					// "13812345678", the toast masks it as "138****5678", clears all login state
					// and returns without the generic message.
					if(!StringUtil.isEmpty(loginRes.getInvalidPWDTimes())&&loginRes.getInvalidPWDTimes().equals("2")){
						String phoneNum = uname.getText().toString().trim();
						if(phoneNum.length()==11){
							ServiceCtrl.getOrCreateInstance().setLoginResAlt(null);
							WoConfiguration.serverName = "";
					        ServiceCtrl.loginRes =  null ;
							Toast.makeText(context, "尊敬的用户"+phoneNum.substring(0, 3)+"****"+phoneNum.substring(7)+"，"+
									"您输入的密码有误，已将正确的密码发短信给您，谢谢!", Toast.LENGTH_LONG).show();
						    return;
						}
						
					}
					// Other failures show the server text and reset the alt login, serverName and
					// the static loginRes.
					Toast.makeText(context,loginRes.getWrongmessage(), Toast.LENGTH_LONG).show();
					ServiceCtrl.getOrCreateInstance().setLoginResAlt(null);
					 WoConfiguration.serverName = "";
					 ServiceCtrl.loginRes =  null ;
				}
		}
	}

	/**
	 * Copies avatar, nickname, signature and score from the login message into a status-0 person
	 * info, stored under ServiceCtrl.loginRes's user id, or under "" when there is no login.
	 */
	public void SetApplicationSnsPersonInfoRes(LoginRes loginRes){
		SnsPersonInfoRes snsPersonInfoRes = new SnsPersonInfoRes();
		SnsPersonInfo snsPersonInfo = new SnsPersonInfo();
		snsPersonInfo.setAvatar_m(loginRes.getMessage().getAvatar_m());
		snsPersonInfo.setNickname(loginRes.getMessage().getNickname());
		snsPersonInfo.setSignature(
				loginRes.getMessage().getSignature());
		snsPersonInfo.setTotalscore(loginRes.getMessage().getTotalscore());
		snsPersonInfoRes.setMessage(snsPersonInfo);
		snsPersonInfoRes.setStatus(0);
		UserPreferences.setNetworkReady(false);
		String sessionId = ServiceCtrl.loginRes!=null ? ServiceCtrl.loginRes.getMessage().getAccountinfo().getUserid():"";
		ZLAndroidApplication.getInstance().putSnsPersonInfo(sessionId, snsPersonInfo);
	}
	
	/**
	 * backCall passes true for both flags, so the credentials are saved and autoLoginTag is set to
	 * true.
	 */
	private void syncUserinfo(boolean rememberPassword, boolean isFastLogin, String username1, String password) {
		LoginRes loginRes = ServiceCtrl.getOrCreateInstance().getLoginResAlt();
		if (loginRes == null || loginRes.getMessage() == null)
			return;
		// The order query and the column sync are started before the login broadcast goes out.
		hasOrderState();
		new OrderLanMuSyncTask(context).queryOrderLanMu();
		Intent intent = new Intent();
		intent.setAction("com.unicom.zworeader.loginnotice");
		intent.putExtra("login_info", loginRes.getMessage());
		activity.sendBroadcast(intent);
		// The stored password is the AesCryptor output keyed by the username; the plain password
		// goes only into the service intent.
		String userPasswordHashCode = AesCryptor.encryptPassword(password, username1);
		// 记住密码
		if (rememberPassword) {
			SharedPreferences.Editor editor = loginSpf.edit();
			editor.putBoolean("encryptPassword", true);
			editor.putString("username", username1);
			editor.putString("password", userPasswordHashCode);
			editor.commit();
		}
		// 自动登录
		if (isFastLogin) {
			SharedPreferences.Editor editor1 = autoLoginSpf.edit();
			editor1.putBoolean("autoLoginTag", true);
			editor1.commit();
			SharedPreferences.Editor editor2 = loginSpf.edit();
			editor2.putBoolean("encryptPassword", true);
			editor2.putString("username", username1);
			editor2.putString("password", userPasswordHashCode);
			editor2.commit();
		} else {
			// Without auto-login, the saved password is blanked, but the saved username is left as
			// it was.
			SharedPreferences.Editor editor1 = autoLoginSpf.edit();
			editor1.putBoolean("autoLoginTag", false);
			editor1.commit();
			SharedPreferences.Editor editor2 = loginSpf.edit();
			editor2.putString("password", "");
			editor2.commit();
		}
		Intent intent2 = new Intent();
		intent2.putExtra("type", 3);
		intent2.putExtra("acount", username1);
		intent2.putExtra("password", password);
		// Starts ReflushTokenService with type 3, the account and the plain password.
		intent2.setClass(activity, ReflushTokenService.class);
		activity.startService(intent2);

		
	
	}
	private void hasOrderState() {
		// Failures here are logged and swallowed, so the rest of syncUserinfo still runs.
		try {
			if (ServiceCtrl.loginRes != null) {
				UserFeePkgRequest userFee = new UserFeePkgRequest("userFeePkgRequest", "ZBookSelfActivity");
				userFee.setCurCallBack(context, this);
				userFee.setUserid(getUserId());
				userFee.setToken(getToken());
				requestData(userFee, this);
			}
		} catch (Exception e) {
			e.printStackTrace();
			LogUtil.e("RegisterService", "手动登录获取订购信息失败");
		}
	}
	public void  requestData(CommonReq reqData,UICallback  uicallback){
		ServiceCtrl ctrl = ServiceCtrl.getOrCreateInstance();
		ctrl.setContext2(context);
		// The mark is registered under its key before sending.
		requestMarkHashMap.put(reqData.getRequestMark().getKey(), reqData.getRequestMark());
		ctrl.sendCommon(reqData);
	}
	public String getToken() {
		// Returns null when no login is stored in ServiceCtrl.
		String token = ServiceCtrl.loginRes!=null?ServiceCtrl.loginRes.getMessage().getToken():null;
		return token;
	}
	public String getUserId() {
		return ServiceCtrl.loginRes!=null?ServiceCtrl.loginRes.getMessage().getAccountinfo().getUserid():null;
	}
	@Override
	public void call(short protocoalid) {
		// Any UICallback reply closes the progress dialog; only protocol id 1066 also closes this
		// dialog.
		if( dialog!=null&&dialog.isShowing())
		{
			dialog.dismiss(); 
			dialog=null;
		}		
		if(protocoalid == 1066){
		this.dismiss();
		}
	}

	/**
	 * Receives true when the typed username matches the one saved when the dialog was built, and
	 * false otherwise.
	 */
	public interface LoginSucceedListener {

	    void loginSucceed(boolean result);
	}
}
