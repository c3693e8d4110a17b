/*
 * Lists single-book purchase records, one row per SubListMessage. Each row shows the name, the
 * formatted subscribe time, and a badge image plus text saying whether the book was bought or
 * given. setItems replaces the list and redraws. getView binds a recycled row through a four-view
 * ViewHolder, and tapping a row opens the book detail screen with cntindex, cntname and
 * productpkgindex.
 */
package com.unicom.zworeader.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.unicom.zworeader.R;
import com.unicom.zworeader.framework.adapter.ZBaseAdapter;
import com.unicom.zworeader.model.response.SubListMessage;
import com.unicom.zworeader.ui.ZBookDetailActivity;

import java.util.List;

import unnamed.DbDateUtil;

public class OneBookOrderAdapter extends ZBaseAdapter{
	
	Context context;
	protected List<SubListMessage> items;
	
	protected LayoutInflater inflater;
	public OneBookOrderAdapter(Context context) {
		this.context = context;
		inflater = LayoutInflater.from(context);
	}

	public void setItems(List<SubListMessage> items) {
		this.items = items;
		notifyDataSetChanged();
	}
	
	/**
	 * A null list counts as empty, so no rows show before setItems runs.
	 */
	public int getCount() {		
		return items!=null ? items.size() : 0;	
	}

	@Override
	public Object getItem(int position) {
		// Reads the list directly, so position must be within the range given by getCount.
		return items.get(position);
	}
	
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if(convertView==null){
			convertView = inflater.inflate(R.layout.one_book_order_list_item, null);
			holder = new ViewHolder();
			// The name and time views are found by their R.id names.
			holder.book_name_tv = (TextView) convertView.findViewById(R.id.book_name_tv);
			holder.intro_iv = (ImageView) convertView.findViewById(R.id.intro_iv);
			holder.intro_tv = (TextView)convertView.findViewById(R.id.intro_tv);
			holder.time_tv = (TextView)convertView.findViewById(R.id.time_tv);
			
			convertView.setTag(holder);
		}else {
			holder = (ViewHolder) convertView.getTag();
		}
		
		final SubListMessage message = items.get(position);
		holder.book_name_tv.setText(message.getCntname());
		// subscribetime is passed to DbDateUtil.formatTime unchanged.
		String tiem = DbDateUtil.formatTime(message.getSubscribetime());
		holder.time_tv.setText(tiem);
		String subscribemode = message.getSubscribemode();
		// Mode "1" shows the purchase badge and "2" the gift badge; null or any other mode also
		// falls back to the purchase badge. Each branch sets both the image and the text, so a
		// recycled row never keeps the previous record's badge.
		if(subscribemode!=null&&subscribemode.equals("1")){
			holder.intro_iv.setBackgroundResource(R.drawable.one_book_buy_bg);
			holder.intro_tv.setText("购买成功");
		}else if(subscribemode!=null&&subscribemode.equals("2")){
			holder.intro_iv.setBackgroundResource(R.drawable.one_book_gift_bg);
			holder.intro_tv.setText("赠送成功");
		}else{
			holder.intro_iv.setBackgroundResource(R.drawable.one_book_buy_bg);
			holder.intro_tv.setText("购买成功");
		}
		
		// Unlike the two gift lists, this listener also passes cntname to the detail screen.
		convertView.setOnClickListener(new View.OnClickListener() {			
			public void onClick(View v) {
				Intent intent = new Intent(context, ZBookDetailActivity.class);
				Bundle bundle = new Bundle();		
				bundle.putString("cntindex", message.getCntindex());	
				bundle.putString("cntname", message.getCntname());
				bundle.putString("productpkgindex", message.getProductpkgindex());
				intent.putExtras(bundle);
				context.startActivity(intent);
			}
		});
		
		return convertView;
	}

	public static final class ViewHolder{
		public TextView book_name_tv;
		public ImageView intro_iv;
		public TextView intro_tv;
		public TextView time_tv;	
	}
}
