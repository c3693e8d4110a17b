/*
 * Builds one catalog list row from a Catalogcontent: cover, title, author line, description, an
 * optional listen mark and an optional divider. getView inflates a fresh layout on every call. It
 * derives a content type from the book source (2 → "7", 3 → "8", otherwise the item's CNTTYPE),
 * and that type decides what the author line and description show. Tapping the row opens
 * ZBookDetailActivity with the item's index, catalog name, catalog index, and the package and
 * discount values from the base class.
 */
package com.unicom.zworeader.widget;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.StrikethroughSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.unicom.zworeader.R;
import com.unicom.zworeader.framework.util.MyImageUtil;
import com.unicom.zworeader.model.response.Catalogcontent;
import com.unicom.zworeader.ui.ZBookDetailActivity;

import unnamed.StoragePaths;

public class H515CatalogListFifthStyleCoverItemView extends CatalogListItemViewBase {

	Catalogcontent m_data;
	String m_strCatIndex;
	/**
	 * False by default, so the divider stays hidden unless showBottomLine(true) is called before
	 * getView.
	 */
	private boolean mIsShowBottomLine = false;

	public H515CatalogListFifthStyleCoverItemView(Catalogcontent data, String catIndex) {
		m_data = data;
		m_strCatIndex = catIndex;
	}

	static final class ViewHolder {
		H515CatalogListFifthStyleCoverItemView owner;

		ViewHolder(H515CatalogListFifthStyleCoverItemView owner) {
			this.owner = owner;
		}
		BorderImageView bookImg;//封面
		ImageView mListenMark;
		TextView bookname;
		TextView shortdesc;
		TextView authorname;//作者
		ImageView rankTag;
		View viewLine;
	}

	/**
	 * 设置是否显示底部下划线
	 *
	 * @param b
	 */
	@Override
	public void showBottomLine(boolean b){
		mIsShowBottomLine = b;
	}

