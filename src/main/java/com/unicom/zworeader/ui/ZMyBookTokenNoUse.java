/*
 * Shows the user's unused book tokens in a paged list with their score and how many tokens that
 * score can buy, and offers two ways to get tokens: trading a typed count of tokens through
 * ExchangeBookTokenBusiness, or redeeming a token by verification code through ServiceCtrl.
 * Requests sent through ServiceCtrl are answered in call(short), which branches on a return tag:
 * 164 for the token list, 166 for code redemption and 200 for person info. Each full list load
 * resets the service's cached list and page data, registers a RequestMark in the application's map
 * under its key, and then sends the request; later pages go through onPageChanging and
 * canLoadData. Leaving by the back key or the title bar sets result 101 when a code redemption
 * succeeded.
 */
package com.unicom.zworeader.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.unicom.zworeader.R;
import com.unicom.zworeader.business.ExchangeBookTokenBusiness;
import com.unicom.zworeader.business.ExchangeBookTokenBusiness$IExchangeBookTokenCallBack;
import com.unicom.zworeader.framework.Correspond;
import com.unicom.zworeader.framework.ServiceCtrl;
import com.unicom.zworeader.framework.ServiceCtrl.UICallback;
import com.unicom.zworeader.framework.adapter.BookTokenListAdapterNoUse;
import com.unicom.zworeader.framework.util.LogUtil;
import com.unicom.zworeader.model.entity.RequestMark;
import com.unicom.zworeader.model.request.BookTokenListReq;
import com.unicom.zworeader.model.request.EntityBookTokenReq;
import com.unicom.zworeader.model.response.BookTokenListMessage;
import com.unicom.zworeader.model.response.BookTokenListRes;
import com.unicom.zworeader.model.response.EntityBookTokenRes;
import com.unicom.zworeader.model.response.LoginMessage;
import com.unicom.zworeader.model.response.PageControlData;
import com.unicom.zworeader.model.response.SnsPersonInfoRes;
import com.unicom.zworeader.readercore.view.application.ZLAndroidApplication;
import com.unicom.zworeader.widget.CustomToast;
import com.unicom.zworeader.widget.ListPageView;
import com.unicom.zworeader.widget.ListPageView.OnPageLoadListener;
import com.unicom.zworeader.widget.common.V3CommonBackTitleBarRelativeLayout;
import com.unicom.zworeader.widget.common.V3CommonBackTitleBarRelativeLayout.IBackClickListener;
import com.unicom.zworeader.widget.dialog.ConformAccountDialog;
import com.unicom.zworeader.widget.dialog.ConformAccountDialog.LoginSucceedListener;

import java.util.ArrayList;
import java.util.List;

import unnamed.ListViewUtil;
import unnamed.UserPreferences;

/**
 * 我的书券
 */
