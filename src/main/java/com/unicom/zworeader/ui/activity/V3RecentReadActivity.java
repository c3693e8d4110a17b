/*
 * Shows up to four recently read books as tappable covers in a full-screen overlay and opens the
 * chosen one in the matching reader, office viewer or audio player. The overridden findViewById,
 * setListener and init hooks fetch the views, wire the back button and start
 * GetRecentReadBooksTask, which reads the books off the UI thread and then filters and lays them
 * out on it. Result code 101 is set when a book is opened; 100 is set when the overlay is
 * dismissed by the back key or by a touch outside the menu band.
 */
package com.unicom.zworeader.ui.activity;

import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.TextView;

import com.unicom.zworeader.R;
import com.unicom.zworeader.framework.util.MyImageUtil;
import com.unicom.zworeader.model.AllBookInfo;
import com.unicom.zworeader.model.response.CntdetailMessage;
import com.unicom.zworeader.readercore.view.ZWoReader;
import com.unicom.zworeader.widget.BorderImageView;

import java.util.ArrayList;
import java.util.List;

import unnamed.BookDao;
import unnamed.BookDatabase;
import unnamed.BookInfoDao;
import unnamed.DownloadDao;
import unnamed.ListenBookNavigator;
import unnamed.OfficeFileHandle;
import unnamed.OfficePluginCallback;
import unnamed.StoragePaths;
import unnamed.StringUtil;

/**
 * 
 * 
 * 最近阅读
 * 
 */
