/*
 * Checks whether a chapter has already been ordered and, if it has not, drives the purchase.
 * requestOrder, or requestChapterOrder which also keeps a title and an all-chapter index, sends an
 * order query whose answer arrives in call with flag 156. An ordered chapter sets isOrdered and
 * reports 1; otherwise an optional reconfirmation step leads to queryRemLock, whose answer (flag
 * 156 then 154) decides whether to pay by account through OrderBusiness. Payment success comes
 * back through orderCallBack or do4Order(1), and a failure may open BookOrderActivity.
 * setCntDetail and requestOrder must run first, because the rem-lock and balance paths read
 * cntDetail, chapterSeNo and cntIndex.
 */
package com.unicom.zworeader.readercore.server;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import com.unicom.zworeader.business.fee.OrderBusiness;
import com.unicom.zworeader.business.fee.OrderBusiness$IOrderCallBack;
import com.unicom.zworeader.business.fee.OrderBusiness$IOrderFailCallBack;
import com.unicom.zworeader.framework.Correspond;
import com.unicom.zworeader.framework.ServiceCtrl;
import com.unicom.zworeader.framework.ServiceCtrl.UICallback;
import com.unicom.zworeader.framework.util.LogUtil;
import com.unicom.zworeader.model.request.QueryOrderReq;
import com.unicom.zworeader.model.request.RemLockQueryReq;
import com.unicom.zworeader.model.response.BaseRes;
import com.unicom.zworeader.model.response.CntdetailMessage;
import com.unicom.zworeader.model.response.QueryOrderChapterRes;
import com.unicom.zworeader.model.response.RemLockQueryRes;
import com.unicom.zworeader.readercore.server.Order$Do4Order;
import com.unicom.zworeader.readercore.view.application.ZLAndroidApplication;
import com.unicom.zworeader.ui.ZLoginActivity;
import com.unicom.zworeader.ui.activity.BookOrderActivity;
import com.unicom.zworeader.ui.business.AccountInfoBusiness;
import com.unicom.zworeader.ui.business.AccountInfoBusiness$getWoBalanceNumberImpl;
import com.unicom.zworeader.ui.business.CheckReconfirmBusiness;
import com.unicom.zworeader.ui.business.CheckReconfirmBusiness$ICheckReconfirmCallBack;
import com.unicom.zworeader.widget.CustomToast;
import com.unicom.zworeader.widget.dialog.ConformAccountDialog;
import com.unicom.zworeader.widget.dialog.ConformAccountDialog.LoginSucceedListener;

import java.util.HashMap;

import unnamed.Constants;
import unnamed.UserPreferences;

/**
 * 判断是否是否已经订购
 * 
 */
