/*
 * Shows an H5 order page for one book in a web view and handles the order results that the page's
 * JS object posts back through two Handlers. onCreate copies the intent extras into fields, builds
 * m_strUrl from cm's finishflag, registers the handlers on the shared BookOrderBussinessJsObject
 * and sets needLoadOrderPage, so that onResume loads the page once. orderCallBackHandler
 * dispatches on the order type in msg.what. Most success paths end in successOrder, which writes
 * the order state into cm and the application, sets the activity result and finishes. Package
 * orders may first send an add-to-package request, whose reply arrives in call, or start other
 * screens, whose results return through onActivityResult.
 */
package com.unicom.zworeader.ui.activity;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.unicom.zworeader.framework.Correspond;
import com.unicom.zworeader.framework.ServiceCtrl;
import com.unicom.zworeader.framework.util.BookUtil;
import com.unicom.zworeader.framework.util.LogUtil;
import com.unicom.zworeader.model.request.V3AddTopgkReq;
import com.unicom.zworeader.model.response.AddTopgkRes;
import com.unicom.zworeader.model.response.BaseRes;
import com.unicom.zworeader.model.response.CntdetailMessage;
import com.unicom.zworeader.model.response.CntdetailProductpkg;
import com.unicom.zworeader.model.response.ProductListMessage;
import com.unicom.zworeader.readercore.model.action.ScrollingPreferences;
import com.unicom.zworeader.readercore.view.ZWoReader;
import com.unicom.zworeader.readercore.view.application.ZLAndroidApplication;
import com.unicom.zworeader.ui.ZLoginActivity;
import com.unicom.zworeader.ui.callback.OffprintsReadCallBack;
import com.unicom.zworeader.ui.callback.OrderActivityCallBack;
import com.unicom.zworeader.widget.CustomToast;
import com.unicom.zworeader.widget.dialog.BulkOrderConfirmDialog;
import com.unicom.zworeader.widget.dialog.ConformDialog;
import com.unicom.zworeader.widget.webview.BookOrderBussinessJsObject;
import com.unicom.zworeader.widget.webview.Js2JavaBridge;

import java.net.URLEncoder;

import unnamed.BookDao;
import unnamed.BookDownloadHelper;
import unnamed.ActionRegistry;
import unnamed.Constants;
import unnamed.OnLineBookReadTimeDao;
import unnamed.UserUtil;

/**
 * 订购页面：加载 H5 订购页，并处理页面通过 JS 回调的订购结果。
 */
