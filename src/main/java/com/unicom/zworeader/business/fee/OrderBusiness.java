/*
 * Places orders for a single book, a serial chapter or a package, paid by phone bill, wo account
 * or virtual-coin points. Phone and wo payments go through ServiceCtrl: an account status or bind
 * check, then a FeeorderReq, with each response delivered to call(short) and routed by request id.
 * Virtual-coin payments go through requestData in a fixed chain: create an order, fetch and cache
 * a client key if none is cached, pay, optionally send RemindLock, then confirm. The public entry
 * points store the order in fields (cm, productid, chapterseno, flags), and every later step reads
 * them, so starting a second order before the first answers overwrites its state. A successful
 * order ends in mIOrderCallBack; a failure goes to OrderHelper or mIOrderFailCallBack, depending
 * on isOrderActivity.
 */
package com.unicom.zworeader.business.fee;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.unicom.zworeader.R;
import com.unicom.zworeader.framework.Correspond;
import com.unicom.zworeader.framework.ServiceCtrl;
import com.unicom.zworeader.framework.util.LogUtil;
import com.unicom.zworeader.model.request.FeeorderReq;
import com.unicom.zworeader.model.request.RemindLockReq;
import com.unicom.zworeader.model.request.ThrPartClientIdReq;
import com.unicom.zworeader.model.request.TodatabasewoRequest;
import com.unicom.zworeader.model.request.TodatabasewoSuccess;
import com.unicom.zworeader.model.request.VirtualcoinPayRequest;
import com.unicom.zworeader.model.request.WoBindReq;
import com.unicom.zworeader.model.request.WoStatusReq;
import com.unicom.zworeader.model.response.BaseRes;
import com.unicom.zworeader.model.response.CntdetailMessage;
import com.unicom.zworeader.model.response.FeeorderRes;
import com.unicom.zworeader.model.response.RemindLockRes;
import com.unicom.zworeader.model.response.ThrPartClientIdRes;
import com.unicom.zworeader.model.response.TodatabasewoMessage;
import com.unicom.zworeader.model.response.TodatabasewoRes;
import com.unicom.zworeader.model.response.TodatabasewoSuccessRes;
import com.unicom.zworeader.model.response.WoBindRes;
import com.unicom.zworeader.model.response.WoStatusRes;
import com.unicom.zworeader.readercore.view.application.ZLAndroidApplication;
import com.unicom.zworeader.ui.ZBookBuy_singlechaActivity;
import com.unicom.zworeader.ui.ZOrderDetailActivity;
import com.unicom.zworeader.ui.callback.BaseCallBack;
import com.unicom.zworeader.ui.callback.PreLoadReadCacheCallBack;
import com.unicom.zworeader.widget.CustomToast;

import java.util.HashMap;

import unnamed.OrderHelper;
import unnamed.NetworkUtil;
import unnamed.UserPreferences;

/**
 * 订购
 */

public class OrderBusiness extends BaseCallBack implements ServiceCtrl.UICallback {
	/**
	 * Shared ServiceCtrl singleton; its loginRes gates the account requests, and call() reads the
	 * latest responses back from it.
	 */
	private ServiceCtrl service;
	/**
	 * Content of the current book or chapter order; the package entry points do not set it, so it
	 * can still hold an earlier order's value.
	 */
	private CntdetailMessage cm;
	/**
	 * v_i_orderid is the order id returned by the order-creation response; the payment and
	 * confirmation requests both reuse it.
	 */
	private String v_i_orderid = "", productid;
	/**
	 * isVirtualcoinPay is set only in virtualcoinPayRequest and cleared by the chapter phone/wo
	 * entry points; case 153 uses it to choose between confirming and finishing.
	 */
	private boolean isChapterOrder = false, isPKG = false, isVirtualcoinPay = false;
	private String chapterseno;
	/**
	 * Set by the virtual-coin entry points, then replaced by the server fee from the
	 * order-creation response; it is passed on to the failure callbacks.
	 */
	private String fee = null;
	/**
	 * Subregtype for the pay request: "1" for a book or chapter, "2" for a package.
	 */
	private String v_i_subregtype;

	public Activity mActivity;
	/**
	 * isOrderActivity true sends failures to OrderHelper, false sends them to mIOrderFailCallBack;
	 * isPhoneAccount tells case 103 which default account to store.
	 */
	private boolean isOrderActivity = true, isPhoneAccount = false;
	private OrderBusiness$IOrderCallBack mIOrderCallBack; // 支付成功回调
	private OrderBusiness$IOrderFailCallBack mIOrderFailCallBack; // 支付失败回调
	private String cpid;
	private ProgressDialog dialog;
	/**
	 * "1" (light reading) makes a successful chapter payment send a RemindLock first; case 153
	 * resets it to "0" when that lock fails in the virtual-coin flow.
	 */
	private String serialchargeflag;
	private ZLAndroidApplication mApplication;
	private String chapterallindex_net,chaptersetitile_net;
	/**
	 * Result of the latest RemindLock response; it keeps its value until the next one arrives.
	 */
	private boolean isSerialchargeSuccess;

