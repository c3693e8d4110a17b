/*
 * Shows the user's member benefits: how many reading tokens they hold, how many expire soon, and
 * links to token detail and exchange screens. Counts first come from the launching Intent. Each
 * resume then requests the token list again, and the service answers through call(short). That
 * callback recomputes the totals and updates the views. The same callback keeps the score total
 * current; the exchange screen receives it together with the token count.
 */
package com.unicom.zworeader.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.unicom.zworeader.R;
import com.unicom.zworeader.framework.Correspond;
import com.unicom.zworeader.framework.ServiceCtrl;
import com.unicom.zworeader.framework.ServiceCtrl.UICallback;
import com.unicom.zworeader.framework.WoConfiguration;
import com.unicom.zworeader.framework.statistics.StatisticsHelper;
import com.unicom.zworeader.framework.util.LogUtil;
import com.unicom.zworeader.model.entity.RequestMark;
import com.unicom.zworeader.model.request.BookTokenListReq;
import com.unicom.zworeader.model.response.BookTokenListMessage;
import com.unicom.zworeader.model.response.BookTokenListRes;
import com.unicom.zworeader.model.response.SnsPersonInfoRes;
import com.unicom.zworeader.readercore.view.application.ZLAndroidApplication;
import com.unicom.zworeader.ui.ZMyBookTokenDetailActivity;
import com.unicom.zworeader.ui.ZMyBookTokenExChangeActivity;
import com.unicom.zworeader.ui.business.AccountInfoBusiness;
import com.unicom.zworeader.widget.common.V3CommonBackTitleBarRelativeLayout;
import com.unicom.zworeader.widget.swipeback.SwipeBackActivity;

import java.util.Iterator;
import java.util.List;

import unnamed.DbDateUtil;
import unnamed.StatisticsEntry;

