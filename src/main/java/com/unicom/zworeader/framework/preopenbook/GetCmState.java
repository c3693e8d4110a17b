/*
 * Fetches a book's detail message (the "cm") for an ActionHandler and reports the outcome through
 * listener.start() or listener.cancel(). execute reads cntindex, productpkgindex and catid from
 * the params, with missing package and category becoming "0". requestDetail then sends a
 * CntdetailCommon request with this object as its callback. ServiceCtrl answers through call():
 * tag 1002 carries the common response, which is stored in the application and as result, and then
 * a statistics update follows; 215 means failure; 115 handles a CntdetailRes the same way. Only
 * the two-argument constructor sets serviceCtrl, which requestDetail and call depend on.
 */
package com.unicom.zworeader.framework.preopenbook;

import android.content.Context;
import android.widget.Toast;

import com.unicom.zworeader.framework.Correspond;
import com.unicom.zworeader.framework.ServiceCtrl;
import com.unicom.zworeader.framework.ServiceCtrl.UICallback;
import com.unicom.zworeader.framework.util.LogUtil;
import com.unicom.zworeader.model.request.CntdetailCommonReq;
import com.unicom.zworeader.model.response.BaseRes;
import com.unicom.zworeader.model.response.CntdetailCommonRes;
import com.unicom.zworeader.model.response.CntdetailMessage;
import com.unicom.zworeader.model.response.CntdetailRes;
import com.unicom.zworeader.readercore.view.application.ZLAndroidApplication;

import java.util.HashMap;

import unnamed.ActionHandler;
import unnamed.BaseAction;

/**
 * 
 * @功能作用：获取cm值
 * @功能使用：相关处理类获取cm值以便进行检查等操作使用
 */
public class GetCmState extends BaseAction implements UICallback {	
	
	private String tag="GetCmState";
	private String cntIndex;
	private String discountIndex="0";
	private String catId;
	/**
	 * Package-private so GetCmState$UpdateStatisticsReq can read its index, source, search id and
	 * read count; it is assigned only in requestDetail.
	 */
	CntdetailCommonReq commonReq;
	private CntdetailMessage cntMessage;
	/**
	 * Also read by GetCmState$UpdateStatisticsReq to build the statistics URL.
	 */
	Correspond urlBuilder=new Correspond();
	private ServiceCtrl serviceCtrl;
	
	public GetCmState(Context context, ActionHandler listener) {
		super(context, listener);
		serviceCtrl=ServiceCtrl.getOrCreateInstance();
	}

	public GetCmState(Context context) {
		super(context);
	}
	
	private void requestDetail(){
		// The alias "GetCmState" is the request page name that call() checks under tag 1002 to
		// claim the response.
		commonReq=new CntdetailCommonReq("CntdetailCommon","GetCmState");
		commonReq.setCntsource(3);
		commonReq.setCntindex(cntIndex);
		commonReq.setDiscountindex(discountIndex);                                      
		commonReq.setSource(Correspond.sourceId);
		// Because this is "2", call() sends "2" to updateStatistics unless the request's update
		// type is changed to "1" before the response arrives.
		commonReq.setUpdatetype("2");
		commonReq.setCatid(catId);
		commonReq.setCallBack(this);   
		commonReq.setUserid(getUserId());
		// call() sends the statistics update only while ServiceCtrl's needRefresh flag is true.
		serviceCtrl.setNeedRefresh(true);
		sendRequest(commonReq, this);	
	}
	
	private String getUserId(){
		// A logged-out user is sent as "0".
		String true_userId="0";
		if(ServiceCtrl.loginRes==null)
			true_userId="0";
		else
			true_userId=ServiceCtrl.loginRes.getMessage().getAccountinfo().getUserid();
		return true_userId;
	}