	/**
	 * The ServiceCtrl UI callback is not attached here; initServiceCtrl does that before each
	 * ServiceCtrl request.
	 */
	public OrderBusiness(Activity activity, OrderBusiness$IOrderCallBack mIOrderCallBack) {
		this.mActivity = activity;
		this.mIOrderCallBack = mIOrderCallBack;
		service = ServiceCtrl.getOrCreateInstance();
		initCallBack(activity);
		mApplication = ZLAndroidApplication.getInstance();
	}

	/**
	 * Runs before every ServiceCtrl send, so the response is delivered to this object's call()
	 * with mActivity as context.
	 */
	private void initServiceCtrl() {
		service = ServiceCtrl.getOrCreateInstance();
		service.initWithCallback(mActivity, this);
	}

	/**
	 * 话费订购单本
	 * 
	 * @param cm
	 */
	public void phoneOrderForSingleBook(CntdetailMessage cm) {
		// Clearing both flags makes order() take the single-book path once binding succeeds.
		isChapterOrder = false;
		isPKG = false;
		this.cm = cm;
		this.productid = cm.getProductid();
		// The bind response arrives in case 103, which stores phone as the default account and
		// calls order().
		requestPhoneBind();
	}

	/**
	 * 沃币订购
	 * 
	 * @param cm
	 */
	public void woForSingleBook(CntdetailMessage cm) {
		isChapterOrder = false;
		isPKG = false;
		this.cm = cm;
		this.productid = cm.getProductid();
		// The status response arrives in case 102; an unbound account triggers requestwobind, and
		// a bound one goes straight to order().
		requestwostaus();
	}

	/**
	 * 话费预定章节,如果serialchargeflag=0 则不调用RemindLock请求
	 * 
	 * @param cm
	 *            data
	 * @param chapterseno
	 *            seno
	 * @param productid
	 *            productid
	 * @param serialchargeflag
	 *            serialchargeflag（=1轻阅读，=0全阅读）
	 */
	public void phoneOrderForchapter(CntdetailMessage cm, String chapterseno, String productid, String serialchargeflag) {
		// isPKG is left as it was, but order() tests isChapterOrder first, so the chapter path
		// still wins.
		isChapterOrder = true;
		// Clearing this makes case 153 finish with orderCallBack instead of sending a virtual-coin
		// confirmation.
		isVirtualcoinPay = false;
		this.cm = cm;
		this.chapterseno = chapterseno;
		this.productid = productid;
		this.serialchargeflag = serialchargeflag;
		requestPhoneBind();
	}

	/**
	 * Same state as phoneOrderForchapter, but the flow starts with the wo account status check.
	 */
	public void woForchapter(CntdetailMessage cm, String chapterseno, String productid, String serialchargeflag) {
		isChapterOrder = true;
		isVirtualcoinPay = false;
		this.cm = cm;
		this.chapterseno = chapterseno;
		this.productid = productid;
		this.serialchargeflag = serialchargeflag;
		requestwostaus();
	}

	/**
	 * cm is not set; the package path in order() needs only productid.
	 */
	public void phoneForPKG(String productid) {
		isChapterOrder = false;
		isPKG = true;
		this.productid = productid;
		requestPhoneBind();
	}

	public void woForPKG(String productid) {
		isChapterOrder = false;
		isPKG = true;
		this.productid = productid;
		requestwostaus();
	}

	/**
	 * Marks the flow as virtual-coin, so a later RemindLock response (case 153) continues to the
	 * confirmation request.
	 */
	private void virtualcoinPayRequest(String partyOrderId, String productId, String subregType, String fee, String cpid) {
		isVirtualcoinPay = true;
		// The second constructor argument is the page name that case 1002 matches to treat the
		// response as the payment result.
		VirtualcoinPayRequest virtualcoinPayRequest = new VirtualcoinPayRequest("virtualcoinPayRequest",
				"OrderActivityCallBack");
		virtualcoinPayRequest.setV_i_cpid(cpid);
		virtualcoinPayRequest.setV_i_fee(fee);
		virtualcoinPayRequest.setV_i_partyorderid(partyOrderId);
		virtualcoinPayRequest.setV_i_productid(productId);
		virtualcoinPayRequest.setV_i_subregtype(subregType);
		virtualcoinPayRequest.setV_i_usernumber(UserPreferences.getUserPhoneNumber(activity));
		requestData(virtualcoinPayRequest, this);
	}

	/**
	 * 单本阅点支付
	 * 
	 * @param cm
	 */
	public void virtualcoinPayForSingleRequest(CntdetailMessage cm) {
		isChapterOrder = false;
		isPKG = false;
		// The 2G fee from cm is only a starting value; the order-creation response replaces it
		// before payment.
		this.fee = cm.getFee_2g();
		this.cm = cm;
		this.productid = cm.getProductid();
		// This is the pay-request subregtype; toodatabasewoRequest sets its own subregtype ("1",
		// "2" or "4") from the flags.
		v_i_subregtype = "1";
		toodatabasewoRequest(true);
	}

