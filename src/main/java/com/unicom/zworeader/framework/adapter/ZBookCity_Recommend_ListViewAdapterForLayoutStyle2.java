/*
 * Binds a plain text row of a book-city list, showing name, author and short description with no
 * cover. getView inflates zbookcity_item2 once for each new row and keeps its children in a
 * ViewHolder set as the view's tag. On each call it fills them from the inherited messages list at
 * the given position, then attaches a RecommendListViewItemOnClickListener for that message.
 */
package com.unicom.zworeader.framework.adapter;

import android.app.Activity;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.unicom.zworeader.R;
import com.unicom.zworeader.model.response.CategorycntlistMessage;

/**
 * 书城 书籍列表 布局样式2
 */
public class ZBookCity_Recommend_ListViewAdapterForLayoutStyle2 extends ZBookCity_Recommend_ListViewAdapter {

    public ZBookCity_Recommend_ListViewAdapterForLayoutStyle2(Activity activity) {
        super(activity);
    }

    public ZBookCity_Recommend_ListViewAdapterForLayoutStyle2(Activity activity, int versionno) {
        super(activity, versionno);
    }

    /**
     * Holds the row's children, so a recycled row is bound without further lookups.
     */
    final class ViewHolder {
        TextView bookname;
        TextView authorname;
        TextView shortdesc;
        LinearLayout bookcity_item_mainbg;
        View viewLine;
    }


    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(activity).inflate(R.layout.zbookcity_item2, null);
            holder.bookcity_item_mainbg = (LinearLayout) convertView.findViewById(R.id.bookcity_item_mainbg);
            holder.bookname = (TextView) convertView.findViewById(R.id.bookcity_bookName);
            holder.authorname = (TextView) convertView.findViewById(R.id.bookcity_author);
            holder.viewLine = convertView.findViewById(R.id.bookcity_divider);
            holder.shortdesc = (TextView) convertView.findViewById(R.id.shortdesc);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        CategorycntlistMessage catalogContent = null;
        catalogContent = messages.get(position);
        // The divider may be absent from the layout, so it is only touched when found; it is made
        // visible for every row, including the last.
        if (holder.viewLine != null) {
            holder.viewLine.setVisibility(View.VISIBLE);
        }
        // The background is reset on each bind, not only when the row is inflated.
        holder.bookcity_item_mainbg.setBackgroundResource(R.drawable.zbookcity_item_mainbg);
        holder.bookname.setText(catalogContent.getCntname());
        // A null author becomes an empty string; otherwise the author is parsed as HTML, so any
        // markup in it is rendered.
        holder.authorname.setText(catalogContent.getAuthorname() == null ? "" : Html.fromHtml(catalogContent.getAuthorname()));
        holder.shortdesc.setText(catalogContent.getShortdesc());
        convertView.setOnClickListener(new RecommendListViewItemOnClickListener(catalogContent));
        return convertView;
    }


}
