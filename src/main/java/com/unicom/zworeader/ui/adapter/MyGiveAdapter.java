/*
 * Lists gift records, one row per GiveResMessage, using the same row layout and holder shape as
 * the received-gifts list. viewMode, fixed at construction, decides whether the person line names
 * the sender (fromcode) or the recipient (tocode). setItems replaces the list and redraws. Tapping
 * a row opens the book detail screen with cntindex and productpkgindex.
 */
package com.unicom.zworeader.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.unicom.zworeader.R;
import com.unicom.zworeader.framework.adapter.ZBaseAdapter;
import com.unicom.zworeader.model.response.GiveResMessage;
import com.unicom.zworeader.ui.ZBookDetailActivity;

import java.util.List;

import unnamed.DbDateUtil;

public class MyGiveAdapter extends ZBaseAdapter{	
	Context context;
	/**
	 * Only the value 2 selects the sender label; any other value, including the default 1, shows
	 * the recipient.
	 */
	private int viewMode = 1;
	protected List<GiveResMessage> items;
	protected LayoutInflater inflater;
	
	public MyGiveAdapter(Context context,int viewMode) {
		this.context = context;
		inflater = LayoutInflater.from(context);
		this.viewMode = viewMode;
	}

	public void setItems(List<GiveResMessage> items) {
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
			convertView = inflater.inflate(R.layout.book_order_list_item, null);
			holder = new ViewHolder();
			holder.book_name_tv = (TextView) convertView.findViewById(R.id.book_name_tv);
			holder.person_name_tv = (TextView)convertView.findViewById(R.id.person_name_tv);
			holder.time_tv = (TextView)convertView.findViewById(R.id.time_tv);
			
			convertView.setTag(holder);
		}else {
			holder = (ViewHolder) convertView.getTag();
		}
		
		final GiveResMessage message = items.get(position);
		holder.book_name_tv.setText(message.getCntname());
		// presenttime is passed to DbDateUtil.formatTime exactly as the response holds it.
		String tiem = DbDateUtil.formatTime(message.getPresenttime());
		holder.time_tv.setText(tiem);
		String fromcode = message.getFromcode();
		// For example, viewMode 2 shows 赠书人 followed by fromcode, and viewMode 1 shows 获赠者
		// followed by tocode.
		if(viewMode ==2){
			holder.person_name_tv.setText("赠书人："+fromcode);
		}else{
			holder.person_name_tv.setText("获赠者："+message.getTocode());
		}
		// The listener captures this row's final message, so a recycled row opens the book it
		// currently shows.
		convertView.setOnClickListener(new View.OnClickListener() {			
			public void onClick(View v) {
				Intent intent = new Intent(context, ZBookDetailActivity.class);
				Bundle bundle = new Bundle();
				bundle.putString("cntindex", message.getCntindex());
				bundle.putString("productpkgindex", message.getProductpkgindex());
				intent.putExtras(bundle);
				context.startActivity(intent);
			}
		});
		
		return convertView;
	}

	public static final class ViewHolder{
		public TextView book_name_tv;
		public TextView person_name_tv;
		public TextView time_tv;	
	}
}