public class WhetherIsOrdered implements OrderBusiness$IOrderCallBack,OrderBusiness$IOrderFailCallBack, UICallback, Order$Do4Order,AccountInfoBusiness$getWoBalanceNumberImpl,LoginSucceedListener {
	/**
	 * Shared singleton; every request method first calls initWithCallback(activity, this) so that
	 * the response is delivered to this object's call(short).
	 */
	private ServiceCtrl serviceCtrl=ServiceCtrl.getOrCreateInstance();
	/**
	 * 是否已经订购章节
	 */
	private boolean isOrdered=false;
	private ZLAndroidApplication application;
	Activity activity;
	private Do4WhetherIsOrdered callback;
	private CntdetailMessage cntDetail;
	private String productId;
	private Order order;
	private String chapterIndex;
	String cntIndex;
	private String discountIndex;
	private String chapterSeNo;
	private String chapterSetTitle="";
	private AccountInfoBusiness accountInfo;
	private String chapterAllIndex="";
	/**
	 * Flag 1 reports the final state, read through isOrdered(); flag 3 is sent on error paths and
	 * just before a not-ordered 1.
	 */
	public interface Do4WhetherIsOrdered {
		public void do4WhetherIsOrdered(int flag);
	}
	public WhetherIsOrdered(Activity activity,Do4WhetherIsOrdered callback) {
		this.activity = activity;
		this.callback=callback;
		accountInfo = AccountInfoBusiness.getInstance(activity);
	}
	/**
	 * 方法描述：设置chapterSeNo
	 */
	public void setCntDetail(CntdetailMessage cm,String chapterSeNo){
		this.cntDetail = cm;
		this.productId=cm.getProductid();
		this.chapterSeNo=chapterSeNo;
	}
	/**
	 * 方法描述：获取chapterSeNo
	 */
	public String getChapterSeNo(){
		return chapterSeNo;
	}
	/**
	 * 方法描述：获取chapterIndex
	 */
	public String getChapterIndex(){
		return chapterIndex;
	}
	/**
	 * The three indices are kept in fields because the response handlers and later rem-lock and
	 * payment steps need them; the query uses order type 1.
	 */
	public void requestOrder(final String chindex,final String cntdex,final String discountindex){
		chapterIndex = chindex;
		cntIndex=cntdex;
		discountIndex=discountindex;
		serviceCtrl.initWithCallback(activity, this);
		QueryOrderReq queryOrderReq = new QueryOrderReq();
		queryOrderReq.setSource(Correspond.sourceId);
		queryOrderReq.setChapterindex(chindex);
		queryOrderReq.setCntindex(cntdex);
		queryOrderReq.setDiscountindex(discountindex);
		queryOrderReq.setOrdertype(1);
		queryOrderReq.setUICallback(this);
		serviceCtrl.sendQueryOrder(queryOrderReq);
	}
	/**
	 * The title and all-chapter index are only used when a failed order opens BookOrderActivity;
	 * the all-chapter index is sent as the chapter index of the query.
	 */
	public void requestChapterOrder(String chapterallindex,String cntindex,String discountIndex,String Chaptersetitile){
		LogUtil.d("wikiwang", "requestIsChapterOrder");
		this.chapterSetTitle=Chaptersetitile;
		this.chapterAllIndex=chapterallindex;
		requestOrder(chapterallindex, cntindex, discountIndex);
	}
	/**
	 * The response is matched against the cntIndex field set by requestOrder, not against this
	 * parameter, so every caller passes that field.
	 */
	public void queryRemLock(String cntIndex){
		serviceCtrl.initWithCallback(activity, this);
		RemLockQueryReq remQueryReq = new RemLockQueryReq();
		remQueryReq.setCntindex(cntIndex);
		remQueryReq.setSource(Correspond.sourceId);
		serviceCtrl.sendRemLockQuery(remQueryReq);
	}
	/**
	 * 方法描述：设置章节是否已经订购
	 */
	public void setOrdered(boolean IsOrdered) {
		this.isOrdered = IsOrdered;
	}
	/**
	 * 方法描述：是否已经订购
	 */
	public boolean isOrdered() {
		return isOrdered;
	}
	@Override
	public void call(short flag) {
		 switch (flag) {
         case 154: // RemLockQuery 返回
         	// A null response reports 3 and shows a server-busy toast.
         	RemLockQueryRes remLockQueryRes = serviceCtrl.getRemLockQueryRes();
         	if(remLockQueryRes==null){
         		callback.do4WhetherIsOrdered(3);
         		CustomToast.showToastCenter(activity, "服务器忙", Toast.LENGTH_SHORT);
         		return;
         	}else 
         		if(remLockQueryRes.getStatus()==0){
			         	if(remLockQueryRes.getMessage()!=null){
			         		if(remLockQueryRes.getMessage().size()>0){
			         				boolean isPayForSerial = false;
				         			// Scans the entries for the first one whose content index
				         			// equals cntIndex and whose serial-charge flag is "1". For
				         			// example, with entries A (flag "0") and B (flag "1") and
				         			// cntIndex B, payment starts for B and the loop stops.
				         			for (int i = 0; i < remLockQueryRes.getMessage().size(); i++) {
				         				String remcntindex =remLockQueryRes.getMessage().get(i).getCntindex();
					         			if(cntIndex.equals(remcntindex)){
					         				if("1".equals(remLockQueryRes.getMessage().get(i).getSerialchargeflag())){
					         					HashMap<String,Object> hsmap = new HashMap<String, Object>();
												 hsmap.put("cm",cntDetail);
												 hsmap.put("productid", cntDetail.getProductid());
												 hsmap.put("chapterseno", chapterSeNo);
												 hsmap.put("serialchargeflag", "1");
											             OrderBusiness orderBusiness = new OrderBusiness(activity,this);
											             orderBusiness.setIsOrderActivity(false);
											            	LogUtil.d("wikiwang", "payByAccoutFlag");
															orderBusiness.setIOrderFailCallBack(this);
															// Accounts that are not mobile accounts fetch their
															// balance first; payment then continues in
															// getWoBalanceNumber.
															if(UserPreferences.isNotMobileAccount()){
																						 accountInfo.requestAccoutInfo(true);
																						 accountInfo.setImpl_getWoBalance(this);
																					}else{
																				// Mobile accounts pay at once with mode 3, the same
																				// mode a sufficient balance uses.
																				orderBusiness.payByAcoountFlag(hsmap, true, false, false,3);
											            	}
							           	      isPayForSerial = true;
					         					break;
					         				}
					         			}
				         			}
				         			// No matching serial-charge entry, like an empty or null list,
				         			// means not ordered: 3, isOrdered false, then 1.
				         			if(!isPayForSerial){
				         				callback.do4WhetherIsOrdered(3);
				         				setOrdered(false);
				         				callback.do4WhetherIsOrdered(1);
				         			}
			         		}else{
			         			callback.do4WhetherIsOrdered(3);
			         			setOrdered(false);
			         			callback.do4WhetherIsOrdered(1);
			         		}
			         	}else{
			         		callback.do4WhetherIsOrdered(3);
			         		setOrdered(false);	
			         		callback.do4WhetherIsOrdered(1);
			         	}
    		}else if(remLockQueryRes.getStatus()==2){
    			// Status 2 sends the user to the login screen, with Constants.FLAG_ON as the
    			// request code.
    			callback.do4WhetherIsOrdered(3);
			   	Intent intent = new Intent(activity,ZLoginActivity.class);
			   	activity.startActivityForResult(intent, Constants.FLAG_ON);
			  }else{
				  // Any other status shows the server's own error message.
				  callback.do4WhetherIsOrdered(3);
				  CustomToast.showToastCenter(activity, remLockQueryRes.getWrongmessage(), Toast.LENGTH_SHORT);
			  } 
         	break;
         case 156: // QueryOrder 返回
			QueryOrderChapterRes QueryOrderChapterRes =serviceCtrl.getQueryOrderChapter();
			if (QueryOrderChapterRes != null) {
				if(QueryOrderChapterRes.getStatus()==0 && QueryOrderChapterRes.getMessage()!=null){
						// Only the first entry of the message list is checked.
						if (QueryOrderChapterRes.getMessage().get(0).getIsordered() == 1) {
							setOrdered(true);
							callback.do4WhetherIsOrdered(1);
						} else {
							// 需要二次确认时先弹出确认框
							if (UserPreferences.isNeedSecondCheck(activity)) {
							// The fee passed for the check is fee_2g, or "0" when no content
							// detail was set. When confirmation is needed, the dialog's
							// loginSucceed(true) resumes the flow with the rem-lock query.
							CheckReconfirmBusiness checkReconfirmBusiness = CheckReconfirmBusiness.getInstance();
							checkReconfirmBusiness.setContext(activity);
							checkReconfirmBusiness.requestNeedConfirm(cntDetail!=null?cntDetail.getFee_2g():"0",new CheckReconfirmBusiness$ICheckReconfirmCallBack() {
								@Override
								public void checkReconfirmCallBack(boolean isNeed) {
									if (isNeed) {
										ConformAccountDialog conformAccount = new ConformAccountDialog(activity, activity);
										conformAccount.setLoginSucceedListener(WhetherIsOrdered.this);
										conformAccount.show();
									} else {
										queryRemLock(cntIndex);
									}
								}
							});
							} else {
								queryRemLock(cntIndex);
							}
						}
				}else{
						// Status 2 goes to the login screen; any other failure shows the server's
						// message after reporting 3.
						if (QueryOrderChapterRes.getStatus() == 2) {
							callback.do4WhetherIsOrdered(3);
							Intent intent = new Intent(activity,
									ZLoginActivity.class);
							activity.startActivityForResult(intent,
									Constants.FLAG_ON);
						} else {
							callback.do4WhetherIsOrdered(3);
							CustomToast.showToastCenter(activity,
									QueryOrderChapterRes.getWrongmessage(),
									Toast.LENGTH_SHORT);
						}
				}
			} else {
				callback.do4WhetherIsOrdered(3);
				CustomToast.showToastCenter(activity, "服务器忙", Toast.LENGTH_SHORT);
			}
			break;
		 }
	}
	@Override
	public void do4Order(int flag) {
		// Only flag 1 counts as success; any other flag is logged and the caller receives no
		// callback.
		switch (flag) {
			case 1:
				setOrdered(true);
				callback.do4WhetherIsOrdered(1);
				break;
			default:
				LogUtil.d("WhetherIsOrdered", "order is error");
				break;
		}
	}
	
