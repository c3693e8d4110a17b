/*
 * Feeds a ListView of comments: each row shows the commenter's nickname, the comment text, the
 * creation time reformatted for display and a head icon picked from a fixed set of local
 * drawables. The list can be swapped at any time with setComments, which redraws it; a null list
 * shows no rows.
 */
package com.unicom.zworeader.framework.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.unicom.zworeader.R;
import com.unicom.zworeader.model.response.CommentListMessage;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import unnamed.StoragePaths;
import unnamed.UserPreferences;

public class CommentlistAdapter extends BaseAdapter { 
	
	private LayoutInflater inflater;
	private Activity activity;
	private List<CommentListMessage> comments;
	public List<CommentListMessage> getComments() {
		return comments;
	}

	/**
	 * Replaces the list reference and redraws the rows.
	 */
	public void setComments(List<CommentListMessage> comments) {
		this.comments = comments;
		notifyDataSetChanged();
	}

	public CommentlistAdapter(Activity context) {
		inflater = LayoutInflater.from(context);
		this.activity=context;
		
	}
	private int positionCount;
	public CommentlistAdapter(Activity context, List<CommentListMessage> comments) {
		inflater = LayoutInflater.from(context);
		this.comments = comments;
	}

	
	@Override
	public int getCount() {
		return comments != null ? comments.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		return comments.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// Inflates and looks up the views only for a new row; recycled rows reuse the holder
		// stored as the view's tag.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.zcommentboard_item, null);
			holder = new ViewHolder(this);
			holder.headicon = (ImageView) convertView.findViewById(R.id.headicon);
			holder.content = (TextView) convertView.findViewById(R.id.content);
			holder.createtime = (TextView) convertView.findViewById(R.id.createtime);
			holder.name = (TextView) convertView.findViewById(R.id.name);			
			holder.bookcity_item_mainbg =(LinearLayout)convertView.findViewById(R.id.bookcity_item_mainbg);
			convertView.setTag(holder);
		}else{
			holder=(ViewHolder)convertView.getTag();
		}
		CommentListMessage message = comments.get(position);
		String itemtime = message.getCreatetime();
		// Creation times arrive as a 14-digit yyyyMMddHHmmss string and are shown as yyyy-MM-dd
		// HH:mm, so the seconds are dropped; both formatters are built again on every bind.
		SimpleDateFormat simpleDateFormat= new SimpleDateFormat("yyyyMMddHHmmss");
		Date date = null;
		try {
			date = simpleDateFormat.parse(itemtime);
		} catch (ParseException e) {
			e.printStackTrace();
		}
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm");  
		String newCreatetime = format.format(date);
		holder.createtime.setText(newCreatetime);
		String contentString = message.getCommentdesc();
		holder.content.setText(contentString);
		String name = message.getNickname();
		if(name.length()>6){
			holder.name.setText(name);
		}else{
			holder.name.setText(message.getNickname());
		}
		// Gives the head icon a fixed size from StoragePaths on every bind.
		holder.headicon.setLayoutParams(new LinearLayout.LayoutParams(StoragePaths.headIconWidth, StoragePaths.headIconHeight));
		// A null or blank avatar name falls back to the first icon; otherwise getPhotoIndex maps
		// the name to an index into iconIds.
		if(message.getAvatar_s()==null||message.getAvatar_s().trim().length()<=0){
			holder.headicon.setImageResource(UserPreferences.iconIds[0]);
		}else{
			String photoname = message.getAvatar_s();
			holder.headicon.setImageResource(UserPreferences.iconIds[UserPreferences.getPhotoIndex(photoname)]);
		}
		return convertView;
	}

	/**
	 * Holds the looked-up views of one comment row and is stored as the row view's tag.
	 */
	public static final class ViewHolder {
		public TextView myTextView;
		public TextView content;
		public TextView createtime;
		public TextView name;
		public ImageView headicon;
		public LinearLayout bookcity_item_mainbg;
		final CommentlistAdapter adapter;

		public ViewHolder(CommentlistAdapter adapter) {
			this.adapter = adapter;
		}

	}
}
