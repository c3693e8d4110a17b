/*
 * Renders a catalog row of up to six books, each shown as a cover and a name, and opens a book's
 * detail screen when its cell is tapped. The constructor keeps the content list and the category
 * index. getView inflates a fresh outer layout on each call and fills a six-slot inner layout from
 * the first entries of the list, or hides the row when the list is empty. Each cell gets its own
 * OnItemViewClickListener bound to one Catalogcontent. That listener builds the detail-screen
 * extras when the cell is clicked, from the book's fields, the outer item's getters and the
 * category index.
 */
package com.unicom.zworeader.widget;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.unicom.zworeader.R;
import com.unicom.zworeader.framework.util.MyImageUtil;
import com.unicom.zworeader.model.response.CatalogAndContentMessage;
import com.unicom.zworeader.model.response.Catalogcontent;
import com.unicom.zworeader.model.response.V3GuessYouLikeRes;
import com.unicom.zworeader.ui.ZBookDetailActivity;

import java.util.List;

import unnamed.StoragePaths;

/**
 * 6部图书
 *
 */
public class V5BookCityRecommendStyle6 extends CatalogListItemViewBase{
	
	private boolean mIsShowBottomLine = false;
	private V3GuessYouLikeRes mGuessYouLikeRes;
	/**
	 * Books in display order; getView reads its size directly, so it must be non-null by then.
	 */
	private List<Catalogcontent> m_data;
	/**
	 * Set by getView and read later by the click listeners, so a listener always uses the Activity
	 * from the latest getView call.
	 */
	Activity context;
	/**
	 * Category index handed to the detail screen under the key "catid".
	 */
	String m_strCatIndex;
	private String cntType = "1";
	
	/**
	 * 6部图书
	 * @param messge
	 * @param list_pub
	 * @param m_strCatIndex
	 */
	public V5BookCityRecommendStyle6(CatalogAndContentMessage messge, List<Catalogcontent> list_pub, String m_strCatIndex) {
		super();
		this.m_data = list_pub;
		this.m_strCatIndex = m_strCatIndex;
	}
	
	/* (non-Javadoc)
	 * @see com.unicom.zworeader.widget.CatalogListItemViewBase#showBottomLine(boolean)
	 */
	@Override
	public void showBottomLine(boolean isShow) {
		mIsShowBottomLine = isShow;
	}
	
