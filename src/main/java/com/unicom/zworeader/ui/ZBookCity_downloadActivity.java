/*
 * Runs the download manager screen, with one tab for finished downloads and one for downloads
 * still running, each shown by a list fragment. onCreate binds the title bar and tab view, then
 * builds both fragments and their titles and hands them to the TabView. It then starts a thread
 * that only posts message 0 to mHandler, so the switch to the starting tab runs later on the main
 * thread. refreshTop reads both lists from the DownloadManagerForAsyncTask singleton and writes
 * their sizes into the two header text views. refreshAllData also pushes the lists into each
 * fragment's adapter, and onDestroy resets the manager's progress bars and clears its list
 * listener.
 */
package com.unicom.zworeader.ui;

import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;
import android.widget.TextView;

import com.unicom.zworeader.R;
import com.unicom.zworeader.framework.adapter.ZBookCity_Download_ListViewAdapter.IDownLoadStateChangedCallBack;
import com.unicom.zworeader.framework.download.DownloadManagerForAsyncTask;
import com.unicom.zworeader.framework.download.DownloadManagerForAsyncTask$DownloadListListener;
import com.unicom.zworeader.framework.util.LogUtil;
import com.unicom.zworeader.model.DownloadInfo;
import com.unicom.zworeader.widget.Fragments.DownLoadedListFragment;
import com.unicom.zworeader.widget.Fragments.DownLoadingListFragment;
import com.unicom.zworeader.widget.common.V3CommonBackTitleBarRelativeLayout;
import com.unicom.zworeader.widget.common.V3CommonBackTitleBarRelativeLayout.IBackClickListener;
import com.unicom.zworeader.widget.swipeback.SwipeBackFragmentActivity;
import com.unicom.zworeader.widget.tabview.TabView;

import java.util.ArrayList;
import java.util.List;

/**
 * 下载管理
 */
