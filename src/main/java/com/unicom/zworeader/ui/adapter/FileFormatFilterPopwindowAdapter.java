/*
 * Feeds a list view one text row per string. setItems replaces the whole list and asks the view to
 * redraw, and getView writes the string at a position into the row's name text.
 */
package com.unicom.zworeader.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.unicom.zworeader.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The file formats offered by the file browser's filter window, one row each.
 */
public class FileFormatFilterPopwindowAdapter extends BaseAdapter {

	private final LayoutInflater inflater;
	private List<String> items = new ArrayList<String>();

	public FileFormatFilterPopwindowAdapter(Context context) {
		this.inflater = LayoutInflater.from(context);
	}

	public void setItems(List<String> items) {
		// A null list becomes an empty one, so getCount and getView never meet null. A non-null
		// list is kept as given.
		this.items = items == null ? new ArrayList<String>() : items;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The id is just the position, so it does not follow a string when setItems changes the
		// order.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			// A row is inflated only when the list view has none to recycle. A recycled row keeps
			// its layout, and only its text is replaced below.
			convertView = inflater.inflate(R.layout.file_format_filter_popwindow_listview_item, null);
		}
		TextView name = (TextView) convertView.findViewById(R.id.name);
		name.setText(items.get(position));
		return convertView;
	}
}
