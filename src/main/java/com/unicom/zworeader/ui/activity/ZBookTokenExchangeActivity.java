/*
 * Screen for exchanging book tokens that shows the current token count and score total. onCreate
 * registers with the shared ExchangeBookTokenBusiness, sends a token list request and a score
 * request through ServiceCtrl, binds the views and seeds the token count from the intent extras.
 * ServiceCtrl reports back through call(mission), which updates the token count, the scores and
 * the exchange button. Leaving by the back key or the back button returns the token count with
 * result code 101. A successful exchange finishes without setting a result.
 */
package com.unicom.zworeader.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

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
import com.unicom.zworeader.model.request.PersonOldScoresReq;
import com.unicom.zworeader.model.response.BaseRes;
import com.unicom.zworeader.model.response.BookTokenListMessage;
import com.unicom.zworeader.model.response.BookTokenListRes;
import com.unicom.zworeader.model.response.PageControlData;
import com.unicom.zworeader.model.response.PersonOldScoresMessage;
import com.unicom.zworeader.model.response.PersonOldScoresRes;
import com.unicom.zworeader.model.response.SnsPersonInfoRes;
import com.unicom.zworeader.readercore.view.application.ZLAndroidApplication;
import com.unicom.zworeader.ui.ZBaseActivityMonitoredGroup;
import com.unicom.zworeader.widget.CustomToast;
import com.unicom.zworeader.widget.common.V3CommonBackTitleBarRelativeLayout;
import com.unicom.zworeader.widget.common.V3CommonBackTitleBarRelativeLayout.IBackClickListener;

import java.util.List;

/**
 * 书券兑换界面
 */
