package com.unicom.zworeader.framework.adapter;

import android.widget.BaseAdapter;

import java.util.HashMap;

/**
 * Base of the list adapters that show covers. Each row records the address of the cover it shows
 * under its position, so the image cache can free the bitmaps of rows far from sight.
 */
public abstract class ZBaseAdapter extends BaseAdapter {

	/** Cover address of each row shown, by position. */
	public HashMap<Integer, String> mImageUrlList = new HashMap<Integer, String>();

	/** A row's id is its position. */
	@Override
	public long getItemId(int position) {
		return position;
	}
}