	/**
	 * 专辑阅点支付
	 * 
	 * @param productpkgid
	 */
	public void virtualcoinPayForPKGRequest(String productpkgid, String strFee) {
		// The package id travels as productid, and isPKG makes order creation send it as
		// productpkgid with subregtype "4".
		isChapterOrder = false;
		isPKG = true;
		this.fee = strFee;
		this.productid = productpkgid;
		v_i_subregtype = "2";
		toodatabasewoRequest(true);
	}

	/**
	 * book简介页面阅点支付
	 * 
	 * @param productpkgid
	 */
	public void virtualcoinPayForDetailRequest(String productpkgid, String strFee) {
		// Behaves the same as virtualcoinPayForPKGRequest.
		isChapterOrder = false;
		isPKG = true;
		this.fee = strFee;
		this.productid = productpkgid;
		v_i_subregtype = "2";
		toodatabasewoRequest(true);
	}

	/**
	 * ChapterBrowse页面 阅点支付
	 * 
	 * @param cm
	 * @param chapterseno
	 * @param productid
	 * @param serialchargeflag
	 */
	public void virtualcoinPayForchapter(CntdetailMessage cm, String chapterseno, String productid,
			String serialchargeflag, String chaptersetitile_net,String chapterallindex_net,boolean isShowDialogFlag) {
		isChapterOrder = true;
		isPKG = false;
		v_i_subregtype = "1";
		this.productid = productid;
		this.serialchargeflag = serialchargeflag;
		this.chapterseno = chapterseno;
		// Title and index are stored only when both are non-empty; otherwise the previous values
		// stay.
		if(!TextUtils.isEmpty(chapterallindex_net)&&!TextUtils.isEmpty(chaptersetitile_net)){
			LogUtil.d("wikiwang", "virtualcoinPayForChapter title net null") ;
			this.chapterallindex_net=chapterallindex_net;
			this.chaptersetitile_net=chaptersetitile_net;
		}
	    LogUtil.d("wikiwang", "virtualcoinPayForChapter title net not null") ;
		this.cm = cm;
		// With a false flag no progress dialog is shown; cancelDialog later copes with a missing
		// or hidden dialog.
		toodatabasewoRequest(isShowDialogFlag);
	}

	/**
	 * 重新调用连载服务是否成功
	 * 
	 * @return
	 */
	public boolean getIsSerialchargeSuccess() {
		// True only if the latest RemindLock response had status 0; a missing response or a
		// non-zero status gives false.
		return isSerialchargeSuccess;
	}

	/**
	 * 检验是否是本来页面发起的订购，不是则用浮动层来提示
	 * 
	 * @param isOrderActivity
	 */
	public void setIsOrderActivity(boolean isOrderActivity) {
		this.isOrderActivity = isOrderActivity;
	}

	/**
	 * 按支付方式订购
	 * 
	 * @param data
	 * @param isChapterOrder
	 * @param isOrderActivity
	 * @param isPKG
	 * @param payByAcountFlag
	 */
	public void payByAcoountFlag(HashMap<String, Object> data, boolean isChapterOrder, boolean isOrderActivity,
			boolean isPKG, int payByAcountFlag) {
		// Flag 0 is phone, 2 is wo, 3 is virtual coin; any other value does nothing. For example,
		// flag 3 with isPKG false and isChapterOrder true calls virtualcoinPayForchapter. Here
		// isPKG is checked before isChapterOrder, the reverse of order().
		this.isChapterOrder = isChapterOrder;
		this.isOrderActivity = isOrderActivity;
		this.isPKG = isPKG;
		switch (payByAcountFlag) {
		case 0: // 话费
			if (isPKG) {
				phoneForPKG((String) data.get("productid"));
			} else if (this.isChapterOrder) {
				phoneOrderForchapter((CntdetailMessage) data.get("cm"), (String) data.get("chapterseno"),
						(String) data.get("productid"), (String) data.get("serialchargeflag"));
			} else {
				phoneOrderForSingleBook((CntdetailMessage) data.get("cm"));
			}
			break;
		case 2: // 沃币
			if (isPKG) {
				woForPKG((String) data.get("productid"));
			} else if (this.isChapterOrder) {
				woForchapter((CntdetailMessage) data.get("cm"), (String) data.get("chapterseno"),
						(String) data.get("productid"), (String) data.get("serialchargeflag"));
			} else {
				woForSingleBook((CntdetailMessage) data.get("cm"));
			}
			break;
		case 3: // 阅点
			if (isPKG) {
				virtualcoinPayForPKGRequest((String) data.get("productid"), (String) data.get("fee"));
			} else if (this.isChapterOrder) {
				// A missing "isshowdialog" entry defaults to showing the dialog; values of the
				// wrong type throw ClassCastException on the casts.
				Boolean isShowDialog = (Boolean) data.get("isshowdialog");
				if (isShowDialog == null) {
					isShowDialog = true;
				}
				chaptersetitile_net=(String) data.get("chaptersetitle");
				chapterallindex_net=(String) data.get("chapterallindex");
				LogUtil.d("wikiwang", "virtualconPayForchapter chaptersetitile_net:"+chaptersetitile_net+"chapterallindex_net:"+chapterallindex_net);
				virtualcoinPayForchapter((CntdetailMessage) data.get("cm"), (String) data.get("chapterseno"),
						(String) data.get("productid"), (String) data.get("serialchargeflag"),chaptersetitile_net,chapterallindex_net,isShowDialog);
			} else {
				virtualcoinPayForSingleRequest((CntdetailMessage) data.get("cm"));
			}
			break;
		default:
			break;
		}
	}

