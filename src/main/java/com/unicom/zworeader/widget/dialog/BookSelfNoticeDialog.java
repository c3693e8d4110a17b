/*
 * Bottom-anchored, full-width dialog that shows one notice as an optional image and text. Every
 * constructor ends in init, which sets the layout and window size and binds a shared listener to
 * the positive button and the image. That listener reads the notice stored by setmNoticeMessage,
 * opens a screen chosen by its link type, and marks the notice read. Callers fill the content with
 * setImageViewByUrl and setNoticeContent and may replace button handlers through the chainable
 * setters. AddBookShelfNoticeNum advances a notice position held by the application object.
 */
package com.unicom.zworeader.widget.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.unicom.zworeader.framework.Correspond;
import com.unicom.zworeader.framework.util.MyImageUtil;
import com.unicom.zworeader.framework.util.MyImageUtil.ScaleAndClipType;
import com.unicom.zworeader.model.response.NoticeMessage;
import com.unicom.zworeader.readercore.view.application.ZLAndroidApplication;
import com.unicom.zworeader.R;
import com.unicom.zworeader.ui.ZBookCity_topic_ContentActivity;
import com.unicom.zworeader.ui.ZBookDetailActivity;
import com.unicom.zworeader.ui.activity.H5CommonWebActivity;

import unnamed.NoticeMessageDao;
import unnamed.StringUtil;

public class BookSelfNoticeDialog extends Dialog{
	private TextView bookSelfNoticeContent;
	private ImageView bookSelfNoticeImg;
	
	/**
	 * Read only by handlers installed through the button setters; a null listener makes that
	 * button do nothing on tap.
	 */
	DialogInterface.OnClickListener mPositiveClickListener = null;
	DialogInterface.OnClickListener mNegativeClickListener = null;
	 Context mContext;
	 
	 /**
	  * Notice whose link fields drive navigation; until setmNoticeMessage is called, taps on the
	  * image or the default positive button do nothing.
	  */
	 NoticeMessage mNoticeMessage;
	 
    private Button mBtnPositive =null;
    private Button mBtnNegative =null;
    /**
     * Context handed to the image loader, so setmActivity has to be called before
     * setImageViewByUrl.
     */
    private Activity mActivity = null;

	 public NoticeMessage getmNoticeMessage() {
			return mNoticeMessage;
		}


		public void setmNoticeMessage(NoticeMessage mNoticeMessage) {
			this.mNoticeMessage = mNoticeMessage;
		}
	 
	/**
	 * Outside taps cancel the dialog on every construction path.
	 */
	public BookSelfNoticeDialog(Context context, int theme) {
        super(context, theme);
        init(context);
        setCanceledOnTouchOutside(true);
    }

    public BookSelfNoticeDialog(Context context, boolean cancelable, OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        init(context);
        setCanceledOnTouchOutside(true);
    }
    public BookSelfNoticeDialog(Context context) {
    	this(context, R.style.MyCustomDialogStyle2);
        setCanceledOnTouchOutside(true);
    }
    