@SuppressWarnings({ "rawtypes", "unused" })
public class ZMyBookTokenNoUse extends ZBaseActivityMonitoredGroup implements ExchangeBookTokenBusiness$IExchangeBookTokenCallBack,
		UICallback, OnPageLoadListener,IBackClickListener{
	// Made visible when the list is reloaded after a code redemption or after a failed second
	// check; tags 164 and 200 hide it.
	LinearLayout loadingLayout;
	/** 标题栏*/
	private V3CommonBackTitleBarRelativeLayout mBackTitleBarRelativeLayout;
	private Button btn_exchangebooktooken;
	/** 兑换书券的张数*/
	EditText comment_textForBookToken;
	EditText m_ValiEdt;
	private List<BookTokenListMessage> message_no_use = new ArrayList<BookTokenListMessage>();
	private TextView tv_Score,longdescForBookToken;
	private TextView no_data,myScore, myBookToken;
	ListPageView lpv_no_use;
	private BookTokenListAdapterNoUse adapter_no_use;
	// List from the last successful tag-164 response; its entries are summed into
	// imBookTicketsNum.
	private List<BookTokenListMessage> message;
	ServiceCtrl service;
	/**
	 * 兑换书券业务类
	 */
	ExchangeBookTokenBusiness exchangeBusisness;

	// Sum of booktokennum over the entries of the last non-empty tag-164 list. It stays 0 until
	// such a list arrives, because the count passed in the extras is only displayed and never
	// stored here.
	private int imBookTicketsNum;
	String TAG = "ZMyBookToken";
	// Set only when code redemption returns code "0000"; both exit paths read it to decide on
	// result 101.
	private boolean mbExchangeSuccess = false;
	private Button m_exchangeBtn;
	// Cleared in onDestroy only while it still points to this activity, so a newer instance is not
	// cleared when an older one is destroyed.
	private static ZMyBookTokenNoUse instance = null;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		instance = this;
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		this.setContentView(R.layout.exchangebooktoken);
		loadingLayout = (LinearLayout) findViewById(R.id.loadingLayout);
		lpv_no_use = (ListPageView) findViewById(R.id.lpv_exchangebooktoken);
		no_data = (TextView) findViewById(R.id.no_data);
		m_ValiEdt = (EditText) findViewById(R.id.chg_validcode);
		service = ServiceCtrl.getOrCreateInstance();
		// Registers this activity as the UICallback, so ServiceCtrl responses arrive in
		// call(short).
		service.initWithCallback(this,(UICallback) this);

		lpv_no_use.setShowBackground(false);
		lpv_no_use.setOnPageLoadListener(this);
		lpv_no_use.setLoadMessage("数据加载中...");
		lpv_no_use.setPageSize(ServiceCtrl.defaultSubPageSize);

		// Clearing the cached list and starting a new PageControlData keeps a list from an earlier
		// screen off this one and makes paging begin again; canLoadData reads this page data.
		service.setBookTokenList((BookTokenListRes) null);
		service.setPageControlData(new PageControlData());

		BookTokenListReq req = new BookTokenListReq(this);
		RequestMark requestMark = new RequestMark("BookTokenNoUse",
				"MyBookTokenNoUse");
		req.setSource(Correspond.sourceId);
		req.setRequestMark(requestMark);
		ZLAndroidApplication.getInstance().getRequestMarkMap()
				.put(requestMark.getKey(), requestMark);
		service.sendBookTokenList(req, requestMark);

		adapter_no_use = new BookTokenListAdapterNoUse(this);
		lpv_no_use.setAdapter(adapter_no_use);
		mBackTitleBarRelativeLayout = (V3CommonBackTitleBarRelativeLayout) findViewById(R.id.v3_back_title_bar);
		mBackTitleBarRelativeLayout.setBackClickListener(this);
		mBackTitleBarRelativeLayout.setTitle("我的书券");
		m_exchangeBtn = (Button) findViewById(R.id.chg_exchange);
		m_exchangeBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v)
			{
				LogUtil.d(TAG,"entityReqSend");
				String strValiCode = m_ValiEdt.getText().toString();
				if(strValiCode==null || strValiCode.equals(""))
				{
					CustomToast.showToastCenter(ZMyBookTokenNoUse.this, "验证码不能为空", 1000);
				}
				else
				{
					EntityBookTokenReq _EntityBookTokenReq = new EntityBookTokenReq(ZMyBookTokenNoUse.this);
					// The request is sent only when a login response with a message is present.
					// Otherwise the click has no effect.
					if(ServiceCtrl.loginRes != null && ServiceCtrl.loginRes.getMessage()!=null)
					{
						LoginMessage message=ServiceCtrl.loginRes.getMessage();
						RequestMark _RequestMark = new RequestMark("EntityBookToken", "MyBookTokenNoUse");
						ZLAndroidApplication.getInstance().getRequestMarkMap().put(_RequestMark.getKey(), _RequestMark);
						_EntityBookTokenReq.setRequestMark(_RequestMark);
						_EntityBookTokenReq.setSource(Correspond.sourceId);
						_EntityBookTokenReq.setToken(message.getToken());
						_EntityBookTokenReq.setUserid(message.getAccountinfo().getUserid());
						_EntityBookTokenReq.setIdentifycode(strValiCode);
						_EntityBookTokenReq.setUseraccount(message.getAccountinfo().getUsercode());
						service.sendEntityBookToken(_EntityBookTokenReq, _RequestMark);
						
					}
				}
			}
		});
		// The extras must hold "totalscores" as a numeric string, because initViewFromBundle
		// parses it with Integer.parseInt.
		Bundle bundle = this.getIntent().getExtras();
		exchangeBusisness = ExchangeBookTokenBusiness
				.getInstance(getApplicationContext());
		// Lets the business class report through exchangeBookTokenBack; the callback is removed in
		// onDestroy, on both back paths, and after a successful exchange.
		exchangeBusisness.addCallBack(this);
		// Must run before initViewFromBundle, which writes to the views bound here.
		findViewById();
		initViewFromBundle(bundle);
	}

	@Override
	protected void onDestroy() {
		if (exchangeBusisness != null) {
			exchangeBusisness.removeCallBack(this);
		}
		if (instance == this) {
			instance = null;
		}
		super.onDestroy();
	}

	// Binds the score and token views and attaches DeleteListen to the exchange button.
	public void findViewById() {
		tv_Score=(TextView)findViewById(R.id.tv_Score);
		myScore = (TextView) findViewById(R.id.book_token_score);
		myBookToken = (TextView) findViewById(R.id.book_token_get_number);
		longdescForBookToken = (TextView) findViewById(R.id.long_desc_for_bookToken);
		comment_textForBookToken = (EditText) findViewById(R.id.select_book_token_comment_number);
		btn_exchangebooktooken = (Button) findViewById(R.id.btn_exchangebooktooken);
		btn_exchangebooktooken.setOnClickListener(new DeleteListen(
				ZMyBookTokenNoUse.this));
	}

	/**
	 * 解析bundle
	 * 
	 * @param bundle
	 */
	public void initViewFromBundle(Bundle bundle) {
		String myCur = bundle.getString("totalscores");
		int curScore=Integer.parseInt(myCur);
		String curInt= "我的积分: <font color=0xb61014>"+curScore+"</font>";
		myScore.setText(Html.fromHtml(curInt));

		
		// Integer division drops the remainder: a score of 250 gives 250 / 100 = 2 tokens.
		int bookTokens=curScore/100;
		String cont="当前积分为"+curScore+"，最多可兑换<font color=0xb61014>"+bookTokens+"</font>张书券。";
		tv_Score.setText(Html.fromHtml(cont));
		
		String description="每100积分即可<font color=0xb61014>兑换</font>1张书券";
		longdescForBookToken.setText(Html.fromHtml(description));
		
		// Defaults to 0 when the extras lack the key; the value is shown but not copied into the
		// imBookTicketsNum field.
		int curBookToken = bundle.getInt("imBookTicketsNum", 0);
		LogUtil.d("devtrace","zmybooktokennouse-initfromBundle-curBookToken:"+curBookToken);
		myBookToken.setText(Html.fromHtml("我的书券: <font color=0xb61014>" + curBookToken
				+ "</font>"));
	}

	/**
	 * 按back键的事件监听
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Other keys return false, so this method does not consume them.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			exchangeBusisness.removeCallBack(this);
			if(mbExchangeSuccess){
				setResult(101);
			}
			this.finish();
			return true;
		}
		return false;
	}

	// Builds the same request as the first load but sends it through loadNextBookTokenListB, and
	// it does not reset the list or page data, so the next page follows the current
	// PageControlData.
	public void requestBookTokenListDown() {
		BookTokenListReq booktokenListReq = new BookTokenListReq(this);
		RequestMark requestMark = new RequestMark("BookTokenNoUse",
				"MyBookTokenNoUse");
		booktokenListReq.setSource(Correspond.sourceId);
		booktokenListReq.setRequestMark(requestMark);
		ZLAndroidApplication.getInstance().getRequestMarkMap()
				.put(requestMark.getKey(), requestMark);
		service.loadNextBookTokenListB(booktokenListReq, requestMark);
	}

	@Override
	public void onPageChanging(int curpageindex, int pagesize) {
		// No request is sent while the list footer is already shown, so repeated page-change
		// events during one load do not each start another load.
		if (!lpv_no_use.getFooterLayout().isShown()) {
			lpv_no_use.setProggressBarVisible(true);
			requestBookTokenListDown();
		}
	}

	@Override
	public boolean canLoadData() {
		// Only a next page of -1 stops loading; any other value allows another page.
		PageControlData page = service.getPageControlData();
		if (page.getNextPage() == -1) {
			return false;
		} else {
			return true;
		}
	}

	/**
	 * 兑换按钮响应事件
	 * 
	 */
	public static class DeleteListen implements View.OnClickListener,LoginSucceedListener {
		final ZMyBookTokenNoUse activity;
		/**
		 * Text from the most recent click; loginSucceed parses it again.
		 */
		String booktokenNumber = null;

		public DeleteListen(ZMyBookTokenNoUse activity) {
			this.activity = activity;
		}

		private int getNumber(String content) {
			return Integer.parseInt(content);
		}

		@Override
		public void onClick(View v) {
			booktokenNumber = activity.comment_textForBookToken.getText()
					.toString();
			if (booktokenNumber != null && !booktokenNumber.equals("")) {
				// Text that is not an int, such as a count beyond the int range, is reported with
				// a toast. Only zero is rejected after that.
				int number;
				try {
					number = getNumber(booktokenNumber);
				} catch (NumberFormatException e) {
					CustomToast.showToastCenter(activity,
							"请输入要兑换的书券数目", 1000);
					return;
				}
				if (number == 0) {
					CustomToast.showToastCenter(activity,
							"兑换书券的张数不能为0", 1000);
				} else {
					// When a second account check is required, the exchange waits for the dialog
					// to call loginSucceed(true). Otherwise it runs at once.
					if (UserPreferences.isNeedSecondCheck(activity)) {
						ConformAccountDialog aDialog = new ConformAccountDialog(activity, activity);
						aDialog.setLoginSucceedListener(this);
						aDialog.show();
					}else{
						// The text already parsed without error above, so this second parse gives
						// the same number.
						activity.exchangeBusisness.exchangeBookToken(Integer.parseInt(booktokenNumber));
					}
					
				}
			} else {
				CustomToast.showToastCenter(activity,
						"请输入要兑换的书券数目", 1000);
			}
		}

		@Override
		public void loginSucceed(boolean result) {
			// On failure this repeats the list setup from onCreate: it shows the loading layout,
			// re-registers the activity as callback, resets the cached list and page data, and
			// resends the first list request.
			if (result) {
				activity.exchangeBusisness.exchangeBookToken(Integer.parseInt(booktokenNumber));
			}else{
				activity.loadingLayout.setVisibility(View.VISIBLE);
				activity.service = ServiceCtrl.getOrCreateInstance();
				activity.service.initWithCallback(activity,activity);

				activity.lpv_no_use.setShowBackground(false);
				activity.lpv_no_use.setOnPageLoadListener(activity);
				activity.lpv_no_use.setLoadMessage("数据加载中...");
				activity.lpv_no_use.setPageSize(ServiceCtrl.defaultSubPageSize);

				activity.service.setBookTokenList((BookTokenListRes) null);
				activity.service.setPageControlData(new PageControlData());

				BookTokenListReq req = new BookTokenListReq(activity);
				RequestMark requestMark = new RequestMark("BookTokenNoUse",
						"MyBookTokenNoUse");
				req.setSource(Correspond.sourceId);
				req.setRequestMark(requestMark);
				ZLAndroidApplication.getInstance().getRequestMarkMap()
						.put(requestMark.getKey(), requestMark);
				activity.service.sendBookTokenList(req, requestMark);
				activity.service.setCallbackE(activity);
			}
		}
	}

	/**
	 * 事件响应中心
	 */
	@Override
	public void call(short returnTag) {
		// Only tags 200, 164 and 166 are handled; any other tag is ignored.
		switch (returnTag) {
		case 200:
			loadingLayout.setVisibility(View.GONE);
			SnsPersonInfoRes personRes = service.getSnsPersonInfoRes();
			if (personRes != null) {// 查看自己信息
				// The total score arrives as a string and is parsed as an int; for "480" the text
				// below says at most 4 tokens.
				int myCur = Integer.parseInt(personRes.getMessage()
						.getTotalscore());
				String cur = "我的积分: <font color=0x41BEFF>"+myCur+"</font>";
				myScore.setText(Html.fromHtml(cur));
				
				int bookTokens=myCur/100;
				String cont="当前积分为"+myCur+"，最多可兑换<font color=0xb61014>"+bookTokens+"</font>张书券。";
				tv_Score.setText(Html.fromHtml(cont));

				String description="每100积分即可<font color=0xb61014>兑换</font>1张书券";
				longdescForBookToken.setText(Html.fromHtml(description));
				
				// Shows the count from the last tag-164 list, or 0 if no list has arrived yet.
				LogUtil.d("devtrace","zmybooktokennouse-call-personinfo-setbooktoken-imBookTicketsNum:"+imBookTicketsNum);
				myBookToken.setText(Html.fromHtml("我的书券: <font color=0xb61014>" + imBookTicketsNum
						+ "</font>"));
				// With no login response the info is cached under an empty user id.
				String userId = "";
				if(ServiceCtrl.loginRes != null){
					userId = ServiceCtrl.loginRes.getMessage().getAccountinfo().getUserid();
				}
				ZLAndroidApplication.getInstance().putSnsPersonInfo(userId, personRes.getMessage());
			}
			break;
		case 164:
				loadingLayout.setVisibility(View.GONE);
				lpv_no_use.setProggressBarVisible(false);
				BookTokenListRes bookTokenListRes = service.getBookTokenList();
				LogUtil.d("ZMyBookTokenNoUse", "BookTokenList:"+bookTokenListRes);
				if (bookTokenListRes != null) {
					// Status 0 shows the list, status 2 opens the login screen for a result, and
					// any other status shows the server's wrong-message text and the no-data view.
					if (bookTokenListRes.getStatus() == 0) {
						message = bookTokenListRes.getMessage();
						if(null != message && message.size() >0){
							lpv_no_use.setVisibility(View.VISIBLE);
							no_data.setVisibility(View.GONE);
						adapter_no_use.setTokens(message);
						ListViewUtil.update(lpv_no_use);
						// Each entry's booktokennum is a string parsed with Integer.valueOf;
						// entries of "2" and "3" give a total of 5.
						int bookTokens = 0;
						for (BookTokenListMessage msg : message) {
							int currBookToken = Integer.valueOf(msg.getBooktokennum());
							bookTokens += currBookToken;
						}
						imBookTicketsNum = bookTokens;
						myBookToken.setText(Html.fromHtml("我的书券: <font color=0xb61014>" + imBookTicketsNum
								+ "</font>"));}else{
									// A null or empty list shows the no-data view and leaves
									// imBookTicketsNum unchanged.
									lpv_no_use.setVisibility(View.GONE);
									no_data.setVisibility(View.VISIBLE);
								}
					} else if(bookTokenListRes.getStatus() == 2){
						startActivityForResult(new Intent(this, ZLoginActivity.class), 0);
					}else{
						lpv_no_use.setVisibility(View.GONE);
						no_data.setVisibility(View.VISIBLE);
						CustomToast.showToastCenter(this, bookTokenListRes.getWrongmessage(), 0);
					}
				}
			break;
		case 166:
			EntityBookTokenRes _EntityBookTokenRes = service.getEntityBookToken();
			LogUtil.d("ZMyBookTokenNoUse", "_EntityBookTokenRes:"+_EntityBookTokenRes);
			if (_EntityBookTokenRes != null) {
				// Success is code "0000" exactly. The adapter is then cleared and the list is
				// reset and requested again, so the new token shows up.
				if(_EntityBookTokenRes.getCode().equals("0000"))
				{
					CustomToast.showToastCenter(ZMyBookTokenNoUse.this, "书券兑换成功", 1000);
					mbExchangeSuccess = true;
					adapter_no_use.setTokens(null);
					lpv_no_use.setProggressBarVisible(true);
					/**
					 * 重新发送请求
					 */
					loadingLayout.setVisibility(View.VISIBLE);
					lpv_no_use.setShowBackground(false);
					lpv_no_use.setOnPageLoadListener(this);
					lpv_no_use.setLoadMessage("数据加载中...");
					lpv_no_use.setPageSize(ServiceCtrl.defaultSubPageSize);
					service.setBookTokenList((BookTokenListRes) null);
					service.setPageControlData(new PageControlData());

					BookTokenListReq req = new BookTokenListReq(this);
					RequestMark requestMark = new RequestMark("BookTokenNoUse",
							"MyBookTokenNoUse");
					req.setSource(Correspond.sourceId);
					req.setRequestMark(requestMark);
					ZLAndroidApplication.getInstance().getRequestMarkMap()
							.put(requestMark.getKey(), requestMark);
					service.sendBookTokenList(req, requestMark);
				}
				else
				{
					// Failure messages are chosen by flag; 9118 and 9138 share the same wrong-code
					// message, and unlisted flags get a general failure toast.
					switch (_EntityBookTokenRes.getFlag()) {
					case 9063:
						CustomToast.showToastCenter(ZMyBookTokenNoUse.this, "很抱歉，该书券已使用，请使用其他书券兑换", 1000);
						break;
						
					case 9091:
						CustomToast.showToastCenter(ZMyBookTokenNoUse.this, "很抱歉，该书券已过期", 1000);
						break;
						
					case 9115:
						CustomToast.showToastCenter(ZMyBookTokenNoUse.this, "很抱歉，书券兑换仅限联通用户", 1000);
						break;
						
					case 9118:
						CustomToast.showToastCenter(ZMyBookTokenNoUse.this, "尊敬的用户，当前书券验证码不正确，请重新输入", 1000);
						break;
						
					case 9138:
						CustomToast.showToastCenter(ZMyBookTokenNoUse.this, "尊敬的用户，当前书券验证码不正确，请重新输入", 1000);
						break;

					default:
						CustomToast.showToastCenter(ZMyBookTokenNoUse.this, "书券兑换失败", 1000);
						break;
					}
				}
			}
			break;
		default:
			break;
		}
	}

	// Does the same as the back key: unregister, set result 101 if a redemption succeeded, then
	// finish.
	@Override
	public void onBackButtonClick() {
		exchangeBusisness.removeCallBack(this);
		if(mbExchangeSuccess){
			setResult(101);
		}
		this.finish();
	}

	@Override
	public void exchangeBookTokenBack(boolean result, int errorFlag) {
		if(result){
			exchangeBusisness.removeCallBack(this);
			this.finish();
		}
	}
}