public class V3MemberBenifitActivity extends SwipeBackActivity implements View.OnClickListener,UICallback,V3CommonBackTitleBarRelativeLayout.IBackClickListener {
	/**
	 * Request code for the exchange screen; the result comes back keyed by this value.
	 */
	public static final int INT_REQUESTCODE_FOR_BOOK_TICKETS = 100;
	private V3CommonBackTitleBarRelativeLayout mBackTitleBarRelativeLayout;
	private TextView mtvewBookTicketsDetail;
	private TextView mtvewBookTicketsNum,mtvTicketsWillExpireNum,mtvewCreditsExchange;
	/**
	 * Token count shown on screen; seeded from the Intent, then replaced by the server total.
	 */
	int miBookTicketsNum;
	/**
	 * Score total forwarded to the exchange screen; updated when the person-info callback arrives.
	 */
	int totalscores =0 ;
	private ServiceCtrl service;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.member_bennifit);
		super.onCreate(savedInstanceState);
		 service = ServiceCtrl.getOrCreateInstance();
		 // Registers this activity as the callback target so responses reach call(short).
		 service.initWithCallback(this,this);
		 mBackTitleBarRelativeLayout = (V3CommonBackTitleBarRelativeLayout) findViewById(R.id.v3_bookshelf_titlebar);
			mBackTitleBarRelativeLayout.setBackClickListener(this);
			mBackTitleBarRelativeLayout.setTitle("会员权益");
		 
	}
	@Override
	public void onResume(){
		super.onResume();
		// Runs on every resume, so counts refresh after returning from the detail or exchange
		// screens.
		WoConfiguration.clientPage = "041";
		requestBookTokenListDown();
		service.sendLoginPending();
	}
	@Override
	protected void findViewById() {
		mtvewBookTicketsNum=(TextView)findViewById(R.id.ticket_num);
		mtvewBookTicketsDetail = (TextView)findViewById(R.id.ticket_detail);
		mtvTicketsWillExpireNum=(TextView)findViewById(R.id.token_willexpire_num);
		mtvewCreditsExchange=(TextView)findViewById(R.id.token_exchange);
	}
	@Override
	protected void setListener() {
		mtvewBookTicketsDetail.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				intent.setClass(V3MemberBenifitActivity.this,ZMyBookTokenDetailActivity.class);
				startActivity(intent);
			}
		});
		mtvewCreditsExchange.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				  StatisticsHelper.submit(new StatisticsEntry("042","9999"));
				Intent intent = new Intent();
				Bundle bundle = new Bundle();
				// The exchange screen reads these two keys, "totalscores" and "imBookTicketsNum",
				// which differ from the keys read in getDataFromIntent.
				bundle.putInt("totalscores",totalscores);
				bundle.putInt("imBookTicketsNum", miBookTicketsNum);
				intent.putExtras(bundle);
				intent.setClass(V3MemberBenifitActivity.this,ZBookTokenExchangeActivity.class);
				startActivityForResult(intent , INT_REQUESTCODE_FOR_BOOK_TICKETS);
			}
		});
		
	}


	@Override
	protected void init() {
		// Without extras both counts stay at their defaults of 0, so the screen shows 0 until the
		// server list arrives.
		getDataFromIntent();
		mtvewBookTicketsNum.setText(String.valueOf(miBookTicketsNum));
	}
	private void getDataFromIntent(){
		Bundle b = this.getIntent().getExtras();
		if(b != null){
			// Bundle.getInt returns 0 for a missing key, so a partial bundle leaves that count at
			// 0.
			miBookTicketsNum = b.getInt("bookticketsnum");
			totalscores = b.getInt("creditsnum");
		}
	}
	/**
	 * 阅读券列表请求
	 */
	public void requestBookTokenListDown(){
		BookTokenListReq request = new BookTokenListReq(this);
		RequestMark mark = new RequestMark("BookTokenNoUse","V3MemberBenifitActivity");
		request.setSource(Correspond.sourceId);
		request.setuICallback(this);
		request.setRequestMark(mark);
		// The mark is stored in the application-wide map under its key, alongside the request
		// itself.
		ZLAndroidApplication.getInstance().getRequestMarkMap().put(mark.getKey(), mark);
		 service = ServiceCtrl.getOrCreateInstance();
		 service.initWithCallback(this,this);
		// Clears the stored list before sending, so call() reads either the new response or null.
		service.setBookTokenList((BookTokenListRes) null);
		service.sendBookTokenListAlt(request,mark);
	}
	@Override
	public void onClick(View v) {
		switch(v.getId()){
			case R.id.ticket_detail:
				Intent intent = new Intent();
				intent.setClass(this, ZMyBookTokenDetailActivity.class);
				startActivity(intent);
				break;
			case R.id.token_exchange:
				Intent intentex = new Intent();
				Bundle bundle = new Bundle();
				bundle.putInt("totalscores",totalscores);
				bundle.putInt("imBookTicketsNum", miBookTicketsNum);
				intentex.putExtras(bundle);
				intentex.setClass(this,ZMyBookTokenExChangeActivity.class);
				startActivityForResult(intentex , INT_REQUESTCODE_FOR_BOOK_TICKETS);
				break;
		}
	}

	@Override
	public void call(short methodId) {
		if(186 == methodId){
			 BookTokenListRes response = service.getBookTokenListAux();
		     	// A null response or non-zero status leaves both displayed counts unchanged.
		     	if(response != null && response.getStatus() == 0){
					List<BookTokenListMessage> list = response.getMessage();
		     		//得到阅读劵数量
					int totalnum = 0;
					//挑选即将到期的阅读券
					int willexpireNum = 0;
				    BookTokenListMessage message = null;
					if(list != null){
					for ( Iterator<BookTokenListMessage> iterator = list.iterator(); iterator.hasNext();) {
						 message = iterator.next();
						 // Integer.valueOf throws NumberFormatException if the server sends a
						 // non-numeric count.
						 int num = Integer.valueOf(message.getBooktokennum());
							long enddays = DbDateUtil.getDaysLeft(DbDateUtil.parseDate(message.getToken_endtime()));
							// Strict comparison: tokens with 2 left and 10 days remaining plus 3
							// left and 45 days remaining give a total of 5 and an expiring count
							// of 2; exactly 30 days does not count.
							if(enddays<30){
								willexpireNum = num + willexpireNum;
							}
						 totalnum = num + totalnum;
					}
					}
					LogUtil.d("devuser","member-bennifit-call-totalNum:"+totalnum);
					miBookTicketsNum = totalnum;
					// Stores the total in the shared account info so other screens see the same
					// count.
					AccountInfoBusiness.getInstance(V3MemberBenifitActivity.this).setBookTicketsNum(totalnum);
					mtvewBookTicketsNum.setText(String.valueOf(totalnum));
					mtvTicketsWillExpireNum.setText(String.valueOf(willexpireNum));
		     	  }
		}else if(200 == methodId){
			SnsPersonInfoRes personInfoRes = service.getSnsPersonInfoRes();
			if(personInfoRes != null){
				// parseInt throws if the score is not numeric, and getMessage() is not checked for
				// null.
				totalscores =  Integer.parseInt(personInfoRes.getMessage().getTotalscore());
			}
		}
		
	}
	@Override
	public void onBackButtonClick() {
		finish();
	}
	@Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
        }
        // Returns false for every key, including back after finishing, so the event is never
        // marked as consumed.
        return false;
    }
}
