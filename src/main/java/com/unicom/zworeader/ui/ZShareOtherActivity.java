/*
 * Presents share targets (SMS, WeChat friend, WeChat moments, Sina Weibo, QQ Weibo) in a window
 * sized to the bottom 40% of the screen. initData fills the title, description, link and cover URL
 * either from intent extras, for the custom source, or from the CntdetailMessage held by the
 * application. Each button click hands the text to ShareUtil and then reports the share through
 * ServiceCtrl, whose response call() only logs. ShareUtil also receives activity results and new
 * intents, so replies from the share apps come back to it.
 */
package com.unicom.zworeader.ui;

import com.unicom.zworeader.R;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;

import com.unicom.zworeader.framework.Correspond;
import com.unicom.zworeader.framework.ServiceCtrl;
import com.unicom.zworeader.framework.ServiceCtrl.UICallback;
import com.unicom.zworeader.framework.util.LogUtil;
import com.unicom.zworeader.framework.util.MyImageUtil;
import com.unicom.zworeader.model.request.ShareBlogReq;
import com.unicom.zworeader.model.response.CntdetailMessage;
import com.unicom.zworeader.model.response.Cntdetail_Icon_file;
import com.unicom.zworeader.model.response.ShareBlogConRes;
import com.unicom.zworeader.readercore.view.application.ZLAndroidApplication;
import com.unicom.zworeader.ui.share.ShareUtil;
import com.unicom.zworeader.widget.common.V3CommonBackTitleBarRelativeLayout.IBackClickListener;

import java.util.List;

import unnamed.ShareStatistTask;

/**
 * 第三方分享弹出框
 */
