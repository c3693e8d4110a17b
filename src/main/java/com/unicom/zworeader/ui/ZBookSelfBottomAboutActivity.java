/*
 * Shows a static "about" screen and lets the user open the website, open the Tencent page or
 * follow on Sina. Clicks on the URL text and the Tencent row become an ACTION_VIEW intent for the
 * browser. The Sina row instead starts an IOpenid login flow held in mOpenid. That flow reports
 * back through the authorize and share callbacks, each of which posts its text to mHandler to be
 * shown as a centered toast, and onActivityResult hands activity results back to mOpenid so the
 * login can complete.
 */
package com.unicom.zworeader.ui;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.unicom.zworeader.R;
import com.unicom.zworeader.framework.util.LogUtil;
import com.unicom.zworeader.ui.share.IOpenid;
import com.unicom.zworeader.ui.share.IOpenid.IShareWeiboListener;
import com.unicom.zworeader.ui.share.OpenidSina;
import com.unicom.zworeader.widget.CustomToast;
import com.unicom.zworeader.widget.common.V3CommonBackTitleBarRelativeLayout;
import com.unicom.zworeader.widget.common.V3CommonBackTitleBarRelativeLayout.IBackClickListener;
import com.unicom.zworeader.widget.swipeback.SwipeBackActivity;

import unnamed.NetworkUtil;

