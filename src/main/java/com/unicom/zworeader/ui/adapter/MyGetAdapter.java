/*
 * Lists books the user has received as gifts, one row per GetResMessage, showing the book name,
 * the formatted effective time and the giver taken from payuser. setItems replaces the list and
 * redraws. getView binds a recycled row through its ViewHolder, and tapping a row opens the book
 * detail screen with the item's cntindex and productpkgindex.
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
import com.unicom.zworeader.model.response.GetResMessage;
import com.unicom.zworeader.ui.ZBookDetailActivity;

import java.util.List;

import unnamed.DbDateUtil;

public class MyGetAdapter extends ZBaseAdapter { 
	Context context;
	private int viewType = 1;
	protected List<GetResMessage> items;
	protected LayoutInflater inflater;	
	public MyGetAdapter(Context context,int viewType) {
		this.context = context;
		inflater = LayoutInflater.from(context);
		this.viewType = viewType;		
	}

	public void setItems(List<GetResMessage> items) {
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
		// Inflates the book_order_list_item layout once and caches its three text views in the
		// tag.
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
		
		// Declared final so the click listener below can capture this row's message; each bind
		// attaches a fresh listener, so a recycled row opens the right book.
		final GetResMessage message = items.get(position);
		holder.book_name_tv.setText(message.getCntname());
		// effectivetime is passed to DbDateUtil.formatTime exactly as the response holds it.
		String tiem = DbDateUtil.formatTime(message.getEffectivetime());
		holder.time_tv.setText(tiem);
		String payuser = message.getPayuser();
		holder.person_name_tv.setText("赠书人："+payuser);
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
