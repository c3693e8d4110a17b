/*
 * Lets a signed-in user turn points into book tokens or redeem a token verification code, and
 * shows their current token count. onCreate registers this activity as ServiceCtrl's callback,
 * clears the cached token list and paging state, and requests the unused-token list. Server
 * responses come back through call(short), which updates the score and token labels according to
 * the message code. Point exchanges go through ExchangeBookTokenBusiness, sometimes after a
 * ConformAccountDialog confirmation, and a successful exchange callback closes the screen. The
 * token count kept in myBookToken's tag goes back to the caller with result code 101 when the user
 * leaves by the back key or the title-bar back.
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
import android.widget.TextView;
import android.widget.Toast;

import com.unicom.zworeader.R;
import com.unicom.zworeader.business.ExchangeBookTokenBusiness;
import com.unicom.zworeader.business.ExchangeBookTokenBusiness$IExchangeBookTokenCallBack;
import com.unicom.zworeader.framework.Correspond;
import com.unicom.zworeader.framework.ServiceCtrl;
import com.unicom.zworeader.framework.ServiceCtrl.UICallback;
import com.unicom.zworeader.framework.WoConfiguration;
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
import com.unicom.zworeader.ui.activity.V3MyAccountActivity;
import com.unicom.zworeader.widget.CustomToast;
import com.unicom.zworeader.widget.ListPageView.OnPageLoadListener;
import com.unicom.zworeader.widget.common.V3CommonBackTitleBarRelativeLayout;
import com.unicom.zworeader.widget.common.V3CommonBackTitleBarRelativeLayout.IBackClickListener;
import com.unicom.zworeader.widget.dialog.ConformAccountDialog;
import com.unicom.zworeader.widget.dialog.ConformAccountDialog.LoginSucceedListener;

import unnamed.UserPreferences;

import java.util.ArrayList;
import java.util.List;

/**
 * 书券兑换界面
 */