	/**
	 * 连载cp 按章节订购
	 * 
	 * @param message
	 * @param chapterseno
	 * @param productid
	 * @param serialchargeflag
	 */

	private void feeorderReq(CntdetailMessage message, String chapterseno, String productid, String serialchargeflag) {
		initServiceCtrl();
		FeeorderReq req = new FeeorderReq();
		req.setSource(Correspond.sourceId);
		// type=0单本期刊，type=1单本书籍，type=2单本连载cp类型书,=3为套餐包月，=4为专辑或活动订购,单本网运使用
		req.setType(2);
		req.setDiscountindex(message.getProductpkgindex());
		req.setPaytype(1);
		req.setCntindex(message.getCntindex());
		req.setCntid(message.getCntid());
		req.setChapterallindex("");
		req.setOrderid(productid);
		req.setChannelid(NetworkUtil.getChannelId(mActivity));
		req.setChapterseno(chapterseno);
		req.setSerialchargeflag(serialchargeflag);
		// catid is looked up in an application-wide string map keyed by cntindex.
		req.setCatid(ZLAndroidApplication.getInstance().getStringMapValue(message.getCntindex()));
		service.setFeeOrder(null);
		service.sendFeeOrder(req);

	}

	/**
	 * 专辑订购
	 * 
	 * @param productid
	 */

	private void requestFeeOrder(String productid) {
		initServiceCtrl();
		FeeorderReq req = new FeeorderReq();
		req.setSource(Correspond.sourceId);
		// Package order: only orderid and channel carry data; the content fields are sent empty.
		req.setType(4);
		req.setDiscountindex("");
		req.setPaytype(1);
		req.setCntindex("");
		req.setChapterallindex("");
		req.setOrderid(productid);
		req.setChannelid(NetworkUtil.getChannelId(mActivity));
		req.setChapterseno("");
		req.setSerialchargeflag("");
		service.sendFeeOrder(req);
	}

	/**
	 * 单本 按书籍订购
	 * 
	 * @param message
	 * @param paytype
	 */

	private void singleBookOrderReq(CntdetailMessage message, int paytype) {
		initServiceCtrl();
		FeeorderReq req = new FeeorderReq();
		req.setSource(Correspond.sourceId);
		// type=0单本期刊，type=1单本书籍，type=2单本连载cp类型书,=3为套餐包月，=4为专辑或活动订购,单本网运使用
		req.setType(1);
		req.setDiscountindex(message.getProductpkgindex());
		req.setPaytype(paytype);
		req.setCntindex(message.getCntindex());
		req.setChapterallindex("");
		req.setOrderid(message.getProductid());
		req.setChannelid(NetworkUtil.getChannelId(mActivity));
		req.setChapterseno("1");
		req.setSerialchargeflag("0");
		// getcatid substitutes the current book's cntindex when this one is empty.
		req.setCatid(getcatid(message.getCntindex()));
		service.sendFeeOrder(req);
	}

	/**
	 * 查询沃支付账户状态
	 */
	private void requestwostaus() {

		// Without a login nothing is sent, so no callback fires and the caller gets no answer.
		if (service.loginRes == null) {
			return;
		}
		initServiceCtrl();
		WoStatusReq req = new WoStatusReq();
		req.setSource(Correspond.sourceId);
		req.setUserid(service.loginRes.getMessage().getAccountinfo().getUserid());
		// The phone bind request below does not set useridtype; only the status check and the wo
		// bind do.
		req.setUseridtype("1");
		req.setUserlabel(service.loginRes.getMessage().getAccountinfo().getUsercode());
		service.sendWoStatus(req);
	}

	/**
	 * 判断是否需要绑定话费支付账户
	 */
	private void requestPhoneBind() {
		if (service.loginRes != null) {
			initServiceCtrl();
			// Set before sending so case 103 stores phone (0) as the default account.
			isPhoneAccount = true;
			WoBindReq req = new WoBindReq();
			req.setSource(Correspond.sourceId);
			req.setUserid(service.loginRes.getMessage().getAccountinfo().getUserid());
			req.setUserlabel(service.loginRes.getMessage().getAccountinfo().getUsercode());
			req.setwoAccountFlag(false);// 话费绑定
			service.sendWoBind(req);
		}
	}

