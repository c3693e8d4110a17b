/*
 * Builds and drives the app's sliding side menu: a header that switches between login/register
 * prompts and a signed-in profile area, a list of channels with the remaining menu rows as its
 * footer, and shortcuts that open account, reading and settings screens. Most shortcuts first
 * check ServiceCtrl.loginRes and open the login screen when it is null. Sign-in status, the daily
 * sign action and profile info are fetched through ServiceCtrl, and each response comes back
 * through call(short), which updates the header. A shared flag in UserPreferences records whether
 * today's sign is done, and isDoSignAciton carries a pending sign request across login and
 * refresh. The header is refreshed on init and every time the menu opens.
 */
package com.unicom.zworeader.ui.fragment;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.unicom.zworeader.R;
import com.unicom.zworeader.framework.BackServiceCtrl;
import com.unicom.zworeader.framework.Correspond;
import com.unicom.zworeader.framework.ServiceCtrl;
import com.unicom.zworeader.framework.ServiceCtrl.UICallback;
import com.unicom.zworeader.framework.WoConfiguration;
import com.unicom.zworeader.framework.service.ReflushTokenService;
import com.unicom.zworeader.framework.statistics.StatisticsHelper;
import com.unicom.zworeader.framework.util.BookCityResumeUtil.Column;
import com.unicom.zworeader.framework.util.LogUtil;
import com.unicom.zworeader.model.entity.RequestMark;
import com.unicom.zworeader.model.request.CheckSignStatusReq;
import com.unicom.zworeader.model.request.SignAcitonReq;
import com.unicom.zworeader.model.request.SignStatusReq;
import com.unicom.zworeader.model.request.SnsPersonInfoReq;
import com.unicom.zworeader.model.response.BaseRes;
import com.unicom.zworeader.model.response.PrimaryAccountInfo;
import com.unicom.zworeader.model.response.SignActionRes;
import com.unicom.zworeader.model.response.SignStatusRes;
import com.unicom.zworeader.model.response.SnsPersonInfo;
import com.unicom.zworeader.model.response.SnsPersonInfoRes;
import com.unicom.zworeader.readercore.view.application.ZLAndroidApplication;
import com.unicom.zworeader.ui.RevisePasswordAcivity;
import com.unicom.zworeader.ui.ZLoginActivity;
import com.unicom.zworeader.ui.ZPersonSpaceSettingActivity;
import com.unicom.zworeader.ui.ZRegActivity;
import com.unicom.zworeader.ui.ZmybookmarkActivity;
import com.unicom.zworeader.ui.ZmycollectActivity;
import com.unicom.zworeader.ui.ZmyreadhistoryActivity;
import com.unicom.zworeader.ui.activity.BaseContainerFragmentActivity;
import com.unicom.zworeader.ui.activity.CloudBookShelfFragmentActivity;
import com.unicom.zworeader.ui.activity.MyGiveRecordsActivity;
import com.unicom.zworeader.ui.activity.V3FeedbackActivity;
import com.unicom.zworeader.ui.activity.V3MyAccountActivity;
import com.unicom.zworeader.ui.activity.V3MyConsumerRecordsActivity;
import com.unicom.zworeader.ui.activity.V3MyNoticeActivity;
import com.unicom.zworeader.ui.activity.V3PluginActivity;
import com.unicom.zworeader.ui.activity.V3RechargeWebActivity;
import com.unicom.zworeader.ui.activity.V3SlidingMenuActivity;
import com.unicom.zworeader.ui.adapter.V3SlidingMenuAdapter;
import com.unicom.zworeader.ui.business.AccountInfoBusiness;
import com.unicom.zworeader.widget.CircleImageView;
import com.unicom.zworeader.widget.dialog.V3CustomDialog;
import com.unicom.zworeader.widget.sliding.SlidingMenu;
import com.unicom.zworeader.widget.sliding.SlidingMenu.OnOpenListener;
import com.unicom.zworeader.widget.sliding.SlidingMenu.OnOpenedListener;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import unnamed.CountDownTipDialog;
import unnamed.ListViewUtil;
import unnamed.StatisticsEntry;
import unnamed.UserPreferences;
import unnamed.UserUtil;

/**
 * Acts as the click listener for every header and menu view, as the ServiceCtrl response callback,
 * and as the open listener for the sliding menu, so all of its work is event driven.
 */
public class V3SlidingMenuMenuFragment extends V3BaseFragment implements View.OnClickListener, UICallback,OnOpenListener,OnOpenedListener {

    private static final String TAG = "V3SlidingMenuMenuFragment";
    /**
     * These request codes go to mActivity.startActivityForResult, so the results reach the hosting
     * activity, not this fragment; the plain login launches in onClick use the fragment's own
     * startActivityForResult with code 0 instead.
     */
    public static final int INT_REQ_CODE_LOGIN=100;//登录返回码
    public static final int INT_REQ_CODE_REGIST=110;//注册返回码
    public static final int INT_REQ_CODE_SIGNACTION = 120;
    public static final int INT_REQ_CODE_PERSON_SPACE_SETTING = 130;
    private ServiceCtrl service;

    private LinearLayout mHeadWelcomeLL;//欢迎区域，包括头像和名字
    private CircleImageView mHeadWelcomeCirclePhoto;//头像
    private TextView mHeadWelcomeNickname;//名字
    private ImageView mHeadLoginIv;
    private TextView mHeadLoginTv;//未登录
    private ImageView mHeadRechargeIv;//充值
    private ImageView mHeadAccountIv;//我的账户
    private ImageView mHeadCloudShelfIv;//云书架
    private View mMenuHeadView;//侧边栏头部
    private LinearLayout mPluginListLL;// 插件
    private LinearLayout mSettingListLL;// 系统设置


    private TextView mHeadLevelTv;//等级
    private TextView mHeadScoreTv;//积分
    private ImageView mImgSign;//签到
    private TextView mHeadPointTv;//书币余额
    private TextView mHeadRegisterTv;
    private LinearLayout mHeadLoginLl;
    private LinearLayout mAccountManangerLl;
    private LinearLayout mFeedbackLL;
    //我的阅读
    private View mMyOderLayout;
    private View mMyReadLayout;
    private View mMyBookmarkLayout;
    private View mMyCollectLayout;
    private View mMyMessageLayout;
    private View mMyPresentLayout;
    //账号管理
    private View mChangePasswordView;
    private View mSwitchAccountView;

