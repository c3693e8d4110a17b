/*
 * Lets the user choose a reading-point top-up amount and a payment channel, then pays either
 * through a VAC recharge request or through Alipay via WoUniPay. init reads the balance and order
 * price from the intent extras, which decide the first affordable tier and how many tier buttons
 * to show. It then finds those buttons and their markers by resource name and preselects the first
 * one. Tapping a tier sets mfRechargeValue and mbIsSelectAlipay, and a pay button only proceeds
 * when the last tier tapped belongs to its channel. An optional ConformAccountDialog can
 * interrupt, and its loginSucceed callback resumes the payment; results arrive through the VAC
 * callbacks or the RequestDelegate methods.
 */
package com.unicom.zworeader.ui.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.unicom.zworeader.epay.RequestDelegate;
import com.unicom.zworeader.epay.WoUniPay;
import com.unicom.zworeader.framework.ServiceCtrl;
import com.unicom.zworeader.framework.WoConfiguration;
import com.unicom.zworeader.framework.util.LogUtil;
import com.unicom.zworeader.R;
import com.unicom.zworeader.ui.business.AccountInfoBusiness;
import com.unicom.zworeader.ui.business.V3RechargeByVacBusiness;
import com.unicom.zworeader.ui.business.V3RechargeByVacBusiness.IClientKeyCallBack;
import com.unicom.zworeader.ui.business.V3RechargeByVacBusiness.IRechargeByVacCallBack;
import com.unicom.zworeader.widget.CustomToast;
import com.unicom.zworeader.widget.common.V3CommonBackTitleBarRelativeLayout;
import com.unicom.zworeader.widget.common.V3CommonBackTitleBarRelativeLayout.IBackClickListener;
import com.unicom.zworeader.widget.dialog.ConformAccountDialog;
import com.unicom.zworeader.widget.dialog.ConformAccountDialog.LoginSucceedListener;
import com.unicom.zworeader.widget.swipeback.SwipeBackActivity;

import java.util.ArrayList;
import java.util.List;

import unnamed.AppKeyLoader;
import unnamed.StringUtil;
import unnamed.UserPreferences;

/**
 * 阅点充值选择充值方式和金额的页面
 * 1、使用空中账号充值则正常开放；
 * 2、非空中账号只展示金额选择和支付宝支付。
 */
public class V3RechargeSelectActivity extends SwipeBackActivity implements OnClickListener, RequestDelegate, IClientKeyCallBack, IRechargeByVacCallBack, IBackClickListener, LoginSucceedListener {

    /**
     * Log tag passed to LogUtil.d throughout this class.
     */
    private static final String TAG = "V3RechargeSelectActivity";
    /**
     * Extra key; when the extra is true, a successful recharge sets result 1000 and closes the
     * page instead of staying open.
     */
    public static final String IS_ORDER_RECHARGE = "is_order_recharge";// 是否是从订购快捷充值过来的
    private V3CommonBackTitleBarRelativeLayout mBackTitleBarRelativeLayout;
    private Button rechargeByVacBtn;// 空中账号充值按钮
    private Button rechargeByAlipayBtn;// 支付宝充值按钮
    private RelativeLayout rechargeByVac;// 空中账号充值通道
    private RelativeLayout rechargeByAlipay;// 支付宝充值通道
    private RelativeLayout rechargeByWopay;
    private TextView mtvewWoBalance;// 账户余额
    private ImageView line2;// 穿插在中间的分割线
    private TextView rechargeByWopayTv;// 空中账户内的账户按钮
    private TextView rechargeRecordBt;// 充值记录
    private TextView phoneNumTv;// 充值中心的空中账户
    private LinearLayout mllayoutVacRecharge;// 空中账户充值
    private LinearLayout mllayoutAlipayRecharge;// 支付宝充值
    /**
     * Created lazily by showProgressDialog and handed to V3RechargeByVacBusiness.init, so the
     * business object works with the same dialog instance.
     */
    private ProgressDialog dialog;

