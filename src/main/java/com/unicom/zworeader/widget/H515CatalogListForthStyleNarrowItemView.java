/*
 * Builds one narrow catalog list row, without a cover, from the Catalogcontent and category id
 * given at construction. showBottomLine stores a flag that getView reads, so it must come first.
 * For content type "7" the author and price line stays in its own view. For every other type the
 * author or catalog name is appended to the title as a smaller grey span and the author view is
 * hidden. The description prefers SCOMMENT over SHORTDESC, and tapping the row opens
 * ZBookDetailActivity with the entry's identifiers and the base class's package and discount
 * values.
 */
package com.unicom.zworeader.widget;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.TextUtils.TruncateAt;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StrikethroughSpan;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.TextView;

import com.unicom.zworeader.R;
import com.unicom.zworeader.model.response.Catalogcontent;
import com.unicom.zworeader.ui.ZBookDetailActivity;

public class H515CatalogListForthStyleNarrowItemView extends CatalogListItemViewBase {
	/**
	 * Read only in getView; defaults to no divider.
	 */
	private boolean mIsShowBottomLine = false;

	Catalogcontent m_data;
	String m_strCatIndex;

	public H515CatalogListForthStyleNarrowItemView(Catalogcontent data, String catid) {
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
		View view = LayoutInflater.from(context).inflate(R.layout.layout_h515_classify_book_cover_narrow, null);
		holder.bookname = (TextView) view.findViewById(R.id.id_tv_bookname);
		holder.authorname = (TextView) view.findViewById(R.id.id_tv_authorname);
		holder.shortdesc = (TextView) view.findViewById(R.id.id_tv_bookshortdesc);
		holder.viewLine = view.findViewById(R.id.line);
		// The divider is optional, so a missing view is skipped.
		if (holder.viewLine != null) {
			if(mIsShowBottomLine) {
				holder.viewLine.setVisibility(View.VISIBLE);
			} else {
				holder.viewLine.setVisibility(View.GONE);
			}
		}
		String bookname = m_data.getCNTNAME();
		final DisplayMetrics dm2 = context.getResources().getDisplayMetrics();
		String cnttype;
		// Book source 2 or 3 overrides the entry's type; source 2 becomes "7" and so always gets
		// the priced line, with "免费" as its fee text.
		if (getBook_source() == 2) {
			cnttype = "7";
		} else if (getBook_source() == 3){
			cnttype = "8";
		} else {            
			cnttype = m_data.getCNTTYPE();
		}
		// The plain title is set for every type; the non-"7" branches below replace it with a
		// spanned title.
		holder.bookname.setText(bookname);

		String authorname = m_data.getAUTHORNAME();
		// A null or empty author becomes a fixed placeholder, so the title suffix below never
		// reads "null".
		if (TextUtils.isEmpty(authorname)) {
			authorname = "佚名";
		}
		if (cnttype.equals("7")) {
			holder.bookname.setText(bookname);
			String bookPrice = "";
			String bookChapter = "";
			// The paper price is shown, struck through, only when BOOKPRICE is non-empty and not
			// exactly "0".
			if (!TextUtils.isEmpty(m_data.getBOOKPRICE()) && !m_data.getBOOKPRICE().equals("0")) {
				bookPrice = " 纸书： " + m_data.getBOOKPRICE()+ "元 ";
			}
			int finishFlag = m_data.getFINISHFLAG();
			String fee_2g = m_data.getFEE_2G();
			// FEE_2G is in hundredths, e.g. "300" gives 3.0 and "3.0元 /本" for finish flag 1. Flags
			// 2 and 3 give a per-chapter text, and any other flag gives no fee. An empty value
			// parses as 0, and a non-numeric one throws NumberFormatException.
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

			// Runs after the switch so that source 2 replaces any fee text.
			if (getBook_source() == 2){
				bookChapter = "免费";
			}
			String infoStr = authorname + "  |  " + bookPrice + bookChapter;
			SpannableString ss = new SpannableString(infoStr);
			// Span offsets reuse the pieces of infoStr: red covers the fee text and the
			// strikethrough covers the price. With author "ABC" the price starts at 8 ("ABC  |
			// "), and an empty price leaves a zero-length strikethrough.
			ss.setSpan(new ForegroundColorSpan(Color.parseColor("#b61014")), (authorname + "  |  "+bookPrice).length(), (authorname + "  |  "+bookPrice + bookChapter).length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			ss.setSpan(new StrikethroughSpan(), (authorname + "  |  ").length(), (authorname + "  |  "+bookPrice).length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			holder.authorname.setText(ss);
		} else if (cnttype.equals("5")) {
			// The suffix after four spaces is drawn at 13 dp, e.g. density 2.0 gives 26.5,
			// truncated to 26 px, and in grey. The author view is then hidden, so the title
			// carries both names; this branch gives the same result as the default branch.
			SpannableString ss = new SpannableString(bookname + "    "
					+ authorname);
			ss.setSpan(new AbsoluteSizeSpan((int) (13*dm2.density+0.5)),
					(bookname + "    ").length(),
					(bookname + "    " + authorname).length(),
					Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			ss.setSpan(new ForegroundColorSpan(Color.parseColor("#666666")),
					(bookname + "    ").length(),
					(bookname + "    " + authorname).length(),
					Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			holder.bookname.setText(ss);
			holder.authorname.setVisibility(View.GONE);
		} else if (cnttype.equals("3")) {
			// Type "3" uses the catalog name as the suffix instead of the author; the offsets are
			// computed from the same concatenation, so a null catalog name still yields matching
			// lengths.
			SpannableString ss = new SpannableString(bookname + "    "
					+ m_data.getCATALOGNAME());
			ss.setSpan(new AbsoluteSizeSpan((int) (13*dm2.density+0.5)),
					(bookname + "    ").length(),
					(bookname + "    " + m_data.getCATALOGNAME()).length(),
					Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			ss.setSpan(new ForegroundColorSpan(Color.parseColor("#666666")),
					(bookname + "    ").length(),
					(bookname + "    " + m_data.getCATALOGNAME()).length(),
					Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			holder.bookname.setText(ss);
			holder.authorname.setVisibility(View.GONE);
		} else {
			// All remaining types, including "8" from book source 3, show the author as a smaller
			// grey suffix on the title.
			SpannableString ss = new SpannableString(bookname + "    "
					+ authorname);
			ss.setSpan(new AbsoluteSizeSpan((int) (13*dm2.density+0.5)),
					(bookname + "    ").length(),
					(bookname + "    " + authorname).length(),
					Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			ss.setSpan(new ForegroundColorSpan(Color.parseColor("#666666")),
					(bookname + "    ").length(),
					(bookname + "    " + authorname).length(),
					Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			holder.bookname.setText(ss);
			holder.authorname.setVisibility(View.GONE);
		}


		// Either text is truncated at the end with an ellipsis; SCOMMENT wins whenever it is
		// non-empty.
		if (!TextUtils.isEmpty(m_data.getSCOMMENT())) {
			holder.shortdesc.setText(m_data.getSCOMMENT());
			holder.shortdesc.setEllipsize(TruncateAt.END);
		} else {
			holder.shortdesc.setText(m_data.getSHORTDESC());
			holder.shortdesc.setEllipsize(TruncateAt.END);
		}
		// The detail screen receives the values current at tap time, read from m_data and the base
		// getters.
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
		TextView bookname;
		TextView authorname;
		TextView shortdesc;
		View viewLine;
	}
}