    /**
     * Window attributes are changed after setContentView so the dialog spans the display width,
     * sizes to its content and sits at the bottom.
     */
    private void init(Context context) {
        setContentView(R.layout.book_self_notice_dialog);
        mContext = context;
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
		WindowManager.LayoutParams lp = getWindow().getAttributes();
		lp.width = dm.widthPixels;
		lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
		lp.gravity = Gravity.BOTTOM;

		getWindow().setAttributes(lp);
		initView();
    }

    
	private void initView() {
		mBtnPositive =(Button )findViewById(R.id.book_self_notice_positive);
		mBtnNegative =(Button )findViewById(R.id.book_self_notice_negative);
		bookSelfNoticeImg=(ImageView)findViewById(R.id.book_self_notice_img);
		bookSelfNoticeContent=(TextView)findViewById(R.id.book_self_notice_content);
		
		// Shared by the positive button and the image until setPositiveButton replaces the
		// button's listener; the image always keeps this one.
		View.OnClickListener l=new View.OnClickListener() {			
			@Override
			public void onClick(View v) {
				if(mNoticeMessage != null){
					Intent intent=null;
					// Link type is compared as a string. "1" opens book detail with the link index
					// as content index, and "2" opens a topic page with it as category index. "3"
					// opens the page URL in the web screen, "4" opens an activity page, and any
					// other value builds no intent.
					if (mNoticeMessage.getLinktype().equals("1"))
					{

						// 如果LINKTYPE=1，那么刚LINKINDEX就代表cntindex，
						// 点击过后应该跳转到电子书籍详情页

						intent = new Intent();
						Bundle bundle=new Bundle();
						bundle.putString("fromnotice", "1");
						bundle.putString("noticeindex", mNoticeMessage.getNoticeindex());
						bundle.putString("cntindex", String.valueOf(mNoticeMessage.getLinkindex()));
						bundle.putString("productpkgindex", "0");
						bundle.putInt("booksource", 0);						

						intent.putExtras(bundle);
						// The new-task flag lets startActivity succeed when mContext is not an
						// Activity.
						intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						intent.setClass(mContext, ZBookDetailActivity.class);										
					}
					else if (mNoticeMessage.getLinktype().equals("2"))
					{
						// 如果LINKTYPE=2，那么刚LINKINDEX就代表catindex，
						// 点击过后应该跳转到频道
						// 跳到电子书籍的一个栏目页，专题，频道

						intent = new Intent();
						Bundle bundle=new Bundle();
						bundle.putString("fromnotice", "1");
						bundle.putString("noticeindex", mNoticeMessage.getNoticeindex());
						bundle.putString("catindex", String.valueOf(mNoticeMessage.getLinkindex()));
						intent.putExtras(bundle);
						intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						intent.setClass(mContext, ZBookCity_topic_ContentActivity.class);						
					}
					else if (mNoticeMessage.getLinktype().equals("3"))
					{
						// 如果LINKTYPE=3，那么刚PAGEURL就代表一个具体的网址连接
						// 点击过后应该跳转到网页

						intent = new Intent();
						Bundle bundle=new Bundle();
						bundle.putString("fromnotice", "1");
						bundle.putString("url",mNoticeMessage.getPageurl());
						bundle.putString("noticeindex", mNoticeMessage.getNoticeindex());
						bundle.putString("title", "详  情");
						intent.putExtras(bundle);			
						intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						intent.setClass(mContext, H5CommonWebActivity.class);
							
					}

					else if (mNoticeMessage.getLinktype().equals("4"))
					{
						// 如果LINKTYPE=4，
						// 点击过后应该跳转到一个活动页面

						intent = new Intent();
						Bundle  bundle=new Bundle();
						
						//如果是阅读H5活动
						if("1".equals(mNoticeMessage.getDisplayflag())){
							// With display flag "1" the URL is built from the H5 server base plus
							// the link index as the key parameter; otherwise the notice's own
							// activity URL is used.
							String url =Correspond.h5ServerUrl+"/h5/activity_getActivityDetail.action?prikeyid="+mNoticeMessage.getLinkindex();
							bundle.putString("fromnotice", "1");
							bundle.putString("url", url);
							bundle.putString("noticeindex", mNoticeMessage.getNoticeindex());
							bundle.putString("title", "详  情");
							intent.putExtras(bundle);

							intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
							intent.setClass(mContext, H5CommonWebActivity.class);
						} 
						else {
							bundle.putString("fromnotice", "1");
							bundle.putString("url",mNoticeMessage.getActiveurl());
							bundle.putString("noticeindex", mNoticeMessage.getNoticeindex());
							bundle.putString("title", "详  情");
							intent.putExtras(bundle);			
							intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
							intent.setClass(mContext, H5CommonWebActivity.class);
						}

					}		
					if (intent != null) {
						mContext.startActivity(intent);
					}
					// Runs after any tap with a notice set, even when no branch matched and
					// nothing opened. The dialog itself is not dismissed here.
					NoticeMessageDao.markReadByNoticeIndex(mNoticeMessage.getNoticeindex());
				}
					
			}
		};
		mBtnPositive.setOnClickListener(l);
		
		bookSelfNoticeImg.setOnClickListener(l);		

		mBtnNegative.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
	            // Dismisses only while showing, so a second tap after dismissal does nothing.
	            if (isShowing()) {
	            	dismiss();
	            	ZLAndroidApplication.getInstance().getNoticeIndex();
	            }
			}
		});	

	}
	
	/**
	 * Steps the application's notice index forward by one while it is below the notice list size,
	 * so it stops at the size itself. Index 2 with 3 notices becomes 3, and a later call leaves it
	 * at 3.
	 */
	public void AddBookShelfNoticeNum()
	{
		int num = ZLAndroidApplication.getInstance().getNoticeIndex();
		if(num<ZLAndroidApplication.getInstance().getNotices().size())
		{
			ZLAndroidApplication.getInstance().setNoticeIndex(++num);
		}
	}
	
	public void setmActivity(Activity mActivity) {
		this.mActivity = mActivity;
	}


	
	
	/**
	 * Hides the image for an empty URL. Otherwise it loads the image scaled to twice the display
	 * width and 30% of its height; a 1080x1920 display asks for 2160x576.
	 */
	public void setImageViewByUrl(String url) {		
		if(StringUtil.isEmpty(url)){
			bookSelfNoticeImg.setVisibility(View.GONE);
		}else{
			MyImageUtil.displayImage(mActivity, bookSelfNoticeImg, url, getWindow().getWindowManager().getDefaultDisplay().getWidth()*2, (int)(getWindow().getWindowManager().getDefaultDisplay().getHeight()*0.3), R.drawable.v3_common_bg_bookcver_alph , ScaleAndClipType.Scale_Fixed_XY);
		}
	}

	/**
	 * Hides the text view for empty content; returns this so calls can be chained.
	 */
	public BookSelfNoticeDialog setNoticeContent(String noticecontent) {
		if(StringUtil.isEmpty(noticecontent)){
			bookSelfNoticeContent.setVisibility(View.GONE);
		}else{
			bookSelfNoticeContent.setText(noticecontent);
		}
		
		return this;
	}
	
	/**
	 * Replaces the default notice listener on the positive button. The new handler reports
	 * BUTTON_POSITIVE and then dismisses, but a null listener leaves taps doing nothing, not even
	 * dismissing.
	 */
	public BookSelfNoticeDialog setPositiveButton( int textId,
	        DialogInterface.OnClickListener listener) {
		mBtnPositive.setText(textId);
		mBtnPositive.setPadding(1, 1, 1, 1);
	    mPositiveClickListener = listener;
	    mBtnPositive.setOnClickListener(new View.OnClickListener() {

	        @Override
	        public void onClick(View v) {
	            if (mPositiveClickListener != null) {
	            	mPositiveClickListener.onClick(BookSelfNoticeDialog.this, 
	                        DialogInterface.BUTTON_POSITIVE);
	            	dismiss();
	            }
	        }
	    });
	    return this;
	}
	
	
	/**
	 * Same as the resource-id overload, but sets literal text.
	 */
	public BookSelfNoticeDialog setPositiveButton(CharSequence text,
	        DialogInterface.OnClickListener listener) {
		mBtnPositive.setText(text);
		mBtnPositive.setPadding(1, 1, 1, 1);
	    mPositiveClickListener = listener;
	    mBtnPositive.setOnClickListener(new View.OnClickListener() {

	        @Override
	        public void onClick(View v) {
	            if (mPositiveClickListener != null) {
	            	mPositiveClickListener.onClick(BookSelfNoticeDialog.this, 
	                        DialogInterface.BUTTON_POSITIVE);
	            	dismiss();
	            }
	        }
	    });
	    return this;
	}


	/**
	 * Replaces the default dismiss-only handler. The listener gets BUTTON_NEGATIVE before
	 * dismissal, and a null listener stops the button from dismissing at all.
	 */
	public BookSelfNoticeDialog setNegativeButton( int textId,
	        DialogInterface.OnClickListener listener) {
		mBtnNegative.setText(textId);
		mBtnNegative.setPadding(1, 1, 1, 1);
	    mNegativeClickListener = listener;
	    mBtnNegative.setOnClickListener(new View.OnClickListener() {

	        @Override
	        public void onClick(View v) {
	            if (mNegativeClickListener != null) {
	            	mNegativeClickListener.onClick(BookSelfNoticeDialog.this, 
	                        DialogInterface.BUTTON_NEGATIVE);
	            	dismiss();
	            }
	        }
	    });
	    return this;
	}
	
	/**
	 * Same as the resource-id overload, but sets literal text.
	 */
	public BookSelfNoticeDialog setNegativeButton(CharSequence text,
	        DialogInterface.OnClickListener listener) {
		mBtnNegative.setText(text);
		mBtnNegative.setPadding(1, 1, 1, 1);
	    mNegativeClickListener = listener;
	    mBtnNegative.setOnClickListener(new View.OnClickListener() {

	        @Override
	        public void onClick(View v) {
	            if (mNegativeClickListener != null) {
	            	mNegativeClickListener.onClick(BookSelfNoticeDialog.this, 
	                        DialogInterface.BUTTON_NEGATIVE);
	            	dismiss();
	            }
	        }
	    });
	    return this;
	}

	    
}
