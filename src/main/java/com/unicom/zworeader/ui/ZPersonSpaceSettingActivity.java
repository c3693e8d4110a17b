/*
 * Edits the user's nickname, signature and built-in avatar, sends them as an update request, and
 * returns the new values to the caller. onCreate fills the fields from intent extras and maps the
 * application-wide photoIndex to an avatar index. Tapping the photo or its label starts
 * ZPersonSpacePhotoActivity for a result, and its chosen index comes back through onActivityResult
 * into personPhotoNum. The ok button validates the text, shows a progress dialog and hands the
 * request to BackServiceCtrl. A backCall of type 201 then closes the dialog, stores the index,
 * refreshes the cached profile and finishes with result code 101.
 */
package com.unicom.zworeader.ui;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.unicom.zworeader.R;
import com.unicom.zworeader.framework.BackServiceCtrl;
import com.unicom.zworeader.framework.BackServiceCtrl.BackCallback;
import com.unicom.zworeader.framework.ServiceCtrl;
import com.unicom.zworeader.framework.WoConfiguration;
import com.unicom.zworeader.model.request.UpdateSnsPersonInfoReq;
import com.unicom.zworeader.model.response.LoginMessage;
import com.unicom.zworeader.model.response.SnsPersonInfo;
import com.unicom.zworeader.readercore.view.application.ZLAndroidApplication;
import com.unicom.zworeader.ui.activity.V3BindAccountActivity;
import com.unicom.zworeader.widget.common.V3CommonBackTitleBarRelativeLayout;
import com.unicom.zworeader.widget.common.V3CommonBackTitleBarRelativeLayout.IBackClickListener;
import com.unicom.zworeader.widget.dialog.ZPersonSpacePhotoChangeDialog;
import com.unicom.zworeader.widget.swipeback.SwipeBackActivityGroup;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import unnamed.UserPreferences;
import unnamed.UserUtil;

public class ZPersonSpaceSettingActivity extends SwipeBackActivityGroup implements BackCallback,IBackClickListener{
	
