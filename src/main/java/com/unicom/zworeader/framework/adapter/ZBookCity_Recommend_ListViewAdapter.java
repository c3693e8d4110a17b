/*
 * Backs a ListView of book rows. Each replace or bind method swaps in a list of
 * CategorycntlistMessage, clears catalogMode and calls notifyDataSetChanged, and the list then
 * asks getView for the visible rows. getView reuses recycled rows through a ViewHolder kept in the
 * view's tag, fills in each row, and records each cover URL in mImageUrlList. A click listener
 * made at each bind captures that row's message. catId, the package indexes and bookSource are
 * read from the adapter only at click time, so changing them later affects rows already on screen.
 */
package com.unicom.zworeader.framework.adapter;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.unicom.zworeader.R;
import com.unicom.zworeader.framework.util.MyImageUtil;
import com.unicom.zworeader.model.response.Catalogcontent;
import com.unicom.zworeader.model.response.CategorycntlistMessage;
import com.unicom.zworeader.model.response.V3AuthorDetailContent;
import com.unicom.zworeader.ui.ZBookDetailActivity;
import com.unicom.zworeader.widget.BorderImageView;

import java.util.ArrayList;
import java.util.List;

import unnamed.StoragePaths;

/**
 * 书城 推荐列表: one row per book (cover, name, author, optional short description); a click
 * opens the book's detail page. The variants of the other layout styles extend it and reuse its
 * rows, catalog mode, image URL map and click listener.
 */
public class ZBookCity_Recommend_ListViewAdapter extends ZBaseAdapter {

    /**
     * Row data, indexed by position. After any replace call it is never null, and it is the
     * caller's list itself, not a copy.
     */
    protected List<CategorycntlistMessage> messages = new ArrayList<CategorycntlistMessage>();
    protected Activity activity;
    protected LayoutInflater inflater;
    /** Covers come from catalogContents instead of messages when true. */
    protected boolean catalogMode = false;
    /**
     * Read at the same position as messages while catalogMode is set, so it then needs at least as
     * many entries as messages.
     */
    protected List<Catalogcontent> catalogContents;
    /** Book source handed to the detail page; 0 for the book city lists. */
    protected int bookSource;
    /** Rank lists number their rows. */
    protected boolean rankMode = false;
    /**
     * Sent as catid by every row's click; it is "0" when no category applies or a null one was
     * given.
     */
    protected String catId = "0";
    /**
     * Fallback package index for clicks on books whose own productpkgindex is null or empty.
     */
    protected String productPkgIndex = "0";
    /**
     * Set only by replaceMessagesWithPkg, where null becomes "0"; later replace calls keep it.
     */
    protected String indepPkgIndex = "0";
    protected String pkgFlag = "0";
    /** Rows of a package list (the wo-times zone) are free to read and carry the free tag. */
    protected boolean fromWoTimes = false;
    /**
     * The description line shows only when this is set and the message has a non-null short
     * description.
     */
    private boolean showShortDesc = false;
    private boolean showMagazine = false;

    public ZBookCity_Recommend_ListViewAdapter(Activity activity) {
        this(activity, 0);
    }

    public ZBookCity_Recommend_ListViewAdapter(Activity activity, int bookSource) {
        super();
        this.activity = activity;
        this.bookSource = bookSource;
        inflater = LayoutInflater.from(this.activity);
    }

    public ZBookCity_Recommend_ListViewAdapter(Activity activity, boolean rankMode) {
        this(activity, 0);
        this.rankMode = rankMode;
    }

    /** Shows the rows of messages; clicks open their details under catId. */
    public void replaceMessages(List<CategorycntlistMessage> messages, String catId) {
        // A null list becomes an empty one, so getItem and getView never index null.
        this.messages = messages == null ? new ArrayList<CategorycntlistMessage>() : messages;
        this.catId = catId == null ? "0" : catId;
        catalogMode = false;
        notifyDataSetChanged();
    }

    /** Shows the rows of messages outside any category. */
    public void replaceMessagesResetCatId(List<CategorycntlistMessage> messages) {
        replaceMessages(messages, "0");
    }

    /** Shows the books of a package; their details open within it. */
    public void replaceMessagesWithPkg(List<CategorycntlistMessage> messages, String catId, String indepPkgIndex, String pkgFlag) {
        // fromWoTimes is only ever set to true here; later plain replace calls leave it set.
        fromWoTimes = true;
        this.indepPkgIndex = indepPkgIndex == null ? "0" : indepPkgIndex;
        this.pkgFlag = pkgFlag == null ? "0" : pkgFlag;
        replaceMessages(messages, catId);
    }

    /** Shows an author's books, each row with that author's name. */
    public void bindAuthorDetails(List<V3AuthorDetailContent> contents, String authorName, boolean showShortDesc) {
        List<CategorycntlistMessage> list = new ArrayList<CategorycntlistMessage>();
        for (V3AuthorDetailContent content : contents) {
            CategorycntlistMessage message = new CategorycntlistMessage();
            message.setCntindex(content.getCntindex());
            message.setCntname(content.getCntname());
            message.setAuthorname(authorName);
            message.setShortdesc(content.getShortDesc());
            message.setCnttype(content.getCnttype());
            message.setCatalogname(content.getCatalogname());
            message.setSerialNewestChapterTitle(content.getSerialnewestchaptitle());
            list.add(message);
        }
        // Set before replaceMessages so that the redraw it triggers already shows or hides
        // descriptions.
        this.showShortDesc = showShortDesc;
        replaceMessages(list, "0");
    }

