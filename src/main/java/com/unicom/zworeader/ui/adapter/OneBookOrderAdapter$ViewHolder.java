package com.unicom.zworeader.ui.adapter;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * Views of one order row, kept in the row's tag to avoid repeated lookups.
 */
public final class OneBookOrderAdapter$ViewHolder{
		public TextView book_name_tv;
		public ImageView intro_iv;
		public TextView intro_tv;
		public TextView time_tv;	
	}
