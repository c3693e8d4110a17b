package com.unicom.zworeader.widget.swipeback;

import android.os.Bundle;

import com.unicom.zworeader.widget.sliding.BaseFragmentActivity;

/**
 * Base of a fragment screen that closes when the user drags it away from the left edge.
 */
public class SwipeBackFragmentActivity extends BaseFragmentActivity {

	private SwipeBackLayout mSwipeBackLayout;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mSwipeBackLayout = new SwipeBackLayout(this);
	}

	@Override
	protected void onPostCreate(Bundle savedInstanceState) {
		super.onPostCreate(savedInstanceState);
		mSwipeBackLayout.attachToActivity();
	}

	public SwipeBackLayout getSwipeBackLayout() {
		return mSwipeBackLayout;
	}
}