	/**
	 * 判断是否需要绑定沃支付账户
	 */

	private void requestwobind() {

		if (service.loginRes != null) {
			initServiceCtrl();
			// Set before sending so case 103 stores wo (2) as the default account.
			isPhoneAccount = false;
			WoBindReq req = new WoBindReq();
			req.setSource(Correspond.sourceId);
			req.setUserid(service.loginRes.getMessage().getAccountinfo().getUserid());
			req.setUseridtype("1");
			req.setUserlabel(service.loginRes.getMessage().getAccountinfo().getUsercode());
			req.setwoAccountFlag(true);
			service.sendWoBind(req);
		}
	}

	@Override
	public void call(short sendRequestId) {
		switch (sendRequestId) {

		case 102:

			WoStatusRes res = service.getWoStatusRes();
			// A null status response is ignored without any message.
			if (res != null) {
				if (res.getCode().equals("0000")) {
					if (res.getMessage().getReg_state().equals("0")) {
						// 账号没有绑定
						requestwobind();
					} else {
						// 账号已经绑定
						UserPreferences.setDefaultAccount(mActivity, 2);// 自动记录默认支付方式：沃支付
						order();
					}
				} else {
					CustomToast.showToastCenter(mActivity, "账户绑定失败，请换另外的支付方式订购", 0);
				}
			}

			break;

		case 103:
			// 需要根据订购类型不同，选择不同的订购方式
			WoBindRes wobindres = service.getWoBindRes();
			if (wobindres != null) {
				// Any code other than "0000" shows the bind-failure toast and stops the flow.
				if (wobindres.getCode().equals("0000")) {
					if (!isPhoneAccount) {
						UserPreferences.setDefaultAccount(mActivity, 2);// 自动记录默认支付方式：沃支付
						order();
					} else {
						UserPreferences.setDefaultAccount(mActivity, 0);// 自动记录默认支付方式：话费
						order();
					}
				} else {
					CustomToast.showToastCenter(mActivity, "账户绑定失败，请换另外的支付方式订购", 0);
				}
			}
			break;
		case 137:

			FeeorderRes feeOrderRes = service.getFeeOrder();
			if (feeOrderRes == null) {
				// The method returns here before cancelDialog runs.
				CustomToast.showToastCenter(mActivity, "数据请求失败", 0);
				return;
			} else {
				cancelDialog();
				if (feeOrderRes.getStatus() == 0) { // 0 代表成功
					if (isChapterOrder) {
						// This RemindLock defers success to case 153, which cancels the dialog and
						// calls orderCallBack because isVirtualcoinPay is false.
						if ("1".equals(serialchargeflag)) {// 只有当连载状态是轻阅读的时候才用调
							RemindLockReq remindLockReq = new RemindLockReq();
							// Integer.parseInt throws NumberFormatException if cntindex is not
							// numeric.
							remindLockReq.setCntindex(Integer.parseInt(cm.getCntindex()));
							remindLockReq.setLocktype(1);
							remindLockReq.setOpttype(1);
							remindLockReq.setSource(Correspond.sourceId);
							service.sendRemindLock(remindLockReq);

						} else {
							mIOrderCallBack.orderCallBack();
						}
					} else {
						mIOrderCallBack.orderCallBack();
					}
				} else {
					LogUtil.d("wikiwang", "curCode:"+feeOrderRes.getCode() + "curInnerCode:"+feeOrderRes.getInnercode());
					if (isOrderActivity) {
						OrderHelper.getInstance().handleFeeOrderResult(feeOrderRes, mActivity, this);
					} else {
						// When isOrderActivity is false, setIOrderFailCallBack must have been
						// called, or this call throws NullPointerException.
						mIOrderFailCallBack.orderFailCallBack(feeOrderRes, fee, cm, chapterseno);
					}
				}
			}
			break;
		case 1002: // 阅点支付
			BaseRes todatabaRes = service.getBaseRes();
			// The page name tells the virtual-coin steps apart: TodatabasewoRequest (order
			// created), ThrPartClientIdReq (client key), OrderActivityCallBack (payment),
			// TodatabasewoSuccess (confirmation).
			if (todatabaRes.getRequestMark().getRequestPageName().equals("OrderActivityCallBack")) {
				// Both "0" and "0000" count as a successful payment.
				if (!todatabaRes.getCode().equals("0") && !todatabaRes.getCode().equals("0000")) {
					// 订购失败
					cancelDialog();
					if (isOrderActivity) {
						OrderHelper.getInstance().handleBaseOrderResult(todatabaRes, activity, fee);
					} else {
						LogUtil.d("wsy", "----> yuedian loss");
						// A non-mobile account ordering a light-reading chapter retries through
						// the phone chapter order with serialchargeflag "1", instead of reporting
						// the failure.
						if(UserPreferences.isNotMobileAccount() && "1".equals(serialchargeflag)){
							LogUtil.d("wsy", "phoneOrderForchapter ----> yuedian loss") ; 
							phoneOrderForchapter(cm, chapterseno, productid, "1");	
					}else{
						LogUtil.d("wikiwang", "curCode:"+todatabaRes.getCode() + "curInnerCode:"+todatabaRes.getInnercode());
						mIOrderFailCallBack.orderFailCallBack(todatabaRes, fee, cm, chapterseno);
					}
				}
				} else {
					// 订购成功
					UserPreferences.setDefaultAccount(mActivity, 3);// 自动记录默认支付方式：沃阅点
					// For light reading, RemindLock goes first; case 153 then sends the
					// confirmation because isVirtualcoinPay is true.
					if (isChapterOrder && "1".equals(serialchargeflag)) {// 只有当连载状态是轻阅读的时候才用调
						RemindLockReq remindLockReq = new RemindLockReq();
						remindLockReq.setCntindex(Integer.parseInt(cm.getCntindex()));
						remindLockReq.setLocktype(1);
						remindLockReq.setOpttype(1);
						remindLockReq.setSource(Correspond.sourceId);
						service.sendRemindLock(remindLockReq);
					} else {
						todatabasewoSuccessRequest();
					}

				}
			} else if (todatabaRes.getRequestMark().getRequestPageName().equals("TodatabasewoRequest")) {
				// The instanceof check guards the cast; the order id, server fee and cpid stored
				// here are used by the pay request.
				if (todatabaRes.getCode().equals("0000") && todatabaRes instanceof TodatabasewoRes) {
					TodatabasewoMessage todatabasewoMessage = ((TodatabasewoRes) todatabaRes).getMessage();
					v_i_orderid = todatabasewoMessage.getOrderid();
					fee = todatabasewoMessage.getFee();
					cpid = todatabasewoMessage.getCpId();
					// With a cached client key payment goes ahead directly; otherwise the
					// ThrPartClientIdReq branch below resumes it after fetching the key.
					if (mApplication.getCachedStringB() != null) {
						virtualcoinPayRequest(v_i_orderid, productid, v_i_subregtype, fee, cpid);
					} else {
						getClientKeyRequest();// 请求clientKey
					}
				} else {
					// 阅点支付失败
					cancelDialog();
					// Inner codes 9070 and 9014 are handled like success and reach orderCallBack.
					if (todatabaRes.getInnercode().equals("9070") || todatabaRes.getInnercode().equals("9014")) {
						mIOrderCallBack.orderCallBack();
					} else {
						if(UserPreferences.isNotMobileAccount() && "1".equals(serialchargeflag)){
							LogUtil.d("wsy", "TodatabasewoRes phoneOrderForchapter ----> yuedian loss") ; 
							phoneOrderForchapter(cm, chapterseno, productid, "1");
						}else{
							// Only this failure branch checks that a fail callback was set.
							if (mIOrderFailCallBack != null) {
								LogUtil.d("wikiwang", "curCode:"+todatabaRes.getCode() + "curInnerCode:"+todatabaRes.getInnercode());
								mIOrderFailCallBack.orderFailCallBack(todatabaRes, fee, cm, chapterseno);
							}
						}
					}
				}
			} else if (todatabaRes.getRequestMark().getRequestPageName().equals("TodatabasewoSuccess")) {// 阅点支付成功
				cancelDialog();
				// Apart from the inner-code case above, this is the only virtual-coin path that
				// reaches orderCallBack; the PreLoadReadCacheCallBack check only logs.
				if (todatabaRes.getCode().equals("0000") && todatabaRes instanceof TodatabasewoSuccessRes) {
					LogUtil.d("wikiwang", "订购成功，然后回调") ;
					if(mIOrderCallBack instanceof PreLoadReadCacheCallBack){
						LogUtil.d("wikiwang", "mIOrderCallBack instanceof PreLoadReadCacheCallBack") ; 
					}
					mIOrderCallBack.orderCallBack();

				} else {
					CustomToast.showToastCenter(mActivity, "阅点订购失败，请换其他支付方式", 0);
				}
			} else if (todatabaRes.getRequestMark().getRequestPageName().equals("ThrPartClientIdReq")) {// 获取clientKey
				if (todatabaRes.getCode().equals("0000") || todatabaRes.getCode().equals("0")) {
					// The cast has no instanceof check; the key is cached in the application, so
					// later orders skip this step.
					ThrPartClientIdRes thrPartClientIdRes = (ThrPartClientIdRes) todatabaRes;
					String key = thrPartClientIdRes.getMessage().getKey();
					mApplication.setCachedStringB(key);
					virtualcoinPayRequest(v_i_orderid, productid, v_i_subregtype, fee, cpid);// 阅点支付
				} else {
					// 获取clientId失败
					cancelDialog();
					CustomToast.showToastCenter(mActivity, "阅点订购失败，请换其他支付方式", 0);
				}
			}
			break;
		case 153:
			RemindLockRes remindLockRes = service.getRemindLockRes();
			if (remindLockRes != null) {
				// A missing response and a non-zero status both count as a failed lock.
				if (remindLockRes.getStatus() == 0) {
					isSerialchargeSuccess = true;
				} else {
					isSerialchargeSuccess = false;
				}
			} else {
				isSerialchargeSuccess = false;
			}
			if (isVirtualcoinPay) {
				if (!isSerialchargeSuccess) {
					// A failed lock downgrades the order to "0" before confirmation, so
					// todatabasewoSuccessRequest sends "0" as serialchargeflag.
					serialchargeflag = "0";
				}
				todatabasewoSuccessRequest();
			} else {
				cancelDialog();
				mIOrderCallBack.orderCallBack();
			}
			break;
		default:
			break;
		}
	}