    /**
     * Lets onResume skip the balance refresh on the first resume, because getDataFromBundle has
     * already filled the balance text.
     */
    private boolean mbIsFirstIn = true;
    private boolean isOrderRecharge = false;// 是否是订购后跳转到充值中心
    /**
     * Channel of the tier tapped last; the two pay buttons check it, so a VAC tier cannot be paid
     * with the Alipay button or the reverse.
     */
    private boolean mbIsSelectAlipay = true;// 是否选择支付宝支付方式
    /**
     * Channel that was highlighted before; initSelectedBtnBg compares it with mbIsSelectAlipay to
     * tell whether both channels' buttons need resetting.
     */
    private boolean mbLastIsSelectAlipay = true;// 上次是否选择支付宝支付方式

    /**
     * Balance text from the "money" extra; getDataFromBundle also parses it as an integer point
     * count.
     */
    private String woMoney;
    private AccountInfoBusiness mAccountInfoBusiness;
    /**
     * Obtained in startRechargeReq and kept so that getClientKey can send the recharge request
     * once the key arrives.
     */
    private V3RechargeByVacBusiness v3RechargeByVacBusiness;
    private String userAccount;

    //支付宝金额选择按钮集合对应标签text
    private List<String> mAlipayAmountDesList = new ArrayList<String>(5) {
        {
            // Alipay labels; index i matches index i of mAlipayAmountList and the same point
            // amount as mVacAmountDesList, at a lower price, e.g. 4.5 yuan against 5 yuan for 500
            // points.
            add("4.5元（500阅点）");
            add("9元（1000阅点）");
            add("13.5元（1500阅点）");
            add("18元（2000阅点）");
            add("27元（3000阅点）");
        }
    };
    //空中充值按钮集合对应标签text
    private List<String> mVacAmountDesList = new ArrayList<String>(5) {
        {
            add("5元（500阅点）");
            add("10元（1000阅点）");
            add("15元（1500阅点）");
            add("20元（2000阅点）");
            add("30元（3000阅点）");
        }
    };
    //空中账户选择金额集合
    private List<Float> mVacAmountList = new ArrayList<Float>(5) {
        {
            // VAC prices in yuan; getDataFromBundle multiplies each by 100 to compare it with a
            // point shortfall, matching the 1 yuan = 100 points rate in getBundle.
            add(5f);
            add(10f);
            add(15f);
            add(20f);
            add(30f);
        }
    };
    //支付宝账户选择金额集合
    private List<Float> mAlipayAmountList = new ArrayList<Float>(5) {
        {
            add(4.5f);
            add(9f);
            add(13.5f);
            add(18f);
            add(27f);
        }
    };
    //空中充值按钮集合
    private List<Button> mVacAmountBtnList = new ArrayList<Button>();
    //支付宝账户充值按钮集合
    private List<Button> mAlipayAmountBtnList = new ArrayList<Button>();
    //空中充值金额选择提示图片
    private List<ImageView> mVacAmountImgList = new ArrayList<ImageView>();
    //支付宝充值金额选择提示图片
    private List<ImageView> mAlipayAmountImgList = new ArrayList<ImageView>();

    /**
     * 充值通道金额全局变量值
     */
    private float mfRechargeValue = 0;
    /**
     * 起始充值额度的值
     */
    private int miStartAmount;

    /**
     * 计费价格
     */
    private int miPrice = 0;
    /**
     * 初始充值按钮数量
     */
    private int miCount = 5;

