/*
 * Shows book search results as list rows and opens the book detail screen when a row is tapped.
 * Data comes in through three setters. setCatalogContents converts entries and appends them, while
 * setMessages and setMessagesByCatId replace the list. Each setter ends with notifyDataSetChanged,
 * so the list re-reads getCount and getView. getView binds one CategorycntlistMessage per row,
 * picking the status suffix, type badge and newest-chapter lines from finishFlag and cnttype, and
 * attaches a RecommendListViewItemOnClickListener. That listener reads the adapter's bookSource
 * and catId only at tap time, so the detail screen gets whatever catId the last setter stored.
 */
package com.unicom.zworeader.framework.adapter;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.unicom.zworeader.R;
import com.unicom.zworeader.model.response.Catalogcontent;
import com.unicom.zworeader.model.response.CategorycntlistMessage;
import com.unicom.zworeader.ui.ZBookDetailActivity;
import com.unicom.zworeader.ui.fragment.V3SearchFragment;
import com.unicom.zworeader.ui.fragment.V3ShowSearchAllFragment;

import java.util.ArrayList;
import java.util.List;

import unnamed.DateFormatHelper;
import unnamed.StringUtil;

/**
 * 搜索 用于书城内书籍搜索结果中的显示
 */
public class V3ShowSearch_ListViewAdapter extends ZBaseAdapter {
    /**
     * Backing list read by getCount and getView; setCatalogContents appends to it, while the two
     * setMessages variants swap in the caller's list object itself.
     */
    protected List<CategorycntlistMessage> messages = new ArrayList<CategorycntlistMessage>();
    protected Activity activity;
    protected LayoutInflater inflater;
    /**
     * Package index stamped on every message built by setCatalogContents; after that call it is
     * never null, falling back to "0".
     */
    protected String productPkgIndex;
    /**
     * Category id forwarded as the "catid" extra when a row is tapped.
     */
    protected String catId;

    /**
     * Only updated by setCatalogContents when the passed list is non-empty, so an empty page keeps
     * the previous value.
     */
    protected boolean hasContent = false;
    protected List<Catalogcontent> catalogContents;
    /**
     * Compared with 1 in the click listener to decide whether a per-book "booksource" extra is
     * sent; stays 0 when the Fragment constructor is used.
     */
    protected int bookSource;
    /**
     * When this is a V3ShowSearchAllFragment, rows show a content-type badge; otherwise, including
     * when null, the badge is hidden.
     */
    public Fragment fragment;

    /**
     * Leaves fragment null, so rows from this adapter never show the type badge.
     */
    public V3ShowSearch_ListViewAdapter(Activity activity, int book_source) {
        super();
        this.activity = activity;
        this.bookSource = book_source;
        inflater = LayoutInflater.from(this.activity);
    }

    /**
     * bookSource stays at its default 0 here, so tapped rows never carry the "booksource" extra.
     */
    public V3ShowSearch_ListViewAdapter(Activity activity, Fragment fragment) {
        super();
        this.activity = activity;
        inflater = LayoutInflater.from(this.activity);
        this.fragment = fragment;
    }

    /**
     * Converts the catalog contents into list messages and appends them.
     *
     * @param contents   the contents
     * @param productpkg the product package index, "0" when missing
     */
    public void setCatalogContents(List<Catalogcontent> contents, String productpkg, String catid,
                                   boolean hasContent) {
        // contents must be non-null because its size is read below; the reference is kept, but
        // rows are drawn from the converted copies in messages.
        this.catalogContents = contents;
        this.catId = catid;
        // A blank value or the literal text "null" is normalised, so both " " and "null" become
        // "0".
        if (productpkg == null || productpkg.trim().length() == 0 || "null".equals(productpkg)) {
            this.productPkgIndex = "0";
        } else {
            this.productPkgIndex = productpkg;
        }
        // Messages are appended, not replaced, so calling this once per result page grows the
        // list; only the fields set below are copied, so this method leaves cnttype, cntsource and
        // volume sequence on the new messages untouched.
        if (contents.size() > 0) {
            int length = contents.size();
            for (int i = 0; i < length; i++) {
                CategorycntlistMessage message = new CategorycntlistMessage();
                message.setAuthorname(contents.get(i).getAUTHORNAME());
                message.setCatalogname(contents.get(i).getCATALOGNAME());
                message.setCntname(contents.get(i).getCNTNAME());
                message.setCntindex(contents.get(i).getCNTINDEX());
                message.setProductpkgindex(productPkgIndex);
                message.setShortdesc(contents.get(i).getSHORTDESC());
                message.setFinishflag(contents.get(i).getFINISHFLAG());
                message.setAuditTime(contents.get(i).getAuditTime());
                message.setCreateTime(contents.get(i).getCreateTime());
                message.setSerialNewestChapterTitle(contents.get(i).getSerialNewestChapterTitle());
                messages.add(message);
            }
            this.hasContent = hasContent;
        }
        // Fires even when contents is empty, so the list redraws after every call.
        notifyDataSetChanged();
    }

