/*
 * Builds one row of a book catalog list from a single Catalogcontent record, and opens the book
 * detail screen when the row is tapped. The constructor stores the record and a category index.
 * showBottomLine only sets a flag that getView reads, so it must be called before getView to have
 * any effect. getView inflates a new layout on every call and picks a content type from the
 * inherited book source: 2 becomes "7", 3 becomes "8", and anything else uses the record's own
 * type. It then styles the title, author, price and description for that type.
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
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.unicom.zworeader.R;
import com.unicom.zworeader.model.response.Catalogcontent;
import com.unicom.zworeader.ui.ZBookDetailActivity;

public class H515CatalogListSecondStyleItemView extends CatalogListItemViewBase{
	Catalogcontent m_data;
	/**
	 * Category index that the click handler sends to the detail screen as "catid". It may be null.
	 */
	String m_strCatIndex=null;
	private boolean mIsShowBottomLine = false;
	
	public H515CatalogListSecondStyleItemView(Catalogcontent d ,String strCatIndex)
	{
		m_data = d;
		m_strCatIndex = strCatIndex;
	}
	
	/**
	 * Size in dp for the secondary text. It is multiplied by the display density and rounded to
	 * whole pixels, so a density of 2.0 gives 2 × 13 + 0.5 = 26.5, which truncates to 26 px.
	 */
	public static final float SMALL_AUTHOR = 13f; 
	
	/**
	 * 设置是否显示分隔线
	 * @param show
	 */
	@Override
	public void showBottomLine(boolean show) {
		mIsShowBottomLine = show;
	}
	
	@Override
	public View getView(int position, final Activity context, View convertView) {

		View view = null;
		ViewHolder holder = null;
		// 每次都重新创建条目视图，不复用convertView
		holder = new ViewHolder();
		view = LayoutInflater.from(context).inflate(
				R.layout.cntbase_book_list_item, null);
		holder.bookname = (TextView) view.findViewById(R.id.txt_bookname);
		holder.authorname = (TextView) view.findViewById(R.id.txt_authorname);
		holder.shortdesc = (TextView) view.findViewById(R.id.txt_shortdes);
		holder.viewLine = view.findViewById(R.id.divider_line);
		
		//控制分隔线是否显示
		if(holder.viewLine != null) {
			if (mIsShowBottomLine) {
				holder.viewLine.setVisibility(View.VISIBLE);
			} else {
				holder.viewLine.setVisibility(View.GONE);
			}
		}
		
		// set data from basebean here
		String title = m_data.getCNTNAME();
		// Despite its name, this holds the screen density, not a text size. It is used only to
		// scale SMALL_AUTHOR.
		float previousTextsize = context.getResources().getDisplayMetrics().density;
		String cnttype="";
		// The inherited book source overrides the record's own content type.
		if(getBook_source()==2){
			cnttype="7";
		}else if(getBook_source()==3){
			cnttype="8";
		}else{
			cnttype = m_data.getCNTTYPE();
		}
		holder.bookname.setText(title);
		
		String author = m_data.getAUTHORNAME();
		//如果作者字段为空，则显示佚名，否则显示作者
		if (TextUtils.isEmpty(author)) {
			author = "佚名";
		} 
		// Type "7" keeps the title plain. It builds the author line as author, a separator, an
		// optional paper price and the e-book price.
		if (cnttype.equals("7")) {
			holder.bookname.setText(title);
			String price = "";
			//如果没有价格则无删除线
			if (!TextUtils.isEmpty(m_data.getBOOKPRICE()) && !m_data.getBOOKPRICE().equals("0")) {
				price = " 纸书： "+ m_data.getBOOKPRICE()+"元 ";
			} 
			int finishflag = m_data.getFINISHFLAG();
			String priceString = m_data.getFEE_2G();
			if (TextUtils.isEmpty(priceString)) {
				priceString = "0";
			}
			// FEE_2G is read as cents and must parse as a number. For example, "250" becomes 2.5,
			// and with finishflag 1 the result is "2.5元 /本".
			float priceNum = Float.parseFloat(priceString)/100;
			//根据不同的FINISHFLAG显示元/章或元/本，针对连载和完结
			switch (finishflag) {
			case 1:
				priceString =  priceNum + "元 /本";
				break;
			case 2:
			case 3:
				priceString = priceNum + "元 /章";
				break;
			
			default:
				priceString = "";
				break;
			}
			//如果包时包流量的判断为免费章节
			if (getBook_source()==2) {
				priceString = "免费";
			}
			// Span offsets come from the lengths of the string prefixes. For example, author "AB"
			// with an empty price puts the red span at offset 2 + 5 = 7, running to the end.
			SpannableString spanString = new SpannableString(author + "  |  " + price + priceString);
			spanString.setSpan(new ForegroundColorSpan(Color.parseColor("#b61014")),
					(author + "  |  " + price).length(),
					(author + "  |  " + price + priceString).length(),
					Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			// Strikes through only the paper price segment, which sits between the separator and
			// the e-book price.
			spanString.setSpan(new StrikethroughSpan(), (author + "  |  ").length(), (author + "  |  " + price).length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			holder.authorname.setText(spanString);
		} else if (cnttype.equals("5")) {
			SpannableString spanStr = new SpannableString(title
					+ "    " + author);
			spanStr.setSpan(
					new AbsoluteSizeSpan((int) (previousTextsize
							* SMALL_AUTHOR + 0.5)),
							(title + "    ").length(), (title + "    "+ author).length(),Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			spanStr.setSpan(new ForegroundColorSpan(
					  Color.parseColor("#666666")),  // 作者颜色
					  (title + "    ").length(),
	                  (title + "    " + author).length(),
					  Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			holder.bookname.setText(spanStr);
			holder.authorname.setVisibility(View.GONE);
		} else if (cnttype.equals("3")) {
			SpannableString spanStr = new SpannableString(title
					+ "    " + m_data.getCATALOGNAME());
			spanStr.setSpan(
					new AbsoluteSizeSpan((int) (previousTextsize
							* SMALL_AUTHOR + 0.5)),
							(title + "    ").length(), (title + "    "+ m_data.getCATALOGNAME()).length(),Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			spanStr.setSpan(new ForegroundColorSpan(
										  Color.parseColor("#666666")),  // 分类名的颜色值
										  (title + "    ").length(),
						                  (title + "    " + m_data.getCATALOGNAME()).length(),
										  Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			holder.bookname.setText(spanStr);
			holder.authorname.setVisibility(View.GONE);
		} else {
			SpannableString spanStr = new SpannableString(title
					+ "    " + author);
			spanStr.setSpan(
					new AbsoluteSizeSpan((int) (previousTextsize
							* SMALL_AUTHOR + 0.5)),
							(title + "    ").length(), (title + "    "+ author).length(),Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			spanStr.setSpan(new ForegroundColorSpan(Color.parseColor("#666666")),
					(title + "    ").length(),(title + "    " + author).length(),Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			holder.bookname.setText(spanStr);
			holder.authorname.setVisibility(View.GONE);
		}
		
		// Type "8" prefers the non-empty SCOMMENT and sets no ellipsis. Every other case shows the
		// short description truncated at the end.
		if(cnttype.equals("8") && !TextUtils.isEmpty(m_data.getSCOMMENT())){
			holder.shortdesc.setText(m_data.getSCOMMENT());
		}else{
			holder.shortdesc.setText(m_data.getSHORTDESC());
			holder.shortdesc.setEllipsize(TruncateAt.END);
		}
		// The listener captures the record and the activity. The inherited source, package and
		// discount getters are read when the row is tapped, not when the view is built.
		view.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				Intent intent = new Intent(context, ZBookDetailActivity.class);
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

	/**
	 * Groups the view lookups made inside one getView call. A new holder is created every time.
	 */
	static final class ViewHolder {
		TextView bookname;           // 书名
		TextView authorname;          // 作者
		TextView shortdesc;           // 描述
		View     viewLine;             // 分隔线
	}
}
