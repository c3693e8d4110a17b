/*
 * Builds the guess-you-like block of a catalog list: a full card for the first recommended book
 * and compact rows for up to four more, each opening the book detail screen on click. getView
 * inflates a new layout on every call and ignores convertView. It also stores the activity in the
 * context field that createLineView and the click listeners use, so it must run before either of
 * them. The layout is hidden when the response has no messages.
 */
package com.unicom.zworeader.widget;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.unicom.zworeader.framework.util.MyImageUtil;
import com.unicom.zworeader.model.response.V3GuessYouLikeMessage;
import com.unicom.zworeader.model.response.V3GuessYouLikeRes;
import com.unicom.zworeader.R;
import com.unicom.zworeader.ui.ZBookDetailActivity;

import java.util.List;

import unnamed.StoragePaths;
import unnamed.StringUtil;

public class V3CatalogGuessYouLikeItemView extends CatalogListItemViewBase {
	private boolean mIsShowBottomLine = false;
	private V3GuessYouLikeRes mGuessYouLikeRes;

	public V3CatalogGuessYouLikeItemView(V3GuessYouLikeRes v3GuessyouLikeRes, int cnttype) {
		super();
		this.mGuessYouLikeRes = v3GuessyouLikeRes;
		this.cnttype = cnttype;
	}

	@Override
	public void showBottomLine(boolean isShow) {
		mIsShowBottomLine = isShow;
	}

	/**
	 * Activity from the latest getView call, read later by createLineView and by each click
	 * listener.
	 */
	Activity context;

	/**
	 * Content type passed by the creator; the value 5 shows the corner mark on the first book's
	 * cover.
	 */
	private int cnttype;

