/*
 * Runs the personal-center screen. With no ServiceCtrl.loginRes it shows only a login prompt. When
 * logged in it shows the user's nickname, signature, avatar, score level, Wo balance, daily
 * sign-in state, and badges for unread messages and unused book tokens. Each request method binds
 * the shared ServiceCtrl singleton to this fragment before sending, and call() dispatches the
 * replies by command id to update the views. Profile data is cached per user id in the application
 * object and read back in init(), so the screen fills before any reply arrives. onResume registers
 * a notice receiver that onPause unregisters; row clicks open other screens and bump counters that
 * onStop sends; and the switch-account dialog clears the stored login results before opening the
 * login screen.
 */
package com.unicom.zworeader.ui.fragment;

import android.app.ActivityManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.unicom.zworeader.R;
import com.unicom.zworeader.framework.BackServiceCtrl;
import com.unicom.zworeader.framework.Correspond;
import com.unicom.zworeader.framework.ServiceCtrl;
import com.unicom.zworeader.framework.ServiceCtrl.UICallback;
import com.unicom.zworeader.framework.WoConfiguration;
import com.unicom.zworeader.framework.receiver.UpdateNoticeReceiver;
import com.unicom.zworeader.framework.service.ReflushTokenService;
import com.unicom.zworeader.framework.statistics.StatisticsHelper;
import com.unicom.zworeader.framework.util.LogUtil;
import com.unicom.zworeader.model.entity.RequestMark;
import com.unicom.zworeader.model.request.BookTokenListReq;
import com.unicom.zworeader.model.request.SignAcitonReq;
import com.unicom.zworeader.model.request.SignStatusReq;
import com.unicom.zworeader.model.response.BookTokenListMessage;
import com.unicom.zworeader.model.response.BookTokenListRes;
import com.unicom.zworeader.model.response.LoginRes;
import com.unicom.zworeader.model.response.PrimaryAccountInfo;
import com.unicom.zworeader.model.response.SignActionRes;
import com.unicom.zworeader.model.response.SignStatusRes;
import com.unicom.zworeader.model.response.SnsPersonInfo;
import com.unicom.zworeader.model.response.SnsPersonInfoRes;
import com.unicom.zworeader.readercore.view.application.ZLAndroidApplication;
import com.unicom.zworeader.ui.RevisePasswordAcivity;
import com.unicom.zworeader.ui.ZContinuousOrderActivity;
import com.unicom.zworeader.ui.ZLoginActivity;
import com.unicom.zworeader.ui.ZPersonSpaceSettingActivity;
import com.unicom.zworeader.ui.ZmybookmarkActivity;
import com.unicom.zworeader.ui.ZmycollectActivity;
import com.unicom.zworeader.ui.ZmyreadhistoryActivity;
import com.unicom.zworeader.ui.activity.MyGiveRecordsActivity;
import com.unicom.zworeader.ui.activity.V3MyAccountActivity;
import com.unicom.zworeader.ui.activity.V3MyConsumerRecordsActivity;
import com.unicom.zworeader.ui.activity.V3MyNoticeActivity;
import com.unicom.zworeader.ui.activity.V3RechargeWebActivity;
import com.unicom.zworeader.ui.business.AccountInfoBusiness;
import com.unicom.zworeader.ui.widget.BadgeView;
import com.unicom.zworeader.widget.CircleImageView;
import com.unicom.zworeader.widget.CustomToast;
import com.unicom.zworeader.widget.common.V3CommonTitleBarRelativeLayout;
import com.unicom.zworeader.widget.common.V3CommonTitleBarRelativeLayout.ITitleBarClickListener;
import com.unicom.zworeader.widget.dialog.V3CustomDialog;

import java.util.ArrayList;
import java.util.List;

import unnamed.CountDownTipDialog;
import unnamed.ListViewUtil;
import unnamed.NoticeMessageDao;
import unnamed.PersonSpaceActionTask;
import unnamed.StatisticsEntry;
import unnamed.StoragePaths;
import unnamed.StringUtils;
import unnamed.UserPreferences;
import unnamed.UserUtil;

/**
 * Registers itself in three roles: click listener for the rows wired in setListener, UICallback
 * passed to ServiceCtrl.initWithCallback, and title-bar listener.
 */
public class V5PersonSpaceFragment extends V3BaseFragment implements View.OnClickListener, UICallback, ITitleBarClickListener{
	
	
	// 顶部
	private AlphaAnimation alphaAnimation;
	private  ImageView imgSign;
	private TextView signaturetv;
	private  ScrollView scrollView;
	private View logoff; //登出
	private CircleImageView personPhoto; //头像圆角图像
    private  TextView nicknameTextView;
	private  TextView totalscoresTextView;
	private View   progressbar_ll ;
	private  TextView meunlist_shuqi_no_login_chakan;
	private RelativeLayout title_below;
	private RelativeLayout personinfo;   //个人信息
	private ImageButton meunlist_shuqi_no_login_hand;
	private  LinearLayout   meunlist_shuqi_no_login_quxu;
	private  RelativeLayout menulistfragment_login;
	
	
	private TextView mtvewWoBalance;//沃币数
	private  TextView my_account_linearlayout;//我的账户
	private  View modifpw_linearlayout, my_collection_linearlayout, book_notes_linearlayout,
    my_reader_linearlayout, my_consumer_records_linearlayout,
    my_continuous_order_linearlayout;
	private  TextView my_fast_recharge_linearlayout;//我要充值
	private  View mygive_linearlayout;//我赠予别人的
    UpdateNoticeReceiver mReceiver;//======消息相关的=============
	private View mymessage_linearlayout; //我的消息所在行
	private TextView mymessage_count_tv;// 消息数量View
    private BadgeView badgeViewNotice;
	