	/**
	 * Before building the bundle, cm's product package index is overwritten with its discount
	 * index. Finish flag "2" uses the plain bundle; any other value adds book source 0 and the
	 * package index.
	 */
	private void openBookOrder(CntdetailMessage cm, String chaptersetnum) {
		LogUtil.d("---->>>>>", "chapterallindex2:"+chapterAllIndex);
		LogUtil.d("---->>>>>", "mStrChaptersetitile:"+chapterSetTitle);
		Intent intent = new Intent();
		String finishflag = cm.getFinishflag();
		cm.setProductpkgindex(cm.getDiscountindex());
		if ("2".equals(finishflag)) {
			Bundle b = buildOrderBundle(cm, chapterSetTitle, chapterAllIndex, chaptersetnum);
			intent.putExtras(b);
			intent.setClass(activity, BookOrderActivity.class);
			activity.startActivity(intent);

		} else {
			Bundle b = buildOrderBundleWithSource(cm, cm.getDiscountindex(), 0, chapterSetTitle, chapterAllIndex, chaptersetnum);
			intent.putExtras(b);
			intent.setClass(activity, BookOrderActivity.class);
			activity.startActivity(intent);
		}
	}
	/**
	 * Bundle keys read by BookOrderActivity; the content detail itself goes in as a Serializable
	 * under "data".
	 */
	private Bundle buildOrderBundle(CntdetailMessage cm, String strChapterName, String chapterallindx, String chapterseno) {
		Bundle b = new Bundle();
		b.putString("cntindex", cm.getCntindex());
		b.putString("productid", cm.getProductid());
		b.putString("cntname", cm.getCntname());
		b.putString("chaptersetitle", strChapterName);
		b.putString("chapterseno", chapterseno);
		b.putString("chapterallindex", chapterallindx);
		b.putSerializable("data", cm);
		return b;
	}