    /**
     * 为适配器设置数据
     *
     * @param messages
     */
    public void setMessages(List<CategorycntlistMessage> messages, String catId) {
        // The caller's list is used directly, so later changes to it show up at the next redraw.
        this.messages = messages;
        this.catId = catId;
        notifyDataSetChanged();
    }

    /**
     * Sets the messages and takes the category id from V3SearchFragment.
     *
     * @param messages
     */
    public void setMessagesByCatId(List<CategorycntlistMessage> messages) {
        this.messages = messages;
        // Reads the static catid from V3SearchFragment at call time; a later change there is only
        // picked up when this is called again.
        this.catId = V3SearchFragment.catid;
        notifyDataSetChanged();
    }

    /* (non-Javadoc)
     * @see android.widget.Adapter#getCount()
     */
    @Override
    public int getCount() {
        // A null list passed to setMessages counts as empty rather than failing.
        return this.messages != null ? this.messages.size() : 0;
    }

    /* (non-Javadoc)
     * @see android.widget.Adapter#getItem(int)
     */
    @Override
    public Object getItem(int position) {
        // Returns the position itself, not the message; code that needs the data must index
        // messages directly.
        return position;
    }

    /* (non-Javadoc)
     * @see android.widget.Adapter#getItemId(int)
     */
    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Pattern of the stored audit and creation timestamps, and below it the pattern of the date
     * shown in the update-time line.
     */
    public static final String DATE_TIME_FORMAT = "yyyyMMddHHmmss";
    public static final String DATE_FORMAT = "yyyy-MM-dd";