	@Override
	public void call(short returnTag) {
		if (returnTag == 1002) {
			BaseRes baseRes = serviceCtrl.getBaseRes();
			if(baseRes!=null){	
				String name = baseRes.getRequestMark().getRequestPageName();
				// Responses for other requests share tag 1002, so the page name filters them out;
				// getRequestMark must not return null.
				if(name.equals("GetCmState")) {
					LogUtil.d(tag, "call back");
					handleCommonRes(baseRes);
					String updatetype="2";
					if (commonReq.getUpdatetype().equals("1")) {
						updatetype = "1";
					} 
					// The update is sent here on the calling thread, not through
					// GetCmState$UpdateStatisticsTask.
					if(ServiceCtrl.getOrCreateInstance().isNeedRefresh())
						updateStatistics(updatetype); // 更新统计
				}
			}
		}
		
		if(returnTag==215){
			//返回失败
			listener.cancel();
		}
		
		// This path mirrors handleCommonRes, except that on status 1 it only shows the toast and
		// logs, and it does not cancel the listener.
		if(returnTag==115){
			CntdetailRes cntRes=serviceCtrl.getCntDetail();
			if(cntRes!=null){
				if(cntRes.getStatus()==1){
					String wrongMsg=cntRes.getWrongmessage();
					Toast.makeText(context, wrongMsg, Toast.LENGTH_SHORT).show();					
					LogUtil.e("TAG", "cm request error");
				}else{
					cntMessage=cntRes.getMessage();
					// Detail for a different book is dropped: neither start nor cancel is called.
					// A null cntIndex throws here.
					if(cntIndex.equals(cntMessage.getCntindex())){
						ZLAndroidApplication appliaction=ZLAndroidApplication.getInstance();        
			    		appliaction.setCntdetailMessage(cntMessage);  
			    		//存储二代图书包月的资费
			    		appliaction.setStringAj(cntMessage.getFee_2g());
			    		appliaction.setStringAi(cntMessage.getChargetype());
			    		// For example, chargetype "2" with fee_2g "0" sets the flag, while
			    		// chargetype "2" with fee_2g "5" clears it.
			    		if (cntMessage.getChargetype().equals("1")||cntMessage.getFee_2g().equals("0")) { 
							// 包月或二代包月标志位
							appliaction.setFlagBe(true);
						} else
							appliaction.setFlagBe(false);
			        	// OpenBook.start reads this through getResult and stores it as "cm".
			        	result=cntMessage;
						listener.start();						
					}					
				}				
			}
		}
	}
	
	/**
	 * The request carries this object's commonReq. Its request mark is put into
	 * ServiceCtrl.requestMarks under its key before sending, so the reply can be matched to it.
	 */
	public void updateStatistics(String updatetype){
		GetCmState$UpdateStatisticsReq req = new GetCmState$UpdateStatisticsReq(this, "updateStatisticsReq", "GetCmStatePrivate");
		req.setUpdatetype(updatetype);
		req.setCurCallBack(context, this);
		final ServiceCtrl serviceCtrl = ServiceCtrl.getOrCreateInstance();
		serviceCtrl.initCallbackAdapter(context, this);
		ServiceCtrl.requestMarks.put(req.getRequestMark().getKey(), req.getRequestMark());
		serviceCtrl.sendCommon(req);
	}
	
	@Override
	public void execute(HashMap<String, Object> params) {
		// The casts expect String values; any other type throws ClassCastException.
		cntIndex=(String) params.get("cntindex");  
		discountIndex=(String) params.get("productpkgindex");
		catId=(String) params.get("catid");
		if(discountIndex==null)
			discountIndex="0";
		if(catId==null)
			catId="0";
		requestDetail();
	}
	
	private void handleCommonRes(BaseRes baseRes){
		// Any response that is not a CntdetailCommonRes cancels the listener.
		if (baseRes instanceof CntdetailCommonRes) {
			CntdetailCommonRes cntRes=(CntdetailCommonRes)baseRes;
			// Status 1 shows the server's wrong message and cancels the open.
			if(cntRes.getStatus()==1){
				String wrongMsg=cntRes.getWrongmessage();
				Toast.makeText(context, wrongMsg, Toast.LENGTH_SHORT).show();
				listener.cancel();
			}else{
				cntMessage=cntRes.getMessage();
				if(cntIndex.equals(cntMessage.getCntindex())){
					ZLAndroidApplication appliaction=ZLAndroidApplication.getInstance();        
		    		appliaction.setCntdetailMessage(cntMessage);  
		    		//存储二代图书包月的资费
		    		appliaction.setStringAj(cntMessage.getFee_2g());
		    		appliaction.setStringAi(cntMessage.getChargetype());
		    		if (cntMessage.getChargetype().equals("1")||cntMessage.getFee_2g().equals("0")) { 
						// 包月或二代包月标志位
						appliaction.setFlagBe(true);
					} else
						appliaction.setFlagBe(false);
		        	result=cntMessage;
					listener.start();						
				}					
			}
		}else
			listener.cancel();
	}

}
