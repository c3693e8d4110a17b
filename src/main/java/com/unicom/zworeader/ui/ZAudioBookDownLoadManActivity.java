/*
 * Shows the download records of one audio book, picked by the "cntindex" extra, as a list in
 * select mode. onCreate binds the views, reads the extras and builds the adapter over the shared
 * DownloadManagerForAsyncTask, then starts a background task. The task fetches that book's
 * records, sorts them by chapter index and passes them to the adapter on the UI thread. Only after
 * that first load does it register the adapter as the manager's list listener. Later calls to
 * refreshAllData repeat the fetch and sort, and each way out clears the listener again.
 */
package com.unicom.zworeader.ui;

import android.os.AsyncTask;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;

import com.unicom.zworeader.R;
import com.unicom.zworeader.framework.adapter.ZBookCity_Download_ListViewAdapter;
import com.unicom.zworeader.framework.adapter.ZBookCity_Download_ListViewAdapter.IDownLoadStateChangedCallBack;
import com.unicom.zworeader.framework.download.DownloadManagerForAsyncTask;
import com.unicom.zworeader.framework.util.LogUtil;
import com.unicom.zworeader.model.DownloadInfo;
import com.unicom.zworeader.widget.ListPageView;
import com.unicom.zworeader.widget.common.V3CommonBackTitleBarRelativeLayout;
import com.unicom.zworeader.widget.common.V3CommonBackTitleBarRelativeLayout.IBackClickListener;

import java.util.Collections;
import java.util.List;

import unnamed.ChapterIndexComparator;

public class ZAudioBookDownLoadManActivity extends ZBaseActivity implements IDownLoadStateChangedCallBack,IBackClickListener {
	private static final String TAG = "ZAudioBookDownLoadManActivity";
	ZBookCity_Download_ListViewAdapter mdownloadListViewAdapter;
	LinearLayout mllayoutProgressBar;
	ListPageView mlpvewDownLoaded;
	List<DownloadInfo> mDownLoadInfoList;
	private String mstrCntName;
	private String mstrCntindex;
	private V3CommonBackTitleBarRelativeLayout mBackTitleBarRelativeLayout;
	private ZAudioBookDownloadAsyncTask mLoadTask;
	
