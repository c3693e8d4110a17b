/*
 * Turns a list of FileItem into list rows. Each row shows the item's icon, its name with the
 * format ending appended when there is one, its info text, and a mark when the add status is 1.
 * Rows are recycled through a ViewHolder kept in the view's tag. A tap on a row hands that row's
 * item to the listener from setItemClickListener, if one is set. setItems swaps the whole list and
 * asks the view to redraw.
 */
package com.unicom.zworeader.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.unicom.zworeader.R;
import com.unicom.zworeader.model.FileItem;

import java.util.ArrayList;
import java.util.List;

/**
 * The rows of the file browser: icon, name with its extension, size or entry count, and the
 * "added" mark of a book already on the shelf. A tap on a row goes to the IItemClickListener.
 */
public class FileListAdapter extends BaseAdapter {

	/** Told which row was tapped. */
	public interface IItemClickListener {
		void onClickItem(FileItem fileItem);
	}

	private final LayoutInflater inflater;
	private List<FileItem> items;
	private IItemClickListener itemClickListener;

	public FileListAdapter(Context context, List<FileItem> items) {
		this.inflater = LayoutInflater.from(context);
		// Null becomes an empty list, so getCount and getView need no null checks.
		this.items = items == null ? new ArrayList<FileItem>() : items;
	}

	public void setItemClickListener(IItemClickListener listener) {
		this.itemClickListener = listener;
	}

	/** Shows the given items (none for null). */
	public void setItems(ArrayList<FileItem> items) {
		this.items = items == null ? new ArrayList<FileItem>() : items;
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
		return position;
	}

	static class ViewHolder {
		ImageView icon;
		TextView name;
		TextView info;
		TextView added;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.file_item, null);
			holder = new ViewHolder();
			holder.icon = (ImageView) convertView.findViewById(R.id.book_icon);
			holder.name = (TextView) convertView.findViewById(R.id.name);
			holder.info = (TextView) convertView.findViewById(R.id.tv_size);
			holder.added = (TextView) convertView.findViewById(R.id.open_file);
			// The holder travels in the tag so a recycled row skips the four lookups. The else
			// branch relies on every row view having been made here.
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		final FileItem item = items.get(position);
		holder.icon.setImageDrawable(item.getIcon());
		String end = item.getFileFormatEnd();
		// With the name "book" and the ending ".txt" the row shows "book.txt". A null ending shows
		// the bare name.
		holder.name.setText(end == null ? item.getFileName() : item.getFileName() + end);
		// Null info is shown as empty text, which also clears text left on a recycled row.
		holder.info.setText(item.getFileInfo() == null ? "" : item.getFileInfo());
		// Only status 1 shows the mark. Any other value hides it, which also clears a mark left on
		// a recycled row.
		holder.added.setVisibility(item.getAddStatus() == 1 ? View.VISIBLE : View.GONE);
		// A new listener is set on every bind, so a recycled row reports the item it shows now.
		// The listener field is read at tap time, so a listener set later still gets taps.
		convertView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (itemClickListener != null) {
					itemClickListener.onClickItem(item);
				}
			}
		});
		return convertView;
	}
}
