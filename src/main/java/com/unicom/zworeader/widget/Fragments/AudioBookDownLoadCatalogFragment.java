/*
 * Shows an audiobook's chapter catalog so the user can pick chapters to download. Once the
 * activity exists, it binds the views and builds the catalog adapter. It then registers that
 * adapter with the singleton download manager and with AudioBookUtil. With a network it asks
 * AudioBookUtil for the chapter list; offline it sends message 1 to the injected handler.
 * AudioBookUtil answers through queryCatalogListCallBack, which stores the chapters and fills the
 * adapter. The select-all, cancel and download buttons all work on the adapter's selected
 * positions, which are indices into the stored chapter list. setHandler must be called before
 * onActivityCreated, because that method sends message 0 through mHandler.
 */
package com.unicom.zworeader.widget.Fragments;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.unicom.zworeader.R;
import com.unicom.zworeader.framework.adapter.AudioBookDownloadCatalogListViewAdapter;
import com.unicom.zworeader.framework.download.DownloadManagerForAsyncTask;
import com.unicom.zworeader.framework.util.LogUtil;
import com.unicom.zworeader.model.DownloadInfo;
import com.unicom.zworeader.model.response.Charptercontent;
import com.unicom.zworeader.ui.ZAudioBookActivity;
import com.unicom.zworeader.ui.ZAudioBookDownLoadManActivity;
import com.unicom.zworeader.ui.audiobook.AudioBookUtil;
import com.unicom.zworeader.ui.audiobook.AudioBookUtil.IReqCatalogListCallBack;
import com.unicom.zworeader.widget.CustomToast;
import com.unicom.zworeader.widget.ListPageView;

import java.util.ArrayList;
import java.util.List;

import unnamed.NetworkUtil;

/**
 * 听书-下载的目录页
 */
