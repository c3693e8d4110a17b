/*
 * Renders each row of the book-city magazine list by overriding the parent recommend adapter's
 * getView. It reuses the parent's inflater, message list, catalog-mode flag, catalog contents and
 * image-URL map. Each call binds one CategorycntlistMessage to a new or recycled row and picks the
 * cover source by mode. It then records the chosen cover URL against the position and attaches the
 * parent's click listener for that message.
 */
package com.unicom.zworeader.framework.adapter;

import android.app.Activity;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.unicom.zworeader.R;
import com.unicom.zworeader.framework.util.MyImageUtil;
import com.unicom.zworeader.model.response.CategorycntlistMessage;
import com.unicom.zworeader.widget.BorderImageView;

import unnamed.StoragePaths;

/**
 * 书城-->自办期刊Adapter
 */
public class ZBookCity_Recommend_ListViewAdapter_for_magazine extends ZBookCity_Recommend_ListViewAdapter
{

    /**
     * Both constructors only forward to the parent; mode is passed through unchanged.
     */
    public ZBookCity_Recommend_ListViewAdapter_for_magazine(Activity activity)
    {
        super(activity);
    }

    public ZBookCity_Recommend_ListViewAdapter_for_magazine(Activity activity, int mode)
    {
        super(activity, mode);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        ViewHolder holder = null;
        // A null convertView means there is no row to recycle; the holder is stored as the tag so
        // later calls skip the findViewById lookups.
        if (convertView == null)
        {
            convertView = inflater.inflate(R.layout.listview_booktree, null);
            holder = new ViewHolder();
            holder.bookImg = (BorderImageView) convertView.findViewById(R.id.bookImg);
            holder.bookname = (TextView) convertView.findViewById(R.id.bookname);
            holder.authorname = (TextView) convertView.findViewById(R.id.authorname);
            holder.desc = (TextView) convertView.findViewById(R.id.desc);
            holder.more = (ImageView) convertView.findViewById(R.id.more);
            holder.line = (ImageView) convertView.findViewById(R.id.line);
            convertView.setTag(holder);
        }
        else
        {
            holder = (ViewHolder) convertView.getTag();
        }
        // Text always comes from messages, even in catalog mode, so messages and catalogContents
        // must both have an entry at this position.
        CategorycntlistMessage message = messages.get(position);
        holder.bookname.setText(message.getCntname());
        // Reset to visible because a recycled row may have been the last row, whose line is hidden
        // below.
        holder.line.setVisibility(View.VISIBLE);
        holder.desc.setText(Html.fromHtml("<font color=0x333333>简介：</font>" + message.getShortdesc()));
        holder.authorname
                .setText(Html.fromHtml("<font color=0x333333>分类：</font>" + message.getCatalogname()));
        // Width and height come from dimension resources converted to whole pixels, while the left
        // margin of 9 is in raw pixels, not density-independent units.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(activity.getResources()
                .getDimensionPixelOffset(R.dimen.bookcover_width_normal_new), activity.getResources()
                .getDimensionPixelOffset(R.dimen.bookcover_height_normal_new));
        params.leftMargin = 9;
        holder.bookImg.setLayoutParams(params);
        // Outside catalog mode the message's download URL is used, and in catalog mode the
        // matching catalog entry's image URL is used; if the chosen URL is null, the default cover
        // is set as background instead and nothing is recorded in mImageUrlList.
        if (!catalogMode && message.getDownloadurl() != null)
        {
            MyImageUtil.displayImage(activity, holder.bookImg, message.getDownloadurl(),
                    StoragePaths.thumbWidth, StoragePaths.thumbHeight);
            mImageUrlList.put(new Integer(position), message.getDownloadurl());
        }
        else if (catalogMode && catalogContents.get(position).getCntimageurl() != null)
        {
            MyImageUtil.displayImage(activity, holder.bookImg,
                    catalogContents.get(position).getCntimageurl(), StoragePaths.thumbWidth,
                    StoragePaths.thumbHeight);

            mImageUrlList.put(new Integer(position), catalogContents.get(position).getCntimageurl());

        }
        else
        {
            holder.bookImg.setBackgroundResource(R.drawable.cover_default);
        }
        // 最后一项不显示分隔线
        if (getCount() > 0 && position == getCount() - 1)
        {
            holder.line.setVisibility(View.GONE);
        }
        convertView.setOnClickListener(new RecommendListViewItemOnClickListener(message));
        return convertView;
    }

    /**
     * Holds one row's looked-up child views and is kept as that row's tag for reuse.
     */
    public final class ViewHolder
    {
        public BorderImageView bookImg;

        public TextView bookname;

        public TextView authorname;

        public TextView desc;

        public ImageView more;

        public ImageView line;
    }
}
