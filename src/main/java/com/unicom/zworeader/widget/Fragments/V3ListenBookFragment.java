/*
 * Shows the detail page for one audiobook chapter and handles its favourite, sleep-timer and
 * download buttons. InitData loads a ListenBookData, RefreshPage later switches the chapter, and
 * both post an empty message to mUIhandler, which copies the cached fields into the views. The
 * chapter index, title and content index fields are shared by the click handlers, isDownloaded and
 * onDownloadFinish, so InitData must run before any of them. init must run before InitData, since
 * it sets mAudioBookUtil. The timer dialog reports back through onConfirmOK, and a background
 * Timer then calls the IClock listener.
 */
package com.unicom.zworeader.widget.Fragments;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.unicom.zworeader.R;
import com.unicom.zworeader.framework.ServiceCtrl;
import com.unicom.zworeader.framework.adapter.ChapterlistAdapter;
import com.unicom.zworeader.framework.download.DownloadManagerForAsyncTask;
import com.unicom.zworeader.framework.download.DownloadManagerForAsyncTask$DownloadFinishListener;
import com.unicom.zworeader.framework.util.LogUtil;
import com.unicom.zworeader.framework.util.MyImageUtil;
import com.unicom.zworeader.model.DownloadInfo;
import com.unicom.zworeader.model.ListenBookData;
import com.unicom.zworeader.model.response.CntdetailMessage;
import com.unicom.zworeader.model.response.Cntdetail_Icon_file;
import com.unicom.zworeader.ui.ZAudioBookActivity;
import com.unicom.zworeader.ui.ZLoginActivity;
import com.unicom.zworeader.ui.audiobook.AudioBookUtil;
import com.unicom.zworeader.ui.fragment.V3BaseFragment;
import com.unicom.zworeader.widget.CustomToast;
import com.unicom.zworeader.widget.dialog.ZListenBookTimerDialog;
import com.unicom.zworeader.widget.dialog.ZListenBookTimerDialog.IConfirmDialog;

import java.util.HashMap;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import unnamed.BookDao;
import unnamed.BookStarDao;
import unnamed.ListenReadActionStats;
import unnamed.StringUtil;
import unnamed.UserUtil;

/**
 * 听书详情
 * 
 * 
 */
public class V3ListenBookFragment extends V3BaseFragment implements DownloadManagerForAsyncTask$DownloadFinishListener, IConfirmDialog {
    private static final String TAG = "V3ListenBookFragment";
	TextView mTVBookName, mTVChapterName, mTVAuthorName,mTVBookType;
	ImageView mIVBookImg;	
	ImageView mViewLike;
	private View mViewTime;
	private View mViewDownload;
	String mCntIndex;
	String mChapterIndex;
    String mBookName;
    String mChapterTitle;
    ListenBookData mBookData;
    AudioBookUtil mAudioBookUtil;
    private Timer mTimerClock;
    IClock mClockListener;
    /**
     * Current sleep-timer length in minutes, passed to the dialog as its starting value; 0 means
     * no timer is pending.
     */
    int mClockMin = 0;
    /**
     * Recomputed by InitData, RefreshPage and the download click, and set to true by
     * onDownloadFinish; the favourite handler reads it to decide whether to update BookDao.
     */
    boolean mIsDownloaded = false;
    public interface IClock {
        void pause();
    }
    
    /** 添加阅历数据业务逻辑对象 */
    public ListenReadActionStats listenReadActionBusiness ;
    ZAudioBookActivity zAudioBookActivity;
    

