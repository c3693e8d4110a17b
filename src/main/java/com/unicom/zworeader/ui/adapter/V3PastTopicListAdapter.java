/*
 * Fills a list of past topic months, where each row shows a year-month heading taken from the
 * message's create time plus up to five category names. The adapter holds a list set through
 * setMessages. getView reuses rows through a ViewHolder kept in the view tag, hides all five
 * category slots, then lets bindCategory show and wire one slot per category. Tapping the
 * heading's more link opens the month activity with the year, the month and the page index given
 * to the constructor. Tapping a category opens its content activity with that category's index,
 * name, description and logo.
 */
package com.unicom.zworeader.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.unicom.zworeader.R;
import com.unicom.zworeader.model.response.PastTopicsMessage;
import com.unicom.zworeader.model.response.PastTopicsMessageCategoryInfo;
import com.unicom.zworeader.ui.ZBookCityTopicInMonthActivity;
import com.unicom.zworeader.ui.ZBookCity_topic_ContentActivity;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import unnamed.StringUtil;

public class V3PastTopicListAdapter extends BaseAdapter {

    Context context;
    private List<PastTopicsMessage> messages = new ArrayList<PastTopicsMessage>();
    private LayoutInflater inflater;
    /**
     * The starting value is replaced in the only constructor, and getView passes it on as the
     * pageindex extra.
     */
    int pageIndex = 13;

    public V3PastTopicListAdapter(Context context, int pageIndex) {
        super();
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.pageIndex = pageIndex;
    }

    /**
     * Keeps the caller's list reference as given. A null list is allowed because getCount then
     * reports 0, so getView is never asked for a row.
     */
    public void setMessages(List<PastTopicsMessage> messages) {
        this.messages = messages;
        notifyDataSetChanged();
    }

    public List<PastTopicsMessage> getMessages() {
        return messages;
    }

    @Override
    public int getCount() {
        return null == messages ? 0 : messages.size();
    }

    @Override
    public Object getItem(int arg0) {
        return this.messages.get(arg0);
    }

    @Override
    public long getItemId(int arg0) {
        return arg0;
    }

    // Month part (yyyyMM...) of the create time, or the current month if it is missing
    private String formatMonth(String createTime) {
        String month;
        // Takes characters 4 and 5 as the month, so "20140305" gives "03". Strings shorter than 6
        // fall back to the current month padded to two digits, so March gives 3 and then "03".
        if (StringUtil.isEmpty(createTime) || createTime.length() < 6) {
            Calendar calendar = Calendar.getInstance();
            int temp = calendar.get(Calendar.MONTH) + 1;
            month = temp < 10 ? "0" + temp : "" + temp;

        } else {
            month = createTime.substring(4, 6);
        }
        return month;

    }

    // Year part of the create time, or the current year if it is missing
    private String formatYear(String createTime) {
        String year;
        // Needs only 4 characters, so a create time of length 4 or 5 yields its own year but,
        // through formatMonth, the current month.
        if (StringUtil.isEmpty(createTime) || createTime.length() < 4) {
            Calendar calendar = Calendar.getInstance();
            int temp = calendar.get(Calendar.YEAR);
            year = "" + temp;

        } else {
            year = createTime.substring(0, 4);
        }
        return year;

    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder mHolder = null;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.v3_pasttopics_item, null);
            mHolder = new ViewHolder();

            mHolder.topicDate = (TextView) convertView.findViewById(R.id.topicdate);
            mHolder.topicMore = (TextView) convertView.findViewById(R.id.topicmore);
            mHolder.topicName1 = (TextView) convertView.findViewById(R.id.topic_name1);
            mHolder.topicName2 = (TextView) convertView.findViewById(R.id.topic_name2);
            mHolder.topicName3 = (TextView) convertView.findViewById(R.id.topic_name3);
            mHolder.topicName4 = (TextView) convertView.findViewById(R.id.topic_name4);
            mHolder.topicName5 = (TextView) convertView.findViewById(R.id.topic_name5);
            convertView.setTag(mHolder);
        } else {
            mHolder = (ViewHolder) convertView.getTag();
        }

        // Slots 1 to 5 are hidden first because a recycled row may still show categories from an
        // earlier item. bindCategory shows only the slots this item fills.
        mHolder.topicName1.setVisibility(View.GONE);
        mHolder.topicName2.setVisibility(View.GONE);
        mHolder.topicName3.setVisibility(View.GONE);
        mHolder.topicName4.setVisibility(View.GONE);
        mHolder.topicName5.setVisibility(View.GONE);
        PastTopicsMessage tm = this.messages.get(position);
        List<PastTopicsMessageCategoryInfo> catLst;
        String createTime = tm.getCreatetime();
        // year and month are final so the click listener below can capture this row's values.
        final String year = this.formatYear(createTime);
        final String month = this.formatMonth(createTime);
        // The heading reads like 2014年03月专题.
        mHolder.topicDate.setText(year + "年" + month + "月专题");
        mHolder.topicMore.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                Intent intent = new Intent();

                intent.putExtra("year", year);
                intent.putExtra("month", month);
                intent.putExtra("pageindex", V3PastTopicListAdapter.this.pageIndex);
                intent.setClass(context, ZBookCityTopicInMonthActivity.class);
                context.startActivity(intent);
            }
        });
        catLst = tm.getCatLstInfo();
        // Only indices 0 to 4 have a slot. Categories past the fifth fall through the switch and
        // are not shown.
        int len = catLst.size();
        for (int i = 0; i < len; i++) {
            PastTopicsMessageCategoryInfo cm = catLst.get(i);
            switch (i) {
            case 0:
                bindCategory(mHolder.topicName1, cm, true);
                break;
            case 1:
                bindCategory(mHolder.topicName2, cm, true);
                break;
            case 2:
                bindCategory(mHolder.topicName3, cm, true);
                break;
            case 3:
                bindCategory(mHolder.topicName4, cm, true);
                break;
            case 4:
                // The fifth slot never gets the divider. Each slot's flag is fixed, so a recycled
                // fifth slot cannot carry a divider from earlier binds either.
                bindCategory(mHolder.topicName5, cm, false);
                break;
            }
        }
        return convertView;
    }

    /**
     * needSet decides whether a divider drawable is attached below the text.
     */
    private void bindCategory(TextView view, final PastTopicsMessageCategoryInfo info, boolean needSet) {
        if (needSet) {
            // divider line under the item
            Drawable d = context.getResources().getDrawable(R.drawable.topic_item_divide_line);
            // setCompoundDrawables uses the drawable's bounds as they are, so they are set by hand
            // to 1000 wide and 1 high to draw a thin line.
            d.setBounds(0, 0, 1000, 1);
            view.setCompoundDrawables(null, null, null, d);
        }
        view.setText(info.getCatname());
        view.setVisibility(View.VISIBLE);
        // A new listener is set on each bind, replacing the one left from the row's earlier item.
        view.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                Intent intent = new Intent();
                intent.putExtra("catindex", info.getCatindex());
                intent.putExtra("catname", info.getCatname());
                intent.putExtra("description", info.getCatdescription());
                intent.putExtra("logo", info.getLogo_l_url());
                intent.setClass(context, ZBookCity_topic_ContentActivity.class);
                context.startActivity(intent);

            }
        });

    }

    /**
     * Stored in the row view's tag so findViewById runs only when a row is first inflated.
     */
    final class ViewHolder {
        public TextView topicDate;
        public TextView topicMore;
        public TextView topicName1;
        public TextView topicName2;
        public TextView topicName3;
        public TextView topicName4;
        public TextView topicName5;
    }

}
