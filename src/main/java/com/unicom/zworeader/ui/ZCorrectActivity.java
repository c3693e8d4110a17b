/*
 * Opens a window in the lower part of the screen where the reader reports an error in a book
 * chapter. onCreate sizes the window, wires six clickable views to onClick and reads the book and
 * chapter details from the intent extras. A click turns the view's tag into an error type and
 * sends a suggestion request through ServiceCtrl. call() shows or logs the result and closes the
 * window. A touch above the window closes it without sending anything.
 */
package com.unicom.zworeader.ui;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Toast;

import com.unicom.zworeader.R;
import com.unicom.zworeader.framework.Correspond;
import com.unicom.zworeader.framework.ServiceCtrl;
import com.unicom.zworeader.framework.ServiceCtrl.UICallback;
import com.unicom.zworeader.framework.util.LogUtil;
import com.unicom.zworeader.model.request.SuggestReq;
import com.unicom.zworeader.model.response.SuggestRes;
import com.unicom.zworeader.readercore.view.application.ZLAndroidApplication;

import unnamed.NetworkUtil;
import unnamed.UserUtil;

public class ZCorrectActivity extends ZBaseActivityGroup implements OnClickListener, UICallback {

	private static final String TAG = "ZCorrectActivity";
	/**
	 * 反馈内容
	 */
	public static final String INTENT_K_CONTENT = "content";
	/**
	 * 书籍id
	 */
	public static final String INTENT_K_CNTINDEX = "cntindex";
	/**
	 * 书名
	 */
	public static final String INTENT_K_CNTNAME = "cntname";
	/**
	 * 章节序号
	 */
	public static final String INTENT_K_CHAPTER_SENO = "chapterseno";
	/**
	 * 章节标题
	 */
	public static final String INTENT_K_CHAPTER_TITLE = "chaptertitle";
	/**
	 * 错误类型
	 */
	public static final String INTENT_K_ERR_TYPE = "errtype";

	private Context mCtx;
	private String mContent;
	private String mCntindex;
	private String mCntname;
	private String mChapterseno;
	private String mChaptertitle;
	private ServiceCtrl mServiceCtrl;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		this.setContentView(R.layout.correct_activity);

		mCtx = this;

		DisplayMetrics dm = getResources().getDisplayMetrics();

		// 窗口占屏幕下方 60% 的高度
		WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
		layoutParams.width = dm.widthPixels;
		// For example, a screen 1920 px tall gives a window 1152 px tall.
		layoutParams.height = (int) (dm.heightPixels * 0.6);
		layoutParams.gravity = Gravity.BOTTOM;
		getWindow().setAttributes(layoutParams);
		ZLAndroidApplication.getInstance().addActivity(this);
		initViewId();
		// ServiceCtrl is obtained before any click can reach requestCorrectInfo.
		mServiceCtrl = ServiceCtrl.getOrCreateInstance();
		initData();

	}

	private void initData() {
		// The launching intent must carry extras, because getExtras returns null when there are
		// none.
		Bundle extras = getIntent().getExtras();
		mContent = extras.getString(INTENT_K_CONTENT);
		mCntindex = extras.getString(INTENT_K_CNTINDEX);
		mCntname = extras.getString(INTENT_K_CNTNAME);
		mChapterseno = extras.getString(INTENT_K_CHAPTER_SENO);
		mChaptertitle = extras.getString(INTENT_K_CHAPTER_TITLE);
	}

	/**
	 * 与页面Id对应的初始化
	 */
	private void initViewId() {

		// The outer layout shares the click handler, so it too needs a numeric tag.
		findViewById(R.id.correctlayout_llyt).setOnClickListener(this);
		findViewById(R.id.correct_btn1).setOnClickListener(this);
		findViewById(R.id.correct_btn2).setOnClickListener(this);
		findViewById(R.id.correct_btn3).setOnClickListener(this);
		findViewById(R.id.correct_btn4).setOnClickListener(this);
		findViewById(R.id.correct_btn5).setOnClickListener(this);

	}

	/**
	 * 发送勘误
	 */
	private void requestCorrectInfo(int errType) {
		// Without a book id the window closes and no request is sent.
		if (TextUtils.isEmpty(mCntindex)) {
			LogUtil.d(TAG, "书籍信息错误！");
			close();
			return;
		}
		// Registers this activity so the reply reaches call().
		mServiceCtrl.initWithCallback(this, this);
		SuggestReq req = new SuggestReq();
		req.setItemtype("3");
		req.setMessage(mContent);
		// A logged-in user sends the account code and user id; otherwise the account field carries
		// the network state string.
		if (UserUtil.isLoggedIn()) {
			req.setUseraccount(UserUtil.getAccountInfo().getUsercode());
			req.setUserid(UserUtil.getUserId());
		} else {
			req.setUseraccount(NetworkUtil.getNetworkState(mCtx));
		}
		req.setCntindex(mCntindex);
		req.setCntname(mCntname);
		// The chapter number extra must be a numeric string, or Integer.valueOf throws
		// NumberFormatException.
		req.setChapterseno(Integer.valueOf(mChapterseno));
		req.setChaptertitle(mChaptertitle);
		req.setErrtype(errType);
		req.setSource(Correspond.sourceId);
		mServiceCtrl.sendSuggest(req);

	}

	@Override
	public void call(short sequence) {
		switch (sequence) {
		// Only sequence 149 is handled; the window closes whether the result succeeded or failed.
		case 149:
			SuggestRes suggestRes = this.mServiceCtrl.getSuggest();
			if (suggestRes != null) {
				// Status 0 shows the thank-you toast; any other status logs the server's message.
				if (suggestRes.getStatus() == 0) {
					Toast.makeText(mCtx, "谢谢您的反馈，我们会尽快处理。", Toast.LENGTH_SHORT).show();
				} else {
					LogUtil.e(TAG, suggestRes.getWrongmessage());
				}
			} else {
				LogUtil.e(TAG, "反馈失败!");
			}
			close();
			break;

		default:
			break;
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			close();
		}
		// Returns true for every key: back closes the window, and any other key is consumed and
		// ignored.
		return true;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {

		case R.id.correctlayout_llyt:
		case R.id.correct_btn1:
		case R.id.correct_btn2:
		case R.id.correct_btn3:
		case R.id.correct_btn4:
		case R.id.correct_btn5:
			// Each tag set in the layout must be a numeric string, which becomes the error type.
			String tag = (String) v.getTag();
			requestCorrectInfo(Integer.valueOf(tag));
			break;
		default:
			break;
		}

	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN: {

			// 点击窗口上方空白区域时关闭
			DisplayMetrics dm = getResources().getDisplayMetrics();
			// Compares the touch with 40% of the screen height: on a 1920 px screen the limit is
			// 768, so a touch at y 500 closes the window.
			if ((float) (dm.heightPixels) * 0.4 > event.getRawY()) {
				close();
				return true;
			}
		}
			break;
		}
		return super.onTouchEvent(event);
	}

	private void close() {
		this.finish();
	}
}