    /**
     * Indexed with a modulo of 24 in both loadSlidemenuPhoto methods, so the array must hold at
     * least 24 entries.
     */
    private Integer[] mThumbIds = UserPreferences.iconIds;
    /**
     * Set by a sign tap or by setDoSignAciton(). It is cleared when the pending sign request is
     * sent again or when a sign succeeds.
     */
    private boolean isDoSignAciton = false;
    /**
     * Filled by initFragments; the last entry is a pseudo tag with a "$Sale" suffix that
     * getFragment maps onto the book city fragment instead of looking it up directly.
     */
    public ArrayList<String> mFragmentTagList;
    /**
     * A total score equal to this string counts as missing, so refreshHeadViewStatus fetches the
     * profile again instead of showing a zero score.
     */
    private static final String STR_INVALID_SCORE = "0";
    public static boolean isNeedBackLogin=false;



    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // mView and mMenuHeadView must be assigned before the base onCreateView runs, because
        // findViewById() below reads the header views through mMenuHeadView and would fail on a
        // null header.
        mView = inflater.inflate(R.layout.v3_slidingmenu_frame, container, false);
        mMenuHeadView = mView.findViewById(R.id.slidingmenu_head_rl);
        super.onCreateView(inflater, container, savedInstanceState);
        return mView;
    }




    @Override
    protected void findViewById() {
        // Header widgets are looked up under mMenuHeadView, while the account manager, reading,
        // account and footer rows are looked up through the base class's findViewById(int).
        mHeadLoginLl=(LinearLayout) mMenuHeadView.findViewById(R.id.slidemenu_head_login_ll);//未登录
        mHeadLoginTv=(TextView) mMenuHeadView.findViewById(R.id.slidemenu_head_login_tv);
        mHeadRegisterTv=(TextView) mMenuHeadView.findViewById(R.id.slidemenu_head_register_tv);
        mHeadLoginIv = (ImageView) mMenuHeadView.findViewById(R.id.img_sliding_menu_login_bt);//登录

        mHeadWelcomeLL = (LinearLayout) mMenuHeadView.findViewById(R.id.slidemenu_head_welcome_ll);//欢迎区域，包括头像和名字
        mHeadWelcomeCirclePhoto=(CircleImageView) mMenuHeadView.findViewById(R.id.slidemenu_head_welcome_circle_photo);
        mHeadWelcomeNickname=(TextView) mMenuHeadView.findViewById(R.id.slidemenu_head_welcome_nickname);

        mAccountManangerLl = (LinearLayout) findViewById(R.id.ll_account_manager);
        mHeadLevelTv = (TextView) mMenuHeadView.findViewById(R.id.slidemenu_head_level_tv);
        mHeadScoreTv=(TextView) mMenuHeadView.findViewById(R.id.slidemenu_head_score_tv);
        mHeadPointTv=(TextView) mMenuHeadView.findViewById(R.id.slidemenu_head_point_tv);
        mHeadCloudShelfIv = (ImageView) mMenuHeadView.findViewById(R.id.img_sliding_menu_cloud_shelf_bt);//云书架
        mHeadRechargeIv = (ImageView) mMenuHeadView.findViewById(R.id.img_sliding_menu_recharge_bt);//我要充值
        mHeadAccountIv = (ImageView) mMenuHeadView.findViewById(R.id.img_sliding_menu_account_bt);//我的账户
        mImgSign = (ImageView) mMenuHeadView.findViewById(R.id.head_sign_iv);//签到按钮
		/*----我的阅读-----*/
        mMyOderLayout = findViewById(R.id.v3_menu_my_order_view);
        mMyReadLayout = findViewById(R.id.v3_menu_my_read_history_view);
        mMyCollectLayout = findViewById(R.id.v3_menu_my_collect_view);
        mMyBookmarkLayout = findViewById(R.id.v3_menu_my_bookmark_view);
        mMyMessageLayout = findViewById(R.id.v3_menu_my_message_view);
        mMyPresentLayout = findViewById(R.id.v3_menu_my_present_view);
		/*----账号管理-----*/
        mChangePasswordView = findViewById(R.id.v3_menu_change_password_view);
        mSwitchAccountView = findViewById(R.id.v3_menu_switch_account_view);

        mFeedbackLL = (LinearLayout) findViewById(R.id.slidemenu_feedback_ll);//意见反馈
        mPluginListLL = (LinearLayout) findViewById(R.id.linear_sliding_menu_plugin);//插件
        mSettingListLL = (LinearLayout) findViewById(R.id.linear_sliding_menu_setting);//系统设置

    }

    @Override
    protected void setListener() {
        // Each view is routed to onClick; the welcome area, its photo and its nickname all share
        // one case, so tapping any of them opens the profile settings.
        mHeadLoginTv.setOnClickListener(this);
        mHeadLoginIv.setOnClickListener(this);
        mHeadRegisterTv.setOnClickListener(this);
        mHeadWelcomeLL.setOnClickListener(this);
        mImgSign.setOnClickListener(this);
        mHeadWelcomeCirclePhoto.setOnClickListener(this);
        mHeadWelcomeNickname.setOnClickListener(this);
        mHeadCloudShelfIv.setOnClickListener(this);
        mHeadRechargeIv.setOnClickListener(this);
        mHeadAccountIv.setOnClickListener(this);

        mMyOderLayout.setOnClickListener(this);
        mMyReadLayout.setOnClickListener(this);
        mMyCollectLayout.setOnClickListener(this);
        mMyBookmarkLayout.setOnClickListener(this);
        mMyMessageLayout.setOnClickListener(this);
        mMyPresentLayout.setOnClickListener(this);
        mChangePasswordView.setOnClickListener(this);
        mSwitchAccountView.setOnClickListener(this);

        mPluginListLL.setOnClickListener(this);
        mSettingListLL.setOnClickListener(this);
        mFeedbackLL.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        // Cases keyed by view id; the statistics entry is submitted only on the path that actually
        // opens the target screen, except for the feedback row, where it is sent before the login
        // check.
        switch (v.getId()) {
            case R.id.v3_menu_my_order_view:// 我的订购
                // Login gate used by most shortcuts: with no login result the login screen opens
                // and the target screen does not, so the user must tap again after logging in.
                if (ServiceCtrl.loginRes == null) {
                    startActivityForResult(new Intent(getActivity(), ZLoginActivity.class), 0);
                } else {
                    StatisticsHelper.submit(new StatisticsEntry("032", "9999"));
                    startActivity(V3MyConsumerRecordsActivity.class);
                }
                break;
            case R.id.v3_menu_my_read_history_view:// 阅读历史
                if (ServiceCtrl.loginRes == null) {
                    startActivityForResult(new Intent(getActivity(), ZLoginActivity.class), 0);
                } else {
                    StatisticsHelper.submit(new StatisticsEntry("032", "9999"));
                    startActivity(ZmyreadhistoryActivity.class);
                }
                break;
            case R.id.v3_menu_my_collect_view:// 我的收藏
                if (ServiceCtrl.loginRes == null) {
                    startActivityForResult(new Intent(getActivity(), ZLoginActivity.class), 0);
                } else {
                    StatisticsHelper.submit(new StatisticsEntry("032", "9999"));
                    startActivity(ZmycollectActivity.class);
                }
                break;
            case R.id.v3_menu_my_bookmark_view:// 我的书签
                if (ServiceCtrl.loginRes == null) {
                    startActivityForResult(new Intent(getActivity(), ZLoginActivity.class), 0);
                } else {
                    StatisticsHelper.submit(new StatisticsEntry("032", "9999"));
                    startActivity(ZmybookmarkActivity.class);
                }
                break;
            case R.id.v3_menu_my_message_view:// 我的消息
                if (ServiceCtrl.loginRes == null) {
                    startActivityForResult(new Intent(getActivity(), ZLoginActivity.class), 0);
                } else {
                    StatisticsHelper.submit(new StatisticsEntry("032", "9999"));
                    startActivity(V3MyNoticeActivity.class);
                }
                break;
            case R.id.v3_menu_my_present_view:// 我的赠送
                if (ServiceCtrl.loginRes == null) {
                    startActivityForResult(new Intent(getActivity(), ZLoginActivity.class), 0);
                } else {
                    StatisticsHelper.submit(new StatisticsEntry("032", "9999"));
                    Intent intent = new Intent();
                    intent.setClass(mActivity, MyGiveRecordsActivity.class);
                    startActivity(intent);
                }
                break;
            case R.id.v3_menu_change_password_view:// 修改密码
                // Wo, QQ and Sina accounts get the refusal and no password screen.
                if (UserUtil.isThirdPartyType(UserUtil.getLoginType(WoConfiguration.serverName))) {// 终端账号登陆时
                    String notice = mContext.getResources().getString(R.string.notice_for_changepassword);
                    Toast.makeText(mContext, notice, Toast.LENGTH_LONG).show();
                    return;
                } else {
                    StatisticsHelper.submit(new StatisticsEntry("032", "9999"));
                    startActivity(RevisePasswordAcivity.class);
                }
                break;
            case R.id.v3_menu_switch_account_view:// 切换账号
                // Asks for confirmation first; the account is only cleared in the dialog's
                // positive handler.
                switchAcount();
                break;
            case R.id.img_sliding_menu_cloud_shelf_bt:
                if (ServiceCtrl.loginRes == null) {
                    startActivityForResult(new Intent(getActivity(), ZLoginActivity.class), 0);
                } else {
                    StatisticsHelper.submit(new StatisticsEntry("032", "0027"));// 点击云书架
                    Intent intent1 = new Intent(mActivity, CloudBookShelfFragmentActivity.class);
                    // Started through the activity with the profile settings code, so the activity
                    // sees the same result code after the cloud shelf as after profile editing.
                    mActivity.startActivityForResult(intent1,INT_REQ_CODE_PERSON_SPACE_SETTING);
                }
                break;
            case R.id.img_sliding_menu_account_bt:
                if (ServiceCtrl.loginRes == null) {
                    startActivityForResult(new Intent(getActivity(), ZLoginActivity.class), 0);
                } else {
                    StatisticsHelper.submit(new StatisticsEntry("032", "0029"));// 点击我的账户
                    gotoMyAccount();
                }
                break;

            case R.id.img_sliding_menu_recharge_bt://冲值
                if (ServiceCtrl.loginRes == null) {
                    startActivityForResult(new Intent(getActivity(), ZLoginActivity.class), 0);
                }else {
                    // Only reached after the login check above, which refreshWoMoney needs;
                    // passing false returns the cached balance ("0" when none is cached) without
                    // waiting for a new one.
                    String money=refreshWoMoney(false);
                    StatisticsHelper.submit(new StatisticsEntry("032", "9999"));
                    Bundle bundle = new Bundle();
                    bundle.putString("money",money);
                    startActivity(V3RechargeWebActivity.class, bundle);
                }
                break;
            case R.id.img_sliding_menu_login_bt:// 登录
                // Both the login image and the login text start the same login screen with
                // INT_REQ_CODE_LOGIN.
                Intent intent = new Intent(mActivity, ZLoginActivity.class);
                mActivity.startActivityForResult(intent, INT_REQ_CODE_LOGIN);
                break;
            case R.id.slidemenu_head_login_tv:// 登录
                Intent intent1 = new Intent(mActivity, ZLoginActivity.class);
                mActivity.startActivityForResult(intent1, INT_REQ_CODE_LOGIN);
                break;
            case R.id.slidemenu_head_register_tv://注册
                Intent intent3 = new Intent(mActivity, ZRegActivity.class);
                mActivity.startActivityForResult(intent3,INT_REQ_CODE_REGIST );
                break;
            case R.id.slidemenu_head_welcome_ll://档案设置
            case R.id.slidemenu_head_welcome_circle_photo://档案设置，圆圈点击
            case R.id.slidemenu_head_welcome_nickname://档案设置，名字点击
                StatisticsHelper.submit(new StatisticsEntry("032", "9999"));
                Intent intent2 = new Intent();
                // A missing profile is replaced by an empty SnsPersonInfo so the three getters can
                // be called; the extras then hold that empty object's values.
                SnsPersonInfo personInfo = mApplication.getSnsPersonInfo(getUserid());
                if (personInfo == null) {
                    personInfo = new SnsPersonInfo();
                }
                intent2.putExtra("nickname", personInfo.getNickname());
                intent2.putExtra("signature", personInfo.getSignature());
                intent2.putExtra("personPhotoUrl", personInfo.getAvatar_m());
                intent2.setClass(mActivity, ZPersonSpaceSettingActivity.class);
                mActivity.startActivityForResult(intent2, INT_REQ_CODE_PERSON_SPACE_SETTING);
                break;
            case R.id.head_sign_iv://签到
                if (ServiceCtrl.loginRes == null) {
                    Intent intent5 = new Intent(mActivity, ZLoginActivity.class);
                    // A logged-out sign tap only opens login with the sign request code and does
                    // not set isDoSignAciton here; the activity can set it through
                    // setDoSignAciton.
                    mActivity.startActivityForResult(intent5, INT_REQ_CODE_SIGNACTION);
                } else {
                    if (ListViewUtil.isEnabled( 2 )) return;//为true时不签到

                    StatisticsHelper.submit(new StatisticsEntry("032", "0026"));
                    // The flag is set before sending so that, if the sign status reply reports
                    // "not signed", call(182) can send the sign action again; it stays true until
                    // a sign succeeds or a refresh resends it.
                    isDoSignAciton = true;
                    requestSignAction();
                }

                break;
            case R.id.linear_sliding_menu_plugin://插件
                StatisticsHelper.submit(new StatisticsEntry("032", "031"));
                Intent pluginIntent = new Intent();
                pluginIntent.setClass(mActivity, V3PluginActivity.class);
                // FLAG_ACTIVITY_NEW_TASK is added to the plugin, feedback and feedback-login
                // intents; the other screens are started without it.
                pluginIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                mActivity.startActivity(pluginIntent);
                break;
            case R.id.linear_sliding_menu_setting://系统设置
                StatisticsHelper.submit(new StatisticsEntry("032", "032"));
                Intent settingIntent = new Intent();
                settingIntent.setClass(mActivity, BaseContainerFragmentActivity.class);
                settingIntent.putExtra("FragmentTag","V3SystemSettingsFragment");
                mActivity.startActivity(settingIntent);
                break;
            case R.id.slidemenu_feedback_ll://意见反馈

                StatisticsHelper.submit(new StatisticsEntry("032", "0034"));
                // Unlike the other gates, the login screen here is started with startActivity and
                // a new-task flag, so no result code comes back.
                if (ServiceCtrl.loginRes != null) {
                    Intent pluginIntent1 = new Intent();
                    pluginIntent1.setClass(mActivity, V3FeedbackActivity.class);
                    pluginIntent1.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    mActivity.startActivity(pluginIntent1);
                } else {
                    Intent loginIntent = new Intent();
                    loginIntent.setClass(mActivity, ZLoginActivity.class);
                    loginIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    mActivity.startActivity(loginIntent);
                }

                break;
        }

    }
    /**
     * 侧滑切换账户
     * */
    private void switchAcount(){
        // The dialog only shows the title, the message and two buttons; showConfirmLayout(false)
        // hides its confirm area, and the cancel handler does nothing, so cancelling leaves the
        // session as it is.
        V3CustomDialog signPopDialog = new V3CustomDialog(mActivity);
        String strSwitchAccount = mContext.getResources().getString(R.string.v3_menu_switch_account);
        String strSwitchAccountNotice = mContext.getResources().getString(R.string.v3_switch_account_notice);
        signPopDialog.setTitleText(strSwitchAccount);
        signPopDialog.setMessage(strSwitchAccountNotice);
        signPopDialog.showConfirmLayout(false);
        signPopDialog.setPositiveButton(R.string.str_confirm, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                // Clears the shared "signed today" flag so the next account's header starts with a
                // clickable sign button.
                UserPreferences.setNetworkReady(false);

                Boolean reflushServiceIsRun = false;
                ActivityManager myManager = (ActivityManager) mActivity.getSystemService(Context.ACTIVITY_SERVICE);
                // getRunningServices(30) returns at most 30 services, so the token refresh service
                // is only found and stopped if it is among them.
                List<ActivityManager.RunningServiceInfo> runningService = myManager.getRunningServices(30);
                for (int i = 0; i < runningService.size(); i++) {
                    if (runningService.get(i).service.getClassName().toString().equals("com.unicom.zworeader.framework.service.ReflushTokenService")) {
                        reflushServiceIsRun = true;
                    }
                }
                if (reflushServiceIsRun) {
                    Intent reflushTokenService = new Intent(mActivity, ReflushTokenService.class);
                    mActivity.stopService(reflushTokenService);
                }
                ZLAndroidApplication myapplication = (ZLAndroidApplication) mActivity.getApplication();
                // Clears the cached profile response before the login results, so the header
                // cannot show the old user's profile after the switch.
                ServiceCtrl.getOrCreateInstance().setSnsPersonInfoRes(null);
                ServiceCtrl myServiceCtrl = ServiceCtrl.getOrCreateInstance();
                // Both login results are cleared along with the copies held in ServiceCtrl and
                // BackServiceCtrl; whichever one is set, all four holders end up null.
                if (ServiceCtrl.loginRes != null) {
                    ServiceCtrl.loginRes = null;
                    myServiceCtrl.setLoginResAlt(null);
                    BackServiceCtrl.getInstance().setLogin(null);
                    BackServiceCtrl.getInstance().setZeLogin(null);
                }
                if (ServiceCtrl.getZeLoginRes() != null) {
                    ServiceCtrl.setZeLoginRes(null);
                    myServiceCtrl.setLoginResAlt(null);
                    BackServiceCtrl.getInstance().setLogin(null);
                    BackServiceCtrl.getInstance().setZeLogin(null);
                }
                // Turns off auto-login with commit(), which writes synchronously, so the login
                // screen opened next cannot read the old true value.
                SharedPreferences sharedPreferences = mActivity.getSharedPreferences("autoLoginSpf", Activity.MODE_PRIVATE);
                SharedPreferences.Editor editor = sharedPreferences.edit();
                editor.putBoolean("autoLoginTag", false);
                editor.commit();

                // Opens login with startActivity and no request code, so no result comes back to
                // this fragment or its activity.
                Intent intent = new Intent(mActivity,ZLoginActivity.class);
                startActivity(intent);

                // Runs after the login screen is requested, still inside the confirm handler.
                myServiceCtrl.resetFlagP();

            }
        });
        signPopDialog.setNegativeButton(R.string.v3_menu_cancel, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {

            }
        });
        signPopDialog.show();
    }

    /**
     * 到我的账户
     */
    private void gotoMyAccount() {
        // The ticket count stays at its "0" default and is parsed as 0 below; only the score and
        // the balance come from real data.
        String bookticketsnum = "0";// 书券余额
        int creditsnum;// 积分
        String money = "0";// book账户余额
        try {
            SnsPersonInfo personInfo = mApplication.getSnsPersonInfo(getUserid());
            // A total score of "120" gives creditsnum 120; a null profile or an empty score gives
            // 0. A non-numeric score throws, and the catch sets 0.
            creditsnum = personInfo != null && !TextUtils.isEmpty(personInfo.getTotalscore()) ? Integer.parseInt(personInfo.getTotalscore()) : 0;
            money=refreshWoMoney(false);//获取书币余额
        }catch (Exception e){
            // If parsing throws, refreshWoMoney is skipped as well, so money keeps its "0"
            // default.
            creditsnum = 0;
        }

        Intent intent = new Intent(mActivity, V3MyAccountActivity.class);
        Bundle b = new Bundle();
        b.putInt("bookticketsnum", Integer.parseInt(bookticketsnum));// 书券余额
        b.putInt("creditsnum", creditsnum);// 积分
        b.putString("money", money);// book账户余额
        intent.putExtras(b);
        mActivity.startActivity(intent);
    }

    @Override
    protected void init() {
        // Order matters: service must be set before any request, and initMenuList needs mActivity
        // to be a V3SlidingMenuActivity; the header is refreshed last, once its views exist.
        service = ServiceCtrl.getOrCreateInstance();
        initFragments();
        initMenuList();
        refreshHeadViewStatus();

    }

    /**
     * 根据用户是否登录，刷新侧边栏头部
     * */
    public void refreshHeadViewStatus() {
        // Logged in: hide the login prompt, show the welcome area and account manager, then update
        // the sign button, score, photo, nickname and balance. Logged out: only the three
        // visibilities change.
        if (ServiceCtrl.loginRes != null) {
            LogUtil.d("MenuFragment", "refreshHeadViewStatus loginbean not null");
            if(mHeadLoginLl==null){
                LogUtil.w(TAG, "Prevent to Crash!!");
                return;
            }else{
                mHeadLoginLl.setVisibility(View.GONE);
                mHeadWelcomeLL.setVisibility(View.VISIBLE);
                mAccountManangerLl.setVisibility(View.VISIBLE);
            }
        // A false flag means today's sign is not recorded, so the button is made clickable, any
        // pending sign from a login-first tap is sent, and the server status is fetched to
        // confirm.
        if (!UserPreferences.getNetworkReady()) {//可以进行签到
            mImgSign.setBackgroundResource(R.drawable.img_sliding_menu_sign);
            mImgSign.setClickable(true);
            // The pending flag is cleared right after sending, so a second refresh does not send
            // the sign action again.
            if (isDoSignAciton) {
                requestSignAction();
                isDoSignAciton = false;
            }
            requestSignStatus();
        } else {//不可以进行签到
            mImgSign.setBackgroundResource(R.drawable.img_sliding_menu_sign_complete);
            mImgSign.setClickable(false);
        }
        boolean isSnsPersonExit = false;
        final SnsPersonInfo snsPersonInfo = mApplication.getSnsPersonInfo(getUserid());
        // A cached profile whose score is not "0" fills the score views; otherwise the profile is
        // fetched again and call(1002) fills them.
        if (snsPersonInfo != null && !STR_INVALID_SCORE.equals(snsPersonInfo.getTotalscore()) ){//如果个人信息不为空且不为默认值0
            setPersonScores(snsPersonInfo.getTotalscore());
            isSnsPersonExit=true;
        } else {//如果个人信息为空或积分为0
            requestSnsPersonInfo();
        }
        // isSnsPersonExit tells the photo loader whether to fetch the profile again when the
        // stored photo index is invalid; when the profile is already being fetched above, it
        // passes false so no second request is sent.
        loadSlidemenuPhoto(ZLAndroidApplication.photoIndex,isSnsPersonExit);
        mHeadWelcomeNickname.setText(UserUtil.getNickname2());
        //getServiceReady为true时重新向服务器请求余额
        if(UserPreferences.getServiceReady()){
            // When the service-ready flag is set the balance is re-requested; otherwise only the
            // cached value is shown.
            refreshWoMoney(true);
        }else{
            refreshWoMoney(false);
        }

        } else {//未登录
            LogUtil.d("MenuFragment", "refreshHeadViewStatus loginbean is null");
            // Here mHeadLoginLl is used without the null check of the logged-in branch, so it
            // needs findViewById() to have run.
            mHeadLoginLl.setVisibility(View.VISIBLE);
            mHeadWelcomeLL.setVisibility(View.GONE);
            mAccountManangerLl.setVisibility(View.GONE);
        }
    }


    /**
     * Shows the cached total for the logged-in user's code and returns it as a string; when
     * nothing is cached, or isNewReq is true, it resets the business's balance implementation and
     * hands it mHeadPointTv to write the balance into.
     */
    private String refreshWoMoney(boolean isNewReq){//isNewReq为true时会重新向服务器申请余额
        String money="0";
        AccountInfoBusiness business = AccountInfoBusiness.getInstance(mContext);
        // Dereferences ServiceCtrl.loginRes without a check, so every caller must already know the
        // user is logged in.
        PrimaryAccountInfo primaryAccountInfo = business.getPrimaryAccountInfo(ServiceCtrl.loginRes
                .getMessage().getAccountinfo().getUsercode());
        if (primaryAccountInfo != null) {
            money =  primaryAccountInfo.getTotalMoney() + "";//book账户余额
            mHeadPointTv.setText(money);
        }
        if(primaryAccountInfo==null||isNewReq) {
            business.setImpl_getWoBalance(null);
            business.setWoBalanceTv(mHeadPointTv);
        }
        // Returns "0" when nothing is cached, even if a new balance is later written into the text
        // view.
        return money;
    }
    
    /**
     * Lets the host activity mark a sign as pending, for example after a login started by a sign
     * tap; the flag is acted on at the next header refresh or sign status reply.
     */
    public void setDoSignAciton(boolean isDoSignAciton){
    	this.isDoSignAciton = isDoSignAciton;
    }

    /**
     * Each request follows one pattern: build it with this fragment as callback, tag it with a
     * RequestMark, register the mark in the application's map under its key, re-register this
     * fragment with ServiceCtrl, then send. The reply arrives in call(183).
     */
    public void requestSignAction(){
        SignAcitonReq signAcitonReq = new SignAcitonReq(this);
        RequestMark requestMarkSignAction = new RequestMark("SignAction", "V3SlidingMenuActivity");
        signAcitonReq.setSource(Correspond.sourceId);
        signAcitonReq.setRequestMark(requestMarkSignAction);
        ZLAndroidApplication.getInstance().getRequestMarks().put(requestMarkSignAction.getKey(), requestMarkSignAction);
        service = ServiceCtrl.getOrCreateInstance();
        // Re-registering just before sending makes sure the reply reaches this fragment even if
        // another screen registered its own callback with the shared ServiceCtrl in the meantime.
        service.initWithCallback(mActivity,this);
        service.sendSignAction(signAcitonReq,requestMarkSignAction);
    }
    /**
     * Same pattern as requestSignAction but sends a CheckSignStatusReq whose mark names the person
     * space screen; call(short) has no case for its reply.
     */
    public void requestSignScoreChange(){
        CheckSignStatusReq checkSignStatusReq = new CheckSignStatusReq(this);
        RequestMark requestMarkSignAction = new RequestMark("CheckSignScore", "V3PersonSpaceFragment");
        checkSignStatusReq.setSource(Correspond.sourceId);
        checkSignStatusReq.setRequestMark(requestMarkSignAction);
        ZLAndroidApplication.getInstance().getRequestMarks().put(requestMarkSignAction.getKey(), requestMarkSignAction);
        service = ServiceCtrl.getOrCreateInstance();
        service.initWithCallback(mActivity,this);
        service.sendCheckSignStatus(checkSignStatusReq,requestMarkSignAction);
    }
    /**
     * Reply handled in call(182); uses a local ServiceCtrl reference and leaves the service field
     * as it is.
     */
    public void requestSignStatus(){
        SignStatusReq signStatusReq= new SignStatusReq(this);
        RequestMark requestMarkSignStatus = new RequestMark("SignStatus", "V3SlidingMenuActivity");
        signStatusReq.setSource(Correspond.sourceId);
        signStatusReq.setRequestMark(requestMarkSignStatus);
        ZLAndroidApplication.getInstance().getRequestMarks().put(requestMarkSignStatus.getKey(), requestMarkSignStatus);
        ServiceCtrl myServiceCtrl = ServiceCtrl.getOrCreateInstance();
        myServiceCtrl.initWithCallback(mActivity,this);
        myServiceCtrl.sendSignStatus(signStatusReq,requestMarkSignStatus);
    }


    /**
     * 请求sns个人信息
     */
    public void requestSnsPersonInfo() {
        // Unlike the sign requests, no RequestMark is registered; the request is sent through
        // sendCommon and its reply arrives in call(1002).
        SnsPersonInfoReq mSnsPersonInfoReq = new SnsPersonInfoReq(
                SnsPersonInfoReq.class.toString(), this.TAG);
        mSnsPersonInfoReq.setCallBack(this);
        service = ServiceCtrl.getOrCreateInstance();
        service.initWithCallback(mActivity,this);
        service.sendCommon(mSnsPersonInfoReq);
    }

    /**
     * 载入乐点缩略头像
     */
    private void loadSlidemenuPhoto(String personPhotoUrl) {
        // Takes the photo number from the file name in the URL. For ".../5.png" the text between
        // the last "/" and the last "." is "5", giving index 4 and thumbnail mThumbIds[4].
        // Anything else keeps index 0.
        int photoIndex =0;
        mHeadWelcomeCirclePhoto.setImageBitmap(null);
        mHeadWelcomeCirclePhoto.setVisibility(View.VISIBLE);
        mHeadWelcomeCirclePhoto.setBorderSize(6);
        if (!TextUtils.isEmpty(personPhotoUrl)) {
            int lastDashIndex = personPhotoUrl.lastIndexOf("/");
            int lastDotIndex = personPhotoUrl.lastIndexOf(".");
            // Requires a dot after the last slash, so a URL whose last dot is inside a directory
            // name gives no index.
            if(lastDotIndex > 0 && lastDashIndex < lastDotIndex) {
                String photoIndexStr = personPhotoUrl.substring(lastDashIndex + 1, lastDotIndex);
                if (TextUtils.isDigitsOnly(photoIndexStr)) {
                    photoIndex = Integer.valueOf(photoIndexStr) - 1;
                }
            }
        }
        // The modulo keeps larger numbers in range: "30" gives index 29 and thumbnail 5. A "0"
        // file name gives -1, and Java's % keeps it negative.
        mHeadWelcomeCirclePhoto.setImageResource(mThumbIds[photoIndex%24]);
    }

    /**
     * 载入乐点缩略头像
     */
    private void loadSlidemenuPhoto(int photoIndex, boolean isSnsPersonExit) {
        // Uses the static ZLAndroidApplication.photoIndex instead of its int parameter, so the
        // header shows whatever index was stored last.
        mHeadWelcomeCirclePhoto.setImageBitmap(null);
        mHeadWelcomeCirclePhoto.setVisibility(View.VISIBLE);
        mHeadWelcomeCirclePhoto.setBorderSize(6);
        // Only 0 to 23 map to a built-in thumbnail; anything else, including a default negative
        // value, shows the generic photo.
        if (ZLAndroidApplication.photoIndex>= 0 && ZLAndroidApplication.photoIndex <= 23) {
            mHeadWelcomeCirclePhoto.setImageResource(mThumbIds[ZLAndroidApplication.getInstance().photoIndex%24]);
        } else {
            mHeadWelcomeCirclePhoto.setImageResource(R.drawable.iv_men_photo);
            if (isSnsPersonExit) {//个人信息存在但头像序号无效时重新请求
                // The fetch cannot loop: call(1002) calls this method again with isSnsPersonExit
                // false, so an invalid index there only shows the generic photo.
                requestSnsPersonInfo();
            }
        }
    }


    /**
     * An empty score shows "VIP0" and "0"; a numeric score shows its member level and the score as
     * given; a non-numeric score throws NumberFormatException, which is caught, so both views keep
     * their previous text.
     */
    private void setPersonScores(final String totalscore) {
        if (TextUtils.isEmpty(totalscore)) {
            mHeadLevelTv.setText("VIP0");
            mHeadScoreTv.setText("0");
        } else {
            try {
                int score = Integer.parseInt(totalscore);
                // The level comes from V3MyAccountActivity's score-to-level mapping, so the header
                // and the account screen show the same level.
                final int currentlevel = V3MyAccountActivity.getCurrentMemberLevel(score);
                mHeadLevelTv.setText("VIP" + currentlevel);
                mHeadScoreTv.setText(totalscore);
            } catch (Exception e) {
            }
        }
    }

    @Override
    public void call(short type) {
        // ServiceCtrl calls back with a short type code; this fragment handles the three codes
        // labelled for sign status, sign action and profile info and ignores all others.
        switch (type) {
            case 182:// 签到状态
                // The reply is read from the shared ServiceCtrl, so the service field must point
                // to the instance the request was sent on.
                SignStatusRes signStatusRes =service.getSignStatus();
                if(signStatusRes!=null){
                    if(signStatusRes.getStatus()==0){

                        String sign = signStatusRes.getMessage();
                        // Only status 0 is acted on; the message text is trimmed and compared with
                        // "true", so any other text, including "TRUE", counts as not signed.
                        if(sign.trim().equals("true")) {//true表示已签到，false表示未签到
                            mImgSign.setBackgroundResource(R.drawable.img_sliding_menu_sign_complete);
                            mImgSign.setClickable(false);
                            UserPreferences.setNetworkReady(true);
                        }else {
                            mImgSign.setBackgroundResource(R.drawable.img_sliding_menu_sign);
                            mImgSign.setClickable(true);
                            UserPreferences.setNetworkReady(false);
                            // Sends the sign action pending from a sign tap, now that the server
                            // has confirmed the user has not signed.
                            if(isDoSignAciton){
                                requestSignAction();
                                isDoSignAciton =false;
                            }
                        }
                    }
                }
                break;
            case 183:// 签到
                SignActionRes signActionRes = service.getSignAction();
                if(signActionRes != null){
                    if(signActionRes.getStatus()==0){
                        CountDownTipDialog tipDialog = new CountDownTipDialog(getActivity(), R.layout.v3_signaction_dialog_layout);
                        // The tip text is the string resource formatted with the action score and
                        // the giveyd value from the reply, in that order.
                        String result = String.format(getResources().getString(R.string.str_sliding_menu_sign), signActionRes.getActionscore(),signActionRes.getGiveyd());
                        tipDialog.setTitle(getResources().getString(R.string.str_sliding_menu_sign_tip));
                        tipDialog.setMessage(result);
                        tipDialog.show();
                        mImgSign.setBackgroundResource(R.drawable.img_sliding_menu_sign_complete);
                        mImgSign.setClickable(false);
                        // After a successful sign the flag is set and the pending request cleared,
                        // then the profile and balance are fetched again, since the sign can
                        // change the score and the balance.
                        UserPreferences.setNetworkReady(true);
                        isDoSignAciton = false;
                        requestSnsPersonInfo();
                        refreshWoMoney(true);

                    }
                }
                break;
            case 1002:// 个人信息
                BaseRes baseres = service.getBaseRes();
                // The instanceof check matters because getBaseRes holds the last common reply,
                // which may belong to another request type.
                if (baseres != null && baseres instanceof SnsPersonInfoRes) {
                    final SnsPersonInfoRes myres = (SnsPersonInfoRes) baseres;
                    final SnsPersonInfo personInfo = myres.getMessage();
                    final String nickname = personInfo.getNickname();
                    // The profile is cached under the logged-in user's id, or under "" when nobody
                    // is logged in by the time the reply arrives.
                    String userid = ServiceCtrl.loginRes!=null?ServiceCtrl.loginRes.getMessage().getAccountinfo().getUserid():"";
                    //sns获取的信息设置积分到界面
                    setPersonScores(personInfo.getTotalscore());
                    //保存
                    mApplication.putSnsPersonInfo(userid, personInfo);
                    // The photo index is derived from the medium avatar URL only when one is
                    // present; otherwise the current photo stays.
                    if (!TextUtils.isEmpty(personInfo.getAvatar_m())) {
                        ZLAndroidApplication.photoIndex = UserPreferences.getPhotoIndex(personInfo.getAvatar_m());
                        loadSlidemenuPhoto(ZLAndroidApplication.photoIndex,false);
                    }
                    mHeadWelcomeNickname.setText(nickname);
                }
                break;
        }


    }

    /**
     * The four tags are rebuilt on every init, replacing any earlier list.
     */
    private void initFragments(){
        mFragmentTagList = new ArrayList<String>();
        mFragmentTagList.add("V3BookCityBookFragment");
        mFragmentTagList.add("V3BookCityMagazineFragment");
        mFragmentTagList.add("V3BookCityListenerFragment");
        mFragmentTagList.add("V3BookCityBookFragment$Sale");
    }
    /**
     * 侧边栏的频道列表，行的顺序与V3SlidingMenuAdapter.getSelectedPositionTag一致；其余菜单项作为列表尾部
     */
    private void initMenuList() {
        // The standalone menu rows are moved out of the layout and into the list as its footer, so
        // they scroll together with the channel rows.
        ListView menuListView = (ListView) findViewById(R.id.v3_slidingmenu_listview);
        // The rows view is detached from its layout parent first, because a view can only have one
        // parent.
        View menuRows = findViewById(R.id.v3_slidingmenu_rows_ll);
        ((ViewGroup) menuRows.getParent()).removeView(menuRows);
        // The footer gets AbsListView layout params at full width and wrapped height, the type of
        // params a ListView's children use.
        menuRows.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        menuListView.addFooterView(menuRows);
        // The three arrays are parallel and must stay the same length (11 entries), because the
        // loop below indexes titles and icons by each position in names. The two "shut" entries
        // carry an empty title and icon 0.
        String[] names = {V3SlidingMenuActivity.STR_PERSONSPACE_FRAGMENT_TAG, V3SlidingMenuActivity.STR_BOOKSHELF_FRAGMENT_TAG,
                V3SlidingMenuActivity.STR_V3MyOrderLanMuFragment_TAG, "shut", V3SlidingMenuActivity.STR_BOOK_FRAGMENT_TAG,
                V3SlidingMenuActivity.STR_MAGAZINE_FRAGMENT_TAG, V3SlidingMenuActivity.STR_LISTENER_FRAGMENT_TAG,
                V3SlidingMenuActivity.STR_V5EnterPriseFragment_TAG, "shut", V3SlidingMenuActivity.STR_WONDERFULAPP_FRAGMENT_TAG,
                V3SlidingMenuActivity.STR_SYSTEMSETTINGS_FRAGMENT_TAG};
        String[] titles = {"个人空间", getString(R.string.book_shelf), "我的专刊", "", "图书", "杂志", "听书", "企业图书馆", "", "精彩应用",
                getString(R.string.system_setting)};
        int[] icons = {R.drawable.iv_men_photo, R.drawable.box_bookshelf, 0, 0, R.drawable.txtlogo_nm, R.drawable.maglogo_nm,
                R.drawable.audiologo_nm, 0, 0, 0, 0};
        List<Bundle> bundles = new ArrayList<Bundle>();
        // Each row becomes a Bundle with "icon" and "name"; an icon of 0 means the row has no
        // drawable.
        for (int i = 0; i < names.length; i++) {
            Bundle bundle = new Bundle();
            bundle.putInt("icon", icons[i]);
            bundle.putString("name", titles[i]);
            bundles.add(bundle);
        }
        // The cast requires the host activity to be a V3SlidingMenuActivity; another host throws
        // ClassCastException here.
        V3SlidingMenuAdapter menuAdapter = new V3SlidingMenuAdapter((V3SlidingMenuActivity) mActivity, this);
        menuAdapter.setItems(bundles, Arrays.asList(names));
        menuListView.setAdapter(menuAdapter);
    }

    /**
     * 根据fragment的tag获得fragment对象
     * @param tag
     * @return
     */
    public Fragment getFragment(String tag){
        // Finds the fragment for a channel tap. Tapping the channel that is already shown also
        // switches that fragment to its recommend column before the lookup below.
        V3BaseFragment currFragment = V3SlidingMenuActivity.getCurFragment();
        if(currFragment!=null&&tag.equals(currFragment.getFragmentTag())){//当前显示的Fragment跟此点击一致，切换book的内容到推荐页
            V3BaseFragment fragment = currFragment;
            fragment.switchContent(Column.RECOMMEND);
        }
        // The "$Sale" pseudo tag reuses the book city fragment: if it is already shown it switches
        // to the discount column and is returned; otherwise the book fragment is fetched and
        // marked with isTopicFragment so it opens on the topic content.
        if("V3BookCityBookFragment$Sale".equals(tag)){
            if((currFragment != null) && ("V3BookCityBookFragment".equals(currFragment.getFragmentTag()))) {
                V3BaseFragment fragment = currFragment;
                fragment.switchContent(Column.DISCOUNT_MASTER_SUBJECT);
            } else {
                // Assumes the activity returns a fragment for "V3BookCityBookFragment"; a null
                // here would throw when isTopicFragment is set.
                currFragment = V3SlidingMenuActivity.getFragment("V3BookCityBookFragment");
                currFragment.isTopicFragment = true;
            }
            return currFragment;
        }
        // Any other tag is looked up directly in the activity, even when it matched the current
        // fragment above.
        currFragment = V3SlidingMenuActivity.getFragment(tag);
        return currFragment;
    }

    @Override
    public void onOpen() {
        // Sets the client page code and refreshes the header as soon as the menu starts to open;
        // onOpened runs the refresh again once it is fully open.
        LogUtil.e("Menu", "onOpen");
        WoConfiguration.clientPage = "024";
        refreshHeadViewStatus();
    }

    @Override
    public void onOpened() {
        // Submits the page-view statistics entry only once the menu is fully open, then refreshes
        // the header again.
        LogUtil.d("Menu", "onOpened......");
        WoConfiguration.clientPage = "024";
        StatisticsEntry entry = new StatisticsEntry("001", "0002");
        StatisticsHelper.submit(entry);

        refreshHeadViewStatus();
        // After opening, full-screen touch mode is set both above and behind, so a swipe anywhere
        // on screen can drag the menu; mSlidingMenu is inherited.
        mSlidingMenu.setTouchModeAbove(SlidingMenu.TOUCHMODE_FULLSCREEN);
        mSlidingMenu.setTouchModeBehind(SlidingMenu.TOUCHMODE_FULLSCREEN);
    }

}
