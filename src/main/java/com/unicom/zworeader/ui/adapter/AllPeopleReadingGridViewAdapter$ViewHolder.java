package com.unicom.zworeader.ui.adapter;

import android.widget.TextView;

import com.unicom.zworeader.widget.BorderImageView;

/**
 * Holds the cover and title views of one grid cell and is stored as the cell's tag.
 */
public class AllPeopleReadingGridViewAdapter$ViewHolder {
		BorderImageView ivew;
		TextView tvew;
		final AllPeopleReadingGridViewAdapter adapter;

		public AllPeopleReadingGridViewAdapter$ViewHolder(AllPeopleReadingGridViewAdapter adapter) {
			this.adapter = adapter;
		}
	}
