/*
 * Variant with its own row layout and holder. Each row shows the name, catalog name, short
 * description and cover, with no rank number, author, listen mark or divider. It keeps the
 * parent's data, catalog mode, mImageUrlList recording and click listener, so the parent's replace
 * methods and click extras apply unchanged.
 */
package com.unicom.zworeader.framework.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.unicom.zworeader.R;
import com.unicom.zworeader.framework.util.MyImageUtil;
import com.unicom.zworeader.model.response.CategorycntlistMessage;
import com.unicom.zworeader.widget.BorderImageView;

import unnamed.StoragePaths;

/**
 * 书城 推荐列表 样式2: cover, name, category and the short description on every row.
 */
public class ZBookCity_Recommend_ListViewAdapter2 extends ZBookCity_Recommend_ListViewAdapter {

    public ZBookCity_Recommend_ListViewAdapter2(Activity activity, int bookSource) {
        super(activity, bookSource);
    }

    /**
     * Separate holder type for this layout's views, stored in each row's tag.
     */
    final class ViewHolder2 {
        BorderImageView bookImg;
        TextView bookname;
        TextView catalogname;
        TextView desc;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder2 holder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.zbook_city_recommend_listview_item2, null);
            holder = new ViewHolder2();
            holder.bookImg = (BorderImageView) convertView.findViewById(R.id.bookcity_bookLogo);
            holder.bookname = (TextView) convertView.findViewById(R.id.bookcity_bookName);
            holder.catalogname = (TextView) convertView.findViewById(R.id.bookcity_booktag);
            holder.desc = (TextView) convertView.findViewById(R.id.bookcity_desc);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder2) convertView.getTag();
        }
        CategorycntlistMessage message = messages.get(position);
        holder.bookname.setText(message.getCntname());
        holder.catalogname.setText(message.getCatalogname() == null ? "" : message.getCatalogname());
        // A null description becomes empty text, so a recycled row does not keep the previous
        // book's text.
        holder.desc.setText(message.getShortdesc() == null ? "" : message.getShortdesc());
        // The cover source follows catalogMode: the message's download URL, or else the catalog
        // entry at the same position. The URL shown is also recorded by position.
        if (!catalogMode && message.getDownloadurl() != null) {
            MyImageUtil.displayImage(activity, holder.bookImg, message.getDownloadurl(), StoragePaths.thumbWidth, StoragePaths.thumbHeight);
            mImageUrlList.put(Integer.valueOf(position), message.getDownloadurl());
        } else if (catalogMode && catalogContents.get(position).getCntimageurl() != null) {
            MyImageUtil.displayImage(activity, holder.bookImg, catalogContents.get(position).getCntimageurl(), StoragePaths.thumbWidth, StoragePaths.thumbHeight);
            mImageUrlList.put(Integer.valueOf(position), catalogContents.get(position).getCntimageurl());
        } else {
            // With no URL, clears a recycled row's old image and shows the wait_cover background.
            holder.bookImg.setImageDrawable(null);
            holder.bookImg.setBackgroundResource(R.drawable.wait_cover);
        }
        // Uses the parent's listener, so clicks send the same extras as the parent's rows.
        convertView.setOnClickListener(new RecommendListViewItemOnClickListener(message));
        return convertView;
    }
}