public class ZBookTokenExchangeActivity extends ZBaseActivityMonitoredGroup
implements ExchangeBookTokenBusiness$IExchangeBookTokenCallBack,UICallback, IBackClickListener {

    private V3CommonBackTitleBarRelativeLayout mBackTitleBarRelativeLayout;
    private TextView mCurBookToken;
    private TextView mCurScores;
    private Button mBtnExchangeBookToken;
    private static final String TAG = "ZBookTokenExchangeActivity";
    /**
     * Sum of the booktokennum values from the latest successful token list; call(164) copies it
     * into mCurBookToken's text and tag.
     */
    private int imBookTicketsNum;
    private ServiceCtrl service;
    ExchangeBookTokenBusiness exchangeBusisness;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.z5_v5_updatechannel_bookticketexchange);
        Bundle bundle = getIntent().getExtras();
        exchangeBusisness = ExchangeBookTokenBusiness
                .getInstance(getApplicationContext());
        // The business object is shared. This activity is removed from it on a successful
        // exchange, on the back key, on the back button and in onDestroy.
        exchangeBusisness.addCallBack(this);
        getBookTokenAndScoresData();
        findViewById();
        // Sets the tag on mCurBookToken that both back handlers parse. Extras must be present, and
        // a missing imBookTicketsNum gives 0.
        initViewFromBundle(bundle);
       
    }

    @Override
    public void onResume() {
        super.onResume();
        // Set on every resume rather than once in onCreate, so the static value is this screen's
        // again whenever it returns to the front.
        WoConfiguration.clientPage = "042";
    }

    @Override
    public void onDestroy() {
        // Covers exits that do not pass through the back key, the back button or a successful
        // exchange.
        if (exchangeBusisness != null) {
            exchangeBusisness.removeCallBack(this);
        }
        super.onDestroy();
    }

    private void getBookTokenAndScoresData() {
        service = ServiceCtrl.getOrCreateInstance();
        // Binds ServiceCtrl's callback to this activity so call() receives these missions. The
        // stored token list is cleared and the paging data reset before the request is sent.
        service.initWithCallback(this, this);
        service.setBookTokenList(null);
        service.setPageControlData(new PageControlData());
        BookTokenListReq req = new BookTokenListReq(this);
        // The mark uses TAG for both values and is stored in the application's mark map under its
        // key before sending.
        RequestMark requestMark = new RequestMark(TAG, TAG);
        req.setSource(Correspond.sourceId);
        req.setRequestMark(requestMark);
        req.setuICallback(this);
        ZLAndroidApplication.getInstance().getRequestMarkMap().put(requestMark.getKey(), requestMark);
        service.sendBookTokenList(req, requestMark);
        // The score request is sent right away, without waiting for the token list reply.
        requestPersonOldScore();
    }

    private void requestPersonOldScore() {
        LogUtil.d("wikiwang", "request old scores start");
        PersonOldScoresReq req = new PersonOldScoresReq(
                "PersonOldScoresReq", TAG);
        // setShowNetErr(true) lets call(1002) show a failure toast for this request. Its mark goes
        // into the static ServiceCtrl.requestMarks map, not the application map used for the token
        // list.
        req.setCurCallBack(this, this);
        req.setShowNetErr(true);
        service.setContext2(this);
        ServiceCtrl.requestMarks.put(req
                .getRequestMark().getKey(), req
                .getRequestMark());
        service.sendCommon(req);
    }

    private void findViewById() {
        mBackTitleBarRelativeLayout=(V3CommonBackTitleBarRelativeLayout) findViewById(R.id.z_v5_common_back_title_bar_rl_listbook);
        mBackTitleBarRelativeLayout.setBackClickListener(this);
        mBackTitleBarRelativeLayout.setTitle("兑 换");
        mCurBookToken = (TextView) findViewById(R.id.textViewCurBookToken);
        mCurScores = (TextView) findViewById(R.id.textViewCurScores);
        mBtnExchangeBookToken = (Button) findViewById(R.id.buttonExchangeBookToken);
        mBtnExchangeBookToken.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Always asks for an exchange with argument 1; the outcome comes back through
                // exchangeBookTokenBack.
                exchangeBusisness.exchangeBookToken(1);
            }
        });
    }
   

    private void initViewFromBundle(Bundle bundle) {
      bundle.getInt("totalscores");
      // The tag stores the number as an Integer, which the back handlers turn back into an int
      // through toString and Integer.valueOf.
      int  totalBTNum=bundle.getInt("imBookTicketsNum", 0);
        mCurBookToken.setText("" + totalBTNum);
        mCurBookToken.setTag(totalBTNum);//记录当前的书券数
    }

    @Override
    public void call(short mission) {
        switch (mission) {

        case 1002: 
            BaseRes accountRes = service.getBaseRes();
            if (accountRes != null) {
                RequestMark requestMark = accountRes.getRequestMark();
                // Only the reply to this page's PersonOldScoresReq is handled; any other 1002
                // reply is ignored.
                if (TAG == requestMark.getRequestPageName()
                        && "PersonOldScoresReq" == requestMark
                                .getRequestName()) {
                    LogUtil.d(TAG, "requestAccoutInfo call back");
                    if (accountRes.getCode().equals("0000")) {
                        PersonOldScoresRes personOldScoresRes = (PersonOldScoresRes) accountRes;
                        PersonOldScoresMessage message = personOldScoresRes.getMessage();
                        if (message != null) {
                            // totalscore must parse as an int. At 100 or more the number is shown
                            // plainly. Below that, for example 80, it is shown in red with a
                            // shortage note, and the button becomes unclickable and gets the
                            // z5_trans_half background.
                            int nScores=Integer.parseInt(message.getTotalscore());
                            if(nScores>=100){
                                mCurScores.setText("" + nScores);
                            }else{
                                String ss = "<font color='#b61014'>"+nScores+"</font>  ( 当前积分不足 )";
                                mCurScores.setText(Html.fromHtml(ss));
                                mBtnExchangeBookToken.setClickable(false);
                                mBtnExchangeBookToken.setBackgroundDrawable(getResources().getDrawable(R.drawable.z5_trans_half));
                            }
                        } else {
                            LogUtil.d(TAG, "personOldScoresRes is null");
                        }
                    } else {
                        // A failed code shows a toast only when the request was flagged to show
                        // network errors, which requestPersonOldScore does.
                        if(accountRes.getCommonReq().isShowNetErr()){
                            CustomToast.showToastCenter(
                                    this,
                                    "积分查询失败",0);
                        }
                    }
                }
            } else {
                LogUtil.d(TAG, "baseRes is null");
            }
            break;
            
        case 164:
            BookTokenListRes bookTokenListRes = service.getBookTokenList();
            LogUtil.d("ZMyBookTokenNoUse", "BookTokenList:" + bookTokenListRes);
            if (null != bookTokenListRes) {
                // Status 0 with a non-empty list replaces the shown count. An empty list keeps the
                // count from the extras, and any other status shows the server's wrong message.
                int status = bookTokenListRes.getStatus();
                if (status == 0) {
                    List<BookTokenListMessage> bookTokenList = bookTokenListRes
                            .getMessage();
                    if (null != bookTokenList && bookTokenList.size() > 0) {
                        int bookTokenNum = 0;
                        // Each booktokennum string is parsed and added to the total; entries "2"
                        // and "3" give 5, which becomes both the text and the tag.
                        for (BookTokenListMessage bookTokenListMessage : bookTokenList) {
                            bookTokenNum = Integer
                                    .valueOf(bookTokenListMessage.getBooktokennum())
                                    + bookTokenNum;
                        }
                        
                        imBookTicketsNum = bookTokenNum;
                        mCurBookToken.setText("" + imBookTicketsNum);
                        mCurBookToken.setTag(imBookTicketsNum);//记录当前的书券数

                    }
                }else{
                    CustomToast.showToastCenter(this,bookTokenListRes.getWrongmessage(),0);
                }
            }
            break;
        case 200:
            SnsPersonInfoRes personinfoRes = service.getSnsPersonInfoRes();
            if (personinfoRes != null) {
                // Caches the person info under the logged-in user id, or under "" when there is no
                // login.
                String userId = ServiceCtrl.loginRes != null ? ServiceCtrl.loginRes.getMessage()
                        .getAccountinfo().getUserid() : "";
                ZLAndroidApplication.getInstance().putSnsPersonInfo(userId, personinfoRes.getMessage());
            }

            break;
        default:
            break;
        }

    }

    @Override
    public void exchangeBookTokenBack(boolean exchangeSuccess, int position) {
       
        // Only success matters here, and position is not used. On failure the callback stays
        // registered, so a later exchange result still arrives.
        if(exchangeSuccess){
            exchangeBusisness.removeCallBack(this);
        	finish();
        }
    }
    

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        {
            // The back key is consumed by returning true, and other keys return false. The
            // callback is removed, and the tag value is returned as imBookTicketsNum with result
            // code 101 before finishing.
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                exchangeBusisness.removeCallBack(this);
                Intent intentBookTokenActivity = new Intent(
                        this,
                        V3MyAccountActivity.class);
            	    intentBookTokenActivity.putExtra("imBookTicketsNum",
            	            Integer.valueOf(mCurBookToken.getTag().toString()));
            	    setResult(101, intentBookTokenActivity);
            	finish();

            	return true;
            }
        }
        return false;
    }

    @Override
    public void onBackButtonClick() {
        // Mirrors the back-key path in onKeyDown, so any change to the returned result has to be
        // made in both places.
        exchangeBusisness.removeCallBack(this);
        Intent intentBookTokenActivity = new Intent(
                this,
                V3MyAccountActivity.class);
    	    intentBookTokenActivity.putExtra("imBookTicketsNum",
    	            Integer.valueOf(mCurBookToken.getTag().toString()));
    	    setResult(101, intentBookTokenActivity);
    	finish();
    }
    
}
