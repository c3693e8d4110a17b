/*
 * Renders a list of subscription records as rows showing the book name, the subscribed chapter
 * range and the subscription date, and opens the book detail screen when a row is tapped.
 * setSubListMessages swaps in a new list and triggers a redraw. getCount treats a null list as
 * empty, while getItem and getView assume the position lies within the current list. Each row's
 * three text views are looked up once and cached in a ViewHolder stored as the row's tag, so
 * recycled rows skip the lookups.
 */
package com.unicom.zworeader.ui.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.BackgroundColorSpan;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.unicom.zworeader.R;
import com.unicom.zworeader.framework.adapter.ZBaseAdapter;
import com.unicom.zworeader.model.response.SubListMessage;
import com.unicom.zworeader.ui.ZBookDetailActivity;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class ChapterOrderAdapter extends ZBaseAdapter {
    /**
     * Backing rows. It stays null until setSubListMessages is called, and getCount reports that as
     * zero rows.
     */
    protected List<SubListMessage> subListMessages;

    protected LayoutInflater inflater;
    Context context;

    public ChapterOrderAdapter(Context context) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
    }

    /**
     * Stores the given reference and redraws. Passing null empties the list.
     */
    public void setSubListMessages(List<SubListMessage> subListMessages) {
        this.subListMessages = subListMessages;
        this.notifyDataSetChanged();
    }


    @Override
    public int getCount() {
        return subListMessages != null ? subListMessages.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        // Has no null or range check, so callers must stay below getCount.
        return subListMessages.get(position);
    }

    @SuppressLint("SimpleDateFormat")
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        // Only a fresh row is inflated and has its views looked up. A recycled row reuses the
        // holder kept in its tag.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.readcenter_chapter_order_list_item, null);
            viewHolder = new ViewHolder();
            viewHolder.readbookname_tv = (TextView) convertView.findViewById(R.id.readbookname_tv);
            viewHolder.new_chapter_tv = (TextView) convertView.findViewById(R.id.new_chapter_tv);
            viewHolder.last_time_tv = (TextView) convertView.findViewById(R.id.last_time_tv);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        final SubListMessage m = this.subListMessages.get(position);
        viewHolder.readbookname_tv.setText(m.getCntname());
        String startchapterseno = m.getStartchapterseno();
        String endchapterseno = m.getEndchapterseno();
        // The chapter line shows only when both sequence numbers are non-blank. Otherwise it is
        // set to GONE, so a recycled row cannot keep another record's text.
        if (startchapterseno != null && !startchapterseno.trim().equals("") && endchapterseno != null && !endchapterseno.trim().equals("")) {
            viewHolder.new_chapter_tv.setVisibility(View.VISIBLE);
            String text = "";
            // Equal start and end mean a single chapter: "5" and "5" give the single-chapter
            // wording, while "3" and "7" give the from-to wording.
            if (startchapterseno.equals(endchapterseno)) {
                text = "第" + startchapterseno + "章";
            } else {
                text = "从第" + startchapterseno + "章到第" + endchapterseno + "章";
            }
            // The label is coloured gray over [0, n). m1 equals n, and the following space and
            // range text are dark over [m1, n1). For example, a 6-character label gives gray
            // [0,6), and " " plus a 4-character text gives dark [6,11).
            SpannableStringBuilder ssb = new SpannableStringBuilder("订购章节: ");
            int n = ssb.length();
            ssb.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.gray_segment_divide)), 0, n, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            int m1 = ssb.length();
            ssb.append(" ").append(text);
            int n1 = ssb.length();

            ssb.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.hei_1)), m1, n1,
                    Spannable.SPAN_INCLUSIVE_EXCLUSIVE);

            // A batch flag of exactly "1" appends a badge with white 12dp text on orange. temp is
            // taken after the separating space, so the badge background does not cover that space.
            if (TextUtils.equals("1", m.getBatchsubflag())) {
                ssb.append(" ");
                int temp = ssb.length();
                ssb.append(" 批量订购 ");
                n1 = ssb.length();
                ssb.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.white)), temp, n1,
                        Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                ssb.setSpan(new BackgroundColorSpan(context.getResources().getColor(R.color.my_orange)), temp, n1,
                        Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                ssb.setSpan(new AbsoluteSizeSpan(12, true), temp, n1,
                        Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            }
            viewHolder.new_chapter_tv.setText(ssb);
        } else {
            viewHolder.new_chapter_tv.setVisibility(View.GONE);
        }
        // The subscription time is parsed with this fixed pattern. A blank or unparseable value
        // leaves lastupdatetime null, which hides the date line below.
        SimpleDateFormat f = new SimpleDateFormat("yyyyMMddHHssmm");
        Date lastupdatetime = null;
        if (m.getSubscribetime() != null && !m.getSubscribetime().trim().equals("")) {
            try {
                lastupdatetime = f.parse(m.getSubscribetime());
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
        if (lastupdatetime != null) {
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
            viewHolder.last_time_tv.setVisibility(View.VISIBLE);
            // Html.fromHtml applies one colour to the label and another to the date, which is
            // reformatted as yyyy-MM-dd.
            String string = "<font color='#333333'>" + "订购时间:&nbsp;&nbsp" + "</font><font color='#999999'>" + simpleDateFormat.format(lastupdatetime) + "</font>";
            viewHolder.last_time_tv.setText(Html.fromHtml(string));
        } else {
            viewHolder.last_time_tv.setVisibility(View.GONE);
        }

        // A new listener is attached on every bind and captures this position's record m. A
        // recycled row therefore opens the book it currently shows.
        View.OnClickListener onClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, ZBookDetailActivity.class);
                Bundle data = new Bundle();
                data.putString("cntindex", m.getCntindex());
                data.putString("cntname", m.getCntname());
                data.putString("productpkgindex", m.getProductpkgindex());
                intent.putExtras(data);
                context.startActivity(intent);
            }
        };
        convertView.setOnClickListener(onClickListener);
        return convertView;
    }

    /**
     * Per-row cache of the three TextViews, kept as the row view's tag.
     */
    public final class ViewHolder {
        public TextView readbookname_tv;
        public TextView new_chapter_tv;
        public TextView last_time_tv;
    }
}