    /**
     * Only the layout is set here; view lookup, listeners and setup live in the findViewById,
     * setListener and init overrides below.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.v3_activity_recharge_select);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void findViewById() {
        // Only the fixed views are looked up here; the tier buttons and their markers are found by
        // name in initAmountBtn and initAmountImg.
        mBackTitleBarRelativeLayout = (V3CommonBackTitleBarRelativeLayout) findViewById(R.id.v3_activity_recharge_select_title);
        phoneNumTv = (TextView) findViewById(R.id.v3_recharge_select_account);
        mtvewWoBalance = (TextView) findViewById(R.id.v3_recharge_select_wo_balance);
        mllayoutVacRecharge = (LinearLayout) findViewById(R.id.ll_recharge_by_vac);
        mllayoutAlipayRecharge = (LinearLayout) findViewById(R.id.ll_recharge_by_alipay);
        rechargeRecordBt = (TextView) findViewById(R.id.v3_activity_recharge_select_record);
        rechargeByVacBtn = (Button) findViewById(R.id.v3_activity_recharge_by_vac_bt);
        rechargeByAlipayBtn = (Button) findViewById(R.id.v3_activity_recharge_by_alipay_bt);
    }

    @Override
    protected void setListener() {

        mBackTitleBarRelativeLayout.setBackClickListener(this);

        rechargeRecordBt.setOnClickListener(this);
        // Tier buttons are not registered here; initAmountBtn sets this activity as their listener
        // while building the lists.
        rechargeByVacBtn.setOnClickListener(this);
        rechargeByAlipayBtn.setOnClickListener(this);
    }

    @Override
    protected void init() {
        // Fetched before getDataFromBundle, which may call setWoBalanceTv on it when no balance
        // extra is present.
        mAccountInfoBusiness = AccountInfoBusiness.getInstance(getApplicationContext());
        mBackTitleBarRelativeLayout.setTitle(getResources().getString(R.string.v3_activity_recharge));
        // Must run before the buttons are built, because it sets miStartAmount and miCount, which
        // decide how many buttons appear and which tiers they label.
        getDataFromBundle();

        LogUtil.d(TAG, "init() miCount = " + miCount);

        // When isNotMobileAccount returns true both channels are built and a VAC tier is
        // preselected; otherwise the VAC section is hidden and only Alipay tiers exist.
        if (UserPreferences.isNotMobileAccount()) {
            mllayoutVacRecharge.setVisibility(View.VISIBLE);
            initAmountBtn(miCount);// 金额由方法中的变量（阅点所需额度与额度集合中的模糊匹配值）决定

            userAccount = ServiceCtrl.loginRes.getMessage().getAccountinfo().getUsercode();
            phoneNumTv.setText(userAccount);

            // Preselects the first visible VAC tier. mbIsSelectAlipay becomes false while
            // mbLastIsSelectAlipay is still true, so initSelectedBtnBg takes its channel-changed
            // branch and resets both lists.
            mfRechargeValue = mVacAmountList.get(miStartAmount);
            mbIsSelectAlipay = false;
            initSelectedBtnBg(mVacAmountBtnList.get(0), mVacAmountImgList.get(0));
        }
        else {
            //非空中账号用户只允许选择支付宝充值
            mllayoutVacRecharge.setVisibility(View.GONE);
            initAmountBtn("v3_activity_recharge_by_alipay_amount_bt_", mAlipayAmountDesList, mAlipayAmountBtnList, miCount);
            initAmountImg("v3_actvity_recharge_by_alipay_img", mAlipayAmountImgList, miCount);
            // Here mbIsSelectAlipay stays true and equals mbLastIsSelectAlipay, so
            // initSelectedBtnBg resets only the Alipay list before highlighting button 1.
            mfRechargeValue = mAlipayAmountList.get(miStartAmount);
            initSelectedBtnBg(mAlipayAmountBtnList.get(0), mAlipayAmountImgList.get(0));
        }

    }

    /**
     * 初始化金额可选中按钮
     *
     * @param iCount 按钮数量，由阅点价格决定
     */
    private void initAmountBtn(int iCount) {
        // Both channels get the same count, so position i in either list stands for the price tier
        // miStartAmount + i.
        initAmountBtn("v3_activity_recharge_by_alipay_amount_bt_", mAlipayAmountDesList, mAlipayAmountBtnList, iCount);
        initAmountBtn("v3_activity_recharge_by_vac_amount_bt_", mVacAmountDesList, mVacAmountBtnList, iCount);

        initAmountImg("v3_actvity_recharge_by_vac_img", mVacAmountImgList, iCount);
        initAmountImg("v3_actvity_recharge_by_alipay_img", mAlipayAmountImgList, iCount);
    }

    /**
     * 初始化金额可选中按钮
     *
     * @param idStartName 按钮起始id名
     * @param desList     按钮text字符串对应集合
     * @param list        按钮对象集合
     * @param iCount      按钮数量，由阅点价格决定
     */
    private void initAmountBtn(String idStartName, List<String> desList, List<Button> list, int iCount) {
        // The offset equals miStartAmount, because miCount = 5 - miStartAmount. With iCount 3 the
        // offset is 2, so buttons 1 to 3 take labels 2 to 4, the three highest tiers.
        int iIndex = 5 - iCount;

        Button btn;
        for (int i = 0; i < iCount; i++) {
            // Resolves the 1-based id name, prefix plus "1" to prefix plus iCount, in the UI
            // package given by WoConfiguration, and looks that view up.
            btn = (Button) findViewById(getResources().getIdentifier(idStartName + (i + 1),
                    "id", WoConfiguration.getInstance().getUiPackage()));
            btn.setVisibility(View.VISIBLE);
            btn.setText(desList.get(i + iIndex));
            btn.setOnClickListener(this);
            // The list is appended to and never cleared, so position i matches button i + 1 only
            // if this runs once for each list.
            list.add(btn);
        }
    }

