/*
 * Opens an offprint file in the reader once the user is logged in and the item is free or ordered;
 * otherwise it sends the user to login, a confirm dialog or the order screen. A single shared
 * instance is prepared by init with the app, activity and file, and init also looks up the stored
 * OffprintInfo by the file's path. loadOffprintsChapter starts the flow, and server replies come
 * back through call, which routes order-query results to dealQueryOrderRes and detail results to
 * doForCm. success marks the offprint as ordered in OffprintsDao and opens the file. fail closes
 * the progress dialog and shows a toast.
 */
package com.unicom.zworeader.ui.callback;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;

import com.unicom.zworeader.R;
import com.unicom.zworeader.business.fee.OrderBusiness$IOrderCallBack;
import com.unicom.zworeader.business.fee.OrderBusiness$IOrderFailCallBack;
import com.unicom.zworeader.framework.Correspond;
import com.unicom.zworeader.framework.ServiceCtrl;
import com.unicom.zworeader.framework.ServiceCtrl.UICallback;
import com.unicom.zworeader.framework.util.BookUtil;
import com.unicom.zworeader.framework.util.LogUtil;
import com.unicom.zworeader.model.request.CntdetailCommonReq;
import com.unicom.zworeader.model.request.QueryOrderReq;
import com.unicom.zworeader.model.response.BaseRes;
import com.unicom.zworeader.model.response.CntdetailCommonRes;
import com.unicom.zworeader.model.response.CntdetailMessage;
import com.unicom.zworeader.model.response.QueryOrderChapterRes;
import com.unicom.zworeader.model.response.QueryOrderMessage;
import com.unicom.zworeader.readercore.dao.OffprintsDao;
import com.unicom.zworeader.readercore.dao.OffprintsDao.OffprintInfo;
import com.unicom.zworeader.readercore.model.action.ZWoReaderApp;
import com.unicom.zworeader.readercore.view.ZWoReader;
import com.unicom.zworeader.readercore.view.application.ZLAndroidApplication;
import com.unicom.zworeader.readercore.zlibrary.core.filesystem.ZLFile;
import com.unicom.zworeader.ui.ZLoginActivity;
import com.unicom.zworeader.ui.activity.BookOrderActivity;
import com.unicom.zworeader.ui.business.CheckReconfirmBusiness;
import com.unicom.zworeader.ui.business.CheckReconfirmBusiness$ICheckReconfirmCallBack;
import com.unicom.zworeader.widget.CustomToast;
import com.unicom.zworeader.widget.dialog.ConformAccountDialog;
import com.unicom.zworeader.widget.dialog.ConformAccountDialog.LoginSucceedListener;

import unnamed.ListenBookNavigator;
import unnamed.ReaderViewController;
import unnamed.UserPreferences;