	private void gotoOrderpage(CntdetailMessage response, String chapterallindex, String chaptersetitile) {

		LogUtil.d("---->>>>>", "chapterallindex2:" + chapterallindex);
		LogUtil.d("---->>>>>", "chaptersetitile2:" + chaptersetitile);
		Intent intent = new Intent();
		String finishflag = response.getFinishflag();
		// discountindex is copied into productpkgindex before the bundles are built from the
		// response.
		response.setProductpkgindex(response.getDiscountindex());
		// finishflag "2" opens the serial chapter purchase screen; any other value, including
		// null, opens the single-book order detail screen.
		if (!"2".equals(finishflag)) { // 单本
			intent.putExtras(getBookFeebundle(response, response.getDiscountindex(), 0, chaptersetitile,
					chapterallindex, chapterseno));
			intent.setClass(activity, ZOrderDetailActivity.class);
			activity.startActivity(intent);
		} else { // 连载
			intent.putExtras(getChapterFeeBundle(response, chaptersetitile, chapterallindex, chapterseno));
			intent.setClass(activity, ZBookBuy_singlechaActivity.class);
			activity.startActivity(intent);
		}

	}

	/**
	 * Extras for the serial chapter screen; the full response also travels as the serializable
	 * "data" extra.
	 */
	private Bundle getChapterFeeBundle(CntdetailMessage response, String chaptertitle, String chapterallindex,
			String chapterseno) {
		Bundle bundle = new Bundle();
		bundle.putString("cntindex", response.getCntindex());
		bundle.putString("productid", response.getProductid());
		bundle.putString("cntname", response.getCntname());
		bundle.putString("chaptersetitle", chaptertitle);
		bundle.putString("chapterseno", chapterseno);
		bundle.putString("chapterallindex", chapterallindex);
		bundle.putSerializable("data", response);
		return bundle;
	}