	/* (non-Javadoc)
	 * @see com.unicom.zworeader.widget.CatalogListItemViewBase#getView(int, android.app.Activity, android.view.View)
	 */
	@Override
	public View getView(int position, Activity context, View convertView) {
		this.context = context;
		
		// Inflated anew on every call and convertView is ignored, so nothing from a recycled row
		// carries over.
		View view = LayoutInflater.from(context).inflate(R.layout.item_book_city_style6, null);
		final LinearLayout v5_style6_root_content = (LinearLayout) view.findViewById(R.id.v5_style6_root_content);
		// Caps the count at the six slots: 9 books give 6, and 4 books give 4, which leaves slots
		// 5 and 6 with their layout defaults and no click listener.
		int length = m_data.size() > 6 ? 6 : m_data.size();
		// With no books, both the outer view and its container are set to GONE, so the row takes
		// no space.
		if(0 == length){
			view.setVisibility(View.GONE);
			v5_style6_root_content.setVisibility(View.GONE);
		}else{
			View recommend_book = LayoutInflater.from(context).inflate(R.layout.v5_recommend_book_style6, null);
			final LinearLayout recommend_book_layout = (LinearLayout) recommend_book.findViewById(R.id.recommend_book_layout);
			final LinearLayout book1_layout = (LinearLayout) recommend_book.findViewById(R.id.book_1_layout);
			final LinearLayout book2_layout = (LinearLayout) recommend_book.findViewById(R.id.book_2_layout);
			final LinearLayout book3_layout = (LinearLayout) recommend_book.findViewById(R.id.book_3_layout);
			final LinearLayout book4_layout = (LinearLayout) recommend_book.findViewById(R.id.book_4_layout);
			final LinearLayout book5_layout = (LinearLayout) recommend_book.findViewById(R.id.book_5_layout);
			final LinearLayout book6_layout = (LinearLayout) recommend_book.findViewById(R.id.book_6_layout);
			final BorderImageView book1_cover = (BorderImageView) recommend_book.findViewById(R.id.book_1_cover);
			final BorderImageView book2_cover = (BorderImageView) recommend_book.findViewById(R.id.book_2_cover);
			final BorderImageView book3_cover = (BorderImageView) recommend_book.findViewById(R.id.book_3_cover);
			final BorderImageView book4_cover = (BorderImageView) recommend_book.findViewById(R.id.book_4_cover);
			final BorderImageView book5_cover = (BorderImageView) recommend_book.findViewById(R.id.book_5_cover);
			final BorderImageView book6_cover = (BorderImageView) recommend_book.findViewById(R.id.book_6_cover);
			final TextView book1_name = (TextView) recommend_book.findViewById(R.id.book_1_name);
			final TextView book2_name = (TextView) recommend_book.findViewById(R.id.book_2_name);
			final TextView book3_name = (TextView) recommend_book.findViewById(R.id.book_3_name);
			final TextView book4_name = (TextView) recommend_book.findViewById(R.id.book_4_name);
			final TextView book5_name = (TextView) recommend_book.findViewById(R.id.book_5_name);
			final TextView book6_name = (TextView) recommend_book.findViewById(R.id.book_6_name);
			// Index i fills slot i + 1 with a click listener, a cover image and the book name.
			for (int i = 0; i < length; i++) {
				Catalogcontent guessYou = m_data.get(i);
				if(i == 0){
					book1_layout.setOnClickListener(new OnItemViewClickListener(guessYou));
					// Both size arguments are thumbWidth, so the cover is requested at a square
					// size.
					MyImageUtil.displayImage(context, book1_cover, guessYou.getCntimageurl(), StoragePaths.thumbWidth, StoragePaths.thumbWidth);
					book1_name.setText(guessYou.getCNTNAME());
				}
				if(i == 1){
					book2_layout.setOnClickListener(new OnItemViewClickListener(guessYou));
					MyImageUtil.displayImage(context, book2_cover, guessYou.getCntimageurl(), StoragePaths.thumbWidth, StoragePaths.thumbWidth);
					book2_name.setText(guessYou.getCNTNAME());
				}
				if(i == 2){
					book3_layout.setOnClickListener(new OnItemViewClickListener(guessYou));
					MyImageUtil.displayImage(context, book3_cover, guessYou.getCntimageurl(), StoragePaths.thumbWidth, StoragePaths.thumbWidth);
					book3_name.setText(guessYou.getCNTNAME());
				}
				if(i == 3){
					book4_layout.setOnClickListener(new OnItemViewClickListener(guessYou));
					MyImageUtil.displayImage(context, book4_cover, guessYou.getCntimageurl(), StoragePaths.thumbWidth, StoragePaths.thumbWidth);
					book4_name.setText(guessYou.getCNTNAME());
				}
				if(i == 4){
					book5_layout.setOnClickListener(new OnItemViewClickListener(guessYou));
					MyImageUtil.displayImage(context, book5_cover, guessYou.getCntimageurl(), StoragePaths.thumbWidth, StoragePaths.thumbWidth);
					book5_name.setText(guessYou.getCNTNAME());
				}
				if(i == 5){
					book6_layout.setOnClickListener(new OnItemViewClickListener(guessYou));
					MyImageUtil.displayImage(context, book6_cover, guessYou.getCntimageurl(), StoragePaths.thumbWidth, StoragePaths.thumbWidth);
					book6_name.setText(guessYou.getCNTNAME());
				}
				// Clearing before adding keeps exactly one copy of the slot layout in the
				// container. Because this runs on every pass, adding recommend_book again without
				// the removal would fail, since Android rejects a view that already has a parent.
				v5_style6_root_content.removeAllViews();
				v5_style6_root_content.addView(recommend_book);
			}
		}
		return view;
	}
	
	/**
	 * 点击后打开对应书籍的详情页
	 *
	 */
	class OnItemViewClickListener implements View.OnClickListener{

		/**
		 * The book this listener opens, fixed when the cell is bound.
		 */
		private Catalogcontent mGuessYouLikeMessage;
		
		
		public OnItemViewClickListener(Catalogcontent mGuessYouLikeMessage) {
			super();
			this.mGuessYouLikeMessage = mGuessYouLikeMessage;
		}

		/**
		 * The extras are gathered at click time, so the getter values and m_strCatIndex are read
		 * when the cell is tapped, not when it is bound.
		 */
		public void onClick(View v) {
			Intent intent = new Intent(context,ZBookDetailActivity.class);
			Bundle bundle =new Bundle();
			bundle.putString("cntindex", mGuessYouLikeMessage.getCNTINDEX());
			bundle.putString("catalogname", mGuessYouLikeMessage.getCATALOGNAME());
			bundle.putInt("book_source", getBook_source());
			bundle.putString("pkgflag",getPkgFlag());
			bundle.putString("IndepPkgIndex", getIndepPkgIndex());
			bundle.putString("productpkgindex",getDiscountindex());
			bundle.putString("catid", m_strCatIndex);
			intent.putExtras(bundle);
			context.startActivity(intent);
			
		}
		
	}
}