public class V3RecentReadActivity extends V3BaseActivity implements
		OnClickListener {

	private LinearLayout mLayout;
	/**
	 * Filtered list that the loading task fills on the UI thread; it is cleared before each fill,
	 * so it never keeps stale entries.
	 */
	List<AllBookInfo> mAllBookInfoList = new ArrayList<AllBookInfo>();
	private Button mBackBookSelfBt;
	LinearLayout ll_container;

	private boolean isFinishZworeader = false;
	private HorizontalScrollView mHorizontalScrollView;
	LinearLayout progessbar;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Window flags and the no-title feature are set before setContentView, because
		// requestWindowFeature fails once content has been added.
		this.getWindow().setFlags(
				WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.v3_activity_recent_read);
		super.onCreate(savedInstanceState);
	}

	@Override
	protected void findViewById() {
		mBackBookSelfBt = (Button) this.findViewById(R.id.back_button);
		mLayout = (LinearLayout) this.findViewById(R.id.leftmenu);
		ll_container = (LinearLayout) findViewById(R.id.ll_container);
		mHorizontalScrollView = (HorizontalScrollView) this.findViewById(R.id.mHorizontalScrollView);
		progessbar = (LinearLayout) this.findViewById(R.id.progessbar);
		// The loading layout is visible from the start and is hidden only at the end of
		// showRecentReadView.
		progessbar.setVisibility(View.VISIBLE);
	}

	@Override
	protected void setListener() {
		mBackBookSelfBt.setOnClickListener(this);

	}

	@Override
	protected void init() {
		new GetRecentReadBooksTask(this).execute();
	}

	/**
	 * 异步任务加载最近阅读数据
	 * 
	 * 
	 */
	public static class GetRecentReadBooksTask extends
			AsyncTask<Void, Void, Void> {

		/**
		 * Strong reference to the owning activity, used to write its list and views and to finish
		 * it.
		 */
		private final V3RecentReadActivity activity;
		private List<AllBookInfo> mBookInfoList = new ArrayList<AllBookInfo>();

		public GetRecentReadBooksTask(V3RecentReadActivity a) {
			super();
			activity = a;
		}

		/**
		 * Replaces mBookInfoList with the recent books from BookDao, queried with an empty string
		 * argument and converted to AllBookInfo.
		 */
		public synchronized void getdate() {
			mBookInfoList = BookInfoDao
					.toAllBookInfos(BookDao.listRecentBooks(""));
		}

		@Override
		protected Void doInBackground(Void... arg0) {
			getdate();
			// Publishing progress moves the filtering and view building onto the UI thread in
			// onProgressUpdate; there is no onPostExecute step.
			publishProgress();
			return null;
		}

		@Override
		protected void onPreExecute() {

		}

		@Override
		protected void onProgressUpdate(Void... unused) {
			if (isCancelled()) {
				return;
			}
			// Rules: cnttype 5 is dropped; offset 0 is dropped unless catid is 1 or cnttype is 3;
			// catid 1 with an empty recentbook is dropped. Example: catid 2, cnttype 1, offset 0
			// is dropped, but the same book at offset 120 is kept.
			activity.mAllBookInfoList.clear();
			// 刷选数据
			for (int i = 0; i < mBookInfoList.size(); i++) {
				AllBookInfo allInfo = mBookInfoList.get(i);
				if (allInfo.getCnttype() == 5) {
					continue;
				} else {
					if (allInfo.getOffset() == 0) {
						if (allInfo.getCatid() != 1
								&& allInfo.getCnttype() != 3) {
							continue;
						}
					}
					// 过滤空数据
					if (StringUtil.isEmpty(allInfo.getRecentbook())
							&& allInfo.getCatid() == 1) {
						continue;
					}
				}
				activity.mAllBookInfoList.add(mBookInfoList.get(i));
			}
			showRecentReadView(activity.mAllBookInfoList);
		}

		private void showRecentReadView(List<AllBookInfo> bookInfoList) {

			// Half of the space left in a quarter of the screen width beside one cover. Example:
			// width 1080 and cover 200 give (270 - 200) / 2 = 35, so the first cover gets 35 px
			// and each later one 70 px.
			int left = (StoragePaths.screenWidth / 4 - activity
					.getResources()
					.getDimensionPixelOffset(
							R.dimen.V3_my_buy_book_short_book_cover_width)) / 2;
			// At most four covers are shown, however many books pass the filter.
			int size = bookInfoList.size() >= 4 ? 4 : bookInfoList.size();
			// 第一项使用单倍边距，其余项使用双倍边距
			int leftMargin = left;
			for (int i = 0; i < size; i++) {
				View view = LayoutInflater.from(activity).inflate(
						R.layout.v3_adapter_recent_read, null);
				BorderImageView bookImage = (BorderImageView) view
						.findViewById(R.id.book_image);
				TextView bookName = (TextView) view.findViewById(R.id.book_name);
				final AllBookInfo info = bookInfoList.get(i);
				String bookImagePath = info.getBookiconpath();
				String bookNameStr = info.getBookname();
				int downType = info.getDownType();
				// A null icon path falls back to the default cover background.
				if (bookImagePath != null) {
					MyImageUtil.displayImage(activity, bookImage, bookImagePath, StoragePaths.thumbWidth,
							StoragePaths.thumbHeight);
				} else {
					bookImage
							.setBackgroundResource(R.drawable.v3_cnt_image_default);
				}
				bookName.setText(bookNameStr);
				
				// 根据后缀名获取文件类型
				if (2 == downType) {
					String filePath = info.getFilePath();
					int dotIndex = filePath.lastIndexOf(".");
					if (dotIndex >= 0) {
						String suffixStr = filePath.substring(dotIndex,
								filePath.length()).toLowerCase();
						info.setFileCategory(OfficeFileHandle.getFileType(suffixStr));
					}
				}
				
				// 条目点击事件
				view.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
						// Dispatch order: downType 2 picks by file category, then catid 4 picks
						// audio for cnttype 5 and openBook otherwise, then catid 5 opens audio,
						// and anything else opens the reader at the chapter index looked up by
						// book name.
						ListenBookNavigator navigator = ListenBookNavigator.getInstance();
						navigator.setActivity(activity);
						String cntName = info.getBookname();
						String cntindex = DownloadDao.getCntIndex(cntName);
						CntdetailMessage cm = new CntdetailMessage();
						cm.setCntname(cntName);
						
						if (2 == info.getDownType()) {
							String fileCategory = info.getFileCategory();
							if (TextUtils.equals(fileCategory,
									"office")
									|| TextUtils.equals(fileCategory,
											"pdf")) {
								String filePath = info.getFilePath();
								OfficePluginClosedListener fileClosedListener = new OfficePluginClosedListener(
										activity, info);
								OfficeFileHandle.openFile(activity, filePath, fileClosedListener);
								// Returning here skips setResult and finish, so the overlay stays
								// open until OfficePluginClosedListener closes it.
								return;
							} else if (TextUtils.equals(fileCategory,
									"txt")
									|| TextUtils.equals(fileCategory,
											"epub")) {
								navigator.openReader(info, "", true);
							}
						} else if(info.getCatid() == 4){
							if(info.getCnttype() == 5){
							navigator.openAudioBook(info);
							}else{
								navigator.openBook(info,activity.mApplication,false);
							}
						} else {
							if (info.getCatid() == 5) {
								navigator.openAudioBook(
										info);
							} else {
								navigator.openReader(info, cntindex,true);
								activity.mApplication.setCntdetailMessage(cm);
							}
						}
						// Reached by every branch except office or pdf, including a downType 2
						// file whose category matches none of the four names.
						activity.setResult(101);
						activity.finish();
					}
				});
				// 容器LinearLayout添加view
				LayoutParams lp = new LayoutParams(
						LayoutParams.MATCH_PARENT,
						LayoutParams.MATCH_PARENT);
				// Margins are raw pixel values, not scaled by density.
				lp.topMargin = 13;
				lp.bottomMargin = 2;
				lp.leftMargin = leftMargin;
				view.setLayoutParams(lp);
				activity.ll_container.addView(view);
				// After the first cover every later one uses the doubled margin.
				leftMargin = left * 2;
			}
			
			// 隐藏进度条布局
			activity.progessbar.setVisibility(View.GONE);
		}

	}
	
	/**
	 * 阅读器关闭监听.
	 *
	 */
	public static class OfficePluginClosedListener extends OfficePluginCallback {
		/**
		 * Activity to close once the office viewer reports that it has closed.
		 */
		private final V3RecentReadActivity activity;

		public OfficePluginClosedListener(V3RecentReadActivity activity, AllBookInfo info) {
			super(info);
			this.activity = activity;
		}
		
		@Override
		public void pluginClosed(String filePath, AllBookInfo info) {
			activity.setResult(101);
			activity.finish();
			// Resets the saved progress to zero for the book; Long.parseLong throws
			// NumberFormatException if the book id is not numeric.
			BookDatabase.getInstance().saveReadProgress(Long.parseLong(info.getBook_id()),
					0, 0, 0, "0.0",0);
		}		
	}
	
	static final class ViewHolder {
		private final V3RecentReadActivity activity;
		ImageView mBookImage;
		TextView mBookName;

		ViewHolder(V3RecentReadActivity a) {
			super();
			activity = a;
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back_button:
			// The return to the shelf is counted only while a reader action is present.
			if (ZWoReader.bookReadActionBusiness != null) {
				ZWoReader.bookReadActionBusiness.incBookFhsj();
			}
			// The activity finishes first, then the sliding menu is started with isartpage set to
			// 0.
			finish();
			Bundle bundle = new Bundle();
			bundle.putInt("isartpage", 0);
			this.startActivity(V3SlidingMenuActivity.class, bundle);
			break;
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// 退出
			setResult(100);
			finish();
		}
		// False is returned for every key, and super.onKeyDown is never called.
		return false;
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent event) {
		// Vertical check: the touch dismisses the overlay when it is above the menu's top or below
		// that top plus the heights of the menu and the scroll view. Example: top 300, heights 100
		// and 400 dismiss at y < 300 or y > 800. The event is still dispatched afterwards.
		int eventX = (int) event.getY();
		int[] leftmenuLocation = new int[2];
		mLayout.getLocationInWindow(leftmenuLocation);
		int leftmenuWidth = mLayout.getHeight();
		int[] horizontalScrollLocation = new int[2];
		mHorizontalScrollView.getLocationInWindow(horizontalScrollLocation);
		int mHorizontalScrollViewWidth = mHorizontalScrollView.getHeight();
		if ((eventX < leftmenuLocation[1])
				|| (eventX > leftmenuLocation[1] + leftmenuWidth + mHorizontalScrollViewWidth)) {
			// 退出
			setResult(100);
			finish();
		}
		return super.dispatchTouchEvent(event);
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
}
