/*
 * Caches the views of one inflated chapter row so getView can rebind a recycled row without
 * repeated lookups; the Listener also recolors its title.
 */
package com.unicom.zworeader.framework.adapter;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

public final class ChapterlistAdapter$ViewHolder {
		public ImageView imageView;
		public TextView isfree;
		public TextView title;
		public LinearLayout bookcity_item_mainbg;
		public ImageView read_chapter;
		public TextView volum_tiltle;
		public RelativeLayout bookcity_menu;
		final ChapterlistAdapter adapter;

		public ChapterlistAdapter$ViewHolder(ChapterlistAdapter adapter) {
			this.adapter = adapter;
		}

	}