	/**
	 * Like buildOrderBundle, plus "book_source" and "productpkgindex".
	 */
	private Bundle buildOrderBundleWithSource(CntdetailMessage cm, String packagename, int tagInfo, String mStrChapterSetTitle, String chapterallindex, String chapterseno) {
		Bundle b = new Bundle();
		b.putString("cntindex", cm.getCntindex());
		b.putString("productid", cm.getProductid());
		b.putString("cntname", cm.getCntname());
		b.putString("chaptersetitle", mStrChapterSetTitle);
		b.putString("chapterseno", chapterseno);
		b.putString("chapterallindex", chapterallindex);
		b.putInt("book_source", tagInfo);
		b.putString("productpkgindex", packagename);
		b.putSerializable("data", cm);
		return b;
	}
	@Override
	public void orderFailCallBack(Object response, Object extra,CntdetailMessage cdm, String chapterIndexNo) {
		// Only the response code "9179" opens the order screen for the chapter; any other code, or
		// a null response, shows an order-failed toast. The cast assumes the response is a
		// BaseRes.
		if (response != null) {
			if (((BaseRes) response).getCode().equals("9179")) {
				openBookOrder(cdm, chapterIndexNo);
			} else {
				CustomToast.showToast(activity, "订购失败", Toast.LENGTH_LONG);
			}
		} else {
			CustomToast.showToast(activity, "订购失败", Toast.LENGTH_LONG);
		}
	}
	@Override
	public void orderCallBack() {
			setOrdered(true);
			callback.do4WhetherIsOrdered(1);
	}
	@Override
	public void loginSucceed(boolean result) {
		if (result) {
			queryRemLock(cntIndex);
		}
	}
	@Override
	public void getWoBalanceNumber(int result) {
		// fee_2g is parsed as a float and compared with the integer balance. For example, with a
		// fee of "0.5", a balance of 1 pays with mode 3 and a balance of 0 pays with mode 0. A
		// non-numeric fee throws NumberFormatException.
		float cost = Float.parseFloat(cntDetail.getFee_2g());
		HashMap<String,Object> hsmap = new HashMap<String, Object>();
		 hsmap.put("cm",cntDetail);
		 hsmap.put("productid", cntDetail.getProductid());
		 hsmap.put("chapterseno", chapterSeNo);
		 hsmap.put("serialchargeflag", "1");
            OrderBusiness orderBusiness = new OrderBusiness(activity,this);
            orderBusiness.setIsOrderActivity(false);
            LogUtil.d("wikiwang", "payByAccoutFlag");
			orderBusiness.setIOrderFailCallBack(this);
			
			if (result >= cost) {
				orderBusiness.payByAcoountFlag(hsmap, true, false, false,3);  
            }else{
            	orderBusiness.payByAcoountFlag(hsmap, true, false, false,0);  
            }
	}
}