public class ZBookSelfBottomAboutActivity extends SwipeBackActivity implements OnClickListener,IShareWeiboListener,IBackClickListener{
	private static final String TAG = "ZBookSelfBottomAboutActivity";
	private TextView mAboutTv;
	private TextView mCopyRightTv;
	private TextView mPhoneTv;
	private TextView mUrlTv;
	private TextView versiontv;
	private LinearLayout mEnterSinaWebo, mEnterTencentWebo;
	private IOpenid mOpenid;
	private V3CommonBackTitleBarRelativeLayout mBackTitleBarRelativeLayout;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// The no-title feature is requested before setContentView, as Android only accepts window
		// features before content is added.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.zbook_bottom_about);
		super.onCreate(savedInstanceState);
		
	}

	@Override
	protected void onNewIntent(Intent intent) {
		LogUtil.d(TAG, "onNewIntent");
		super.onNewIntent(intent);
	}

	/*
	 * 初始化控件
	 */
	@Override
	protected void findViewById() {
		mAboutTv = (TextView) findViewById(R.id.zbook_bottom_about_tv);
		mCopyRightTv = (TextView) findViewById(R.id.zbook_bottom_copyright_tv);
		mPhoneTv = (TextView) findViewById(R.id.zbook_bottom_phone_tv);
		mUrlTv = (TextView) findViewById(R.id.zbook_bottom_url_tv);
		versiontv = (TextView) findViewById(R.id.versiontv);
		mEnterSinaWebo = (LinearLayout) findViewById(R.id.zbook_bottom_sinawebo_ll);
		mEnterTencentWebo = (LinearLayout) findViewById(R.id.zbook_bottom_tencentwebo_ll);
		mBackTitleBarRelativeLayout=(V3CommonBackTitleBarRelativeLayout) findViewById(R.id.comment_title_rl);
		mBackTitleBarRelativeLayout.setBackClickListener(this);
		//设置标题
		mBackTitleBarRelativeLayout.setTitle("关于我们");
	}

	@Override
	protected void setListener() {
		mUrlTv.setOnClickListener(this);
		mEnterSinaWebo.setOnClickListener(this);
		mEnterTencentWebo.setOnClickListener(this);
	}

	@Override
	protected void init() {// 读取关于信息
		// The suffix ".01" is appended to the app version name, so a version name of 3.2 is shown
		// as "DABUReader v3.2.01 for android".
		String version = NetworkUtil.getVersionName(this)+".01";
		versiontv.setText("DABUReader v" + version + " for android");
		mAboutTv.setText(Html
				.fromHtml("\t\t星河电信与远山书局进行深度战略合作，联合打造的大布阅读是一款专注于手机阅读领域的高端阅读软件。集浏览、订阅、阅读、下载、评论、推荐等多种功能于一身，功能强大，个性时尚，界面简约。<br>"
						+ "\t\t大布阅读拥有广阔的图书资源，内容均为有图书出版资质与发行资质的图书机构提供的经典图书，为用户提供高品位的文化阅读体验。"));
		mCopyRightTv.setText("版权声明:星河电信 版权所有");
		mPhoneTv.setText("客服热线 ：5550100");
		mUrlTv.setText("网址：http://books.example");

	}

	@Override
	public void onClick(View v) {
		// Only the URL and Tencent cases set a URI; the Sina case handles itself and leaves uri
		// null, so no browser intent is started for it or for unknown ids.
		Uri uri = null;
		switch (v.getId()) {
		case R.id.zbook_bottom_url_tv:
			uri = Uri.parse("http://books.example");
			break;
		case R.id.zbook_bottom_sinawebo_ll:
			followSina();
			break;
		case R.id.zbook_bottom_tencentwebo_ll:
			uri = Uri.parse("http://t.qq.com/reader-example");
			break;
		default:
			break;
		}
		if (uri != null) {
			startActivity(new Intent(Intent.ACTION_VIEW, uri));
		}
	}

	@Override
	// 按返回键关闭当前页面
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back finishes the page; false is returned for every key and the superclass handler is
		// never called.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finish();
		}
		return false;
	}
	
	
	private void followSina(){
		LogUtil.d(TAG, "followSina");
		// A new OpenidSina replaces any earlier one on each click, and this activity becomes its
		// listener; when already authorized only a "followed" toast is shown, otherwise authorize
		// starts a login whose result arrives through the callbacks below.
		mOpenid = new OpenidSina(this);
		mOpenid.setShareListener(this);
		if(mOpenid.isAuthorized()){
			Toast.makeText(ZBookSelfBottomAboutActivity.this, "已关注", Toast.LENGTH_SHORT).show();
		}else{
			mOpenid.authorize();
		}
		
	}

	@Override
	public void onBackButtonClick() {
		finish();
	}

	@Override
	public void authorizeSuccessed() {
		LogUtil.d(TAG, "authorizeSuccessed");
		Message msg = new Message();
		msg.obj = "微博授权成功";
		mHandler.sendMessage(msg);
	}

	@Override
	public void authorizeFailed() {
		LogUtil.d(TAG, "authorizeFailed");
		Message msg = new Message();
		msg.obj = "微博授权失败";
		mHandler.sendMessage(msg);
	}

	@Override
	public void authorizeCancel() {
		LogUtil.d(TAG, "authorizeCancel");
		Message msg = new Message();
		msg.obj = "微博授权已取消";
		mHandler.sendMessage(msg);
	}

	@Override
	public void shareSuccessed() {
		LogUtil.d(TAG, "shareSuccessed");
		Message msg = new Message();
		msg.obj = "微博分享成功";
		mHandler.sendMessage(msg);
	}

	@Override
	public void shareFailed() {
		LogUtil.d(TAG, "shareFailed");
		Message msg = new Message();
		msg.obj = "微博分享失败";
		mHandler.sendMessage(msg);
	}

	@Override
	public void shareCancel() {
		LogUtil.d(TAG, "shareCancel");
		Message msg = new Message();
		msg.obj = "微博分享已取消";
		mHandler.sendMessage(msg);
	}
	
	/**
	 * Built at field initialisation, this Handler uses the looper of the thread creating the
	 * activity; every sender here sets obj to a string, which handleMessage shows as a centered
	 * toast before returning false.
	 */
	Handler mHandler = new Handler(new Handler.Callback() {
		@Override
		public boolean handleMessage(Message msg) {
			String str = msg.obj.toString();
			LogUtil.d(TAG, "Handler, msg:" + str);
			CustomToast.showToastCenter(ZBookSelfBottomAboutActivity.this, str, 0);
			return false;
		}
	});
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// mOpenid is null until the Sina row has been clicked, so results are only forwarded once
		// a login flow has been started.
		if (mOpenid != null) {
			mOpenid.handleCallback(requestCode, resultCode, data);
		}
	}

}
