/*
 * Backs the list of books in one of the user's monthly packages, fed from either of two lists.
 * Rows are built from pkgcntList when it has entries, otherwise from productpkgList, while
 * getCount and getItem check productpkgList first. getView writes the current row's name, index
 * and author into shared fields, and DelectOnClickListener resets those same fields before asking
 * the activity to unsubscribe. Tapping a row opens the book detail screen.
 */
package com.unicom.zworeader.framework.adapter;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.unicom.zworeader.R;
import com.unicom.zworeader.framework.util.MyImageUtil;
import com.unicom.zworeader.model.response.GetProductpkgListMessage;
import com.unicom.zworeader.model.response.GetProductpkgList_Icon_file;
import com.unicom.zworeader.model.response.PkgcntListMessage;
import com.unicom.zworeader.model.response.UserFeeMessage;
import com.unicom.zworeader.readercore.view.application.ZLAndroidApplication;
import com.unicom.zworeader.ui.ZBookDetailActivity;
import com.unicom.zworeader.widget.BorderImageView;

import java.util.ArrayList;
import java.util.List;

import unnamed.StoragePaths;

/**
 * 我的包月详情列表适配器
 */
public class ZMyPkgDetailAdapter extends ZBaseAdapter{

	/**
	 * Member list from one response type; when it has entries it takes priority in getView and in
	 * the click handlers.
	 */
	List<PkgcntListMessage> pkgcntList;
	List<GetProductpkgListMessage> productpkgList;
	Activity activity ;
	/**
	 * Scratch fields rewritten for each row in getView and again by DelectOnClickListener, so they
	 * hold the last row touched, not a fixed selection.
	 */
	String cntindex = "";
	String cntname = "";
	String authorname = "";
	List<GetProductpkgList_Icon_file> iconFiles = new ArrayList<GetProductpkgList_Icon_file>();
	private LayoutInflater inflater;
	/**
	 * Set per row in getView and only used within that call to decide whether delete1 gets a
	 * listener.
	 */
	private boolean deletable = false;// 是否可删除包月成员
	private UserFeeMessage userFee;
	
	public ZMyPkgDetailAdapter(Activity activity){
		this.activity = activity;
		((ZLAndroidApplication)activity.getApplication()).putExtra(1006,this);
		inflater = LayoutInflater.from(this.activity);
	}

	public UserFeeMessage getUserFee() {
		return userFee;
	}

	public void setUserFee(UserFeeMessage userFee) {
		this.userFee = userFee;
	}

	public void setPkgcntList(List<PkgcntListMessage> pkgcntList) {
		this.pkgcntList = pkgcntList;
		notifyDataSetChanged();
	}
	public List<PkgcntListMessage> getPkgcntList() {
		return pkgcntList;
	}
	public void setProductpkgList(List<GetProductpkgListMessage> productpkgList) {
		this.productpkgList = productpkgList;
		notifyDataSetChanged();
	}
	
	/**
	 * 移除指定位置的包月成员（第一项不会被移除）
	 * @param position
	 */
	public void removeItem(int position){
		// With three members only positions 1 and 2 remove anything; out-of-range values are
		// ignored without notifying the list.
		if(position > 0 && position < productpkgList.size()){
			productpkgList.remove(position);
			notifyDataSetChanged();
		}
	}
	
	@Override
	public int getCount() {
		// When both lists are set, the row count comes from productpkgList.
		if(productpkgList != null){
			return productpkgList.size();
		}else if(pkgcntList != null){
			return pkgcntList.size();
		}else{
			return 0;
		}
	}

