/*
 * Backs the hot-search top list. setItems copies rows into the adapter's own list, and getView
 * binds the title, the author, a rank label and an optional marketing flag. The top three ranks
 * are drawn in red and the rest in grey, and the last row hides its separator line. Tapping a row
 * sends a statistics entry and opens ZBookDetailActivity with the item's fields and the adapter's
 * catId and bookSource as extras.
 */
package com.unicom.zworeader.framework.adapter;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.unicom.zworeader.R;
import com.unicom.zworeader.framework.statistics.StatisticsHelper;
import com.unicom.zworeader.model.response.CategorycntlistMessage;
import com.unicom.zworeader.ui.ZBookDetailActivity;

import java.util.ArrayList;
import java.util.List;

import unnamed.NetworkUtil;
import unnamed.StatisticsEntry;

public class V3SearchTopTen_ListViewAdapter extends ZBaseAdapter {
	/**
	 * The two-argument constructor replaces this with the caller's list, so a later setItems
	 * clears and refills that same list object.
	 */
	List<CategorycntlistMessage> items = new ArrayList<CategorycntlistMessage>();
	Activity activity;
	// 日期时间模式
	public static final String DATETIME_PATTERN = "yyyyMMddHHmmss";
	// 日期模式
	public static final String DATE_PATTERN = "yyyy-MM-dd";
	/**
	 * One holder field shared across calls; every getView call reassigns it before use.
	 */
	private ViewHolder holder;
	private LayoutInflater inflater;
	/**
	 * Set to a fixed value on each setItems call and sent as the "catid" extra on click.
	 */
	String catId;
	/**
	 * Controls whether the "booksource" extra is added, and is also always sent as "book_source".
	 */
	int bookSource;
	// 图书状态：1 全本 2 连载中 3 连载完结
	private static final String STATUS_FULL = "全本";
	private static final String STATUS_SERIALIZING = "连载中";
	private static final String STATUS_FINISHED = "连载完结";

	public V3SearchTopTen_ListViewAdapter(Activity activity) {
		this.activity = activity;
		this.inflater = LayoutInflater.from(activity);
	}

	public V3SearchTopTen_ListViewAdapter(Activity activity,
			List<CategorycntlistMessage> items) {
		this.activity = activity;
		this.inflater = LayoutInflater.from(activity);
		this.items = items;
	}

	/**
	 * A null argument makes addAll throw. notifyDataSetInvalidated is used here rather than
	 * notifyDataSetChanged.
	 */
	public void setItems(List<CategorycntlistMessage> items) {

		this.items.clear();
		this.items.addAll(items);
		this.catId = "6111464";
		notifyDataSetInvalidated();
	}

	@Override
	public int getCount() {
		return items != null ? items.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		// Returns null for an empty list, but a position at or past the end still throws.
		if (items == null || items.size() == 0) {
			return null;
		}
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.v3_hot_search_item, null);
			holder = new ViewHolder();
			holder.tvewHotsearchCntname = (TextView) convertView
					.findViewById(R.id.tv_hotsearch_cntname);
			// 书名最大宽度为屏幕宽度的60%
			holder.tvewHotsearchCntname.setMaxWidth((int) (NetworkUtil
					.getScreenWidth(activity) * 0.6));
			holder.tvewHotsearchAuthor = (TextView) convertView
					.findViewById(R.id.tv_hotsearch_author);
			holder.more_image = (TextView) convertView
					.findViewById(R.id.more_image);
			holder.tvHotFlag = (TextView) convertView
					.findViewById(R.id.tv_hot_flag);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		// Set on every bind, because a recycled row that was last may be reused at another
		// position.
		if (position == getCount() - 1) {
			convertView.findViewById(R.id.gradient_line).setVisibility(
					View.INVISIBLE);
		} else {
			convertView.findViewById(R.id.gradient_line).setVisibility(
					View.VISIBLE);
		}

		CategorycntlistMessage item = (CategorycntlistMessage) getItem(position);
		String cntname = item.getCntname();
		holder.tvewHotsearchCntname.setText(cntname);
		String authorname = item.getAuthorname();
		if ((authorname != null) && (authorname.trim().length() > 0)) {
			holder.tvewHotsearchAuthor.setText(authorname);
		} else {
			holder.tvewHotsearchAuthor.setText("佚名");

		}
		convertView.setBackgroundResource(R.drawable.v3detailbook_selector);
		// A new listener is made on each bind so that it holds the row's current position.
		convertView
				.setOnClickListener(new HotSearchListViewItemOnClickListener(
						position));
		// Every case shows position plus one. Positions 0–2 get red, so position 0 shows "1." in
		// red and position 5 shows "6." in grey.
		switch (position) {
		case 0:
			holder.more_image.setText((position + 1) + ".");
			holder.more_image.setTextColor(Color.parseColor("#d2251e"));
			break;
		case 1:
			holder.more_image.setText((position + 1) + ".");
			holder.more_image.setTextColor(Color.parseColor("#d2251e"));
			break;
		case 2:
			holder.more_image.setText((position + 1) + ".");
			holder.more_image.setTextColor(Color.parseColor("#d2251e"));
			break;
		default:
			holder.more_image.setText((position + 1) + ".");
			holder.more_image.setTextColor(Color.parseColor("#999999"));
		}
		
		//营销标志为1时显示
		if(1==item.getMarketingflag()){
			holder.tvHotFlag.setVisibility(View.VISIBLE);
		}else{
			holder.tvHotFlag.setVisibility(View.GONE);
		}

		return convertView;

	}

	/**
	 * Maps 1, 2 and 3 to the status labels; any other value gives an empty string.
	 */
	private String getStatusText(int status) {
		String text = "";
		switch (status) {
		case 1:
			text = STATUS_FULL;
			break;
		case 2:
			text = STATUS_SERIALIZING;
			break;
		case 3:
			text = STATUS_FINISHED;
			break;
		}
		return text;
	}

	class ViewHolder {
		public TextView tvewHotsearchCntname;
		public TextView tvewHotsearchAuthor;
		public TextView more_image;
		TextView tvHotFlag;

	}

	/**
	 * Looks the item up in items by position when clicked, so the list must still hold that index.
	 */
	class HotSearchListViewItemOnClickListener implements View.OnClickListener {
		private int iPosition = 0;

		public HotSearchListViewItemOnClickListener(int iPostion) {
			iPosition = iPostion;
		}

		@Override
		public void onClick(View v) {
			StatisticsHelper.submit(new StatisticsEntry("002", "0008"));
			Intent intent = new Intent(activity, ZBookDetailActivity.class);
			Bundle bundle = new Bundle();
			CategorycntlistMessage message = items
					.get(iPosition);
			int booksource = message.getCntsource();
			// A source of 0 is sent as 2 in the "booksource" extra.
			if (booksource == 0) {
				booksource = 2;
			}
			// The field bookSource, not the local booksource, decides whether the per-book source
			// is added.
			if (1 == bookSource) {
				bundle.putInt("booksource", booksource);
			}
			bundle.putString("updatetype", "1");
			bundle.putString("cntindex", message.getCntindex());
			bundle.putString("catindex", message.getCnttype()); // 传cnttype到书籍详情页
			bundle.putString("productpkgindex", message.getProductpkgindex());
			bundle.putString("catalogname", message.getCatalogname());
			bundle.putString("fee_2g", message.getFee_2g());
			bundle.putString("chargetype", message.getChargetype());
			bundle.putInt("book_source", bookSource);
			bundle.putString("catid", catId);
			intent.putExtras(bundle);
			activity.startActivity(intent);
		}

	}

}