	/**
	 * Same extras as the chapter bundle, plus book_source and productpkgindex.
	 */
	private Bundle getBookFeebundle(CntdetailMessage response, String productpkgindex, int book_source,
			String chaptertitle, String chapterallindex, String chapterseno) {
		Bundle bundle = new Bundle();
		bundle.putString("cntindex", response.getCntindex());
		bundle.putString("productid", response.getProductid());
		bundle.putString("cntname", response.getCntname());
		bundle.putString("chaptersetitle", chaptertitle);
		bundle.putString("chapterseno", chapterseno);
		bundle.putString("chapterallindex", chapterallindex);
		bundle.putInt("book_source", book_source);
		bundle.putString("productpkgindex", productpkgindex);
		bundle.putSerializable("data", response);
		return bundle;
	}

	public void setIOrderFailCallBack(OrderBusiness$IOrderFailCallBack mIOrderFailCallBack) {
		this.mIOrderFailCallBack = mIOrderFailCallBack;
	}

	/**
	 * cntindex为空时取当前书籍的cntindex，返回对应的catid
	 * 
	 * @param cntindex
	 * @return
	 */
	private String getcatid(String cntindex) {
		// Only an empty string triggers the fallback; a null cntindex is passed to the map as is.
		if ("".equals(cntindex)) {
			cntindex = ZLAndroidApplication.getInstance().getCntdetailMessage().getCntindex();
		}
		return ZLAndroidApplication.getInstance().getStringMapValue(cntindex);
	}

	/**
	 * 出于本地支付方式的不同 不同的情况进行相应的订购
	 */
	private void order() {
		// Chapter takes precedence over package, then single book. For example, isChapterOrder
		// true with isPKG left true from an earlier package order still sends a serial chapter
		// order.
		if (isChapterOrder) { // 连载
			feeorderReq(cm, chapterseno, productid, serialchargeflag);
		} else if (isPKG) { // 专辑
			requestFeeOrder(productid);
		} else { // 单本
			singleBookOrderReq(cm, 1);
		}
	}

