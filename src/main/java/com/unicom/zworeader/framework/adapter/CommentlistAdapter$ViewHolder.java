package com.unicom.zworeader.framework.adapter;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Holds a comment row's views in the row tag, so recycled rows skip the lookups.
 */
public final class CommentlistAdapter$ViewHolder {
		public TextView myTextView;
		public TextView content;
		public TextView createtime;
		public TextView name;
		public ImageView headicon;
		public LinearLayout bookcity_item_mainbg;
		final CommentlistAdapter adapter;

		public CommentlistAdapter$ViewHolder(CommentlistAdapter adapter) {
			this.adapter = adapter;
		}

	}