	public V3ListenBookFragment() {
		super();
	}


	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		mView = inflater.inflate(R.layout.view_audiobook_detail,
				container, false);
		super.onCreateView(inflater, container,savedInstanceState);
        // The host must be a ZAudioBookActivity, or this cast throws ClassCastException; the click
        // handlers reach listenReadActionBusiness through it.
        zAudioBookActivity = (ZAudioBookActivity) getActivity();
		return mView;
	}

	@Override
    protected void findViewById() {
		mTVBookName = (TextView) findViewById(R.id.v3_tv_bookname);
		mTVChapterName = (TextView) findViewById(R.id.v3_tv_chaptername);
		mTVAuthorName = (TextView) findViewById(R.id.tv_authorname);
		mTVBookType = (TextView) findViewById(R.id.tv_booktype);
        
		mIVBookImg = (ImageView) findViewById(R.id.v3_bookcover_img);
		
		mViewLike = (ImageView) findViewById(R.id.v3_listenbook_like);
		
		mViewTime = findViewById(R.id.v3_listenbook_time);
		mViewDownload = findViewById(R.id.v3_listenbook_download);
		
    }



	@Override
	protected void setListener() {
		mViewLike.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View view) {
                // When logged out, the click only opens the login screen with request code 0, and
                // nothing is starred.
                if(!UserUtil.isLoggedIn()){
                	Intent intent = new Intent(zAudioBookActivity, ZLoginActivity.class);
    				startActivityForResult(intent, 0);
                }else{
                	zAudioBookActivity.listenReadActionBusiness.incrementJx();              
                    // 更新UI
                    if (mBookData != null && mCntIndex!=null) {                        
                        BookStarDao star = new BookStarDao();
                        // Toggles the star: an unstarred book is starred under the current user id
                        // and the icon turns filled, while a starred book is unstarred and the
                        // icon reverts.
                        if (!star.isStarred(mCntIndex)) {
                            star.setStar(getUserId(),mCntIndex);
                            if (mIsDownloaded) {
                                // A downloaded book is updated in BookDao with the same content
                                // index passed as both arguments.
                                BookDao.updateExBookCntIndex(mCntIndex,mCntIndex);
                            }
                            mViewLike.setImageResource(R.drawable.v3_listenbook_favored);                            
                            CustomToast.showToastNearButtom(mContext, "添加收藏成功", Toast.LENGTH_SHORT);
                        } else {
                            star.removeStar(mBookData.getCntIndex());                            
                            mViewLike.setImageResource(R.drawable.v3_listenbook_favor);
                            CustomToast.showToastNearButtom(mContext, "取消收藏成功", Toast.LENGTH_SHORT);                
                        }                                            
                    }                	
                }
            }
        });
		
		mViewTime.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
            	zAudioBookActivity.listenReadActionBusiness.incrementListens();
            	// The dialog gets the current minutes and this fragment as its IConfirmDialog, so
            	// the choice comes back through onConfirmOK or onConfirmCancel.
            	ZListenBookTimerDialog dlg = new ZListenBookTimerDialog(mClockMin, mActivity,V3ListenBookFragment.this);
        		dlg.show();					
            }
        });

		
		
		mViewDownload.setOnClickListener(new OnClickListener() {			
			public void onClick(View view) {
			    // Nothing happens until InitData has supplied book data with a chapter number.
			    if(mBookData!=null && mBookData.getChapterseno()!=null){				  
				    zAudioBookActivity.listenReadActionBusiness.incrementXz();
                    
                    LogUtil.d("listen", "chapterseno = " + mBookData.getChapterseno());
                    // Rechecks storage at click time rather than trusting the cached flag, so a
                    // chapter downloaded elsewhere is reported and not queued again.
                    mIsDownloaded = isDownloaded(mBookData);
                    LogUtil.d(TAG, "mViewDownload, mIsDownloaded:" + mIsDownloaded);
                    if (mIsDownloaded) {
                        CustomToast.showToastNearButtom(mContext, "文件已下载", Toast.LENGTH_SHORT);
                        return;
                    }
                    // 在缓存中保存要下载的章节名
					ChapterlistAdapter.chapterTitles.put(mChapterIndex, mChapterTitle.split("\\$#")[0]);
					// The "down" action asks AudioBookUtil to download this chapter, not to play
					// it.
					mAudioBookUtil.onChapterSelected(mChapterIndex,mBookData.getChapterseno(), mChapterTitle, "down");
                    return;
			    }
			}
		});
		
	}
	
	/*------------------------------------------------------------------------------------
     * GET USER ID ("1" when not logged in)
     *------------------------------------------------------------------------------------*/
    final String getUserId() {        
        if (ServiceCtrl.loginRes == null) {
            return "1";
        } else {
            return ServiceCtrl.loginRes.getMessage().getAccountinfo().getUserid();
        }
    }

	@Override
    protected void init() {
	    // mAudioBookUtil is set here and used by InitData, RefreshPage and isDownloaded, so this
	    // must run before them.
	    mAudioBookUtil = AudioBookUtil.getInstance(mContext);
	    
        // Registers with the shared download manager so that onDownloadFinish runs when a download
        // ends.
        DownloadManagerForAsyncTask.getInstance().setDownloadFinishListener(this);
        
	}
	public void InitData(ListenBookData bookData)
	{
		mBookData=bookData;

		// With no cover URL, falls back to the first icon file in AudioBookUtil's content detail,
		// if it has one.
		if (StringUtil.isEmpty(mBookData.getFileUrl())) {
		    CntdetailMessage cntMsg = mAudioBookUtil.getCntDetailMessage();
		    List<Cntdetail_Icon_file> icons = null;
		    if (cntMsg != null) {
		        icons = cntMsg.getIcon_file();
		    }
		    if (icons != null && icons.size() > 0) {
		        mBookData.setFileUrl(mAudioBookUtil.getCntDetailMessage().getIcon_file().get(0).getFileurl());
		    }
		}
		
		// chapterseno is 1-based, so "3" selects entry 2 of the chapter index and title lists; a
		// non-numeric value throws NumberFormatException and an out-of-range one throws
		// IndexOutOfBoundsException.
		int chapterIndex = Integer.parseInt(mBookData.getChapterseno()) - 1;
		mChapterIndex = mBookData.getChapterAllIndex().get(chapterIndex);
		mChapterTitle=mBookData.getAllChapterTitle().get(chapterIndex);
		mCntIndex = mBookData.getCntIndex();
		mBookName = mBookData.getBookName();
		
		// Must come after mCntIndex and mChapterIndex are set, because isDownloaded reads those
		// fields.
		mIsDownloaded = isDownloaded(mBookData);
		LogUtil.d(TAG, "InitData, mIsDownloaded:" + mIsDownloaded);
		
		// The view update is done in mUIhandler on its looper's thread, not directly in this
		// method.
		mUIhandler.sendEmptyMessage(0);	
	}
	public void RefreshPage(int chapterIndex)
	{
		// chapterIndex is 1-based, and values below 1 show the first chapter. chapterseno
		// stores the chapter shown, so RefreshPage(0) shows index 0 with chapterseno "1".
		int currentchapterIndex=chapterIndex-1;	
		if(currentchapterIndex<0)
		{
		    currentchapterIndex=0;
		}
		// Writes the chosen chapter back into the shared book data, so the download button and
		// later calls see the new chapter.
		mBookData.setChapterseno(""+(currentchapterIndex+1));
		mChapterIndex = mBookData.getChapterAllIndex().get(currentchapterIndex);
		mChapterTitle=mBookData.getAllChapterTitle().get(currentchapterIndex);
		mCntIndex = mBookData.getCntIndex();
		mBookName = mBookData.getBookName();
		
		mIsDownloaded = isDownloaded(mBookData);
		LogUtil.d(TAG, "InitData, mIsDownloaded:" + mIsDownloaded);

		mUIhandler.sendEmptyMessage(0);	
	}

	@Override
	public void onResume() {
	    super.onResume();
	    LogUtil.d(TAG, "onResume");
	}

	/**
	 * Built with the no-argument constructor, so it handles messages on the looper of the thread
	 * that created the fragment; the message content is ignored.
	 */
	private Handler mUIhandler = new Handler() {
		// 覆写父类该方法
		@Override
		public void handleMessage(Message msg) {
			if(mBookData==null)
			{
				return;
			}
			mTVBookName.setText(mBookName);
			mTVChapterName.setText(mChapterTitle);
			mTVAuthorName.setText("作者:"+ mBookData.getAuthorName());
			mTVBookType.setText("类别:"+ mBookData.getBookCata());
			MyImageUtil.displayImage(mActivity, mIVBookImg, mBookData.getFileUrl(), 100, 100);
			// Only sets the filled icon; an unstarred book keeps whatever icon the view already
			// shows.
			if(new BookStarDao().isStarred(mBookData.getCntIndex())){
				mViewLike.setImageResource(R.drawable.v3_listenbook_favored);
			}
		}
	};
	
	final boolean isDownloaded(ListenBookData bookData) {
	        // The result depends on the mCntIndex and mChapterIndex fields, not on the argument,
	        // so those fields must be set first.
	        return mAudioBookUtil.isChapterDownloaded(mCntIndex, mChapterIndex);
	}

    @Override
    public void onConfirmOK(int clockMin) {
        LogUtil.d(TAG, "Clock Set:" + clockMin);
        // Cancels any earlier timer so that only one pause is ever pending; choosing 0 minutes
        // therefore just clears the timer.
        if (mTimerClock != null) {
            mTimerClock.cancel();
        }
        mClockMin = clockMin;
        
        if (mClockMin != 0) {
            // Minutes to milliseconds: for example, 90 gives 90 * 60 * 1000 = 5,400,000.
            long delay = mClockMin * 60 * 1000;
            mTimerClock = new Timer();
            mTimerClock.schedule(new TimerTask() {
                @Override
                public void run() {
                    if (mClockListener != null) {
                        // Runs on the Timer's background thread, not the UI thread, so the
                        // listener's pause must cope with that.
                        mClockListener.pause();
                    }
                }
            }, delay);
            // Under 60 minutes the toast shows minutes; otherwise, for example, 90 gives 1 hour 30
            // minutes and 120 gives exactly 2 hours.
            if (mClockMin < 60) {
                CustomToast.showToastNearButtom(mContext, "播放将在" + clockMin + "分钟后暂停", Toast.LENGTH_LONG);
            } else {
                final int hour = mClockMin / 60;
                final int minute = mClockMin % 60;
                if (minute == 0) {
                    CustomToast.showToastNearButtom(mContext, "播放将在" + hour + "小时后暂停", Toast.LENGTH_LONG);
                } else {
                    CustomToast.showToastNearButtom(mContext, "播放将在" + hour + "小时" + minute + "分钟后暂停", Toast.LENGTH_LONG);
                }
            }
        }
    }

    @Override
    public void onConfirmCancel() {
        // DO NOTHING
    }

    @Override
    public void onDownloadFinish(int fid) {
        LogUtil.d(TAG, "finish");
        if (mBookData == null) {
            LogUtil.d(TAG, "mBookData is null");
            return;
        }
        
        // The fid argument is not used: any finished download rescans this book's downloaded
        // chapters for the current chapter index.
        final HashMap<String, DownloadInfo> downloadedChapterMap = mAudioBookUtil.getDownloadedChapterMap(mBookData.getCntIndex());
        final List<String> downloadedChapters = mAudioBookUtil.getDownloadedChapterIndexesFromMap(downloadedChapterMap);
        for (String chapterIndex : downloadedChapters) {
            if (chapterIndex.equals(mChapterIndex)) {
                // Only ever sets the flag to true; it is never cleared here.
                mIsDownloaded = true;
            }
        }
        LogUtil.d(TAG, "finish, downloaded:" + mIsDownloaded);
    }

    public void setIClockListener(IClock l) {
        mClockListener = l;
    }
}
