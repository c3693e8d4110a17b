/*
 * Submits a fee order through ServiceCtrl and reports the reply (code 137 in call) through
 * Do4Order. Both submit methods send a FeeorderReq with an empty discount and chapter index and
 * serial charge flag "0". Each clears the previous fee-order response first, so call reads only
 * the new one. call maps a missing response to 3 with a "server busy" toast, status 0 to 1, and
 * status 2 to a login screen without any callback. Every other status maps to 2 and is also handed
 * to OrderHelper. The status-2 and other-status paths cast the context to Activity, so those paths
 * need an Activity.
 */
package com.unicom.zworeader.readercore.server;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import com.unicom.zworeader.framework.Correspond;
import com.unicom.zworeader.framework.ServiceCtrl;
import com.unicom.zworeader.model.request.FeeorderReq;
import com.unicom.zworeader.model.response.CntdetailMessage;
import com.unicom.zworeader.model.response.FeeorderRes;
import com.unicom.zworeader.readercore.view.application.ZLAndroidApplication;
import com.unicom.zworeader.ui.ZLoginActivity;
import com.unicom.zworeader.widget.CustomToast;

import unnamed.Constants;
import unnamed.OrderHelper;
import unnamed.NetworkUtil;

public class Order implements ServiceCtrl.UICallback {
	
	private ZLAndroidApplication application;
	private ServiceCtrl serviceCtrl;
	private Context context;
	private CntdetailMessage cntDetail;
	private Order$Do4Order callback; 
	
	public Order(Context context,Order$Do4Order callback) {
		serviceCtrl = ServiceCtrl.getOrCreateInstance();
		this.context = context;
		this.callback = callback;
	}

	/**
	 * Uses the book index as both content index and content id, the product id as order id, and
	 * the given paytype source.
	 */
	public void submitOrder(String cntIndex,String productid,
			String chapterseno,int cnttype,int his_cntsource) {
		
		serviceCtrl.initWithCallback(context, this);
		FeeorderReq feereq = new FeeorderReq();
		feereq.setSource(Correspond.sourceId);
		feereq.setType(cnttype);
		feereq.setDiscountindex("");
		feereq.setPaytype(his_cntsource);
		feereq.setCntindex(cntIndex);
		feereq.setCntid(cntIndex);
		feereq.setChapterallindex("");
		feereq.setOrderid(productid);
		feereq.setChannelid(NetworkUtil.getChannelId(context));
		feereq.setChapterseno(chapterseno);
		feereq.setSerialchargeflag("0");
		serviceCtrl.setFeeOrder(null);
		serviceCtrl.sendFeeOrder(feereq);
		
	}
	
	/**
	 * Takes the content id and product id from the book detail and looks up catId in the
	 * application's string map by book index. The productindex argument is sent in the chapter
	 * seno field.
	 */
	public void submitOrderByMessage(CntdetailMessage cntdtailmessage,
			String productindex, int cnttype, int his_cntsource) {
		String cntindex = cntdtailmessage.getCntindex();
		String catId = ZLAndroidApplication.getInstance().getStringMapValue(cntindex);//确定catid
		
		serviceCtrl.initWithCallback(context, this);
		FeeorderReq feereq = new FeeorderReq();
		feereq.setSource(Correspond.sourceId);
		feereq.setType(cnttype);
		feereq.setDiscountindex("");
		feereq.setPaytype(his_cntsource);
		feereq.setCntindex(cntindex);
		feereq.setCntid(cntdtailmessage.getCntid());
		feereq.setChapterallindex("");
		feereq.setOrderid(cntdtailmessage.getProductid());
		feereq.setChannelid(NetworkUtil.getChannelId(context));
		feereq.setChapterseno(productindex);
		feereq.setSerialchargeflag("0");
		feereq.setCatid(catId);
		serviceCtrl.setFeeOrder(null);
		serviceCtrl.sendFeeOrder(feereq);
	}
	
	/**
	 * Handles only code 137. Other codes are ignored.
	 */
	@Override
	public void call(short actionCode) {
		switch (actionCode) {
		case 137:
			FeeorderRes res = serviceCtrl.getFeeOrder();
			if(res==null){
				callback.do4Order(3);
				CustomToast.showToastCenter(context, "服务器忙", Toast.LENGTH_SHORT);
				break;
			}
			if (res.getStatus() == 0) {
				callback.do4Order(1);
			} else if(res.getStatus() == 2 ){
				// Status 2 opens the login activity for a result with request code FLAG_ON, and
				// do4Order is not called.
				Intent intent = new Intent(context, ZLoginActivity.class);
				((Activity) context).startActivityForResult(intent,Constants.FLAG_ON);
			}
			else {
				callback.do4Order(2);
				OrderHelper.getInstance().handleFeeOrderResult(res,(Activity) context,callback);
			}
			break;
		default:
			break;
		}

	}
}
