/*
 * Builds one cover-style catalog list row from the Catalogcontent and category id given at
 * construction. It shows a bordered thumbnail, the title, an author or price line and a
 * description that prefers the recommendation words. showBottomLine only stores a flag that
 * getView reads, so it must be called before the row is built. The content type comes from the
 * base class's book source when that is 2 or 3, otherwise from the entry, and it selects how the
 * second line is formatted. A click on the row starts ZBookDetailActivity with the entry's index,
 * catalog name and the base class's package values.
 */
package com.unicom.zworeader.widget;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.StrikethroughSpan;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.unicom.zworeader.R;
import com.unicom.zworeader.framework.util.MyImageUtil;
import com.unicom.zworeader.model.response.Catalogcontent;
import com.unicom.zworeader.ui.ZBookDetailActivity;

import unnamed.StoragePaths;

public class H515CatalogListForthStyleCoverItemView extends CatalogListItemViewBase {
	/**
	 * Consulted only when getView runs; false hides the divider.
	 */
	private boolean mIsShowBottomLine = false;

	Catalogcontent m_data;
	String m_strCatIndex;

	public H515CatalogListForthStyleCoverItemView(Catalogcontent data, String catid) {
		m_data  = data;
		m_strCatIndex = catid;
	}

	@Override
	public void showBottomLine(boolean isBottomLine) {
		mIsShowBottomLine = isBottomLine;
	}