	@Override
	public Object getItem(int position) {
		if(productpkgList != null){
			return productpkgList.get(position);
		}else if(pkgcntList != null){
			return pkgcntList.get(position);
		}
		return null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int i, View convertView, ViewGroup viewGroup) {
		ZMyPkgDetailViewHolder holder = null;
		if(convertView == null){
			// A new row is inflated only when no recycled view is offered; the holder stored as
			// its tag avoids repeated findViewById calls on reuse.
			convertView = inflater.inflate(R.layout.zcommon_search_item, null);
			holder = new ZMyPkgDetailViewHolder(this);
			holder.book_image = (BorderImageView) convertView.findViewById(R.id.book_image);
			holder.book_title = (TextView) convertView.findViewById(R.id.book_title);
			holder.book_author = (TextView) convertView.findViewById(R.id.book_author);
			holder.delete = (TextView) convertView.findViewById(R.id.delete);
			holder.item_layout = (LinearLayout) convertView.findViewById(R.id.item_layout);
			holder.delete1 = (LinearLayout) convertView.findViewById(R.id.delete1);
			convertView.setTag(holder);
		}else{
			holder = (ZMyPkgDetailViewHolder) convertView.getTag();
		}
		//设置背景
		holder.item_layout.setBackgroundResource(R.drawable.zsearch_item_bg);
		
		// Rows from pkgcntList never show the delete button; rows from productpkgList show it only
		// when getIsdelable() returns the string "0".
		if(null != pkgcntList && pkgcntList.size() > 0){
			holder.delete.setVisibility(View.GONE);
			deletable = false;
			iconFiles = pkgcntList.get(i).getIcon_file();
			cntname = pkgcntList.get(i).getCntname();
			authorname = pkgcntList.get(i).getAuthorname();
			cntindex = pkgcntList.get(i).getCntindex();
		}else{
			if("0".equals(productpkgList.get(i).getIsdelable())){
				holder.delete.setVisibility(View.VISIBLE);
				deletable = true;
			}else{
				holder.delete.setVisibility(View.GONE);
				deletable = false;
			}
			iconFiles = productpkgList.get(i).getIcon_file();
			cntname = productpkgList.get(i).getCntname();
			authorname = productpkgList.get(i).getAuthorname();
			cntindex = productpkgList.get(i).getCntindex();
		}
		RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
				this.activity.getResources().getDimensionPixelOffset(R.dimen.book_cover_default_width),
				this.activity.getResources().getDimensionPixelOffset(R.dimen.book_cover_default_height));
		holder.book_image.setLayoutParams(layoutParams);
		holder.book_image.setBorderWidth(5);
		holder.book_image.setBorderById(R.drawable.border);
		// The cover URL is taken from the icon entry at MyImageUtil.MODE_DEFAULT and also recorded
		// per position in the inherited mImageUrlList; rows without icons get the default shelf
		// image as background instead.
		if(iconFiles != null && iconFiles.size() > 0){
			MyImageUtil.displayImage(this.activity, holder.book_image, 
					iconFiles.get(MyImageUtil.MODE_DEFAULT).getFileurl(), StoragePaths.thumbWidth, StoragePaths.thumbHeight);
			mImageUrlList.put(new Integer(i), iconFiles.get(MyImageUtil.MODE_DEFAULT).getFileurl());
		}else{
			holder.book_image.setBackgroundResource(R.drawable.zbook_shelf_default);
		}
		holder.book_title.setText(cntname);
		if(authorname != null){
			holder.book_author.setText("作者："+authorname);
		}else{
			holder.book_author.setText("");
		}
		// The delete label always gets a listener, even when hidden; delete1 gets one only when
		// deletable and is cleared otherwise so a recycled view does not keep a previous row's
		// handler.
		holder.delete.setOnClickListener(new DelectOnClickListener(this, i));
		if(deletable){
			holder.delete1.setOnClickListener(new DelectOnClickListener(this, i));
		}else{
			holder.delete1.setOnClickListener(null);
		}
		
		// Opens the book detail screen with cntindex, cntname and productpkgindex from the list
		// getView used for this row, chosen again at click time.
		convertView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(activity,ZBookDetailActivity.class);
				Bundle bundle = new Bundle();
				if(pkgcntList != null && pkgcntList.size() > 0){
					
					bundle.putString("cntindex", pkgcntList.get(i).getCntindex());
					bundle.putString("cntname", pkgcntList.get(i).getCntname());
					bundle.putString("productpkgindex", pkgcntList.get(i).getProductpkgindex());
				}else{
					
					bundle.putString("cntindex", productpkgList.get(i).getCntindex());
					bundle.putString("cntname", productpkgList.get(i).getCntname());
					bundle.putString("productpkgindex", productpkgList.get(i).getProductpkgindex());
				}
				intent.putExtras(bundle);
				activity.startActivity(intent);
			}
		});
		return convertView;
	}
	
	
}
