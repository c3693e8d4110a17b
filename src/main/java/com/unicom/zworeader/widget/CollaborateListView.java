/*
 * Reports whether a list has scrolled away from its very top. The view sets itself as its own
 * scroll listener. On each scroll callback it reports not scrollable only when the first item is
 * at index 0 with its top edge at 0, and scrollable otherwise. changeScrollable passes the result
 * to the EnhancedScrollLinearLayout listener and keeps it in m_bIsScrollable.
 */
package com.unicom.zworeader.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.AbsListView;
import android.widget.ListView;

/**
 * 复合布局内能够处理滑动视图类
 */
public class CollaborateListView extends ListView implements AbsListView.OnScrollListener {

	/**
	 * 反馈listview是否可以滚动的回调接口
	 */

	private EnhancedScrollLinearLayout.OnScrollableStateChangedListener mScrollStateChangedListener;

	/**
	 * 记录listview可否滚动的状态
	 */
	private boolean m_bIsScrollable = false;
	/**
	 * True while the first item sits flush with the top of the list.
	 */
	private boolean m_bFirstItemFullShow = true;
	private static final String TAG = CollaborateListView.class.getSimpleName();

	public CollaborateListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		// Any other scroll listener set later would replace this one and stop the reports.
		setOnScrollListener(this);

	}

	public CollaborateListView(Context context) {
		super(context);
		setOnScrollListener(this);

	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		return super.onInterceptTouchEvent(ev);
	}

	public void setScrollable(boolean scrollable) {
		m_bIsScrollable = scrollable;
	}

	public void onScroll(AbsListView arg0, int firstvisibleItem, int arg2,
			int arg3) {

		if (firstvisibleItem == 0) {

			// An empty list has no child at 0 and so counts as scrolled, which reports scrollable.
			if (getChildAt(0) != null ? getChildAt(0).getTop() == 0 : false) {

				changeScrollable(false);
				m_bFirstItemFullShow = true;
			} else {
				changeScrollable(true);
				m_bFirstItemFullShow = false;
			}
		} else {
			changeScrollable(true);
			m_bFirstItemFullShow = false;
		}
	}

	public void onScrollStateChanged(AbsListView arg0, int scrollState) {

	}

	private void changeScrollable(boolean scrollable) {
		// Called on every scroll callback, so the listener hears the state again even when it has
		// not changed; with no listener only the field is updated.
		if (mScrollStateChangedListener != null)
			mScrollStateChangedListener
					.scrollableStateChanged(this, scrollable);
		setScrollable(scrollable);
	}

	public void setScrollableStateChangedListener(
			EnhancedScrollLinearLayout.OnScrollableStateChangedListener onScrollableStateChangedListener) {
		mScrollStateChangedListener = onScrollableStateChangedListener;
	}

}
