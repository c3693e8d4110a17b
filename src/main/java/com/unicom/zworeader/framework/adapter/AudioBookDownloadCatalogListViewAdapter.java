/*
 * Feeds a list of audiobook chapters to a catalog list. Each row shows the title and duration, a
 * charge or free marker, either a download button or a circular progress ring, and a checkbox in
 * edit mode. Rows come from setChapterContents. Download status comes from two sources:
 * mDownloadInfoMap (chapter all-index to DownloadInfo, with mDownloadedKeys) from AudioBookUtil,
 * and the task cache shared with DownloadManagerForAsyncTask. Taps go to the listen callback, to
 * AudioBookUtil.onChapterSelected, or to CirProgressBarClickListener, which starts, pauses or
 * resumes tasks. As a download-list listener, reomve and refreshData keep the map in step with the
 * manager.
 */
package com.unicom.zworeader.framework.adapter;

import android.app.Activity;
import android.content.Context;
import android.support.v4.app.FragmentActivity;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.unicom.zworeader.R;
import com.unicom.zworeader.framework.download.DownloadAsyncTask;
import com.unicom.zworeader.framework.download.DownloadManagerForAsyncTask;
import com.unicom.zworeader.framework.download.DownloadManagerForAsyncTask$DownloadListListener;
import com.unicom.zworeader.framework.util.LogUtil;
import com.unicom.zworeader.model.DownloadInfo;
import com.unicom.zworeader.model.ProgressTextData;
import com.unicom.zworeader.model.response.Charptercontent;
import com.unicom.zworeader.ui.ZAudioBookActivity;
import com.unicom.zworeader.ui.audiobook.AudioBookUtil;
import com.unicom.zworeader.widget.circleprogressbar.CircleProgressBar;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Set;

/**
 * 听书目录ListView Adapter
 */
