package com.unicom.zworeader.framework.adapter;

import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * Holds an order row's views in the row tag. getView resets both buttons' visibility and listener
 * on each bind.
 */
public final class ContinuousOrderAdapter$ViewHolder {
		public TextView readbookname;
		public Button cancleButtion;
		public Button openButtion;
		public RelativeLayout item_layout;
		final ContinuousOrderAdapter adapter;

		public ContinuousOrderAdapter$ViewHolder(ContinuousOrderAdapter adapter) {
			this.adapter = adapter;
		}
	}