public class AudioBookDownLoadCatalogFragment extends ZBaseFragment
		implements IReqCatalogListCallBack
{
	private final static String TAG = "AudioBookDownLoadCatalogFragment";
	private ListPageView mlpvewDownLoadCatalog; // listpageview显示听书目录
	private LinearLayout mllayoutProgressBar; // 内容加载时的进度条布局
	RelativeLayout mbtnDownLoadMan;//下载管理
	private Button mbtnSelectAll;//全选
	private Button mbtnDownLoadSelected;//下载所选章
	private Button mbtnCancelSelected;//取消选择
	private LinearLayout mllayoutBulkDownload; // 批量下载布局
	AudioBookDownloadCatalogListViewAdapter mDownloadCatalogLvewAdapter;
	AudioBookUtil mAudioBookUtil = null;//听书封装类
	/**
	 * Positions in mChapterContentList. Each button handler reassigns this from the adapter's
	 * getSelectedPositions before using it.
	 */
	List<Integer> mListCatalogItemIsSelect = null;//章节是否勾选列表
	List<Charptercontent> mChapterContentList = new ArrayList<Charptercontent>();//所有章节列表
	private List<Charptercontent> mChapterContentListSelected = new ArrayList<Charptercontent>();//选择了的章节列表
	/**
	 * True when the catalog was set up with no network. queryCatalogListCallBack then recomputes
	 * the current chapter number even if the stored one is not "0".
	 */
	private boolean mbIsOffLine = false;
	ZAudioBookActivity zAudioBookActivity;
	/**
	 * True while select-all may still run. Select-all sets it false, and downloading or cancelling
	 * a non-empty selection sets it back to true.
	 */
	boolean selectAllFlag=true;
	private List<DownloadInfo> mDownLoadInfoList;//下载队列
	private Handler mHandler;
	/**
	 *@Description 获取听书手动下载适配器
	 *@return 
	 *AudioBookDownloadCatalogListViewAdapter
	 */
	public AudioBookDownloadCatalogListViewAdapter getAudioBookDownloadCatalogListViewAdapter(){
		return mDownloadCatalogLvewAdapter;
	}
	/**
	 *@Description 获取批量下载布局
	 *@return 
	 *LinearLayout
	 */
	public  LinearLayout getLlayoutBulkDownload(){
		return mllayoutBulkDownload;
	}
	
	public Handler getHandler() {
		return mHandler;
	}
	public void setHandler(Handler handler)
	{
		mHandler = handler;
	}
	@Override
	public void onResume()
	{
		LogUtil.d(TAG, "onResume start");
		super.onResume();
		// The click handler disables this button before starting the manager activity, so it is
		// enabled again here when the fragment comes back.
		mbtnDownLoadMan.setClickable(true);
		// Registers the adapter with the download manager again and refreshes it, so download
		// states that changed while the manager activity was open are shown.
		DownloadManagerForAsyncTask.getInstance().setListListener(mDownloadCatalogLvewAdapter);
		mDownloadCatalogLvewAdapter.refreshData();
		LogUtil.d(TAG, "onResume end");
	}
	@Override
	public void onActivityCreated(Bundle savedInstanceState)
	{
		LogUtil.d(TAG, "onActivityCreated start");
		super.onActivityCreated(savedInstanceState);
		
		// Assumes the host is a ZAudioBookActivity; the cast fails for any other activity.
		zAudioBookActivity = (ZAudioBookActivity)getActivity();

		zAudioBookActivity.listenReadActionBusiness.incrementMlqh();
		// mHandler must already be set through setHandler, or this line throws.
		mHandler.sendEmptyMessage(0);
		// Order matters: initUIData needs the views found by bindWidget, and setWidgetListener's
		// handlers use the adapter and AudioBookUtil created in initUIData.
		bindWidget();
		initUIData();
		setWidgetListener();
		
		LogUtil.d(TAG, "onActivityCreated end");
	}
	
	private void bindWidget()
	{
		mlpvewDownLoadCatalog = (ListPageView) getView().findViewById(R.id.lpvew_download_catalog);
		mllayoutProgressBar = (LinearLayout) getView().findViewById(R.id.llayout_download_prgbar);
		mbtnDownLoadMan = (RelativeLayout) getView().findViewById(R.id.rlayout_downloadman_btn);
		mbtnSelectAll = (Button) getView().findViewById(R.id.btn_select_all);
		mbtnDownLoadSelected = (Button) getView().findViewById(R.id.btn_downLoad_selected);
		mbtnCancelSelected = (Button) getView().findViewById(R.id.btn_cancel_selected);
		mllayoutBulkDownload = (LinearLayout) getView().findViewById(R.id.llayout_bulk_download);
		// The bulk-download bar starts hidden; other code can reach it through
		// getLlayoutBulkDownload.
		mllayoutBulkDownload.setVisibility(View.GONE);

	}
	private  void initUIData(){
		mAudioBookUtil = AudioBookUtil.getInstance(activity);
		mAudioBookUtil.setCatalogListCallBack(this);
		mDownloadCatalogLvewAdapter = new AudioBookDownloadCatalogListViewAdapter(activity,activity);
		DownloadManagerForAsyncTask.getInstance().setListListener(mDownloadCatalogLvewAdapter);
		mDownloadCatalogLvewAdapter.setClickListener((AudioBookDownloadCatalogListViewAdapter.IClickListenBtnCallBack) activity);
		mlpvewDownLoadCatalog.setAdapter(mDownloadCatalogLvewAdapter);
		mAudioBookUtil.setCatalogAdapter(mDownloadCatalogLvewAdapter);
		// Online, the chapter list arrives later through queryCatalogListCallBack. Offline, no
		// query is made here and the handler receives message 1 instead.
		if (NetworkUtil.isNetworkConnected(activity))// 联网
		{
			mAudioBookUtil.queryChapterList2();
			mbIsOffLine = false;
		} else
		{
			mHandler.sendEmptyMessage(1);
			mbIsOffLine = true;
		}
	}
	private void setWidgetListener()
	{
		mbtnDownLoadMan.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {

				// Stays disabled until onResume, so a second tap cannot start the manager activity
				// twice.
				mbtnDownLoadMan.setClickable(false);
				Intent intent = new Intent();
				Bundle bundle = new Bundle();
				bundle.putString("cntindex", mAudioBookUtil.getCntIndex());
				bundle.putString("cntname", mAudioBookUtil.getCntName());
				intent.putExtras(bundle);
				intent.setClass(activity,ZAudioBookDownLoadManActivity.class);
				// Request code 101; the host activity starts the manager, so its result goes
				// there.
				activity.startActivityForResult(intent, 101);
			}
		});

		mbtnSelectAll.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				mListCatalogItemIsSelect=mDownloadCatalogLvewAdapter.getSelectedPositions();
				int totalleng=mDownloadCatalogLvewAdapter.getCount();
				List<String> mStringList=mDownloadCatalogLvewAdapter.getDownloadedKeys();
				if(selectAllFlag){

					// When the number of downloaded keys equals the adapter count, nothing is left
					// to select. Example: 20 chapters with 20 downloaded only shows the toast. 20
					// chapters with 5 downloaded selects the other 15 positions.
					if(mStringList!=null && mStringList.size()==totalleng){
						CustomToast.showToastCenter(activity, "所有章节已经下载完毕", 0);
					}else{
						selectAllFlag=false;
						mListCatalogItemIsSelect.clear();
						// Loops up to the adapter count but reads mChapterContentList by index, so
						// both lists must have the same length. If getDownloadedKeys returns null,
						// no position is added.
						for(int i=0;i<totalleng;i++){
							Charptercontent bean= mChapterContentList.get(i);
							if(mStringList!=null && !mStringList.contains(bean.getChapterallindex())){
								mListCatalogItemIsSelect.add(i);
							}
						}
						mDownloadCatalogLvewAdapter.setSelectedPositions(mListCatalogItemIsSelect);
					}

				}else{
					CustomToast.showToastCenter(activity, "已经全部勾选未下载章节", 0);
				}
			}
		});
		
		mbtnDownLoadSelected.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Re-arms select-all for the next batch before the download starts.
				selectAllFlag=true;
				zAudioBookActivity.listenReadActionBusiness.incrementXz();
				downSelectAll();
			}
		});
		mbtnCancelSelected.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				mListCatalogItemIsSelect=mDownloadCatalogLvewAdapter.getSelectedPositions();
				// An empty or null selection only shows a toast, and selectAllFlag is left
				// unchanged.
				if(mListCatalogItemIsSelect!=null && mListCatalogItemIsSelect.size()>0){
					selectAllFlag=true;
					mListCatalogItemIsSelect.clear();
					mDownloadCatalogLvewAdapter.notifyDataSetChanged();
				}else{
					CustomToast.showToastCenter(activity,"无可清除的勾选", 0);
				}
			}
		});
	
	}
	@Override
	public void queryCatalogListCallBack(List<Charptercontent> charpterContentList)
	{
		LogUtil.d(TAG, "queryCatalogListCallBack start");
		mllayoutProgressBar.setVisibility(View.GONE);

		// A null or empty list only hides the progress bar; the list view and adapter keep
		// whatever they held before.
		if (null != charpterContentList && charpterContentList.size() > 0)
		{
			LogUtil.d(TAG, "null != charpterContentList && charpterContentList.size() > 0");
			mlpvewDownLoadCatalog.setVisibility(View.VISIBLE);
			mChapterContentList = charpterContentList;
			mAudioBookUtil.setChapterContents(mChapterContentList);
			// If the stored chapter number is "0" or the fragment is offline, the number is
			// recomputed. It becomes the position of the current chapter's full index within the
			// new list.
			if ("0".equals(mAudioBookUtil.getChapterSeno()) || mbIsOffLine)
			{
				int chapterSeno = mAudioBookUtil.indexOfChapter(mChapterContentList,
						mAudioBookUtil.getChapterAllIndex());
				mAudioBookUtil.setChapterSeno(chapterSeno + "");
			}
			mDownloadCatalogLvewAdapter.setChapterContents(charpterContentList);
			((ZAudioBookActivity)activity).init4PlayAudioBook();
		}
		LogUtil.d(TAG, "queryCatalogListCallBack end");
	}

 
	public void downSelectAll(){
		// The selection is read from the adapter, so this works when called from outside as well
		// as from the download button.
		mListCatalogItemIsSelect=mDownloadCatalogLvewAdapter.getSelectedPositions();
		if(mListCatalogItemIsSelect!=null && mListCatalogItemIsSelect.size()>0)
		{
			mChapterContentListSelected.clear();
			for (Integer index : mListCatalogItemIsSelect) {
				// Each selected position maps to the chapter at that index in the full list, in
				// the order the adapter returns them.
				mChapterContentListSelected.add(mChapterContentList.get(index));
			}
	 
			LogUtil.d(TAG, "mListCatalogItemIsSelect="+mListCatalogItemIsSelect);
			
			// The selected chapters are saved as a backup on AudioBookUtil before being handed to
			// it for download.
			mAudioBookUtil.setChapterListBackup(mChapterContentListSelected);
			mAudioBookUtil.downloadAllChapters(mChapterContentListSelected);
		}else{
			CustomToast.showToastCenter(activity,"无可下载章节", 0);
		}
	}
}
