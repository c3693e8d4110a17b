/*
 * Feeds a banner carousel. setBannerData stores the banner list, attaches one click listener per
 * supplied ImageView (pairing each view with the banner at the same index), then refreshes the
 * adapter. Once banners is set, getCount reports Integer.MAX_VALUE, and getView folds every
 * position back into the list with a modulo, so the list seems to repeat without end. Each bound
 * row sizes its image from the smaller screen dimension and loads the banner picture through
 * MyImageUtil. Clicking a paired view opens a book detail, a topic page or a web page, chosen by
 * the banner's bind type.
 */
package com.unicom.zworeader.framework.adapter;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.unicom.zworeader.R;
import com.unicom.zworeader.framework.Correspond;
import com.unicom.zworeader.framework.util.MyImageUtil;
import com.unicom.zworeader.model.response.BannerMessage;
import com.unicom.zworeader.ui.ZBookCity_topic_ContentActivity;
import com.unicom.zworeader.ui.ZBookDetailActivity;
import com.unicom.zworeader.ui.activity.H5CommonWebActivity;

import java.util.List;

import unnamed.StoragePaths;

public class BannerAdapter extends BaseAdapter {
	Activity activity;
	private LayoutInflater inflater;
	private List<BannerMessage> banners;
	private List<ImageView> imageViews;
	public BannerAdapter(Activity _activity){
		activity = _activity;
		inflater = LayoutInflater.from(activity);
	}
	
	/**
	 * Pairs imageViews.get(i) with banners.get(i), so banners needs at least as many entries as
	 * imageViews. A null or empty imageViews list attaches no listeners but still stores both
	 * lists and notifies.
	 */
	public void setBannerData(List<BannerMessage> banners,List<ImageView> imageViews){
		this.banners = banners;
		this.imageViews = imageViews;
		if(null != imageViews && imageViews.size() > 0){// 可用
			for (int i = 0; i < imageViews.size(); i++) {
				imageViews.get(i).setOnClickListener(new MyClickListener(banners.get(i)));
			}
		}
		notifyDataSetChanged();
	}
	
	/**
	 * Routes a click by the bound banner's bind type: 1 opens the book detail screen with cindex
	 * passed as cntindex, 2 opens the topic content screen with cindex, name and description, and
	 * 4 opens the web screen. Any other type, or a null banner, does nothing.
	 */
	public class MyClickListener implements View.OnClickListener{
		private BannerMessage bmsg;
		public MyClickListener(BannerMessage _bmsg){
			bmsg = _bmsg;
		}
		@Override
		public void onClick(View v) {
			if(null != bmsg){
				if(1 == bmsg.getBindType()){
					Intent intent = new Intent();
					Bundle bundle = new Bundle();
					bundle.putString("cntindex", String.valueOf(bmsg.getCindex()));
					bundle.putString("productpkgindex", "0");
					bundle.putInt("booksource", 0);
					intent.putExtras(bundle);
					intent.setClass(activity, ZBookDetailActivity.class);
					activity.startActivity(intent);
				}else if(2 == bmsg.getBindType()){
					Intent intent = new Intent();
					Bundle bundle = new Bundle();
					bundle.putString("catindex", String.valueOf(bmsg.getCindex()));
					bundle.putString("catname", String.valueOf(bmsg.getCname()));
					bundle.putString("description", String.valueOf(bmsg.getDescr()));
					intent.putExtras(bundle);
					intent.setClass(activity, ZBookCity_topic_ContentActivity.class);
					activity.startActivity(intent);
				}else if(4 == bmsg.getBindType()){// bindType=4 时跳转外部链接
					// For bind type 4 the display flag picks the URL: 0 uses the banner's own
					// active URL, 1 builds an activity detail URL from Correspond.baseUrl and
					// cindex, and other flags open nothing.
					if(bmsg.getDisplayflag()==0){
						Intent i = new Intent(activity ,H5CommonWebActivity.class);
						i.putExtra("url", bmsg.getActiveurl());
						i.putExtra("title", "详  情");
						activity.startActivity(i);
					}
					else if(1 == bmsg.getDisplayflag()){// displayflag=1 时打开活动详情页
						Intent i = new Intent(activity ,H5CommonWebActivity.class);
						String url = Correspond.baseUrl + "/h5/activity_getActivityDetail.action?prikeyid="+ bmsg.getCindex(); 
						i.putExtra("url",url);
						i.putExtra("title", "详  情");
						activity.startActivity(i);
					}
				}
			}
		}
	}
	
	@Override
	public int getCount() {
		if(banners == null)
			return 0;
		return Integer.MAX_VALUE;
	}

	@Override
	public Object getItem(int position) {
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
	static final class ViewHolder {
		public ImageView book_image;
	}
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if (convertView == null) {
			convertView = inflater.inflate(
					R.layout.listitem_bookcity_recommend_middleadv, null);
			holder = new ViewHolder();
			holder.book_image = (ImageView) convertView
					.findViewById(R.id.bookcity_recommend_middleadv_listitem_book1_imageview);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
			// Clearing the old bitmap keeps a recycled view from showing the previous banner while
			// the new image loads.
			holder.book_image.setImageBitmap(null);  
		}
		// Wraps the virtual position into the real list: with 3 banners, position 7 maps to 7 % 3
		// = 1.
		position = position % banners.size();
		BannerMessage message = banners.get(position);
		// The image width is the smaller of the two screen dimensions, so it fits the narrow side
		// in either orientation.
		int w;
		if(StoragePaths.screenWidth<StoragePaths.screenHeight){
			w = StoragePaths.screenWidth;
		}else{
			w = StoragePaths.screenHeight;
		}
		// Height keeps a 480:137 ratio, and multiplying before dividing keeps precision. For
		// example, w = 720 gives 720*137 = 98640, and 98640/480 = 205 px after integer division.
		holder.book_image.setLayoutParams(new LinearLayout.LayoutParams(w,w*137/480));
		if (message.getRecommendpic() != null) {
			MyImageUtil.displayImage(activity, holder.book_image,  
					message.getRecommendpic(), w,w*137/480,R.drawable.ad_bg);
		}else{
			// With no picture URL, the default ad background fills the view instead.
			holder.book_image.setBackgroundResource(R.drawable.ad_bg);
		}
		return convertView;
	}
	public List<ImageView> getImageViews() {
		return imageViews;
	}
	/**
	 * Replaces only the stored list; unlike setBannerData it attaches no click listeners and does
	 * not refresh the adapter.
	 */
	public void setImageViews(List<ImageView> imageViews) {
		this.imageViews = imageViews;
	}
	
	
}
