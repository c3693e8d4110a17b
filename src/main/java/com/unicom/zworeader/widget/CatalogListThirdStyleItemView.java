/*
 * Renders one catalog entry as a list row with a cover image, name, author, short description and
 * listen markers, and opens the book detail screen when the row is tapped. The entry and category
 * index are fixed at construction. showBottomLine stores a flag that getView reads, and getView
 * reuses a recycled row through the ViewHolder kept in its tag.
 */
package com.unicom.zworeader.widget;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.unicom.zworeader.R;
import com.unicom.zworeader.framework.util.MyImageUtil;
import com.unicom.zworeader.model.response.Catalogcontent;
import com.unicom.zworeader.ui.ZBookDetailActivity;

import unnamed.StoragePaths;

/**
 * 栏目显示 -- 列表式
 *
 */

public class CatalogListThirdStyleItemView extends CatalogListItemViewBase {
    /**
     * Set by showBottomLine and applied on the next getView call; false hides the divider.
     */
    private boolean mIsShowBottomLine = false;
    Catalogcontent m_data;
    String m_strCatIndex;

    public CatalogListThirdStyleItemView(Catalogcontent data, String strCatIndex) {
        m_data = data;
        m_strCatIndex = strCatIndex;
    }

    @Override
    public void showBottomLine(boolean show) {
        mIsShowBottomLine = show;
    }


    @Override
    public View getView(int position, final Activity activity, View convertView) {
        ViewHolder holder = null;
        // A recycled convertView must carry this class's ViewHolder as its tag, that is, it must
        // come from this same layout.
        if (convertView == null) {
            holder = new ViewHolder(this);
            convertView = LayoutInflater.from(activity).inflate(R.layout.catalog_list_style3item, null);
            holder.bookImg = (BorderImageView) convertView.findViewById(R.id.cover_iv);
            holder.mListenMark = (ImageView) convertView.findViewById(R.id.listen_mark);
            holder.mListenArrows = (ImageView) convertView.findViewById(R.id.more_listen);
            holder.bookname = (TextView) convertView.findViewById(R.id.cntname);
            holder.authorname = (TextView) convertView.findViewById(R.id.authorname);
            holder.desc = (TextView) convertView.findViewById(R.id.desc);
            holder.viewLine = convertView.findViewById(R.id.view_line);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) holder.bookImg.getLayoutParams();
        // The cover size comes from the style-2 dimension resources and is applied again on every
        // call; the left margin of 9 is in raw pixels.
        params.width = activity.getResources().getDimensionPixelOffset(R.dimen.catalog_list_style2item_width);
        params.height = activity.getResources().getDimensionPixelOffset(R.dimen.catalog_list_style2item_height);
        params.leftMargin = 9;
        holder.bookImg.setLayoutParams(params);


        // Visibility is set in both branches so that a recycled row does not keep the divider
        // state of the entry it showed before.
        if (holder.viewLine != null) {
            if (mIsShowBottomLine) {
                holder.viewLine.setVisibility(View.VISIBLE);
            } else {
                holder.viewLine.setVisibility(View.GONE);
            }
        }

        MyImageUtil.displayImage(activity, holder.bookImg, m_data.getCntimageurl(), StoragePaths.thumbWidth, StoragePaths.thumbHeight);
        holder.bookname.setText(m_data.getCNTNAME());
        // Author and description are each prefixed with a fixed label wrapped in an HTML font tag,
        // which Html.fromHtml parses.
        holder.authorname.setText(Html.fromHtml("<font color=0x333333>\u4f5c\u8005\uff1a</font>" + m_data.getAUTHORNAME()));
        holder.desc.setText(Html.fromHtml("<font color=0x333333>\u7b80\u4ecb\uff1a</font>" + m_data.getSHORTDESC()));

        // Content type "5" shows both the listen mark and the arrow, and other types hide both,
        // again set explicitly for recycled rows; getCNTTYPE must not return null here.
        if (m_data.getCNTTYPE().equals("5")) {
            holder.mListenArrows.setVisibility(View.VISIBLE);
            holder.mListenMark.setVisibility(View.VISIBLE);
        } else {
            holder.mListenMark.setVisibility(View.GONE);
            holder.mListenArrows.setVisibility(View.GONE);
        }

        convertView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                // Opens the detail screen with the entry's content index and catalog name, a fixed
                // book source 0 and the category index given at construction.
                Intent pageIntent = new Intent(activity, ZBookDetailActivity.class);
                Bundle pageParams = new Bundle();
                pageParams.putString("cntindex", m_data.getCNTINDEX());

                pageParams.putString("catalogname", m_data.getCATALOGNAME());
                pageParams.putInt("book_source", 0);
                pageParams.putString("catid", m_strCatIndex);
                pageIntent.putExtras(pageParams);
                activity.startActivity(pageIntent);
            }
        });
        return convertView;
    }

    final static class ViewHolder {
        BorderImageView bookImg;
        ImageView mListenMark;
        ImageView mListenArrows;

        TextView bookname;
        TextView authorname;
        TextView desc;
        View viewLine;
        final CatalogListThirdStyleItemView owner;

        ViewHolder(CatalogListThirdStyleItemView owner) {
            this.owner = owner;
        }

    }
}