    /* (non-Javadoc)
     * @see android.widget.Adapter#getView(int, android.view.View, android.view.ViewGroup)
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        // A row is inflated only when there is nothing to recycle; the holder caches the looked-up
        // views on the row's tag so recycled rows skip findViewById.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.changdu_list_item_usecmcc, null);
            holder = new ViewHolder();
            holder.bookcity_item_mainbg = (LinearLayout) convertView.findViewById(R.id.bookcity_item_mainbg);
            holder.cntname = (TextView) convertView.findViewById(R.id.cntname);
            holder.authorname = (TextView) convertView.findViewById(R.id.authorname);
            holder.catalogname = (TextView) convertView.findViewById(R.id.catalogname);
            holder.status = (TextView) convertView.findViewById(R.id.status);
            // Hidden once at inflation; the status is instead shown as a suffix on the book name.
            holder.status.setVisibility(View.GONE);
            holder.rankTag = (ImageView) convertView.findViewById(R.id.rank_tag);
            holder.tvewNewestChapterUpdateTime = (TextView) convertView.findViewById(R.id.newest_chapter_update_time);
            holder.tvewNewestChapter = (TextView) convertView.findViewById(R.id.newest_chapter);
            holder.tvType = (TextView) convertView.findViewById(R.id.v2_tv_type);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // The background is reapplied on every bind so recycled rows all look the same.
        holder.bookcity_item_mainbg
                .setBackgroundResource(R.drawable.bookcity_item_bottom_allright_allround_bg);
        CategorycntlistMessage message = messages.get(position);
        RelativeLayout.LayoutParams rl1 = new RelativeLayout.LayoutParams(
                activity.getResources().getDimensionPixelOffset(
                        R.dimen.offset_90), activity.getResources()
                .getDimensionPixelOffset(R.dimen.offset_120));
        rl1.leftMargin = 9;
        RelativeLayout.LayoutParams rl2 = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        int rankTagWidth = activity.getResources().getDrawable(
                R.drawable.hotbookcity_item_base_hotrank_bg).getIntrinsicWidth();
        // The rank tag is hidden for every search row.
        holder.rankTag.setVisibility(View.GONE);
        SpannableStringBuilder builder = new SpannableStringBuilder("类别: "
                + message.getCatalogname());
        ForegroundColorSpan cn = new ForegroundColorSpan(Color.parseColor("#333333"));
        // The span from 0 to 3 tints only "类别:", so in "类别: 都市" the category name keeps the view's
        // default colour.
        builder.setSpan(cn, 0, 3, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        holder.catalogname.setText(builder);

        int finishFlag = message.getFinishflag();
        int volumeSeno = message.getVolumeSeno();

        String authorname = message.getAuthorname();
        String statusLabel = getStatusLabel(finishFlag);
        // Unknown flags give an empty label and a bare name; flag 2 gives, for example,
        // "Name(连载中)".
        if (statusLabel == null || statusLabel.trim().length() <= 0) {
            holder.cntname.setText(message.getCntname());
        } else {
            holder.cntname.setText(message.getCntname() + "(" + statusLabel + ")");
        }
        // A missing author falls back to the placeholder 佚名; in both branches the span covers the
        // first three characters, which are the two escaped characters and the colon.
        if (authorname == null || authorname.equals("")) {
            SpannableStringBuilder hpc = new SpannableStringBuilder("\u4f5c\u8005: " + "佚名");
            ForegroundColorSpan hpo = new ForegroundColorSpan(Color.parseColor("#333333"));
            hpc.setSpan(hpo, 0, 3, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            holder.authorname.setText(hpc);
        } else {
            SpannableStringBuilder hpc = new SpannableStringBuilder("\u4f5c\u8005: "
                    + message.getAuthorname());
            ForegroundColorSpan hpo = new ForegroundColorSpan(Color.parseColor("#333333"));
            hpc.setSpan(hpo, 0, 3, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            holder.authorname.setText(hpc);
        }

        // cntType must be non-null when the fragment is a V3ShowSearchAllFragment or when a serial
        // row has a title and a time, since equals is called on it there.
        String cntType = message.getCnttype();
        if (fragment instanceof V3ShowSearchAllFragment) {
            // Codes 1, 3 and 5 get their own colour and label; any other code is shown like 1.
            if (cntType.equals("1")) {
                holder.tvType.setBackgroundColor(Color.parseColor("#9dd9e4"));
                holder.tvType.setText("图书");
            } else if (cntType.equals("3")) {
                holder.tvType.setBackgroundColor(Color.parseColor("#afd161"));
                holder.tvType.setText("杂志");
            } else if (cntType.equals("5")) {
                holder.tvType.setBackgroundColor(Color.parseColor("#ffaead"));
                holder.tvType.setText("听书");
            } else {
                holder.tvType.setBackgroundColor(Color.parseColor("#9dd9e4"));
                holder.tvType.setText("图书");
            }
        } else {
            // Only ever hidden, never made visible; this holds because the fragment is fixed for
            // the adapter's lifetime.
            holder.tvType.setVisibility(View.GONE);
        }
        // Flag 1, and any flag other than 2, hides both chapter lines; only flag 2 can show them.
        if (1 == finishFlag) {
            holder.tvewNewestChapter.setVisibility(View.GONE);
            holder.tvewNewestChapterUpdateTime.setVisibility(View.GONE);
        } else if (2 == finishFlag) {
            String serialNewestChapterTitle = message.getSerialNewestChapterTitle();
            String auditTime = message.getAuditTime();
            String createrTime = message.getCreateTime();
            String updateTime = "";
            // Audit time wins when non-blank; otherwise creation time is used even if null, and
            // the check below then hides the lines.
            if (auditTime != null && auditTime.trim().length() > 0) {
                updateTime = auditTime;
            } else {
                updateTime = createrTime;
            }
            if (serialNewestChapterTitle == null || serialNewestChapterTitle.trim().length() <= 0
                    || updateTime == null || updateTime.trim().length() <= 0) {
                holder.tvewNewestChapter.setVisibility(View.GONE);
                holder.tvewNewestChapterUpdateTime.setVisibility(View.GONE);

            } else {
                updateTime = DateFormatHelper.convertDateFormat(updateTime, DATE_TIME_FORMAT, DATE_FORMAT);
                // Only the first colon is turned into a space, with the full-width one tried
                // first: "第3章：开端" becomes "第3章 开端".
                if (serialNewestChapterTitle.contains("：")) {
                    serialNewestChapterTitle = serialNewestChapterTitle.replaceFirst("：", " ");
                } else if (serialNewestChapterTitle.contains(":")) {
                    serialNewestChapterTitle = serialNewestChapterTitle.replaceFirst(":", " ");
                }
                if (message.getCnttype().equals("5")) {
                    // For type 5 the title keeps only the text before the first "$#"; split takes
                    // a regex, so the dollar sign is escaped, and "A$#B" gives "A".
                    String titles[] = serialNewestChapterTitle.split("\\$#");
                    serialNewestChapterTitle = titles[0];
                }
                // Both lines are made visible explicitly because a recycled row may have hidden
                // them.
                holder.tvewNewestChapter.setVisibility(View.VISIBLE);
                holder.tvewNewestChapterUpdateTime.setVisibility(View.VISIBLE);
                // The volume prefix is added only from the second volume on; volumeSeno 1 or 0
                // shows the bare title.
                if (volumeSeno > 1) {
                    String volume = "第" + StringUtil.formatNumber(volumeSeno, false) + "卷";
                    SpannableStringBuilder hpc = new SpannableStringBuilder(
                            "最新章节: " + volume + " " + serialNewestChapterTitle);
                    ForegroundColorSpan hpo = new ForegroundColorSpan(Color
                            .parseColor("#333333"));
                    // The span from 0 to 5 covers "最新章节:", the four characters plus the colon.
                    hpc.setSpan(hpo, 0, 5, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    holder.tvewNewestChapter.setText(hpc);
                } else {
                    SpannableStringBuilder hpc = new SpannableStringBuilder("最新章节: "
                            + serialNewestChapterTitle);
                    ForegroundColorSpan hpo = new ForegroundColorSpan(Color
                            .parseColor("#333333"));
                    hpc.setSpan(hpo, 0, 5, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    holder.tvewNewestChapter.setText(hpc);
                }
                SpannableStringBuilder hpc = new SpannableStringBuilder("更新时间: " + updateTime);
                ForegroundColorSpan hpo = new ForegroundColorSpan(Color.parseColor("#333333"));
                hpc.setSpan(hpo, 0, 5, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                holder.tvewNewestChapterUpdateTime.setText(hpc);
            }
        } else {
            holder.tvewNewestChapter.setVisibility(View.GONE);
            holder.tvewNewestChapterUpdateTime.setVisibility(View.GONE);
        }

        // A new listener per bind captures this row's message, so a recycled view opens the book
        // it now shows.
        RecommendListViewItemOnClickListener listener = new RecommendListViewItemOnClickListener(
                message);
        convertView.setOnClickListener(listener);

        return convertView;
    }

    /**
     * Maps the finish flag to its status label.
     *
     * @param finishFlag
     * @return the label, empty for unknown flags
     */
    private String getStatusLabel(int finishFlag) {
        // Flag 3 gets a label here, yet getView hides the chapter lines for it.
        String label = "";
        switch (finishFlag) {
            case 1:
                label = "全本";
                break;
            case 2:
                label = "连载中";
                break;
            case 3:
                label = "连载完结";
                break;
        }
        return label;
    }

