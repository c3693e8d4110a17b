/*
 * Lists a user's book tokens. setTokens stores the list and refreshes, and getView binds each
 * token's name, count and a date line into a recycled row whose background alternates by position.
 * The name falls back from the token name to its id, and the count line is hidden when absent. The
 * date line shows an exchange date for user flag 3, otherwise a validity range. Dates arrive as
 * compact digit strings and are split into year, month and day at fixed character offsets.
 */
package com.unicom.zworeader.framework.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.unicom.zworeader.R;
import com.unicom.zworeader.model.response.BookTokenListMessage;

import java.util.List;

public class BookTokenListAdapterNoUse extends BaseAdapter {
	private LayoutInflater inflater;
	private List<BookTokenListMessage> tokens;
	/**
	 * Holds the holder of the row bound most recently; getView reassigns it on every call.
	 */
	ViewHolder viewHolder;
	public BookTokenListAdapterNoUse(Context context) {
		inflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		return tokens != null ? tokens.size() : 0;
	}

	public void setTokens(List<BookTokenListMessage> tokens) {
		this.tokens = tokens;
		notifyDataSetChanged();
	}

	@Override
	public Object getItem(int position) {
		 // Returns the token itself; a position past the list, or a null list, throws.
		 return tokens.get(position);
	}

	@Override
	public long getItemId(int position) {
		 return position;
	}
	public static final class ViewHolder {
		public LinearLayout musiclist_rl;
		public TextView booktokenid;
		public TextView booktokencatid;
		public TextView booktokentime;
		final BookTokenListAdapterNoUse adapter;
		public ViewHolder(BookTokenListAdapterNoUse adapter2) {
			adapter = adapter2;
		}
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.listitem_book_token, null);
			viewHolder = new ViewHolder(this);
			 viewHolder.booktokenid = (TextView)convertView.findViewById(R.id.booktokenid);
			 viewHolder.booktokencatid = (TextView)convertView.findViewById(R.id.booktokencatid);
			 viewHolder.booktokentime = (TextView)convertView.findViewById(R.id.booktokentime);
			 viewHolder.musiclist_rl = (LinearLayout)convertView.findViewById(R.id.musiclist_rl);
			 convertView.setTag(viewHolder);  
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		// Even and odd rows get different backgrounds, giving a striped list.
		if( position % 2 == 0 ){
			viewHolder.musiclist_rl.setBackgroundResource(R.drawable.list_item_bg);
		}else{
			viewHolder.musiclist_rl.setBackgroundResource(R.drawable.listitem_main_bg);			
		}
		// Cleared first so a recycled row shows no stale name when a token has neither name nor
		// id.
		viewHolder.booktokenid.setText("");
		if(tokens.get(position).getBooktokenname()!=null){
			// The substring runs from 0 to the full length, so the whole name is shown.
			viewHolder.booktokenid.setText("书券名称："+ tokens.get(position).getBooktokenname().substring(0, tokens.get(position).getBooktokenname().length()) );										
		}else if(tokens.get(position).getBooktokenid()!=null){
				viewHolder.booktokenid.setText("书券名称："+tokens.get(position).getBooktokenid());										
		}
		
		
		if( tokens.get(position).getBooktokennum()!=null){
			viewHolder.booktokencatid.setText("书券张数："+tokens.get(position).getBooktokennum());
			viewHolder.booktokencatid.setVisibility(View.VISIBLE);
		}else{
			viewHolder.booktokencatid.setVisibility(View.GONE);
		}
		
		
		viewHolder.booktokentime.setText("");
		// The flag is checked for null before equals is called on it. Tokens with flag 3 show the
		// receive time instead of a validity period.
		if( tokens.get(position).getUserflag()!=null && tokens.get(position).getUserflag().equals("3")){
			// The receive time is cut at offsets 4 and 6, so an eight-digit string abcdefgh
			// becomes abcd-ef-gh; a string shorter than six characters throws.
			viewHolder.booktokentime.setText("兑换日期  :  " + tokens.get(position).getReceivetime().substring(0, 4)+ "-"
												+tokens.get(position).getReceivetime().substring(4, 6)+ "-"
												+tokens.get(position).getReceivetime().substring(6));
		}else if(tokens.get(position).getToken_effectivetime()!=null && tokens.get(position).getToken_endtime()!=null ){
			
			// Both ends of the range use the same split and are joined by 至; if either time is
			// null, the date line stays empty.
			viewHolder.booktokentime.setText("有效期:"+tokens.get(position).getToken_effectivetime().substring(0, 4) + "-"
                    + tokens.get(position).getToken_effectivetime().substring(4, 6) + "-"
                    + tokens.get(position).getToken_effectivetime().substring(6) + "至"
                    + tokens.get(position).getToken_endtime().substring(0, 4) + "-"
                    + tokens.get(position).getToken_endtime().substring(4, 6) + "-"
                    + tokens.get(position).getToken_endtime().substring(6));
		
		}
		return convertView;
	}

}