@SuppressWarnings({ "unchecked" })
public class ZMyBookTokenExChangeActivity extends ZBaseActivityMonitoredGroup
implements View.OnClickListener,ExchangeBookTokenBusiness$IExchangeBookTokenCallBack,UICallback,OnPageLoadListener,IBackClickListener{
	private static ZMyBookTokenExChangeActivity instance = null;
	private Button m_exchangeBtn;
	ServiceCtrl service;
	// Holds the entries from the last list response whose status was 0; their booktokennum values
	// are summed to get the displayed count.
	private List<BookTokenListMessage> message;
	private List<BookTokenListMessage> message_no_use = new ArrayList<BookTokenListMessage>();
	String TAG="ZMyBookToken";
	// Sum of booktokennum from the latest token list response. The 200 handler redraws the token
	// label from this field, so it reads 0 until a list has arrived.
	private int imBookTicketsNum;
	private V3CommonBackTitleBarRelativeLayout mBackTitleBarRelativeLayout;
	// 等级积分
	private TextView tv_Score;
	// 兑换书券
	private TextView myBookToken;
	// 输入兑换书券的数量的输入lable
	EditText comment_textForBookToken;
	// 兑换书券的button
	private Button btn_exchangebooktooken;
	// 兑换书券显示明细的
	private TextView checkBookTokenDetail;
	// Set once a verification-code exchange returns code "0000".
	private boolean mbExchangeSuccess = false;
	EditText m_ValiEdt;
	ExchangeBookTokenBusiness exchangeBusisness;
	/**
	 * 当Activity第一次被创建的时候被调用。
	 * 在这里完成Activity的创建和初始化 成员变量的初始化
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// requestWindowFeature has to run before setContentView, otherwise Android throws an
		// AndroidRuntimeException.
		requestWindowFeature(Window.FEATURE_NO_TITLE);

		setContentView(R.layout.zmybooktokenexchangehase);
		super.onCreate(savedInstanceState);
		instance = this;
		m_ValiEdt = (EditText) findViewById(R.id.ex_edt);

		service = ServiceCtrl.getOrCreateInstance();
		// Registers this activity as both context and UICallback, so server responses are
		// dispatched to call(short).
		service.initWithCallback(this, this);
		//设置分页管理类及清空相关缓存
		service.setBookTokenList(null);
		service.setPageControlData(new PageControlData());
		//查询书券列表
		BookTokenListReq req = new BookTokenListReq(this);
		// Before sending, the mark is stored in the application's request-mark map under its key;
		// every request on this screen follows the same pattern.
		RequestMark marktoken = new RequestMark("BookTokenNoUse","MyBookTokenNoUse");
		  req.setSource(Correspond.sourceId);
		  req.setRequestMark(marktoken);
		  ZLAndroidApplication.getInstance().getRequestMarkMap().put(marktoken.getKey(), marktoken);
		  service.sendBookTokenList(req, marktoken);
	    service.sendLoginPending();
	    mBackTitleBarRelativeLayout = (V3CommonBackTitleBarRelativeLayout) findViewById(R.id.ex_titlebar);
	    mBackTitleBarRelativeLayout.setBackClickListener(this);
	    mBackTitleBarRelativeLayout.setTitle("兑 换");
	    m_exchangeBtn = (Button) findViewById(R.id.ex_exchage_btn);
	    // An empty code only shows a toast. Otherwise the request is built from the cached login
	    // response and sent only if that response carries a message, so the tap does nothing when
	    // that message is absent. The result arrives as message code 166.
	    m_exchangeBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				LogUtil.d(TAG, "entityReqSend");
				String identifyCode = m_ValiEdt.getText().toString();
				if (identifyCode == null || identifyCode.equals("")) {
                    CustomToast.showToastCenter(ZMyBookTokenExChangeActivity.this, "验证码不能为空", 1000);
					return;
				}

				EntityBookTokenReq entityBookTokenReq = new EntityBookTokenReq(ZMyBookTokenExChangeActivity.this);
				if (null != ServiceCtrl.loginRes.getMessage()) {
					LoginMessage loginMessage = ServiceCtrl.loginRes.getMessage();
					RequestMark mark = new RequestMark("EntityBookToken", "MyBookTokenNoUse");
					ZLAndroidApplication.getInstance().getRequestMarkMap().put(mark.getKey(), mark);
					entityBookTokenReq.setRequestMark(mark);
					entityBookTokenReq.setSource(Correspond.sourceId);
					entityBookTokenReq.setToken(loginMessage.getToken());
					entityBookTokenReq.setUserid(loginMessage.getAccountinfo().getUserid());
					entityBookTokenReq.setIdentifycode(identifyCode);
					entityBookTokenReq.setUseraccount(loginMessage.getAccountinfo().getUsercode());
					
					service.sendEntityBookToken(entityBookTokenReq, mark);
				}
			}
		});
		
		
        // The extras must contain "totalscores" as a numeric string, because initViewFromBundle
        // parses it.
        Bundle bundle = getIntent().getExtras();
        exchangeBusisness = ExchangeBookTokenBusiness.getInstance(getApplicationContext());
        // Registers for exchange results; onDestroy and both back paths remove this callback
        // again.
        exchangeBusisness.addCallBack(this);
		// Must run before initViewFromBundle, which writes into tv_Score and myBookToken.
		findViewById();
		// 读取Bundle里的内容到view里
		initViewFromBundle(bundle);
	}

	/* (non-Javadoc)
	 * @see android.app.Activity#onResume()
	 */
	@Override
	public void onResume(){
		super.onResume();
		// Records this screen's page code every time it comes back to the foreground.
		WoConfiguration.clientPage="042";
	}

	@Override
	public void onDestroy(){
		// Unregisters so the business object, obtained with the application context, no longer
		// calls into this finishing activity.
		exchangeBusisness.removeCallBack(this);
		super.onDestroy();
	}
	/**
	 * 绑定控件
	 */
	public void findViewById() {
		tv_Score = (TextView) findViewById(R.id.text_Score);
		myBookToken = (TextView) findViewById(R.id.text_MyBookToken);
		comment_textForBookToken = (EditText) findViewById(R.id.comment_textForBookToken);
		btn_exchangebooktooken = (Button) findViewById(R.id.button_exchangebooktooken);
		// The points-exchange button is handled by DeleteListen, which reads
		// comment_textForBookToken.
		btn_exchangebooktooken.setOnClickListener(new DeleteListen(this));
		// 添一个书券详情的点击事件
		checkBookTokenDetail = (TextView) findViewById(R.id.checkbooktokendetail);
		// Clicks on the detail link are dispatched through onClick(View) below.
		checkBookTokenDetail.setOnClickListener(this);
	}

	/**
	 * 将从父页面接收的内容显示到相应的位置
	 * 
	 * @param bundle
	 */
	public void initViewFromBundle(Bundle bundle) {
		// parseInt throws NumberFormatException if "totalscores" is missing or is not a number.
		int totalScore = Integer.parseInt(bundle.getString("totalscores"));
		String strTemp = "我的积分: "+"<font color=0xb61014>" + totalScore + "</font>";
		// Integer division at 100 points per token: 250 points gives 2, and 99 gives 0.
		int imBookTicketsNum = totalScore / 100;
		String strScore = "当前积分为" + totalScore + "，最多可兑换<font color=0xb61014>" + imBookTicketsNum + "</font>张书券。";
		tv_Score.setText(Html.fromHtml(strScore));

		// Defaults to 0. The value is also stored as the tag so the back paths can return it even
		// if no list response ever arrives.
		int curBookToken = bundle.getInt("imBookTicketsNum", 0);
		LogUtil.d("wikiwang", "zmybooktokennouse-initfromBundle-curBookToken:" +curBookToken);
		String temp="当前书券: "+"<font color=0xb61014>" + curBookToken + "</font>" ;
		myBookToken.setText(Html.fromHtml(temp));
		myBookToken.setTag(curBookToken);
	}


	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean result;
		// The back key returns the token count with result code 101 and consumes the event; any
		// other key is reported as unhandled.
		switch (keyCode) {
		// 返回键
		case KeyEvent.KEYCODE_BACK:
			exchangeBusisness.removeCallBack(this);
			Intent intent = new Intent(this, V3MyAccountActivity.class);
			// The tag holds an Integer, so it is converted with toString and parsed back into a
			// number.
			intent.putExtra("imBookTicketsNum", Integer.valueOf(myBookToken.getTag()
					.toString()));
			setResult(101, intent);
			finish();
			result = true;
			break;
		default:
			result = false;
			break;
		}
		return result;
	}

	// 请求书券列表
	public void requestBookTokenListDown() {
		BookTokenListReq req = new BookTokenListReq(this);
		RequestMark mark = new RequestMark("BookTokenNoUse","MyBookTokenNoUse");
		req.setSource(Correspond.sourceId);
		req.setRequestMark(mark);
		ZLAndroidApplication.getInstance().getRequestMarkMap().put(mark.getKey(), mark);
		service.loadNextBookTokenListB(req, mark);
	}
	@Override
	public void onPageChanging(int currentPagenumber, int pageSize) {
	}
	@Override
	public boolean canLoadData() {
		// A next page of -1 means the paging data has no further page to load.
		return service.getPageControlData().getNextPage()!=-1;
	}
	@Override
	public void call(short messageNameCode) {
		// Dispatches on the message code: 166 is the verification-code exchange result, 200 is the
		// user-info result, and 164 is the token list.
		switch (messageNameCode) {
    	case 166://实体书券兑换
    		EntityBookTokenRes _EntityBookTokenRes = service.getEntityBookToken();
			LogUtil.d("ZMyBookTokenNoUse","_EntityBookTokenRes:"+_EntityBookTokenRes);
			if(null!=_EntityBookTokenRes){
				// On "0000", the paging data is reset and the list is requested again from the
				// start, so the label picks up the newly added tokens.
				if(_EntityBookTokenRes.getCode().equals("0000")){
					CustomToast.showToastCenter(this, "书券兑换成功", 1000);
					mbExchangeSuccess = true;
					//刷新书券列表
					service.setBookTokenList(null);
					service.setPageControlData(new PageControlData());
					BookTokenListReq req = new BookTokenListReq(this);
					RequestMark marktoken = new RequestMark("BookTokenNoUse","MyBookTokenNoUse");
					  req.setSource(Correspond.sourceId);
					  req.setRequestMark(marktoken);
					  ZLAndroidApplication.getInstance().getRequestMarkMap().put(marktoken.getKey(), marktoken);
					  service.sendBookTokenList(req, marktoken);
				}else{
					// On failure, the flag decides which toast is shown. 9118 and 9138 share one
					// message, and any flag not listed gets the generic failure toast.
					switch(_EntityBookTokenRes.getFlag()){//异常情况处理
						case 9115:
	                        CustomToast.showToastCenter(this, "很抱歉，书券兑换仅限联通用户", 1000);
	                        break;
						case 9118:
	                        CustomToast.showToastCenter(this, "尊敬的用户，当前书券验证码不正确，请重新输入", 1000);
	                        break;
						case 9138:
	                        CustomToast.showToastCenter(this, "尊敬的用户，当前书券验证码不正确，请重新输入", 1000);
	                        break;
						case 9063:
	                        //实体券被使用过
	                        CustomToast.showToastCenter(this, "很抱歉，该书券已使用，请使用其他书券兑换", 1000);
	                        break;
						case 9091:
	                        CustomToast.showToastCenter(this, "很抱歉，该书券已过期", 1000);
	                        break;
						default:
							CustomToast.showToastCenter(this, "书券兑换失败", 1000);
					}
				}
			}
			break;
		case 200://用户信息查询
			SnsPersonInfoRes _SnsPersonInfoRes = service.getSnsPersonInfoRes();
			if(null!=_SnsPersonInfoRes){
				// The score is recalculated as in initViewFromBundle, e.g. 1234 points allows at
				// most 12 tokens.
				int totalScore = Integer.parseInt(_SnsPersonInfoRes.getMessage()
						.getTotalscore());
				String strTemp = "我的积分: "+"<font color=0x41BEFF>" + totalScore + "</font>";
				int maxExchangeNum = totalScore / 100;
				String strScore = "当前积分为" + totalScore + "，最多可兑换<font color=0xb61014>" + maxExchangeNum + "</font>张书券。";
				tv_Score.setText(Html.fromHtml(strScore));
				// 当前的书券
				LogUtil.d("wikiwang", "zmybooktokennouse-call-personinfo-setbooktoken-imBookTicketsNum:" +imBookTicketsNum);

				// The token label is redrawn from imBookTicketsNum, taken from the last list
				// response, not from this response.
				String numDoc = "当前书券: "+"<font color=0xb61014>"  + imBookTicketsNum + "</font>" ;
				myBookToken.setText(Html.fromHtml(numDoc));
				myBookToken.setTag(imBookTicketsNum);//更新booktoken
				
				// The info is cached under the logged-in user id, or under "" when there is no
				// login response.
				String userid =	ServiceCtrl.loginRes!=null?ServiceCtrl.loginRes.getMessage().getAccountinfo().getUserid():"";
				ZLAndroidApplication.getInstance().putSnsPersonInfo(userid,_SnsPersonInfoRes.getMessage());
			}
			break;
		case 164://书券列表
			BookTokenListRes _BookTokenListRes = service.getBookTokenList();
			LogUtil.d("ZMyBookTokenNoUse","BookTokenList:"+_BookTokenListRes);
			if(null!=_BookTokenListRes){
				// Status 0 updates the count, status 2 opens the login screen, and any other
				// status shows the server's wrongmessage.
				if(_BookTokenListRes.getStatus() == 0) {
					message = _BookTokenListRes.getMessage();
					// A null or empty list leaves the label and the tag unchanged.
					if (message != null && message.size() > 0) {
						int sum = 0;
						for(BookTokenListMessage bm:message){
							// Each booktokennum string is parsed and added up, e.g. entries of "3"
							// and "5" give 8.
							sum += Integer.valueOf(bm.getBooktokennum());
						}
			            String numDoc = "当前书券: "+"<font color=0xb61014>"  + sum + "</font>" ;
			            imBookTicketsNum = sum;
			            myBookToken.setText(Html.fromHtml(numDoc));
			            myBookToken.setTag(sum);//更新booktoken
					}
				}else if(_BookTokenListRes.getStatus() == 2){
					// The login screen is opened for a result with request code 0.
					startActivityForResult(new Intent(this, ZLoginActivity.class), 0);//需要登录
				}else{
					CustomToast.showToastCenter(ZMyBookTokenExChangeActivity.this, _BookTokenListRes.getWrongmessage(), Toast.LENGTH_SHORT);
				}
			}
			break;
		default:
			break;
		}
	}
	@Override
	public void onBackButtonClick() {
		// Same exit as the back key: unregister, return the tagged count with code 101, and
		// finish.
		exchangeBusisness.removeCallBack(this);
		Intent intent = new Intent(this, V3MyAccountActivity.class);
		intent.putExtra("imBookTicketsNum", Integer.valueOf(myBookToken.getTag()
				.toString()));
		setResult(101, intent);
		finish();
	}
	@Override
	public void exchangeBookTokenBack(boolean isSuccess, int code) {
		// On success the screen finishes without calling setResult here, so this path passes no
		// token count back to the caller.
		if(isSuccess){
			exchangeBusisness.removeCallBack(this);
			finish();
		}
		
	}
	//事件处理
	@Override
	public void onClick(View v) {
		switch(v.getId()){
		
			case R.id.checkbooktokendetail:
				Intent intent=new Intent();
				intent.setClass(ZMyBookTokenExChangeActivity.this, ZMyBookTokenDetailActivity.class);
				startActivity(intent);
				break;
		}
	}
    //兑换书券按钮的点击处理
    public static class DeleteListen implements View.OnClickListener,LoginSucceedListener
    {
        /**
         * Keeps the activity so it can reach its input field, service and business object.
         * booktokenNumber carries the entered text from onClick over to loginSucceed.
         */
        final ZMyBookTokenExChangeActivity activity;
        String booktokenNumber;

        public DeleteListen(ZMyBookTokenExChangeActivity activity)
        {
            this.activity = activity;
            booktokenNumber = null;
        }
        
        private int getNumber(String number)
        {
            int result = Integer.parseInt(number);
            return result;
        }

        @Override
        public void onClick(View v)
        {
            // The text is read again on every click and stored, so a later loginSucceed uses the
            // same number.
            booktokenNumber = activity.comment_textForBookToken.getText().toString();
            if (booktokenNumber != null && !booktokenNumber.equals(""))
            {
            	int number;
            	// Input that is not an integer, or is outside the int range, gets the same toast
            	// as empty input. Only zero is rejected after parsing.
            	try {
            		number = getNumber(booktokenNumber);
            	} catch (NumberFormatException e) {
            		CustomToast.showToastCenter(activity, "请输入要兑换的书券数目", 1000);
            		return;
            	}
            	if(number ==0){
            		CustomToast.showToastCenter(activity, "兑换书券的张数不能为0", 1000);
            	}else {
            		// When a second check is needed, the exchange waits until the dialog reports
            		// back through loginSucceed; otherwise it starts straight away.
            		if(UserPreferences.isNeedSecondCheck(activity)){
            			ConformAccountDialog accountDialog = new ConformAccountDialog(activity, activity);
                        accountDialog.setLoginSucceedListener(this);
            			accountDialog.show();
            		}else{
            			activity.exchangeBusisness.exchangeBookToken(Integer.parseInt(booktokenNumber));	
            		}
            	}
            }else
            {
                CustomToast.showToastCenter(activity, "请输入要兑换的书券数目", 1000);
            }
        }

		@Override
		public void loginSucceed(boolean hasFinish) {
			// If hasFinish is true, the exchange runs with the stored number. Otherwise the
			// service is re-bound to the activity, paging is reset and the token list is requested
			// again before the context is set.
			if(hasFinish){
        		activity.exchangeBusisness.exchangeBookToken(Integer.parseInt(booktokenNumber));
			}else{
				activity.service = ServiceCtrl.getOrCreateInstance();
				activity.service.initWithCallback(activity, activity);
				//设置分页管理类及清空相关缓存
				activity.service.setBookTokenList(null);
				activity.service.setPageControlData(new PageControlData());
				//查询信息
				BookTokenListReq req = new BookTokenListReq(activity);
				RequestMark marktoken = new RequestMark("BookTokenNoUse","MyBookTokenNoUse");
				  req.setSource(Correspond.sourceId);
				  req.setRequestMark(marktoken);
				  ZLAndroidApplication.getInstance().getRequestMarkMap().put(marktoken.getKey(), marktoken);
				  activity.service.sendBookTokenList(req, marktoken);
				activity.service.setContext(activity);
			}
		}
    }
}
