package com.unicom.zworeader.ui.adapter;

import android.widget.TextView;

/**
 * Caches the four cells of one row and is stored as that row view's tag.
 */
public final class AddMyOrderLanMuWaitAdapter$ViewHolder {
		public TextView fenlei1;
		public TextView fenlei2;
		public TextView fenlei3;
		public TextView fenlei4;
		final AddMyOrderLanMuWaitAdapter adapter;

		public AddMyOrderLanMuWaitAdapter$ViewHolder(AddMyOrderLanMuWaitAdapter adapter) {
			this.adapter = adapter;
		}
	}
