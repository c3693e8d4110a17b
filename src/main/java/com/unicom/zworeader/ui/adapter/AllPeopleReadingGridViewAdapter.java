package com.unicom.zworeader.ui.adapter;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout.LayoutParams;
import android.widget.TextView;

import com.unicom.zworeader.R;
import com.unicom.zworeader.framework.util.MyImageUtil;
import com.unicom.zworeader.model.response.CategorycntlistMessage;
import com.unicom.zworeader.widget.BorderImageView;

import java.util.ArrayList;
import java.util.List;

import unnamed.BookMarkUtil;

/**
 * Grid of book covers with titles for one category. catId is passed on to the detail screen.
 */
public class AllPeopleReadingGridViewAdapter extends BaseAdapter {
	private static final String TAG = "AllPeopleReadingGridViewAdapter";
	Context context;
	private List<CategorycntlistMessage> items = new ArrayList<CategorycntlistMessage>();
	protected LayoutInflater inflater;
	private int itemWidth=0;
	private int itemHeight=0;
	/**
	 * When bookSource is 1, the click handler also passes each item's content source.
	 */
	public int bookSource=0;
	public Dialog dialog;
	String catId;
	public AllPeopleReadingGridViewAdapter(Context context,String catId) {
		this.context = context;
		this.catId =catId;
		this.inflater = LayoutInflater.from(this.context);
		// Cover size is read once from dimension resources and applied to every cover.
		itemWidth = context.getResources().getDimensionPixelOffset(R.dimen.yuedulist_item_width);
		itemHeight = context.getResources().getDimensionPixelOffset(R.dimen.yuedulist_item_height);
	}
	
	/**
	 * A null list is accepted, and getCount then reports 0.
	 */
	public void setItems(List<CategorycntlistMessage> items){
		this.items = items;
		AllPeopleReadingGridViewAdapter.this.notifyDataSetChanged();
	}
	

	public void setDialog(Dialog dialog) {
		this.dialog = dialog;
	}


	@Override
	public int getCount() {
		int count =0;
		if(items!=null){
			count = items.size();
		}
		return count;
	}

	@Override
	public Object getItem(int position) {
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		AllPeopleReadingGridViewAdapter$ViewHolder holder = null;
		if (convertView == null) {
			holder = new AllPeopleReadingGridViewAdapter$ViewHolder(this);
			convertView = inflater.inflate(R.layout.v3_yuedu_ranking_item, null);
			//代表封面
			holder.ivew = (BorderImageView) convertView.findViewById(R.id.yuedu_item_image);
			holder.tvew = (TextView) convertView.findViewById(R.id.yuedu_item_title);
			convertView.setTag(holder);
		} else {
			holder = (AllPeopleReadingGridViewAdapter$ViewHolder) convertView.getTag();
		}
		CategorycntlistMessage cateMess = items.get(position);
		// Size and border are set again on every bind because a recycled cell keeps whatever it
		// had before.
		LayoutParams layoutparams = new LayoutParams(itemWidth,itemHeight);
		holder.ivew.setLayoutParams(layoutparams);
		
		holder.ivew.setBorderWidth(5);
		holder.ivew.setBorderById(R.drawable.common_border_small);
		String bookcoverpath = cateMess.getDownloadurl();
		int bgId = R.drawable.v3_book_cover_small;
		if (bookcoverpath != null) {
			// The context given to the constructor must be an Activity for this cast to succeed.
			MyImageUtil.displayImage((Activity)context,holder.ivew, bookcoverpath, itemWidth,itemHeight,
					new MyImageUtil.MyImageConfig(bgId, "", null, null));
		} else {
			// With no cover url, the default cover drawable is set as the background instead.
			holder.ivew.setImageDrawable(null);
			holder.ivew.setBackgroundResource(bgId);
		}
        holder.tvew.setText(BookMarkUtil.formatBookName(cateMess.getCntname()));
		convertView.setOnClickListener(new AllPeopleReadingGridViewAdapter$OnClickItemListener(this, cateMess));
		return convertView;
	}
}
