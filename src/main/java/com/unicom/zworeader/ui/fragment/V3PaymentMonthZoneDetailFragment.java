/*
 * Shows one monthly-package zone: a title bar, a collapsible description header, fee and update
 * details, a subscribe button and a list of catalog content. Package data comes from the launching
 * intent or, when that lacks userFeeMessage, from the package-list reply read in
 * success4UserFeePkgService, which then starts the catalog request. The catalog reply arrives in
 * call() and reaches the list through mHandler and getRecommendCatalogView. dispatchTouchEvent
 * splits each gesture between the swipe-back layout, the list and slide(), which collapses the
 * header with a negative top margin. On release a Timer runs SlideTimerTask every 4 ms, posting to
 * mHandler until the header is fully shown or hidden.
 */
package com.unicom.zworeader.ui.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.unicom.zworeader.R;
import com.unicom.zworeader.framework.ServiceCtrl;
import com.unicom.zworeader.framework.ServiceCtrl.UICallback;
import com.unicom.zworeader.framework.adapter.RecommendFragmentListAdapter;
import com.unicom.zworeader.framework.statistics.StatisticsHelper;
import com.unicom.zworeader.framework.util.LogUtil;
import com.unicom.zworeader.model.request.CatalogAndContenttReq;
import com.unicom.zworeader.model.response.BaseRes;
import com.unicom.zworeader.model.response.CatalogAndContentMessage;
import com.unicom.zworeader.model.response.CatalogAndContentRes;
import com.unicom.zworeader.model.response.Catalogcontent;
import com.unicom.zworeader.model.response.IndepPkgSpecialzoneListRes;
import com.unicom.zworeader.model.response.IndepPkgSpecialzoneMessage;
import com.unicom.zworeader.model.response.UserFeeMessage;
import com.unicom.zworeader.readercore.server.UserFeePkgService;
import com.unicom.zworeader.readercore.server.UserFeePkgService.Do4UserFeePkgService;
import com.unicom.zworeader.readercore.view.application.ZLAndroidApplication;
import com.unicom.zworeader.ui.ZLoginActivity;
import com.unicom.zworeader.ui.activity.PkgOrderActivity;
import com.unicom.zworeader.widget.CatalogListItemViewBase;
import com.unicom.zworeader.widget.CatalogListItemViewBaseManager;
import com.unicom.zworeader.widget.common.V3CommonBackTitleBarRelativeLayout;
import com.unicom.zworeader.widget.common.V3CommonBackTitleBarRelativeLayout.IBackClickListener;
import com.unicom.zworeader.widget.dialog.ConformAccountDialog.LoginSucceedListener;
import com.unicom.zworeader.widget.swipeback.SwipeBackActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import unnamed.StatisticsEntry;
import unnamed.UserUtil;
import unnamed.DbDateUtil;
import unnamed.StringUtils;
import unnamed.PriceFormatter;
import unnamed.StringUtil;
import unnamed.UserPreferences;