	/**
	 * 加载显示一条底部线宽的View。
	 */
	private View createLineView() {
		// Divider placed between consecutive rows, stretched to the full width.
		ImageView lineview = new ImageView(context);
		lineview.setLayoutParams(new RelativeLayout.LayoutParams(
				ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		lineview.setImageResource(R.drawable.operationsheet_topline_bg);
		lineview.setScaleType(ImageView.ScaleType.FIT_XY);
		lineview.setVisibility(View.VISIBLE);
		return lineview;
	}

	@Override
	public View getView(int pos, Activity context, View convertView) {
		this.context = context;
		View layout = LayoutInflater.from(context).inflate(R.layout.v3_guessyoulike_item,null);

		LinearLayout mBuyBookLayout = (LinearLayout) layout.findViewById(R.id.ly_buildbooks_more);

		List<V3GuessYouLikeMessage> msgs = mGuessYouLikeRes.getMessage();
		int count = msgs.size();
		// At most five books are shown, even if the list holds more.
		if (count > 5) {
			count = 5;
		}

		// With no messages both the layout and its book container are hidden, and the empty layout
		// is still returned.
		if (0 == count) {
			layout.setVisibility(View.GONE);
			mBuyBookLayout.setVisibility(View.GONE);
		} else {
			
			V3GuessYouLikeMessage mGuessYouLikeMessage = msgs.get(0);
			View view = LayoutInflater.from(context).inflate(R.layout.v3_guessyoulike_first_piece_book, null);
			BorderImageView coverimage = (BorderImageView)view.findViewById(R.id.bookcoverimag);
			ImageView ivCornerMark = (ImageView)view.findViewById(R.id.bookcornermark);
			TextView mbookname = (TextView)view.findViewById(R.id.bookname);
			TextView mBookAuthorName = (TextView)view.findViewById(R.id.book_author_name);
			TextView mbookintro= (TextView)view.findViewById(R.id.bookintro);
			
			if (cnttype == 5) {
				ivCornerMark.setVisibility(View.VISIBLE);
			} else {
				ivCornerMark.setVisibility(View.GONE);
			}	
			
			RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams)coverimage.getLayoutParams();
			layoutParams.width = context.getResources().getDimensionPixelOffset(R.dimen.ia1_mainpage_guessyoulike_book_width) ;
			layoutParams.height =  context.getResources().getDimensionPixelOffset(R.dimen.ia1_mainpage_guessyoulike_book_height);
			// Cover size comes from dimension resources, while the left margin is in raw pixels.
			layoutParams.leftMargin=9;
			coverimage.setLayoutParams(layoutParams);			
			
			// Without any icon file, the default big cover is set as the background instead of
			// loading an image.
			if(mGuessYouLikeMessage.getIcon_file()!=null && mGuessYouLikeMessage.getIcon_file().size() > 0){
				MyImageUtil.displayImage(context, coverimage, mGuessYouLikeMessage.getIcon_file().get(0).getFileurl(),StoragePaths.thumbWidth, StoragePaths.thumbHeight);
			}else{
				coverimage.setBackgroundResource(R.drawable.defaultbook_big_cover);
			}

			view.setBackgroundResource(R.drawable.bookcase_item_bg);
			mbookname.setText(mGuessYouLikeMessage.getCntname());
			// Author falls back to "佚名" when it is empty or when it is the literal text "null".
			String authorname = !StringUtil.isEmpty(mGuessYouLikeMessage.getAuthorname()) ? mGuessYouLikeMessage.getAuthorname():"佚名";
			if(!StringUtil.isEmpty(mGuessYouLikeMessage.getAuthorname()) && mGuessYouLikeMessage.getAuthorname().equals("null")){
				authorname="佚名";
			}
			mBookAuthorName.setText(Html.fromHtml(new StringBuilder().append("<font color=0x333333>作者：</font>")
					.append(authorname).toString()));
			mbookintro.setText(Html.fromHtml(new StringBuilder().append("<font color=0x333333>简介：</font>")
					.append(mGuessYouLikeMessage.getLongdesc()).toString()));
			view.setOnClickListener(new OnItemViewClickListener(
						mGuessYouLikeMessage));
			mBuyBookLayout.addView(view);

			// Remaining books from index 1 to count - 1, each preceded by a divider, so no divider
			// comes before the first card. For count 5 that gives four rows and four dividers.
			for (int i = 1; i < count; i++) {
				mBuyBookLayout.addView(createLineView()); 
				V3GuessYouLikeMessage mGuessYouLikeMessage1 = msgs.get(i);
				View view1 = LayoutInflater.from(context).inflate(
						R.layout.v3_guessyoulike_other_piece_book, null);
				TextView bookTypeTx = (TextView)view1.findViewById(R.id.typename_txv);
				TextView booknametx = (TextView)view1.findViewById(R.id.other_piece_book_name);
				// A null catalog name shows the fixed label "奇幻".
				bookTypeTx.setText(mGuessYouLikeMessage1.getCatalogname()==null ? "奇幻" : mGuessYouLikeMessage1.getCatalogname());
				booknametx.setText(mGuessYouLikeMessage1.getCntname());
				// Category label colours alternate by index, with even and odd rows using
				// different colours.
				if (i % 2 == 0) {
					bookTypeTx.setBackgroundResource(R.color.color_fabe78);// 类别标题的背景颜色1
				} else {
					bookTypeTx.setBackgroundResource(R.color.color_96cc72);// 类别标题的背景颜色2
				}
				view1.setBackgroundResource(R.drawable.bookcase_item_bg);
				view1.setOnClickListener(new OnItemViewClickListener(mGuessYouLikeMessage1));
				mBuyBookLayout.addView(view1);
			}
		
		}

		return layout;
	}

	/**
	 * 点击某个选项，启动书籍详情页
	 */
	class OnItemViewClickListener implements View.OnClickListener {

		private V3GuessYouLikeMessage mGuessYouLikeMessage;

		public OnItemViewClickListener(V3GuessYouLikeMessage mGuessYouLikeMessage) {

			this.mGuessYouLikeMessage = mGuessYouLikeMessage;

		}

		/**
		 * Opens the book detail activity with the book's content index, its catalog name and
		 * book_source 0; catid is added only when the catalog index is non-empty.
		 */
		@Override
		public void onClick(View v) {
			Intent intent = new Intent(context, ZBookDetailActivity.class);
			Bundle mBundle = new Bundle();
			mBundle.putString("cntindex", mGuessYouLikeMessage.getCntindex());
			mBundle.putString("catalogname", mGuessYouLikeMessage.getCatalogname());
			mBundle.putInt("book_source", 0);
			if(!TextUtils.isEmpty(mGuessYouLikeMessage.getCatindex()))
			{
				mBundle.putString("catid", mGuessYouLikeMessage.getCatindex());
			}
			intent.putExtras(mBundle);
			
			context.startActivity(intent);
		}

	}
}
