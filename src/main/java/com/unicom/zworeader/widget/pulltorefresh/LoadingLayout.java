/*
 * Builds the strip that a pull-to-refresh view shows above or below its page: a small spinner
 * beside a column holding the hint and the last refresh time. The owner calls reset,
 * releaseToRefresh and refreshing as the pull goes on. Only reset asks the IRefreshTime for the
 * time, so a new time shows up at the next reset and not sooner.
 */
package com.unicom.zworeader.widget.pulltorefresh;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * The strip uncovered while pulling: a hint that follows the pull (pull, release, refreshing),
 * a spinner while refreshing, and the last refresh time its page reports.
 */
public class LoadingLayout extends LinearLayout {

	/**
	 * True for the header above the page and false for the footer below it; it picks the start or
	 * end wording of the pull and release hints.
	 */
	private final boolean mAtStart;
	private final ProgressBar mProgress;
	private final TextView mLabel;
	private final TextView mSubLabel;
	private IRefreshTime mRefreshTime;

	public LoadingLayout(Context context, boolean atStart) {
		super(context);
		mAtStart = atStart;
		setOrientation(HORIZONTAL);
		setGravity(Gravity.CENTER);
		// 8 dp turned into pixels, e.g. 16 px at density 2, used as the padding around the strip
		// and as the gap between spinner and texts.
		int pad = (int) (8 * context.getResources().getDisplayMetrics().density);
		setPadding(pad, pad, pad, pad);
		mProgress = new ProgressBar(context, null, android.R.attr.progressBarStyleSmall);
		mProgress.setVisibility(View.GONE);
		addView(mProgress);
		LinearLayout texts = new LinearLayout(context);
		texts.setOrientation(VERTICAL);
		texts.setGravity(Gravity.CENTER_HORIZONTAL);
		texts.setPadding(pad, 0, 0, 0);
		mLabel = new TextView(context);
		mLabel.setTextColor(Color.DKGRAY);
		mSubLabel = new TextView(context);
		mSubLabel.setTextColor(Color.GRAY);
		mSubLabel.setVisibility(View.GONE);
		texts.addView(mLabel);
		texts.addView(mSubLabel);
		addView(texts);
		// Sets the first hint; no IRefreshTime is set at this point, so the time line stays hidden
		// until a later reset.
		reset();
	}

	public void setiRefreshTime(IRefreshTime refreshTime) {
		mRefreshTime = refreshTime;
	}

	void reset() {
		mProgress.setVisibility(View.GONE);
		mLabel.setText(mAtStart ? "下拉刷新" : "上拉加载");
		showRefreshTime();
	}

	void releaseToRefresh() {
		mLabel.setText(mAtStart ? "松开刷新" : "松开加载");
	}

	void refreshing() {
		mProgress.setVisibility(View.VISIBLE);
		mLabel.setText("正在加载...");
	}

	CharSequence getLabel() {
		return mLabel.getText();
	}

	/**
	 * A missing IRefreshTime, a null time and an empty time all hide the line rather than show an
	 * empty label.
	 */
	private void showRefreshTime() {
		String time = mRefreshTime == null ? null : mRefreshTime.getRefreshTime();
		if (TextUtils.isEmpty(time)) {
			mSubLabel.setVisibility(View.GONE);
		} else {
			mSubLabel.setText("最后更新：" + time);
			mSubLabel.setVisibility(View.VISIBLE);
		}
	}
}
