/*
 * Feeds a ListView of books from a remind-lock query, one row per RemLockQueryAllMessage, each
 * showing the book name and one button that calls back into
 * ZContinuousOrderActivity.remindLockReq. A serial charge flag of "0" shows the open button; any
 * other value shows the cancel button.
 */
package com.unicom.zworeader.framework.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.unicom.zworeader.R;
import com.unicom.zworeader.model.response.RemLockQueryAllMessage;
import com.unicom.zworeader.ui.ZContinuousOrderActivity;

import java.util.List;

public class ContinuousOrderAdapter extends ZBaseAdapter { 
	
	private LayoutInflater inflater;
	private List<RemLockQueryAllMessage> lockList;
	
	ZContinuousOrderActivity activity;
	/**
	 * Replaces the list and redraws; a null list shows no rows.
	 */
	public void setLockList(List<RemLockQueryAllMessage> lockList) {
		this.lockList = lockList;
		notifyDataSetChanged();
	}
	
	public ContinuousOrderAdapter(ZContinuousOrderActivity activity) {
		this.activity=activity;
		inflater = LayoutInflater.from(activity);
	}

	@Override
	public int getCount() {
		return lockList!=null?lockList.size():0;
	}

	@Override
	public Object getItem(int position) {
		// Returns the position itself, not the message.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.continuousorder_listitem, null);
			holder = new ViewHolder(this);
			holder.item_layout =(RelativeLayout)convertView.findViewById(R.id.item_layout);
			holder.readbookname = (TextView) convertView.findViewById(R.id.readbookname);			
			holder.cancleButtion = (Button) convertView.findViewById(R.id.cancleButtion);	
			holder.openButtion = (Button) convertView.findViewById(R.id.openButtion);	
			convertView.setTag(holder);
		}else{
			holder=(ViewHolder)convertView.getTag();
		}
		
		// Both buttons are hidden first because a recycled row may still show the button of its
		// previous item.
		holder.cancleButtion.setVisibility(View.GONE);
		holder.openButtion.setVisibility(View.GONE);
		
		final RemLockQueryAllMessage message = lockList.get(position);
		holder.readbookname.setText(message.getCntname());
		final String serialchargeflag = message.getSerialchargeflag();
		final String cntindex = message.getCntindex();
		
		// Both buttons pass 1 and the row's cntindex; the open button passes 1 as the last
		// argument and the cancel button passes 0. The listener captures cntindex from this bind
		// and replaces any earlier listener on the recycled button.
		if(serialchargeflag.equals("0")){
			holder.openButtion.setVisibility(View.VISIBLE);
			holder.openButtion.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					activity.remindLockReq(1, cntindex, 1);
				}
			});
		}else{
			holder.cancleButtion.setVisibility(View.VISIBLE);
			holder.cancleButtion.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					activity.remindLockReq(1, cntindex, 0);
				}
			});
		}
		return convertView;
	}

	/**
	 * Looked-up views of one lock row, kept as the row view's tag.
	 */
	public static final class ViewHolder {
		public TextView readbookname;
		public Button cancleButtion;
		public Button openButtion;
		public RelativeLayout item_layout;
		final ContinuousOrderAdapter adapter;

		public ViewHolder(ContinuousOrderAdapter adapter) {
			this.adapter = adapter;
		}
	}
}