	BackServiceCtrl serviceCtrl = null;
	private TextView changepersonphoto;
	private Button personspacesettingok;
	private Button personspacesettingcancel;
	EditText nicknameedit;
	EditText signatureedit;
	String nickname;
	String signature;
	ProgressDialog dialog;
	String personPhotoUrl;
	String photoName;
	private TextView tvUserid;
	private TextView tvBind;
	private ImageView personphoto;
	private ZPersonSpacePhotoChangeDialog zDialog;
	/**
	 * Avatar index to send, where -1 means the name is cut from personPhotoUrl instead. It is set
	 * from personPho in onCreate and replaced by the picker's result.
	 */
	int personPhotoNum=-1;
	private V3CommonBackTitleBarRelativeLayout mBackTitleBarRelativeLayout;
	private Integer[] mThumbIds = UserPreferences.iconIds; 
	/**
	 * Request code that onActivityResult matches against the picker's reply.
	 */
	int requestCode4Photo = 100;
	/**
	 * Index of the current built-in avatar, or -1 for none; the picker uses it as its fallback
	 * highlight.
	 */
	int personPho = 0;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.l5_zperson_space_setting_activity);
		serviceCtrl = BackServiceCtrl.getInstance();
		// This activity, which implements BackCallback, is handed to the service here; backCall
		// below is where the update reply is handled.
		serviceCtrl.init(this, this);
		nicknameedit=(EditText) findViewById(R.id.zperson_space_setting_nickname_edit);
		signatureedit=(EditText) findViewById(R.id.zperson_space_setting_signature_edit);
		Bundle bundle = this.getIntent().getExtras();
		// Missing extras become an empty nickname, a placeholder signature text and an empty photo
		// URL, so the later string calls never meet null.
		nickname=bundle.getString("nickname")==null?"":bundle.getString("nickname");
		signature=bundle.getString("signature")==null?"暂无签名":bundle.getString("signature");
		personPhotoUrl=bundle.getString("personPhotoUrl")==null?"":bundle.getString("personPhotoUrl");
		ZLAndroidApplication.getInstance();
		// An avatar numbered past the built-in pictures counts as none.
		personPho = ZLAndroidApplication.photoIndex < mThumbIds.length ? ZLAndroidApplication.photoIndex : -1; 
		nicknameedit.setText(nickname);
		signatureedit.setText(signature);
		this.mBackTitleBarRelativeLayout = (V3CommonBackTitleBarRelativeLayout)findViewById(R.id.common_backbar);
		this.mBackTitleBarRelativeLayout.setBackClickListener(this);
		this.mBackTitleBarRelativeLayout.setTitle("个人设置");
		personphoto=(ImageView) findViewById(R.id.zperson_space_setting_photo_image);
		changepersonphoto=(TextView) findViewById(R.id.zperson_space_setting_photo_change);
		// The label and the image each open the picker with the same two indexes.
		changepersonphoto.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent =new Intent(ZPersonSpaceSettingActivity.this,ZPersonSpacePhotoActivity.class);
				Bundle bundle = new Bundle();
				bundle.putInt("personPho", personPho);  
				bundle.putInt("personPhotoNum", personPhotoNum);  
				intent.putExtras(bundle);
				startActivityForResult(intent, requestCode4Photo);
			}
		});
		personphoto.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent =new Intent(ZPersonSpaceSettingActivity.this,ZPersonSpacePhotoActivity.class);
				Bundle bundle = new Bundle();
				bundle.putInt("personPho", personPho);   
				bundle.putInt("personPhotoNum", personPhotoNum);
				intent.putExtras(bundle);
				startActivityForResult(intent, requestCode4Photo);
			}
		});
		// With no built-in avatar the default picture is shown; otherwise the check above has
		// already made personPho a valid index.
		if(personPho==-1){
			personphoto.setImageResource(R.drawable.pers_set_personphoto_defult);
		} else {
			personphoto.setImageResource(mThumbIds[personPho]);
		}
		// Starts equal to the current avatar, so saving without picking resends its name.
		personPhotoNum=personPho;
		personspacesettingok=(Button) findViewById(R.id.zperson_space_setting_ok);
		personspacesettingok.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
					UpdateSnsPersonInfoReq req =new UpdateSnsPersonInfoReq();
					LoginMessage message = ServiceCtrl.loginRes.getMessage();
					req.setUserid(message.getAccountinfo().getUserid());
					req.setPassword(message.getAccountinfo().getVerifycode());
					req.setNickname(nicknameedit.getText().toString().trim());
					req.setSignature(signatureedit.getText().toString().trim());
					// Example: a URL ending in "x/7.jpg" gives "7.jpg", and a URL with no '/'
					// gives lastIndexOf -1 and so the whole string. Indexes start at 0 and names
					// at 1, so index 0 becomes "1.jpg".
					if(personPhotoNum==-1){
						int index=personPhotoUrl.lastIndexOf("/");
						photoName=personPhotoUrl.substring(index+1, personPhotoUrl.length());
					} else {
						photoName=(personPhotoNum+1) +".jpg";
					}
					// The same name goes into the icon URL and into all three avatar sizes.
					req.setIconurl(photoName);
					req.setAvatar_m(photoName);
					req.setAvatar_l(photoName);
					req.setAvatar_s(photoName);
					// Allows ASCII letters, digits, underscore, '*', whitespace and CJK ideographs
					// U+4E00 to U+9FA5. matches() needs the whole text to fit, so an empty
					// signature passes.
					Pattern pNick=Pattern.compile("^[a-zA-Z0-9_\\*\\s*\\u4e00-\\u9fa5]*");
					Matcher mNick=pNick.matcher(nicknameedit.getText().toString()) ;
					Matcher mSign=pNick.matcher(signatureedit.getText().toString()) ;
					// The checks run in order and only the first failing one shows a message. The
					// emptiness test looks at the untrimmed text, while the request carries
					// trimmed values.
					if(nicknameedit.getText().toString().equals("")){
						 Toast.makeText(ZPersonSpaceSettingActivity.this, "昵称不能为空，请您重新输入！", Toast.LENGTH_SHORT).show();
					 }else if(!mNick.matches()){
						 Toast.makeText(ZPersonSpaceSettingActivity.this, "新昵称输入格式不正确，请您重新输入！", Toast.LENGTH_SHORT).show();
					 }else if(!mSign.matches()){
						 Toast.makeText(ZPersonSpaceSettingActivity.this, "新签名输入格式不正确，请您重新输入！", Toast.LENGTH_SHORT).show();
					 }else{
						    // Hides the keyboard only when some view has focus, since that view's
						    // window token is needed.
						    if (getCurrentFocus()!=null)
						    {
							     ((InputMethodManager)getSystemService(INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),
							      InputMethodManager.HIDE_NOT_ALWAYS);
						    }
						    // The untrimmed text is kept for the reply to the caller and for the
						    // cached profile.
						    nickname=nicknameedit.getText().toString();
						    signature=signatureedit.getText().toString();
							dialog=new ProgressDialog(ZPersonSpaceSettingActivity.this);
							dialog.setTitle("更新提示:");
							dialog.setMessage("正在更新中");
							dialog.show();
							// The login message takes the new nickname at once, before any reply
							// arrives.
							ServiceCtrl.loginRes.getMessage().setNickname(nickname);
							serviceCtrl.sendSnsPersonInfo(req); 
					  }
				}
		});
		personspacesettingcancel=(Button) findViewById(R.id.zperson_space_setting_cancel);
		personspacesettingcancel.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	    
	    tvUserid = (TextView) findViewById(R.id.tv_userid);
	    if(ServiceCtrl.loginRes!=null&&ServiceCtrl.loginRes.getMessage()!=null&&ServiceCtrl.loginRes.getMessage().getAccountinfo()!=null
	                &&ServiceCtrl.loginRes.getMessage().getAccountinfo().getUserindex()!=null){
	        tvUserid.setText(ServiceCtrl.loginRes.getMessage().getAccountinfo().getUserindex());
	    } else {
	        tvUserid.setText("");
	    }
	    
	    tvBind = (TextView) findViewById(R.id.tv_bind);
	    tvBind.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(ZPersonSpaceSettingActivity.this,V3BindAccountActivity.class);
                intent.putExtra("showIgnore", false);
                startActivity(intent);
            }
        });
        // For login type 1 the label shows the account as bound, with the number masked from
        // serverName, drops its icon and stops reacting to taps.
        if(UserUtil.getLoginType(WoConfiguration.serverName)==1){
            tvBind.setText("已绑定("+UserUtil.maskMobile(WoConfiguration.serverName)+")");
            tvBind.setCompoundDrawables(null, null, null, null);
            tvBind.setEnabled(false);
        }
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean isExit=false;
		// Back finishes without setResult, so the caller receives the default canceled result.
		if(keyCode==KeyEvent.KEYCODE_BACK){
			this.finish();
			isExit=true;
		}
		return isExit;
	}
	
	@Override
	protected void onResume() {
		// Records this screen's page code in the shared configuration each time the screen comes
		// to the front.
		WoConfiguration.clientPage="039";
		super.onResume();
	}

	@Override
	public void backCall(short type) {
		// Only type 201 with a non-null SnsPersonInfo is handled; any other call does nothing
		// here.
		if(type == 201){
			if(serviceCtrl.getSnsPersonInfo()!=null){
				if (dialog != null) {
				    dialog.dismiss();
				    dialog=null;
				} 
				ZLAndroidApplication.getInstance();
				// onCreate reads this global on the next open, so -1 stored here makes that open
				// show the default picture.
				ZLAndroidApplication.photoIndex = personPhotoNum;
				// The returned name is rebuilt from the index, e.g. index 2 gives "3.jpg". With
				// index -1 the name that was sent is kept.
				if(personPhotoNum!=-1){
					photoName=(personPhotoNum+1)+".jpg";
				}
			    Toast.makeText(ZPersonSpaceSettingActivity.this, "更新成功", Toast.LENGTH_SHORT).show();
			    Intent intent =new Intent();
			    intent.putExtra("nickname", nickname);
			    intent.putExtra("signature", signature);
				intent.putExtra("personPhotoUrl", photoName);
				// The cached copy is brought in line with the values returned to the caller before
				// finishing.
				RefreshSnsPersonInfoRes(nickname, signature);
				setResult(101, intent);
				finish();
			}
		}
	}
	
	  /**
	   * Writes the new nickname and signature into the application's cached SnsPersonInfo for the
	   * logged-in user id. Nothing changes when there is no login response or no cached entry for
	   * that id.
	   */
	  public void RefreshSnsPersonInfoRes(String newnickname,String newsignature)
	    {   //修改了主页返回的昵称和签名
	        if (ServiceCtrl.loginRes != null)
	        {
	            String userid = ServiceCtrl.loginRes.getMessage()
	                    .getAccountinfo().getUserid();
	            SnsPersonInfo snsPersonInfo = ZLAndroidApplication.getInstance().getSnsPersonInfo(userid);
	            if (snsPersonInfo != null)
	            {
	                snsPersonInfo.setNickname(newnickname);
	                snsPersonInfo.setSignature(newsignature);
	                ZLAndroidApplication.getInstance().putSnsPersonInfo(userid, snsPersonInfo);
	            }
	        }
	    }
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only the picker's ok reply, code 0 with data, updates the avatar; its cancel and back
		// paths send code 1 and are ignored. The ok path always puts selectNum, so the default 0
		// is not what it relies on.
		if(requestCode == requestCode4Photo && resultCode == 0 && data != null){
			personPhotoNum=data.getIntExtra("selectNum", 0);
			personphoto.setImageResource(mThumbIds[personPhotoNum]);
		} 
	}

	/**
	 * The title-bar back button, like the back key and cancel, finishes without a result.
	 */
	@Override
	public void onBackButtonClick()
	{
	    this.finish();
	}

}