	/**
	 * 阅点支付，json请求生成订单
	 * 
	 * @param isShowDialogFlag
	 */
	private void toodatabasewoRequest(boolean isShowDialogFlag) {
		if(isShowDialogFlag){
			showDialog();
		}
		TodatabasewoRequest todatabasewoRequest = new TodatabasewoRequest("TodatabasewoRequest", "TodatabasewoRequest");
		todatabasewoRequest.setChannelid(NetworkUtil.getChannelId(mActivity));
		todatabasewoRequest.setPageid("");
		// Package orders send productpkgid with subregtype "4" and no content fields; the other
		// orders need cm to be non-null.
		if (isPKG) {
			todatabasewoRequest.setProductpkgid(productid);
			todatabasewoRequest.setSubregtype("4");
		} else {
			todatabasewoRequest.setCntindex(cm.getCntindex());
			todatabasewoRequest.setProductid(productid);
			// productpkgid becomes "-1" when the package index is "-1" or activetype is -1. For
			// example, activetype -1 gives productpkgid "-1" and no catid.
			if(TextUtils.equals("-1", cm.getProductpkgindex()) || -1 == cm.getActivetype()){
				todatabasewoRequest.setProductpkgid("-1");
			}
			if(-1 != cm.getActivetype()){
				todatabasewoRequest.setCatid(getcatid(cm.getCntindex()));
			}
			todatabasewoRequest.setCntid(cm.getCntid());
			// Subregtype "2" marks a chapter and carries its number and reading flag; "1" marks a
			// single book.
			if (isChapterOrder) {
				todatabasewoRequest.setSubregtype("2");
				todatabasewoRequest.setChapterseno(chapterseno);
				todatabasewoRequest.setSerialchargeflag(serialchargeflag);
			} else {
				todatabasewoRequest.setSubregtype("1");
			}
		}
		requestData(todatabasewoRequest, this);
	}

	/**
	 * 阅点支付的，确认订购
	 * 
	 */
	private void todatabasewoSuccessRequest() {

		TodatabasewoSuccess todatabasewoSuccess = new TodatabasewoSuccess("TodatabasewoSuccess", "TodatabasewoSuccess");
		todatabasewoSuccess.setChannelid(NetworkUtil.getChannelId(mActivity));
		todatabasewoSuccess.setPageid("");
		// Applies the same field rules as toodatabasewoRequest, plus the order id from the
		// creation response; serialchargeflag may already have been reset to "0" by case 153.
		todatabasewoSuccess.setV_i_orderid(v_i_orderid);
		if (isPKG) {
			todatabasewoSuccess.setProductpkgid(productid);
			todatabasewoSuccess.setSubregtype("4");
		} else {
			todatabasewoSuccess.setProductid(productid);
			todatabasewoSuccess.setCntindex(cm.getCntindex());
			if(TextUtils.equals("-1", cm.getProductpkgindex()) || -1 == cm.getActivetype()){
				todatabasewoSuccess.setProductpkgid("-1");
			}
			if(-1 != cm.getActivetype()){
				todatabasewoSuccess.setCatid(getcatid(cm.getCntindex()));
			}
			todatabasewoSuccess.setCntid(cm.getCntid());
			if (isChapterOrder) {
				todatabasewoSuccess.setSubregtype("2");
				todatabasewoSuccess.setChapterseno(chapterseno);
				todatabasewoSuccess.setSerialchargeflag(serialchargeflag);
			} else {
				todatabasewoSuccess.setSubregtype("1");
			}
		}

		requestData(todatabasewoSuccess, this);
	}

	/**
	 * 请求clientKey
	 */
	private void getClientKeyRequest() {
		ThrPartClientIdReq thrPartClientIdReq = new ThrPartClientIdReq("ThrPartClientIdReq", "ThrPartClientIdReq");
		// userid and token are empty strings when there is no login.
		thrPartClientIdReq.setUserid(getuserid());
		thrPartClientIdReq.setToken(gettoken());
		// The client id is a fixed value sent with each key request.
		thrPartClientIdReq.setClientId("1000");
		thrPartClientIdReq.setCurCallBack(mActivity, this);
		requestData(thrPartClientIdReq, this);
	}

	private String getuserid() {
		return service.loginRes == null ? "" : service.loginRes.getMessage().getAccountinfo().getUserid();
	}

	private String gettoken() {
		return service.loginRes == null ? "" : service.loginRes.getMessage().getToken();
	}

	private void showDialog() {

		// Each call creates a new dialog and replaces the reference, so cancelDialog can close
		// only the most recent one.
		dialog = new ProgressDialog(mActivity);
		dialog.setMessage(mActivity.getString(R.string.loadmessge));
		dialog.show();
	}

	private void cancelDialog() {
		// Safe to call when no dialog was shown, as with isShowDialogFlag false.
		if (dialog != null && dialog.isShowing()) {
			dialog.cancel();
		}
	}
}