    /**
     * Takes effect at the next redraw only, as it does not call notifyDataSetChanged.
     */
    public void setShowShortDesc(boolean showShortDesc) {
        this.showShortDesc = showShortDesc;
    }

    /** Magazine lists show the category instead of the author. */
    public void setShowMagazine(boolean showMagazine) {
        this.showMagazine = showMagazine;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return messages == null ? 0 : messages.size();
    }

    @Override
    public Object getItem(int position) {
        return messages.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Caches a row's views in its tag so that findViewById runs once per inflated row, not on
     * every bind.
     */
    final class ViewHolder {
        BorderImageView bookImg;
        ImageView listenMark;
        TextView bookname;
        TextView authorname;
        TextView desc;
        ImageView line;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // With no recycled row a new one is inflated; otherwise its holder is taken back from the
        // tag.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.zbook_city_recommend_listview_item, null);
            holder = new ViewHolder();
            holder.bookImg = (BorderImageView) convertView.findViewById(R.id.bookcity_bookLogo);
            holder.listenMark = (ImageView) convertView.findViewById(R.id.bookcity_listen_mark);
            holder.bookname = (TextView) convertView.findViewById(R.id.bookcity_bookName);
            holder.authorname = (TextView) convertView.findViewById(R.id.bookcity_author);
            holder.desc = (TextView) convertView.findViewById(R.id.bookcity_desc);
            holder.line = (ImageView) convertView.findViewById(R.id.bookcity_divider);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        CategorycntlistMessage message = messages.get(position);
        // Rank lists number from 1: position 0 with name X shows "1. X".
        holder.bookname.setText(rankMode ? (position + 1) + ". " + message.getCntname() : message.getCntname());
        if (showMagazine) {
            holder.authorname.setText(Html.fromHtml("<font color=0x333333>类别：</font>" + (message.getCatalogname() == null ? "" : message.getCatalogname())));
        } else {
            String author = message.getAuthorname();
            // A null or empty author shows 佚名 instead.
            holder.authorname.setText(Html.fromHtml("<font color=0x333333>作者：</font>" + (author == null || author.equals("") ? "佚名" : author)));
        }
        // Needs both the flag and a non-null description; otherwise the line is removed from the
        // layout, not just hidden.
        if (showShortDesc && message.getShortdesc() != null) {
            holder.desc.setVisibility(View.VISIBLE);
            holder.desc.setText(message.getShortdesc());
        } else {
            holder.desc.setVisibility(View.GONE);
        }
        // "5".equals keeps a null content type from failing; only type "5" shows the listen mark.
        holder.listenMark.setVisibility("5".equals(message.getCnttype()) ? View.VISIBLE : View.GONE);
        String url = catalogMode ? catalogContents.get(position).getCntimageurl() : message.getDownloadurl();
        if (url != null) {
            MyImageUtil.displayImage(activity, holder.bookImg, url, StoragePaths.thumbWidth, StoragePaths.thumbHeight);
            // Overwrites any earlier URL for this position, so the map holds the cover last shown
            // at each position.
            mImageUrlList.put(Integer.valueOf(position), url);
        } else {
            // A recycled row would still show the previous book's cover, so the image is cleared
            // and the wait_cover background is set.
            holder.bookImg.setImageDrawable(null);
            holder.bookImg.setBackgroundResource(R.drawable.wait_cover);
        }
        // Draws a divider under every row but the last: with 10 rows, position 8 shows it and
        // position 9 does not.
        holder.line.setVisibility(position < getCount() - 1 ? View.VISIBLE : View.GONE);
        // A new listener at each bind ties a recycled row to the book it now shows.
        convertView.setOnClickListener(new RecommendListViewItemOnClickListener(message));
        return convertView;
    }

    /** Opens the detail page of the row's book. */
    public class RecommendListViewItemOnClickListener implements View.OnClickListener {

        CategorycntlistMessage catecntMess;

        public RecommendListViewItemOnClickListener(CategorycntlistMessage catecntMess) {
            this.catecntMess = catecntMess;
        }

        @Override
        public void onClick(View view) {
            Intent intent = new Intent(activity, ZBookDetailActivity.class);
            Bundle bundle = new Bundle();
            bundle.putString("cntindex", catecntMess.getCntindex());
            // catId and the package fields come from the adapter at click time, not from bind
            // time.
            bundle.putString("catid", catId);
            bundle.putString("catindex", catecntMess.getCnttype());
            bundle.putString("catalogname", catecntMess.getCatalogname());
            String pkg = catecntMess.getProductpkgindex();
            // Example: a productpkgindex of "" with the default fallback sends "0".
            bundle.putString("productpkgindex", pkg == null || pkg.length() == 0 ? productPkgIndex : pkg);
            bundle.putString("IndepPkgIndex", indepPkgIndex);
            bundle.putString("pkgflag", pkgFlag);
            bundle.putInt("book_source", bookSource);
            bundle.putInt("cntsource", catecntMess.getCntsource());
            intent.putExtras(bundle);
            activity.startActivity(intent);
        }
    }
}
