/*
 * Shows a ranked list of books, each with a cover, a badge for the top three places, a name, a
 * listen mark for type "5", a type-dependent subtitle and a short description. Rows come from
 * `cntList`, filled either by `setRankList`, which converts rank messages into
 * `CategorycntlistMessage` objects, or by `setCntList`, which takes a list as given. `getView`
 * rebuilds the cover and name layout params on every bind and records the cover URL per position.
 * Each row's click listener captures that row's message and opens `ZBookDetailActivity` with its
 * fields in a bundle.
 */
package com.unicom.zworeader.framework.adapter;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.unicom.zworeader.R;
import com.unicom.zworeader.framework.util.MyImageUtil;
import com.unicom.zworeader.model.response.Catalogcontent;
import com.unicom.zworeader.model.response.CategorycntlistMessage;
import com.unicom.zworeader.model.response.V3RankSort2Message;
import com.unicom.zworeader.ui.ZBookDetailActivity;
import com.unicom.zworeader.widget.BorderImageView;

import java.util.ArrayList;
import java.util.List;

import unnamed.StoragePaths;

/**
 * 书城排行列表适配器
 * 
 */
public class H5BookCityRankListViewAdapter extends ZBaseAdapter{
	public static final String TIME_PATTERN = "yyyyMMddHHmmss";
	public static final String DATE_PATTERN = "yyyy-MM-dd";
	private static final String UPDATE_TIME_LABEL = "更新时间：";
	private static final String LATEST_CHAPTER_LABEL = "最新章节：";
	/**
	 * Labels for finish flags 1, 2 and 3, chosen by getFinishFlagLabel.
	 */
	private static final String FINISH_FLAG_LABEL_1 = "全本";
	private static final String FINISH_FLAG_LABEL_2 = "连载中";
	private static final String FINISH_FLAG_LABEL_3 = "连载完结";

	protected LayoutInflater inflater;
	/**
	 * Used only for covers, by position, when an item has no download URL.
	 */
	protected List<Catalogcontent> catalogList;

	protected String categoryId;
	/**
	 * Starts empty and non-null. After setCntList, this field is the caller's list, so a later
	 * setRankList clears and refills that same list.
	 */
	protected List<CategorycntlistMessage> cntList = new ArrayList<CategorycntlistMessage>();
	/**
	 * Sent as "catid" in the detail bundle.
	 */
	protected String catId="";
	protected Activity activity;
	/**
	 * Zero when built with the one-argument constructor. A value of 1 also adds "booksource" to
	 * the click bundle.
	 */
	protected int bookSource;
	
	public H5BookCityRankListViewAdapter(Activity activity) {
		this.activity = activity;
		inflater = LayoutInflater.from(activity);
	}
	
	
	public H5BookCityRankListViewAdapter(Activity activity,int booksource) {
		this.activity = activity;
		this.bookSource=booksource;
		inflater = LayoutInflater.from(activity);
	}
	
	/**
	 * Copies nine fields from each rank entry. A null list throws at size(), and a null or
	 * non-numeric finish flag makes parseInt throw partway through, leaving cntList holding only
	 * the entries copied so far. The download URL, source and fee fields are not copied, so covers
	 * rely on whatever the new message holds for them.
	 */
	public void setRankList(List<V3RankSort2Message> rankList)
	{
		cntList.clear();
		int count=rankList.size();
		if(count>0)
		{
			for(int i=0;i<count;i++)
			{
				CategorycntlistMessage categorycntlistMessage=new CategorycntlistMessage();
				categorycntlistMessage.setCnttype(rankList.get(i).getCnttype());
				categorycntlistMessage.setAuthorname(rankList.get(i).getAuthorname());
				categorycntlistMessage.setIcon_file(rankList.get(i).getIcon_file());
				categorycntlistMessage.setCatalogname(rankList.get(i).getCatalogname());
				categorycntlistMessage.setCntname(rankList.get(i).getCntname());
				categorycntlistMessage.setCntindex(rankList.get(i).getCntindex());
				categorycntlistMessage.setProductpkgindex(rankList.get(i).getProductpkgindex());
				categorycntlistMessage.setShortdesc(rankList.get(i).getShortdesc());
				categorycntlistMessage.setFinishflag(Integer.parseInt(rankList.get(i).getFinishflag()));
				cntList.add(categorycntlistMessage);
			}
			
		}
		// Runs even when rankList is empty, so the cleared list is redrawn as empty.
		notifyDataSetChanged();
	}
	
