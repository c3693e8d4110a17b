/*
 * A ListView that loads data page by page as the user reaches the bottom, with a hidden loading
 * footer and an optional seek bar that follows the scroll. setAdapter registers the view as its
 * own scroll listener and builds the footer before handing the adapter to ListView. onScroll sets
 * canLoad while the last row is on screen and the listener reports more data. When scrolling then
 * stops and the footer is hidden, onScrollStateChanged advances the page index and asks the
 * listener for the next page. setProggressBarVisible and flushPage show, hide and restore that
 * footer around each load.
 */
package com.unicom.zworeader.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.unicom.zworeader.R;
import com.unicom.zworeader.framework.util.MyImageUtil;

import unnamed.StoragePaths;

public class ListPageView extends ListView implements AbsListView.OnScrollListener {
	public ListPageView(Context context) {
		super(context);
	}

	public ListPageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	private Object obj;

	public void setObject(Object obj) {
		this.obj = obj;
	}

	private Boolean canLoad = false;
	/**
	 * Starts at 0, so the first request made by onScrollStateChanged passes page 1.
	 */
	private int currentPageIndex = 0;
	private int pageSize = 0;
	private String loadMessage = "数据加载中...";

	private OnPageLoadListener listener;
	private ListAdapter mImageAdapter;

	public ListAdapter getmImageAdapter() {
		return mImageAdapter;
	}

	public void setmImageAdapter(ListAdapter mImageAdapter) {
		this.mImageAdapter = mImageAdapter;
	}

	private boolean verticalSeekbarSlip = true;
	private boolean isShowBackground = true;

	public boolean isShowBackground() {
		return isShowBackground;
	}

	public void setShowBackground(boolean isShowBackground) {
		this.isShowBackground = isShowBackground;
	}

	public RelativeLayout getFooterLayout() {
		return footerLayout;
	}

	public void setFooterLayout(RelativeLayout footerLayout) {
		this.footerLayout = footerLayout;
	}

	public void setVerticalSeekbar(VerticalSeekBar verticalSeekbar) {
		this.verticalSeekbar = verticalSeekbar;
	}

	public void setVerticalSeekbarSlip(boolean verticalSeekbarSlip) {
		this.verticalSeekbarSlip = verticalSeekbarSlip;
	}

	public void setPageSize(int pageSize) {
		this.pageSize = pageSize;
	}

	public void setLoadMessage(String loadMessage) {
		this.loadMessage = loadMessage;
	}

	public void setAdapter(ListAdapter mImageAdapter) {
		this.setOnScrollListener(this);
		// The footer is added before super.setAdapter, the order older ListView versions require
		// for footers to appear.
		this.BuildProgressBar();
		this.mImageAdapter = mImageAdapter;
		super.setAdapter(mImageAdapter);
	}

	public void onScrollStateChanged(AbsListView view, int scrollState) {
		if ((canLoad == true) && (scrollState == SCROLL_STATE_IDLE)) {
			// A visible footer means a load is already showing, so no second page is requested.
			if (listener != null && !this.footerLayout.isShown()) {
				currentPageIndex++;
				listener.onPageChanging(pageSize, currentPageIndex);
			}
		}
		if (scrollState == SCROLL_STATE_TOUCH_SCROLL) {
			if (verticalSeekbar != null) {
			}
		}
		if (verticalSeekbar != null) {
			if (!verticalSeekbar.isFocused()) {

			}
			if (scrollState == SCROLL_STATE_IDLE) {
			}
		}
	}

	private VerticalSeekBar verticalSeekbar;

	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		// Reset on every scroll event, so canLoad is only true while the bottom is in view.
		canLoad = false;
		if (listener != null) {
			if (verticalSeekbar != null && verticalSeekbarSlip) {
				// Seek bar progress tracks the index of the first visible row, but only while slip
				// is enabled.
				verticalSeekbar.setProgress(firstVisibleItem);
			}
			// Example: first visible 10 plus 5 visible equals a total of 15, so the last row is on
			// screen and the listener is asked whether more data exists.
			if ((firstVisibleItem + visibleItemCount) == totalItemCount) {
				canLoad = listener.canLoadData();
			}
			MyImageUtil.releaseInvisibleBitmapCache(this);
		}
	}
	private boolean isFootRemove=false;
	public void setProggressBarVisible(Boolean visible) {
		if (footerLayout != null) {
			if (visible) {
				// Scrolls to the end of the wrapped adapter's count so the footer about to be
				// shown is in view.
				this.setSelection(getAdapter().getCount());
				footerLayout.setVisibility(View.VISIBLE);
			} else {
				if (listener != null) {
					canLoad = listener.canLoadData();
				}
				// Flags the footer when footers exist and the listener reports no more data, so
				// flushPage knows it may need restoring.
				if ((this.getFooterViewsCount() != 0) && (footerLayout != null)
						&& (canLoad == false)) {
					isFootRemove = true;
				}
				footerLayout.setVisibility(View.GONE);
			}
		}
	}

	public RelativeLayout footerLayout;

	public void flushPage() {
		// Re-adds the footer only when the list currently has none, which avoids adding it twice.
		if (isFootRemove && footerLayout != null && getFooterViewsCount() == 0) {
			addFooterView(footerLayout);
		}
		isFootRemove = false;
		setSelection(1);
	}

	private void BuildProgressBar() {
		// Builds the footer only once, so calling setAdapter again does not stack extra footers.
		if ((getFooterViewsCount() == 0)) {
			footerLayout = new RelativeLayout(getContext());
			footerLayout.setGravity(Gravity.CENTER);
			footerLayout.setPadding(0, 0, 0, 0);
			// Alpha 0 makes the footer background fully transparent.
			footerLayout.setBackgroundColor(Color.argb(0, 255, 255, 255));

			// loading indicator sized relative to the screen width
			LinearLayout ll = (LinearLayout) LayoutInflater.from(getContext())
					.inflate(R.layout.view_common_loadingview, null);
			ll.setVisibility(View.VISIBLE);
			// Integer division runs first: a 1080-pixel screen gives 1080/36 = 30, times 6, for a
			// 180-pixel square indicator.
			ll.setLayoutParams(new LinearLayout.LayoutParams(StoragePaths.screenWidth/36*6, StoragePaths.screenWidth/36*6));
			footerLayout.addView(ll);

			// Hidden until setProggressBarVisible(true) is called.
			footerLayout.setVisibility(View.GONE);
			this.addFooterView(footerLayout);
		}
	}

	public void setOnPageLoadListener(OnPageLoadListener listener) {
		this.listener = listener;
	}

	/**
	 * onPageChanging receives the page size and the already-incremented index, and canLoadData is
	 * polled both at the bottom of the list and when the footer is hidden.
	 */
	public interface OnPageLoadListener {
		public void onPageChanging(int pageSize, int currentPageIndex);
		public boolean canLoadData();
	}
}
