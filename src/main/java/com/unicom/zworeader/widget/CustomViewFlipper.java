package com.unicom.zworeader.widget;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.widget.Adapter;
import android.widget.ViewFlipper;

/**
 * A flipper whose pages come from an adapter (banners, activity notices): it shows one page after
 * another at the flip interval while it has more than one, and rebuilds its pages whenever the
 * adapter's data change.
 */
public class CustomViewFlipper extends ViewFlipper {

	private Adapter mAdapter;
	private final DataSetObserver mObserver = new DataSetObserver() {
		@Override
		public void onChanged() {
			fillFromAdapter();
		}

		@Override
		public void onInvalidated() {
			fillFromAdapter();
		}
	};

	public CustomViewFlipper(Context context) {
		super(context);
	}

	public CustomViewFlipper(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setAdapter(Adapter adapter) {
		if (mAdapter != null) {
			mAdapter.unregisterDataSetObserver(mObserver);
		}
		mAdapter = adapter;
		if (mAdapter != null) {
			mAdapter.registerDataSetObserver(mObserver);
		}
		fillFromAdapter();
	}

	private void fillFromAdapter() {
		stopFlipping();
		removeAllViews();
		if (mAdapter == null) {
			return;
		}
		int count = mAdapter.getCount();
		for (int i = 0; i < count; i++) {
			addView(mAdapter.getView(i, null, this));
		}
		if (count > 1) {
			startFlipping();
		}
	}
}
