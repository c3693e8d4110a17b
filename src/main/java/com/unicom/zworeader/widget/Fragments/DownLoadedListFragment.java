/*
 * Shows the finished downloads in a paged list. On activity creation it binds the list and
 * progress views and builds an adapter in mode 4. It then runs ZBookDownloadAsyncTask, which
 * fetches download lists off the UI thread and passes them back through publishProgress.
 * onProgressUpdate refreshes the host's top area, gives the adapter the finished list, registers
 * the adapter with the download manager and swaps the progress bar for the list. The host activity
 * must be a ZBookCity_downloadActivity that also implements IDownLoadStateChangedCallBack, because
 * both casts depend on it.
 */
package com.unicom.zworeader.widget.Fragments;

import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import com.unicom.zworeader.R;
import com.unicom.zworeader.framework.adapter.ZBookCity_Download_ListViewAdapter;
import com.unicom.zworeader.framework.adapter.ZBookCity_Download_ListViewAdapter.IDownLoadStateChangedCallBack;
import com.unicom.zworeader.framework.download.DownloadManagerForAsyncTask;
import com.unicom.zworeader.framework.util.LogUtil;
import com.unicom.zworeader.model.DownloadInfo;
import com.unicom.zworeader.ui.ZBookCity_downloadActivity;
import com.unicom.zworeader.widget.ListPageView;

import java.util.ArrayList;
import java.util.List;

public class DownLoadedListFragment extends ZBaseFragment {
ListPageView mlpvewDownLoaded;
LinearLayout mllayoutProgressBar;
ZBookCity_Download_ListViewAdapter mdownloadListViewAdapter;
/**
 * This fragment uses 4, which makes the task show the finished list.
 */
private int miState = 4;//0:已完成   1:未完成   3:显示未完成   4:显示已完成
private static final String TAG = "DownLoadedListFragment";

/**
 * 获取在listview中展示数据的 adapter
 */
public ZBookCity_Download_ListViewAdapter getDownloadListViewAdapter() {
	return mdownloadListViewAdapter;
}
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		LogUtil.d(TAG, "onActivityCreated start");
		super.onActivityCreated(savedInstanceState);
		bindWidget();
		initUIData();
		LogUtil.d(TAG, "onActivityCreated end");
	}


	
	/**
	 *加载控件
	 */
	private void bindWidget() {
		mlpvewDownLoaded = (ListPageView) getView().findViewById(R.id.bc_common_listpageview);
		mllayoutProgressBar= (LinearLayout) getView().findViewById(R.id.bc_book_progressbar_ll);
	}

	/**
	 * 为控件填充数据
	 */
	private void initUIData() {
		// The same host is cast twice: once to the download activity and once, below, to the
		// state-change callback.
		mdownloadListViewAdapter = new ZBookCity_Download_ListViewAdapter((ZBookCity_downloadActivity) activity,
				DownloadManagerForAsyncTask.getInstance());
		mdownloadListViewAdapter.setMode(miState);
		mdownloadListViewAdapter.setCallBack((IDownLoadStateChangedCallBack) activity);
		mlpvewDownLoaded.setAdapter(mdownloadListViewAdapter);
		new ZBookDownloadAsyncTask(miState).execute() ;
	
	}
	/**
	 * state selects what to fetch and what to show. 1 fetches only unfinished, 0 only finished,
	 * and any other value both. 1 or 3 shows unfinished, 0 or 4 shows finished, and 2 only
	 * refreshes the top area.
	 */
	public class ZBookDownloadAsyncTask extends AsyncTask<Object, Object, Object> {
		private int state = 2;

		public ZBookDownloadAsyncTask(int state) {
			this.state = state;
		}
		
		@Override
		protected Void doInBackground(Object... params) {
			List<DownloadInfo> downloadInfos = null;
			List<DownloadInfo> removedDownloadInfos = null;
			if (state == 1) {
				downloadInfos = DownloadManagerForAsyncTask.getInstance().getUnfinishedDownloads();
			}else if(state == 0){
				removedDownloadInfos = DownloadManagerForAsyncTask.getInstance().getFinishedDownloads();
			}else{
				downloadInfos = DownloadManagerForAsyncTask.getInstance().getUnfinishedDownloads();
				removedDownloadInfos = DownloadManagerForAsyncTask.getInstance().getFinishedDownloads();
			}
			// The finished list goes first and the unfinished second, because onProgressUpdate
			// reads values[0] as finished and values[1] as unfinished. Example: state 4 fetches
			// both and shows values[0].
			publishProgress(removedDownloadInfos, downloadInfos);
			return null;
		}

		@Override
		protected void onPostExecute(Object result) {
			super.onPostExecute(result);
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}

		@Override
		protected void onProgressUpdate(Object... values) {
			if (values != null) {
				List<DownloadInfo> downloadInfos = new ArrayList<DownloadInfo>();
				List<DownloadInfo> removedDownloadInfos = (List<DownloadInfo>) values[0];
				List<DownloadInfo> unremovedDownloadInfos = (List<DownloadInfo>) values[1];
				((ZBookCity_downloadActivity)activity).refreshTop();
				if (state != 2) {
					if (state == 1 || state == 3) {
						downloadInfos = unremovedDownloadInfos;
					}else if(state == 0 || state == 4){
						downloadInfos = removedDownloadInfos;
					}
					// The progress bar is swapped for the list only after the adapter has its data
					// and is registered.
					mdownloadListViewAdapter.setDownloadInfos(downloadInfos);
					DownloadManagerForAsyncTask.getInstance().setListListener(mdownloadListViewAdapter);
					mllayoutProgressBar.setVisibility(View.GONE);
					mlpvewDownLoaded.setVisibility(View.VISIBLE);
				}

			}
		}
	}
}
