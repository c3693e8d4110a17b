/*
 * Shows category entries as grid cells with a cover image and title, reusing the list data, mode
 * flags and click listener inherited from ZBookCity_Recommend_ListViewAdapter. getView always
 * takes the title from messages. When catalogMode is off it takes the cover URL from messages;
 * when it is on, from catalogContents at the same position. Either way it records the chosen URL
 * in mImageUrlList under that position. Cells without a URL get the default cover drawable.
 */
package com.unicom.zworeader.framework.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import com.unicom.zworeader.R;
import com.unicom.zworeader.framework.util.MyImageUtil;
import com.unicom.zworeader.model.response.CategorycntlistMessage;
import com.unicom.zworeader.widget.BorderImageView;

import java.util.List;

import unnamed.StoragePaths;

public class CatalogHorizontalShowAdapter extends ZBookCity_Recommend_ListViewAdapter {
    private GridView gridView = null;

    public CatalogHorizontalShowAdapter(Activity activity, int type) {
        super(activity, type);
    }

    /**
     * Returns the inherited messages list itself, not a copy made here.
     */
    public List<CategorycntlistMessage> getCategoryList() {
        return messages;
    }
    
   @Override
    public View getView(int positionOri, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.listitem_gridview_item, null);
            holder = new ViewHolder(this);
            holder.book_image = (BorderImageView) convertView.findViewById(R.id.bookcity_recommend_middleadv_listitem_book1_imageview);
            holder.book_name = (TextView) convertView.findViewById(R.id.grid_text);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
            // Dropping the previous bitmap stops a recycled cell from showing the last cover while
            // the new one loads.
            holder.book_image.setImageBitmap(null);
        }
        // messages is read in both modes, so it must hold an entry for every position even when
        // covers come from catalogContents.
        CategorycntlistMessage message = messages.get(positionOri);
        holder.book_name.setText(message.getCntname());
        if (!catalogMode && message.getDownloadurl() != null) {
            MyImageUtil.displayImage(activity, holder.book_image,
                    message.getDownloadurl(), StoragePaths.thumbWidth, StoragePaths.thumbHeight);
            mImageUrlList.put(new Integer(positionOri), message.getDownloadurl());
        } else if (catalogMode && catalogContents.get(positionOri).getCntimageurl() != null) {
            MyImageUtil.displayImage(activity, holder.book_image,
                    catalogContents.get(positionOri).getCntimageurl(), StoragePaths.thumbWidth, StoragePaths.thumbHeight);
            mImageUrlList.put(new Integer(positionOri), catalogContents.get(positionOri).getCntimageurl());
        } else {
            // With no usable URL, the default cover is set as the background; a recycled cell
            // already had its bitmap cleared above.
            holder.book_image.setBackgroundResource(R.drawable.book_cover_default);
        }
        // A fresh listener per bind ties the click to the message at this position, in catalog
        // mode too.
        convertView.setOnClickListener(new RecommendListViewItemOnClickListener(message));
        return convertView;
    }

    /**
     * The adapter reference is stored at construction; getView never reads it.
     */
    public static final class ViewHolder {
        public BorderImageView book_image;
        public TextView book_name;
        final CatalogHorizontalShowAdapter adapter;

        public ViewHolder(CatalogHorizontalShowAdapter adapter2) {
            adapter = adapter2;
        }
    }
}