	@Override
	public View getView(int position, final Activity cxt, View convertView) {
		// 每次都新建视图，不复用convertView
		ViewHolder holder = new ViewHolder(this);
		// Ignoring convertView means no state carries over from another row. This matters because
		// the listen mark is only ever set visible here, never hidden.
		convertView = View.inflate(cxt, R.layout.h515catalogtype_listitem_fifth_style_item_1, null);
		holder.bookImg = (BorderImageView) convertView.findViewById(R.id.item_book_img);
		holder.mListenMark = (ImageView) convertView.findViewById(R.id.listen_book_flag);
		holder.bookname = (TextView) convertView.findViewById(R.id.item_book_bookname);
		holder.authorname = (TextView) convertView.findViewById(R.id.item_book_authorname);
		holder.shortdesc = (TextView) convertView.findViewById(R.id.item_book_shortdesc);
		holder.rankTag = (ImageView) convertView.findViewById(R.id.item_rank_tag);
		holder.viewLine = convertView.findViewById(R.id.item_divider_line);

		if(holder.viewLine != null){
			if(mIsShowBottomLine){
				holder.viewLine.setVisibility(View.VISIBLE);
			}else{
				holder.viewLine.setVisibility(View.GONE);
			}
		}
		final float dpi = cxt.getResources().getDisplayMetrics().density;
		String cnttype = "";//数据类型
		// Book sources 2 and 3 override the item's own CNTTYPE.
		if(getBook_source() == 2){
			cnttype = "7";
		}else if(getBook_source() == 3){
			cnttype = "8";
		}else{
			cnttype = m_data.getCNTTYPE();
		}
		RelativeLayout.LayoutParams layoutParams   = new RelativeLayout.LayoutParams(cxt.getResources().getDimensionPixelOffset(R.dimen.bandupublish_size),cxt.getResources().getDimensionPixelOffset(R.dimen.ListItemViewImageHeight));
		layoutParams.leftMargin = 9;
		// Converts 5 dp to pixels, rounded. At density 2.0 that is 10.5, truncated to 10.
		// leftMargin is 9 raw pixels.
		layoutParams.topMargin = (int) (5 * dpi + 0.5);
		holder.bookImg.setLayoutParams(layoutParams);
		holder.bookImg.setBorderWidth(5);
        holder.bookImg.setBorderById(R.drawable.bookshelf_syncbar_comicjm);
		if(m_data.getCntimageurl()!=null){
			MyImageUtil.displayImage( cxt,holder.bookImg,m_data.getCntimageurl(), StoragePaths.thumbWidth, StoragePaths.thumbHeight);
		}else{
			holder.bookImg.setBackgroundResource(R.drawable.defaultbg);
		}

		holder.bookname.setText(m_data.getCNTNAME());
		String authName = m_data.getAUTHORNAME();
		if (TextUtils.isEmpty(authName)) {
			authName = "佚名";
		}
		if(cnttype.equals("7")){
			String zhishuStr = "";
			// The paper-book price is shown only when BOOKPRICE is non-empty and not "0".
			if(!TextUtils.isEmpty(m_data.getBOOKPRICE()) && !m_data.getBOOKPRICE().equals("0")){//纸书
				zhishuStr = " 纸书： " + m_data.getBOOKPRICE() + "元 ";
			}
			int finishtype = m_data.getFINISHFLAG();
				String disprice = "";
				String fee2g = m_data.getFEE_2G();
				if(TextUtils.isEmpty(fee2g)){
					fee2g = "0";
				}
				// An empty fee is treated as "0". Any other value must parse as a float. Example:
				// "250" / 100 gives 2.5, shown as "2.5元 /本" when FINISHFLAG is 1.
				float a = Float.parseFloat(fee2g);
				String unit = "/章";
				float price = a / 100.0f;
				// FINISHFLAG 1 prices per book, 2 or 3 per chapter, and any other value shows no
				// price.
				switch (finishtype) {
					case 1:
						unit = "/本";
						disprice = price + "元 " + unit;
						break;
					case 2:
					case 3:
						unit = "/章";
						disprice = price + "元 " + unit;
						break;
					default:
						disprice = "";
						break;
				}

			// Source 2 always shows 免费, whatever the fee.
			if(getBook_source() == 2){
				disprice = "免费";
			}
			String textinhttml = authName + "  |  " + zhishuStr + disprice;
			SpannableString spannableString = new SpannableString(textinhttml);
			// Offsets follow the string layout. Red covers disprice after the prefix, and
			// strikethrough covers only zhishuStr. Example: "佚名" + "  |  " is 7 characters, so
			// with no paper price the strikethrough range is 7..7, which is empty.
			spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#b61014")), (authName + "  |  " + zhishuStr).length(),
					(authName + "  |  " + zhishuStr + disprice).length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
			// 设置文字显示效果为有中划线
			spannableString.setSpan(new StrikethroughSpan(), (authName + "  |  ").length(), (authName + "  |  "
					+ zhishuStr).length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
			holder.authorname.setText(spannableString);
		} else if (cnttype.equals("3")) {
			holder.authorname.setText(m_data.getCATALOGNAME());
		} else {
			holder.authorname.setText(authName);
		}

		// Type "5" shows the listen mark.
		if (cnttype.equals("5")) {
			holder.mListenMark.setVisibility(View.VISIBLE);
		}
		//类型为8且有评语时显示评语，否则显示简介
		if(cnttype.equals("8") && !TextUtils.isEmpty(m_data.getSCOMMENT())){
			holder.shortdesc.setText(m_data.getSCOMMENT());
		}else{
			holder.shortdesc.setText(m_data.getSHORTDESC());
		}
		// The listener captures m_data, so each row opens the book it was built for. catid carries
		// the catalog index given to the constructor.
		convertView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				final Intent intent = new Intent(cxt, ZBookDetailActivity.class);
                Bundle bundle = new Bundle();
				bundle.putString("cntindex", m_data.getCNTINDEX());
				bundle.putString("catalogname", m_data.getCATALOGNAME());
				bundle.putInt("book_source", getBook_source());
				bundle.putString("pkgflag", getPkgFlag());
				bundle.putString("IndepPkgIndex", getIndepPkgIndex());
				bundle.putString("productpkgindex", getDiscountindex());
				bundle.putString("catid",m_strCatIndex);
                intent.putExtras(bundle);
				cxt.startActivity(intent);
			}
		});
		return convertView;
	}
}