	@Override
	public View getView(int position, final Activity context, View convertView) {
		// A new item view is always inflated; convertView is not reused
		ViewHolder holder = new ViewHolder();
		View view = LayoutInflater.from(context).inflate(R.layout.layout_h515_classify_book_cover_rank, null);
		holder.bookImg = (BorderImageView) view.findViewById(R.id.id_iv_book_photo);
		holder.mListenMark = (ImageView) view.findViewById(R.id.iv_bookcore_listenmark);
		holder.bookname = (TextView) view.findViewById(R.id.id_tv_bookname);
		holder.authorname = (TextView) view.findViewById(R.id.id_tv_authorname);
		holder.shortdesc = (TextView) view.findViewById(R.id.id_tv_bookshortdesc);
		holder.rankTag = (ImageView) view.findViewById(R.id.iv_h515_rank);
		holder.viewLine = view.findViewById(R.id.line);
		// The divider view may be absent from the layout, in which case nothing is toggled.
		if (holder.viewLine != null) {
			if(mIsShowBottomLine) {
				holder.viewLine.setVisibility(View.VISIBLE);
			} else {
				holder.viewLine.setVisibility(View.GONE);
			}
		}
		final DisplayMetrics dm2 = context.getResources().getDisplayMetrics();
		String cnttype;
		// Sources 2 and 3 override the entry's own type; source 2 maps to "7", so it always takes
		// the priced branch, where the fee text becomes "免费".
		if (getBook_source() == 2)
			cnttype = "7";
		else if (getBook_source() == 3)
			cnttype = "8";
		else {            
			cnttype = m_data.getCNTTYPE();
		}

		RelativeLayout.LayoutParams parParms = new RelativeLayout.LayoutParams(
				context.getResources().getDimensionPixelOffset(R.dimen.x59), 
				context.getResources().getDimensionPixelOffset(R.dimen.y64));
		parParms.leftMargin = 9;
		// 5 dp converted to pixels with rounding, e.g. density 3.0 gives 15.5, truncated to 15;
		// the width, height and left margin of 9 are not density-scaled here.
		parParms.topMargin = (int) (5 * dm2.density + 0.5);
		holder.bookImg.setLayoutParams(parParms);
		holder.bookImg.setBorderWidth(5);
		holder.bookImg.setBorderById(R.drawable.book_corner_trangle);

		// Only a null URL shows the default drawable; any non-null URL, even an empty one, goes to
		// MyImageUtil.
		if (m_data.getCntimageurl() != null) {
			MyImageUtil.displayImage(context, holder.bookImg, m_data.getCntimageurl(), StoragePaths.thumbWidth, StoragePaths.thumbHeight);
		} else {
			holder.bookImg.setBackgroundResource(R.drawable.defaultimg_80_90);
		}
		holder.bookname.setText(m_data.getCNTNAME());
		String authorname = m_data.getAUTHORNAME();
		// An empty or null author is replaced by a fixed placeholder, so later concatenation never
		// inserts "null".
		if(TextUtils.isEmpty(authorname)){
			authorname = "佚名";
		}
		if (cnttype.equals("7")){
			String bookPrice = "";
			String bookChapter = "";
			// BOOKPRICE is shown struck through unless it is empty or exactly "0".
			if (!TextUtils.isEmpty(m_data.getBOOKPRICE()) &&!m_data.getBOOKPRICE().equals("0")) {
				bookPrice = " 纸书： " + m_data.getBOOKPRICE()+ "元 ";
			}
			int finishFlag = m_data.getFINISHFLAG();
			String fee_2g = m_data.getFEE_2G();
			// Fees are stored in hundredths, e.g. "250" becomes 2.5, giving "2.5元 /章" for finish
			// flag 2 or 3. An empty fee becomes 0, and an unparseable one throws
			// NumberFormatException.
			float fee = Float.parseFloat(TextUtils.isEmpty(fee_2g) ? "0" : fee_2g);
			fee = fee / 100;
			switch (finishFlag) {
			case 1:
				bookChapter = fee + "元 /本";
				break;
			case 2:
			case 3:
				bookChapter = fee + "元 /章";
				break;
			default:
				bookChapter = "";
				break;
			}

			// Placed after the switch so that source 2 replaces whatever fee text the finish flag
			// produced.
			if (getBook_source() == 2){
				bookChapter = "免费";
			}
			String infoStr = authorname + "  |  " + bookPrice + bookChapter;
			SpannableString ss = new SpannableString(infoStr);
			// Both span ranges are measured on the same concatenation as infoStr. The red span
			// runs from the end of the price to the end of the string, and the strikethrough runs
			// from after the separator to the end of the price. With an empty price the
			// strikethrough has zero length.
			ss.setSpan(new ForegroundColorSpan(Color.parseColor("#b61014")), (authorname + "  |  "+bookPrice).length(), (authorname + "  |  "+bookPrice + bookChapter).length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			ss.setSpan(new StrikethroughSpan(), (authorname + "  |  ").length(), (authorname + "  |  "+bookPrice).length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			holder.authorname.setText(ss);
		}else if (cnttype.equals("3")){
			holder.authorname.setText(m_data.getCATALOGNAME());
		} else {
			holder.authorname.setText(authorname);
		}

		// Nothing hides the listen mark for other types; a freshly inflated row keeps its layout
		// default.
		if(cnttype.equals("5")){
			holder.mListenMark.setVisibility(View.VISIBLE);
		}
		// Recommendation words take priority; the short description is the fallback when they are
		// null or empty.
		if (!TextUtils.isEmpty(m_data.getRECOMMENDWORDS())) {
			holder.shortdesc.setText(m_data.getRECOMMENDWORDS());
		} else {
			holder.shortdesc.setText(m_data.getSHORTDESC());
		}

		// Each tap reads the current m_data and base-class values, so changes made after getView
		// still reach the detail screen.
		view.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// 进入图书详情页面
				Intent intent = new Intent(context,
						ZBookDetailActivity.class);
				Bundle bundle = new Bundle();
				bundle.putString("cntindex", m_data.getCNTINDEX());
				bundle.putString("catalogname", m_data.getCATALOGNAME());
				bundle.putInt("book_source", getBook_source());
				bundle.putString("pkgflag", getPkgFlag());
				bundle.putString("IndepPkgIndex", getIndepPkgIndex());
				bundle.putString("productpkgindex", getDiscountindex());
				bundle.putString("catid", m_strCatIndex);
				intent.putExtras(bundle);
				context.startActivity(intent);
			}
		});

		return view;
	}

	final class ViewHolder {
		ImageView mListenMark;
		TextView bookname;
		TextView authorname;
		BorderImageView bookImg;
		TextView shortdesc;
		View viewLine;
		ImageView rankTag;
		LinearLayout bookcity_item_mainbg;
	}
}