	public void setCntList(List<CategorycntlistMessage> cntList) {
		this.cntList = cntList;
		notifyDataSetChanged();
	}
	
	@Override
	public int getCount() {
		// setCntList can store null, which is reported as zero rows.
		if(cntList != null){
			return cntList.size();
		}else{
			return 0;
		}
	}

	@Override
	public Object getItem(int position) {
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	

	public final class ViewHolder {  
		public View bookcity_item_mainbg;
		public BorderImageView bookImg;
		public TextView cntname;
		public TextView authorname;
		public TextView shortdesc;
		public ImageView rankTag;
		ImageView mListenMark;
		ImageView mListenArrows;
	}


	@Override
	public View getView(int position, View view, ViewGroup mViewGroup) {
		final ViewHolder viewHolder;
		if (view == null) {
			viewHolder = new ViewHolder();
			view = inflater.inflate(R.layout.z_newbookcity_recommendlistview_item, null);
			viewHolder.bookcity_item_mainbg=view.findViewById(R.id.bookcity_item_mainbg);
			viewHolder.bookImg = (BorderImageView) view.findViewById(R.id.cover_image);
			viewHolder.mListenMark = (ImageView) view.findViewById(R.id.listen_mark);
			viewHolder.mListenArrows= (ImageView) view.findViewById(R.id.directory_listened_and_nextpage);
			viewHolder.cntname = (TextView) view.findViewById(R.id.cnt_name);
			viewHolder.authorname = (TextView) view.findViewById(R.id.author_name);
			viewHolder.shortdesc = (TextView) view.findViewById(R.id.cnt_desc);
			viewHolder.rankTag = (ImageView) view.findViewById(R.id.rank_tag);
			view.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) view.getTag();
		}
		// Reset on each bind, so a recycled view starts from the plain background.
		viewHolder.bookcity_item_mainbg.setBackgroundResource(R.drawable.non_selector);
		float scaleDensity = this.activity.getResources().getDisplayMetrics().density;
		CategorycntlistMessage catecntMess = cntList.get(position);
		
		String cnttype=catecntMess.getCnttype();
		RelativeLayout.LayoutParams imgLayoutParams = new RelativeLayout.LayoutParams(
				this.activity.getResources().getDimensionPixelOffset(R.dimen.thumbnail_width),
				this.activity.getResources().getDimensionPixelOffset(R.dimen.thumbnail_height));
		// A raw pixel value, not scaled by density the way the top margin is.
		imgLayoutParams.leftMargin = 9;
		// Adding 0.5 before the int cast rounds to the nearest pixel: density 2.0 gives 20.5, so
		// 20; density 1.5 gives 15.5, so 15.
		imgLayoutParams.topMargin = (int)(scaleDensity*10 +0.5);
		viewHolder.bookImg.setLayoutParams(imgLayoutParams);
		viewHolder.bookImg.setBorderWidth(5);
		viewHolder.bookImg.setBorderById(R.drawable.cover_img_bg_3);
		// The item's download url is used first. Without one, catalogList at the same position
		// supplies the cover when it is set, so it must then be at least as long as cntList. Each
		// url shown is recorded per position in mImageUrlList.
		if (catecntMess.getDownloadurl()!=null) {
			MyImageUtil.displayImage(activity, viewHolder.bookImg, catecntMess.getDownloadurl(),StoragePaths.thumbWidth, StoragePaths.thumbWidth);
			mImageUrlList.put(new Integer(position), catecntMess.getDownloadurl());
		} else {
			if(catalogList != null && catalogList.get(position).getCntimageurl()!=null){
				MyImageUtil.displayImage(activity, viewHolder.bookImg, catalogList.get(position).getCntimageurl(),StoragePaths.thumbWidth, StoragePaths.thumbWidth);
				mImageUrlList.put(new Integer(position), catalogList.get(position).getCntimageurl());
			}else{
				viewHolder.bookImg.setImageDrawable(null);
				viewHolder.bookImg.setBackgroundResource(R.drawable.bookdetail_cover_default);
			}
		}
		RelativeLayout.LayoutParams cntnameLayoutParams = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		// The first badge's intrinsic width is reserved as the name's right margin on the top
		// three rows so that the name does not run under the badge. The params are rebuilt on
		// every bind, so lower rows get no such margin.
		int tagOffset = this.activity.getResources().getDrawable(R.drawable.bookrank_tag_1).getIntrinsicWidth();
		cntnameLayoutParams.leftMargin = this.activity.getResources().getDimensionPixelOffset(R.dimen.thumbnail_width)+30;
		cntnameLayoutParams.topMargin = (int)(10 * scaleDensity + 0.5);
		viewHolder.cntname.setLayoutParams(cntnameLayoutParams);
		if (position < 3) {
			viewHolder.rankTag.setVisibility(View.VISIBLE);
			cntnameLayoutParams.rightMargin = tagOffset;
			switch (position) {
			case 0:
				viewHolder.rankTag.setBackgroundResource(R.drawable.bookrank_tag_1);
				break;
			case 1:
				viewHolder.rankTag.setBackgroundResource(R.drawable.bookrank_tag_2);
				break;
			case 2:
				viewHolder.rankTag.setBackgroundResource(R.drawable.bookrank_tag_3);
				break;
			default:
				break;
			}
		} else {
			viewHolder.rankTag.setVisibility(View.GONE);
		}
		viewHolder.cntname.setText(catecntMess.getCntname());
		
		if (catecntMess.getCnttype().equals("5")) {
			viewHolder.mListenMark.setVisibility(View.VISIBLE);
		} else {
			viewHolder.mListenMark.setVisibility(View.GONE);
		}
		
		// Types "3" and "5" show the catalog name and "7" shows the author. Any other type shows
		// the author plus the finish label. If the flag maps to no label, only the author is shown.
		if (cnttype.equals("3")) {
			viewHolder.authorname.setText(catecntMess.getCatalogname());
		} else if(cnttype.equals("5")) {//听书
			viewHolder.authorname.setText(catecntMess.getCatalogname());
		} else if(cnttype.equals("7")) {
			viewHolder.authorname.setText(catecntMess.getAuthorname());
		} else {
			// getFinishFlagLabel returns "" for flags other than 1 to 3, which falls through to
			// the plain author name.
			String finishFlagLabel = getFinishFlagLabel(catecntMess.getFinishflag());
			if(finishFlagLabel != null && finishFlagLabel.trim().length() > 0){
				viewHolder.authorname.setText(Html.fromHtml(catecntMess.getAuthorname()+"<font color=0x666666>  |  </font>"+finishFlagLabel));
			} else {
				viewHolder.authorname.setText(catecntMess.getAuthorname());
			}
		}
		viewHolder.shortdesc.setText(catecntMess.getShortdesc());
		view.setOnClickListener(new RecommendListViewItemOnClickListener(catecntMess));
		return view;
	}
	
