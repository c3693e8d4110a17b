/*
 * Shows an H5 order page for a monthly or time-limited package and reacts to what that page
 * reports back. onCreate reads the intent extras and chooses a flow. With no CntdetailMessage it
 * uses the old monthly flow (type 3); with one it uses the time-limited flow (type 4). It then
 * builds m_strUrl from the chosen fields, gives three Handlers to the shared
 * BookOrderBussinessJsObject, and registers that object on the JS bridge. onResume loads the URL
 * once, guarded by ZLAndroidApplication.jsPending. Page callbacks arrive as Messages that show or
 * hide the progress dialog, open recharge, or finish the order.
 */
package com.unicom.zworeader.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.unicom.zworeader.framework.Correspond;
import com.unicom.zworeader.framework.util.LogUtil;
import com.unicom.zworeader.model.response.CntdetailMessage;
import com.unicom.zworeader.model.response.ProductListMessage;
import com.unicom.zworeader.model.response.UserFeeMessage;
import com.unicom.zworeader.readercore.model.action.ScrollingPreferences;
import com.unicom.zworeader.readercore.model.action.ScrollingPreferences.NetworkType;
import com.unicom.zworeader.readercore.view.application.ZLAndroidApplication;
import com.unicom.zworeader.ui.fragment.V3PaymentMonthZoneDetailFragment;
import com.unicom.zworeader.widget.CustomToast;
import com.unicom.zworeader.widget.webview.BookOrderBussinessJsObject;
import com.unicom.zworeader.widget.webview.Js2JavaBridge;

import java.net.URLEncoder;

import unnamed.BookMarkUtil;
import unnamed.UserUtil;

/**
 * 包月套餐订购页面——需要H5页面跳转传入参数；
 *
 */
public class PkgOrderActivity extends BaseWebActivity {

    public static final String ORDER_TIP = "ordertip";
    public static final String SOURCE = "source_from";
    public static final String PKG_NAME = "pkgname";
    public static final String STR_ENTER_ZONE = "enterzone";
    public static final int OPEN_MONTHLY_PAGE = 2;
    private CntdetailMessage cntDetailMessage;
    private ProductListMessage productListMessage;
    private UserFeeMessage userFeeMessage;
    /**
     * Stays -1 until onCreate fills it from getNetworkType, which only returns 0 to 3.
     */
    private int networktype = -1;
    private int loginType;
    /**
     * Only 3 and 10 lead to handleProcess4ThreePkg on success. The time-limited branch never sets
     * it, so it stays 0 there.
     */
    private int pkgtype;// 订购类型
    private String orderTip;// 订购提示
    private int source_from;// 哪里启动的订购
    private boolean mbNeedEnterZone = false;// 标记订购后是否要跳转专区          
    private String mstrPkgName;
    private String m_strtitle;// Activity标题
	private String cntname = "";
    /**
     * These defaults go into the URL for any value that neither branch of onCreate overwrites.
     */
    private int orderType = 3;
    private String price = "0";
    private String descr = "";
    private String period = "";
    private int    pkgflag = 10;
    private String productid = "";

    public static final int INT_ORDER_TYPE_NOMAL_PKG = 3;// 普通包月
    public static final int INT_ORDER_TYPE_TIMELIMITED_PKG = 4;// 限时活动包
	public static final int INT_ORDER_TYPE_RECHARGE = 8;
    
    private final static String TAG = "PkgOrderActivity";