	public ZBookCity_Download_ListViewAdapter getDownloadListViewAdapter(){
		return mdownloadListViewAdapter;
	}
	/** Called when the activity is first created. */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		LogUtil.d(TAG, "onCreate start");
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		this.setContentView(R.layout.z_audio_download_listview_activity);
		bindWidget();
		initUIData();
		setWidgetListener();
		LogUtil.d(TAG, "onCreate end");
	}
	private void bindWidget(){
		mlpvewDownLoaded = (ListPageView) findViewById(R.id.lpvewDownLoaded);
		mllayoutProgressBar = (LinearLayout) findViewById(R.id.llayoutProgressBar);
	}
	private void initUIData(){
		// If the bundle is null, both fields stay null, so the title is set to null and the task
		// is started with a null index.
		Bundle mbundle= getIntent().getExtras();
		if(mbundle!=null){
			mstrCntName=mbundle.getString("cntname");
			// A missing "cntindex" falls back to "0", so the fetch always gets a non-null index
			// whenever a bundle exists.
			mstrCntindex=mbundle.getString("cntindex")==null?"0":mbundle.getString("cntindex");
		}
		mBackTitleBarRelativeLayout = (V3CommonBackTitleBarRelativeLayout) this.findViewById(R.id.v3_common_back_title);
		mBackTitleBarRelativeLayout.setBackClickListener(this);
		mBackTitleBarRelativeLayout.setTitle(mstrCntName);
		mdownloadListViewAdapter = new ZBookCity_Download_ListViewAdapter(this,DownloadManagerForAsyncTask.getInstance());
		mdownloadListViewAdapter.setSelectMode(true);
		// Registering this activity as the adapter's callback is what lets the adapter trigger
		// refreshTop and refreshAllData here.
		mdownloadListViewAdapter.setCallBack(this);
		mlpvewDownLoaded.setAdapter(mdownloadListViewAdapter);
		// The task starts last because its onPreExecute and onPostExecute use the adapter and the
		// views bound above.
		mLoadTask = new ZAudioBookDownloadAsyncTask(this,mstrCntindex);
		mLoadTask.execute();
	}
	private void setWidgetListener(){
	}
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			finish();
			// Progress bars are reset and the listener is cleared on the back key, the same as in
			// onBackButtonClick. The method returns false for every key.
			DownloadManagerForAsyncTask.getInstance().resetProgressBars();
			DownloadManagerForAsyncTask.getInstance().setListListener(null);
			break;
		default:
			break;
		}
		return false;
	}

	@Override
	public void onDestroy() {
		if (mLoadTask != null) {
			// With cancel(false), a running doInBackground is allowed to finish, but AsyncTask
			// then calls onCancelled instead of onPostExecute, so no listener is registered after
			// destroy.
			mLoadTask.cancel(false);
		}
		DownloadManagerForAsyncTask.getInstance().setListListener(null);
		super.onDestroy();
	}
	@Override
	public void refreshTop() {
		
	}
	@Override
	public void refreshAllData() {
		// Skips the refresh while the activity is finishing, so a late callback does not refill a
		// list that is going away.
		if(this.isFinishing()){
			return;
		}
		// The data is fetched and sorted here on the calling thread, unlike the first load, which
		// runs in the task.
		mDownLoadInfoList =DownloadManagerForAsyncTask.getInstance().getDownloadInfosByCntindex(mstrCntindex);
		Collections.sort(mDownLoadInfoList,new ChapterIndexComparator());//对章节按章节序号进行排序
		mdownloadListViewAdapter.setDownloadInfos(mDownLoadInfoList);		
	}
	@Override
	public void onBackButtonClick() {
		DownloadManagerForAsyncTask.getInstance().resetProgressBars();
		DownloadManagerForAsyncTask.getInstance().setListListener(null);
		finish();
	}

	/**
	 * The class is static and holds the activity in an explicit field, set once in the
	 * constructor.
	 */
	public static class ZAudioBookDownloadAsyncTask extends AsyncTask<Object, Object, Object> {
		final ZAudioBookDownLoadManActivity outerActivity;
		List<DownloadInfo> downloadInfoList ;
		private String strCntIndex="";
		public ZAudioBookDownloadAsyncTask(ZAudioBookDownLoadManActivity activity,String strcntindex) {
			 outerActivity = activity;
			 this.strCntIndex=strcntindex;
		}
		@Override
		protected Void doInBackground(Object... arg0) {
			// Runs off the UI thread, and its result is kept in a field for onPostExecute. The
			// loop only logs name and percent, and it skips null entries.
			downloadInfoList = DownloadManagerForAsyncTask.getInstance().getDownloadInfosByCntindex(strCntIndex);
			for (DownloadInfo downloadInfo : downloadInfoList) {
				if (downloadInfo != null) {
					LogUtil.d("AudioBookDLList",  "Name:" + downloadInfo.getCntname() + ";Percent:" + downloadInfo.getDownloadedpercent());
				}
			}
			Collections.sort(downloadInfoList,new ChapterIndexComparator());//对章节按章节序号进行排序
			// onProgressUpdate is empty, so publishing progress here has no visible effect.
			publishProgress(new Object[0]);
			return null;
		}
		@Override
		protected void onPostExecute(Object result) {
			outerActivity.mllayoutProgressBar.setVisibility(View.GONE);
			outerActivity.mlpvewDownLoaded.setVisibility(View.VISIBLE);
			outerActivity.mdownloadListViewAdapter.setDownloadInfos(downloadInfoList);
			// The adapter becomes the manager's listener only once it holds data, so manager
			// updates never reach an empty list.
			DownloadManagerForAsyncTask.getInstance().setListListener(outerActivity.mdownloadListViewAdapter);
			super.onPostExecute(result);
		}
		@Override
		protected void onPreExecute() {
			// The spinner is shown before the background fetch starts and is hidden again in
			// onPostExecute.
			outerActivity.mllayoutProgressBar.setVisibility(View.VISIBLE);
			super.onPreExecute();
		}
		@Override
		protected void onProgressUpdate(Object... values) {
		}
	}
}