public class OffprintsReadCallBack extends BaseCallBack implements
		OrderBusiness$IOrderCallBack, OrderBusiness$IOrderFailCallBack, UICallback,LoginSucceedListener{

	/**
	 * Lazily created shared instance; each init overwrites its fields, so every caller shares one
	 * flow state.
	 */
	private static OffprintsReadCallBack instance;
	private ZWoReaderApp mApp;
	Activity mContext;
	/**
	 * Borrowed from a ZWoReader activity and left unchanged for any other activity; every dismiss
	 * site checks it for null first.
	 */
	private ProgressDialog dialog;
	private ZLAndroidApplication mApplication;
	
	ZLFile mFile;
	/**
	 * Looked up from mFile's path in init; requestDetail, doForCm and the order screen read its
	 * cntindex, productpkgindex and catid.
	 */
	OffprintInfo mInfo;
	/**
	 * Request code for the login screens; it is also put as the requestcode extra for the order
	 * screen, which itself is started with INT_OFFPRINTS_ORDER.
	 */
	public static final int INT_OFFPRINTS_REORDER = 10001;
	public static final int INT_OFFPRINTS_ORDER = 10002;
	public static final String STR_OFFPRINTS_SOURCE = "offprints";
	public boolean isNeedFinishReader = false;
	/**
	 * When true, cancelOrder leaves the reader open instead of finishing it.
	 */
	public boolean mIsSameBook;
	
	
	
	public ZLFile getFile() {
		return mFile;
	}


	public void setFile(ZLFile file) {
		this.mFile = file;
	}


	//调用服务
	private ServiceCtrl service;
	
	public static OffprintsReadCallBack getInstance(){
		if(instance == null)
			instance = new OffprintsReadCallBack();
		return instance;
		
	}

	
	/**
	 * mFile must be set before the DAO lookup on the last line, which keys the OffprintInfo by the
	 * file's path.
	 */
	public void init(ZWoReaderApp app,Activity activity,ZLFile file){
		this.mApp = app;
		this.mContext = activity;
		if(mContext instanceof ZWoReader){
			this.dialog = ((ZWoReader)mContext).dialog;
		}
		this.mFile = file;
		mApplication = ZLAndroidApplication.getInstance();
		initServiceCtrl();
		super.initCallBack(activity);
		mInfo = OffprintsDao.getOffprintByLocalPath(mFile.getPath());
		
	}

	
	
	/**
	 * Registers this object on the shared ServiceCtrl so its replies reach call;
	 * requestIsChapterOrder repeats this before each query.
	 */
	private void initServiceCtrl(){
		service = ServiceCtrl.getOrCreateInstance();
		service.initWithCallback(activity, this);
	}



	@Override
	public void orderFailCallBack(Object obj1, Object obj2, CntdetailMessage cntMsg, String reason) {
	}

	/**
	 * Without a login result, the progress dialog and browse refresh are closed before login is
	 * started for a result; with one, the detail request is made at once.
	 */
	public void loadOffprintsChapter(boolean isSameBook) {
		mIsSameBook = isSameBook;
		isNeedFinishReader = false;
		//未登录
		if (ServiceCtrl.loginRes == null) {
			if (dialog != null && dialog.isShowing()) {
                dialog.dismiss();
            }
			ReaderViewController.getInstance().finishRefreshInBrowse();
			Intent loginIntent = new Intent(activity, ZLoginActivity.class);
			loginIntent.putExtra("requestcode", INT_OFFPRINTS_REORDER);
			activity.startActivityForResult(loginIntent, INT_OFFPRINTS_REORDER);
		} else {

			requestDetail(mInfo);

		}
	}
	
	/**
	 * 取消订购,关闭阅读界面
	 */
	public void cancelOrder() {
		if(mFile != null)
			ListenBookNavigator.chapterSeno = mFile.getChapterSeno();

		// Sync and cache are switched back on and the cancellation is flagged whether or not the
		// reader is closed.
		BookUtil.enableSync = true;
		BookUtil.enableCache = true; 
		ZWoReaderApp.orderCancelled = true;
		// The reader is finished only when a different book was being loaded and the context is a
		// ZWoReader; realFinish runs on the UI thread.
		if(!mIsSameBook && mContext instanceof ZWoReader){
		//结束阅读界面
		mContext.runOnUiThread(new Runnable() {
			
			@Override
			public void run() {
				((ZWoReader)mContext).realFinish();
			}
		});
		}
		
	}
	

	/**
	 * 请求订购接口
	 */
	public void requestIsChapterOrder(String chapterIndex,
			String orderIndex, String fee) {
		// Re-registering here makes the query result come back to this object's call.
		initServiceCtrl();
		QueryOrderReq req = new QueryOrderReq();
		
		req.setSource(Correspond.sourceId);
			req.setChapterindex(chapterIndex);
			req.setCntindex(orderIndex);
			req.setDiscountindex(fee);
			req.setOrdertype(1);
		
		
		
		 service.sendQueryOrder(req);
	}
	
	
	
	
	@Override
	public void orderCallBack() {
		success();
	}

	/**
	 * 服务接口回调方法
	 */
	@Override
	public void call(short arg0) {
		
		// Only 156 and 1002 are handled; any other code is ignored.
		switch(arg0){
		case 156:
			QueryOrderChapterRes res = service.getQueryOrderChapter();
			// A null order-query result is reported as a network failure.
			if(res != null){
				dealQueryOrderRes(res);
			}else{
				String wrong = activity.getResources().getString(R.string.network_exception2);
				fail(wrong);
			}
			break;
		case 1002:
			BaseRes baseRes = service.getBaseRes();
			// The check keeps only replies whose request page name is OffprintsDetailReq, the name
			// requestDetail gives its request.
			if(baseRes != null  && baseRes.getRequestMark().getRequestPageName().equals("OffprintsDetailReq"))
			{
				LogUtil.d("OffprintsDetailReq" ,"call back");
				doForCm(baseRes);
			}
			break;
		}
				
	}

	
	private void dealQueryOrderRes(QueryOrderChapterRes res){
		// Status 0 reads only the first message in the list, so that list must hold at least one
		// entry.
		if (res.getStatus() == 0 && res.getMessage() !=null) {
			QueryOrderMessage message = res.getMessage().get(0);
			if (message.getIsordered() == 1){
				// 已购
				success();
			} else {
				// When a second check is configured but the activity is not a ZWoReader, the detail
				// is requested directly.
				if (UserPreferences.isNeedSecondCheck(activity)){//需要二次确认
                    if(activity instanceof ZWoReader){
                        if(((ZWoReader)activity).dialog != null && ((ZWoReader)activity).dialog.isShowing()){
                            ((ZWoReader)activity).dialog.cancel();
                        }
                        CheckReconfirmBusiness instance=CheckReconfirmBusiness.getInstance();
                        instance.setContext(activity);
                        // The fee checked is the detail's 2G fee, or "0" if no detail has arrived
                        // yet; when confirmation is needed, the dialog's loginSucceed re-requests
                        // the detail.
                        instance.requestNeedConfirm(mCntMsg != null ? mCntMsg.getFee_2g() : "0",new CheckReconfirmBusiness$ICheckReconfirmCallBack() {
                            @Override
                            public void checkReconfirmCallBack(boolean needConfirm) {
                                if(needConfirm){
                                    ConformAccountDialog conformAccountDialog=new ConformAccountDialog(activity,activity);
                                    conformAccountDialog.setLoginSucceedListener(OffprintsReadCallBack.this);
                                    conformAccountDialog.show();
                                }else {
                                    requestDetail(mInfo);
                                }

                            }
                        });
                    }else{
                        requestDetail(mInfo);
                    }
                }else {//只需要一次确认
                    requestDetail(mInfo);


                }
			}
		} else if (res.getStatus() == 2) {
			// Token expiry is handled like the not-logged-in path in loadOffprintsChapter: the
			// progress UI is closed, then login is started for a result.
			if (dialog != null && dialog.isShowing()) {
                dialog.dismiss();
            }
			ReaderViewController.getInstance().finishRefreshInBrowse();
			// token过期，请求登录
			Intent login = new Intent(activity, ZLoginActivity.class);
			login.putExtra("requestcode", INT_OFFPRINTS_REORDER);
			activity.startActivityForResult(login, INT_OFFPRINTS_REORDER);
			
		}else{
			// Any other status shows the server's own error message.
			fail(res.getWrongmessage());
		}
	}
	
	/**
	 * 请求章回详情接口
	 * @param data
	 */
	CntdetailMessage mCntMsg;
	/**
	 * Needs a non-null OffprintInfo, so init must have found a record for the file's path; the
	 * request goes through the UI-callback requestData, which records its mark and sends through
	 * ServiceCtrl.
	 */
	final void requestDetail(OffprintInfo data){
        String action = "CntdetailCommon";
        String pageName = "OffprintsDetailReq";
        // The page name set here is the one call matches to route the 1002 reply into doForCm.
        CntdetailCommonReq req = new CntdetailCommonReq(action,pageName);
        req.setCntsource(3);
        req.setCntindex(data.cntindex);
        req.setDiscountindex(data.productpkgindex);
        req.setSource(Correspond.sourceId);
        req.setCatid(data.catid);
        req.setCallBack(this);
        req.setUserid(getUserId());
        requestData(req,this);
    }
	private void doForCm(BaseRes baseRes)
    {
        if(baseRes instanceof CntdetailCommonRes){

            CntdetailCommonRes commonRes = (CntdetailCommonRes)baseRes;
            if(commonRes.getStatus()==0)
            {
            	 mCntMsg = commonRes.getMessage();
                // The reply is used only if it matches this offprint's cntindex; otherwise nothing
                // further happens.
                if(mInfo.cntindex.equals(mCntMsg.getCntindex())){
                    mApplication.setCntdetailMessage(mCntMsg);
                    mApplication.setStringAj(mCntMsg.getFee_2g());//书籍需要订购的金额
                    mApplication.setStringAi(mCntMsg.getChargetype());

                    // Either condition opens the book with FlagBe set true; for example,
                    // chargetype "2" with fee "0" still opens directly.
                    if(mCntMsg.getChargetype().equals("1") || mCntMsg.getFee_2g().equals("0")){
                       
						mApplication.setFlagBe(true);
						success();
						
                    }else{
                    	// Already ordered: the book opens without FlagBe being changed.
                    	if(new String("1").equals(mCntMsg.getIsordered())){
                    		success();
                    	}else{
                    		
                    	mApplication.setFlagBe(false);
                        //若客户端配置需要二次确认
                        if (UserPreferences.isNeedSecondCheck(activity) && activity instanceof ZWoReader){
                            	if(((ZWoReader)activity).dialog != null && ((ZWoReader)activity).dialog.isShowing()){
        							((ZWoReader)activity).dialog.cancel();
        						}
                                CheckReconfirmBusiness instance=CheckReconfirmBusiness.getInstance();
                                instance.setContext(activity);
                                instance.requestNeedConfirm(mCntMsg != null ? mCntMsg.getFee_2g() : "0",new CheckReconfirmBusiness$ICheckReconfirmCallBack() {
                                    @Override
                                    public void checkReconfirmCallBack(boolean needConfirm) {
                                        if(needConfirm){
                                            ConformAccountDialog conformAccountDialog=new ConformAccountDialog(activity,activity);
                                            conformAccountDialog.setLoginSucceedListener(OffprintsReadCallBack.this);
                                            conformAccountDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
												
												@Override
												public void onCancel(DialogInterface dialog) {
													BookUtil.enableCache = true;
													BookUtil.enableSync = true;
													// Cancelling the dialog steps the reader's chapter
													// number back by one, so "5" becomes "4", before
													// cancelOrder runs; a non-numeric chapter number
													// makes parseInt throw.
													ZWoReader.setChapterseno(Integer.toString(Integer.parseInt(ZWoReader.getChapterseno())-1));
													cancelOrder();
												}
											});
                                            conformAccountDialog.show();
                                        }else {//不需要
                                        	//直接下单
                                        	if (mCntMsg != null) {
												// Carries the same extras as the single-confirm
												// branch below: the detail, source, package index,
												// the file's chapter number, empty title and
												// all-index, and book_source 0.
												Intent intent = new Intent();
												intent.setClass(activity, BookOrderActivity.class);
												intent.putExtra("data", mCntMsg);
												
												intent.putExtra("source", STR_OFFPRINTS_SOURCE);
												intent.putExtra("productpkgindex", mInfo.productpkgindex);
												String ss = "";
												intent.putExtra("chaptersetitle", ss);		
												intent.putExtra("chapterseno", mFile.getChapterSeno() + "");
												intent.putExtra("chapterallindex", "");
												intent.putExtra("requestcode",  INT_OFFPRINTS_REORDER);
												int book_source = 0;
												intent.putExtra("book_source", book_source);
												activity.startActivityForResult(intent, INT_OFFPRINTS_ORDER);
											}
                                        }

                                    }
                                });
                        }else {//只需要一次确认
                        	// Reached when no second check is configured or the activity is not a
                        	// ZWoReader.
                        	if (mCntMsg != null) {
								Intent intent = new Intent(activity,
										BookOrderActivity.class);
								intent.putExtra("data", mCntMsg);
								intent.putExtra("source", STR_OFFPRINTS_SOURCE);
								intent.putExtra("productpkgindex", mInfo.productpkgindex);
								String ss = "";
								intent.putExtra("chaptersetitle", ss);
								intent.putExtra("chapterseno",
										mFile.getChapterSeno() + "");
								intent.putExtra("chapterallindex", "");
								intent.putExtra("requestcode",
										INT_OFFPRINTS_REORDER);
								int book_source = 0;
								intent.putExtra("book_source", book_source);
								activity.startActivityForResult(intent,
										INT_OFFPRINTS_ORDER);
							}
                        }
                    	}
                    }
                }
            }else{
            	 // A non-zero status shows the server's error text.
            	 fail(commonRes.getWrongmessage());
            }
        }else{
        	 // A reply of any other type is reported as a network error.
        	 fail(activity.getResources().getString(R.string.network_exception2));
        }

    }

	/**
	 * Called by the confirm dialog; the success flag is ignored, and the detail is requested again
	 * so doForCm re-runs its checks.
	 */
	@Override
	public void loginSucceed(boolean success) {
		requestDetail(mInfo);
	}


	/**
	 * 请求失败
	 * @param wrong
	 */
	private void fail(String wrong){
		
		// The dialog may be absent or already hidden, so both are checked before dismissing.
		if (dialog != null && dialog.isShowing()) {
			dialog.dismiss();
		}
	
		CustomToast.showToastCenter(activity, wrong, 0);
		
	}
	
	/**
	 * 订购成功，打开本地(网络)小说
	 */
	private void success(){
		// State 1 is written for this path before opening, so the offprint is stored as ordered;
		// mFile and mApp must have been set by init.
		OffprintsDao.updateOrderState(mFile.getPath(), 1);
		mApp.openBook(mFile);
	}
}