    AccountInfoBusiness mAccountInfoBusiness;
    /**
     * Icon table indexed by avatar position. The cached photoIndex is used directly only when it
     * lies between 0 and 23, so indexes up to 23 are read from this table.
     */
    private Integer[] mThumbIds = UserPreferences.iconIds;

    
	private TextView         signStatusTv;
	/**
	 * Full avatar URL. It starts empty, is set from avatar_m in setPersonInfo, is rebuilt in
	 * onActivityResult, and is passed on to the settings screen.
	 */
	private String           personPhotoUrl   = "";
	private String           nickname;
	private String           signature;
	/**
	 * Avatar URL up to and including its last '/'. It stays null until setPersonInfo sees a
	 * non-empty avatar.
	 */
	private String           subPersonPhotoUrl;
	private String           totalscores = "0";
	private BadgeView        badgeViewTip;
	/**
	 * 我们的服务助手类
	 */
	private ServiceCtrl                         service;	
	private PersonSpaceActionTask               personSpaceActionBusiness = null;
	/**
	 * Score last shown, kept so the my-account screen receives it as creditsnum. setPersonScores
	 * writes it, and so does a successful sign-in.
	 */
	private int curSnsScore=0;
	private boolean IsFirstEnter = true;
	/**
	 * Sum of unused book tokens from the last successful reply to command 186. It stays zero until
	 * then and is passed as bookticketsnum.
	 */
	private int imBookTicketsNum;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// The view and the action task are built before super.onCreateView, so code reached from
		// the base call can already use mView and the counters.
		mView = inflater.inflate(R.layout.fragment_personspace_main, container, false);
		personSpaceActionBusiness = new PersonSpaceActionTask(mContext);
		super.onCreateView(inflater, container, savedInstanceState);
		return mView;
	}
	
    @Override
    public void onPause() {
    	super.onPause();
    	// Pairs with the registration in onResume. Each resume builds a new receiver, so without
    	// this the previous one would stay registered with the activity.
    	getActivity().unregisterReceiver(mReceiver);
    }

	/**
	 * 发送请求前先判断
	 */
	@Override
	public void onResume() {
		super.onResume();
        WoConfiguration.clientPage = "025";//======消息相关的页面
        // The account business instance is fetched again on every resume. This also restores it
        // after the account-switch dialog sets the field to null, and its balance callback is
        // cleared before the balance is bound again in call().
        mAccountInfoBusiness = AccountInfoBusiness.getInstance(mContext);
        mAccountInfoBusiness.setImpl_getWoBalance(null);
        mReceiver = new UpdateNoticeReceiver(V5PersonSpaceFragment.this);
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.unicom.zworeader.updatenotice");
        getActivity().registerReceiver(mReceiver, filter);
        // Clears the cached book-token response. service is first assigned in init(), so this line
        // relies on init() having run before the first resume.
        service.setBookTokenList ((BookTokenListRes) null);
        
        
		// Not logged in: only the login prompt is shown and no requests are sent, though the
		// notice count below still refreshes.
		if(ServiceCtrl.loginRes==null){
			handlerLogOutData();
		}else{//已登录
			scrollView.setVisibility(View.VISIBLE);
			menulistfragment_login.setVisibility(View.GONE);

			progressbar_ll.setVisibility(View.GONE);
			title_below.setVisibility(View.VISIBLE);
            // The stored flag sets the sign button at once, before any sign-status reply arrives.
            // False leaves the button clickable; true shows the disabled style.
            if (!UserPreferences.getNetworkReady()) { //未签到
    			imgSign.setBackgroundResource(R.drawable.button_trigger_click_selector_m);
    			imgSign.setClickable(true);
            }else{//已经签到
    			imgSign.setBackgroundResource(R.drawable.button_trigger_key_selector_m);
    			imgSign.setClickable(false);
			}  
			// The cached avatar is drawn first. The profile request then refreshes all fields when
			// its reply reaches the bound callback.
			loadPhotoFromCache(); 
			requestSnsPersonInfo(); 		
		}
			updatenoticecount();
	}
	
	/**
	 * Same rule as setPhotoImg(): a cached index from 0 to 23 picks that icon, and any other value
	 * shows the default portrait.
	 */
	private void loadPhotoFromCache() {
		//头像
		if(ZLAndroidApplication.photoIndex >= 0 && ZLAndroidApplication.photoIndex<=23){
			personPhoto.setImageResource(mThumbIds[(ZLAndroidApplication.getInstance().photoIndex) % 24]);
		}else{
			personPhoto.setImageResource(R.drawable.default_credit_headportrait);
		}
	}

	/**
	 * Reads the unread popup-notice count from the local store and shows it as a badge over the
	 * message row.
	 */
	public void updatenoticecount() {
		int noticeCount = NoticeMessageDao.countUnreadPopup();
		LogUtil.d("wikiwang", "个人中心刷新消息个数count:" + noticeCount);
		// Any non-zero count is shown at 12dp in badge position 5. Zero hides the badge and also
		// empties the count text under it.
		if(noticeCount!=0){
	            LogUtil.d("xiqiubo", "刷新 我的消息个数");
				badgeViewNotice.setText(noticeCount+"");
				badgeViewNotice.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12); 
				badgeViewNotice.setBadgePosition(5);
				badgeViewNotice.show();
		}else{
				badgeViewNotice.hide();
				mymessage_count_tv.setText("");
		}
	}
	
	/**
	 * Logged-out layout: hides the content scroll view and shows the login prompt. The progress
	 * view is hidden and the header shown in both states.
	 */
	private void handlerLogOutData() {
		scrollView.setVisibility(View.GONE);
		menulistfragment_login.setVisibility(View.VISIBLE);
		progressbar_ll.setVisibility(View.GONE);
		title_below.setVisibility(View.VISIBLE);
		
	}

	
	/**
	 * 点击签到按钮
	 */
	public void requestSignAction() {
		// The request mark is stored in the application map under its key before sending. The
		// singleton is then rebound to this fragment, so the reply comes to call(), where case 183
		// handles it.
		SignAcitonReq signActionReq = new SignAcitonReq(this);
		RequestMark requestMark= new RequestMark("SignAction","V3PersonSpaceFragment");
		signActionReq.setSource(Correspond.sourceId);
		signActionReq.setRequestMark(requestMark);
		ZLAndroidApplication.getInstance().getRequestMarks().put(requestMark.getKey(), requestMark);
		service =ServiceCtrl.getOrCreateInstance();
		service.initWithCallback(mContext,this);
		service.sendSignAction(signActionReq, requestMark);
	}	
	
	/**
	 * 请求签到状态
	 */		
	public void requestSignStatus() {
		// Same send pattern as the sign action, with the reply handled in call() case 182. Network
		// errors stay silent because this status is fetched in the background while the screen
		// loads.
		SignStatusReq signStatusReq = new SignStatusReq(this);
		RequestMark requestMark= new RequestMark("SignStatus","V3PersonSpaceFragment");
		signStatusReq.setSource(Correspond.sourceId);
		signStatusReq.setRequestMark(requestMark);
		// 失败后不再展示错误提示界面
		signStatusReq.setShowNetErr(false);
		ZLAndroidApplication.getInstance().getRequestMarks().put(requestMark.getKey(), requestMark);
		service =ServiceCtrl.getOrCreateInstance();
		service.initWithCallback(mContext,this);
		service.sendSignStatus(signStatusReq, requestMark);
	}
	
	
	/**
	 * 请求未使用书券数量
	 */
	public void	 requestBookTokenListDown(){
		// Sets the UI callback on the request as well as on the singleton. The token list comes
		// back in call() case 186, where it is summed.
		BookTokenListReq bookTokenListReq=new BookTokenListReq(this);
		RequestMark requestMark = new RequestMark("BookTokenNoUse","V5PersonSpaceFragment");
		bookTokenListReq.setSource(Correspond.sourceId);
		bookTokenListReq.setRequestMark(requestMark);
	    bookTokenListReq.setuICallback(this);
	    ZLAndroidApplication.getInstance().getRequestMarks().put(requestMark.getKey(), requestMark);
	    service =ServiceCtrl.getOrCreateInstance();
	    service.initWithCallback(mContext,this);
	    service.sendBookTokenListAlt(bookTokenListReq, requestMark);
	}
	
	@Override
	protected  void findViewById() {
		// Looks up every widget in the inflated mView. setListener and init dereference these
		// fields, so this lookup has to be done before them.
		title_below = (RelativeLayout)findViewById(R.id.title_below);
		meunlist_shuqi_no_login_hand=  (ImageButton)mView.findViewById(R.id.meunlist_shuqi_no_login_hand); 	
		meunlist_shuqi_no_login_hand.setOnClickListener(this);
		meunlist_shuqi_no_login_quxu = (LinearLayout)mView.findViewById(R.id.meunlist_shuqi_no_login_quxu);
		meunlist_shuqi_no_login_quxu.setOnClickListener(this);
		menulistfragment_login = (RelativeLayout)mView.findViewById(R.id.menulistfragment_login);
		meunlist_shuqi_no_login_chakan =  (TextView)mView.findViewById(R.id.meunlist_shuqi_no_login_chakan);
		scrollView = (ScrollView)mView.findViewById(R.id.personspacemain_content_sl);
		
		mCommonTitleBarRelativeLayout = (V3CommonTitleBarRelativeLayout) findViewById(R.id.common_titlebar);
		logoff = findViewById(R.id.personspacemain_login_ll); 
		personPhoto = (CircleImageView) findViewById(R.id.personspacemain_person_photo_civ);
		nicknameTextView = (TextView) findViewById(R.id.personspacemain_nickname_textview_tv);
		signaturetv = (TextView)findViewById(R.id.personspacemain_signature_textview_tv);
		totalscoresTextView = (TextView) findViewById(R.id.personspacemain_totalscores_textview_tv); 
		progressbar_ll = findViewById(R.id.progressbar_ll);
		mtvewWoBalance =  (TextView) findViewById(R.id.personspacemain_woblance_textview_tv);
		mymessage_count_tv = (TextView)findViewById(R.id.personspacemain_mymessage_count_textview_tv);
		modifpw_linearlayout = findViewById(R.id.personspacemain_modifpw_rr);
		my_consumer_records_linearlayout = findViewById(R.id.personspacemain_my_consumer_records_rr);
		my_continuous_order_linearlayout = findViewById(R.id.personspacemain_my_continuous_order_rr);
		mygive_linearlayout = findViewById(R.id.personspacemain_mygive_rr);
		my_collection_linearlayout=findViewById(R.id.personspacemain_my_collection_rr);
		book_notes_linearlayout=findViewById(R.id.personspacemain_book_notes_rr);
		my_reader_linearlayout=findViewById(R.id.personspacemain_my_reader_rr);
		imgSign = (ImageView)findViewById(R.id.imgSign);
		mymessage_linearlayout = findViewById(R.id.personspacemain_my_message_rr);
		my_fast_recharge_linearlayout = (TextView) findViewById(R.id.personspacemain_my_fast_recharge_rr);
		my_account_linearlayout = (TextView) findViewById(R.id.personspacemain_my_account_rr);
		personinfo = (RelativeLayout)findViewById(R.id.personspacemain_person_rr);
		signStatusTv   =(TextView) findViewById(R.id.sign_status_textview_tv);
	}	
	
	@Override
	protected  void setListener() {
		// Every row here routes to onClick, which switches on the view id. The login-prompt hand
		// button and row get their listener in findViewById instead.
		mCommonTitleBarRelativeLayout.setTitleBarClickListener(this);
		logoff.setOnClickListener(this);  //更换账号
		personPhoto.setOnClickListener(this);
		modifpw_linearlayout.setOnClickListener(this);
		my_consumer_records_linearlayout.setOnClickListener(this);
		my_continuous_order_linearlayout.setOnClickListener(this);
		my_collection_linearlayout.setOnClickListener(this);
		book_notes_linearlayout.setOnClickListener(this);
		my_reader_linearlayout.setOnClickListener(this);
		mymessage_linearlayout.setOnClickListener(this);
		imgSign.setOnClickListener(this);
		my_fast_recharge_linearlayout.setOnClickListener(this);
		my_account_linearlayout.setOnClickListener(this);
		personinfo.setOnClickListener(this);
		mygive_linearlayout.setOnClickListener(this);
	}	
	
	 /**
     * 设置头像
     * @param strPhotonamet 头像地址，文件名中的数字为头像序号
     */
    protected  void setPhotoImg(String strPhotonamet){	
    	// The avatar number is the text between the last '/' and the last '.', and it is 1-based.
    	// For example, ".../12.png" gives position 11. The number must lie between 1 and the
    	// length of mThumbIds. A null or empty name, a missing '.', non-digit text or a number
    	// outside that range keeps position 0, which is the first icon.
    	int position = 0 ;
    	if(!TextUtils.isEmpty(strPhotonamet)){
    	int start= strPhotonamet.lastIndexOf("/") == -1?0:strPhotonamet.lastIndexOf("/");
    	int end= strPhotonamet.lastIndexOf(".");    	
    	if((start >=0 &&end > 0) && (start < end)){
    		String personPhotoNum = strPhotonamet.substring(start+1,end);  	    			
    		if(TextUtils.isDigitsOnly(personPhotoNum) && Integer.valueOf(personPhotoNum) >= 1 && Integer.valueOf(personPhotoNum) <= mThumbIds.length){
    			position = Integer.valueOf(personPhotoNum)-1;
    		}
    	}

    	}
    	LogUtil.d("wikiwang-v5personspacefragment", "personPhotoNum:"+strPhotonamet);
    	// Position is always inside the table here, because it is either 0 or a checked number
    	// from 1 to the table length, minus one.
    	personPhoto.setImageResource(mThumbIds[position]); 
    } 
	
	
	/**
	 * 显示本地头像，不需要再次请求网络了
	 */
	protected  void setPhotoImg(){
		// Draws from the cached index without a request. A value from 0 to 23 selects that icon;
		// any other value, including the -1 set on account switch, shows the default head
		// portrait.
		int position = 0 ;
		if(ZLAndroidApplication.photoIndex >= 0 && ZLAndroidApplication.photoIndex<=23){
			position = (ZLAndroidApplication.getInstance().photoIndex) % 24; 
			LogUtil.d("wikiwang-v5personspacefragment", "personPhotoNum:"+ZLAndroidApplication.getInstance().photoIndex);
			personPhoto.setImageResource(mThumbIds[position]);
		}else {
			personPhoto.setImageResource(R.drawable.default_credit_headportrait);
		}
	}
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent datas) {
		// This runs for request code 100 (the settings screen opened from onClick) or for result
		// code 101, whichever request it was, when a result intent came back.
		if ((requestCode == 100 || resultCode == 101) && datas != null) {
			Bundle extras = datas.getExtras();
			if (extras != null) {
				// The returned avatar value is appended to the prefix saved in setPersonInfo. For
				// example, prefix 'a/b/' and '7.png' give 'a/b/7.png'.
				signature = extras.getString("signature");
				nickname = extras.getString("nickname");
				personPhotoUrl = subPersonPhotoUrl+ extras.getString("personPhotoUrl");
				nicknameTextView.setText(nickname);
				signaturetv.setText("签名："+signature);
				ServiceCtrl.getOrCreateInstance();
				// Writes the new nickname into the login result. loginRes is read here without a
				// check, so this branch expects a logged-in state.
				ServiceCtrl.loginRes.getMessage().setNickname(nickname);
				// The avatar is redrawn from the cached index, not from the rebuilt URL.
				setPhotoImg();
				// Updates the cached profile for this user in place, so init() shows the edited
				// values next time without a request.
				SnsPersonInfo personInfo = mApplication.getSnsPersonInfo(ServiceCtrl.loginRes != null ? ServiceCtrl.loginRes.getMessage().getAccountinfo().getUserid(): "");
				if(personInfo != null){
					personInfo.setNickname(nickname);
					personInfo.setSignature(signature);
					personInfo.setAvatar_m(personPhotoUrl);
					personInfo.setAvatar_l(personPhotoUrl);
					personInfo.setAvatar_s(personPhotoUrl);
				}
			}
		}
		super.onActivityResult(requestCode, resultCode, datas);
	}
	
	
	
	/**
	 * Fills the screen from cached data: badges, password-row visibility, balance, profile and
	 * sign state. Only the sign status may trigger a request from here.
	 */
	@SuppressWarnings("static-access")
	@Override
	protected void init() {
		service =ServiceCtrl.getOrCreateInstance();;
		mCommonTitleBarRelativeLayout.setTitle("个人中心");
		 meunlist_shuqi_no_login_chakan.setText("登录后即可进入个人中心");	
			if(ServiceCtrl.getZeLoginRes()!=null){
			}
			// The badges attach to the message count text and the my-account row.
			// updatenoticecount and call() case 186 show and hide them, so they must exist before
			// those run.
			badgeViewNotice = new BadgeView(mContext,mymessage_count_tv);
			badgeViewTip = new BadgeView(mContext,my_account_linearlayout);
			// Third-party logins cannot change the password from here, so the row is hidden.
			// onClick repeats the check and shows a toast.
			if(UserUtil.isThirdPartyType(UserUtil.getLoginType(WoConfiguration.serverName))){
				modifpw_linearlayout.setVisibility(View.GONE);
			}else{
				modifpw_linearlayout.setVisibility(View.VISIBLE);
			}
			//沃币
			if(service.loginRes != null){
				mAccountInfoBusiness = AccountInfoBusiness.getInstance(mContext);
				String currentUserCode = service.loginRes.getMessage().getAccountinfo().getUsercode();
				// Shows the balance cached for this user code, if one is stored. When no primary
				// account is found, the text is left unchanged.
				PrimaryAccountInfo primaryAccount = mAccountInfoBusiness.getPrimaryAccountInfo(currentUserCode);
				if (null != primaryAccount) {
					mtvewWoBalance.setText(primaryAccount.getTotalMoney()+"");
				}
				// Shows the profile cached for the current user id, as stored by earlier
				// setPersonInfo calls.
				setPersonInfo(mApplication.getSnsPersonInfo(getUserid()));
		 		SignStatusRes signStatusRes = service.getSignStatus();
		 		
		 		// A cached sign-status reply is used only when the stored flag is true and the
		 		// reply's status is 0. A message of "true" means signed, which disables the button
		 		// and keeps the flag true.
		 		if(UserPreferences.networkReady && signStatusRes != null
						&& signStatusRes.getStatus() == 0){
					if (signStatusRes.getMessage().equals("true")) {
						imgSign.setBackgroundResource(R.drawable.button_trigger_key_selector_m);
	    				imgSign.setClickable(false);
	    				UserPreferences.setNetworkReady(true);
					} else {
						imgSign.setBackgroundResource(R.drawable.button_trigger_click_selector_m);
	    				imgSign.setClickable(true);
	    				UserPreferences.setNetworkReady(false);
					}
					signStatusTv.setText("已经连续签到"+ signStatusRes.getContinuous_d()+ "天");
				}else{
					// 请求用户是否已签到
					if (UserPreferences.networkReady) {
						imgSign.setBackgroundResource(R.drawable.button_trigger_key_selector_m);
	    				imgSign.setClickable(false);
					}
					requestSignStatus();
				}
			}
	}
	
	/**
	 * 发送 个人信息请求
	 */
	private void requestSnsPersonInfo(){
		
		// Rebinds the singleton to this fragment before sendLoginPending, so the reply reaches
		// this fragment's call().
		service = ServiceCtrl.getOrCreateInstance();
		service.initWithCallback(mContext,this);
		service.sendLoginPending();
		
	}
	
	
	/**
	 * Caches the profile under the current user id, then fills the nickname, signature, avatar
	 * prefix, score and avatar from it.
	 */
	private void setPersonInfo(SnsPersonInfo snsPersonInfo){
		LogUtil.d("wikiwang", "个人中心-setPersonInfo:" + snsPersonInfo.toString());
		String currentUserId = getUserid();
		mApplication.putSnsPersonInfo(currentUserId, snsPersonInfo);
		//设置昵称
		nickname = snsPersonInfo.getNickname();
		if(nickname != null && !nickname.equals("")){
			nicknameTextView.setText(nickname);
		}else{
			if (ServiceCtrl.loginRes != null) {
				String userCode = ServiceCtrl.loginRes.getMessage()
						.getAccountinfo().getUsercode();
				// With no nickname, a user code of 11 or more characters is masked: first three
				// characters, four stars, then everything from index 8. So '12345678901' shows
				// '123****8901'; shorter codes are shown unmasked.
				if (userCode.length() >= 11) {
					nicknameTextView.setText(userCode.substring(0, 3) + "****"
							+ userCode.substring(8));
				} else {
					nicknameTextView.setText(userCode);
				}  
	    	}
		}
		// Writes the profile's nickname back into the login result, which may be null or empty.
		// The masked code shown above is not stored.
		ServiceCtrl.loginRes.getMessage().setNickname(nickname);
		//设置签名
		signature = snsPersonInfo.getSignature();
		//设置头像
		personPhotoUrl = snsPersonInfo.getAvatar_m();
		// Only a real avatar value updates the prefix and is added to reservedImageUrls. For
		// example, 'a/b/5.png' gives the prefix 'a/b/'.
		if(!StringUtils.isEmptyOrUndefined(personPhotoUrl)){
		int num = personPhotoUrl.lastIndexOf("/");
		subPersonPhotoUrl = personPhotoUrl.substring(0,num+1);
        mApplication.reservedImageUrls.add(personPhotoUrl);
		}
		if(signature != null && !signature.equals("") ){
			signaturetv.setText("签名："+snsPersonInfo.getSignature());
		}else{
			signaturetv.setText("签名：暂无签名");
		}
		
		 totalscores = snsPersonInfo.getTotalscore();
		setPersonScores(totalscores);
		
		// The icon comes from the number in the avatar file name, as parsed by
		// setPhotoImg(String).
		setPhotoImg(personPhotoUrl);
		
	}
	//显示积分
	public void setPersonScores(String s) {
		LogUtil.d("wikiwang", "totalscores:" + s);
		// An empty or undefined score shows 'VIP0 (0)'. Otherwise s must parse as a decimal
		// integer, and its member level comes from V3MyAccountActivity; '120' shows 'VIP', that
		// level, then ' (120)'. curSnsScore keeps the number for the account screen.
		if (StringUtils.isEmptyOrUndefined(s)) {
			totalscoresTextView.setText("VIP0 (0)");
			//写入当前的积分
			curSnsScore = 0;
		} else {
			totalscoresTextView
					.setText("VIP"+V3MyAccountActivity
							.getCurrentMemberLevel(Integer.parseInt(s))+" ("+s+")");
			//写入当前的积分
			curSnsScore = Integer.parseInt(s);
		}
	}
	
	@Override
	public void onStartSearchClick() {
	    // The title-bar search and right button only show a toast.
	    showShortToast("打开搜索界面");
	}

	@Override
	public void onRightButtonClick() {
	    showShortToast("点击顶部右侧按钮");		
	}

	@Override
	public void onLeftButtonClick() {
		// The title-bar back button closes the host activity.
		mActivity.finish();
	}
	
	
	@Override
	public void call(short cmdid) {
		// Dispatches ServiceCtrl replies by command id: 182 sign status, 183 sign action, 186
		// unused book tokens and 200 profile. Each case reads the stored response from the
		// singleton, and any other id is ignored.
		switch (cmdid) {
		case 182: // 签到状态
			SignStatusRes signStatusRes = service.getSignStatus();
			// Unlike init(), this reply is used regardless of the stored flag, and the flag is
			// rewritten to match it.
			if (signStatusRes != null && signStatusRes.getStatus() == 0) {
				if (signStatusRes.getMessage().equals("true")) {
					imgSign.setBackgroundResource(R.drawable.button_trigger_key_selector_m);
    				imgSign.setClickable(false);
    				UserPreferences.setNetworkReady(true);
				} else {
					imgSign.setBackgroundResource(R.drawable.button_trigger_click_selector_m);
    				imgSign.setClickable(true);
    				UserPreferences.setNetworkReady(false);
				}
				signStatusTv.setText("已经连续签到"+ signStatusRes.getContinuous_d() + "天");
			}
			break;
		case 183: // 用户签到
			SignActionRes signActionRes = service.getSignAction();
			if (signActionRes != null && signActionRes.getStatus() == 0) {
    			// The dialog text fills the format string with the action score and the getGiveyd
    			// value, in that order.
    			CountDownTipDialog tip = new CountDownTipDialog(getActivity(),R.layout.layout_sign_result_dialog);
    			String strTip = String.format(getResources().getString(R.string.sign_result_dialog_massage_tv), signActionRes.getActionscore(),signActionRes.getGiveyd());
    			tip.setTitle(getResources().getString(R.string.sign_result_dialog_title_tv));
    			tip.setMessage(strTip);
				tip.show();
				// A successful sign-in disables the button and sets the flag, so a later resume
				// shows the signed state before any request.
				imgSign.setBackgroundResource(R.drawable.button_trigger_key_selector_m);
    			imgSign.setClickable(false);
    			UserPreferences.setNetworkReady(true);
				String strTotalScore = signActionRes.getTotalscore();
				// setPersonScores below assigns curSnsScore again anyway, and sets it to 0 when
				// the value is empty.
				if (!StringUtils.isEmptyOrUndefined(strTotalScore)){
					curSnsScore = Integer.parseInt(strTotalScore);
				}
		  		LogUtil.d("wikiwang", "call-strTotalScore:"+strTotalScore);
				// 暂时不重新请求网络信息，只修改积分和显示
				String userId = "";
				if (ServiceCtrl.loginRes != null) {
					userId = ServiceCtrl.loginRes.getMessage().getAccountinfo()
							.getUserid();
				}
				// Patches the cached profile's total score instead of requesting the whole profile
				// again.
				if (ZLAndroidApplication.getInstance().getSnsPersonInfo(userId) != null) {
					ZLAndroidApplication.getInstance().getSnsPersonInfo(userId)
							.setTotalscore(strTotalScore);
				}
				setPersonScores(strTotalScore);
				//连续签到天数改为后台的显示
				signStatusTv.setText("已经连续签到" 
						+ signActionRes.getContinuous_d() + "天");
   			}
			break;
		case 186: // 未使用书券
			BookTokenListRes bookTokenListRes = service.getBookTokenListAux();
			LogUtil.d("ZMyBookTokenNoUse", "BookTokenList:"+bookTokenListRes);
			int  total = 0;
			if(bookTokenListRes!=null  && bookTokenListRes.getStatus()==0){
			  List<BookTokenListMessage> books= bookTokenListRes.getMessage();	
			  if(books!=null){
			    // Adds each entry's getBooktokennum, so entries of 2 and 3 give a badge of 5. Each
			    // value must parse as an integer.
			    for(BookTokenListMessage book : books){
			    	total+=Integer.valueOf(book.getBooktokennum()).intValue();  
			    }
			  }
			  // A null or non-zero-status reply skips this block, so the badge and
			  // imBookTicketsNum keep their previous values.
			  if(total!=0){
				    imBookTicketsNum = total;
					badgeViewTip.setText(total+"");
					badgeViewTip.setBadgePosition(5);
					badgeViewTip.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12); 
					badgeViewTip.show();
			  }else{
				    imBookTicketsNum = 0;
					badgeViewTip.hide();
			  }
			}
			
			break;
			
			//获取会员信息，积分是动态的
		case 200:
			// The header is shown and the progress view hidden whatever the reply holds.
			title_below.setVisibility(View.VISIBLE);
			progressbar_ll.setVisibility(View.GONE);
			SnsPersonInfoRes snsPersonInfoRes = service.getSnsPersonInfoRes();
			if (snsPersonInfoRes != null && snsPersonInfoRes.getStatus() == 0) {
				setPersonInfo(snsPersonInfoRes.getMessage());
				// Binds the balance text view to the account business. mAccountInfoBusiness is set
				// in onResume, and by init when logged in.
				mAccountInfoBusiness.setWoBalanceTv(mtvewWoBalance);
				SignStatusRes signStatusRes1 = service.getSignStatus();
		 		// Same sign-state rule as init(), except that the button is not disabled
		 		// beforehand when a request is needed.
		 		if(UserPreferences.networkReady && signStatusRes1 != null
							&& signStatusRes1.getStatus() == 0){
					if (signStatusRes1.getMessage().equals("true")) {
						imgSign.setBackgroundResource(R.drawable.button_trigger_key_selector_m);
	    				imgSign.setClickable(false);
	    				UserPreferences.setNetworkReady(true);
					} else {
						imgSign.setBackgroundResource(R.drawable.button_trigger_click_selector_m);
	    				imgSign.setClickable(true);
	    				UserPreferences.setNetworkReady(false);
					}
					signStatusTv.setText("已经连续签到"+ signStatusRes1.getContinuous_d()+ "天");
				}else{
					// 请求用户是否已签到
					requestSignStatus();
				}
			if(!TextUtils.isEmpty(snsPersonInfoRes.getMessage().getAvatar_m())){
				// UserPreferences.getPhotoIndex turns the avatar string into an icon index and
				// stores it in the application-wide photoIndex that the cached-avatar methods
				// read. isReload is false, so an out-of-range index shows the default without
				// another request.
				loadSlidemenuPhoto(ZLAndroidApplication.photoIndex = UserPreferences.getPhotoIndex(snsPersonInfoRes.getMessage().getAvatar_m()),false);
			}
		  }else if (snsPersonInfoRes != null && snsPersonInfoRes.getStatus() == 2) {
				 CustomToast.showToastCenter(mActivity, snsPersonInfoRes.getWrongmessage(), Toast.LENGTH_SHORT);
		   }
		     break;
		}
	}
	
	private void loadSlidemenuPhoto(int position,boolean isReload) {
		// Clears the old image and sets a border of 6 before drawing. With isReload true, an
		// out-of-range index also requests the profile again.
		personPhoto.setImageBitmap(null);
		personPhoto.setVisibility(View.VISIBLE);
		personPhoto.setBorderSize(6);
		if(ZLAndroidApplication.photoIndex >= 0 && ZLAndroidApplication.photoIndex<=23)
		{
		personPhoto.setImageResource(mThumbIds[(ZLAndroidApplication.getInstance().photoIndex) % 24]);
		}else{
			personPhoto.setImageResource(R.drawable.default_credit_headportrait);
			if(isReload){
				requestSnsPersonInfo();	
			}
		}
	}
	/**
	 * 事件监听器
	 */
	@SuppressWarnings("static-access")
	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.meunlist_shuqi_no_login_hand:
		case R.id.meunlist_shuqi_no_login_quxu:
		case R.id.menulistfragment_login:
			// Login is started through the host activity with request code 200.
			Intent authIntent = new Intent(mContext,ZLoginActivity.class);
			mActivity.startActivityForResult(authIntent, 200);	
			break;
		case R.id.imgSign:
			// The sign-in request is sent only when ListViewUtil.checkPermission(2) returns false.
			if (!ListViewUtil.checkPermission(2)) {
				requestSignAction();
			}
			break;
		case R.id.personspacemain_person_rr:
		case R.id.personspacemain_person_photo_civ:
			StatisticsHelper.submit(new StatisticsEntry("039", "9999"));
			// Passes the current nickname, signature and full avatar URL to the settings screen.
			// Its result, under request code 100, is read back in onActivityResult.
			Intent personSettingsIntent = new Intent();
			personSettingsIntent.putExtra("nickname", nickname);
			personSettingsIntent.putExtra("signature", signature);
			personSettingsIntent.putExtra("personPhotoUrl", personPhotoUrl);
			personSettingsIntent.setClass(mActivity,ZPersonSpaceSettingActivity.class);
			mActivity.startActivityForResult(personSettingsIntent, 100);
	
			break;
		case R.id.personspacemain_login_ll:
			// The counter goes up as soon as the dialog opens, even if the user then cancels.
			personSpaceActionBusiness.incrementChangeAccount();
			V3CustomDialog exitDialogConfirmLayout = new V3CustomDialog(mActivity);
			exitDialogConfirmLayout.setTitleText("提示");
			exitDialogConfirmLayout.setMessage("确定要切换账号吗？");
			exitDialogConfirmLayout.showConfirmLayout(false);
			exitDialogConfirmLayout.setPositiveButton(R.string.ok,  new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							UserPreferences.setNetworkReady(false);
						    //如果服务在后台的时候，点击切换帐号，要先关闭服务
						    ActivityManager mActivityManager = (ActivityManager) mActivity.getSystemService(Context.ACTIVITY_SERVICE) ;
				            // Searches at most 30 running services for ReflushTokenService by
				            // class name, and stops it when found.
				            List<ActivityManager.RunningServiceInfo> mServiceList = mActivityManager.getRunningServices(30) ;
				            boolean  isServiceRunning = false ;
				            for(int i = 0 ; i < mServiceList.size() ; i++){
				                if(mServiceList.get(i).service.getClassName().toString().equals("com.unicom.zworeader.framework.service.ReflushTokenService")) 
				                   isServiceRunning = true ;
				            }
				            if(isServiceRunning){
				                Intent stopIntent =new Intent(mActivity,ReflushTokenService.class);
				                mActivity.stopService(stopIntent);
				            }

				            //删除用户登录信息
				            ZLAndroidApplication z=(ZLAndroidApplication)mActivity.getApplication();
				            // -1 makes the cached-avatar methods fall back to the default portrait
				            // until a new profile reply sets the index again.
				            ZLAndroidApplication.photoIndex = -1;
				            ServiceCtrl.getOrCreateInstance().setSnsPersonInfoRes((SnsPersonInfoRes)null);
				            mAccountInfoBusiness = null;
				            ServiceCtrl service = ServiceCtrl.getOrCreateInstance();
							// Clears both the login result and the Ze login result, and for either
							// one also clears the copies held by ServiceCtrl and BackServiceCtrl.
							if (ServiceCtrl.loginRes != null) {
								ServiceCtrl.loginRes = null;
								service.setLoginResAlt((LoginRes) null);
								BackServiceCtrl.getInstance().setLogin(null);
								BackServiceCtrl.getInstance().setZeLogin(null);
							}
							if (ServiceCtrl.getZeLoginRes() != null) {
								ServiceCtrl.setZeLoginRes(null);
								service.setLoginResAlt((LoginRes) null);
								BackServiceCtrl.getInstance().setLogin(null);
								BackServiceCtrl.getInstance().setZeLogin(null);
							}
							
				            // Turns off autoLoginTag. commit writes it synchronously, before the
				            // login screen is started below.
				            SharedPreferences autoLoginSpf = mActivity.getSharedPreferences("autoLoginSpf", Context.MODE_PRIVATE);  
							SharedPreferences.Editor autoLoginEditor = autoLoginSpf.edit();
							autoLoginEditor.putBoolean("autoLoginTag", false);
							autoLoginEditor.commit();
							
							Intent authIntent = new Intent(mActivity,ZLoginActivity.class);
							V5PersonSpaceFragment.this.startActivity(authIntent);
							service.resetFlagP();
						}
			});
			// Cancel only closes the dialog; nothing has changed except the counter.
			exitDialogConfirmLayout.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {	
				@Override
				public void onClick(DialogInterface dialog, int which) {
				}
			});
			exitDialogConfirmLayout.show();
			break;
		case R.id.personspacemain_my_message_rr:
			personSpaceActionBusiness.incrementMyMessage();
			//下面这一段是网络统计
			StatisticsHelper.submit(new StatisticsEntry("025", "9999"));
			startActivity(V3MyNoticeActivity.class);
			break;
			
		case R.id.personspacemain_mygive_rr:
			personSpaceActionBusiness.incrementMyGive();
			//下面这一段是网络统计
			StatisticsHelper.submit(new StatisticsEntry("025", "9999"));
			Intent mygiveIntent = new Intent();
			mygiveIntent.setClass(mActivity, MyGiveRecordsActivity.class);
			startActivity(mygiveIntent);
			break;
			
		case R.id.personspacemain_modifpw_rr:
			//判断是否为第三方登录
			if(UserUtil.isThirdPartyType(UserUtil.getLoginType(WoConfiguration.serverName))){
				Toast.makeText(mContext, "第三方账户不允许修改密码，请绑定手机后修改", Toast.LENGTH_LONG).show();
			}else{
			personSpaceActionBusiness.incrementModifyPw();
			//下面这一段是网络统计
			StatisticsHelper.submit(new StatisticsEntry("025", "9999"));
			startActivity(RevisePasswordAcivity.class);
			}
			break;
		case R.id.personspacemain_book_notes_rr:
			personSpaceActionBusiness.incrementMyBookmark();
			StatisticsHelper.submit(new StatisticsEntry("046", "9999"));
			startActivity(ZmybookmarkActivity.class);
			break;
		case R.id.personspacemain_my_reader_rr:
			personSpaceActionBusiness.incrementMyRead();
			StatisticsHelper.submit(new StatisticsEntry("025", "9999"));
			startActivity(ZmyreadhistoryActivity.class);
			break;
			
		case R.id.personspacemain_my_collection_rr:
			personSpaceActionBusiness.incrementMyCollect();
			StatisticsHelper.submit(new StatisticsEntry("045", "9999"));
			startActivity(ZmycollectActivity.class);
			break;
			
		case R.id.personspacemain_my_consumer_records_rr:
			StatisticsHelper.submit(new StatisticsEntry("043", "9999"));
			startActivity(V3MyConsumerRecordsActivity.class);
			break;
		case R.id.personspacemain_my_continuous_order_rr:
			personSpaceActionBusiness.incrementMyAccount();
			//下面这一段是网络统计
			StatisticsHelper.submit(new StatisticsEntry("047", "9999"));
			// An empty bundle is attached, so the continuous-order screen receives no values.
			Intent continuousOrderIntent = new Intent();
			Bundle continuousOrderBundle= new Bundle();
			continuousOrderIntent.putExtras(continuousOrderBundle );
			continuousOrderIntent.setClass(mActivity, ZContinuousOrderActivity.class);
			startActivity(continuousOrderIntent);
			break;
			//我要充值
		case R.id.personspacemain_my_fast_recharge_rr:
			personSpaceActionBusiness.incrementQuickRecharge();
			StatisticsHelper.submit(new StatisticsEntry("044", "9999"));
            Bundle extra = new Bundle();
            // Passes the current Wo balance string. mAccountInfoBusiness is assigned again in
            // onResume after an account switch clears it.
            extra.putString("money",mAccountInfoBusiness.getWoBalance());
			startActivity(V3RechargeWebActivity.class,extra);
			break;
		case R.id.personspacemain_my_account_rr:
			//我的账户
			personSpaceActionBusiness.incrementMyAccount();
			//下面这一段是网络统计
			StatisticsHelper.submit(new StatisticsEntry("040", "9999"));
			// Hands the token sum from case 186, the current score and the balance to the account
			// screen.
			int tmp = imBookTicketsNum;
			Intent myaccoutIntent = new Intent();
			 Bundle bundle= new Bundle();
	        bundle.putInt("bookticketsnum", tmp);
	        bundle.putInt("creditsnum", curSnsScore);
	        bundle.putString("money",mAccountInfoBusiness.getWoBalance());
	        myaccoutIntent.putExtras(bundle);
			myaccoutIntent.setClass(mActivity, V3MyAccountActivity.class);
			startActivity(myaccoutIntent);
			break; 
		}
    
	}
	
	/**
	 * 文字闪烁
	 * 
	 * @param view
	 */
	public void setBlink(final TextView view) {
		// Scrolls down by the screen height to bring the lower rows into view. The text then fades
		// from 0.1 to full opacity over one second, repeated three more times; it is green while
		// running and gray when it ends.
		scrollView.scrollTo(0,StoragePaths.screenHeight);  
		alphaAnimation = new AlphaAnimation(0.1f, 1.0f);
		alphaAnimation.setDuration(1000);
		alphaAnimation.setRepeatCount(3);
		alphaAnimation.setRepeatMode(Animation.INFINITE);
		view.setAnimation(alphaAnimation);
		alphaAnimation.start();
		alphaAnimation.setAnimationListener(new Animation.AnimationListener() {

			@Override
			public void onAnimationStart(Animation animation) {
				view.setTextColor(getResources().getColor(R.color.text_green));
			}

			@Override
			public void onAnimationRepeat(Animation animation) {
				view.setTextColor(getResources().getColor(R.color.text_green));
			}

			@Override
			public void onAnimationEnd(Animation animation) {
				view.setTextColor(getResources().getColor(R.color.text_gray));
			}
		});

	}

	

	@Override
	public void onStop() {
	   // The counts of the action task created in onCreateView are sent here.
	   personSpaceActionBusiness.execute();
	   super.onStop();
	}
  
}