public class BookOrderActivity extends BaseWebActivity implements
		ServiceCtrl.UICallback {

	/**
	 * Used as both a request code and a result code in onActivityResult: the order flow finishes
	 * only when a request with this code returns this same value as its result.
	 */
	public static final int THREEOEDER = 66;
	private static final String TAG = "BookOrderActivity";
	/**
	 * 订单类型:购买整本
	 */
	public static final int INT_ORDER_TYPE_WHO = 0;
	/**
	 * 订单类型:购买章节
	 */
	public static final int INT_ORDER_TYPE_CHP = 1;
	/**
	 * 订单类型:批量订购
	 */
	public static final int INT_ORDER_TYPE_BULK = 2;
	/**
	 * 订单类型:普通包月套餐
	 */
	public static final int INT_ORDER_TYPE_NOMAL_PKG = 3;
	/**
	 * 订单类型:包月限免套餐
	 */
	public static final int INT_ORDER_TYPE_TIMELIMITED_PKG = 4;
	  /**
     * 订单类型:代币套餐
     */
    public static final int INT_ORDER_TYPE_BOOK_TOKEN = 5;
	
	/**
	 * 支付成功
	 */
	public static final int SUCCESS = 99;
	/**
	 * 加入包月
	 */
	public static final int INT_ORDER_TYPE_ADD_PKG = 6;
	
	public static final int INT_ORDER_TYPE_PKG_REPLACE_BOOK = 7;
	
	/**
	 * 充值
	 */
	public static final int INT_ORDER_TYPE_RECHARGE = 8;
	/**
	 * Stays "0" when the extra is absent and goes unchanged into the catid query parameter of
	 * every order URL.
	 */
	private String catid = "0";
	private ProgressDialog dialog;
	private String cntIndex;
	/**
	 * Read unconditionally by onCreate, both handlers and successOrder, so the intent must carry a
	 * CntdetailMessage under "data".
	 */
	CntdetailMessage cm;
	private int cntsource;
	private int book_source;
	private String productpkgindex;
	private String chaptersetitle;
	/**
	 * Becomes "" when the extra is missing, but the bulk confirm dialog parses it with
	 * Integer.valueOf, so it must hold a decimal number whenever the page asks for that dialog.
	 */
	String chapterseno;
	private String chapterallindex;
	String source;
	/**
	 * Only the exact value "download" selects the download branches; after onCreate it is ""
	 * rather than null when the extra is absent.
	 */
	String download;
	private int loginType = 0;
	private String cntName;
	private String pkgName;
	private String pkgproductindex;
	private int networktype;
	private String fromnotice;
	private String noticeindex;
	/**
	 * The four pkg fields are filled from order messages or from a package-replacement result and
	 * are read later by productpkg, successOrder and the download calls.
	 */
	public int pkgtype = 0;
	public String pkgname;
	public String pkgid;
	String feeid;
	/**
	 * Set by whole-book, token, add-to-package and pkgtype 2 or 5 orders; successOrder then marks
	 * the book as shown on the shelf.
	 */
	boolean mbNeedAddShelf = false;
	private boolean isFails = false;
	private Button top_back;
	private TextView top_title;
	private View no_net;
	private Button wifi_reload_bt;
	private TextView wifi_check_settings;
	private String m_strtitle;
	private OrderActivityCallBack callBack;
	private ZLAndroidApplication application;
	private ServiceCtrl serviceCtrl;
	/**
	 * Comes from the intent (0 when absent); handleProcess4ThreePkg turns 1 into 2, the
	 * replacement result forces 2, and successOrder passes the value back to the caller.
	 */
	private int orderIndex = 0;

	/**
	 * Driven by the JS page: what 0 opens the bulk-order confirm dialog from the bundle values, 1
	 * shows the order progress dialog with the "message" text, and 2 closes it.
	 */
	public Handler showDialogHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {

			super.handleMessage(msg);
			Bundle bundle = msg.getData();
			switch (msg.what) {
			case 0: // 批量订购确认框
				String chapter_num = bundle.getString("chapternum");
				String orderedNum = bundle.getString("orderednum");
				String money = bundle.getString("wobalance");
				String disCount = bundle.getString("discount");
				String price = bundle.getString("price");
				String orderprice = bundle.getString("oriprice");

				// Each count and amount is parsed with Integer.valueOf, so the page must send
				// decimal strings; price and oriprice pass through as text.
				BulkOrderConfirmDialog dialog = new BulkOrderConfirmDialog(
						BookOrderActivity.this, Integer.valueOf(chapterseno),
						Integer.valueOf(disCount),
						Integer.valueOf(chapter_num),
						Integer.valueOf(orderedNum), Integer.valueOf(money),
						price, orderprice);

				dialog.setOnClickBtnListener(new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {

						if (DialogInterface.BUTTON_POSITIVE == which) {
							continueOrder();
						} else if (DialogInterface.BUTTON_NEGATIVE == which) {
							cancelOrder();
						}
					}

				});
				// Touching outside cancels the dialog, and the cancel listener routes that to
				// cancelOrder, the same as the negative button.
				dialog.setCanceledOnTouchOutside(true);
				dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {

					@Override
					public void onCancel(DialogInterface dialog) {
						cancelOrder();

					}
				});
				dialog.show();

				break;
			case 1: // 显示订购进度框
				String orderChapterNum = bundle.getString("message");
				showOrderProgressDialog(orderChapterNum);
				break;
			case 2: // 关闭订购进度框
				cancelOrderProgressDialog();
				break;
			}
		};
	};
	/**
	 * msg.what carries the order type, and code "0000" means success. Any other code goes to the
	 * failure branch, which picks a login screen, a balance dialog or a toast.
	 */
	public Handler orderCallBackHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			LogUtil.d(TAG, "start orderCallBackHandler");
			Bundle bundle = msg.getData();
			String resultvalue = bundle.getString("resultvalue");
			final String code = bundle.getString("code");
			final String meesageInfo = bundle.getString("message");
			// The progress dialog is closed before any branch, so it never stays up after a result
			// arrives, whatever the outcome.
			cancelOrderProgressDialog();

			if (TextUtils.equals(code, "0000")) {
				switch (msg.what) {
				case INT_ORDER_TYPE_WHO:
				case INT_ORDER_TYPE_BOOK_TOKEN:
					mbNeedAddShelf = true;
					// An activetype of -1 suppresses the purchase toast, but the order still
					// completes through successOrder below.
					if (-1 != cm.getActivetype()) {
						if (download.equals("download")) {
							 
							CustomToast
									.showToastCenter(
											getApplicationContext(),
											"您已成功购买" + cm.getCntname()+ "，正在下载中", Toast.LENGTH_SHORT);
						} else {
							CustomToast
							.showToastCenter(
									getApplicationContext(),
									"您已成功购买" + cm.getCntname(), Toast.LENGTH_SHORT);
						}
					}
					break;
				case INT_ORDER_TYPE_CHP:
					CustomToast.showToastCenter(getApplicationContext(),
							meesageInfo, Toast.LENGTH_SHORT);
					break;
				case INT_ORDER_TYPE_NOMAL_PKG:
					// 返回包月分类
					pkgtype = msg.getData().getInt("pkgtype");
					pkgname = msg.getData().getString("pkgname");
					pkgid = msg.getData().getString("pkgid");
					feeid = msg.getData().getString("feeid");
					// pkgtype 3 or 10 finishes at once in handleProcess4ThreePkg. Other types
					// first send an add-to-package request, and types 2 and 5 also flag the book
					// for the shelf.
					if (pkgtype == 3 || pkgtype == 10) { // 带三体Logo的包月
						handleProcess4ThreePkg();
					} else { // 不带三体Logo的包月
						if (2 == pkgtype || 5 == pkgtype) {
							mbNeedAddShelf = true;
						}
						handleProcess4NonThreePkg();
					}
					// Returns instead of breaking, because both package handlers call successOrder
					// themselves or wait for the request reply in call.
					return;

				case INT_ORDER_TYPE_ADD_PKG:
					mbNeedAddShelf = true;
					// 返回包月分类
					pkgtype = msg.getData().getInt("pkgtype");
					pkgname = msg.getData().getString("pkgname");
					pkgid = msg.getData().getString("pkgid");
					feeid = msg.getData().getString("feeid");
					if (download.equals("download")) {
						CustomToast.showToastCenter(getApplicationContext(),
								"加入包月成功，正在下载，请稍候...",  Toast.LENGTH_SHORT);
					} else {
						if (source != null && "ZWoReader".equals(source))
							CustomToast.showToastCenter(getApplicationContext(),
									"加入包月成功，正在加载在线章节，请稍候...",  Toast.LENGTH_SHORT);
					}
					break;
				// Reuses the incoming bundle, adding money and orderprice for the recharge screen;
				// on return, onActivityResult reloads the order page for this request code.
				case INT_ORDER_TYPE_RECHARGE: {
					int index = bundle.getInt("price");
					String money = bundle.getString("wobalance");

					Intent intent = new Intent();
					bundle.putString("money", money);
					bundle.putInt("orderprice", index);
					intent.putExtras(bundle);
					intent.setClass(BookOrderActivity.this,
							V3RechargeWebActivity.class);
					startActivityForResult(intent,
							INT_ORDER_TYPE_RECHARGE);
					return;
				}
				// Opens the book-replacement list with request code 101; the selection comes back
				// through onActivityResult and ends in successOrder there.
				case INT_ORDER_TYPE_PKG_REPLACE_BOOK: {
					// 返回包月分类
					pkgtype = msg.getData().getInt("pkgtype");
					pkgname = msg.getData().getString("pkgname");
					pkgid = msg.getData().getString("pkgid");
					// 加载可替换的书籍列表
					Intent intent = new Intent();
					intent.putExtra("pkgName", pkgname);
					intent.putExtra("pkgproductindex", pkgid);
					intent.putExtra("cntIndex", cm.getCntindex());
					intent.putExtra("cntName", cm.getCntname());
					intent.setClass(BookOrderActivity.this,
							OrdermonthReplaceActivity.class);
					startActivityForResult(intent, 101);
					return;
				}
				default:
					break;
				}
				// Reached by whole-book, token, chapter, add-to-package and any unlisted type such
				// as bulk orders.
				successOrder();

			} else {
				// Code 6001 asks for login; the login result returns with request code
				// Constants.FLAG_ON.
				if (TextUtils.equals(code, "6001")) { // H5登录
					Intent loginintent = new Intent(BookOrderActivity.this,
							ZLoginActivity.class);
					startActivityForResult(loginintent, Constants.FLAG_ON);
				} else if (code.equals("1506") || code.equals("1034")
						|| code.equals("1060")
						|| code.equals("1070")
						|| code.equals("9179")) {
					// 余额不足对话框：coinpay_fail_0、coinpay_fail_2 为沃账户，feeorder_fail 为手机话费
					String str = "手机话费";
					if (TextUtils.equals("coinpay_fail_0", resultvalue)
							|| TextUtils.equals("coinpay_fail_2", resultvalue)) {
						str = "沃账户";
					} else if (TextUtils.equals("feeorder_fail", resultvalue)) {
						str = "手机话费";
					}
					String str2 = "非常抱歉，您的" + str + "账户余额不足，本次购买失败，您还可以通过选择其他支付方式进行购买";
					final ConformDialog dialog = new ConformDialog(
							BookOrderActivity.this, true);
					dialog.title.setText("购买失败");
					dialog.message.setText(str2);
					dialog.m_buttomOkOnly.setOnClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							dialog.cancel();
						}
					});
					dialog.show();
					// Returns so that the generic message toast below is not shown over the
					// dialog.
					return;

				} else if (code.equals("9014") || code.equals("9070")) {
					// Codes 9014 and 9070 complete the order like a success, and the toast below
					// still shows the server message.
					successOrder();
				}

				CustomToast.showToastCenter(getApplicationContext(),
						meesageInfo,  Toast.LENGTH_SHORT);
			}
		}

	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		m_strtitle="订购";
		super.onCreate(savedInstanceState);

		application = (ZLAndroidApplication) getApplication();
		serviceCtrl = ServiceCtrl.getOrCreateInstance();
		callBack = OrderActivityCallBack.Instance();
		callBack.initCallBack(this, application);

		// A 0 to 3 code from getNetworkType, sent to the page as networktype.
		networktype = getNetworkType();
		loginType = UserUtil.getNetworkState(BookOrderActivity.this);

		Intent intent = getIntent();
		if (intent != null) {
			Bundle bundle = intent.getExtras();
			if (bundle != null) {
				cm = (CntdetailMessage) bundle.getSerializable("data");
				productpkgindex = bundle.getString("productpkgindex") == null ? ""
						: bundle.getString("productpkgindex");
				chaptersetitle = bundle.getString("chaptersetitle") == null ? ""
						: bundle.getString("chaptersetitle");
				chapterseno = bundle.getString("chapterseno") == null ? ""
						: bundle.getString("chapterseno");
				chapterallindex = bundle.getString("chapterallindex") == null ? ""
						: bundle.getString("chapterallindex");
				source = bundle.getString("source") == null ? "" : bundle
						.getString("source");
				download = bundle.getString("download") == null ? "" : bundle
						.getString("download");
				// getInt yields 0 for a missing key, so cntsource, book_source and orderIndex
				// default to 0.
				cntsource = bundle.getInt("cntsource") == -1 ? -1 : bundle
						.getInt("cntsource");
				book_source = bundle.getInt("book_source");

				orderIndex = bundle.getInt("orderIndex")==0?0:bundle.getInt("orderIndex");
				catid = bundle.getString("catid") == null ? "0" : bundle.getString("catid");
			}

			// finishflag must parse as an integer and picks the H5 action. For example, "2" builds
			// orderSerializingBook with chapterseno, the URL-encoded chaptersetitle and
			// orderType=1 but no bookSource. Values other than 1 to 3 leave m_strUrl unset here.
			switch (Integer.valueOf(cm.getFinishflag())) {
			case 1: // 整本订购
				m_strUrl= Correspond.h5ServerUrl+"/h5/bookorder_orderWholeBook.action?cntindex="+cm.getCntindex()+
						"&productpkgindex="+productpkgindex+
						"&catid="+catid+
						"&bookSource="+book_source+
						"&networktype="+networktype+
						"&loginType="+UserUtil.getNetworkState(BookOrderActivity.this)+
						"&orderType=0&orderIndex="+orderIndex;
				break;
			case 2: // 分期连载
				m_strUrl= Correspond.h5ServerUrl+"/h5/bookorder_orderSerializingBook.action?cntindex="+cm.getCntindex()+
						"&productpkgindex="+productpkgindex+
						"&catid="+catid+
						"&chapterseno="+chapterseno+
						"&chaptersetitle="+URLEncoder.encode(chaptersetitle)+
						"&networktype="+networktype+
						"&loginType="+UserUtil.getNetworkState(BookOrderActivity.this)+
						"&orderType=1";
				break;
			case 3: // 完结连载
				m_strUrl= Correspond.h5ServerUrl+"/h5/bookorder_orderSerializedBook.action?cntindex="+cm.getCntindex()+
				"&productpkgindex="+productpkgindex+
				"&catid="+catid+
				"&bookSource="+book_source+
				"&chapterseno="+chapterseno+
				"&chaptersetitle="+URLEncoder.encode(chaptersetitle)+
				"&networktype="+networktype+
				"&loginType="+UserUtil.getNetworkState(BookOrderActivity.this)+
				"&orderType=1";
				break;
			default:
				break;
			}
		}
		
		// 添加JS交互
		BookOrderBussinessJsObject jsOjb = BookOrderBussinessJsObject.getInstance();
		jsOjb.setOrderCallBackHandler(orderCallBackHandler);
		jsOjb.setHandlercheckLoginSecond(handlercheckLoginSecond);
		jsOjb.setShowDialogHandler(showDialogHandler);
		Js2JavaBridge.getInstance().addjsObject("bookOrderBussiness", jsOjb);

		// Makes the next onResume load m_strUrl exactly once; onResume clears the flag before
		// loading.
		ZLAndroidApplication.needLoadOrderPage = true;
	}

	/**
	 * Maps the stored network preference to 0 for none, 1 for wap, 2 for net and 3 for wifi; any
	 * other value also gives 0.
	 */
	private int getNetworkType() {
	
		ScrollingPreferences.NetworkType networkTypeEnum = ScrollingPreferences.getInstance().networkTypeOption.getValue();
		switch (networkTypeEnum) {
		case none:
			return 0;
		case wap:
			return 1;
		case net:
			return 2;
		case wifi:
			return 3;
		}
		return 0;
	}

	@Override
	public void onResume() {
		if(ZLAndroidApplication.needLoadOrderPage){
			Log.d("V3BookCityBookOrderFragment", "run js");
			ZLAndroidApplication.needLoadOrderPage = false;
			if(null!=myNativeWebView){
				// A URL containing "cocacola" is never loaded here, and MyThread is started only
				// alongside a load.
				if(!m_strUrl.contains("cocacola")){
					myNativeWebView.loadUrl(m_strUrl);
					progressbar.setVisibility(View.VISIBLE);
					(new MyThread(this)).start();
				}
			}
		}
		super.onResume();
		Log.d("V3BookCityBookOrderFragment" , "onResume");
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Request 1001 with result 100 passes result 1001 back to this screen's caller and closes
		// it.
		if (1001 == requestCode && 100 == resultCode) {
			setResult(1001);
			super.finish();
		} else {

			switch (resultCode) {
			// Result 11 from any request clears the detail action and finishes, yet the
			// request-code checks below still run.
			case 11:
				ActionRegistry.getInstance().setDetailAction(null);
				super.finish();
				break;
			}
			switch (requestCode) {
			// Returning from recharge reloads the order page so that it shows the new balance.
			case INT_ORDER_TYPE_RECHARGE: {
				loadUrl();
				break;
			}
			// For request 66 or 1000, result 66 marks the book ordered and finishes, either
			// downloading or handing back to the reader. Result 1000 shows a progress dialog and
			// asks callBack to add the book to package pkgid, which must be numeric.
			case THREEOEDER:
			case 1000:
				if (resultCode == THREEOEDER) {
					ZLAndroidApplication application = (ZLAndroidApplication) getApplication();
					cm.setIsordered("1");
					cm.setProductpkg(productpkg(pkgtype));
					application.setCntdetailMessage(cm);
					if (download.equals("download")) {
						// 加入开包时的下载
						BookDownloadHelper.tryStartDownload(cm.getCntname(),
								pkgname, pkgtype + "", pkgid, cm.getCntindex(),
								this);

						CustomToast.showToastCenter(this, "开通成功，正在下载中",  Toast.LENGTH_SHORT);
						callBack.downloadBookReq(cntsource, book_source, cm.getCntindex(), productpkgindex, cm);
					} else {
						if (source != null && "ZWoReader".equals(source))
							ZWoReader.instance.getWordsdetail(
									chapterallindex, chapterseno, false);
						else
							setResult(100);
					}
					super.finish();
				}
				if (resultCode == 1000) {
					dialog = new ProgressDialog(this);
					dialog.setTitle("加入包月提示:");
					dialog.setIcon(2130837786);
					dialog.setMessage("正在将该内容加入包月中...");
					dialog.show();
					callBack.addToPkgReq(cm.getCntindex(), Integer.parseInt(pkgid));
				}
				break;
			}

			// Result 300 forwards the returned data to the caller as result 100.
			if (requestCode == 300
					&& resultCode == 300) {
				setResult(100, data);
				super.finish();
			}

			if (requestCode == 200
					&& resultCode == 200)
			{
				setResult(100);
				super.finish();
			}

			// A chosen replacement package updates pkgtype, pkgname and pkgid before successOrder;
			// data must be non-null for this request and result pair.
			if (101 == requestCode
					&& 100 == resultCode)
			// 包月替换
			{
				ProductListMessage productListMessage = (ProductListMessage) data
						.getSerializableExtra("pkg");
				if(productListMessage != null){
					pkgtype = userPkgType(productListMessage);
					pkgname = productListMessage.getChargename(); 
					pkgid = productListMessage.getFeeindex();
				}
				if (download.equals("download")) {
					CustomToast.showToastCenter(this, "正在下载中，请稍候", Toast.LENGTH_SHORT);
				} else  {
					if(orderIndex == 0){
						CustomToast.showToastCenter(this, "正在打开书籍，请稍候" , Toast.LENGTH_SHORT);
					}
				}
				orderIndex = 2;
				successOrder();

			}
		}

	}
	/**
	 * 根据包月产品信息推断包月类型
	 * @return 0：其他、2：月末包月、3：三体包月、5：代币包月、10：包月套餐
	 */
	private int userPkgType(ProductListMessage productListMessage) {
		// Example: payproduct "1", productnum "0" and subproductnum "8" give 5, but a pkgflag of
		// "10" overrides any earlier choice and gives 10.
		int type = 0;
		if (productListMessage != null) {
			// getPayproduct must be non-null, since equals is called on it.
			if(productListMessage.getPayproduct().equals("1")){//包月产品
				if(!"0".equals(productListMessage.getProductnum())){//免费数不为0，即为三体包月
					type = 3;
				}else if("2".equals(productListMessage.getsubproductnum())){//月末包月
					type = 2;
				}else if("8".equals(productListMessage.getsubproductnum())){//代币包月
					type = 5;
				}
			}
			if("10".equals(productListMessage.getpkgflag())) {
				type = 10;
			}
		}

		return type;
	}

	// 处理非三体包月
	protected void handleProcess4NonThreePkg() {
		CustomToast.showToastCenter(this, "开通包月套餐成功，正在将该书籍加入包月套餐中，请稍候...", Toast.LENGTH_SHORT);

		// pkgid must parse as an int; the reply is handled in call with code 1002.
		addToPkgReq(cm.getCntindex(), Integer.parseInt(pkgid));
	}

	protected void handleProcess4ThreePkg() {

		if (download.equals("download")) {
			// 加入开包时的下载

			CustomToast.showToastCenter(this, "开通包月套餐成功，正在下载中，请稍候...", Toast.LENGTH_SHORT);

		} else {
			if (source != null && "ZWoReader".equals(source))

				CustomToast.showToastCenter(this, "开通包月套餐成功，正在打开书籍阅读，请稍候...", Toast.LENGTH_SHORT);
			else if ("offprints".equals(source))

				CustomToast.showToastCenter(this, "开通包月套餐成功，正在打开书籍阅读，请稍候...", Toast.LENGTH_SHORT);
		}

		// An orderIndex of 1 adds a plain success toast and moves the index to 2, which the caller
		// receives from successOrder.
		if (orderIndex == 1) {
			CustomToast.showToastCenter(this, "开通包月套餐成功", Toast.LENGTH_SHORT);

			orderIndex = 2;
		}
		successOrder();

	}
	
	
	public void addToPkgReq(String bookID, int int_pkgID) {
		// TAG is the request page name, and call uses it to recognise replies meant for this
		// screen.
		V3AddTopgkReq addReq = new V3AddTopgkReq("V3AddTopgkReq", TAG);
		addReq.setUserid(Correspond.getUserId());
		addReq.setToken(Correspond.getToken());
		addReq.setCntindex(bookID);
		addReq.setPkgproductindex(int_pkgID);
		addReq.setSource(Correspond.sourceId);
		addReq.setCurCallBack(this, this);
		requestData(addReq,this);
	}
	

	@Override
	public void call(short dateCode) {

		super.call(dateCode);

		// Only code 1002, the add-to-package reply, is handled; other codes go only to the
		// superclass.
		switch (dateCode) {
		case 1002: // 加入包月请求返回
			BaseRes returnRes = serviceCtrl.getBaseRes();
			// ServiceCtrl is a shared instance, so a reply is used only if its request mark names
			// this page.
			if (returnRes != null
					&& returnRes.getRequestMark().getRequestPageName()
							.equals(TAG)) {
				if (returnRes instanceof AddTopgkRes) {

					AddTopgkRes resAddtopkg = (AddTopgkRes) returnRes;
					if (dialog != null && dialog.isShowing()) {
						dialog.dismiss();
					}
					// Status 0 with a message completes the order, status 2 opens login, and any
					// other status toasts the server's error text.
					if (resAddtopkg.getStatus() == 0) {
						if (resAddtopkg.getMessage() != null) {
							successOrder();
						} else {
							CustomToast.showToastCenter(getApplicationContext(),
									"加入包月失败", Toast.LENGTH_SHORT);
						}
					} else if (resAddtopkg.getStatus() == 2) {

						Intent intent = new Intent(this, ZLoginActivity.class);
						startActivityForResult(intent, 0);

					} else {
						CustomToast.showToastCenter(getApplicationContext(),
								resAddtopkg.getWrongmessage(), Toast.LENGTH_SHORT);

					}

				}

			}
			break;
		}

	}

	/**
	 * Writes the order into cm and the application, picks the activity result by branch, then
	 * closes the screen.
	 */
	public void successOrder() {
		ZLAndroidApplication application = (ZLAndroidApplication) getApplication();

		// Only whole books (finishflag "1") are marked ordered here; serial orders keep their
		// flag.
		if (TextUtils.equals("1", cm.getFinishflag())) {
			cm.setIsordered("1");
		}

			// productpkg returns null for pkgtype 0 and other unlisted types, which clears cm's
			// package info.
			cm.setProductpkg(productpkg(pkgtype));
		application.setCntdetailMessage(cm);

		if (chaptersetitle != null && !"".equals(chaptersetitle))
			application.setCachedStringA(chaptersetitle);

		Intent intent = new Intent();
		Bundle bundle = new Bundle();

		bundle.putSerializable("cm", cm);
		bundle.putInt("orderIndex", orderIndex);
		intent.putExtras(bundle);
		if (download.equals("download")) {
 

			if (pkgname != null && pkgid != null) {
				
				// A pkgtype of 10 is downloaded as type 3; the package download runs only when
				// both pkgname and pkgid are known.
				int downloadPkgType = pkgtype == 10 ? 3 : pkgtype;
				BookDownloadHelper.tryStartDownload(cm.getCntname(), pkgname, downloadPkgType + "", pkgid, cm.getCntindex(), this);				
			}
			callBack.downloadBookReq(cntsource, book_source, cm.getCntindex(), productpkgindex, cm);
			setResult(100, intent);

		} else {
			// Result codes: 200 for the reader source, none for offprints (its callback is
			// notified instead), otherwise 200 for finishflag "2" and 100 for everything else.
			if (source != null && "ZWoReader".equals(source)) {
				ZWoReader.instance.getWordsdetail(chapterallindex,
						chapterseno, false);

				setResult(200);
			} else if ("offprints".equals(source)) {
				OffprintsReadCallBack.getInstance().orderCallBack();
			} else {
				if (cm != null && TextUtils.equals(cm.getFinishflag(), "2")) {
					setResult(200, intent);
				} else {
					setResult(100, intent);
				}
			}
		}
		// Lets a registered detail action refresh itself with the updated cm before the screen
		// closes.
		if(ActionRegistry.getInstance().getDetailAction()!=null){
			ActionRegistry.getInstance().getDetailAction().complete(cm);
		}
		LogUtil.d(TAG, "successOrder() mbNeedAddShelf = "+mbNeedAddShelf);
		if(mbNeedAddShelf){
			OnLineBookReadTimeDao.updateState(cm.getCntindex(), true);
			BookDao.setOnlineBookShow(1, cm.getCntindex());
		}
		// Calls the superclass finish directly, so the resets and result 10 in this class's finish
		// override do not run on success.
		super.finish();
	}

	/**
	 * 根据包月类型构造包月产品信息
	 * @param pkgType 包月类型
	 * @return 包月产品信息，类型不支持时为 null
	 */
	public CntdetailProductpkg productpkg(int pkgType) {
		// Returns a new package object only for types 2, 3, 5 and 10. Each sets payproduct,
		// productnum and pkgflag to fixed values and copies pkgid, feeid and pkgname; any other
		// type yields null.
		CntdetailProductpkg productpkg = null;
		CntdetailProductpkg product = new CntdetailProductpkg();
		switch (pkgType) {
		case 3: // 三体
			product.setPayproduct(1);// 包月
			product.setProductnum(1);// 限免数
			product.setProductpkgindex(pkgid);
			product.setProductpkgid(feeid);
			product.setProductpkgname(pkgname);
			product.setpkgflag("1");

			productpkg = product;
			break;
		case 2: // 月末
			product.setPayproduct(1);//包月
			product.setProductnum(0);//限免数
			product.setSubproductnum(2);
			product.setProductpkgindex(pkgid);
			product.setProductpkgid(feeid);
			product.setProductpkgname(pkgname);
			product.setpkgflag("6");
			
			productpkg = product;
			break;
		case 5: // 代币包月
			product.setPayproduct(1);//包月
			product.setProductnum(0);//限免数
			product.setSubproductnum(8);
			product.setProductpkgindex(pkgid);
			product.setProductpkgid(feeid);
			product.setProductpkgname(pkgname);
			product.setpkgflag("2");
			
			productpkg = product;
			break;
		case 10://包月套餐
			product.setPayproduct(0);
			product.setProductnum(0);//限免数
			product.setSubproductnum(0);
			product.setProductpkgindex(pkgid);
			product.setProductpkgid(feeid);
			product.setProductpkgname(pkgname);
			product.setpkgflag("10");
			
			productpkg = product;
			break;
		}

		return productpkg;
	}

 
   
	@Override
	public String getTitleName() {
	      
		// Set to "订购" in onCreate before super.onCreate runs, so the title is ready if the
		// superclass reads it.
		return m_strtitle;
	}
	@Override
	public String getUrl() {

		return m_strUrl;
	}


	/**
	 * Used for ordinary exits: it clears the detail action, cancels any pending offprints order,
	 * re-enables the BookUtil cache and sync, and returns result 10 in place of any result set
	 * earlier.
	 */
	@Override
	public void finish() {
		ActionRegistry.getInstance().setDetailAction(null);
		OffprintsReadCallBack.getInstance().cancelOrder();
		BookUtil.enableCache = true;
		BookUtil.enableSync = true;
		setResult(10);
		super.finish();

	}
}
