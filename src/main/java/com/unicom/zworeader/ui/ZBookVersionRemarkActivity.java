/*
 * Lets the user rate the app build with a star bar and an optional comment and submits the rating
 * to the server. The rating bar updates the score label and stores the whole-number part in total,
 * and a total of 0 blocks both submission and leaving by the back key. Confirm either prompts for
 * a score, opens the login screen when no login result is held, or builds a BetaVersionSuggestReq
 * and sends it through ServiceCtrl. The reply comes back through call with flag 170.
 */
package com.unicom.zworeader.ui;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.Toast;

import com.unicom.zworeader.R;
import com.unicom.zworeader.framework.Correspond;
import com.unicom.zworeader.framework.ServiceCtrl;
import com.unicom.zworeader.framework.util.LogUtil;
import com.unicom.zworeader.model.request.BetaVersionSuggestReq;
import com.unicom.zworeader.model.response.SuggestRes;

import unnamed.NetworkUtil;

public class ZBookVersionRemarkActivity extends ZBaseActivity implements View.OnClickListener,ServiceCtrl.UICallback{

	private RatingBar ratingBar;
	private EditText eidt_text;
	private Button confirm;
	private ServiceCtrl myServiceCtrl;
	TextView rating_mark;
	
	/**
	 * Last rating truncated to an int; 0 means not rated. A rating of 3.5 is stored as 3, and 0.5
	 * becomes 0, which counts as unrated.
	 */
	int total = 0;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.beta_verson_remark);
		
		myServiceCtrl = ServiceCtrl.getOrCreateInstance();
		// Registers this activity as context and callback so the reply to the submission arrives
		// at call.
		myServiceCtrl.initWithCallback(ZBookVersionRemarkActivity.this,ZBookVersionRemarkActivity.this);
		initViewId();
		addlistener();
	}

	private void addlistener() {
		ratingBar.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener(){

			@Override
			public void onRatingChanged(RatingBar ratingBar, float ratValue,
					boolean arg2) {
				rating_mark.setText(ratValue + "分");
				total = (int)ratValue;
			}});
		confirm.setOnClickListener(this);
	}

	/**
	 * Success dialog; its button dismisses the dialog and then finishes the activity.
	 */
	protected void Popdialog() {
		android.app.AlertDialog.Builder builder = new AlertDialog.Builder(ZBookVersionRemarkActivity.this);
		builder.setTitle("打分成功");
				builder.setPositiveButton("确定", new DialogInterface.OnClickListener(){
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
						ZBookVersionRemarkActivity.this.finish();
					}}
				).show();
				
	}

	private void initViewId() {
		ratingBar  = (RatingBar)findViewById(R.id.ratingbar);
		eidt_text = (EditText)findViewById(R.id.mark_life_item);
		confirm = (Button)findViewById(R.id.confirm);
		rating_mark = (TextView)findViewById(R.id.rating_mark);//分数
		
	}


	@Override
	public void call(short functionFlag) {
		LogUtil.d("bookversion", " mission"+functionFlag);
		switch (functionFlag) {
		// Flag 170 is the one this screen handles, as the reply to sendBetaVersionSuggest; every
		// other flag is ignored.
		case 170:
			SuggestRes srs = myServiceCtrl.getSuggest();
			if (srs!=null) {
				LogUtil.d("bookversion"," srs="+srs+"  message"+srs.getMessage());
				// Any nonzero status is treated as failure and shows the retry dialog below.
				if (srs.getStatus()==0) {//成功
					// On success, dismissing its dialog closes this screen. On failure the screen
					// stays open so the user can rate again.
					Popdialog();
				}else {	
					AlertDialog.Builder builder = new AlertDialog.Builder(ZBookVersionRemarkActivity.this);
					builder.setTitle("打分失败，请重新打分,谢谢！");
					builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							dialog.dismiss();
						}
					}).create().show();
				}
				
			}else{
				// A null result means ServiceCtrl held no reply object.
				Toast.makeText(this, "获取信息失败！", Toast.LENGTH_SHORT).show();;
			}
			break;
		default:
			break;
		}
		
	
		
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Applies to the back key only. Without a rating the screen stays open. With one it
		// closes without submitting anything.
		if (keyCode != KeyEvent.KEYCODE_BACK) {
			return super.onKeyDown(keyCode, event);
		}
		if (total==0) {
			Toast.makeText(ZBookVersionRemarkActivity.this, "请对客户端打分,谢谢！", Toast.LENGTH_SHORT).show();
		}else {
			finish();
		}
		// Returning false for the back key without calling super keeps the default back handling
		// from running, so only the branch above decides.
		return false;
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.confirm:
			
			if (total==0) {
				AlertDialog.Builder builder = new AlertDialog.Builder(ZBookVersionRemarkActivity.this);
				builder.setTitle("请打分,谢谢！");
				builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
					}
				}).create().show();
			}else {
				BetaVersionSuggestReq req = new BetaVersionSuggestReq();
				
				// Without a login result nothing is sent; the login screen opens and this screen
				// keeps its rating.
				if (ServiceCtrl.loginRes == null) {
					Intent intent1 = new Intent(ZBookVersionRemarkActivity.this, ZLoginActivity.class);
					this.startActivity(intent1);
				} else{

					req.setUseraccount(ServiceCtrl.loginRes.getMessage().getAccountinfo().getUsercode());
					req.setUserid(ServiceCtrl.loginRes.getMessage().getAccountinfo().getUserid()); 
					req.setUsertoken(ServiceCtrl.loginRes.getMessage().getToken());
					req.setSource(Correspond.sourceId);//渠道编码
					req.setMarks(total);
					// The beta version string is parsed as an integer; null sends 0, and a
					// non-numeric value makes parseInt throw.
					if (NetworkUtil.getBetaVersion(ZBookVersionRemarkActivity.this)!=null) {
						req.setBetaversion(Integer.parseInt((NetworkUtil.getBetaVersion(ZBookVersionRemarkActivity.this))));//Betaversion
					}else{
						req.setBetaversion(0);
					}
					String appVersion = NetworkUtil.getAppVersion();
					int screen_width =  NetworkUtil.getScreenWidth(this);
					int screen_height = NetworkUtil.getScreenHeight(this);
					// Joins app version and screen size, e.g. appVersion_1080×1920.
					req.setVersionname(appVersion + "_" + screen_width + "×" + screen_height);//Versionname
					req.setVersionsize(NetworkUtil.getApkSize(this));//版本大小
					req.setCommentdesc(eidt_text.getText().toString());
					
					// Registers this screen again right before sending, because the instance comes
					// from getOrCreateInstance and other screens register their own callbacks on
					// it the same way.
					myServiceCtrl.initWithCallback(ZBookVersionRemarkActivity.this,
							ZBookVersionRemarkActivity.this);
					myServiceCtrl.sendBetaVersionSuggest(req);
					Toast.makeText(ZBookVersionRemarkActivity.this, "评分提交,等待处理...", Toast.LENGTH_SHORT).show();
				}
			}
			break;
		default:
			break;
		}
		
	}
	

}
