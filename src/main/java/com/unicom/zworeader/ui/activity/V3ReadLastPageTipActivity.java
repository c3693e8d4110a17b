/*
 * Shows the end-of-book screen for the book named by the intent extras: it lists recommended
 * books, lets the user post a comment, open the comment list or share the book. init binds the
 * V3ReadLastPageTipBusiness singleton to this activity and starts the recommendation request for
 * cntindex. handlerOtherLikeResult then fills or hides the recommendation section from the
 * response. handlerOptCommentResult applies the comment-post outcome stored in ServiceCtrl. Both
 * exits set result code 1111, but only the on-screen back button also closes the reader activity,
 * through the flag checked in onDestroy.
 */
package com.unicom.zworeader.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnFocusChangeListener;
import android.view.Window;
import android.view.WindowManager.LayoutParams;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.unicom.zworeader.R;
import com.unicom.zworeader.framework.ServiceCtrl;
import com.unicom.zworeader.framework.adapter.ReadAnotherGayGuessLikeAdapter;
import com.unicom.zworeader.model.response.BaseRes;
import com.unicom.zworeader.model.response.CommentListRes;
import com.unicom.zworeader.model.response.PageControlData;
import com.unicom.zworeader.model.response.V3GuessYouLikeMessage;
import com.unicom.zworeader.model.response.V3GuessYouLikeRes;
import com.unicom.zworeader.readercore.view.ZWoReader;
import com.unicom.zworeader.readercore.zlibrary.core.application.ZLApplication;
import com.unicom.zworeader.ui.ZBookCommentActivity;
import com.unicom.zworeader.ui.ZLoginActivity;
import com.unicom.zworeader.ui.ZShareOtherActivity;
import com.unicom.zworeader.ui.business.V3ReadLastPageTipBusiness;
import com.unicom.zworeader.widget.CustomToast;

import java.util.List;

import unnamed.ListViewUtil;
import unnamed.UserUtil;

/**
 * 书籍方电子书阅读末页推荐的界面
 *
 */