public class ZBookCity_downloadActivity extends SwipeBackFragmentActivity implements
		IDownLoadStateChangedCallBack, IBackClickListener{
	private static final String TAG = "ZBookCity_downloadActivity";
	private static final String DOWNLOAD_MANAGER = "下载管理";
	
	private V3CommonBackTitleBarRelativeLayout mBackTitleBarRelativeLayout;
	
	//下载完成列表Fragment
	private DownLoadedListFragment mDownLoadedListFragment;
	//正在下载Fragment
	private DownLoadingListFragment mDownLoadingListFragment;
	
	TabView tabViewDownLoadMan;
	private TextView tvewDownLoaded,tvewDownLoading;

	/**
	 * Stays 1 when the intent has no extras; only the value 1 opens on tab 0.
	 */
	private int miSource = 1;

	/**
	 * Index of the tab shown on open: 0 is the finished list and 1 the running list, matching the
	 * order the fragments are added below.
	 */
	private int miState;

	private List<Fragment> mListDownLoadManFragments;
	private List<String> mListDownLoadManTitle;
	
	private List<DownloadInfo> mDownLoadedInfoList,mDownLoadingInfoList;

	private int miDownLoadedSize,miDownLoadingSize;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		LogUtil.d(TAG, "onCreate start");
		super.onCreate(savedInstanceState);
		setContentView(R.layout.popup_download_man);
		
		bindWidget();
		initUIData();
		
		LogUtil.d(TAG, "onCreate end");
	}
	
	@Override
	protected void onStart() {
		super.onStart();
		
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// The adapters may not exist yet on the first resume; refreshAllData dereferences both, so
		// it runs only when both are present.
		if(null != mDownLoadingListFragment.getDownloadListViewAdapter() && null != mDownLoadedListFragment.getDownloadListViewAdapter()){
			refreshAllData();
		}
	}

	/**
	 * 绑定组件
	 */
	private void bindWidget() {
		mBackTitleBarRelativeLayout = (V3CommonBackTitleBarRelativeLayout) findViewById(R.id.back_title_bar_rl);
		mBackTitleBarRelativeLayout.setBackClickListener(this);
		mBackTitleBarRelativeLayout.setTitle(DOWNLOAD_MANAGER);
		
		tabViewDownLoadMan = (TabView) findViewById(R.id.rl_download_man);
		tvewDownLoaded = (TextView) findViewById(R.id.tvew_popup_download_man_downloaded);
		tvewDownLoading = (TextView) findViewById(R.id.tvew_popup_download_man_downloading);
		
	}
	
	private void initUIData(){
		Bundle bundel = getIntent().getExtras();
		// Bundle.getInt returns 0 for a missing key, so extras without "source" give miSource 0
		// and open the running tab.
		if(bundel != null)
			miSource = bundel.getInt("source");
		if(1==miSource)
			miState = 0;
		else
			miState = 1;
		
		mListDownLoadManFragments = new ArrayList<Fragment>();
		mListDownLoadManTitle = new ArrayList<String>();
		
		mDownLoadedListFragment = new DownLoadedListFragment();
		mDownLoadedListFragment.setArguments(this, R.layout.v3_payfor_content_item);
		
		mDownLoadingListFragment = new DownLoadingListFragment();
		mDownLoadingListFragment.setArguments(this, R.layout.v3_payfor_content_item);
		
		mListDownLoadManFragments.add(mDownLoadedListFragment);
		mListDownLoadManFragments.add(mDownLoadingListFragment);
		
		// Placeholder titles with empty counts; refreshTop writes the real counts into
		// tvewDownLoaded and tvewDownLoading, not into these strings.
		mListDownLoadManTitle.add("已下载 ( )");
		mListDownLoadManTitle.add("正在下载 ( )");
		
		tabViewDownLoadMan.addTabsForFragmet(mListDownLoadManTitle, mListDownLoadManFragments, getSupportFragmentManager());
		
		// The thread does no work itself; the posted message is handled on the main thread after
		// onCreate returns.
		new Thread() {
			 public void run() {
				 mHandler.sendEmptyMessage(0);
			 }; 
		}.start();
	}
	
	/**
	 * Created while the activity is constructed on the main thread, so messages are dispatched on
	 * the UI thread.
	 */
	Handler mHandler = new Handler() {
		public void dispatchMessage(android.os.Message msg) {
			switch (msg.what) {
			case 0 :
				if(tabViewDownLoadMan!=null){
					initPageOnShow();	//切换到初始状态对应的页面
				}
				break;
			}
		};
	};
	
	/*
	 * 打开页面时切换到 miState 对应的标签页
	 */
	final void initPageOnShow(){
		if(tabViewDownLoadMan.getViewPager()!=null){
			//控制fragment显示效果
			tabViewDownLoadMan.getViewPager().setCurrentItem(miState,true);
		}else{
			LogUtil.w(TAG, "tabViewDownLoadMan.getViewPager() is null");
		}
		if(tabViewDownLoadMan.getTab()!=null){
			//控制tab标签滑块效果
			tabViewDownLoadMan.getTab().moveTo(miState);
		}else{
			LogUtil.w(TAG, "tabViewDownLoadMan.getTab() is null");
		}
	}
	
	/**
	 * 统计已经下载和正在下载的信息
	 */
	@Override
	public void refreshTop() {
		// Overwrites the list fields that refreshAllData reads right after this call.
		mDownLoadingInfoList = DownloadManagerForAsyncTask.getInstance().getUnfinishedDownloads();
		mDownLoadedInfoList = DownloadManagerForAsyncTask.getInstance().getFinishedDownloads();
		
		miDownLoadingSize = mDownLoadingInfoList.size();
		miDownLoadedSize = mDownLoadedInfoList.size();
		
		String strDownLoading = "正在下载 (" + miDownLoadingSize
				+ ")";
		String strDownLoaded = "已下载 (" + miDownLoadedSize
				+ ")";
		tvewDownLoaded.setText(strDownLoaded);
		tvewDownLoading.setText(strDownLoading);
	}

	@Override
	public void refreshAllData() {
		// Must run first, because it loads the two lists handed to the adapters below.
		refreshTop();
		
		mDownLoadingListFragment.getDownloadListViewAdapter().setDownloadInfos(mDownLoadingInfoList);
		mDownLoadedListFragment.getDownloadListViewAdapter().setDownloadInfos(mDownLoadedInfoList);
		
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event){
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finish();
		}
		// Back finishes the activity; every key returns false, reporting it as not consumed.
		return false;
	}

	@Override
	protected void onDestroy() {
		DownloadManagerForAsyncTask.getInstance().resetProgressBars();
		// Detaches the list listener so the manager no longer calls back into this finished
		// screen.
		DownloadManagerForAsyncTask.getInstance().setListListener((DownloadManagerForAsyncTask$DownloadListListener) null);
		super.onDestroy();
	}

	@Override
	public void onBackButtonClick() {
		finish();
	}
}
