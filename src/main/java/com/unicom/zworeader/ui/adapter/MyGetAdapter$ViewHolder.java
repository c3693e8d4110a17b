package com.unicom.zworeader.ui.adapter;

import android.widget.TextView;

/**
 * Views of one gift row, kept in the row's tag to avoid repeated lookups.
 */
public final class MyGetAdapter$ViewHolder{
		public TextView book_name_tv;
		public TextView person_name_tv;
		public TextView time_tv;	
	}
