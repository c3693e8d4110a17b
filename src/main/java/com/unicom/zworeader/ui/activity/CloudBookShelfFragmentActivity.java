/*
 * Shows three cloud-bookshelf tabs (a read-history, an order and a favour fragment) in a
 * CommonViewPager, and copies books the user ticks into the local shelf. onPageSelected records
 * the visible tab in mCurPage and takes that fragment's CloudBookListAdapter, whose
 * CheckListListener callback onChanged keeps the select-all label and the badge count in step with
 * the ticked positions. The first press of the sync button switches into edit mode. A second
 * press, or the bottom bar, calls doSync, which pairs the tab's result list with the adapter's
 * selected positions and passes them to syncBook. A successful sync stores a per-tab sync time,
 * runs the shared CloudShelfRequestTask, sets result code 1 and finishes; closing outside edit
 * mode also runs that task.
 */
package com.unicom.zworeader.ui.activity;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.unicom.zworeader.R;
import com.unicom.zworeader.framework.statistics.StatisticsHelper;
import com.unicom.zworeader.framework.util.LogUtil;
import com.unicom.zworeader.model.DownloadInfo;
import com.unicom.zworeader.model.response.ReadhistoryListMessage;
import com.unicom.zworeader.ui.adapter.CloudBookListAdapter;
import com.unicom.zworeader.ui.adapter.CloudBookListAdapter.CheckListListener;
import com.unicom.zworeader.ui.fragment.CloudShelfReadHistoryFragment;
import com.unicom.zworeader.ui.fragment.CloudShelfUserFavorFragment;
import com.unicom.zworeader.ui.fragment.CloudShelfUserOrderFragment;
import com.unicom.zworeader.ui.widget.BadgeView;
import com.unicom.zworeader.widget.CustomToast;
import com.unicom.zworeader.widget.swipeback.SwipeBackFragmentActivity;
import com.unicom.zworeader.widget.viewpager.CommonViewPager;
import com.unicom.zworeader.widget.viewpager.PageSelectedListener;
import com.unicom.zworeader.widget.viewpager.SlidingFragment;
import com.unicom.zworeader.widget.viewpager.SlidingFragmentHeadTextView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import unnamed.BookDao;
import unnamed.BookReadInfo;
import unnamed.CloudShelfRequestTask;
import unnamed.DbDateUtil;
import unnamed.OnLineBookReadTimeDao;
import unnamed.StatisticsEntry;
import unnamed.UserPreferences;

/**
 * 云书架页面
 */
