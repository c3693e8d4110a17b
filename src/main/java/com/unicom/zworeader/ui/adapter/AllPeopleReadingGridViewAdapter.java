/*
 * Backs a grid of book covers with titles for one category, and opens the book detail screen when
 * a cell is tapped. setItems replaces the list and refreshes, and getCount treats a null list as
 * empty. getView reuses rows through ViewHolder and sizes each cover from two dimension values
 * read in the constructor. It loads the cover through MyImageUtil, or falls back to a default
 * drawable. Each click listener copies its item's fields into a Bundle together with the adapter's
 * bookSource and catId, starts ZBookDetailActivity, and then dismisses the dialog if one was set
 * through setDialog.
 */
package com.unicom.zworeader.ui.adapter;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout.LayoutParams;
import android.widget.TextView;

import com.unicom.zworeader.R;
import com.unicom.zworeader.framework.util.MyImageUtil;
import com.unicom.zworeader.model.response.CategorycntlistMessage;
import com.unicom.zworeader.ui.ZBookDetailActivity;
import com.unicom.zworeader.widget.BorderImageView;

import java.util.ArrayList;
import java.util.List;

import unnamed.BookMarkUtil;

public class AllPeopleReadingGridViewAdapter extends BaseAdapter {
	private static final String TAG = "AllPeopleReadingGridViewAdapter";
	Context context;
	private List<CategorycntlistMessage> items = new ArrayList<CategorycntlistMessage>();
	protected LayoutInflater inflater;
	private int itemWidth=0;
	private int itemHeight=0;
	/**
	 * Set by the caller. Only the value 1 makes a click also pass the item's content source as
	 * booksource, while the value itself is always sent as book_source.
	 */
	public int bookSource=0;
	public Dialog dialog;
	String catId;
	public AllPeopleReadingGridViewAdapter(Context context,String catId) {
		this.context = context;
		this.catId =catId;
		this.inflater = LayoutInflater.from(this.context);
		// These pixel sizes are read once, then applied to every cover view and passed to the
		// image loader as the target size.
		itemWidth = context.getResources().getDimensionPixelOffset(R.dimen.yuedulist_item_width);
		itemHeight = context.getResources().getDimensionPixelOffset(R.dimen.yuedulist_item_height);
	}
	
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
		ViewHolder holder = null;
		if (convertView == null) {
			holder = new ViewHolder(this);
			convertView = inflater.inflate(R.layout.v3_yuedu_ranking_item, null);
			//代表封面
			holder.ivew = (BorderImageView) convertView.findViewById(R.id.yuedu_item_image);
			holder.tvew = (TextView) convertView.findViewById(R.id.yuedu_item_title);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		CategorycntlistMessage cateMess = items.get(position);
		// The layout params are rebuilt on every bind, so a recycled view always ends up with the
		// same fixed cover size.
		LayoutParams layoutparams = new LayoutParams(itemWidth,itemHeight);
		holder.ivew.setLayoutParams(layoutparams);
		
		holder.ivew.setBorderWidth(5);
		holder.ivew.setBorderById(R.drawable.common_border_small);
		String bookcoverpath = cateMess.getDownloadurl();
		int bgId = R.drawable.v3_book_cover_small;
		if (bookcoverpath != null) {
			// The cast requires the context given to the constructor to be an Activity.
			MyImageUtil.displayImage((Activity)context,holder.ivew, bookcoverpath, itemWidth,itemHeight,
					new MyImageUtil.MyImageConfig(bgId, "", null, null));
		} else {
			// Clearing the drawable keeps a recycled cell from showing the previous book's cover
			// above the default background.
			holder.ivew.setImageDrawable(null);
			holder.ivew.setBackgroundResource(bgId);
		}
        holder.tvew.setText(BookMarkUtil.formatBookName(cateMess.getCntname()));
		convertView.setOnClickListener(new OnClickItemListener(this, cateMess));
		return convertView;
	}

	public static class OnClickItemListener implements android.view.View.OnClickListener {
		final AllPeopleReadingGridViewAdapter adapter;
		CategorycntlistMessage catecntMess = null;

		public OnClickItemListener(AllPeopleReadingGridViewAdapter adapter, CategorycntlistMessage catecntMess) {
			super();
			this.adapter = adapter;
			this.catecntMess = catecntMess;
		}

		@Override
		public void onClick(View v) {
			Intent intent = new Intent(adapter.context, ZBookDetailActivity.class);
			Bundle bundle = new Bundle();
			bundle.putString("updatetype", "1");
			//跳转到书籍详情页面
			int cntsource = catecntMess.getCntsource();
			// A content source of 0 is sent as 2, e.g. 0 becomes 2 while 3 stays 3. This value is
			// only added when bookSource is 1.
			if(cntsource ==0){
				cntsource =2;
			}
			if(1==adapter.bookSource){
				bundle.putInt("booksource",cntsource);
			}
			bundle.putString("cntindex", catecntMess.getCntindex());
			bundle.putString("catindex", catecntMess.getCnttype());
			bundle.putString("productpkgindex", catecntMess.getProductpkgindex());
			bundle.putString("catalogname", catecntMess.getCatalogname());
			bundle.putString("fee_2g", catecntMess.getFee_2g());			
			bundle.putString("chargetype", catecntMess.getChargetype());
			bundle.putInt("book_source", adapter.bookSource);
			bundle.putString("catid", adapter.catId);
			intent.putExtras(bundle);
			adapter.context.startActivity(intent);
			// The dialog is closed after the new screen has been started, and only if one was set
			// and is showing.
			if (adapter.dialog != null && adapter.dialog.isShowing()) {
				adapter.dialog.dismiss();
			}
		}
	}

	public static class ViewHolder {
		BorderImageView ivew;
		TextView tvew;
		final AllPeopleReadingGridViewAdapter adapter;

		public ViewHolder(AllPeopleReadingGridViewAdapter adapter) {
			this.adapter = adapter;
		}
	}
}