    /**
     * Uses the same 1-based naming scheme as initAmountBtn, so marker i lines up with button i.
     */
    private void initAmountImg(String idStartName, List<ImageView> list, int iCount) {
        ImageView img;
        for (int i = 0; i < iCount; i++) {
            img = (ImageView) findViewById(getResources().getIdentifier(idStartName + (i + 1),
                    "id", WoConfiguration.getInstance().getUiPackage()));
            img.setVisibility(View.VISIBLE);
            list.add(img);
        }
    }

    /**
     * The bounds are set from the drawable's minimum size because setCompoundDrawables uses the
     * bounds as given; the drawable goes into the left slot of rechargeByWopayTv.
     */
    private void setLeftDwawable(int topDrawable) {
        Drawable d = getResources().getDrawable(topDrawable);
        d.setBounds(0, 0, d.getMinimumWidth(), d.getMinimumHeight());
        rechargeByWopayTv.setCompoundDrawables(d, null, null, null);
    }

    /**
     * 获取上个页面传递过来的参数
     */
    private void getDataFromBundle() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            woMoney = bundle.getString("money");
            isOrderRecharge = bundle.getBoolean(IS_ORDER_RECHARGE);

            // Order price in points; with no such extra getInt returns 0.
            miPrice = bundle.getInt("orderprice");

            mtvewWoBalance.setText(woMoney);

