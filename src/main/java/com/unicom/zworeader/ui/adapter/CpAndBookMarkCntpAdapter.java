/*
 * Backs a list of BookInfo rows: setBookList swaps in the data and refreshes the list, and getView
 * fills reused rows through a ViewHolder kept in each row's tag. A tap on a row packs cntindex,
 * the adapter's catid and productpkgindex into extras and opens ZBookDetailActivity from the held
 * activity.
 */
package com.unicom.zworeader.ui.adapter;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.unicom.zworeader.R;
import com.unicom.zworeader.model.entity.BookInfo;
import com.unicom.zworeader.ui.ZBookDetailActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * The books of a publisher or of a tag (name, author, short description); a tap opens the book's
 * detail page under the list's catid.
 */
public class CpAndBookMarkCntpAdapter extends BaseAdapter {

	private final Activity activity;
	private final LayoutInflater inflater;
	private final String catid;
	private List<BookInfo> books = new ArrayList<BookInfo>();

	public CpAndBookMarkCntpAdapter(Activity activity, String catid) {
		this.activity = activity;
		// A null catid is stored as "0", so every tap hands the detail page a non-null catid.
		this.catid = catid == null ? "0" : catid;
		this.inflater = LayoutInflater.from(activity);
	}

	public void setBookList(List<BookInfo> books) {
		// A null list becomes an empty one, so getCount returns 0 instead of throwing.
		this.books = books == null ? new ArrayList<BookInfo>() : books;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return books.size();
	}

	@Override
	public Object getItem(int position) {
		return books.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The id is only the position, so it shifts when setBookList replaces the data.
		return position;
	}

	static class ViewHolder {
		TextView bookname;
		TextView authorname;
		TextView desc;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.zbook_city_recommend_listview_item_index, null);
			holder = new ViewHolder();
			holder.bookname = (TextView) convertView.findViewById(R.id.bookcity_bookName);
			holder.authorname = (TextView) convertView.findViewById(R.id.bookcity_author);
			holder.desc = (TextView) convertView.findViewById(R.id.bookcity_desc);
			convertView.setTag(holder);
		} else {
			// A recycled row already carries its holder, so the three lookups run only once per
			// inflated row.
			holder = (ViewHolder) convertView.getTag();
		}
		final BookInfo book = books.get(position);
		holder.bookname.setText(book.getCntname());
		String author = book.getAuthorname();
		// A null or empty author shows "佚名" after the "作者：" prefix.
		holder.authorname.setText("作者：" + (author == null || author.length() == 0 ? "佚名" : author));
		holder.desc.setText(book.getShortdesc() == null ? "" : book.getShortdesc());
		// The listener is set on every bind because a recycled row would otherwise open the book
		// it showed before.
		convertView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Bundle bundle = new Bundle();
				bundle.putString("cntindex", book.getCntindex());
				bundle.putString("catid", catid);
				// A null productpkgindex is sent as "0".
				bundle.putString("productpkgindex", book.getProductpkgindex() == null ? "0" : book.getProductpkgindex());
				Intent intent = new Intent(activity, ZBookDetailActivity.class);
				intent.putExtras(bundle);
				activity.startActivity(intent);
			}
		});
		return convertView;
	}
}
