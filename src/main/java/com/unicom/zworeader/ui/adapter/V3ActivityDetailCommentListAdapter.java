/*
 * Lists comments on an activity, each row showing the comment text, the poster's account and the
 * date. Accounts that match a mobile-number pattern are shown masked. The stored time string is
 * parsed with the yyyyMMddHHmmss format and shown as yyyy/MM/dd.
 */
package com.unicom.zworeader.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.unicom.zworeader.R;
import com.unicom.zworeader.model.response.GetVoteMsgListMessage;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import unnamed.DateUtils;

public class V3ActivityDetailCommentListAdapter extends BaseAdapter {

	private List<GetVoteMsgListMessage> comments = new ArrayList<GetVoteMsgListMessage>();

	private LayoutInflater inflater;

	/**
	 * Replaces the list reference and redraws; getComments returns that same reference.
	 */
	public void setComments(List<GetVoteMsgListMessage> comments) {
		this.comments = comments;
		this.notifyDataSetChanged();
	}
	
	public List<GetVoteMsgListMessage> getComments() {
		return comments;
	}
	
	public V3ActivityDetailCommentListAdapter(Context context) {
		inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	public int getCount() {
		return comments.size();
	}

	public Object getItem(int position) {
		return comments.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder(this);
			convertView = inflater.inflate(R.layout.v3activity_comment_item_new, null);
			holder.mContentTextView = (TextView) convertView
					.findViewById(R.id.comment_content);
			holder.mNickNameTextView = (TextView) convertView
					.findViewById(R.id.comment_nickName);
			holder.mDateTextView = (TextView) convertView
					.findViewById(R.id.comment_data);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		
		String content = comments.get(position).getMessage();
		String userAccount_temp = comments.get(position).getUseraccount();
		String userAccount = userAccount_temp;
		if (isMobileNumber(userAccount_temp)) {
			// Keeps characters 0 to 2 and 7 onward, so an eleven-digit number shows its first
			// three and last four digits around four asterisks.
			userAccount = userAccount_temp.substring(0,3) + "****" + userAccount_temp.substring(7);
		}
		String messagetime = comments.get(position).getMessagetime();
		SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmss");
		SimpleDateFormat newSdf = new SimpleDateFormat("yyyy/MM/dd");
		// DateUtils.parseDate turns the fourteen-digit time string into a date, and only its year,
		// month and day are kept for display.
		String data = newSdf.format(DateUtils.parseDate(sdf, messagetime));

		holder.mContentTextView.setText(content);
		holder.mNickNameTextView.setText("用户：" + userAccount);
		holder.mDateTextView.setText(data);
		return convertView;
	}

	   private static boolean isMobileNumber(String mobiles){  
	       boolean flag = false;  
	       // A null account makes Pattern.matcher throw a NullPointerException; the catch turns
	       // that into false, so the account is shown unmasked.
	       try{  
	         // Matches eleven-digit strings starting with 13, 15 or 18, with the third digit
	         // restricted for 15 and 18.
	         Pattern p = Pattern.compile("^((13[0-9])|(15[^4,\\D])|(18[0,5-9]))\\d{8}$");  
	         Matcher m = p.matcher(mobiles);  
	         flag = m.matches();  
	       }catch(Exception e){  
		         flag = false;  
		     } 
       return flag;  
    }

	/** 
	* 维护控件children信息的存储
	*  详情评论
	*/
	static class ViewHolder {

	    public TextView mContentTextView;
	    public TextView mNickNameTextView;
	    public TextView mDateTextView;
	    
	    final V3ActivityDetailCommentListAdapter adapter;

	    ViewHolder(V3ActivityDetailCommentListAdapter v3ActivityDetailCommentListAdapter) {
	        adapter = v3ActivityDetailCommentListAdapter;
	    }
	    
	}
}
