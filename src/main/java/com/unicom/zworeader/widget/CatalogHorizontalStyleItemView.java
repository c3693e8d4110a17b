/*
 * Builds one catalog row that shows every book of a category side by side, each with its cover,
 * name, optional mark and a click that opens the book detail screen. The row is built once from
 * the list and category index given to the constructor, and is then cached. Items are placed in a
 * horizontal container, with margins worked out from the screen's shorter side.
 */
package com.unicom.zworeader.widget;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.unicom.zworeader.R;
import com.unicom.zworeader.framework.util.MyImageUtil;
import com.unicom.zworeader.model.response.Catalogcontent;
import com.unicom.zworeader.ui.ZBookDetailActivity;

import java.util.List;

import unnamed.AppPaths;

public class CatalogHorizontalStyleItemView extends CatalogListItemViewBase {

	private List<Catalogcontent> m_data;
	private View m_itemView = null;

    String m_strCatIndex = "";
	public CatalogHorizontalStyleItemView( List<Catalogcontent> data, String strCatIndex )
	{
		m_data = data;
		m_strCatIndex = strCatIndex;
	}


	@Override
	public View getView(int position, final Activity activity, View convertView) {
		// The first built view is returned on every later call, whatever the position or
		// convertView. Changes made to the list after that call are never shown.
		if( m_itemView != null )
		{
			return m_itemView;
		}
		View contentView = LayoutInflater.from(activity).inflate(R.layout.catalog_searchresult_bookrank_item, null);
		//获取父容器
		LinearLayout rootview = (LinearLayout) contentView.findViewById(R.id.rootLayout);
		// Using the shorter screen side keeps the spacing the same in both orientations.
		int width = AppPaths.screenWidth > AppPaths.screenHeight ? AppPaths.screenHeight : AppPaths.screenWidth;
        // Each item gets one third of the width, and half of what is left beside the cover becomes
        // the gap unit. Example: width 720 and cover width 180 give (240 − 180) / 2 = 30 px.
        int itemWidth =( width/3  - activity.getResources().getDimensionPixelOffset(R.dimen.catalog_searchresult_item_image_width))/2;
        int firstLeftM = itemWidth;
		
		for(final Catalogcontent data : m_data )
		{
			//循环取得item
			final View itemview = LayoutInflater.from(activity).inflate(R.layout.catalog_horizontal_item_layout, null);
			final BorderImageView borderImageView = (BorderImageView)itemview.findViewById(R.id.leftImageView);
			ImageView vipImageView = (ImageView)itemview.findViewById(R.id.mark_image);
			TextView textView = (TextView)itemview.findViewById(R.id.name);
	        //图片下载用的是这个宽度和高度
			MyImageUtil.displayImage(activity, borderImageView, data.getCntimageurl(), AppPaths.thumbWidth, AppPaths.thumbHeight);
			textView.setText(data.getCNTNAME());
			// Only content type "5" shows the mark image. Every other type hides it completely.
			if(data.getCNTTYPE().equals("5")){
				vipImageView.setVisibility(View.VISIBLE);
			}else{
				vipImageView.setVisibility(View.GONE);
			}
			// The data item and the activity are captured, so each click opens details for its own
			// book, with the constructor's category index as catid.
			itemview.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {

					final Intent detailIntent = new Intent(activity,ZBookDetailActivity.class);
					Bundle detailBundle = new Bundle();
					detailBundle.putString("cntindex", data.getCNTINDEX());
					detailBundle.putString("catalogname", data.getCATALOGNAME());
					detailBundle.putInt("book_source", 0);
                    detailBundle.putString("catid", m_strCatIndex);
					detailIntent.putExtras(detailBundle);
					activity.startActivity(detailIntent);
				}
			});

			// These margins are raw pixels and do not scale with screen density.
			LinearLayout.LayoutParams p = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT,LinearLayout.LayoutParams.FILL_PARENT);
			p.topMargin = 13;
			p.bottomMargin = 10;
			p.leftMargin = firstLeftM;
			itemview.setLayoutParams(p);
			//将item添加到父容器
			rootview.addView(itemview);
			
			// Example: with a unit of 30, the first item is 30 px from the edge and each later
			// item is 60 px from the one before, so each cover sits centred in its third.
			firstLeftM = 2 * itemWidth;

		}

		return contentView;
	}

	@Override
	public void showBottomLine(boolean show) {
		
	}
}