	/**
	 * 根据连载类型标示获得连载状态标签
	 * @param flag
	 * @return
	 */
	private String getFinishFlagLabel(int flag){
		// Never returns null; any flag other than 1, 2 or 3 yields an empty string.
		String label = "";
		switch (flag) {
		case 1:
			label = FINISH_FLAG_LABEL_1;
			break;
		case 2:
			label = FINISH_FLAG_LABEL_2;
			break;
		case 3:
			label = FINISH_FLAG_LABEL_3;
			break;
		default:
			break;
		}
		return label;
	}
	/**
	 * Holds the message captured when the row was bound, so the click opens that item even if the
	 * list changes later.
	 */
	public class RecommendListViewItemOnClickListener implements View.OnClickListener{
		CategorycntlistMessage catecntMess = null;
		public RecommendListViewItemOnClickListener(
                CategorycntlistMessage catecntMess) {
			super();
			this.catecntMess = catecntMess;
		}

		@Override
		public void onClick(View arg0) {
			Intent intent = new Intent(activity,ZBookDetailActivity.class); 
			Bundle bundle = new Bundle();
			bundle.putString("updatetype","1");
			int cntsource=catecntMess.getCntsource();
			// A source of 0 is sent as 2. The value goes out as "booksource" only when this
			// adapter's bookSource is 1, while "book_source" always carries bookSource.
			if(cntsource==0)
				cntsource=2;
			if(1==bookSource){
				bundle.putInt("booksource", cntsource);
			}				
			bundle.putString("cntindex", catecntMess.getCntindex());
			// The "catindex" key carries the content type, not a catalog index.
			bundle.putString("catindex", catecntMess.getCnttype());
			bundle.putString("productpkgindex", catecntMess.getProductpkgindex());
			bundle.putString("catalogname", catecntMess.getCatalogname());
			bundle.putString("fee_2g", catecntMess.getFee_2g());
			bundle.putString("chargetype", catecntMess.getChargetype());
			bundle.putInt("book_source", bookSource);
			bundle.putString("catid", catId);
			intent.putExtras(bundle);
			activity.startActivity(intent);
		}
		
	}

}
