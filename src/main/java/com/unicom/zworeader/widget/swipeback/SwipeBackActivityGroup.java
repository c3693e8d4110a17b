package com.unicom.zworeader.widget.swipeback;

import android.os.Bundle;

import com.unicom.zworeader.ui.ZBaseActivityGroup;

/**
 * Base of a screen that hosts other screens that closes when the user drags it away from the left edge.
 */
public class SwipeBackActivityGroup extends ZBaseActivityGroup {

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