public class ZShareOtherActivity extends ZBaseActivityGroup implements
		OnClickListener,UICallback,IBackClickListener {

	
	/**
	 * Share source values for the INTENT_K_SHARE_SOURCE extra; only SHARE_SRC_CUSTOM changes
	 * behaviour in this class, and a missing extra defaults to SHARE_SRC_ONLINE_BOOK.
	 */
	public static final int SHARE_SRC_CUSTOM = 0;
	public static final int SHARE_SRC_ONLINE_BOOK = 1;
	public static final int SHARE_SRC_NOTE = 2;
	public static final int SHARE_SRC_LOCAL_BOOK = 3;
    public static final String INTENT_K_SHARE_SOURCE="textsource";
	public static final String INTENT_K_CONTENT="content";
	public static final String INTENT_K_DESC="desc";
	public static final String INTENT_K_WAP_URL="wapurl";
	public static final String INTENT_K_PIC_URL="picurl";
	public static final String INTENT_K_CNTINDEX = "cntindex";
	public static final String INTENT_K_PKGINDEX = "productpkgindex";
	public static final String INTENT_K_CATTYPE = "cattype";
	public static final String INTENT_K_NOTE = "noteString";


	private static final String TAG = "ZShareOtherActivity";

	/**
	 * These stay empty strings in the non-custom path when the application holds no content
	 * record.
	 */
	private String mShareContent="";
	private String mSharePicUrl = "";
	private String mShareDesc="";
	private String mShareLink = "";
	private Context mCtx;
	private ServiceCtrl service;
	private ShareStatistTask shareStatist;
	private ShareUtil mShareUtil;
	private int mShareSrc;
	private String cntindex;
	private String productpkgindex;
	private String mCatType;
	private String mNoteString;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.share_other_layout);
		mCtx=this;
        DisplayMetrics dm = getResources().getDisplayMetrics();
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.width = dm.widthPixels;
        // The window takes the full width and the bottom 40% of the screen height; onTouchEvent
        // relies on this and treats touches above 60% of the height as outside it.
        params.height = (int) (dm.heightPixels*0.4);
        params.gravity = Gravity.BOTTOM;
        getWindow().setAttributes(params);
		ZLAndroidApplication.getInstance().addActivity(this);
		initViewId();
		service = ServiceCtrl.getOrCreateInstance();
		shareStatist = new ShareStatistTask(this);
		// Statistics carry a user id only when a login response exists.
		if (ServiceCtrl.loginRes != null) {
			shareStatist.setUserId(ServiceCtrl.loginRes.getMessage()
					.getAccountinfo().getUserid());
		}
		mShareUtil = new ShareUtil(mCtx);
		initData();

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {

		LogUtil.d(TAG, "onActivityResult");
		super.onActivityResult(requestCode, resultCode, data);
		mShareUtil.handleCallback(requestCode, resultCode, data);
	}

	@Override
	protected void onNewIntent(Intent intent) {

		LogUtil.d(TAG, "onNewIntent");
		super.onNewIntent(intent);
		mShareUtil.handleResponse(intent);
	}

	/**
	 * 初始化所需参数
	 */
	@SuppressWarnings("unchecked")
	private void initData() {
		CntdetailMessage mCm = ((ZLAndroidApplication) getApplication()).getCntdetailMessage();
		// getExtras() returns null when the intent has no extras, and b.getInt would then throw,
		// so the launching intent must carry at least one extra.
		Bundle b = this.getIntent().getExtras();
		mShareContent = "";
        mShareSrc = b.getInt(INTENT_K_SHARE_SOURCE,SHARE_SRC_ONLINE_BOOK);
        mNoteString = b.getString(INTENT_K_NOTE);
        //自定义形式
        if(mShareSrc== SHARE_SRC_CUSTOM){
        	mShareContent = b.getString(INTENT_K_CONTENT);
        	mShareDesc = b.getString(INTENT_K_DESC);
        	mSharePicUrl = b.getString(INTENT_K_PIC_URL);
        	mShareLink = b.getString(INTENT_K_WAP_URL);
        }
        else{
	        //如果Application中的书城书籍变量不为空
	        if(mCm!=null){
	            mShareContent = mCm.getCntname();
	            mSharePicUrl = getPicFileUrl(mCm);
	            // When Correspond.sourceId is 24, the description and link come from string
	            // resources instead of the content record.
	            if(Correspond.sourceId == 24){ 
	            	mShareDesc = mCtx.getResources().getString(R.string.read_char_share_desc_video);
	            	mShareLink = mCtx.getResources().getString(R.string.detail_video_share_inner_web_link);
	            }
	            else{
	            	// The short description is preferred, and bcomment is used when it is null or
	            	// empty.
	            	if (TextUtils.isEmpty(mCm.getShortdesc())) {//如果短描述字段没值则读取bcomment，否则读取shortdecs
                        mShareDesc = mCm.getBcomment();
                    } else {
                        mShareDesc = mCm.getShortdesc();
                    }
                    mShareLink = mCm.getWapurl();
	            	
	            }
	            // cntindex is read only on this path; in custom mode or without a content record
	            // it stays null, and requestBookCityShare then closes the window instead of
	            // reporting.
	            cntindex = b.getString(INTENT_K_CNTINDEX) ;
	    		productpkgindex = b.getString(INTENT_K_PKGINDEX);
	    		mCatType = b.getString(INTENT_K_CATTYPE);
	    		shareStatist.setShareContentId(cntindex);
	    		shareStatist.setShareType("1");
	        }
			
        }
	}

	/**
	 * 获取当前显示的封面图片
	 */
	private String getPicFileUrl(CntdetailMessage cm) {
		// The first icon is used if its bitmap loads, otherwise the second if there are at least
		// two and it loads, otherwise the default URL. With one icon whose bitmap is null, the
		// default URL is returned. getIcon_file must not return null.
		String defaultPicUrl = Correspond.h5ServerUrl+"/h5/images/app_default.png";
		String mNowPicUrl = defaultPicUrl;
		List<Cntdetail_Icon_file> tmpList = cm.getIcon_file();
		int tips = tmpList.size();
		if (tips > 0) {
			//获取第一张图并判断是否可以加载,如果第一张图片加载失败再去显示第二张
			if(MyImageUtil.getBitmap(tmpList.get(0).getFileurl())!=null){
				mNowPicUrl = tmpList.get(0).getFileurl();
			}
			else if(tips>1&&MyImageUtil.getBitmap(tmpList.get(1).getFileurl())!=null){
				mNowPicUrl =tmpList.get(1).getFileurl();
			}
		}
		return mNowPicUrl;
	}

	private void initViewId() {
		findViewById(R.id.custom_share_sms).setOnClickListener(this);
		findViewById(R.id.custom_share_wechat).setOnClickListener(this);
		findViewById(R.id.custom_share_friends).setOnClickListener(this);
		findViewById(R.id.custom_share_sina_weibo).setOnClickListener(this);
		findViewById(R.id.custom_share_qq_weibo).setOnClickListener(this);
	}

	private void requestBookCityShare() {
		// Without a content index nothing is reported and the window closes.
		if(cntindex==null || "".equals(cntindex)){
			LogUtil.d(TAG, "书本参数信息获取失败");
			close();
			return;
		}
		// Binds this activity as the callback before sending, so the response reaches call().
		service.initWithCallback(this, this);
		ShareBlogReq req = new ShareBlogReq();
		req.setCntsource(0);
		req.setSource(Correspond.sourceId);
		req.setCntindex(cntindex);
		req.setProductpkgindex(productpkgindex);
		req.setSharetype(1);
		req.setMessage("1");
		req.setType(1);
		req.setActiontype(1);
		service.sendShareBlog(req);
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	
	@Override
	public void call(short actionTag) {
		switch (actionTag) {
		// Only the share-report response is handled, and only by logging; the window stays open in
		// every case.
		case 133: {
			ShareBlogConRes scm = service.getShareBlogCon();
			if (scm != null) {
				if (scm.getStatus() == 0) {
					LogUtil.d(TAG, "Share successfully!");
				} else {
					LogUtil.e(TAG, scm.getWrongmessage());
				}
			} else {
				LogUtil.e(TAG, "获取分享内容失败,请您重试");
		    }

		}

			break;
		default:
			break;
		}
	}

	// 物理按键操作
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back closes the window; true is returned for every key, so all keys are consumed here.
		if (keyCode == KeyEvent.KEYCODE_BACK) {//回退键
			close();
		}
		return true;
	}

	@Override
	public void onClick(View v) {

		// SMS and Sina Weibo choose text the same way: custom content as it is, else a non-empty
		// note, else the book title plus link from ShareUtil. QQ Weibo skips the note case, and
		// both WeChat targets always send the four separate fields.
		switch (v.getId()) {
        //短信
		case R.id.custom_share_sms:
            if(mShareSrc==SHARE_SRC_CUSTOM){
            	mShareUtil.shareToSMS(mShareContent);
            }
            else if(!TextUtils.isEmpty(mNoteString)){
            	mShareUtil.shareToSMS(mNoteString);
            }
            else{
            	mShareUtil.shareToSMS(mShareUtil.getShareContentForBook(mShareContent, mShareLink));
            }
			
			break;
		//微信好友	
		case R.id.custom_share_wechat:
			
        	mShareUtil.shareToWechat(mShareContent,mShareDesc,mShareLink,mSharePicUrl, false);
			break;
		//微信朋友圈		
		case R.id.custom_share_friends:
			
        	mShareUtil.shareToWechat(mShareContent,mShareDesc,mShareLink,mSharePicUrl, true);
			break;
	    //新浪微博	
		case R.id.custom_share_sina_weibo:
            if(mShareSrc==SHARE_SRC_CUSTOM){
	            mShareUtil.shareToSinaWeibo(mShareContent);
            }
            else if(!TextUtils.isEmpty(mNoteString)){
            	mShareUtil.shareToSinaWeibo(mNoteString);
            }
            else{
            	mShareUtil.shareToSinaWeibo(mShareUtil.getShareContentForBook(mShareContent, mShareLink));
            }
			break;

        //QQ微博
		case R.id.custom_share_qq_weibo:
            if(mShareSrc==SHARE_SRC_CUSTOM){
            	mShareUtil.shareToQQWeibo(mShareContent);
            }
            else{
            	mShareUtil.shareToQQWeibo(mShareUtil.getShareContentForBook(mShareContent, mShareLink));
            }
			break;

		}
		// Runs after every click, whichever view it came from; it reports the share for book
		// content, or closes the window when no content index was set.
		requestBookCityShare();
		
	}

	@Override
	public void onBackButtonClick() {
		close();
	}
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		boolean result;
        switch(event.getAction()) {
            case MotionEvent.ACTION_DOWN:

                float currentY = event.getRawY();
                LogUtil.d("tracer02", "currentY："+currentY);
                DisplayMetrics dm =getResources().getDisplayMetrics();
                // 点击弹出框上方的区域时关闭
                if (((float)dm.heightPixels)*0.6 > currentY) {
                    close();
                    result=true;
                }
                else{
                    result=super.onTouchEvent(event);
                }
                break;
            default:
                result=super.onTouchEvent(event);
                break;
        }
        return result;
	}
	private void close() {
		this.finish();
	}
}
