/*
 * Holds the views of one row in the user's package list so getView can rebind a recycled row
 * without looking them up again; it also keeps its adapter.
 */
package com.unicom.zworeader.framework.adapter;

import android.widget.LinearLayout;
import android.widget.TextView;

import com.unicom.zworeader.widget.BorderImageView;

public final class ZMyPkgDetailViewHolder{
	public BorderImageView book_image;
	public TextView book_title;
	public TextView book_author;
	public TextView delete;
	public LinearLayout item_layout;
	public LinearLayout delete1;
	final ZMyPkgDetailAdapter adapter;
	
	public ZMyPkgDetailViewHolder(ZMyPkgDetailAdapter adapter) {
		this.adapter = adapter;
	}

}