public class V3PaymentMonthZoneDetailFragment extends SwipeBackActivity implements
        View.OnClickListener, UICallback, Do4UserFeePkgService,
        IBackClickListener,
        LoginSucceedListener {
	private static final String TAG = "V3PaymentMonthZoneDetailFragment";
	private Context mCtx;
	/**
	 * Header package data: taken from the intent extra, or built from the matching package-list
	 * entry in success4UserFeePkgService when that extra is absent.
	 */
	private UserFeeMessage userFeeMessage;
	private TextView tvUpdateTime, tvFee, tvUpdateNum,tvPaperPrice;
	private LinearLayout llUpdate,llPaperPrice;
	private V3CommonBackTitleBarRelativeLayout mBackButton;
	private UserFeePkgService mUserFeePkgService;
	private TextView mAddVip;
	private TextView mZoneLongdesc;
	ListView mListView;
	/** 加载进度条 */
    View mProgressBar;
	private RecommendFragmentListAdapter adapter;
	/**
	 * Set from intent extras, and overwritten from the package list when no userFeeMessage was
	 * passed; pageindex selects the catalog page that is requested.
	 */
	private String title,longdesc,pkgflag,pkgindex,pkgid,pageindex,pkgdesc,isorder;
	/**
	 * Last catalog reply stored by call(); DetailHandler reads this field rather than the message
	 * object.
	 */
	List<CatalogAndContentMessage> messages;
	private static final int MSG_ID_GET = 1;
	private LinearLayout mLlDesc;
	private static final int MSG_ID_SLID_START = 2;
    private static final int MSG_ID_SLID_END = 3;
	/**
	 * Drives the settle animation after release; replaced on each release and cancelled by message
	 * 3 or onDestroy.
	 */
	Timer mTimer;
	private TimerTask mTimerTask;
	/**
	 * Pixels the description is pushed up by its negative top margin, kept by slide() between 0
	 * and the description height.
	 */
	private int mDis = 0;
	private int mTouchSlop;

	private boolean isDescHided = false;
	/**
	 * Previous touch position, updated on every MOVE, so dx and dy are per-event deltas rather
	 * than totals since DOWN.
	 */
	private float lastX = 0, lastY = 0;

	/** 开始滑动时列表是否接近顶部 */
	private boolean isStartWithListTop = true;

	private boolean isStartWithDescHide = false;

	/**
	 * Direction of the last vertical drag, true meaning down (revealing); the timer keeps sliding
	 * in this direction after release.
	 */
	boolean isSlidDown = true;
	private RelativeLayout mRlOrder;

	/**
	 * True until the first catalog request, which either onResume or success4UserFeePkgService
	 * starts.
	 */
	private boolean isFirstCome = true;

	@Override
	protected void onCreate(Bundle arg0) {
		// The window feature, the content view and the intent fields are all set before
		// super.onCreate, so they are in place when the base class's onCreate runs.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.v3_paymentmonthzonedetailfragment);
		this.mCtx = this;
		StatisticsHelper.submit(new StatisticsEntry("033", "9999"));
		getIntentDate();
		super.onCreate(arg0);

	}

	@Override
	protected void onDestroy() {
		// Stops the timer thread so no slide messages are posted once the activity is gone.
		if (mTimer != null) {
			mTimer.cancel();
		}
		super.onDestroy();
	}

	@Override
	protected void onResume() {
		super.onResume();
    	// Reloads the catalog when package data exists and either the button does not show the
    	// unsubscribed label, there is no login response, or this is the first visit; otherwise it
    	// asks the package service for the package list, the data success4UserFeePkgService case 5
    	// reads.
    	if (null!= userFeeMessage && (!mAddVip.getText().equals("开通包月")|| ServiceCtrl.loginRes==null||isFirstCome)) {
    		requestCatalogAndContent(pageindex, TAG);
		} else {
			mUserFeePkgService.requestIndepPkgList(this, UserUtil.getUserId(), UserUtil.getToken3());
		}
	}
	/**
	 * Missing or undefined descriptions become placeholder text, so the description views do not
	 * show an empty value.
	 */
	private void getIntentDate() {
		Intent intent = getIntent();
		title = intent.getStringExtra("indepname");
		longdesc = intent.getStringExtra("indepdesc");
		pkgdesc = intent.getStringExtra("pkgdesc");
		if(StringUtils.isEmptyOrUndefined(longdesc)){
			longdesc = "暂无介绍";
		}
		if (StringUtils.isEmptyOrUndefined(pkgdesc)) {
			pkgdesc = "暂无介绍";
		}
		pkgindex = intent.getStringExtra("indepindex");
		pageindex = intent.getStringExtra("indeppageindex");
		pkgflag = intent.getStringExtra("pkgflag");
		pkgid = intent.getStringExtra("pkgid");
		isorder = intent.getStringExtra("isordered");
	}

	/**
	 * The progress bar starts visible and the list hidden; DetailHandler message 1 and
	 * getRecommendCatalogView swap them once the catalog arrives.
	 */
	@Override
	protected void findViewById() {
		mBackButton = (V3CommonBackTitleBarRelativeLayout) findViewById(R.id.v3_detailFragment_backTitleBar);
		mZoneLongdesc = (TextView) findViewById(R.id.tv_paymentMonth_detail_description);
		mAddVip = (TextView) findViewById(R.id.tv_paymentMonth_detail_addvip);
		tvUpdateNum = (TextView) findViewById(R.id.tv_zonedetail_updateNum);
		tvUpdateTime = (TextView) findViewById(R.id.tv_zonedetail_updateTime);
		tvFee = (TextView) findViewById(R.id.tv_zonedetail_fee);
		tvPaperPrice=(TextView) findViewById(R.id.tv_zonedetail_paperprice);
		llUpdate =(LinearLayout) findViewById(R.id.ll_zonedetail_update);
		llPaperPrice=(LinearLayout) findViewById(R.id.ll_zonedetail_paperprice);
        mProgressBar = findViewById(R.id.rcmd_progress);
        mProgressBar.setVisibility(View.VISIBLE);
        mListView = (ListView) findViewById(R.id.rv_fragment_list);
        mListView.setVisibility(View.GONE);
        mLlDesc = (LinearLayout) findViewById(R.id.ll_zonedetail_desc);
        mRlOrder = (RelativeLayout) findViewById(R.id.rl_order);
	}

	@Override
	protected void setListener() {
		mBackButton.setBackClickListener(this);
		mAddVip.setOnClickListener(this);
	}

	@Override
	protected void init() {
		isFirstCome = true;
		adapter = new RecommendFragmentListAdapter(this);
		mListView.setAdapter(adapter);
		// When the extra has no userFeeMessage the header stays unfilled here; onResume then
		// requests the package list, whose entry fills it later.
		this.userFeeMessage = (UserFeeMessage) getIntent().getExtras().getSerializable("userFeeMessage");
		mBackButton.setTitle(title);
		mZoneLongdesc.setText(longdesc);
		if(null!=this.userFeeMessage){
			refreshUiByUserFeeMessage(this.userFeeMessage);
		}
		mUserFeePkgService = UserFeePkgService.getInstance();
		mUserFeePkgService.initWithActivity(this, this);
		//判断是否已开通包月
		if(!StringUtils.isEmptyOrUndefined(isorder) && isorder.equals("1")){
			setOrderBtn(true);
		}else {
			setOrderBtn(false);
		}
		// A fixed touch slop of 8 px.
		mTouchSlop = 8;

	}
	/**
	 * Hides the update row unless both update number and time are present, builds the fee text
	 * from the 2G and 3G fees (parsed by StringUtils.toIntOrZero) and the account type, and hides
	 * the paper-price row when primecost is missing.
	 */
	private void refreshUiByUserFeeMessage(UserFeeMessage userFeeMessageLocal) {
		//先判断更新内容是否显示
		if(StringUtils.isEmptyOrUndefined(userFeeMessageLocal.getUpdatenumber()) || StringUtils.isEmptyOrUndefined(userFeeMessageLocal.getUpdatetime())){
			llUpdate.setVisibility(View.GONE);
		}else {
			String timeStr=userFeeMessageLocal.getUpdatetime();
			String time =DbDateUtil.formatTime(DbDateUtil.parseTime(timeStr));
			tvUpdateTime.setText(time);
			tvUpdateNum.setText(userFeeMessageLocal.getUpdatenumber());
		}
		tvFee.setText(PriceFormatter.formatPrice(StringUtils.toIntOrZero(userFeeMessageLocal.getpkgfee2g()), StringUtils.toIntOrZero(userFeeMessageLocal.getpkgfee3g()), UserPreferences.isNotMobileAccount()));
		if(StringUtils.isEmptyOrUndefined(userFeeMessageLocal.getPrimecost())){
			llPaperPrice.setVisibility(View.GONE);
		}else{
			tvPaperPrice.setText(StringUtil.format(userFeeMessageLocal.getPrimecost()+"元"));
		}
	}

	/**
	 * Clears isFirstCome first, so later package-service callbacks do not repeat the first
	 * request; the reply carries pageName, which call() matches against TAG.
	 */
	private void requestCatalogAndContent(String pageindex, String pageName) {
		isFirstCome = false;
		CatalogAndContenttReq mCatalogAndContenttReq = new CatalogAndContenttReq("CatalogAndContenttReq", pageName);
		mCatalogAndContenttReq.setPageindex(pageindex);
		mCatalogAndContenttReq.setLimitnum(10);
		mCatalogAndContenttReq.setContainbook(1);
		mCatalogAndContenttReq.setCnttype(0);
		mCatalogAndContenttReq.setContainbooknum(6);
		requestData(mCatalogAndContenttReq, this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// Logged-in users go to PkgOrderActivity with request code 1000, the package data and the
		// order tip; others go to the login screen, and onResume runs again on return.
		case R.id.tv_paymentMonth_detail_addvip:
			if(UserUtil.isLoggedIn()){
				String tip = pkgdesc;
				Bundle mBundle = new Bundle();
				mBundle.putInt("source_from", 2);
				mBundle.putSerializable("userFeeMessage", userFeeMessage);
				mBundle.putString("ordertip", tip);
                startActivityForResult(PkgOrderActivity.class, mBundle, 1000);
			}else {
				startActivity(new Intent(this,ZLoginActivity.class));
			}

			break;
		default:
			break;
		}
	}

	private ServiceCtrl service;

    /**
     * Reads the shared last response from ServiceCtrl and uses it only if it is a
     * CatalogAndContentRes tagged with this screen's TAG; the list update is posted to mHandler
     * rather than done here.
     */
    @Override
    public void call(short mission) {
        LogUtil.d(TAG, "MISSION =" + mission);
        service = ServiceCtrl.getOrCreateInstance();
        BaseRes responeMsg = service.getBaseRes();
        if (null != responeMsg && responeMsg instanceof CatalogAndContentRes) {
            CatalogAndContentRes mRes = (CatalogAndContentRes) responeMsg;
            if (responeMsg.getRequestMark().getRequestPageName().equals(TAG)) {
                LogUtil.d(TAG, "CatalogAndContentRes =" + TAG);
                messages = mRes.getMessage();
                if (null != messages && messages.size() > 0) {
					for (int i = 0; i < messages.size(); i++) {
						messages.get(i).setIndepindex(pkgindex);
						messages.get(i).setPkgflag(pkgflag);
					}
				}
                // what is MSG_ID_GET, which DetailHandler handles as case 1.
                Message msg = mHandler.obtainMessage();
                msg.what = MSG_ID_GET;
                msg.obj = messages;
                mHandler.sendMessage(msg);
            }
        }
    }
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only the back key closes the screen.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finish();
		}
		return super.onKeyDown(keyCode, event);
	}
	 
	@Override
	public void onBackButtonClick() {
		finish();
	}

	@Override
	public void success4UserFeePkgService(Object param) {
		// Type stays 0 when param is not an Integer, so neither case runs and only the isFirstCome
		// check applies.
		int type = 0;
		boolean isOrder = false;
		if (param instanceof Integer) {
			type = (Integer) param;
		}
		switch (type) {
		case 3:
			//开通结果流程
			if(mUserFeePkgService.getOrderType().equals("1")){ //已开通
				ZLAndroidApplication.isPkgOrdered = true;
				isOrder = true;
				setOrderBtn(isOrder);
			}else{
				isOrder = false;
				setOrderBtn(isOrder);
			}
			break;
		case 5:
			// Uses the shared last response only if it is a package list tagged with TAG; the loop
			// stops at the first entry whose pkgid equals this zone's.
			BaseRes baseRes =ServiceCtrl.getOrCreateInstance().getBaseRes();
			if(null!=baseRes&&baseRes instanceof IndepPkgSpecialzoneListRes&&baseRes.getRequestMark().getRequestPageName().equals(TAG)){
				List<IndepPkgSpecialzoneMessage> mIndepPkgSpecialzoneMessages=((IndepPkgSpecialzoneListRes)baseRes).getList();
				for(IndepPkgSpecialzoneMessage indepPkg:mIndepPkgSpecialzoneMessages){
					if(null!=indepPkg.getpkgid() && indepPkg.getpkgid().equals(pkgid)){
						if(indepPkg.getisordered().equals("1")){ //已开通包月
							ZLAndroidApplication.isPkgOrdered = true;
							isOrder = true;
							setOrderBtn(isOrder);
						}else {
							isOrder = false;	
							setOrderBtn(isOrder);
						}

						// Without intent package data, the header fields and request fields,
						// pageindex included, are copied from the matching entry and the header is
						// redrawn; otherwise only the 3G fee is updated, without redrawing.
						if(null== this.userFeeMessage){
							userFeeMessage=new UserFeeMessage();
							userFeeMessage.setProductpkgname(indepPkg.getindepname());
							userFeeMessage.setindepname(indepPkg.getindepname());
							userFeeMessage.setindepdesc(indepPkg.getindepdesc());
							userFeeMessage.setPkgdesc(indepPkg.getPkgdesc());
							userFeeMessage.setindeppageindex(indepPkg.getindeppageindex());
							userFeeMessage.setisordered(indepPkg.getisordered());
							userFeeMessage.setindepindex(indepPkg.getindepindex());
							userFeeMessage.setpkgid(indepPkg.getpkgid());
							userFeeMessage.setPkgflag(indepPkg.getPkgflag());
							userFeeMessage.setpkgfee2g(indepPkg.getpkgfee2g());
							userFeeMessage.setpkgfee3g(indepPkg.getpkgfee3g());
							userFeeMessage.setPrimecost(indepPkg.getPrimecost());
							userFeeMessage.setUpdatenumber(indepPkg.getUpdatenumber());
							userFeeMessage.setUpdatetime(indepPkg.getUpdatetime());
							title = indepPkg.getindepname();
							longdesc = indepPkg.getindepdesc();
							pkgdesc = indepPkg.getPkgdesc();
							if (StringUtils.isEmptyOrUndefined(longdesc)) {
								longdesc = "暂无介绍";
							}
							if (StringUtils.isEmptyOrUndefined(pkgdesc)) {
								pkgdesc = "暂无介绍";
							}
							pkgindex = indepPkg.getindepindex();
							pageindex = indepPkg.getindeppageindex();
							pkgflag = indepPkg.getPkgflag();
							isorder = indepPkg.getisordered();
							mBackButton.setTitle(title);
							mZoneLongdesc.setText(longdesc);
							refreshUiByUserFeeMessage(userFeeMessage);
						}else{
							this.userFeeMessage.setpkgfee3g(indepPkg.getpkgfee3g());
						}
						break;
					}
				}
			}
			break;
		}
		// requestCatalogAndContent clears isFirstCome, so only the first callback that reaches
		// here starts the catalog request.
		if (isFirstCome) {
			requestCatalogAndContent(pageindex, TAG);  //这里必须放在整个流程的最后，因为可能会新建实例,且ui设置需要放在最后面保持正确
		}
	}

	/**
	 * Builds list rows through CatalogListItemViewBaseManager, passing the package flag and id
	 * only when both are non-empty.
	 */
	protected void getRecommendCatalogView(List<CatalogAndContentMessage> result) {
        CatalogListItemViewBaseManager vManager = new CatalogListItemViewBaseManager();
        vManager.setShowOpenZoneView(false);
        if (!TextUtils.isEmpty(pkgflag) && !TextUtils.isEmpty(pkgid)) {
			vManager.setPkgflag(pkgflag);
			vManager.setIndepPkgIndex(pkgid);
		}
        List<CatalogListItemViewBase> items = new ArrayList<CatalogListItemViewBase>();
        // One content type is used for the whole list, taken from the first content of the first
        // message; it stays 1 if that lookup or parse throws, e.g. for an empty content list or a
        // non-numeric CNTTYPE, while "3" would give 3.
        int CNTTYPE = 1;
        try {
            if (null != result && result.size() > 0 && result.get(0) != null)
                CNTTYPE = Integer.parseInt(((Catalogcontent) result.get(0).getCatalogcontentlist().get(0)).getCNTTYPE());
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (null != result) {
            for (CatalogAndContentMessage cc : result) {

                if (cc != null) {
                    items.addAll(vManager.getItems(cc, CNTTYPE));
                }    
            }
        }
        adapter.setItems(items);
        mProgressBar.setVisibility(View.GONE);
        mListView.setVisibility(View.VISIBLE);
    }
	
	@Override
	public void loginSucceed(boolean flag) {

	}
	
	/**
	 * Created in a field initializer, so it binds to the looper of the thread constructing the
	 * activity; the Timer thread and call() post here for view updates.
	 */
	Handler mHandler = new DetailHandler(this);
	/**
	 * Subscribed shows the gray, non-clickable button; otherwise the clickable one, whose label
	 * onResume compares against.
	 */
	private void setOrderBtn(boolean isOrder) {
		if (isOrder) {
			mAddVip.setText("已开通包月");
			mAddVip.setClickable(false);
			mAddVip.setBackgroundResource(R.drawable.v3_order_pay_conform_gray);
		} else {
			mAddVip.setText("开通包月");
			mAddVip.setClickable(true);
			mAddVip.setBackgroundResource(R.drawable.v3_order_pay_conform);
		}
	}

	/**
	 * True while the swipe-back layout owns the current gesture; cleared on UP or CANCEL.
	 */
	boolean isSwipeEvent = false;
	/**
	 * Routes each touch: swipe-back gestures go to the swipe layout, vertical drags starting with
	 * the list at top collapse or reveal the header via slide(), and the rest reach normal
	 * dispatch only when the list is enabled. Returns true only for moves consumed by slide().
	 */
	@Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
		boolean isConsume = false;

		int action = ev.getAction();
		/** DOWN事件或者还未进入右滑处理时，判断是否交给右滑处理 */
		if (action == MotionEvent.ACTION_DOWN || !isSwipeEvent) {
			// The swipe layout is asked on DOWN and on each later event until it claims the
			// gesture; once claimed it keeps it until release.
			isSwipeEvent = getSwipeBackLayout().onInterceptTouchEvent(ev);
		}

		final float x = ev.getX();
		final float y = ev.getY();
		float dx;
		float dy;

		switch (action) {
		case MotionEvent.ACTION_DOWN:
			lastY = y;
			lastX = x;
			/** 判断当前列表的位置 */
			if (mListView.getChildAt(0) != null
					&& (mListView.getFirstVisiblePosition() > 0 || mListView.getChildAt(0).getTop() < 0)) {
				// The list is not at top if it scrolled past its first item or the first row is
				// partly above the edge; an empty list counts as at top.
				isStartWithListTop = false;
			} else {
				isStartWithListTop = true;
			}
			/** 判断隐藏View是否完全隐藏 */
			if (mLlDesc.getBottom() <= 0) {
				isStartWithDescHide = true;
			} else {
				isStartWithDescHide = false;
			}

			// Disables the list while the header can still collapse, so a drag from the top moves
			// the header instead of scrolling the list; the DOWN itself is still dispatched.
			if (isStartWithListTop && !isStartWithDescHide) {
				mListView.setEnabled(false);
			} else {
				mListView.setEnabled(true);
			}
			super.dispatchTouchEvent(ev);
			break;
		case MotionEvent.ACTION_MOVE:
			// Deltas since the previous event, e.g. y from 300 to 288 gives dy 12 and an upward
			// move.
			dy = Math.abs(y - lastY);
			dx = Math.abs(x - lastX);

			boolean isSlideDown = false;
			if ((y - lastY) > 0) {
				isSlideDown = true;
			}
			lastY = y;
			lastX = x;

			if (isSwipeEvent) {
				getSwipeBackLayout().onTouchEvent(ev);
				break;
			}

			// Mostly horizontal moves bypass the description logic and only reach
			// the list when it is enabled.
			if (dx > dy) {
				if (mListView.isEnabled()) {
					super.dispatchTouchEvent(ev);
				}
				break;
			}

			if (isSlideDown) {
				isSlidDown = true;
			} else {
				isSlidDown = false;
			}

			// 如果在整个滑动开始时列表接近顶部且描述部分没有完全隐藏，那么一直处理滑动事件
			/** 如果描述View隐藏没有完全隐藏且列表接近顶部 */
			if (!isStartWithDescHide && isStartWithListTop && !isFullHide()) {
				// Header started visible with the list at top: drags go to slide() until the
				// header is fully hidden, e.g. mDis 190 of a 200 px header plus an upward dy of 12
				// gives 202, clamped to 200.
				slide(isSlideDown, (int) dy);
				isConsume = true;
			} else if (isStartWithDescHide && isStartWithListTop && isSlidDown) {
				slide(isSlideDown, (int) dy);
				isConsume = true;
			} else {
				if (mListView.isEnabled()) {
					super.dispatchTouchEvent(ev);
				}
			}
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			/** 取消右滑处理或者右滑处理 */
			if (isSwipeEvent) {
				// Ends the swipe-back gesture and clears the flag so the next gesture is judged
				// afresh.
				isSwipeEvent = false;
				getSwipeBackLayout().onTouchEvent(ev);
				break;
			}
			// When the header is partly visible and the order bar is below the top edge, a Timer
			// ticks every 4 ms; each tick posts one 8 px slide in the last drag direction until
			// the header is fully shown or hidden. The previous timer is cancelled first so only
			// the newest keeps ticking.
			if (mLlDesc.getBottom() > 0 && mRlOrder.getTop() > 0) {
				mTimerTask = new SlideTimerTask(this);
				if (mTimer != null) {
					mTimer.cancel();
				}
				mTimer = new Timer();
				mTimer.schedule(mTimerTask, 0, 4);
				/**调用父控件处理*/
				super.dispatchTouchEvent(ev);
				break;
			}
			super.dispatchTouchEvent(ev);
			break;
		default:
			super.dispatchTouchEvent(ev);
			break;
		}

		return isConsume;
	}

	/**
	 * Down lowers mDis (reveals) and up raises it, clamped to 0 through the header height, then
	 * applied as a negative top margin; e.g. mDis 5 moved down by 8 gives -3, clamped to 0, fully
	 * shown.
	 */
	final void slide(boolean isDown, int distance) {
		if (isDown) {
			mDis -= distance;
		} else {
			mDis += distance;
		}
		if (mDis > mLlDesc.getHeight()) {
			mDis = mLlDesc.getHeight();
		} else if (mDis < 0) {
			mDis = 0;
		}
		LinearLayout.LayoutParams mLayoutParam = (LinearLayout.LayoutParams) mLlDesc
				.getLayoutParams();
		mLayoutParam.setMargins(0, -mDis, 0, 0);
		mLlDesc.setLayoutParams(mLayoutParam);
	}

	/**
	 * Fully shown once the top margin is back to 0, so the header's top is not above its parent.
	 */
	final boolean isFullDisplay() {
		return mLlDesc.getTop() >= 0;
	}

	/**
	 * Fully hidden when the header's bottom edge is at or above the parent's top.
	 */
	final boolean isFullHide() {
		return mLlDesc.getBottom() <= 0;
	}
}