public class AudioBookDownloadCatalogListViewAdapter extends ZBaseAdapter
		implements DownloadManagerForAsyncTask$DownloadListListener {

	private LayoutInflater mInflater;
	private Context mContext;
	private static final String TAG = "AudioBookDownloadCatalogListViewAdapter";
	/**
	 * Rows in display order; a null list shows as zero rows in getCount.
	 */
	List<Charptercontent> mChapterContents = new ArrayList<Charptercontent>();
	private List<DownloadInfo> mDownloadInfos = new ArrayList<DownloadInfo>();
	/**
	 * Download tasks keyed by download id as a string; the constructor replaces this with the
	 * manager's shared cache, so entries appear as downloads start.
	 */
	HashMap<String, DownloadAsyncTask> mDownloadTasks = new HashMap<String, DownloadAsyncTask>();
	/**
	 * DownloadInfo per chapter, keyed by chapter all-index; a row whose index is missing here
	 * shows the plain download button.
	 */
	HashMap<String, DownloadInfo> mDownloadInfoMap = new HashMap<String, DownloadInfo>();
	// 已下载列表的章节
	private List<String> mDownloadedKeys = new ArrayList<String>();
	private String mBookId;
	AudioBookUtil mAudioBookUtil = null;
	// 选中的position集合
	List<Integer> mSelectedPositions = null;
	private boolean mEditMode = false;
	ZAudioBookActivity mActivity = null;

	IClickListenBtnCallBack mClickListener;

	/**
	 * The second argument must be a ZAudioBookActivity, because it is cast and later used to count
	 * download clicks.
	 */
	public AudioBookDownloadCatalogListViewAdapter(Activity context,
			FragmentActivity fragmentActivity) {
		mContext = context;
		mActivity = (ZAudioBookActivity) fragmentActivity;
		mInflater = LayoutInflater.from(mContext);
		mAudioBookUtil = AudioBookUtil.getInstance(mContext);
		mSelectedPositions = new ArrayList<Integer>();
		mDownloadTasks = DownloadManagerForAsyncTask.getInstance()
				.getDownloadCache();
		// Loads the download map for the content index AudioBookUtil currently holds, then derives
		// the downloaded chapter keys from it.
		mDownloadInfoMap = mAudioBookUtil.getDownloadedChapterMap(mAudioBookUtil
				.getCntIndex());
		mDownloadedKeys = mAudioBookUtil.getDownloadedChapterIndexesFromMap(mDownloadInfoMap);
	}

	/**
	 * 绑定adapter 所使用的目录列表-list
	 * 
	 * @param chapterContents
	 */
	public void setChapterContents(List<Charptercontent> chapterContents) {
		LogUtil.d(TAG, "setCharpterContentList start");
		mChapterContents = chapterContents;
		notifyDataSetChanged();
		LogUtil.d(TAG, "setCharpterContentList end");
	}

	/**
	 * Replaces the map and recomputes mDownloadedKeys from it, so the two stay consistent before
	 * the list redraws.
	 */
	public void setDownloadInfoMap(HashMap<String, DownloadInfo> mapdownloadInfo) {
		mDownloadInfoMap = mapdownloadInfo;
		mDownloadedKeys = mAudioBookUtil.getDownloadedChapterIndexesFromMap(mDownloadInfoMap);
		notifyDataSetChanged();
	}

	public List<Integer> getSelectedPositions() {
		return mSelectedPositions;
	}

	/**
	 * The list is stored, not copied, so later checkbox taps change the caller's list as well.
	 */
	public void setSelectedPositions(List<Integer> list) {
		mSelectedPositions = list;
		notifyDataSetChanged();
	}

	public void setClickListener(IClickListenBtnCallBack clickListener) {
		mClickListener = clickListener;
	}

	public void setEditMode(boolean isEditMode) {
		this.mEditMode = isEditMode;
		notifyDataSetChanged();
	}

	public int getCount() {
		return (mChapterContents == null) ? 0 : mChapterContents.size();
	}

	public Object getItem(int item) {
		return mChapterContents.get(item);
	}

	public long getItemId(int id) {
		return id;
	}

	private BindDownloadCache mBindDownloadCache;

	/**
	 * Builds or reuses a row through ViewHolder and then sets every state-dependent view on each
	 * call. This matters because a recycled row keeps whatever the previous chapter left on it.
	 */
	public View getView(final int position, View convertView,
			final ViewGroup parent) {
		LogUtil.d(TAG, "getView start ");
		ViewHolder viewHolder;
		if (null == convertView) {
			convertView = mInflater.inflate(R.layout.zbookcity_audiobook_catalog_listview_item, null);
			viewHolder = new ViewHolder();
			viewHolder.mllytDownLoadManItemMainBg = (LinearLayout) convertView
					.findViewById(R.id.mllytDownLoadManItemMainBg);
			viewHolder.mCheckBox = (CheckBox) convertView
					.findViewById(R.id.mCheckBox);
			viewHolder.mtvewChapterName = (TextView) convertView
					.findViewById(R.id.mtvewChapterName);
			viewHolder.mtvewChargeFree = (TextView) convertView
					.findViewById(R.id.mtvewChargeFree);
			viewHolder.mbtnDownLoad = (Button) convertView
					.findViewById(R.id.mbtnDownLoad);
			viewHolder.mbtnListen = (Button) convertView
					.findViewById(R.id.mbtnListen);
			// 时长
			viewHolder.mtvewBookLength = (TextView) convertView
					.findViewById(R.id.mtvewBookLength);
			// 文件大小
			viewHolder.mtvewBookSize = (TextView) convertView
					.findViewById(R.id.mtvewBookSize);
			viewHolder.mDownLoadProgressBar = (CircleProgressBar) convertView
					.findViewById(R.id.mDownLoadProgressBar);
			viewHolder.mllayoutBottons =(LinearLayout) convertView
					.findViewById(R.id.mllayoutBottons);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}

		if (position % 2 == 0) {
			viewHolder.mllytDownLoadManItemMainBg
					.setBackgroundResource(R.drawable.booklist_item_bg1);
		} else {
			viewHolder.mllytDownLoadManItemMainBg
					.setBackgroundResource(R.drawable.booklist_item_bg1);
		}
		final Charptercontent chapterContent = mChapterContents.get(position);
		// 显示章节名、时长
		String chaptertitle = chapterContent.getChaptertitle();
		// A title stored as "name$#duration" splits into two parts. For example, "Ch1$#05:30"
		// shows "Ch1" and "时长：05:30". The colour span starts at 3, just past the three-character
		// label, so only "05:30" is coloured. A title without "$#" is shown whole, and the
		// duration view keeps its earlier text.
		String[] strs = chaptertitle.split("\\$#");
		if (strs.length == 2) {
			String bookname = strs[0];
			String bookLength = strs[1];
			viewHolder.mtvewChapterName.setText(bookname);
			String strLength = "时长：" + bookLength;
			SpannableString strLenSpan = new SpannableString(strLength);
			strLenSpan.setSpan(new ForegroundColorSpan(0xFF333333), 3,
					strLength.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
			viewHolder.mtvewBookLength.setText(strLenSpan);
		} else {
			viewHolder.mtvewChapterName.setText(chaptertitle);
		}
		if (mDownloadedKeys.contains(chapterContent.getChapterallindex())) {
			viewHolder.mtvewChapterName.setTextColor(0xFF333333);
		} else {
			viewHolder.mtvewChapterName.setTextColor(0xFF333333);
		}
		// 免费章节使用标题色
		if (mAudioBookUtil.hasFreeAccess() || mAudioBookUtil.isBeforeChargeChapter(position)) {
			viewHolder.mtvewChapterName.setTextColor(mContext.getResources()
					.getColor(R.color.golden_font));
		}
		// Reset to enabled first because a recycled row may have been disabled by the downloaded
		// branch below.
		viewHolder.mCheckBox.setEnabled(true);
		// 编辑模式
		if (mEditMode) {
			viewHolder.mllayoutBottons.setVisibility(View.GONE);
			viewHolder.mCheckBox.setVisibility(View.VISIBLE);
			viewHolder.mtvewChargeFree.setVisibility(View.GONE);
			if (mSelectedPositions.contains(position)) {
				viewHolder.mCheckBox.setChecked(true);
				if (!mSelectedPositions.contains(position)) {
					mSelectedPositions.add(position);
				}
			} else {
				viewHolder.mCheckBox.setChecked(false);
				if (mSelectedPositions.contains(position)) {
					mSelectedPositions.remove((Integer) position);
				}
			}
		} else {
			viewHolder.mCheckBox.setVisibility(View.GONE);
			viewHolder.mllayoutBottons.setVisibility(View.VISIBLE);
			// The same rule as the title colour decides the marker background: mainbg for charged
			// rows and golden_font for free ones.
			if(!mAudioBookUtil.hasFreeAccess() && !mAudioBookUtil.isBeforeChargeChapter(position)){
				viewHolder.mtvewChargeFree.setBackgroundColor(mContext
						.getResources().getColor(R.color.mainbg));
				viewHolder.mtvewChargeFree.setVisibility(View.VISIBLE);
			}else{
				viewHolder.mtvewChargeFree.setBackgroundColor(mContext
						.getResources().getColor(R.color.golden_font));
				viewHolder.mtvewChargeFree.setVisibility(View.VISIBLE);
			}
		}

		String completechapteridx = chapterContent.getChapterallindex();
		// 显示下载按钮背景、下载进度条
		if ((mDownloadInfoMap != null)
				&& mDownloadInfoMap.containsKey(completechapteridx)) {
			DownloadInfo downloadInfo = mDownloadInfoMap
					.get(completechapteridx);
			int progress = downloadInfo.getDownloadstate();
			int iprogress = (int) downloadInfo.getDownloadedpercent();
			// Defaults to 1 (paused) when no live task exists for this download, so an unfinished
			// download with no task shows the paused background.
			int iLocalStatus = 1;
			DownloadAsyncTask task = mDownloadTasks.get(""
					+ downloadInfo.getDownload_id());
			if (task != null) {
				iLocalStatus = task.getState();
				LogUtil.d(TAG, "position is : " + position + " iLocalStatus is "
						+ iLocalStatus);
			}
			// 已下载
			if (progress == 1) {
				viewHolder.mDownLoadProgressBar.setVisibility(View.GONE);
				viewHolder.mbtnDownLoad.setVisibility(View.VISIBLE);
				viewHolder.mbtnDownLoad
						.setBackgroundResource(R.drawable.listen_cata_down_over);
				viewHolder.mCheckBox.setChecked(false);
				if (mEditMode) {
					viewHolder.mCheckBox.setVisibility(View.INVISIBLE);
					viewHolder.mtvewChargeFree.setVisibility(View.GONE);
				}
				viewHolder.mCheckBox.setEnabled(false);
				if (mSelectedPositions.contains(position)) {
					mSelectedPositions.remove((Integer) position);
				}
			} else {
				viewHolder.mbtnDownLoad.setVisibility(View.GONE);
				viewHolder.mDownLoadProgressBar.setVisibility(View.VISIBLE);
				// 正在下载
				if (iLocalStatus == 0) {
					viewHolder.mDownLoadProgressBar
							.setBackgroundResource(R.drawable.listen_cata_down_over);
				}
				// 已暂停
				else if (iLocalStatus == 1) {
					viewHolder.mDownLoadProgressBar
							.setBackgroundResource(R.drawable.listen_cata_down);
				}
				// The percent is truncated to an int, for example 42.7 becomes 42.
				viewHolder.mDownLoadProgressBar.setMainProgress(iprogress);

				ProgressTextData textProgressData = new ProgressTextData(
						viewHolder.mDownLoadProgressBar,
						viewHolder.mtvewDownloadCurProgress, downloadInfo);
				// Registers this row's ring under the download id so the manager can push progress
				// updates to it while the task runs.
				DownloadManagerForAsyncTask.getInstance().BindProgressBar(
						downloadInfo.getDownload_id() + "",
						textProgressData);
			}
		} else {
			viewHolder.mDownLoadProgressBar.setVisibility(View.GONE);
			viewHolder.mbtnDownLoad.setVisibility(View.VISIBLE);
			viewHolder.mbtnDownLoad
					.setBackgroundResource(R.drawable.continue_download_btn);
		}

		// The captured position toggles membership in mSelectedPositions: a first tap adds it, a
		// second tap removes it.
		viewHolder.mCheckBox.setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {
				LogUtil.d(TAG, "mListCatalogItemIsSelect: "
						+ mSelectedPositions);
				if (mSelectedPositions.contains(position)) {
					mSelectedPositions.remove((Integer) position);
					LogUtil.d(TAG, "checkBox Clicked");
				} else {
					mSelectedPositions.add(position);
					LogUtil.d(TAG, "checkBox UnClicked");
				}
			}
		});

		// 在线收听
		viewHolder.mbtnListen.setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {
				// The row is read again at tap time by its captured position rather than using the
				// object bound when the row was drawn.
				Charptercontent chapterContent = mChapterContents.get(position);
				String mChapterSequence = chapterContent.getChapterseno();
				if (mChapterSequence == null
						|| mChapterSequence.trim().length() < 1) {
					// When the chapter has no sequence number, the 1-based row position is used
					// instead, for example row 4 sends "5".
					mChapterSequence = position + 1 + "";
				}
				String mChapterIndex = chapterContent.getChapterallindex();
				String[] strs = chapterContent.getChaptertitle().split("\\$#");
				String mChapterName = "";
				if (strs.length == 2) {
					mChapterName = strs[0];
				}
				// mClickListener must have been set through setClickListener before a listen
				// button is tapped.
				mClickListener.clickListenBtnCallBack(mChapterSequence);
			}
		});

		// 下载点击
		viewHolder.mbtnDownLoad.setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {
				// Counts the download click for the listen-action report.
				mActivity.listenReadActionBusiness.incrementXz();
				Charptercontent chapterContent = mChapterContents.get(position);
				String[] strs = chapterContent.getChaptertitle().split("\\$#");
				String strLength = "";
				if (strs.length == 2) {
					strLength = strs[0];
				}
				// Records the title part before "$#" under the chapter all-index before the
				// download request starts.
				ChapterlistAdapter.chapterTitles.put(chapterContent
						.getChapterallindex(), chapterContent.getChaptertitle()
						.split("\\$#")[0]);
				// The third argument holds the title part, or is empty when the title does not
				// split into exactly two parts.
				mAudioBookUtil.onChapterSelected(
						chapterContent.getChapterallindex(),
						chapterContent.getChapterseno(), strLength, "down");
			}
		});

		// 圆形进度条点击：开始、暂停或继续下载
		viewHolder.mDownLoadProgressBar
				.setOnClickListener(new CirProgressBarClickListener(
						this, viewHolder, chapterContent));
		LogUtil.d(TAG, "getView end ");
		return convertView;
	}

	@SuppressWarnings("unused")
	private String formatSize(int size) {
		// size / 1024 is integer division before widening to double. For example, 512000 bytes
		// gives 500 and "500KB", while 5242880 gives 5120 and then "5.0M".
		double mTemp = size / 1024;
		String sSize = "";
		if (mTemp < 1024) {
			sSize = String.format("%.0fKB", mTemp);
		} else {
			mTemp = mTemp / 1024;
			sSize = String.format("%.1fM", mTemp);
		}
		return sSize;
	}
	
	/**
	 * 获取媒体类型名称
	 */
	@SuppressWarnings("unused")
	private String getMediaTypeName(int mediatype) {
		String name = "";
		switch (mediatype) {
		case 1:
			name = "图书";
			break;
		case 2:
			name = "报纸";
			break;
		case 3:
			name = "杂志";
			break;
		case 4:
			name = "漫画";
			break;
		case 5:
			name = "听书";
			break;
		case 6:
			name = "视频";
			break;
		default:
			break;
		}

		return name;
	}

	@Override
	public void reomve(DownloadInfo downloadInfo) {
		Set<String> keySet = mDownloadInfoMap.keySet();
		for (String key : keySet) {
			DownloadInfo downloadInfoTemp = mDownloadInfoMap.get(key);
			if (downloadInfoTemp.getDownload_id() != downloadInfo.getDownload_id()) {
				continue;
			}
			mDownloadInfoMap.remove(key);
			File file = new File(downloadInfo.getLocalpath());
			if (file.length() == 0 ||
					file.length()!=downloadInfoTemp.getDownloadsize()||
					downloadInfoTemp.getDownloadstate()!=1) {
				mDownloadedKeys.remove(key);
			}
			notifyDataSetChanged();
			// Stopping right after the removal matters, because continuing to iterate the key set
			// after removing from the map would throw.
			break;
		}
	}

	@Override
	public void refreshData() {
		 // Reloads the map for the current content index and redraws through setDownloadInfoMap.
		 setDownloadInfoMap(mAudioBookUtil.getDownloadedChapterMap(mAudioBookUtil.getCntIndex()));
	}

	public List<String> getDownloadedKeys(){
		return mDownloadedKeys;
	}

	static class ViewHolder {
		LinearLayout mllytDownLoadManItemMainBg; // 父布局
		CheckBox mCheckBox; // 勾选框
		TextView mtvewChapterName; // 章节名
		TextView mtvewChargeFree; // 收费/免费标识
		Button mbtnDownLoad;
		Button mbtnListen;
		private TextView mtvewBookChapter;
		private TextView mtvewBookAuthor;
		TextView mtvewBookSize; // 文件大小
		TextView mtvewBookLength; //书的时长
		CircleProgressBar mDownLoadProgressBar;
		TextView mtvewDownloadCurProgress; // 下载百分比
		LinearLayout mllayoutBottons;
	}

	/**
	 * Decides the action for a tapped progress ring from the live task for the chapter's download
	 * id. With no task, it starts a download that reports to this row's views. A task in state 0
	 * (running) is paused, and one in state 1 (paused) is queued again. A chapter with no map
	 * entry, or any other state, does nothing.
	 */
	public static class CirProgressBarClickListener implements View.OnClickListener {

		final AudioBookDownloadCatalogListViewAdapter adapter;
		private Charptercontent mChapterContent;
		private ViewHolder mViewHolder;

		public CirProgressBarClickListener(AudioBookDownloadCatalogListViewAdapter adapter,
				ViewHolder viewHolder,
				Charptercontent chapterContent) {
			this.adapter = adapter;
			this.mChapterContent = chapterContent;
			this.mViewHolder = viewHolder;
		}

		@Override
		public void onClick(View view) {
			switch (view.getId()) {
			// 圆形进度条，开始、暂停或继续下载
			case R.id.mDownLoadProgressBar:
				String completechapteridx = mChapterContent.getChapterallindex();
				// Re-reads the manager's cache at tap time so a task created since the row was
				// drawn is seen.
				adapter.mDownloadTasks = DownloadManagerForAsyncTask.getInstance()
						.getDownloadCache();
				if (adapter.mDownloadInfoMap != null
						&& adapter.mDownloadInfoMap.containsKey(completechapteridx)) {
					DownloadInfo info = adapter.mDownloadInfoMap
							.get(completechapteridx);
					DownloadAsyncTask parepareTask = adapter.mDownloadTasks.get(""
							+ info.getDownload_id());
					if (parepareTask == null) {
						ProgressTextData textProgressData = new ProgressTextData(
								mViewHolder.mDownLoadProgressBar,
								mViewHolder.mtvewDownloadCurProgress, info);
						DownloadManagerForAsyncTask.getInstance()
								.downloadWithProgress(info,
										textProgressData);
						mViewHolder.mDownLoadProgressBar
								.setBackgroundResource(R.drawable.listen_cata_down_over);
						return;
					}

					int iState = parepareTask.getState();
					// 正在进行的就要停止
					if (iState == 0) {
						(adapter.mDownloadTasks.get(""
								+ info.getDownload_id())).pause();
						LogUtil.d("CDtest", "cr2  downloadlistadapter="
								+ info.getTransID());
						mViewHolder.mDownLoadProgressBar
								.setBackgroundResource(R.drawable.listen_cata_down);
						return;
					}
					// 重新添加到下载列队中
					else if (iState == 1) {
						DownloadManagerForAsyncTask.getInstance().addDownload(
								info);
						mViewHolder.mDownLoadProgressBar
								.setBackgroundResource(R.drawable.listen_cata_down_over);
					}
				}
				break;
			default:
				break;
			}
		}
	}

	/**
	 * Declares the shared task cache and progress-bar binding in the same shape
	 * DownloadManagerForAsyncTask offers.
	 */
	public interface BindDownloadCache {
		public HashMap<String, DownloadAsyncTask> getDownloadCache();

		public void BindProgressBar(String key, ProgressTextData view);
	}

	/**
	 * 定义接口，供{@link AudioBookDownloadCatalogListViewAdapter} 调用
	 */
	public interface IClickListenBtnCallBack {
		/**
		 * Receives the chapter sequence string sent by the listen button, or the 1-based position
		 * when the chapter has none.
		 */
		public void clickListenBtnCallBack(String chapterallindex);
	}
}