            //根据所欠阅点，确定阅点所需金额
            int iNeedRechargeValue = miPrice - Integer.valueOf(woMoney);
            //起始金额确认
            for (float f : mVacAmountList) {
                // Picks the first tier whose points cover the shortfall. For 900, 500 < 900 but
                // 1000 >= 900, so miStartAmount = 1 and miCount = 4. A shortfall of 500 or less
                // gives index 0 and 5 buttons, and above 3000 no tier matches, so the defaults of
                // 0 and 5 stay.
                if ((int) (f * 100) >= iNeedRechargeValue) {
                    miStartAmount = mVacAmountList.indexOf(f);
                    miCount = 5 - miStartAmount;
                    break;
                }
            }
        }

        // With no "money" extra, or no extras at all, the balance view is filled by
        // AccountInfoBusiness instead.
        if (StringUtil.isEmpty(woMoney)) {
            mAccountInfoBusiness.setWoBalanceTv(mtvewWoBalance);
        }

    }

    @Override
    protected void onResume() {
        super.onResume();

        // Static field rewritten on every resume, so it holds this screen's code whenever the page
        // comes back to the foreground.
        WoConfiguration.clientPage = "044";

        // On later resumes, for example after returning from the record page or a payment, the
        // balance is fetched again.
        if (!mbIsFirstIn) {
            mAccountInfoBusiness.setWoBalanceTv(mtvewWoBalance);
        }

        mbIsFirstIn = false;
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.v3_activity_recharge_select_record://跳转到充值记录
                Bundle bundle = new Bundle();
                // Passes the balance currently held by AccountInfoBusiness to the record page.
                bundle.putString("money", mAccountInfoBusiness.getWoBalance());
                startActivity(V3RechargeRecordActivity.class,bundle);
                break;
            case R.id.v3_activity_recharge_by_vac_bt://空中账户充值

                // Accepted only when the last tier tapped was a VAC tier.
                if (!mbIsSelectAlipay) {
                    // When a second check is needed, the dialog confirms the account first, and
                    // loginSucceed then starts the request.
                    if (UserPreferences.isNeedSecondCheck(this)) {
                        ConformAccountDialog dialog = new ConformAccountDialog(this, V3RechargeSelectActivity.this);
                        dialog.setLoginSucceedListener(this);
                        dialog.show();
                    }
                    else {
                        startRechargeReq();
                    }
                }
                else {
                    CustomToast.showToast(V3RechargeSelectActivity.this, "请选择正确的充值方式。", 2000);
                }

                break;
            case R.id.v3_activity_recharge_by_alipay_bt://支付宝充值
                if (mbIsSelectAlipay) {
                    // A value of zero counts as no amount chosen.
                    if (mfRechargeValue != 0) {
                        // Only accounts for which isNotMobileAccount is true can get the
                        // confirmation dialog before an Alipay payment; the others pay directly.
                        if (UserPreferences.isNotMobileAccount() && UserPreferences.isNeedSecondCheck(this)) {
                            ConformAccountDialog dialog = new ConformAccountDialog(this, V3RechargeSelectActivity.this);
                            dialog.setLoginSucceedListener(this);
                            dialog.show();
                        }
                        else {
                            // Passes this activity as the RequestDelegate, so the outcome comes
                            // back in requestSuccessed or requestFailed.
                            WoUniPay.getInstance(this).payAsAlipay(getBundle(), this);
                        }
                    }
                    else {
                        CustomToast.showToast(V3RechargeSelectActivity.this, "请选择正确的充值金额。", 2000);
                    }
                }
                else {
                    CustomToast.showToast(V3RechargeSelectActivity.this, "请选择正确的充值方式。", 2000);
                }

                break;
            // Button k stands for tier miStartAmount + k - 1, the same offset initAmountBtn used
            // for its label. With miStartAmount 1, button 2 selects 15 yuan, which matches the
            // label "15元（1500阅点）".
            case R.id.v3_activity_recharge_by_vac_amount_bt_1:
                mfRechargeValue = mVacAmountList.get(miStartAmount);
                mbIsSelectAlipay = false;
                initSelectedBtnBg(mVacAmountBtnList.get(0), mVacAmountImgList.get(0));
                break;
            case R.id.v3_activity_recharge_by_vac_amount_bt_2:
                mfRechargeValue = mVacAmountList.get(miStartAmount + 1);
                mbIsSelectAlipay = false;
                initSelectedBtnBg(mVacAmountBtnList.get(1), mVacAmountImgList.get(1));
                break;
            case R.id.v3_activity_recharge_by_vac_amount_bt_3:
                mfRechargeValue = mVacAmountList.get(miStartAmount + 2);
                mbIsSelectAlipay = false;
                initSelectedBtnBg(mVacAmountBtnList.get(2), mVacAmountImgList.get(2));
                break;
            case R.id.v3_activity_recharge_by_vac_amount_bt_4:
                mfRechargeValue = mVacAmountList.get(miStartAmount + 3);
                mbIsSelectAlipay = false;
                initSelectedBtnBg(mVacAmountBtnList.get(3), mVacAmountImgList.get(3));
                break;
            case R.id.v3_activity_recharge_by_vac_amount_bt_5:
                mfRechargeValue = mVacAmountList.get(miStartAmount + 4);
                mbIsSelectAlipay = false;
                initSelectedBtnBg(mVacAmountBtnList.get(4), mVacAmountImgList.get(4));
                break;
            // Alipay buttons use the same offset into mAlipayAmountList and switch the selected
            // channel to Alipay.
            case R.id.v3_activity_recharge_by_alipay_amount_bt_1:
                mfRechargeValue = mAlipayAmountList.get(miStartAmount);
                mbIsSelectAlipay = true;
                initSelectedBtnBg(mAlipayAmountBtnList.get(0), mAlipayAmountImgList.get(0));
                break;
            case R.id.v3_activity_recharge_by_alipay_amount_bt_2:
                mfRechargeValue = mAlipayAmountList.get(miStartAmount + 1);
                mbIsSelectAlipay = true;
                initSelectedBtnBg(mAlipayAmountBtnList.get(1), mAlipayAmountImgList.get(1));
                break;
            case R.id.v3_activity_recharge_by_alipay_amount_bt_3:
                mfRechargeValue = mAlipayAmountList.get(miStartAmount + 2);
                mbIsSelectAlipay = true;
                initSelectedBtnBg(mAlipayAmountBtnList.get(2), mAlipayAmountImgList.get(2));
                break;
            case R.id.v3_activity_recharge_by_alipay_amount_bt_4:
                mfRechargeValue = mAlipayAmountList.get(miStartAmount + 3);
                mbIsSelectAlipay = true;
                initSelectedBtnBg(mAlipayAmountBtnList.get(3), mAlipayAmountImgList.get(3));
                break;
            case R.id.v3_activity_recharge_by_alipay_amount_bt_5:
                mfRechargeValue = mAlipayAmountList.get(miStartAmount + 4);
                mbIsSelectAlipay = true;
                initSelectedBtnBg(mAlipayAmountBtnList.get(4), mAlipayAmountImgList.get(4));
                break;
        }

    }

    /**
     * 构建阅点充值的支付参数
     *
     * @return 支付参数
     */
    private Bundle getBundle() {

        Bundle bundle = new Bundle();
        bundle.putInt(WoUniPay.REQUEST_TYPE, WoUniPay.RECHARGE_WO_MONEY);
        bundle.putString("subject", "阅点充值");
        bundle.putString("body", "阅点充值，兑换比例：1元＝100阅点。");

        // Fee in fen, so 13.5 yuan becomes 1350 and 27 yuan becomes 2700.
        int iRechargeValue = (int) (mfRechargeValue * 100);
        bundle.putString("fee", iRechargeValue + "");

        LogUtil.d(TAG, "getBundle iRechargeValue =" + iRechargeValue);

        return bundle;
    }

    private void initSelectedBtnBg(Button selectedBtn, ImageView img) {

        LogUtil.d(TAG, "initSelectedBtnBg() start");

        // The channel changed since the last tap, so the markers and highlights of both channels
        // are cleared.
        if (mbIsSelectAlipay != mbLastIsSelectAlipay) {

            //重置两个通道的所有按钮背景色
            resetBtnBg(mVacAmountBtnList, mVacAmountImgList);
            resetBtnBg(mAlipayAmountBtnList, mAlipayAmountImgList);

            selectedBtn.setTextColor(Color.parseColor("#b61014"));

            // The two flags differed, so flipping the last one makes them equal again for the next
            // tap.
            mbLastIsSelectAlipay = !mbLastIsSelectAlipay;

            img.setVisibility(View.VISIBLE);
            selectedBtn.setBackgroundResource(R.drawable.icon_recharge_item_selected_text_bg);
            selectedBtn.setTextColor(Color.parseColor("#b61014"));

            LogUtil.d(TAG, "mbIsSelectAlipay is " + mbIsSelectAlipay + "; mbLastIsSelectAlipay is " + mbLastIsSelectAlipay);
        }
        else {
            //重置上次所在通道的所有按钮背景色
            if (mbIsSelectAlipay) {
                resetBtnBg(mAlipayAmountBtnList, mAlipayAmountImgList);
            }
            else {
                resetBtnBg(mVacAmountBtnList, mVacAmountImgList);
            }
            img.setVisibility(View.VISIBLE);
            selectedBtn.setBackgroundResource(R.drawable.icon_recharge_item_selected_text_bg);
            selectedBtn.setTextColor(Color.parseColor("#b61014"));

        }

    }

    /**
     * Returns every button in the list to the unselected background and grey text and hides every
     * marker.
     */
    private void resetBtnBg(List<Button> btnList, List<ImageView> imgList) {
        for (Button btn : btnList) {
            btn.setBackgroundResource(R.drawable.icon_recharge_item_bg);
            btn.setTextColor(Color.parseColor("#333333"));
        }
        for (ImageView item : imgList) {
            item.setVisibility(View.GONE);
        }
    }

    private void startRechargeReq() {
        if (mfRechargeValue != 0) {
            LogUtil.d(TAG, "startRechargeReq() mfRechargeValue =" + mfRechargeValue);
            // Read again because loginSucceed or a fresh login may have changed the account since
            // init.
            userAccount = ServiceCtrl.loginRes.getMessage().getAccountinfo().getUsercode();

            // The dialog is shown before it is handed to the business object.
            showProgressDialog("正在请求数据，请稍候...");

            v3RechargeByVacBusiness = V3RechargeByVacBusiness.getInstance(V3RechargeSelectActivity.this);
            v3RechargeByVacBusiness.init(dialog);
            v3RechargeByVacBusiness.setIRechargeByVacCallBack(this);
            // With a cached client key the request goes out at once; the amount is sent as whole
            // yuan, so 15.0 becomes "15".
            String clientKey = mApplication.getCachedStringB();
            if (clientKey != null)
                v3RechargeByVacBusiness.rechargeWoMoneyByVacRequest(userAccount, "" + (int) mfRechargeValue, 5, AppKeyLoader.decrypt(clientKey, -1));
            else {
                // Without a cached key, a key is requested first, and getClientKey sends the same
                // recharge request when it arrives.
                v3RechargeByVacBusiness.setiClientKeyCallBack(this);
                v3RechargeByVacBusiness.getClientKeyRequest();
            }
        }
        else {
            CustomToast.showToast(V3RechargeSelectActivity.this, "请选择您要充值的金额。", 2000);
        }
    }

    private void showProgressDialog(String message) {
        // A dialog is created only when none exists yet. Later calls reuse the existing one,
        // update its message and show it again.
        if (dialog == null) {
            dialog = new ProgressDialog(this);
            dialog.setIndeterminate(true);
        }
        dialog.setMessage(message);
        dialog.show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        // A result of 1000 for request code 10010 closes this page; when the page was opened from
        // an order, the default account is first set to 3.
        if (requestCode == 10010 && resultCode == 1000) {
            if (isOrderRecharge) {
                UserPreferences.setDefaultAccount(V3RechargeSelectActivity.this, 3);
            }
            finish();
        }
        // The superclass is still called after any finish, so base handling of the result also
        // runs.
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onBackButtonClick() {
        finish();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                finish();
                break;

        }

        // False is returned for every key, back included, so no key event is reported as consumed
        // here.
        return false;
    }

    /**
     * 登陆状态改变的回调
     */
    @Override
    public void loginSucceed(boolean isNeedRequestData) {
        // After the account is confirmed, the balance and the shown account code are refreshed
        // before any payment resumes.
        refreshWoBalance();
        userAccount = ServiceCtrl.loginRes.getMessage().getAccountinfo().getUsercode();
        phoneNumTv.setText(userAccount);
        // When isNeedRequestData is true, this starts the payment for the selected channel.
        if (isNeedRequestData) {
            if (mbIsSelectAlipay) {
                WoUniPay.getInstance(this).payAsAlipay(getBundle(), this);
            }
            else {
                startRechargeReq();
            }
        }
    }

    /**
     * 刷新账户余额
     */
    private void refreshWoBalance() {
        // Fetches the singleton again before binding the balance view, so the refresh works from
        // any caller.
        mAccountInfoBusiness = AccountInfoBusiness.getInstance(getApplicationContext());
        mAccountInfoBusiness.setWoBalanceTv(mtvewWoBalance);
    }

    /**
     * 详情请参考 V3RechargeByVacBusiness
     *
     * @param isSuccess 充值是否成功 true 成功
     */
    @Override
    public void rechargeByVacCallBack(boolean isSuccess) {

        if (isSuccess) {
            // A successful VAC recharge sets the default account to 3, shows a toast and refreshes
            // the balance, whether or not the page then closes.
            UserPreferences.setDefaultAccount(V3RechargeSelectActivity.this, 3);
            CustomToast.showToast(V3RechargeSelectActivity.this, "恭喜您，本次充值阅点成功，欢迎您再次使用。", 2000);
            refreshWoBalance();
        }

        // When opened from an order, the page sets result 1000 and closes only if the VAC
        // recharge succeeded.
        if (isSuccess && isOrderRecharge) {
            setResult(1000);
            finish();
        }

    }

    @Override
    public void getClientKey(String clientKey) {
        // Relies on userAccount and mfRechargeValue as startRechargeReq left them before it asked
        // for the key.
        v3RechargeByVacBusiness.rechargeWoMoneyByVacRequest(userAccount, "" + (int) mfRechargeValue, 5, AppKeyLoader.decrypt(clientKey, -1));
    }

    @Override
    public void requestFailed(int code, String desc) {
        // Shows the description text reported by the failed request.
        CustomToast.showToast(V3RechargeSelectActivity.this, desc, 2000);
    }

    @Override
    public void requestSuccessed(Object object) {

        // Repeats the VAC success path for Alipay payments, including the result 1000 and closing
        // when the page was opened from an order.
        UserPreferences.setDefaultAccount(V3RechargeSelectActivity.this, 3);
        CustomToast.showToast(V3RechargeSelectActivity.this, "恭喜您，本次充值阅点成功，欢迎您再次使用。", 2000);
        refreshWoBalance();

        if (isOrderRecharge) {
            setResult(1000);
            finish();
        }

    }

}