    /**
     * Static, so other screens can read it; orderCallBack sets it true on a successful order.
     */
    public static boolean pkgOrderNeedRefresh= false;//订购完成后置为true

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        // Set before super.onCreate so getTitleName already returns it if the base class asks
        // during creation.
        m_strtitle = "订购";
        super.onCreate(savedInstanceState);
        networktype = getNetworkType();
        Intent intent = getIntent();
        if (intent != null) {
            Bundle bundle = intent.getExtras();
            if (bundle != null) {
                cntDetailMessage = (CntdetailMessage) bundle.getSerializable("data");
                productListMessage = (ProductListMessage) bundle
                        .getSerializable("productListMessage");
                orderTip = bundle.getString(ORDER_TIP);
                source_from = bundle.getInt(SOURCE);
                mbNeedEnterZone = bundle.getBoolean(STR_ENTER_ZONE);
                userFeeMessage = (UserFeeMessage) bundle.getSerializable("userFeeMessage");
                mstrPkgName = bundle.getString(PKG_NAME);
            }
            // A passed CntdetailMessage marks the time-limited package flow; without one the
            // monthly package data comes from userFeeMessage or productListMessage.
            if (cntDetailMessage == null) {
                // 走老包月的订购逻进行订购
                orderType = INT_ORDER_TYPE_NOMAL_PKG;
                // getPkgName may fill mstrPkgName from userFeeMessage; a null or empty name
                // becomes "".
                cntname = TextUtils.isEmpty(getPkgName()) ? "" : getPkgName();
                price = getPrice() + "";
                descr = BookMarkUtil.formatOrderTip(orderTip);
                if(userFeeMessage!=null){
                	// The pkgflag text must be numeric, or Integer.valueOf throws
                	// NumberFormatException.
                	pkgflag = Integer.valueOf(userFeeMessage.getPkgflag());
	        		pkgtype = pkgflag;
		            // Flag 10 (single-item package) orders by pkgid; other flags order by the
		            // product package id.
		            if(10 == pkgflag){
		        		productid = userFeeMessage.getpkgid();
		            }else{
		        		productid = userFeeMessage.getProductpkgid();
		            }
                }else if(productListMessage!=null){
                	pkgflag = Integer.valueOf(productListMessage.getpkgflag());
                	productid = productListMessage.getFeeindex();
                	// Here pkgtype is derived from the product fields instead of copied from
                	// pkgflag; see userPkgType.
                	pkgtype =  userPkgType(productListMessage);
                }
            } else {
                // 走限时活动包（阅点包）的逻辑进行订购
                orderType = INT_ORDER_TYPE_TIMELIMITED_PKG;
                cntname = cntDetailMessage.getCntname();
                price = cntDetailMessage.getFee_2g();
                descr = cntDetailMessage.getShortdesc();
                // Produces "start - end"; a null time appears as the text "null".
                period = cntDetailMessage.getStarttime() + " - " + cntDetailMessage.getEndtime();
                pkgflag = cntDetailMessage.getPkgFlag();
                productid = cntDetailMessage.getProductid();
            }
            // Only cntname, descr and period are URL-encoded, using the platform default charset
            // of the one-argument encode. For example, the monthly flow with flag 10 gives
            // "...?orderType=3&pkgflag=10&productid=<pkgid>&...".
            this.m_strUrl = Correspond.h5ServerUrl + "/h5/bookorder_orderPkg.action?orderType="
                    + orderType + "&pkgflag=" + pkgflag + "&productid=" + productid + "&cntname="
                    + URLEncoder.encode(cntname) + "&price=" + price + "&descr="
                    + URLEncoder.encode(descr) + "&period=" + URLEncoder.encode(period)
                    + "&networktype=" + networktype + "&loginType="+UserUtil.getNetworkState(this);
        }
        // The object is a shared singleton, so the handlers set here replace those of any earlier
        // instance.
        BookOrderBussinessJsObject bookOrderBussiness = BookOrderBussinessJsObject.getInstance();
        bookOrderBussiness.setOrderCallBackHandler(orderCallBackHandler);
        bookOrderBussiness.setHandlercheckLoginSecond(handlercheckLoginSecond);
		bookOrderBussiness.setShowDialogHandler(showDialogHandler);
        Js2JavaBridge.getInstance().addjsObject("bookOrderBussiness", bookOrderBussiness);
        // Lets the next onResume load the page exactly once.
        ZLAndroidApplication.jsPending = true;
    }

    
	@Override
	public void onResume() {
		if (ZLAndroidApplication.jsPending) {
			Log.d("V3BookCityBookOrderFragment", "run js");
			ZLAndroidApplication.jsPending = false;
			if (null != myNativeWebView) {
				// A URL containing "cocacola" is never loaded here.
				if(!m_strUrl.contains("cocacola")){
					myNativeWebView.loadUrl(m_strUrl);
					progressbar.setVisibility(View.VISIBLE);
					MyThread task = new MyThread(this);
					task.start();
				}
			}
		}
		super.onResume();
		Log.d("V3BookCityBookOrderFragment", "onResume");
	}

    /**
     * Receives the order result from the H5 page. Code "0000" is success and msg.what picks the
     * flow. Any other code shows the server message as a toast. The progress dialog is dismissed
     * first in both cases.
     */
    public Handler orderCallBackHandler = new Handler() {

        @Override
        public void handleMessage(android.os.Message msg) {
            super.handleMessage(msg);
            LogUtil.d(TAG,"start orderCallBackHandler");
            Bundle data = msg.getData();
            String resultvalue = data.getString("resultvalue");
            String code = data.getString("code");
            String message = data.getString("message");
            cancelOrderProgressDialog();
            if (TextUtils.equals(code, "0000")) {
            	switch (msg.what) {
                case INT_ORDER_TYPE_NOMAL_PKG:
                case INT_ORDER_TYPE_TIMELIMITED_PKG:
                    orderCallBack();
                    break;
				// Opens the recharge page with the wallet balance and the order price, using
				// request code 8.
				case INT_ORDER_TYPE_RECHARGE:
					int price = data.getInt("price");
					String money = data.getString("wobalance");
					Intent intent = new Intent();
					intent.putExtra("money", money);
					intent.putExtra("orderprice", price);
					intent.setClass(PkgOrderActivity.this, V3RechargeWebActivity.class);
					startActivityForResult(intent,INT_ORDER_TYPE_RECHARGE);
					break;
                default:
                    break;
            }
            } else {
                CustomToast.showToastCenter(PkgOrderActivity.this.getApplicationContext(), message,
                        Toast.LENGTH_SHORT);
            }

        }
    };

    /**
     * 订购成功回调方法
     */
    public void orderCallBack() {
        LogUtil.d(TAG,"orderCallBack start");
            pkgOrderNeedRefresh = true;
            // Source 2 (same value as OPEN_MONTHLY_PAGE) with no zone to enter just closes the
            // page; every other case goes through orderSuccess.
            if (source_from == 2 && !mbNeedEnterZone) {
    			this.finish();
            }else{
        		orderSuccess();
            }
    }
    
    public void orderSuccess(){
    	LogUtil.d(TAG,"orderSuccess start");
        // Types 3 and 10 get the success toast, the result code and the optional zone jump. Other
        // types just close.
        if (pkgtype == 3||pkgtype == 10) {
            handleProcess4ThreePkg();
        } else {
            this.finish();
        }
    }
    
    /**
     * 针对三大包的处理逻辑
     */
	private void handleProcess4ThreePkg() {
        LogUtil.d(TAG,"handleProcess4ThreePkg start");

        // Result 100 tells the caller the order succeeded; TimeLimitedPkgDetailActivity checks for
        // it with request code 1000.
        setResult(100);
        CustomToast.showToastCenter(getApplicationContext(), "开通包月套餐成功",
                Toast.LENGTH_SHORT);
        // 订购后需要进入专区时跳转到对应的介绍界面
        if (mbNeedEnterZone && userFeeMessage != null) {
            Bundle bundle = new Bundle();
            // Flag "10" opens the single-item zone detail; any other flag opens the three-package
            // page.
            if (!"10".equals(userFeeMessage.getPkgflag())) {
                // 三大包
                bundle.putSerializable("userFeeMessage", userFeeMessage);
                this.startActivity(V3AllReadThreeThousandActivity.class, bundle);
            } else {
                // 单项包，跳转到单项
                bundle.putString("indepname", userFeeMessage.getindepname());
                bundle.putString("indepdesc", userFeeMessage.getindepdesc());
                bundle.putString("pkgdesc", userFeeMessage.getPkgdesc());
                bundle.putString("indeppageindex", userFeeMessage.getindeppageindex());
                bundle.putString("isordered", "1");
                bundle.putString("indepindex", userFeeMessage.getpkgid());
                bundle.putString("pkgflag", userFeeMessage.getPkgflag());
                bundle.putSerializable("userFeeMessage", userFeeMessage);
                this.startActivity(V3PaymentMonthZoneDetailFragment.class, bundle);
            }
        }
        // Runs whether or not a zone page was started.
        this.finish();
    }

    /**
     * Lazily falls back to the product package name from userFeeMessage. Returns null when both
     * are missing.
     */
    private String getPkgName() {
        if (TextUtils.isEmpty(mstrPkgName)){
            if(userFeeMessage!=null){
                mstrPkgName = userFeeMessage.getProductpkgname();
            }

        }
        return mstrPkgName;
    }

    private String getPrice() {
        // Uses the list item's 2G fee when present; otherwise the price comes from a fixed table
        // keyed by userFeeMessage's pkgflag.
        return (productListMessage != null) ? productListMessage.getFee_2g() : getPriceByPkgFlag(userFeeMessage);
    }


    /**
     * Maps pkgflag to a price string: 1 and 8 give "300", 2 to 5 give "500", 6 and 7 give "200".
     * Flag 10 uses pkgfee2g unless it is "0", then pkgfee3g plus "T" unless that is "0" too. For
     * example, 2G "0" and 3G "600" give "600T". An empty flag or an unknown flag gives "0", and
     * non-numeric text throws.
     */
    private String getPriceByPkgFlag(UserFeeMessage userFeeMessage) {
        String price = "0";
        String pkgflag = userFeeMessage.pkgflag;
        if (TextUtils.isEmpty(pkgflag)) {
            return price;
        }
        switch (Integer.parseInt(pkgflag)) {
            case 1:
            case 8:
                price = "300";
                break;
            case 2:
            case 3:
            case 4:
            case 5:
                price = "500";
                break;
            case 6:
            case 7:
                price = "200";
                break;
            case 10:
                price = (!"0".equals(userFeeMessage.getpkgfee2g())) ?  userFeeMessage.getpkgfee2g()
                        : ("0".equals(userFeeMessage.getpkgfee2g())
                        && !"0".equals(userFeeMessage.getpkgfee3g())) ? "" + userFeeMessage.getpkgfee3g() + "T" : ("0");
                break;
            default:
                price = "0";
                break;
        }
        return price;

    }

    /***
     * 获取网络状态：0:无网络连接 1:wap网络 2:net网络 3:wifi网络
     */
    private int getNetworkType() {
        // Turns the saved network preference into the code sent as networktype. An unmatched value
        // counts as 0, no connection.
        NetworkType networkType = ScrollingPreferences.getInstance().networkTypeOption.getValue();
        int type = -1;
        switch (networkType) {
            case none:
                type = 0;
                break;
            case wap:
                type = 1;
                break;
            case net:
                type = 2;
                break;
            case wifi:
                type = 3;
                break;
            default:
                type = 0;
                break;
        }
        return type;
    }

	/**
	 * Payproduct "1" with a nonzero productnum gives 3. With productnum "0", subproductnum "2"
	 * gives 2, "8" gives 5, and anything else stays 0. Pkgflag "10" overrides all of these with
	 * 10.
	 */
	private int userPkgType(ProductListMessage productListMessage) {
		int pkgtype = 0;// 套餐类型 0 未知类型
		if (null != productListMessage) {
			if (productListMessage.getPayproduct().equals("1")) {
				if (!"0".equals(productListMessage.getProductnum())) {
					pkgtype = 3;
				} else {
					// 无阅点产品则根据订阅关系id判断
					if ("2".equals(productListMessage
							.getsubproductnum())) {
						pkgtype = 2;
					} else if ("8"
							.equals(productListMessage.getsubproductnum())) {
						pkgtype = 5;
					}
				}
				
				
			}
			if ("10".equals(productListMessage.getpkgflag())){
				pkgtype = 10;
			}
		}
		return pkgtype;
	}
	/**
	 * The H5 page drives the dialog: what 1 shows it with the given message, and what 2 hides it.
	 */
	public Handler showDialogHandler = new Handler() {
		@Override
		public void handleMessage(android.os.Message msg) {
			super.handleMessage(msg);
			Bundle data = msg.getData();
			switch (msg.what) {
			case 1:
				String message = data.getString("message");
				showOrderProgressDialog(message);
				break;
			case 2:
				cancelOrderProgressDialog();
				break;
			default:
				break;
			}

		}
	};

	@Override
	public String getTitleName() {
		return m_strtitle;
	}
	
	@Override
	public String getUrl() {
		return m_strUrl;
	}

}