public class V3ReadLastPageTipActivity extends V3BaseActivity implements
		OnClickListener {
	private LinearLayout mBackBt;// 返回页面
	private TextView mSendBt;// 提交
	// 当前书籍的cntindex
	private String cntindex;
	// 内容来源
	private int cntsource;
	private String cntname;
	// 管理类
	private V3ReadLastPageTipBusiness mBusiness;
	private EditText mCommentEt;// 编辑框
	private TextView mCheckCommentTv;// 查看点评
	private String scntindex;
	// 猜你喜欢列表适配器
	private ReadAnotherGayGuessLikeAdapter mAllBoysLikeReadingAsGay;
	private List<V3GuessYouLikeMessage> oms;
	private V3GuessYouLikeRes olr;
	private ListView allreading;
	private LinearLayout mFriendRl;
	private String _cntindex;

	private TextView mShareTv;// 分享按钮

	private boolean isFinishZworeader = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Window features must be requested before setContentView adds content, or Android throws,
		// so both window calls come first.
		getWindow().setFlags(LayoutParams.FLAG_FULLSCREEN,
				LayoutParams.FLAG_FULLSCREEN);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.z_activity_v3_read_last_page_tip);

		super.onCreate(savedInstanceState);
	}

	@Override
	protected void findViewById() {
		allreading = (ListView) findViewById(R.id.allreading);
		mFriendRl = (LinearLayout) findViewById(R.id.friend_rl);
		mBackBt = (LinearLayout) findViewById(R.id.login_postback);
		mSendBt = (TextView) findViewById(R.id.comment_sendtv);
		mCheckCommentTv = (TextView) findViewById(R.id.checkcomment_tv);
		mCommentEt = (EditText) findViewById(R.id.comment_et);
		// A user with no login response is sent to the login screen (request code 0) as soon as
		// the comment box gains focus, before any text is typed.
		mCommentEt.setOnFocusChangeListener(new OnFocusChangeListener() {
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if (hasFocus && ServiceCtrl.loginRes == null) {
					startActivityForResult(ZLoginActivity.class, 0);
					return;
				}
			}
		});

		mShareTv = (TextView) findViewById(R.id.share_tv);

	}

	@Override
	protected void setListener() {
		mBackBt.setOnClickListener(this);
		mCheckCommentTv.setOnClickListener(this);
		mSendBt.setOnClickListener(this);
		mShareTv.setOnClickListener(this);

	}

	@Override
	protected void init() {
		mAllBoysLikeReadingAsGay = new ReadAnotherGayGuessLikeAdapter(this);
		Bundle bd = getIntent().getExtras();
		// Bundle.getInt returns 0 when the key is absent, so a missing source reads as 0.
		cntsource = bd.getInt("cntsource");
		cntindex = bd.getString("cntindex");
		cntname = bd.getString("cntname");
		// 实例化管理类
		mBusiness = V3ReadLastPageTipBusiness.getInstance();
		// The business is bound to this activity before the request starts.
		mBusiness.init(this);
		// 启动请求
		mBusiness.startGuessYouLikeByCntRequest(cntindex);
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	/**
	 * 处理猜你喜欢数据
	 * 
	 * @param res
	 */
	public void handlerOtherLikeResult(BaseRes res) {
		// Responses of any other type are ignored and leave the section as it was.
		if (res instanceof V3GuessYouLikeRes) {
			olr = (V3GuessYouLikeRes) res;
			if (olr.getStatus() == 0) {
				oms = olr.getMessage();
				// The section is shown only for status 0 with at least one item; status 0 with an
				// empty or null list hides it, as does any non-zero status.
				if (oms != null && oms.size() > 0) {
					mFriendRl.setVisibility(View.VISIBLE);
					allreading.setVisibility(View.VISIBLE);
					allreading.setAdapter(mAllBoysLikeReadingAsGay);
					// The application also keeps a reference to the adapter.
					mApplication.setAdapterO(mAllBoysLikeReadingAsGay);
					mAllBoysLikeReadingAsGay.setResponse(olr);
					// The height is recomputed after setResponse, so it is measured from the new
					// items.
					ListViewUtil.adjustListViewHeight(allreading);
				} else {
					mFriendRl.setVisibility(View.GONE);
				}
			} else {
				mFriendRl.setVisibility(View.GONE);
			}
		}
	}

	public void handlerOptCommentResult() {
		// The outcome is read from the shared ServiceCtrl singleton, not passed in; when no
		// comment response is stored, nothing is shown.
		ServiceCtrl serviceCtrl = ServiceCtrl.getOrCreateInstance();
		if (serviceCtrl.getOptComment() != null) {
			// On code "0000", the text box is cleared, and the cached comment list and paging
			// state are reset so comment screens load fresh.
			if (serviceCtrl.getOptComment().getCode().equals("0000")) {
				CustomToast
						.showToastCenter(this, "评论发表成功！", Toast.LENGTH_SHORT);
				serviceCtrl.setCommentList(null);
				mCommentEt.setText("");
				serviceCtrl.setCommentPageControl(new PageControlData());
				serviceCtrl.setCommentList(null);
			} else {
				CustomToast
						.showToastCenter(this, serviceCtrl.getOptComment()
								.getWrongmessage()
								+ "", Toast.LENGTH_SHORT);
			}
		}
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.share_tv:
			// An empty or null cntindex blocks sharing before any login check.
			if (TextUtils.isEmpty(cntindex)) {
				CustomToast.showToastNearButtom(V3ReadLastPageTipActivity.this,
						"该书籍暂不支持分享！", Toast.LENGTH_SHORT);
				return;
			}

			// This check uses UserUtil, while the comment paths test ServiceCtrl.loginRes; when
			// logged out, login opens with a plain startActivity and no result code.
			if (!UserUtil.isLoggedIn()) {
				Intent it = new Intent(V3ReadLastPageTipActivity.this,
						ZLoginActivity.class);
				startActivity(it);
				return;
			} else {
				Intent intent = new Intent(V3ReadLastPageTipActivity.this,
						ZShareOtherActivity.class);
                intent.putExtra("cntsource", cntsource);
                intent.putExtra("cntindex", cntindex);
                startActivity(intent);
			}

			break;

		case R.id.checkcomment_tv:// 查看点评
			Bundle bd = new Bundle();
			bd.putString("cntindex", cntindex);
			bd.putInt("cntsource", cntsource);
			bd.putBoolean("isbookdetail", false);
			// Viewing comments needs no login; isbookdetail false is passed to the comment screen.
			startActivity(ZBookCommentActivity.class, bd);
			break;
		case R.id.comment_sendtv:// 提交点评
			if (ServiceCtrl.loginRes == null) {
				startActivityForResult(ZLoginActivity.class, 0);
				return;
			}
			// Input is trimmed, so whitespace-only text counts as empty and triggers the toast.
			String content = mCommentEt.getText().toString().trim();
			if (content.equals("")) {
				Toast.makeText(V3ReadLastPageTipActivity.this,
						"您好，评论内容不能为空", Toast.LENGTH_SHORT).show();
			} else {
				// 隐藏输入法
				if (null != getCurrentFocus()) {
					InputMethodManager mm = (InputMethodManager) this
							.getSystemService(Context.INPUT_METHOD_SERVICE);
					mm.hideSoftInputFromWindow((getCurrentFocus()
							.getWindowToken()),
							InputMethodManager.HIDE_NOT_ALWAYS);
				}
				mBusiness.startOptcommentReq(cntsource, cntindex, content);
			}
			break;
		case R.id.login_postback:// 返回按钮
			setResult(1111);
			this.finish();
			// The flag is set after finish() and still takes effect, because onDestroy runs later.
			isFinishZworeader = true;
			break;
		default:
			break;
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// When the flag is set and the reader instance exists, the application quits, the reader
		// activity finishes and the window reference is cleared.
		if (isFinishZworeader && ZWoReader.instance != null) {
			ZLApplication.getInstance().onQuit();
			ZWoReader.instance.finish();
			ZLApplication.getInstance().setWindow(null);
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			setResult(1111);
			this.finish();
			// The hardware back key clears the flag, so the reader stays open beneath.
			isFinishZworeader = false;
		}
		// False is returned for every key, including back.
		return false;
	}
}