    /**
     * Caches a row's child views; built once per inflated row and stored as its tag.
     */
    public final class ViewHolder {
        public LinearLayout bookcity_item_mainbg;
        public TextView cntname;
        public TextView authorname;
        public TextView catalogname;
        public TextView status;
        public ImageView rankTag;
        TextView tvewNewestChapter;
        TextView tvewNewestChapterUpdateTime;

        TextView tvType;
    }

    /**
     * Holds one message captured at bind time and, on tap, builds the extras that
     * ZBookDetailActivity receives.
     */
    public class RecommendListViewItemOnClickListener implements View.OnClickListener {

        CategorycntlistMessage catecntMess = null;

        public RecommendListViewItemOnClickListener(CategorycntlistMessage catecntMess) {
            this.catecntMess = catecntMess;
        }

        @Override
        public void onClick(View view) {

            Intent intent = new Intent(activity, ZBookDetailActivity.class);
            Bundle bundle = new Bundle();
            bundle.putString("updatetype", "1");
            // A source of 0 is sent as 2, while other values pass through, so cntsource 4 stays 4.
            int booksource = catecntMess.getCntsource();
            if (booksource == 0) {
                booksource = 2;
            }
            // Tests the adapter's bookSource, not the message's; the per-book "booksource" key is
            // sent only then, while "book_source" is always sent.
            if (1 == bookSource) {
                bundle.putInt("booksource", booksource);
            }
            bundle.putString("cntindex", catecntMess.getCntindex());
            // The "catindex" key carries the content type code.
            bundle.putString("catindex", catecntMess.getCnttype());
            bundle.putString("productpkgindex", catecntMess.getProductpkgindex());
            bundle.putString("catalogname", catecntMess.getCatalogname());

            bundle.putString("fee_2g", catecntMess.getFee_2g());
            bundle.putString("chargetype", catecntMess
                    .getChargetype());
            bundle.putInt("book_source", bookSource);
            // catId is read from the adapter when tapped, so it reflects the most recent setter
            // call.
            bundle.putString("catid",catId);
            intent.putExtras(bundle);
            activity.startActivity(intent);
        }

    }
}
