/*
 * Renders an editor's recommendation block whose first entry is a header with cover, name, author
 * and short description, followed by one compact row for each later entry with a category name and
 * a recommendation reason. Tapping the header or any row opens that book's detail screen through
 * OnItemViewClickListener. Unlike the six- and five-book styles, the list has no cap, and the
 * header's bottom line is always shown. getView inflates a new outer view on each call and hides
 * it when the list is empty.
 */
package com.unicom.zworeader.widget;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.unicom.zworeader.R;
import com.unicom.zworeader.framework.util.MyImageUtil;
import com.unicom.zworeader.model.response.CatalogAndContentMessage;
import com.unicom.zworeader.model.response.Catalogcontent;
import com.unicom.zworeader.model.response.V3GuessYouLikeRes;
import com.unicom.zworeader.ui.ZBookDetailActivity;

import java.util.List;

import unnamed.StoragePaths;
import unnamed.StringUtil;

/**
 * 编辑推荐,盖封面(如果有)、书名、推荐语
 *
 */
public class V5BookCityRecommendStyle8 extends CatalogListItemViewBase{
	
	private boolean mIsShowBottomLine = false;
	private V3GuessYouLikeRes mGuessYouLikeRes;
	/**
	 * Entry 0 becomes the header and every later entry becomes a body row; the list must be
	 * non-null when getView runs.
	 */
	private List<Catalogcontent> m_data;
	Activity context;
	String m_strCatIndex;
	/**
	 * Only the value "3" hides the author line in getView.
	 */
	private String cntType = "1";
	
	/**
	 * 编辑推荐,盖封面(如果有)、书名、推荐语
	 * @param messge
	 * @param list_pub
	 * @param m_strCatIndex
	 */
	public V5BookCityRecommendStyle8(CatalogAndContentMessage messge, List<Catalogcontent> list_pub, String m_strCatIndex) {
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
		
		View view = LayoutInflater.from(context).inflate(R.layout.item_book_city_style6, null);
		final LinearLayout v5_style6_root_content = (LinearLayout) view.findViewById(R.id.v5_style6_root_content);
		// No upper bound: 4 entries give one header and three body rows.
		int length = m_data.size();
		if(0 == length){
			view.setVisibility(View.GONE);
			v5_style6_root_content.setVisibility(View.GONE);
		}else{
			Catalogcontent recommend = m_data.get(0);
			View recommend_book = LayoutInflater.from(context).inflate(R.layout.book_city_recommend_style8_head, null);
			final BorderImageView book_cover = (BorderImageView) recommend_book.findViewById(R.id.book_cover);
			final TextView book_name = (TextView) recommend_book.findViewById(R.id.book_name);
			final TextView book_author = (TextView) recommend_book.findViewById(R.id.book_author);
			final TextView book_introuduction = (TextView) recommend_book.findViewById(R.id.book_introuduction);
			// The header's bottom line is made visible whatever was passed to showBottomLine.
			recommend_book.findViewById(R.id.v5_bookcity_recommend_bottom_line).setVisibility(View.VISIBLE);
			// The cast requires the cover's parent in the head layout to be a RelativeLayout.
			RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) book_cover.getLayoutParams();
			//设置盖封面(如果有)的宽高
			params.width = context.getResources().getDimensionPixelOffset(R.dimen.cover_290_width);
			params.height = context.getResources().getDimensionPixelOffset(R.dimen.cover_290_height);
			params.leftMargin = 9;
			book_cover.setLayoutParams(params);
			// Unlike the other styles, the cover is requested at thumbWidth by thumbHeight, not at
			// a square size.
			MyImageUtil.displayImage(context, book_cover, recommend.getCntimageurl(), StoragePaths.thumbWidth, StoragePaths.thumbHeight);
			recommend_book.setBackgroundResource(R.drawable.item_v5_selector);
			book_name.setText(recommend.getCNTNAME());
			// An empty author or the literal text "null" shows a fixed placeholder name in place
			// of the author.
			book_author.setText((StringUtil.isEmpty(recommend.getAUTHORNAME())||recommend.getAUTHORNAME().equals("null"))?"佚名":recommend.getAUTHORNAME());
			book_introuduction.setText(recommend.getSHORTDESC());
			// cntType keeps its initial "1" in this class, so the author line stays visible here.
			if(cntType.equals("3")){
				book_author.setVisibility(View.GONE);
			}
			recommend_book.setOnClickListener(new OnItemViewClickListener(recommend));
			v5_style6_root_content.addView(recommend_book);
			// Starts at 1 because entry 0 is already shown as the header.
			for (int i = 1; i < length; i++) {
					Catalogcontent guessYou = m_data.get(i);
					View recommend_book_other = LayoutInflater.from(context).inflate(R.layout.book_city_recommend_style8_body, null);
					final TextView book_chapter = (TextView) recommend_book_other.findViewById(R.id.book_chapter);
					final TextView book_reason = (TextView) recommend_book_other.findViewById(R.id.book_reason);
					// Only null falls back to the default category text; an empty name is shown as
					// it is.
					book_chapter.setText(guessYou.getCATALOGNAME()==null?"奇幻":guessYou.getCATALOGNAME());
					// The reason is BCOMMENT unless it is empty or the text "null", in which case
					// the short description is shown.
					book_reason.setText((StringUtil.isEmpty(guessYou.getBCOMMENT())||guessYou.getBCOMMENT().equals("null"))?guessYou.getSHORTDESC():guessYou.getBCOMMENT());
					recommend_book_other.setBackgroundResource(R.drawable.item_v5_selector);
					recommend_book_other.setOnClickListener(new OnItemViewClickListener(guessYou));
					v5_style6_root_content.addView(recommend_book_other);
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
		 * Book opened by this listener, shared by the header and body rows through separate
		 * instances.
		 */
		private Catalogcontent mGuessYouLikeMessage;
		
		
		public OnItemViewClickListener(Catalogcontent mGuessYouLikeMessage) {
			super();
			this.mGuessYouLikeMessage = mGuessYouLikeMessage;
		}


		/**
		 * Sends the same extras for header and body rows, read at click time.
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