public class CloudBookShelfFragmentActivity extends SwipeBackFragmentActivity implements
		OnClickListener,CheckListListener,PageSelectedListener
{
	private static final String TAG = "CloudBookShelfFragmentActivity";
	private Button mBackBtn,mSyncButton;
	private TextView mTitleTvew,mSelectAllTv,mSyncToShelfTv,mSyncToShelfNumTv;
	private RelativeLayout mSyncToShelfLayout;
	private BadgeView mSyncNumBv;
	/**
	 * Result code handed to setResult by syncBook after books were saved, just before finish.
	 */
	public static final int	INT_SYNC_SUCCESS_RESULT_CODE=1;
	private LinearLayout mBackLlayout,mSelectBarlayout,mSelectAllLlayout;
	/**
	 * Index of the visible tab, matching INT_PAGE_READ, INT_PAGE_ORDERED or INT_PAGE_FAV; every
	 * per-tab switch below dispatches on it, and only onPageSelected changes it from its starting
	 * 0.
	 */
	private int mCurPage = 0;
	public static final int INT_PAGE_READ = 0;
	public static final int INT_PAGE_ORDERED = 1;
	public static final int INT_PAGE_FAV = 2;
	/**
	 * True while the checkbox selection UI is shown; it decides whether the sync button enters
	 * edit mode or syncs, and whether closePage leaves the page or only exits edit mode.
	 */
	private boolean mbEditMode = false;
	/**
	 * Adapter of the tab last handled; it stays null until onPageSelected or doSelectAll sets it,
	 * so doSync and onChanged fall back to the read-history adapter.
	 */
	private CloudBookListAdapter mCloudBookListAdapter = null;
	private boolean isSelectAll = false;
	/**
	 * Positions ticked in the current adapter, as returned by getSelectedPositions; refreshOnShow
	 * edits this list and hands it back through setSelectedPositions.
	 */
	private List<Integer> mSelectedBookList = null;
	private List<ReadhistoryListMessage> mCloudBookList = null;
	private CommonViewPager mCommonViewPager = null;
	private HashMap<String, DownloadInfo> mDownloadingBookMap;
	private List<SlidingFragment> slidingFragmentList;
	CloudShelfReadHistoryFragment mCloudShelfReadHistoryFragment = null;
	CloudShelfUserOrderFragment mCloudShelfUserOrderFragment = null;
	CloudShelfUserFavorFragment mCloudShelfUserFavorFragment  = null;
	/**
	 * Static, so other classes can reach the task; onDestroy clears it only while it still holds
	 * this instance's own task, so a task put there by another instance is left in place.
	 */
	public static CloudShelfRequestTask mCloudShelfActionBusiness = null;
	private CloudShelfRequestTask mOwnActionBusiness = null;
	/**
	 * Tab type stored with each synced book: doSync sets 1 for read, 2 for ordered and 3 for
	 * favourites.
	 */
	private int miOnLineBookType = 1;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.cloud_bookshelf_fragment_acitvity);
		findViewById();
		// findViewById must run first because init and setListener both use the views it looks up.
		init(getApplicationContext());
		setListener();
	}
	/**
	 * findViewById
	 */
	protected void findViewById() {
		mBackLlayout = (LinearLayout) findViewById(R.id.mBackLlayout);
		mBackBtn = (Button) findViewById(R.id.mBackBtn);
		mSyncButton = (Button) findViewById(R.id.mSyncButton);
		mTitleTvew = (TextView) findViewById(R.id.mTitleTvew);
		
		mCommonViewPager = (CommonViewPager) findViewById(R.id.mCommonViewPager);
		
		//底部布局
		mSelectBarlayout = (LinearLayout) findViewById(R.id.mSelectBarlayout);
		mSelectAllTv = (TextView) findViewById(R.id.mSelectAllTv);
		mSelectAllLlayout = (LinearLayout) findViewById(R.id.mSelectAllLlayout);
		mSyncToShelfTv = (TextView) findViewById(R.id.mSyncToShelfTv);
		mSyncToShelfNumTv = (TextView) findViewById(R.id.mSyncToShelfNumTv);
		mSyncToShelfLayout = (RelativeLayout) findViewById(R.id.mSyncToShelfLayout);
	}

	protected void setListener() {
		mBackLlayout.setOnClickListener(this);
		mBackBtn.setOnClickListener(this);
		mSyncButton.setOnClickListener(this);
		
		mSelectAllTv.setOnClickListener(this);
		mSelectAllLlayout.setOnClickListener(this);
		mSyncToShelfTv.setOnClickListener(this);
		mSyncToShelfLayout.setOnClickListener(this);
	}

	protected void init(Context mContext) {
		mTitleTvew.setText("云书架");
		mSyncButton.setText("同步");
		mCloudShelfActionBusiness = new CloudShelfRequestTask(this);
		mOwnActionBusiness = mCloudShelfActionBusiness;
		// The sync-count badge is attached to mSyncToShelfNumTv and is only shown or hidden by
		// refreshSyncNum and closePage.
		mSyncNumBv = new BadgeView(mContext,mSyncToShelfNumTv);
		
		slidingFragmentList = new ArrayList<SlidingFragment>();
		mCloudShelfReadHistoryFragment = new CloudShelfReadHistoryFragment();
		mCloudShelfUserOrderFragment = new CloudShelfUserOrderFragment();
		mCloudShelfUserFavorFragment  = new CloudShelfUserFavorFragment();
		
		SlidingFragmentHeadTextView tvReadHistory =  new SlidingFragmentHeadTextView(mContext);
		tvReadHistory.setText("阅读");
		SlidingFragmentHeadTextView tvUserOrder =  new SlidingFragmentHeadTextView(mContext);
		tvUserOrder.setText("订购");
		SlidingFragmentHeadTextView tvUserFavor =  new SlidingFragmentHeadTextView(mContext);
		tvUserFavor.setText("收藏");
		
		SlidingFragment slidingFragment1 = new SlidingFragment();
		SlidingFragment slidingFragment2 = new SlidingFragment();
		SlidingFragment slidingFragment3 = new SlidingFragment();
		slidingFragment1.setFragment(mCloudShelfReadHistoryFragment);
		slidingFragment1.setTitleView(tvReadHistory);
		slidingFragment2.setFragment(mCloudShelfUserOrderFragment);
		slidingFragment2.setTitleView(tvUserOrder);
		slidingFragment3.setFragment(mCloudShelfUserFavorFragment);
		slidingFragment3.setTitleView(tvUserFavor);
		// The order of adding fixes the tab indices, which must stay 0, 1 and 2 to match the
		// INT_PAGE constants used by every switch here.
		slidingFragmentList.add(slidingFragment1);
		slidingFragmentList.add(slidingFragment2);
		slidingFragmentList.add(slidingFragment3);
		
		mCommonViewPager.setSlidingFragmentList(slidingFragmentList, getSupportFragmentManager());
		mCommonViewPager.setPageSelectedListener(this);
	}
	/**
	 * @see com.unicom.zworeader.widget.viewpager.PageSelectedListener#onPageSelected(int)
	 */
	@Override
	public void onPageSelected(int arg0)
	{
		LogUtil.d(TAG, "onPageSelected arg0 = " + arg0);

		// Clears the selection list taken from the tab being left before switching to the new tab.
		if(mSelectedBookList!=null)
			mSelectedBookList.clear();
		mCurPage = arg0;
		switch (mCurPage)
		{
		case INT_PAGE_READ:
			mCloudShelfReadHistoryFragment.bindDownloadListListener();
			mCloudBookListAdapter  = mCloudShelfReadHistoryFragment.getCloudBookListAdapter();
			break;
		case INT_PAGE_ORDERED:
			mCloudShelfUserOrderFragment.bindDownloadListListener();
			mCloudBookListAdapter  = mCloudShelfUserOrderFragment.getCloudBookListAdapter();
			break;
		case INT_PAGE_FAV:
			mCloudShelfUserFavorFragment.bindDownloadListListener();
			mCloudBookListAdapter  = mCloudShelfUserFavorFragment.getCloudBookListAdapter();
			break;
		default:
			break;
		}
		// Registering here makes onChanged report ticks made in the newly shown tab.
		mCloudBookListAdapter.setCheckListListener(this);
	}
	/**
	 * @see android.view.View.OnClickListener#onClick(android.view.View)
	 */
	@Override
	public void onClick(View v)
	{
		switch (v.getId())
		{
		case R.id.mBackBtn:
		case R.id.mBackLlayout:
			closePage();
			break;
		case R.id.mSyncButton:
			// The first press enters edit mode: paging is locked, the tab cursor is hidden, the
			// bottom bar appears, back turns into a cancel button and the title is hidden.
			if (!mbEditMode) {
				StatisticsHelper.submit(new StatisticsEntry("030","0071"));
				mCommonViewPager.setScrollable(false);
				mCommonViewPager.setTabCursorVisibility(View.GONE);
				mSelectBarlayout.setVisibility(View.VISIBLE);
				 
				mBackBtn.setText("取消");
				mBackBtn.setPadding(getResources().getDimensionPixelOffset(R.dimen.dimen_10dp), 0, 0, 0);
				mBackBtn.setBackgroundDrawable(null);
				mTitleTvew.setVisibility(View.GONE);

				mSyncButton.setText("同步至书架");
				
				mbEditMode = true;
				// Only the current tab's fragment is told to show its checkboxes; paging stays
				// locked until closePage.
				switchEditMode(mCurPage,mbEditMode);
			}else{
				// In edit mode the same button syncs, exactly as the bottom-bar sync does.
				StatisticsHelper.submit(new StatisticsEntry("031","0073"));
				doSync(mCurPage);
			}
			break;
		case R.id.mSyncToShelfTv:
		case R.id.mSyncToShelfLayout:
			StatisticsHelper.submit(new StatisticsEntry("031","0073"));
			doSync(mCurPage);
			break;
		case R.id.mSelectAllTv:
		case R.id.mSelectAllLlayout:
			// Toggles the select-all flag and its label, then applies it to the current tab.
			if (!isSelectAll)
			{
				isSelectAll = true;
				mSelectAllTv.setText("取消全选");
			}else{
				isSelectAll = false;
				mSelectAllTv.setText("全选");
			}
			doSelectAll(mCurPage, isSelectAll, mSyncNumBv);
			break;
		default:
			break;
		}
	}
	
	/**
	 * 处理同步信息
	 * @param curPage
	 */
	private void doSync(int curPage)
	{
		switch (curPage) {
		case INT_PAGE_READ:
			mCloudBookList = mCloudShelfReadHistoryFragment.getResultList();
			miOnLineBookType = 1;
			// Each tab calls its own next…SyncNumCs method on the shared task before the books are
			// saved.
			mCloudShelfActionBusiness.nextRdSyncNumCs();
			break;
		case INT_PAGE_ORDERED:
			mCloudBookList = mCloudShelfUserOrderFragment.getResultList();
			miOnLineBookType = 2;
			mCloudShelfActionBusiness.nextOdSyncNumCs();
			break;
		case INT_PAGE_FAV:
			mCloudBookList = mCloudShelfUserFavorFragment.getResultList();
			miOnLineBookType = 3;
			mCloudShelfActionBusiness.nextFavSyncNumCs();
			break;
		default:
			break;
		}
		// When no tab has been selected yet, the read-history adapter is used and registered for
		// check changes.
		if(mCloudBookListAdapter == null){
			mCloudBookListAdapter = mCloudShelfReadHistoryFragment.getCloudBookListAdapter();
			mCloudBookListAdapter.setCheckListListener(this);
		}
		mSelectedBookList = mCloudBookListAdapter.getSelectedPositions();
		syncBook(mCloudBookList,mSelectedBookList,miOnLineBookType);
	}
	
	/**
	 * 同步书籍信息
	 */
	private void syncBook(List<ReadhistoryListMessage> cloudBookList ,List<Integer> selectedBookList,int type)
	{
		// An empty or null tab list only logs; a list with nothing ticked only shows a prompt
		// toast.
		if(cloudBookList != null && cloudBookList.size() >= 1)
		{
			if(selectedBookList != null && selectedBookList.size() > 0)
			{
				int syncNum = selectedBookList.size();
				for(int i=0;i<syncNum;i++)
				{
					// Each selected position indexes cloudBookList, so positions must come from
					// the adapter that shows this same list.
					ReadhistoryListMessage item = cloudBookList.get(selectedBookList.get(i));
					String createTime = item.getCreatetime();
					// The time falls back from createtime to subscribeTime to operateDate, and to
					// the current time if all three are empty; an item with only operateDate set
					// uses that.
					if(TextUtils.isEmpty(createTime))
					{
						createTime = item.getSubscribeTime();
					}
					if(TextUtils.isEmpty(createTime))
					{
						createTime = item.getOperateDate();
					}
					Date createDate = null;
					if(TextUtils.isEmpty(createTime))
					{
						createDate = new Date();
					}else{
						createDate = DbDateUtil.parseDate(createTime);
					}
					// The parsed date is formatted back to a string in DbDateUtil's format before
					// saving.
					String createDateStr = DbDateUtil.formatDate(createDate);
					String cntname = item.getCntname();
					String authorname = item.getAuthorname() == null ? "" : item.getAuthorname();
					String coversmallurl = "";
					// Only the first icon's URL is used, and an empty string when there is none.
					if(item.getIcon_file() != null && item.getIcon_file().size() > 0)
						coversmallurl = item.getIcon_file().get(0).getFileurl();
					String cntindex = item.getCntindex();
					String cpindex = item.getProductpkgindex();
					String chapterindex = item.getChapterindex();
					// Integer.valueOf throws NumberFormatException for a null or non-numeric
					// cnttype, which ends the whole loop.
					int cnttype = Integer.valueOf(item.getCnttype());
					String volumeindex = item.getVolumeindex();
					String chapterseno = item.getChapterseno();
					String chaptertitle = item.getChaptertitle();
					// 处理采集并同步的数据
					if(cnttype == 5)
					{
						// For cnttype 5 a read record (chapter index, content index, read time,
						// chapter sequence) is inserted, and the chapter sequence replaces the
						// chapter title saved below.
						BookReadInfo mBookReadInfo = new BookReadInfo();
						mBookReadInfo.setChapterIndex(chapterindex);
						mBookReadInfo.setCntIndex(cntindex);
						mBookReadInfo.setReadTime(createDate.getTime());
						mBookReadInfo.setChapterSeno(chapterseno);
						BookDao.insertReaderInfo(mBookReadInfo);
						chaptertitle = chapterseno;
					}
					if(!BookDao.isBookFileExists(cntname))// 仅保存云端有但是本地无的书籍
					{
						// Only books with no local file under cntname are saved, so re-syncing an
						// existing book adds nothing; type records which tab the book came from.
						OnLineBookReadTimeDao.saveReadTime (createDateStr, cntname,authorname,coversmallurl,cntindex, cpindex, 
								chapterindex, cnttype, 0, 0, 1,"1",
								volumeindex,chapterseno, chaptertitle,type);
					}
				}
				// The count is the number ticked, so books skipped because a local file exists are
				// still counted.
				CustomToast.showToastCenter(getApplicationContext(), "同步成功！本次共同步"+syncNum+"本书至书架",Toast.LENGTH_SHORT);
				// Order: store the sync time, run the shared task, set the result, then close the
				// page.
				setSyncTime(mCurPage);
				mCloudShelfActionBusiness.execute();
				setResult(INT_SYNC_SUCCESS_RESULT_CODE);
				finish();
			}else{
				CustomToast.showToastCenter(getApplicationContext(), "请勾选需要同步的书籍",Toast.LENGTH_SHORT);
			}
		}else{
			LogUtil.d(TAG, "syncBook cloudBookList is " + cloudBookList);
		}
	}
	
	/**
	 * 设置同步时间
	 */
	private void setSyncTime(int curPage)
	{
		Date curDate = new Date();		
		// Minute precision; the same string is stored in preferences and shown by the tab's
		// fragment.
		SimpleDateFormat sdf=new SimpleDateFormat("yyyy-MM-dd HH:mm");
		String syncTime = sdf.format(curDate);
		LogUtil.d(TAG, "SyncTime is " + syncTime);
		switch (curPage) {
		case INT_PAGE_READ:
			// Each tab keeps its own preference key, so syncing one tab leaves the others' times
			// unchanged.
			UserPreferences.setAccountString(getApplicationContext(), syncTime, "cloudbookreadsynctime");
			mCloudShelfReadHistoryFragment.setSyncTime(syncTime);
			break;
		case INT_PAGE_ORDERED:
			UserPreferences.setAccountString(getApplicationContext(), syncTime, "cloudbookordersynctime");
			mCloudShelfUserOrderFragment.setSyncTime(syncTime);
			break;
		case INT_PAGE_FAV:
			UserPreferences.setAccountString(getApplicationContext(), syncTime, "cloudbookfavsynctime");
			mCloudShelfUserFavorFragment.setSyncTime(syncTime);
			break;
		default:
			break;
		}
	}
	
	/**
	 * 处理全选事件
	 */
	private void doSelectAll(int curPage,boolean isSelectAll,BadgeView mBadgeView)
	{
		switch (curPage) {
		case INT_PAGE_READ:
			// The adapter is fetched again for the current tab, so select-all works even if
			// onPageSelected never ran.
			mCloudBookListAdapter = mCloudShelfReadHistoryFragment.getCloudBookListAdapter();
			refreshOnShow(mCloudBookListAdapter,isSelectAll,mBadgeView);
			break;

		case INT_PAGE_ORDERED:
			mCloudBookListAdapter = mCloudShelfUserOrderFragment.getCloudBookListAdapter();
			refreshOnShow(mCloudBookListAdapter,isSelectAll,mBadgeView);
			break;
			
		case INT_PAGE_FAV:
			mCloudBookListAdapter = mCloudShelfUserFavorFragment.getCloudBookListAdapter();
			refreshOnShow(mCloudBookListAdapter,isSelectAll,mBadgeView);
			break;

		default:
			break;
		}
	}
	
	private void refreshOnShow(CloudBookListAdapter cloudBookListAdapter,boolean isSelectAll,BadgeView mBadgeView)
	{
		mSelectedBookList = cloudBookListAdapter.getSelectedPositions();
		if (isSelectAll)
		{
			// Select-all rebuilds the list as every index: four items give positions 0, 1, 2, 3.
			int itemcount = cloudBookListAdapter.getCount();
			mSelectedBookList.clear();
			for(int i=0;i<itemcount;i++){
				mSelectedBookList.add(i);
			}
			cloudBookListAdapter.setSelectedPositions(mSelectedBookList);
		}else{
			// Clearing an already empty selection changes nothing and only shows a toast.
			if(mSelectedBookList!=null && mSelectedBookList.size()>0){
				mSelectedBookList.clear();
				cloudBookListAdapter.setSelectedPositions(mSelectedBookList); 
			}else{
				CustomToast.showToastCenter(getApplicationContext(), "无可清除的勾选",Toast.LENGTH_SHORT);
			}
		}
		// The badge always ends up showing the resulting selection size, hidden when it is zero.
		refreshSyncNum(mSelectedBookList.size());
	}
	
	
	/***
	 * 刷新同步书籍数
	 */
	private void refreshSyncNum(int iCount)
	{
		// A count of 0 hides the badge and empties its text rather than showing "0".
		if(iCount != 0)
		{
		    LogUtil.d(TAG, "refreshSyncNum iCount= " + iCount);
			mSyncNumBv.setText(iCount+"");
			mSyncNumBv.setTextSize(1, 10);
			mSyncNumBv.setBadgePosition(5);
			mSyncNumBv.show();
		}else{
			mSyncNumBv.setText("");
			mSyncNumBv.hide();	
		}
	}
	
	private void switchEditMode(int curPage,boolean bedit)
	{
		// Only the visible tab's fragment changes mode, which is why paging is locked while
		// editing.
		switch (curPage) {
		case INT_PAGE_READ:
			mCloudShelfReadHistoryFragment.setEidtMode(bedit);
			break;
		case INT_PAGE_ORDERED:
			mCloudShelfUserOrderFragment.setEidtMode(bedit);
			break;
		case INT_PAGE_FAV:
			mCloudShelfUserFavorFragment.setEidtMode(bedit);
			break;
		default:
			break;
		}
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back goes through closePage, so in edit mode it only leaves edit mode; every key returns
		// false.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			closePage();
		}
		return false;
	}
	
	/**
	 * 关闭页面
	 */
	private void closePage()
	{		
		// Outside edit mode the shared task runs and the page finishes; in edit mode every change
		// made on entering it is undone and the page stays open.
		if(!mbEditMode){
			mCloudShelfActionBusiness.execute();
			finish();
		}else{
			if(mSelectedBookList!=null)
				 mSelectedBookList.clear();
			isSelectAll = false;
			mSelectAllTv.setText("全选");
			mSyncNumBv.setText("");
			mSyncNumBv.hide();
			
			mCommonViewPager.setTabCursorVisibility(View.VISIBLE);
			mCommonViewPager.setScrollable(true);
			mSelectBarlayout.setVisibility(View.GONE);
			
			mBackBtn.setBackgroundResource(R.drawable.back_button);
			mBackBtn.setText("");
			mBackBtn.setPadding(0, 0, 0, 0);
			mTitleTvew.setVisibility(View.VISIBLE);
			mSyncButton.setText("同步");
			mbEditMode = false;
			// The current tab's fragment is told to hide its checkboxes, matching the entry call
			// in onClick.
			switchEditMode(mCurPage,mbEditMode);
		}
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Clears the static task only while it still points at this instance's own task.
		if (mCloudShelfActionBusiness == mOwnActionBusiness) {
			mCloudShelfActionBusiness = null;
		}
		mOwnActionBusiness = null;
	}
	@Override
	public void onChanged()
	{
		// Same fallback as in doSync when no tab has been selected yet.
		if(mCloudBookListAdapter == null){
			mCloudBookListAdapter = mCloudShelfReadHistoryFragment.getCloudBookListAdapter();
			mCloudBookListAdapter.setCheckListListener(this);
		}
		mSelectedBookList = mCloudBookListAdapter.getSelectedPositions();
		LogUtil.d(TAG, "mSelectedBookList: " + mSelectedBookList);
		int selectCount = mSelectedBookList.size();
		// The label follows whether every item is ticked: 3 of 3 shows the cancel-all text, 2 of 3
		// the select-all text; an empty list also counts as all selected, since 0 equals 0.
		if(mCloudBookListAdapter.getCount() != selectCount){
			isSelectAll = false;
			mSelectAllTv.setText("全选");
		}else{
			isSelectAll = true;
			mSelectAllTv.setText("取消全选");
		}
		refreshSyncNum(selectCount);
	}
}
